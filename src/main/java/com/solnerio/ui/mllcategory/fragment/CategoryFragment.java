/*
 * Shows the category screen: a vertical list of parent categories beside a three-column grid of
 * their subcategories, plus a search box hinted with a hot word and a scan button. onCreateView
 * binds the views and sends two requests, "towmenu" for the category tree and "Hotwords" for the
 * search hint. Both answer through onSuccess or onError, which dispatch on bean.flagId. The
 * category reply is merged into parentCatList and subCatMap, which ParentCatAdapter reads when a
 * parent row is tapped to refill the grid. A failed category load sets loadState to -1, so the
 * next time the fragment is shown both requests are sent again.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solnerio.R;
import com.solnerio.adapter.mllcategory.CategoryImageAdapter;
import com.solnerio.adapter.mllcategory.TwoMenuAdapter;
import com.solnerio.apis.mllcategory.bean.CategorySortMapBean;
import com.solnerio.apis.mllcategory.bean.ParentCatBean;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.contentprovider.mllcategory.CategoryService;
import com.solnerio.contentprovider.mllcategory.module.SubCatListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllcategory.SearchActivity;
import com.solnerio.utils.Logger2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.UrlRouter;
import com.solnerio.views.zxing.scan.CaptureHelper;
import com.solnerio.views.zxing.scan.ScanResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 品类 一级分类列表
 */

public class CategoryFragment extends BaseFragment {

    /**
     * Cached by newInstance and cleared in onDestroyView, so repeated calls return the same
     * fragment until its view is destroyed.
     */
    private static CategoryFragment instance = null;
    private TextView hotWordsView;
    private CategoryService categoryDataLoader;


    RecyclerView categoryOneList;

    private HomeDataProvider hotWordsLoader;

    private String hotWord;

    TwoMenuAdapter oneLevelAdapter;
    CategoryImageAdapter twoLevelAdapter;

    /**
     * Column count of the subcategory grid's GridLayoutManager.
     */
    private final int spanCount = 3; //表格宽度
    private final List<ParentCatBean> parentCats = new ArrayList<>();
    /**
     * 0 after a category reply has been shown, -1 after a failed category load; onHiddenChanged
     * retries only at -1.
     */
    private int loadState = 0;
    /**
     * Backing list handed to SubCatAdapter, which reads clicked items from it by position.
     */
    final List<SubCatListBean> subCats = new ArrayList<>();
    /**
     * Every parent category from the three groups, in reply order; ParentCatAdapter searches it by
     * cat_id.
     */
    List<ParentCatBean> parentCatList = Lists.newArrayList();
    /**
     * Subcategory lists keyed by parent cat_id; a cat_id repeated across groups keeps the later
     * group's list.
     */
    Map<String, List<SubCatListBean>> subCatMap = Maps.newHashMap();

    public CategoryFragment(){
        super();
    }

    public static Fragment newInstance() {
        return instance==null ?( instance = new CategoryFragment() ):instance  ;
    }


    @Override
    public void onDestroyView() {
        // Clearing the cache makes the next newInstance build a fresh fragment rather than return
        // this one after its views are gone.
        instance=null;
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryDataLoader = new CategoryService(mContext);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CategoryFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CategoryFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before loadData because the replies write into the adapters it
        // creates.
        View rootView = inflater.inflate(R.layout.fragment_catogry, container, false);
        initViews(rootView);
        loadData();
        return rootView;
    }

    private void loadData(){
        // Being offline only adds a toast; the requests below are still sent, and their failures
        // reach onError.
        if (!NetWorkUtils.isConnected(mContext)) {
           ToastHelper.showShortToast(mContext, getString(R.string.internet_problem));
        }

        categoryDataLoader.loadCategories("towmenu", this);

        //加载热词
        hotWordsLoader = new HomeDataProvider(mContext);
        hotWordsLoader.getFloorList("Hotwords", this);
    }

    private void showHotWords(ResponseBean bean) {
        // data is cast without a check; a missing or empty floor list falls back to the default
        // hint.
        List<List<FloorBean.FloorEntity>> floorList = (List<List<FloorBean.FloorEntity>>) bean.data;
        if (floorList == null || floorList.size() <= 0) { //无数据
            hotWordsView.setHint("搜索商品");
        } else {
            List<FloorBean.FloorEntity> hotlist = floorList.get(0);
            // An empty first floor returns without touching the hint, leaving whatever the layout
            // set.
            if (hotlist == null || hotlist.size() == 0) {
                return;
            }
            // Picks a random entry: with 4 entries, Math.random()*4 lies in [0,4), and the int
            // cast gives index 0 to 3.
            FloorBean.FloorEntity entity = hotlist.get((int) (Math.random() * hotlist.size()));
            // hotWord is also the extra passed to SearchActivity, so it becomes null when the
            // chosen entry has no desc.
            if ((hotWord = entity.desc) != null) {
                hotWordsView.setHint(hotWord);
            } else {
                hotWordsView.setHint("搜索商品");
            }
        }
    }

    private void showCategories(ResponseBean bean) {
        // Resetting to 0 stops onHiddenChanged from retrying once the tree has arrived.
        loadState = 0;
        CategorySortMapBean categories = (CategorySortMapBean) bean.data;
        //合并到一个Map中；
        for (CategorySortMapBean.CategoryBean cat: categories.jiaju) {
            parentCatList.add(cat.parentCat);
            subCatMap.put(cat.parentCat.cat_id, cat.subCatList);
        }
        for (CategorySortMapBean.CategoryBean cat: categories.jiancai) {
            parentCatList.add(cat.parentCat);
            subCatMap.put(cat.parentCat.cat_id, cat.subCatList);
        }
        for (CategorySortMapBean.CategoryBean cat: categories.zhuangshi) {
            parentCatList.add(cat.parentCat);
            subCatMap.put(cat.parentCat.cat_id, cat.subCatList);
        }

        List<ParentCatBean> tmpCategory = parentCatList;
        List<ParentCatBean> parentCats = new ArrayList<>();
        for (ParentCatBean cat : tmpCategory) {
            // catName keeps the server value, so both checks compare against the original name.
            // The rename rewrites the same bean that parentCatList holds.
            String catName = cat.cat_name;
            if(catName.equals("墙地面材料")){
                cat.cat_name = "墙地面";
            }
            if(catName.equals("家居安装服务")){
                cat.cat_name = "家居安装";
            }
            parentCats.add(cat);
        }

        // The adapter gets the list built here, not the parentCats field it was constructed with.
        oneLevelAdapter.setData(parentCats);
        oneLevelAdapter.notifyDataSetChanged();

        //为二级品类栏目加载默认显示界面（家居的第一个类）
        twoLevelAdapter.setData(categories.jiaju.get(0).subCatList);
        twoLevelAdapter.notifyDataSetChanged();

    }

    private void showSubCategories(ResponseBean bean) {
        List<SubCatListBean> subCategories = (List<SubCatListBean>) bean.data;
        twoLevelAdapter.setData(subCategories);
        twoLevelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        super.onSuccess(bean);
        // Dispatches on the tag given when the request was made in loadData or onHiddenChanged.
        switch (bean.flagId) { //请求的标识；
            case "Hotwords":
                showHotWords(bean);
                break;
            case "towmenu":
                showCategories(bean);
                break;
            case "threemenu":
                showSubCategories(bean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ResponseBean bean) {
        try {
            // Only a category failure is marked for retry and toasted; a hot word failure goes
            // straight to the base handler.
            if(TextUtils.equals(bean.flagId, "towmenu")){
                loadState = -1; //页面重新显示时，会重新尝试一次；
                ToastHelper.showShortToast(mContext, getString(R.string.server_problem));
            }
            super.onError(bean);
        }catch (Exception ex){
            Logger2.logVerbose("CategoryFragment onError", ex.getMessage());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again after a failed category load, both requests are resent;
        // loadState stays -1 until a category reply is shown.
        if(hidden == false && loadState == -1){
            categoryDataLoader.loadCategories("towmenu", this);
            //加载热词
            hotWordsLoader = new HomeDataProvider(mContext);
            hotWordsLoader.getFloorList("Hotwords", this);
        }
        super.onHiddenChanged(hidden);
    }

    private void initViews(View rootView) {
        ImageView categoryConfigIcon = (ImageView) rootView.findViewById(R.id.iv_info);
        FrameLayout ll_search = (FrameLayout) rootView.findViewById(R.id.ll_search); //搜索框
        hotWordsView = (TextView) rootView.findViewById(R.id.hot_words);

        // Both views use the fragment as their click listener; widgetClick tells them apart by id.
        categoryConfigIcon.setOnClickListener(this);
        ll_search.setOnClickListener(this);

        categoryOneList = (RecyclerView) rootView.findViewById(R.id.categrory_one); //第一级品类

        categoryOneList.setHasFixedSize(true);
        LinearLayoutManager ms = new LinearLayoutManager(mContext);
        categoryOneList.setLayoutManager(ms);
        categoryOneList.setItemAnimator(new DefaultItemAnimator());
        initOneLevelAdapter();
        RecyclerView subList = (RecyclerView) rootView.findViewById(R.id.id_lv_main); //第二级品类
        subList.setHasFixedSize(true);
        subList.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        subList.setItemAnimator(new DefaultItemAnimator());
        setupSubList(subList);
    }


    private void setupSubList(RecyclerView recyclerView) {
        // Passing subCats keeps the adapter's position lookups on the same list this fragment
        // holds.
        twoLevelAdapter = new SubCatAdapter(this, mContext, subCats);
        recyclerView.setAdapter(twoLevelAdapter);
    }

    private void initOneLevelAdapter() {
        // Starts with the empty parentCats field; showCategories later supplies the data through
        // setData.
        oneLevelAdapter = new ParentCatAdapter(this, mContext, parentCats);
        categoryOneList.setAdapter(oneLevelAdapter);
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                // 跳入搜索栏
                Intent intent = new Intent(mContext, SearchActivity.class);
                // hotWord may still be null if no hot word reply has set it.
                intent.putExtra("hotWord", hotWord);
                UILApplication.isDebugMode = true;
                startActivity(intent); //进入到搜索界面
                break;
            case R.id.iv_info: //扫一扫
                MobclickAgent.onEvent(getActivity(), "cates");
                // Request code 3 is what onActivityResult checks to recognise the scan result.
                new CaptureHelper((Activity) mContext).startScan(3);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and any result other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            ScanResult scanResult = CaptureHelper.parseResult(requestCode, resultCode, data);
            if (scanResult != null) {
                UrlRouter router = new UrlRouter(getActivity());
                // The scanned text is passed to UrlRouter, built on the hosting activity.
                router.route(scanResult.getText());
            }
        }
    }

}

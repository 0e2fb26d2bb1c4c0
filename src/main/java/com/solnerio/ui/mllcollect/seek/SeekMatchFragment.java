/*
 * Shows goods matched to a keyword as a list, and opens a goods detail page when an item is
 * tapped. onCreateView inflates the layout, and initViews connects an adapter to mHandler.
 * loadData then shows a loading dialog and asks HomeDataProvider for goods under the tag
 * "getmatchgoodsfirst". onSuccess dismisses the dialog and passes that tagged response to
 * showGoods, which flattens the groups into one even-length list for the adapter. The adapter
 * reports taps through mHandler to handleMessage. With no goods, the host
 * ArchitectRecommendActivity is told to enable its similarity tab and switch to it.
 */
package com.solnerio.ui.mllcollect.seek;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solnerio.R;
import com.solnerio.adapter.comment.GoodsGridAdapter;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;
import com.solnerio.apis.mllhome.bean.MyBean;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.mllcollect.ArchitectRecommendActivity;
import com.solnerio.views.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现好货
 */
public class SeekMatchFragment extends BaseFragment {
    private View rootView;
    private String keyword;
    /**
     * Given to the adapter as its starting list. showGoods later gives the adapter a new list, so
     * taps are looked up in adapter.goods rather than here.
     */
    private final List<MatcjGoodsBean.TuijianBean> goods = new ArrayList<>();
    private ListView listView;
    private View noGoodsLayout;
    /**
     * Inflated once in initViews and attached to the list only by showGoods.
     */
    private View footerView;
    private GoodsGridAdapter adapter;

    /**
     * Shared by the calls to newInstance for one keyword; onDestroyView clears it so the next call
     * builds a fresh fragment.
     */
    private static SeekMatchFragment instance;

    /**
     * Used when the framework recreates the fragment; keyword then stays null and is passed to the
     * request as null.
     */
    public SeekMatchFragment() {

    }

    /**
     * Keeps the keyword in a field rather than in fragment arguments; the lint check for
     * non-default fragment constructors is suppressed.
     */
    @SuppressLint("ValidFragment")
    private SeekMatchFragment(String keyword) {
        this.keyword = keyword;
    }


    /**
     * Returns the live fragment while it lists the same keyword; another keyword gets a new one.
     */
    public static Fragment newInstance(String keyword) {
        // TextUtils.equals treats two nulls as equal, so calling newInstance(null) twice reuses
        // one fragment. Example: "a" then "a" returns the same object, and a later "b" replaces
        // it.
        if(instance == null || !TextUtils.equals(keyword, instance.keyword)) {
            instance = new SeekMatchFragment(keyword);
        }
        return instance;
    }

    @Override
    public void onDestroyView() {
        instance = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; initViews reads rootView, so it must run after
        // this line.
        rootView = inflater.inflate(R.layout.seek_match_fragment_new,container,false);
        initViews();
        // Runs on every view creation, so each rebuilt view sends a new request and shows a new
        // loading dialog.
        loadData();
        return rootView;
    }


    private void loadData() {
        DialogHelper.showLoadingFromContext(mContext,null,false);
        HomeDataProvider homeDataProvider = new HomeDataProvider(mContext);
        // onSuccess checks for this same tag before showing goods; this fragment is passed as the
        // callback.
        homeDataProvider.getBrandGoods( keyword,"getmatchgoodsfirst",this);
    }

    private void initViews() {
        footerView = View.inflate(getActivity(), R.layout.gridview_add_view, null);
        listView = (ListView) rootView.findViewById(R.id.gri_dmatch);
        noGoodsLayout = rootView.findViewById(R.id.no_goods_layout);
        // mHandler is the channel through which the adapter's tap messages reach handleMessage.
        adapter = new GoodsGridAdapter(mContext,goods, mHandler);
        listView.setAdapter(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        int position = msg.arg1;
        // arg1 is the row position sent by the adapter; reading adapter.goods keeps it in step
        // with the list that showGoods installed.
        MatcjGoodsBean.TuijianBean tuijianBean = adapter.goods.get(position);
        MobclickAgent.onEvent(mContext, "entry_goodsdescription");
        ActivityNavigator.startGoodsDetailActivity(getActivity(), tuijianBean.goods_id);
    }

    private void showGoods(ResponseBean responseBean) {
        if (noGoodsLayout == null) {
            noGoodsLayout = rootView.findViewById(R.id.no_goods_layout);
        }
        // The response data for this tag is cast to MyBean; a null result or an empty lit falls
        // through to the no-goods branch.
        MyBean myBean = (MyBean) responseBean.data;
        if (myBean != null && myBean.lit != null && myBean.lit.size() > 0) {
            noGoodsLayout.setVisibility(View.GONE);
            List<MatcjGoodsBean.TuijianBean> temp = new ArrayList<>();//商品数组
            for (int i = 0; i < myBean.lit.size(); i++) {//填充
                // Each lit entry contributes its whole tuijian list, in order, to one flat list.
                temp.addAll(myBean.lit.get(i).tuijian);
            }
            // An odd count above one drops its last item so rows come in full pairs: 7 goods
            // become 6, while a single good is kept.
            if (temp.size() > 1 && temp.size() % 2 == 1) {
                temp.remove(temp.size() - 1);
            }//奇数，
            adapter.goods = temp;
            adapter.notifyDataSetChanged();

            // The footer is added only when more than four goods are shown.
            if (temp.size() > 4) {
                listView.addFooterView(footerView);
            }
        } else {
            // The casts below assume the host activity is an ArchitectRecommendActivity.
            noGoodsLayout.setVisibility(View.VISIBLE);
            ((ArchitectRecommendActivity)getActivity()).setSimilarityEnabled(true);
            ((ArchitectRecommendActivity)getActivity()).selectTab(false);
        }
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);
        // The dialog is dismissed for any successful response, before the tag is checked.
        DialogHelper.dismissLoading();
        if (TextUtils.equals(responseBean.flagId, "getmatchgoodsfirst")) {
            showGoods(responseBean);
        }
    }
}

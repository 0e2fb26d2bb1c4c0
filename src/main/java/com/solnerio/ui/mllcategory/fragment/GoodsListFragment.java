/*
 * Shows goods in a two-column pull-to-refresh grid with sort tabs, a filter tab, a search bar, a
 * cart badge and a back-to-top button, and sends every data request to a presenter that answers
 * through the GoodsListView methods. The option value stored on pullRefreshLayout decides what
 * showGoods does. 91, set by highlightSortTab and filtrateCondition, makes the next result replace
 * the list, and 90, set in handleScroll before loadNextPage, makes it append. canLoadMore is
 * cleared when a page is requested and set again by showGoods or showMessage. setPresenter must
 * run before the fragment resumes, since onResume, the click handlers and onDestroy call the
 * presenter directly.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solnerio.R;
import com.solnerio.adapter.filter.CategoryAdapter;
import com.solnerio.adapter.mllcategory.GoodsListAdapter;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.entity.mllcategory.GoodsEntity;
import com.solnerio.entity.mllcategory.GoodsPropertyEntity;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.sdk.widget.pullableview.PullableUtil;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllcategory.contract.GoodsListContract;
import com.solnerio.utils.AnimationHelper;
import com.solnerio.utils.GoodsGridLayoutManager;
import com.solnerio.utils.PopupHelper;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.CheckImageView;
import com.solnerio.views.DialogHelper;
import com.solnerio.views.zxing.scan.CaptureHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 商品列表界面
 */
@SuppressLint("ValidFragment")
public class GoodsListFragment extends BaseFragment implements GoodsListContract.GoodsListView {
    /**
     * Fields filled by GoodsListFragment$$ViewBinder when ButterKnife.bind runs and nulled by
     * ButterKnife.unbind. They stay package-private so the binder can assign them.
     */
    @Bind(R.id.no_data_lin)
    LinearLayout noDataLin;
    @Bind(R.id.pull_refresh_layout)
    PullableLayout pullRefreshLayout;
    @Bind(R.id.pull_refresh_grid)
    RecyclerView pullRefreshGrid;
    @Bind(R.id.composite_table_id)
    LinearLayout compositeTableId;
    @Bind(R.id.sales_volume_table_id)
    LinearLayout salesVolumeTableId;
    @Bind(R.id.filtrate_table_id)
    LinearLayout filtrateTableId;
    @Bind(R.id.price_img)
    CheckImageView priceImg;
    @Bind(R.id.divide_line)
    View divideLine;
    @Bind(R.id.price_text)
    TextView priceText;
    @Bind(R.id.sales_volume_text)
    TextView salesVolumeText;
    @Bind(R.id.composite_text_id)
    TextView compositeTextId;
    @Bind(R.id.filtrate_text)
    TextView filtrateText;
    @Bind(R.id.filtrate_img)
    ImageView filtrateImg;
    @Bind(R.id.composite_img_id)
    ImageView compositeImgId;
    @Bind(R.id.price_table_id)
    LinearLayout priceTableId;
    @Bind(R.id.ttile_bar)
    LinearLayout ttileBar;
    @Bind(R.id.shopping_cart_num)
    TextView shoppingCartNum;
    @Bind(R.id.shopping_cart_layout)
    RelativeLayout shoppingCartLayout;
    @Bind(R.id.tips_txt)
    TextView tipsTxt;
    @Bind(R.id.no_goods_img)
    ImageView noGoodsImg;
    @Bind(R.id.refresh)
    Button refresh;
    @Bind(R.id.no_network)
    LinearLayout noNetwork;
    @Bind(R.id.hot_words)
    TextView hotWordsTv;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.rl_title_left)
    RelativeLayout rlTitleLeft;
    @Bind(R.id.rl_title_center)
    LinearLayout rlTitleCenter;
    @Bind(R.id.rl_title_right)
    RelativeLayout rlTitleRight;
    @Bind(R.id.shopping_cart)
    ImageView shoppingCart;
    @Bind(R.id.civ_to_top)
    ImageView civToTop;
    @Bind(R.id.linear_goods_list)
    LinearLayout linearGoodsList;

    /**
     * Created in initViews. After every result, showGoods passes it the whole shared goodsList
     * together with the current option.
     */
    private GoodsListAdapter goodsListAdapter;
    /**
     * The code expects this popup's content view to carry a CategoryAdapter under the tag key
     * R.layout.list_popwindow. resetFilter and highlightSortTab cast that tag to move the selected
     * row.
     */
    PopupWindow sortPopup;
    /**
     * Last map received on the FILTRATE_CONDITION bus tag. Null means no filter, and resetFilter
     * sets it back to null.
     */
    private HashMap<String, String> filtrateConditions;
    /**
     * Cleared when handleScroll requests a page, so scrolling asks for no further page until
     * showGoods or showMessage sets it true again.
     */
    private boolean canLoadMore = true;
    /**
     * Goods gathered across pages; this same instance is cleared on a fresh query and appended to
     * on each page. Both constructors create it, so handleScroll and showGoods never see null.
     */
    private List<GoodsEntity.GoodsList.Goods> goodsList;
    /**
     * Number of items from the end that the last visible position must reach before a next page is
     * requested.
     */
    private final static int LOAD_MORE_THRESHOLD = 6;
    GoodsListContract.GoodsListPresenter presenter;
    /**
     * Label sent once with the enter event in onCreateView.
     */
    private String enterFrom = "";
    /**
     * Used as the search hint and passed to the search screen. setSearchHint may replace it with
     * the cached hot word.
     */
    private String searchKeyword;

    /**
     * switchSort positions and resetFilter's setSelectedPosition(0) index into this list, so
     * position 0 is the default sort.
     */
    private List<String> sortTitles = Lists.newArrayList("综合", "新品", "人气");


    @SuppressLint("ValidFragment")
    public GoodsListFragment(String name, String keyword) {
        // An empty or null name gets a fixed label instead. Values passed here are not saved in
        // arguments, so a fragment re-created through the no-arg constructor loses them.
        enterFrom = TextUtils.isEmpty(name) ? "通过Tab导航进入" : name;
        goodsList = Lists.newArrayList();
        searchKeyword = keyword;

    }

    /**
     * Used when the activity is recreated. Leaves enterFrom empty and searchKeyword null.
     */
    public GoodsListFragment() {
        goodsList = Lists.newArrayList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no container layout parameters are applied. Binding must
        // come next because initViews and bindFiltrateClick read the bound fields.
        View rootView = inflater.inflate(R.layout.mll_category_goods_list_activity, null);
        ButterKnife.bind(this, rootView);
        initViews();
        bindFiltrateClick();
        MobclickAgent.onEvent(mContext, "enter_goodslist", ImmutableMap.of("name", enterFrom));
        // Registers filtrateCondition for the FILTRATE_CONDITION tag; onDestroy unregisters it.
        com.hwangjr.rxbus.RxBus.get().register(this);
        return rootView;
    }

    private void initViews() {
        pullRefreshGrid.setHasFixedSize(true);
        // Two columns per row. handleScroll casts this manager to LinearLayoutManager to read
        // visible positions.
        pullRefreshGrid.setLayoutManager(new GoodsGridLayoutManager(getActivity(), 2));
        pullRefreshGrid.setItemAnimator(new DefaultItemAnimator());
        goodsListAdapter = new GoodsListToastAdapter(this, getActivity());
        pullRefreshGrid.setAdapter(goodsListAdapter);
        // Pulling is disabled until the first showGoods switches to BOTH directions; autoRefresh
        // then starts the first refresh.
        pullRefreshLayout.setRefreshModel(PullableUtil.DIRECTION.DISABLE);
        pullRefreshLayout.autoRefresh();

        pullRefreshLayout.setOnRefreshListener(new GoodsListRefreshListener(this));
        pullRefreshGrid.addOnScrollListener(new GoodsListScrollListener(this));
        sortPopup = PopupHelper.createListPopup(getActivity(), sortTitles, GoodsListIndexListener.create(this));
        sortPopup.setOnDismissListener(GoodsListDismissListener.create(this));
        // Applied last, once the views exist; an empty keyword falls back to the cached hot word.
        setSearchHint(searchKeyword);
    }

    // 切换排序
    void switchSort(int position) {
        // Each case re-enables the sales tab, which salesClick disables, asks the presenter for
        // one sort, and puts the chosen title on the composite tab. It then highlights that tab,
        // which also sets option 91. Any position outside 0 to 2 does nothing. Example: position 1
        // shows sortTitles.get(1) and calls sortByAddTime.
        switch (position) {
            case 0: // 综合
                salesVolumeTableId.setEnabled(true);
                presenter.sortByDefault();
                compositeTextId.setText(sortTitles.get(position));
                highlightSortTab(compositeTableId);
                MobclickAgent.onEvent(mContext, "operate_goodslist", ImmutableMap.of("name", "切换排序-综合"));
                break;

            case 1: //新品
                salesVolumeTableId.setEnabled(true);
                presenter.sortByAddTime();
                compositeTextId.setText(sortTitles.get(position));
                highlightSortTab(compositeTableId);
                MobclickAgent.onEvent(mContext, "operate_goodslist", ImmutableMap.of("name", "切换排序-新品"));
                break;

            case 2: // 人气
                salesVolumeTableId.setEnabled(true);
                presenter.sortByClickCount();
                compositeTextId.setText(sortTitles.get(position));
                highlightSortTab(compositeTableId);
                MobclickAgent.onEvent(mContext, "operate_goodslist", ImmutableMap.of("name", "切换排序-人气"));
                break;

            default:
        }
    }

    final void onSortPopupDismissed() {
        // Turns back the arrow that compositeClick rotated.
        restorePopupState();
    }

    // 为顶部的筛选面板设置点击事件
    private void bindFiltrateClick() {
        // 设置点击事件的防抖
        com.jakewharton.rxbinding.view.RxView.clicks(filtrateTableId)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(GoodsListResetAction.create(this));
    }

    // 处理点击筛选事件
    void onFiltrateClicked(Void v) {
        presenter.showFilters();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Any exception from onShow is printed and swallowed, including a NullPointerException
            // when no presenter was set, so resuming does not crash here.
            presenter.onShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置搜索框中的热搜词
    public void setSearchHint(String specificSearchHint) {
        // For an empty or null argument, reads the cached "hotWord" preference (default empty)
        // into searchKeyword, so the search screen gets it too. That word becomes the hint, or a
        // fixed prompt when none is cached. A non-empty argument only sets the hint and
        // left-aligns the bar; searchKeyword is left unchanged.
        if (TextUtils.isEmpty(specificSearchHint)) {
            // 如果从分类上面点击进入时没有指定搜索词，则从缓存中获取
            searchKeyword = PreferenceUtils2.getString2(getActivity(), "hotWord", "");
            if (searchKeyword != null && !TextUtils.isEmpty(searchKeyword)) {
                hotWordsTv.setHint(searchKeyword);
            } else {
                hotWordsTv.setHint("搜索商品");
            }
        } else {
            hotWordsTv.setHint(specificSearchHint);
            llSearch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

    }


    void handleScroll(RecyclerView recyclerView) {
        // Despite its name, lastPosition holds the first visible position. The visibility checks
        // stop the show and hide animations from restarting on every scroll callback.
        int lastPosition = ((LinearLayoutManager) recyclerView
                .getLayoutManager()).findFirstVisibleItemPosition();
        if (lastPosition == 0) {
            if (civToTop.getVisibility() == View.VISIBLE) {
                AnimationHelper.hide(civToTop);
            }
        } else {
            if (civToTop.getVisibility() == View.GONE) {
                AnimationHelper.show(civToTop);
            }
        }
        int pastVisiblesItems = ((LinearLayoutManager) recyclerView
                .getLayoutManager()).findLastVisibleItemPosition();
        // The count comes from goodsList, not from the adapter.
        int totalItemCount = goodsList.size();

        // Threshold number of items before the last visible item:
        final int visibleThreshold = LOAD_MORE_THRESHOLD;
        // Example: with 20 goods and a threshold of 6, a page is requested while the last visible
        // position is 14 to 19. With an empty list, the test passes only when no item is visible
        // and the position is -1.
        boolean loadMore = (totalItemCount - visibleThreshold) <= pastVisiblesItems
                && pastVisiblesItems < totalItemCount;
        // 当滚动到最后一条商品的时候再加载
        if (loadMore) {
            if (!goodsList.isEmpty()) {
                // 如果商品列表不为空，则执行加载更多
                if (canLoadMore) {
                    // Cleared before the request so later scroll events cannot start a second one.
                    // Option 90 makes showGoods append the result.
                    canLoadMore = false;
                    pullRefreshLayout.setOption(90);
                    // 执行加载更多
                    presenter.loadNextPage();
                    MobclickAgent.onEvent(mContext, "operate_goodslist", ImmutableMap.of("name", "加载次数"));
                }
            } else {
                // 如果商品列表为空，不需要加载更多业，直接执行完成
                pullRefreshLayout.loadmoreFinish(6);
            }
        }

    }


    @Override
    public void showFilterData(ArrayList<GoodsPropertyEntity> properties) {
        // Null or empty properties go through showMessage, which also ends the refresh. Otherwise
        // the current conditions, or a new empty map, go to the filter screen so it can show the
        // earlier choice.
        if (properties == null || properties.isEmpty()) {
            showMessage("没有获取到筛选数据，请稍后再试！");
        } else {
            HashMap<String, String> filterParams = filtrateConditions == null ? Maps.newHashMap() : filtrateConditions;
            ActivityNavigator.startFilterActivity(getActivity(), properties, filterParams);
        }
    }

    @Override
    public void onLoadMoreFailed() {
        // Ends load-more with the same code handleScroll uses for an empty list.
        pullRefreshLayout.loadmoreFinish(6);
    }

    @Override
    public void showGoods(List<GoodsEntity.GoodsList.Goods> goods) {
        // Option 91 finishes the refresh, drops old items and scrolls to the top. Option 90
        // finishes load-more, and any other option just appends. goods must be non-null for
        // addAll. Example: 20 shown plus 10 arriving gives 30 under option 90, and 10 under option
        // 91.
        if (pullRefreshLayout.getOption() == 91) {
            pullRefreshLayout.refreshFinish(0);
            goodsList.clear();
            pullRefreshGrid.scrollToPosition(0);
        } else if (pullRefreshLayout.getOption() == 90) {
            pullRefreshLayout.loadmoreFinish(0);
        }
        pullRefreshLayout.setRefreshModel(PullableUtil.DIRECTION.BOTH);
        goodsList.addAll(goods);
        goodsListAdapter.setGoods(goodsList, pullRefreshLayout.getOption());
        // Reopens scroll loading once a page has arrived.
        canLoadMore = true;
    }


    @Override
    public void updateCartCount(String value) {
        // value must be a decimal integer string, or Integer.valueOf throws NumberFormatException.
        // Example: "0" hides the badge, "7" shows "7", and "120" shows "99+" with 2dp side
        // padding.
        int num = Integer.valueOf(value);
        if (num > 0) {
            shoppingCartLayout.setVisibility(View.VISIBLE);
        } else {
            shoppingCartLayout.setVisibility(View.GONE);
        }
        if (num > 99) {
            shoppingCartNum.setPadding(ToolUtil.dip2px(mContext, 2f), 0, ToolUtil.dip2px(mContext, 2f), 0);
            value = "99+";
        } else {
            value = String.valueOf(num);
        }
        shoppingCartNum.setText(value);
    }


    /**
     * Restores the default sort and filter look and clears the stored conditions, without calling
     * the presenter. highlightSortTab sets option 91, so the next result replaces the list.
     */
    public void resetFilter() {
        // 恢复默认的排序为综合排序
        salesVolumeTableId.setEnabled(true);
        compositeTextId.setText("综合");
        highlightSortTab(compositeTableId);
        filtrateText.setTextColor(getResources().getColor(R.color.search_history_text_color));
        filtrateImg.setImageResource(R.drawable.public_screening);
        filtrateConditions = null;
        if (sortPopup != null) {
            ((CategoryAdapter) sortPopup.getContentView().getTag(R.layout.list_popwindow)).setSelectedPosition(0);
        }
    }


    private void highlightSortTab(LinearLayout linearLayout) {
        // Set first so the query that follows any tab change replaces the list.
        pullRefreshLayout.setOption(91);
        // On the sales tab, sales turns red, price returns to grey with its neutral arrow, and the
        // composite title is reset. A popup selection of -1 leaves no row marked.
        if (linearLayout == salesVolumeTableId) {
            salesVolumeText.setTextColor(getResources().getColor(R.color.red));
            priceText.setTextColor(getResources().getColor(R.color.search_history_text_color));
            priceImg.setImageResource(R.drawable.public_prizearrow);
            compositeTextId.setTextColor(getResources().getColor(R.color.search_history_text_color));
            compositeTextId.setText("综合");
            if (sortPopup != null) {
                ((CategoryAdapter) sortPopup.getContentView().getTag(R.layout.list_popwindow)).setSelectedPosition(-1);
            }
        } else if (linearLayout == priceTableId) {
            compositeTextId.setText("综合");
            priceText.setTextColor(getResources().getColor(R.color.red));
            salesVolumeText.setTextColor(getResources().getColor(R.color.search_history_text_color));
            // The price arrow cycles: neutral or unset (0) goes to high, high goes to low, and low
            // goes back to high. So the first tap shows high, the second low and the third high.
            if (priceImg.getImageResId() == R.drawable.public_prizearrow
                    || priceImg.getImageResId() == 0) {
                priceImg.setImageResource(R.drawable.public_pricesort_high);
            } else {
                if (priceImg.getImageResId() == R.drawable.public_pricesort_high) {
                    priceImg.setImageResource(R.drawable.public_pricesort_low);
                } else {
                    priceImg.setImageResource(R.drawable.public_pricesort_high);
                }
            }
            compositeTextId.setTextColor(getResources().getColor(R.color.search_history_text_color));
            if (sortPopup != null) {
                ((CategoryAdapter) sortPopup.getContentView().getTag(R.layout.list_popwindow)).setSelectedPosition(-1);
            }
        } else {
            // Any other tab, the composite tab in practice, gets the highlight colour and the red
            // arrow, while price and sales return to grey.
            compositeTextId.setTextColor(getResources().getColor(R.color.line_true));
            compositeImgId.setImageResource(R.drawable.down_arrow_red);
            priceText.setTextColor(getResources().getColor(R.color.search_history_text_color));
            salesVolumeText.setTextColor(getResources().getColor(R.color.search_history_text_color));
            priceImg.setImageResource(R.drawable.public_prizearrow);
        }

    }

    // 返回键
    @OnClick(R.id.rl_title_left)
    public void backPres() {
        // Closes the hosting activity.
        getActivity().finish();
    }

    // 扫码
    @OnClick(R.id.rl_title_right)
    public void searchMenu() {
        CaptureHelper captureHelper = new CaptureHelper(getActivity());
        captureHelper.startScan(3);
    }

    // 进入搜索页面
    @OnClick(R.id.ll_search)
    public void setLlSearch() {
        // A null keyword is passed as an empty string.
        String word = TextUtils.isEmpty(searchKeyword) ? "" : searchKeyword;
        ActivityNavigator.startSearchActivity(getActivity(), word, UILApplication.isDebugMode);
    }

    @OnClick(R.id.composite_table_id)
    public void compositeClick() {
        // Animation.RESTART has the same int value as Animation.RELATIVE_TO_SELF, so the pivot is
        // the icon's centre. fillAfter keeps the arrow turned until restorePopupState turns it
        // back.
        Animation animation = new RotateAnimation(0f, -180f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        compositeImgId.startAnimation(animation);
        sortPopup.showAsDropDown(divideLine);
    }

    @OnClick(R.id.sales_volume_table_id)
    public void salesClick() {
        presenter.sortByTotalSold();
        // Disabled while sales sort is active, so repeat taps do nothing until another sort
        // re-enables it.
        salesVolumeTableId.setEnabled(false);
        compositeTextId.setTextColor(getResources().getColor(R.color.search_history_text_color));
        compositeImgId.setImageResource(R.drawable.down_arrow_rey);
        highlightSortTab(salesVolumeTableId);
        MobclickAgent.onEvent(mContext, "operate_goodslist", ImmutableMap.of("name", "切换排序-销量"));
    }

    @OnClick(R.id.price_table_id)
    public void priceClick() {
        // The price tab stays enabled, so repeat taps reach highlightSortTab again, which flips
        // the arrow.
        salesVolumeTableId.setEnabled(true);
        presenter.sortByEffectPrice();
        compositeTextId.setTextColor(getResources().getColor(R.color.search_history_text_color));
        compositeImgId.setImageResource(R.drawable.down_arrow_rey);
        highlightSortTab(priceTableId);
        MobclickAgent.onEvent(mContext, "operate_goodslist", ImmutableMap.of("name", "切换排序-价格"));
    }

    @OnClick(R.id.shopping_cart)
    public void shopCarClick() {
        // Opens a fixed page in a web activity and logs the tap.
        ActivityNavigator.startWebActivity(getActivity(), "http://m.store.example/flow/?step=cart");
        MobclickAgent.onEvent(mContext, "operate_goodslist", ImmutableMap.of("name", "点击购物车快捷图标"));
    }

    @OnClick(R.id.civ_to_top)
    public void topClick() {
        // Jumps without animation; handleScroll shows the button again once item 0 leaves the
        // screen.
        pullRefreshGrid.scrollToPosition(0);
        AnimationHelper.hide(civToTop);
    }

    private void restorePopupState() {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the window attributes' alpha back to fully opaque.
        layoutParams.alpha = 1f;
        // Turns 180 to 360 degrees over 200 ms, which ends at the arrow's starting orientation.
        RotateAnimation anim = new RotateAnimation(180f, 360f,
                Animation.RESTART, 0.5f,
                Animation.RESTART, 0.5f);
        anim.setDuration(200);
        anim.setFillAfter(true);
        compositeImgId.startAnimation(anim);
    }

    @com.hwangjr.rxbus.annotation.Subscribe(tags = @com.hwangjr.rxbus.annotation.Tag("FILTRATE_CONDITION"))
    public void filtrateCondition(HashMap<String, String> filtrateCondition) {
        // Set before the query so the result replaces the list. A null or empty map restores the
        // default filter style.
        pullRefreshLayout.setOption(91);
        filtrateConditions = filtrateCondition;
        presenter.applyFilter(filtrateConditions);
        if (filtrateConditions != null && filtrateConditions.size() > 0) {
            filtrateText.setTextColor(getResources().getColor(R.color.line_true));
            filtrateImg.setImageResource(R.drawable.shaixuan);
        } else {
            filtrateText.setTextColor(getResources().getColor(R.color.search_history_text_color));
            filtrateImg.setImageResource(R.drawable.public_screening);
        }
    }

    @Override
    public void setPresenter(GoodsListContract.GoodsListPresenter p) {
        // Must run before onResume and the click handlers, which call the presenter without a null
        // check.
        this.presenter = p;
    }

    @Override
    public void showLoading() {
        DialogHelper.showLoading(getActivity(), "加载中", true);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissLoading();
    }

    @Override
    public void showNoData() {
        // Ends the refresh with code 1, the same code showMessage uses, and hides the list and the
        // top button.
        pullRefreshLayout.refreshFinish(1);
        noDataLin.setVisibility(View.VISIBLE);
        pullRefreshLayout.setVisibility(View.GONE);
        civToTop.setVisibility(View.GONE);
    }

    @Override
    public void showData() {
        noDataLin.setVisibility(View.GONE);
        pullRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        // Reset so a failed request does not block later scroll loading. The null check covers
        // calls made after unbind has nulled the views.
        canLoadMore = true;
        if (pullRefreshLayout != null) {
            pullRefreshLayout.refreshFinish(1);
        }
        ToastHelper.showShortToast(getActivity(), message);
    }

    @Override
    public Context getViewContext() {
        // getActivity returns null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told first, then the bound views are nulled, and then the bus
        // subscription is removed.
        presenter.onDestroyView();
        ButterKnife.unbind(this);
        com.hwangjr.rxbus.RxBus.get().unregister(this);
    }

    public void searchGoods(String specificSearchHint, String keyword) {
        // The first argument sets the hint and then overwrites searchKeyword, replacing any cached
        // word setSearchHint stored. The keyword argument only reaches setCategoryUrl. resetFilter
        // sets option 91, so the loaded goods replace the list.
        setSearchHint(specificSearchHint);
        searchKeyword = specificSearchHint;
        resetFilter();
        showLoading();
        presenter.setCategoryUrl(keyword);
        presenter.clearProperties();
        presenter.loadCategoryGoods();
    }

}

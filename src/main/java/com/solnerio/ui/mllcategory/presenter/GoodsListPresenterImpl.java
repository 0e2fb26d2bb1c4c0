/*
 * Drives the goods list screen. Each load goes through loadGoods or loadNextPage: the list is
 * fetched on an io thread and flatMapped through attachLastPrices to merge in last price and sales
 * data. It is then delivered on the main thread to an observer that calls showGoods or appendPage.
 * currentList, set by showGoods, supplies the sort, paging and filter urls, so those methods need
 * a first load, while categoryUrl tracks the url last loaded. All requests share one
 * CompositeSubscription, which onRefresh, onDestroyView and loadNextPage clear.
 */
package com.solnerio.ui.mllcategory.presenter;

import android.support.annotation.NonNull;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.solnerio.apis.mllcategory.CategoryApi2;
import com.solnerio.entity.mllcategory.GoodsEntity;
import com.solnerio.entity.mllcategory.GoodsEntity.GoodsList;
import com.solnerio.entity.mllcategory.GoodsLastPriceSaleEntity;
import com.solnerio.entity.mllcategory.GoodsListShopCarEntity;
import com.solnerio.entity.mllcategory.GoodsListShopCarEntity.GoodsListBean;
import com.solnerio.entity.mllcategory.GoodsPropertyEntity;
import com.solnerio.goods.GoodsListHelper;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.ui.mllcategory.contract.GoodsListContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GoodsListPresenterImpl implements GoodsListContract.GoodsListPresenter {

    @NonNull private final GoodsListHelper merger; //api响应合并

    @NonNull private final CategoryApi2 api; //网络请求

    @NonNull final GoodsListContract.GoodsListView view; //view引用

    /**
     * clear unsubscribes every held request but keeps the composite usable, so later adds still
     * run.
     */
    @NonNull private final CompositeSubscription subscriptions;

    private GoodsEntity.GoodsList currentList; //当前分类下的商品目录列表

    //正在请求的下一页地址
    String nextPageUrl;

    //缓存的筛选属性列表
    ArrayList<GoodsPropertyEntity> properties;

    /**
     * 获取商品目录所可能需要的参数  随时改变
     */
    @NonNull private String categoryUrl;//当前页面地址url

    /**
     * 依赖注入
     */
    public GoodsListPresenterImpl(@NonNull String categoryUrl, @NonNull GoodsListContract.GoodsListView view, @NonNull CategoryApi2 api, @NonNull
    GoodsListHelper merger) {
        this.categoryUrl = categoryUrl;
        this.view = view;
        this.api = api;
        this.subscriptions = new CompositeSubscription();
        this.merger = merger;
        //Share Data
        view.setPresenter(this);
    }

    @Override public void loadCategoryGoods() {
        loadGoods(categoryUrl);
    }

    @Override public void onLoad() {
    }

    @Override
    public void onRefresh() {
        subscriptions.clear();
    }

    @Override public void onShow() {
        refreshShopCart();
    }

    @Override public void onHide() {
    }

    @Override public void onDestroyView() {
        subscriptions.clear();
    }

    /**
     * Each sort needs currentList because the sort urls come from the last loaded list, so before
     * the first load it does nothing. loadGoods also makes the sort url the new categoryUrl.
     */
    @Override public void sortByDefault() {
        if (null != currentList) {
            view.hideLoading();
            view.showLoading();
            loadGoods(currentList.defaultSort);
        }
    }

    @Override public void sortByAddTime() {
        if (null != currentList) {
            view.hideLoading();
            view.showLoading();
            loadGoods(currentList.order_add_time_url);
        }
    }

    @Override public void sortByClickCount() {
        if (null != currentList) {
            view.hideLoading();
            view.showLoading();
            loadGoods(currentList.order_click_count_url);
        }
    }

    @Override public void sortByTotalSold() {
        if (null != currentList) {
            view.hideLoading();
            view.showLoading();
            loadGoods(currentList.order_total_sold_yes_count_url);
        }
    }

    @Override public void sortByEffectPrice() {
        if (null != currentList) {
            view.hideLoading();
            view.showLoading();
            loadGoods(currentList.order_effect_price_url);
        }
    }

    @Override
    public void loadNextPage() {
        // 检查是末页 || 已在请求的数据
        if (currentList.current_page == currentList.max_page || currentList.max_page == 0) {
            view.onLoadMoreFailed();
        } else if (!currentList.dopage_url_next.equals(nextPageUrl)) {
            nextPageUrl = currentList.dopage_url_next;//重复请求的时候就屏蔽掉了

            //请求下一页列表
            subscriptions.clear();
            Subscription subscription =
                    api.loadGoodsListByUrl(nextPageUrl)
                            .subscribeOn(Schedulers.io())
                            .flatMap(LastPriceFunc.create(this))//分线程请求list 后分配销量和最后价格 再通知view
                            .observeOn(AndroidSchedulers.mainThread())//主线程通知view
                            .subscribe(new NextPageObserver(this));

            subscriptions.add(subscription);
        }
    }

    /**
     * loadLastPrices and loadPricesForList both route to attachLastPrices. LastPriceFunc uses the
     * first for paging, and ListPriceFunc uses the second for a full load.
     */
    final Observable loadLastPrices(GoodsList goodsList) {
        return attachLastPrices(goodsList);
    }

    /** 根据分类URL重新获取当前分类下的商品列表  数据在子线程请求 在主线程通知UI*/
    private void loadGoods(@NonNull final String categoryUrl) {
        // Done before the request, so getCategoryUrl returns this url while it is loading or even
        // if it fails.
        setCategoryUrl(categoryUrl);
        Subscription subscription =
                api.loadGoodsList(categoryUrl)
                        .subscribeOn(Schedulers.io())
                        .flatMap(ListPriceFunc.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GoodsListObserver(this));
        subscriptions.add(subscription);
    }

    final Observable loadPricesForList(GoodsList goodsList) {
        return attachLastPrices(goodsList);
    }

    /**
     * 展示商品列表
     */
    void showGoods(GoodsList goodsList) {
        currentList = goodsList;
        // currentList is replaced even by a null or empty response, so later sort and paging urls
        // come from that response, and a null one makes the sorts do nothing.
        if (null == goodsList || null == goodsList.data || goodsList.data.isEmpty()) {
            view.showNoData();
        } else {
            view.showData();
            view.showGoods(goodsList.data);
        }
    }

    /**
     * 为商品列表补充最后价格和销量 出错时返回原列表
     */
    private Observable<GoodsList> attachLastPrices(@NonNull GoodsList goodsList) {
        Observable<GoodsList> observable;
        try {
            // Empty data passes on unchanged without a request. Otherwise the ids are joined with
            // "_", skipping nulls, so ids 11, null and 42 give "11_42". The catch only covers
            // building the Observable, such as data being null; errors from the price request
            // itself reach the subscriber's onError.
            if (goodsList.data.isEmpty()) {
                observable = Observable.just(goodsList);
            } else {
                List goodsIds = Lists.newArrayList();
                for (GoodsEntity.GoodsList.Goods goods : goodsList.data) {
                    goodsIds.add(goods.id);
                }
                String convertedGoodIds = Joiner.on("_").skipNulls().join(goodsIds);

                observable = api.loadLastPriceSales(convertedGoodIds)
                        .map(LastPriceSaleFunc.create(this, goodsList));
            }
        } catch (final Exception e) {
            //捕捉更新数据的异常
            LogUtil.e(view.getViewContext(),
                    GoodsListPresenterImpl.class.getName(),
                    "getGoodsLastPriceSale(goodsEntity) exception " + e.getMessage(),
                    false);
            observable = Observable.just(goodsList);
        }
        return observable;
    }

    final GoodsList mergeLastPrice(GoodsList goodsList, GoodsLastPriceSaleEntity lastPriceSaleEntity) {
        return merger.applySalesAndPrices(goodsList, lastPriceSaleEntity);
    }

    /**
     * 发送筛选结果显示
     */
    @Override public void showFilters() {
        // Cached properties are shown at once. Otherwise they are fetched from currentList's
        // re_select_url, filtered by filterByProperties and cached by PropertyListObserver.
        // Without a loaded list, nothing happens.
        if (null == properties || properties.isEmpty()) {
            if (currentList != null) {
                view.hideLoading();
                view.showLoading();
                Subscription subscription =
                        api.loadProperties(currentList.re_select_url)
                                .map(FilterListFunc.create(this))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new PropertyListObserver(this));
                subscriptions.add(subscription);
            }
        } else {
            showProperties(properties);
        }
    }

    /** 清空筛选数据*/
    @Override public void clearProperties() {
        // Forces the next showFilters call to fetch the properties again.
        properties = null;
    }

    @SuppressWarnings("WeakerAccess") ArrayList filterByProperties(ArrayList<GoodsPropertyEntity> properties) {
        return merger.removeOnlineExclusive(currentList, properties);
    }

    @SuppressWarnings("WeakerAccess") void showProperties(ArrayList<GoodsPropertyEntity> properties) {
        view.showFilterData(properties);
    }

    @Override public void refreshShopCart() {
        Subscription subscription =
                api.loadShopCart()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ShopCarObserver(this));
        subscriptions.add(subscription);
    }

    final void appendPage(GoodsList goodsList) {
        // Reset first so that a later loadNextPage call can request again.
        nextPageUrl = null;

        if (goodsList == null || goodsList.data == null || goodsList.data.isEmpty()) {
            view.onLoadMoreFailed();
        } else {
            //goodsList.data => currentList.data
            currentList.data = goodsList.data;
            currentList.dopage_url_next = goodsList.dopage_url_next;
            currentList.current_page = goodsList.current_page;
            view.showGoods(goodsList.data);
        }
    }

    @Override public void applyFilter(Map<String, String> selectedProperties) {
        view.hideLoading();
        view.showLoading();
        // The helper rewrites the current url with the selected properties, and loadGoods then
        // stores the result again as categoryUrl.
        categoryUrl = merger.rewriteListUrl(categoryUrl, selectedProperties);
        loadGoods(categoryUrl);
    }

    void showShopCarNumber(GoodsListShopCarEntity entity) {
        if (entity != null && entity.goods_list != null) {
            int shopCarNumber = 0;
            // Sums goods_number across cart items, so "2" and "3" give "5". A value that fails to
            // parse ends the loop and is logged, and the sum so far is shown. A null entity or
            // goods_list leaves the count untouched.
            try {
                for (final GoodsListBean goodsListBean : entity.goods_list) {
                    shopCarNumber += Integer.parseInt(goodsListBean.goods_number);
                }
            } catch (Exception e) {
                LogUtil.e(view.getViewContext(),
                        GoodsListPresenterImpl.class.getName(),
                        "showShopCarNumber(entity) exception " + e.getMessage(),
                        false);
            }
            view.updateCartCount(String.valueOf(shopCarNumber));
        }
    }

    @Override public void setCategoryUrl(@NonNull String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }

    @Override public String getCategoryUrl() {
        return categoryUrl;
    }
}

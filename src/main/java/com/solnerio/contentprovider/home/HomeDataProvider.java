/*
 * Presents the home screen's data requests as one facade over a single HomeApi. Each public method
 * passes its arguments, in the same order, to one HomeApi call. It also wraps the caller's
 * callback in a new per-request wrapper that receives this provider. Results reach the caller only
 * through that callback, since every method returns void. Some wrappers reshape success data
 * first, such as null lists becoming empty or seckill entries being filtered; others forward the
 * ResponseBean untouched.
 */
package com.solnerio.contentprovider.home;

import android.content.Context;

import com.solnerio.apis.mllhome.HomeApi;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class HomeDataProvider {
    /**
     * Created once per provider from the given context and shared by every request made through
     * it.
     */
    private final HomeApi api;

    public HomeDataProvider(Context context) {
        this.api = new HomeApi(context);
    }

    public void getCityInfo(String cityId, HttpCallBack callback) {
        // On success the CityBean arrives with a non-null host city list.
        api.getCityList(cityId, new CityCallback(this, callback));
    }

    public void getAdPositions(String cityId, String positionId, HttpCallBack callback) {
        // On success the AdPositionBean arrives with a non-null ipad home-page ad list.
        api.getAdPositionByCityId(cityId, positionId, new AdPositionsCallback(this, callback));
    }

    public void getHomeModules(String cityId, String cityId2, HttpCallBack callback) {
        api.getExprLocation(cityId, cityId2, new CoordinateFilterCallback(this, callback));
    }

    public void getHomeFloors(String cityId, String cityId2, String pageIndex, HttpCallBack callback) {
        api.getUserAppList(cityId, cityId2, pageIndex, new UserAppListCallback(this, callback));
    }

    public void getFlaggedData(String flag, String cityId, HttpCallBack callback) {
        // The local bean with flagId is built here, but only cityId and flag reach the API call.
        ResponseBean bean = new ResponseBean();
        bean.flagId = flag;
        // The flag becomes getSuggestions' second argument after cityId, the reverse of this
        // method's parameter order.
        api.getSuggestions(cityId, flag, new SuggestionsCallback(this, callback));
    }

    public void getRecommendGoods(String cityId, String cityId2, HttpCallBack callback) {
        api.getWordAnalysis(cityId, cityId2, new WordAnalysisCallback(this, callback));
    }

    public void getBrandGoods(String cityId, String cityId2, HttpCallBack callback) {
        api.getGoodsRecommend(cityId, cityId2, new GoodsRecommendCallback(this, callback));
    }

    public void getGoodsList(String cityId2, String cityId, String pageIndex, String pageSize, HttpCallBack callback) {
        // cityId2 goes first and cityId second, matching getYouLike's order exactly, so callers
        // must follow this method's order rather than the names.
        api.getYouLike(cityId2, cityId, pageIndex, pageSize, new SuccessOnlyCallback(this, callback));
    }

    public void getTopics(String cityId, HttpCallBack callback) {
        api.getBlankUrlData(cityId, new FloorListCallback(this, callback));
    }

    public void getFloorList(String cityId, HttpCallBack callback) {
        // On success the payload is replaced by a list holding zero or one element, the floor's
        // khAPP_rsc list.
        api.getRscAd(cityId, new FloorCallback(this, callback));
    }

    public void getHomeTabs(String cityId, HttpCallBack callback) {
        api.getShareAd(cityId, new HomeTabsCallback(this, callback));
    }

    public void getSecKillGoods(String cityId, HttpCallBack callback) {
        // On success sec_info keeps only entries with a non-empty max_price.
        api.getSecInfo(cityId, new SecKillCallback(this, callback));
    }

    public void getFloorGoods(String cityId, String cityId2, HttpCallBack callback) {
        api.getImgDetail(cityId, cityId2, new FloorGoodsCallback(this, callback));
    }

    public void getBannerList(String cityId, HttpCallBack callback) {
        api.getUpdates(cityId, new BannerCallback(this, callback));
    }

    public void getNewArrivals(String cityId, HttpCallBack callback) {
        api.getNphb(cityId, new NewArrivalsCallback(this, callback));
    }

    public void getSearchHints(String cityId, HttpCallBack callback) {
        api.getNpzx(cityId, new SearchHintsCallback(this, callback));
    }

    public void getCategoryItems(String cityId2, HttpCallBack callback, String cityId3) {
        // The callback sits between the two strings because hasReceiveGift takes its arguments in
        // that order.
        api.hasReceiveGift(cityId2, new CategoryItemsCallback(this, callback), cityId3);
    }

    public void getFilteredItems(String cityId2, HttpCallBack callback, String cityId3, String cityId4, String cityId5) {
        // Like getCategoryItems, the callback comes second, mirroring receiveGift's parameter
        // order.
        api.receiveGift(cityId2, new FilteredItemsCallback(this, callback), cityId3, cityId4, cityId5);
    }

    public void getMallProducts(String cityId2, String cityId3, String cityId4, String cityId5, HttpCallBack callback) {
        api.receiveGiftNoCode(cityId2, cityId3, cityId4, cityId5, new MallProductsCallback(this, callback));
    }

    public void getCouponList(String cityId, String cityId2, String cityId3, String cityId4, HttpCallBack callback) {
        api.validateQrLogin(cityId, cityId2, cityId3, cityId4, new CouponCallback(this, callback));
    }

    public void getPagedList(String cityId2, String cityId, boolean cityId3, HttpCallBack callback) {
        // The boolean is passed through as loginToWebByQr's third argument.
        api.loginToWebByQr(cityId2, cityId, cityId3, new PagedListCallback(this, callback));
    }
}

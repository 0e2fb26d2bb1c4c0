/*
 * Wraps a Retrofit category service in a lazily created singleton and returns its requests as
 * RxJava Observables. loadGoodsList and loadGoodsListByUrl pass the caller's page address through
 * buildUrl, which rewrites it onto a fixed mobile host under the JSON prefix. loadProperties only
 * appends a flag to the address. loadGoodsList gets the wrapper entity and reduces it to its inner
 * list through GoodsListMapper, which calls back into extractList.
 */
package com.solnerio.apis.mllcategory;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solnerio.apis.RetrofitClient;
import com.solnerio.entity.mllcategory.GoodsEntity;
import com.solnerio.entity.mllcategory.GoodsLastPriceSaleEntity;
import com.solnerio.entity.mllcategory.GoodsListShopCarEntity;
import com.solnerio.entity.mllcategory.GoodsPropertyEntity;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public class CategoryApi2 {
    /**
     * Set by the first getInstance call and returned by every later call.
     */
    @Nullable
    private static CategoryApi2 instance = null;
    /**
     * buildUrl puts this marker in front of the path only when the path does not already contain
     * it anywhere.
     */
    private static final String JSON_PREFIX = "app_json";
    private final CategoryService service;

    private CategoryApi2() {
        this.service = RetrofitClient.createService(CategoryService.class);
    }

    public static CategoryApi2 getInstance() {
        if (instance == null) {
            instance = new CategoryApi2();
        }
        return instance;
    }

    public Observable<GoodsEntity.GoodsList> loadGoodsList(String goodsUrl) {
        // fetchGoods yields the whole GoodsEntity, and the mapper keeps only its list field, so
        // subscribers get the same type as from loadGoodsListByUrl.
        return this.service.fetchGoods(buildUrl(goodsUrl)).map(GoodsListMapper.getInstance());
    }

    public Observable<GoodsListShopCarEntity> loadShopCart() {
        return this.service.fetchShopCart();
    }

    public Observable<GoodsEntity.GoodsList> loadGoodsListByUrl(String url) {
        // Unlike loadGoodsList, the response body is read directly as a GoodsList and is not
        // unwrapped from a GoodsEntity.
        return this.service.fetchGoodsList(buildUrl(url));
    }

    public Observable<GoodsLastPriceSaleEntity> loadLastPriceSales(String ids) {
        return this.service.fetchLastPriceSales("sales_num_ids","price|sale_num", ids);
    }

    public Observable<ArrayList<GoodsPropertyEntity>> loadProperties(String goodsUrl) {
        // Apart from the added flag, the address is used as given and does not pass through
        // buildUrl.
        return this.service.fetchProperties(appendPropertyFlag(goodsUrl));
    }

    /**
     * Cuts the address down to its path, makes sure the JSON prefix is there and joins the result
     * to the fixed host. For example, x.com/abc becomes /abc and then app_json/abc, and
     * /app_json/abc only loses its leading slash. The prefix is added without a slash, so abc
     * becomes app_jsonabc. An empty input yields the bare host address.
     */
    private String buildUrl(String goodsUrl) {
        if(!TextUtils.isEmpty(goodsUrl)) {
            if(goodsUrl.contains(".com/")) {
                int index = goodsUrl.indexOf(".com/");
                // Adding the length of .com/ and subtracting 1 keeps the slash after .com, so the
                // path keeps its leading slash and the prefix joins it as app_json/.
                goodsUrl = goodsUrl.substring(index + ".com/".length() - 1);
            }
            if(!goodsUrl.contains(JSON_PREFIX)) goodsUrl = JSON_PREFIX + goodsUrl;
            if(goodsUrl.startsWith("/")) goodsUrl = goodsUrl.substring(1);
        }
        return "http://m.shop.example/" + goodsUrl;
    }

    /**
     * Adds propertyList=1 as a query parameter, joining with & when the address already has a ?
     * and with ? otherwise. For example, a?x=1 becomes a?x=1&propertyList=1, and an empty address
     * gives just propertyList=1.
     */
    private String appendPropertyFlag(String url) {
        String returnUrl = url;
        if(!TextUtils.isEmpty(url)) {
            returnUrl = url.contains("?") ? url + "&" : url + "?";
        }
        returnUrl = returnUrl + "propertyList=1";
        return returnUrl;
    }

    /**
     * 分类服务接口
     */
    interface CategoryService {
        @GET
        Observable<GoodsEntity> fetchGoods(@Url String goodsUrl);

        @GET("mll_api/api/cart_info")
        Observable<GoodsListShopCarEntity> fetchShopCart();

        @GET
        Observable<GoodsEntity.GoodsList> fetchGoodsList(@Url String url);

        @GET("mem_ajax/")
        Observable<GoodsLastPriceSaleEntity> fetchLastPriceSales(@Query("act") String act, @Query("type") String type, @Query("id") String goodsIds);

        @GET
        Observable<ArrayList<GoodsPropertyEntity>> fetchProperties(@Url String url);
    }
    /**
     * Called by GoodsListMapper. The entity must be non-null, or reading its field throws
     * NullPointerException.
     */
    static GoodsEntity.GoodsList extractList(GoodsEntity entity) {
        return entity.list;
    }
}

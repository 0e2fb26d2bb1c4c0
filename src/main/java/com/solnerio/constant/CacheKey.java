/*
 * String keys for entries in the app's cache. Many are a request address followed by the suffix
 * "CacheKey", and callers such as `ModelApi` append an item id to some of them to make per-item
 * keys. `CITY_KEY` and `GET_EXPR_CITY` hold the same string, so they name the same cache entry.
 */
package com.solnerio.constant;

/**
 * All members are static constants. Renaming a value here orphans whatever is already stored under
 * the old key.
 */
public class CacheKey {
    /****
     * 登陆缓存key
     */

    public static final String LOGIN_CACHE = "login_cache";

    /****
     * 收藏的缓存key
     */

    public static final String COLLECTCATCH = "collectcatch";

    /****
     * 搜索的缓存文件Key
     */
    public static final String SEARCH_KEY = "http://www.rallelin.com/suggestion/CacheKey";

    /****
     * 首页广告缓存key
     */
    public static final String ADVERTISING_KEY = "http://www.rallelin.com/mll_api/api/ad_common_api?ad_code=khapp_syjdtCacheKey";

    /****
     * 首页猜你喜欢key
     */
    public static final String YOU_LIKE_KEY = "http://www.rallelin.com/appCacheKey";

    /*****
     * 城市列表key
     */
    public static final String CITY_KEY = "http://www.rallelin.com/mll_api/api/exprListCityCacheKey";

    /****
     * 获取创意家请求首页列表展示的key
     */
    public static final String GET_DEMOL_KEY = "http://www.rallelin.com/mll_api/api/app_ybj2_listCacheKey";

    /****
     * 获取创意家点赞的key
     */
    public static final String GET_DEMOL_LIKE_KEY = "http://www.rallelin.com/core_api/PushMem/apiSetYbjLikeAdd/CacheKey";

    /****
     * 获取创意家的标签的key
     */
    public static final String GET_DEMOL_IMAGES_KEY = "http://www.rallelin.com/mll_api/api/app_ybj2_picCacheKey";
    /****
     * 获取创意家详情的key
     */
    public static final String GET_DEMOL_DETAIL_KEY = "http://www.rallelin.com/mll_api/api/app_ybj2_detailCacheKey";

    /****
     * 获取创意家地区列表key
     */
    public static final String GET_EXPR_CITY = "http://www.rallelin.com/mll_api/api/exprListCityCacheKey";

    /****
     * tab获取猜你喜欢商品列表的缓存key
     */
    public static final String FILTEROBJECT = "filterobject";
    /**
     * Kept distinct from `FILTEROBJECT` so the two filter objects occupy separate cache entries.
     */
    public static final String FILTEROBJECTTWO = "filterobjecttwo";
    private static final String TAG = "CacheKey";
    /****
     * 全部分类数据源缓存key
     */
    public static final String CATEGORYCATCH = "categorycatch";
    /****
     * 商品详情 搭配商品 左右滑动商品数据缓存数据的key
     */
    public static final String GET_MATCH_OR_GOOODS = "get_match_or_gooods";

    /****
     * 商品列表item点击的缓存的url
     */
    public static final String GOODSLIST_ITEM_URL = "goodslist_item_url";

}

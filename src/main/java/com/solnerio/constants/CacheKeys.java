/*
 * Names the keys under which cached data is stored and read back. Some are short words. The others
 * are an endpoint address with "CacheKey" appended, written as literals rather than built from
 * ApiUrls, so they do not follow changes there.
 */
package com.solnerio.constants;

/**
 * Keys match only as exact strings, so short keys such as filterObjectKey and filterObjectTwoKey
 * must keep distinct values to hold their data apart.
 */
public class CacheKeys {
	/**
	 * The text every URL-shaped key below ends with; adRscCacheKey, for example, is the
	 * ApiUrls.rscAdUrl address with this appended.
	 */
	private static final String cacheKeySuffix = "CacheKey";
	/**首页缓存Key*/
	public static final String homeKey = "home";
	/**樱宝荟缓存Key*/
	public static final String ybjModelKey = "ybj_model";
	/**分类缓存Key*/
	public static final String categoryKey = "category";
	/**欢迎页缓存Key*/
	public static final String welcomeKey = "welcome";
	/**相似推荐商品列表url key*/
	public static final String goodsListItemUrlKey = "goodslist_item_url";
	/**图文详情key*/
	public static final String goodsKey = "goods";
	/**推荐*/
	public static final String adSyjdtCacheKey = "http://www.shop.example/mll_api/api/ad_common_api?ad_code=khapp_syjdtCacheKey";
	/**城市列表*/
	public static final String exprListCityCacheKey = "http://www.shop.example/mll_api/api/exprListCityCacheKey";
	/**Banner 入口商品的key*/
	public static final String adHomeBannerCacheKey ="http://www.shop.example/mll_api/api/ad_common_api?ad_code=khapp_syzrk,M_sy2f,M_sy3f,M_sy4f,M_sy5f,M_sy6f,M_sy7f,M_sy8f,M_sy9f,M_sy10f,M_sy11f,khapp_syxgtCacheKey";
	/**第一栏广告位*/
	public static final String adRscCacheKey = "http://www.shop.example/mll_api/api/ad_common_api?ad_code=khAPP_rscCacheKey";
	
	/**
	 * Because imgDetailUrl ends with a slash, this key ends "/CacheKey". exprListCityCacheKey and
	 * exprListCityApiCacheKey hold identical text, so both address one stored entry.
	 */
	public static final String ybjImgDetailCacheKey = "http://www.shop.example/core_api/AppYbj/apigetImgDetail/CacheKey";
	/**移动AppKey*/
	public static final String appCacheKey = "http://m.shop.example/appCacheKey";
	/**搜索关键词*/
	public static final String suggestionCacheKey = "http://m.shop.example/suggestion/CacheKey";
	/**分析词缓存Key*/
	public static final String solrAnalysisCacheKey = "http://www.shop.example/solr_api/analysis/CacheKey";
	/**开通城市缓存key*/
	public static final String exprListCityApiCacheKey = "http://www.shop.example/mll_api/api/exprListCityCacheKey";
	//获取筛选条件的缓存Key
	public static final String filterObjectKey ="filterobject";
	//获取筛选条件二的缓存key
	public static final String filterObjectTwoKey = "filterobjecttwo";
	/**樱宝荟新列表缓存Key*/
	public static final String ybj2ListCacheKey = "http://www.shop.example/mll_api/api/app_ybj2_listCacheKey";
	/**樱宝荟新提醒图缓存Key*/
	public static final String ybj2PicCacheKey = "http://www.shop.example/mll_api/api/app_ybj2_picCacheKey";
	/**樱宝荟新详情缓存Key*/
	public static final String ybj2DetailCacheKey = "http://www.shop.example/mll_api/api/app_ybj2_detailCacheKey";
}

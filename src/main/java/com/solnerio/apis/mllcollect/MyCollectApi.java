/*
 * Wraps the store's favourites endpoints: adding and removing a collected item, listing collected
 * goods page by page, checking whether an item is collected, and querying goods details through
 * the rule query service. Each public request method follows the same pattern. It creates a
 * ResponseBean tagged with the caller's flagId, fires an asynchronous GET through HttpUtil, and
 * reports back through the caller's HttpCallBack, using onSuccess with the parsed body in data or
 * onError with the status, message and headers. The list call is the only one that also writes to
 * the shared per-instance cache, and it uses jsonToObject to rebuild the goods entries by hand.
 */
package com.solnerio.apis.mllcollect;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcollect.bean.GoodPramBean;
import com.solnerio.apis.mllcollect.bean.GoodsToCollectListBean;
import com.solnerio.apis.mllcollect.bean.JsonBean;
import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.apis.mllcollect.bean.UpdataGoodsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.HttpUtil;
import com.solnerio.utils.LogerUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectApi {
    /**
     * Cache opened once per instance under the name "collectcatch"; in this class only
     * getGoodsToCollectList writes to it, keyed by the full request URL.
     */
    private MLLCache collectCatch;
    public MyCollectApi(Context mContext) {
        // The context is used only to open the cache and is not kept, so the API object holds no
        // reference to it.
        collectCatch = MLLCache.get(mContext,"collectcatch");
    }

    /**
     * 添加商品到收藏夹
     *
     * @param goodsId
     * @param baseDate
     */
    public void insertGoodsToCollect(String goodsId,final String flagId,final HttpCallBack baseDate) {
        // One ResponseBean per request, captured by the handler below, so the success and failure
        // paths both return the same object carrying the caller's flagId.
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        //收藏
        String url = "https://www.store.example/add_cart/?step=insertGoodsToCollect&goodsId="+ goodsId+"";
        // The goodsId is appended to the query string as given; a null goodsId becomes the text
        // "null" through string concatenation.
        HttpUtil.get(url,null, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogerUtil.e("insertGoodsToCollect",s);
                // The application-wide Gson instance is reused instead of building a new one for
                // each response.
                Gson gson = UILApplication.getInstance().gson;
                MessageBean goodsInfobean = gson.fromJson(s, MessageBean.class);

                responseBean.data = goodsInfobean;
                // The callback receives the parsed MessageBean in data; code and errorMsg are left
                // at whatever ResponseBean defaults to.
                baseDate.onSuccess(responseBean);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                responseBean.code = i;
                responseBean.errorMsg = s;
                responseBean.headers = headers;
                baseDate.onError(responseBean);
            }
        });
    }

    /**
     * 删除商品到收藏夹
     *
     * @param collection_id
     * @param baseDate
     */
    public void deleteGoodsToCollect(String collection_id,final String flagId,final HttpCallBack baseDate) {
        System.out.println("collection_id:"+collection_id);
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // The collection_id is the record id of the favourite entry and is sent as is in the query
        // string.
        String url = "https://www.store.example/user/?act=delete_collection&from=app&collection_id="+collection_id;
        HttpUtil.get(url,null,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                System.out.println(s);
                Gson gson = UILApplication.getInstance().gson;
                MessageBean goodsInfobean = gson.fromJson(s, MessageBean.class);

                // The delete result is parsed into the same MessageBean shape as
                // insertGoodsToCollect, so callers can handle both replies alike and tell them
                // apart only by flagId.
                responseBean.data = goodsInfobean;
                baseDate.onSuccess(responseBean);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                responseBean.code = i;
                responseBean.errorMsg = s;
                responseBean.headers = headers;
                baseDate.onError(responseBean);
            }
        });
    }

    /**
     * 获取收藏的商品列表
     *
     * @param baseDate
     */
    public void getGoodsToCollectList(int page, int pageSize,final String flagId, final HttpCallBack baseDate) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;

        //收藏
        final String url = "https://www.store.example/user/?act=collection_list&collection_cat=0&json=1&requests=app" +
                "&pageSize="+pageSize+"&page="+page;
        HttpUtil.get(url,null, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                System.out.println(s);

                try {
                    // The body is parsed twice: first by hand into goods entries, then by Gson
                    // into the whole bean. The hand-parsed list replaces the Gson list at
                    // setGlist, since goods_list arrives as a JSON object keyed per item rather
                    // than as an array.
                    ArrayList<GoodsToCollectListBean.GoodslBean> goodslBeanList = jsonToObject(s);
                    Gson gson = UILApplication.getInstance().gson;
                    GoodsToCollectListBean goodsInfobean = gson.fromJson(s, GoodsToCollectListBean.class);
                    GoodsToCollectListBean.GoodsListBean goodsListBean = goodsInfobean.getGoods_list();
                    if (goodsListBean == null) {
                        goodsListBean = new GoodsToCollectListBean.GoodsListBean();
                        ArrayList<GoodsToCollectListBean.GoodslBean> goodsList = new ArrayList<>();
                        goodsListBean.setGlist(goodsList);
                    }
                    // This puts the hand-built entries into the bean's goods list; when goods_list
                    // was absent or not an object, jsonToObject returns an empty list.
                    goodsListBean.setGlist(goodslBeanList);
                    responseBean.data = goodsInfobean;
                    // The bean is cached before the callback runs, so a listener that reads the
                    // cache from onSuccess already sees this page.
                    collectCatch.put(url, goodsInfobean);
                    baseDate.onSuccess(responseBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseDate.onError(responseBean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    baseDate.onError(responseBean);
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                responseBean.code = i;
                responseBean.errorMsg = s;
                responseBean.headers = headers;
                baseDate.onError(responseBean);
            }
        });
    }
    /**
     * 解析json字符串
     */
    public ArrayList<GoodsToCollectListBean.GoodslBean> jsonToObject(String jsons) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsons);

        ArrayList<GoodsToCollectListBean.GoodslBean> goodslBeanl = new ArrayList<>();
        if(jsonObject.has("goods_list")&&jsonObject.get("goods_list") instanceof JSONObject){
            JSONObject goods_list = jsonObject.getJSONObject("goods_list");
            // The map keys themselves are not stored; only each value object is converted, in the
            // iterator's order.
            Iterator<?> keys = goods_list.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                JSONObject bean = goods_list.getJSONObject(key);
                // price_type and sales_popular are nested objects, so each is copied into its own
                // small bean before being attached to the goods entry.
                JSONObject pt = bean.getJSONObject("price_type");
                String show_price = pt.getString("show_price");
                String type = pt.getString("type");
                GoodsToCollectListBean.PriceTypeBean priceTypeBean = new GoodsToCollectListBean.PriceTypeBean();
                priceTypeBean.setShow_price(show_price);
                priceTypeBean.setType(type);

                JSONObject sp = bean.getJSONObject("sales_popular");
                String sales = sp.getString("sales");
                String popularity = sp.getString("popularity");
                GoodsToCollectListBean.SalesPopularBean salesPopularBean = new GoodsToCollectListBean.SalesPopularBean();
                salesPopularBean.setPopularity(popularity);
                salesPopularBean.setSales(sales);

                String goods_thumb_1_576_382 = bean.getString("goods_thumb_1_576_382");
                String promote_start_date = bean.getString("promote_start_date");
                String goods_link = bean.getString("goods_link");
                String goods_name = bean.getString("goods_name");
                String goods_thumb_1_290_192 = bean.getString("goods_thumb_1_290_192");
                String effect_price = bean.getString("effect_price");
                String promote_price = bean.getString("promote_price");
                String goods_thumb_345_229 = bean.getString("goods_thumb_345_229");
                String commentcount = bean.getString("commentcount");
                String shop_price = bean.getString("shop_price");
                // The item-level "sales" and "popularity" are read separately from the copies
                // inside sales_popular, hence the suffixed local names.
                String sales1 = bean.getString("sales");
                String sold_count = bean.getString("sold_count");
                String relation_goods = bean.getString("relation_goods");
                String activity_type = bean.getString("activity_type");
                String pinyin = bean.getString("pinyin");
                String popularity1 = bean.getString("popularity");
                String click_count = bean.getString("click_count");
                String promote_end_date = bean.getString("promote_end_date");
                String goods_sn = bean.getString("goods_sn");
                String shopprice = bean.getString("shopprice");
                String user_price = bean.getString("user_price");
                String org_price = bean.getString("org_price");
                String url = bean.getString("url");
                String is_on_sale = bean.getString("is_on_sale");
                String goods_thumb_1 = bean.getString("goods_thumb_1");
                String goods_thumb_576_382 = bean.getString("goods_thumb_576_382");
                String market_price = bean.getString("market_price");
                String goods_thumb_290_192 = bean.getString("goods_thumb_290_192");
                String goods_id = bean.getString("goods_id");
                String goods_thumb_1_345_229 = bean.getString("goods_thumb_1_345_229");
                String comment_num = bean.getString("comment_num");
                String add_time = bean.getString("add_time");
                String goods_thumb = bean.getString("goods_thumb");
                String is_attention = bean.getString("is_attention");
                String style_id = bean.getString("style_id");
                String rec_id = bean.getString("rec_id");
                GoodsToCollectListBean.GoodslBean goodslBean = new GoodsToCollectListBean.GoodslBean();
                goodslBean.setActivity_type(activity_type);
                goodslBean.setAdd_time(add_time);
                goodslBean.setClick_count(click_count);
                goodslBean.setComment_num(comment_num);
                goodslBean.setCommentcount(commentcount);
                goodslBean.setEffect_price(effect_price);
                goodslBean.setGoods_id(goods_id);
                goodslBean.setGoods_link(goods_link);
                goodslBean.setGoods_sn(goods_sn);
                goodslBean.setGoods_thumb(goods_thumb);
                goodslBean.setGoods_thumb_1(goods_thumb_1_345_229);
                goodslBean.setGoods_thumb_1_290_192(goods_thumb_1_290_192);
                goodslBean.setGoods_thumb_1_345_229(goods_thumb_1_345_229);
                goodslBean.setGoods_thumb_1_576_382(goods_thumb_1_576_382);
                goodslBean.setGoods_thumb_290_192(goods_thumb_290_192);
                goodslBean.setGoods_thumb_345_229(goods_thumb_345_229);
                goodslBean.setGoods_thumb_576_382(goods_thumb_576_382);
                goodslBean.setIs_attention(is_attention);
                goodslBean.setIs_on_sale(is_on_sale);
                goodslBean.setMarket_price(market_price);
                goodslBean.setOrg_price(org_price);
                goodslBean.setPinyin(pinyin);
                goodslBean.setPopularity(popularity1);
                goodslBean.setPrice_type(priceTypeBean);
                goodslBean.setPromote_end_date(promote_end_date);
                goodslBean.setPromote_price(promote_price);
                goodslBean.setPromote_start_date(promote_start_date);
                goodslBean.setRec_id(rec_id);
                goodslBean.setRelation_goods(relation_goods);
                goodslBean.setSales(sales1);
                goodslBean.setSales_popular(salesPopularBean);
                goodslBean.setShop_price(shop_price);
                goodslBean.setShopprice(shopprice);
                goodslBean.setSold_count(sold_count);
                goodslBean.setStyle_id(style_id);
                goodslBean.setUrl(url);
                // This runs after the earlier setGoods_thumb_1 call, so the value read from
                // "goods_thumb_1" is the one that remains on the entry.
                goodslBean.setGoods_thumb_1(goods_thumb_1);
                goodslBean.setUser_price(user_price);
                goodslBean.setGoods_name(goods_name);

                goodslBeanl.add(goodslBean);

            }
            // This prints the number of keys in goods_list, which equals the number of entries
            // added when no exception was thrown.
            System.out.println(goods_list.length());
        }
        // The result is a new list on each call, so callers may change it freely.
        return goodslBeanl;
    }

    /**
     * 是否收藏
     *
     * @param id
     */
    public void getIscollect(String id,String userId,final String flagId,final HttpCallBack baseDate) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        String url = "";
        // The user_id parameter is sent only when userId is non-null; otherwise only the goods id
        // is sent in gid.
        if(userId!=null){
            url = "https://www.store.example/mll_api/api/app_igcollect?gid=" + id+"&user_id="+ userId;
        } else {
            url = "https://www.store.example/mll_api/api/app_igcollect?gid=" + id;
        }

        HttpUtil.get(url,null, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
                System.out.println("response:"+response);
                System.out.println("statusCode:"+statusCode);
				// A null body, an empty body, and the literal text "null" are all treated as a
				// failed check and go to onError with the fixed message, just like a 502 status.
				if(null != response && !"".equals(response)&&!"null".equals(response)){
					if (statusCode != 502) {
						Gson gson = UILApplication.getInstance().gson;
						// The body is a JSON array, so a TypeToken is needed to give Gson the
						// element type that erasure would otherwise lose; data ends up as an
						// ArrayList of JsonBean.MyJson.
						ArrayList<JsonBean.MyJson> JSON = gson.fromJson(response, new TypeToken<ArrayList<JsonBean.MyJson>>() {}.getType());
						responseBean.data = JSON;
						baseDate.onSuccess(responseBean);
					} else {
						responseBean.code = statusCode;
						// The fixed message means that checking whether the item is collected
						// failed; it is the same in both error branches, so only code and headers
						// tell the two apart.
						responseBean.errorMsg = "检测是否收藏异常";
						responseBean.headers = headers;
						baseDate.onError(responseBean);
					}
				} else{
					responseBean.code = statusCode;
					responseBean.errorMsg = "检测是否收藏异常";
					responseBean.headers = headers;
					baseDate.onError(responseBean);
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                responseBean.code = i;
                responseBean.errorMsg = s;
                responseBean.headers = headers;
                baseDate.onError(responseBean);
			}
		});
    }

    /**
     * 从收藏夹中获取商品列表，更新
     *
     * @param goodIds
     * @param baseDate
     */
    public void updateGoodsList(String goodIds,final String flagId,final HttpCallBack baseDate) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // Builds a wrapper whose param object holds goods_id, and Gson serialises it to JSON; the
        // whole JSON text goes out in the single "data" query parameter.
        GoodPramBean gpramBean = new GoodPramBean();
        GoodPramBean.Param goodPramBean =  new GoodPramBean.Param () ;
        // goodIds is passed through as one string, so any list formatting the service expects must
        // already be done by the caller.
        goodPramBean.setGoods_id(goodIds);
        gpramBean.setParam(goodPramBean);
        Gson gson = UILApplication.getInstance().gson;
        String p = gson.toJson(gpramBean);
        RequestParams params =  new RequestParams();
        params.put("data",p);
        // The trailing "?" is part of the base URL, and the request parameters are added by the
        // HTTP layer.
        String url = "https://www.store.example/solr_api/rule/rule/query.do?";
        HttpUtil.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Gson gson = UILApplication.getInstance().gson;
                // The reply is parsed into UpdataGoodsBean, the same type queryGoodsType uses, so
                // both calls hand the same shape to their callbacks.
                UpdataGoodsBean updataGoodsBean = gson.fromJson(s, UpdataGoodsBean.class);
                responseBean.data = updataGoodsBean;
                baseDate.onSuccess(responseBean);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                responseBean.code = i;
                responseBean.errorMsg = s;
                responseBean.headers = headers;
                baseDate.onError(responseBean);
            }
        });
    }

    /**
     * 查询商品类型
     *
     * @param baseDate
     */
    public void queryGoodsType(final String flagId,final HttpCallBack baseDate) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // Unlike updateGoodsList, goods ids are sent directly as a "goods_id" parameter rather
        // than wrapped in a JSON "data" parameter.
        RequestParams params =  new RequestParams();
        // The id list here is fixed, so every call asks for the same three goods no matter who
        // calls it.
        params.put("goods_id","39526,39528,39529");
        // This request goes to a different host and uses plain http, not the https host used by
        // the other methods.
        String url = "http://test.store.example/solr_api/rule/rule/query.do?";
        HttpUtil.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Gson gson = UILApplication.getInstance().gson;
                // The reply is parsed like updateGoodsList's, so callers tell the two results
                // apart only by the flagId they passed in.
                UpdataGoodsBean updataGoodsBean = gson.fromJson(s, UpdataGoodsBean.class);
                responseBean.data = updataGoodsBean;
                baseDate.onSuccess(responseBean);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                responseBean.code = i;
                responseBean.errorMsg = s;
                responseBean.headers = headers;
                baseDate.onError(responseBean);
            }
        });
    }
}

/*
 * Issues the collection requests: list, add, delete, check and goods-rule query. Each goes through
 * CookieHttpUtils.getAllowingRedirects with a handler class from this package. Each call creates
 * its own ResponseBean tagged with the caller's id, and the handler fills in the data or error and
 * hands it to the HttpCallBack. The class keeps no state between calls. parseGoodsList runs
 * synchronously, and GetCollectListCallback uses it to read the keyed goods map.
 */
package com.solnerio.apis.mllcollect;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.solnerio.apis.mllcollect.bean.GoodPramBean;
import com.solnerio.apis.mllcollect.bean.GoodsToCollectListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.Logger2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectApi {
    /**
     * 收藏列表
     */
    public void getCollectList(int pageNum, int pageSize, final String id, HttpCallBack callback) {
        final ResponseBean response = new ResponseBean();
        // flagId carries the caller's id through to the callback, so one listener can tell apart
        // the replies to several requests.
        response.flagId = id;
        StringBuilder builder = new StringBuilder();
        builder.append("https://www.shop.example/user/?act=collection_list&");
        // pageSize and pageNum are appended without checks. Page 2 of size 20 ends the address
        // with &pageSize=20&page=2, and zero or negative values pass straight to the server.
        builder.append("collection_cat=0&json=1&requests=app")
                .append("&pageSize=").append(pageSize)
                .append("&page=").append(pageNum);
        // No extra params are sent. The list handler keeps this CollectApi so it can call
        // parseGoodsList on the body.
        CookieHttpUtils.getAllowingRedirects(builder.toString(), null, new GetCollectListCallback(this, response, callback));
    }

    /**
     * 删除收藏
     */
    public void deleteFromCollect(String collectId, String id, HttpCallBack callback) {
        final ResponseBean response = new ResponseBean();
        response.flagId = id;
        StringBuilder builder = new StringBuilder();
        // collectId is appended without URL encoding, so it must be a plain id. A null value is
        // appended as the text null.
        builder.append("https://www.shop.example/user/?act=delete_collection").append("&from=app").append("&collection_id=").append(collectId);
        CookieHttpUtils.getAllowingRedirects(builder.toString(), null, new DeleteCollectCallback(this, response, callback));
    }

    /**
     * 添加收藏
     */
    public void addToCollect(String goodsId, String id, HttpCallBack callback) {
        ResponseBean response = new ResponseBean();
        response.flagId = id;

        StringBuilder sbUrl = new StringBuilder();
        // goodsId is appended the same way, unencoded.
        sbUrl.append("https://www.shop.example/add_cart/?step=insertGoodsToCollect").append("&goodsId=").append(goodsId);

        // The handler parses the reply into a MessageBean.
        CookieHttpUtils.getAllowingRedirects(sbUrl.toString(), null, new AddCollectCallback(this, response, callback));

    }

    /**
     * 解析出商品通过json
     */
    public ArrayList<GoodsToCollectListBean.GoodslBean> parseGoodsList(String response) throws JSONException {
        // Throws JSONException when the text is not a JSON object. GetCollectListCallback catches
        // it and reports an error.
        JSONObject object = new JSONObject(response);
        ArrayList<GoodsToCollectListBean.GoodslBean> goodslists = new ArrayList<GoodsToCollectListBean.GoodslBean>();
        // goods_list is read only when it is a JSON object keyed by entry. If it is missing, an
        // array or any other type, the result is an empty list.
        if (object.has("goods_list") && object.get("goods_list") instanceof JSONObject) {
            JSONObject goodlistObject = object.getJSONObject("goods_list");
            // The keys are used only to reach each entry and are then dropped, so the list follows
            // the order that keys() returns.
            Iterator<?> ite = goodlistObject.keys();
            while (ite.hasNext()) {
                String pageName = ite.next().toString();

                JSONObject goodlistObjbase = goodlistObject.getJSONObject(pageName);
                // price_type, its type string and sales_popular are required. getJSONObject or
                // getString throws if any of them is missing, which fails the whole parse instead
                // of skipping that item.
                JSONObject price_typeObject = goodlistObjbase.getJSONObject("price_type");
                String type = price_typeObject.getString("type");
                GoodsToCollectListBean.PriceTypeBean priceTypeBean = new GoodsToCollectListBean.PriceTypeBean();
                // show_price is optional: optString returns an empty string when it is absent.
                priceTypeBean.show_price = price_typeObject.optString("show_price");
                priceTypeBean.type = type;

                JSONObject sales_popularObj = goodlistObjbase.getJSONObject("sales_popular");
                GoodsToCollectListBean.SalesPopularBean popularBean = new GoodsToCollectListBean.SalesPopularBean();
                popularBean.popularity = sales_popularObj.optString("popularity");
                popularBean.sales = sales_popularObj.optString("sales");
                GoodsToCollectListBean.GoodslBean goods = new GoodsToCollectListBean.GoodslBean();
                // The plain fields are optional in the same way. Each key is copied into the field
                // of the same name, and any value, numbers included, is kept as its string form.
                goods.activity_type = goodlistObjbase.optString("activity_type");
                goods.add_time = goodlistObjbase.optString("add_time");
                goods.click_count = goodlistObjbase.optString("click_count");
                goods.comment_num = goodlistObjbase.optString("comment_num");
                goods.commentcount = goodlistObjbase.optString("commentcount");
                goods.effect_price = goodlistObjbase.optString("effect_price");
                goods.goods_id = goodlistObjbase.optString("goods_id");
                goods.goods_link = goodlistObjbase.optString("goods_link");
                goods.goods_sn = goodlistObjbase.optString("goods_sn");
                goods.goods_thumb = goodlistObjbase.optString("goods_thumb");
                goods.goods_thumb_1 = goodlistObjbase.optString("goods_thumb_1");
                goods.goods_thumb_1_290_192 = goodlistObjbase.optString("goods_thumb_1_290_192");
                goods.goods_thumb_1_345_229 = goodlistObjbase.optString("goods_thumb_1_345_229");
                goods.goods_thumb_1_576_382 = goodlistObjbase.optString("goods_thumb_1_576_382");
                goods.goods_thumb_290_192 = goodlistObjbase.optString("goods_thumb_290_192");
                goods.goods_thumb_345_229 = goodlistObjbase.optString("goods_thumb_345_229");
                goods.goods_thumb_576_382 = goodlistObjbase.optString("goods_thumb_576_382");
                goods.is_attention = goodlistObjbase.optString("is_attention");
                goods.is_on_sale = goodlistObjbase.optString("is_on_sale");
                goods.market_price = goodlistObjbase.optString("market_price");
                goods.org_price = goodlistObjbase.optString("org_price");
                goods.pinyin = goodlistObjbase.optString("pinyin");
                goods.popularity = goodlistObjbase.optString("popularity");
                // The two nested beans built above are attached here.
                goods.price_type = priceTypeBean;
                goods.promote_end_date = goodlistObjbase.optString("promote_end_date");
                goods.promote_price = goodlistObjbase.optString("promote_price");
                goods.promote_start_date = goodlistObjbase.optString("promote_start_date");
                goods.rec_id = goodlistObjbase.optString("rec_id");
                goods.relation_goods = goodlistObjbase.optString("relation_goods");
                goods.sales = goodlistObjbase.optString("sales");
                goods.sales_popular = popularBean;
                goods.shop_price = goodlistObjbase.optString("shop_price");
                goods.shopprice = goodlistObjbase.optString("shopprice");
                goods.sold_count = goodlistObjbase.optString("sold_count");
                goods.style_id = goodlistObjbase.optString("style_id");
                goods.url = goodlistObjbase.optString("url");
                goods.user_price = goodlistObjbase.optString("user_price");
                goods.goods_name = goodlistObjbase.optString("goods_name");
                goodslists.add(goods);
            }
            // The logged key count equals the size of the returned list, since each key either
            // adds one item or aborts the parse.
            Logger2.logVerbose("goods_list.length", String.valueOf(goodlistObject.length()));
        }


        return goodslists;
    }

    /**
     * 检测收藏
     *
     * @param goodsId 商品ID
     */
    public void checkCollect(String goodsId, String userid, String id, HttpCallBack callback) {
        ResponseBean response = new ResponseBean();
        response.flagId = id;
        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append("https://www.shop.example/mll_api/api/app_igcollect").append("?gid=").append(goodsId);
        // userid is optional. Null leaves out user_id, while an empty string still adds the
        // parameter with no value.
        if(userid != null){
            sbUrl.append("&user_id=").append(userid);
        }
       // CheckCollectCallback treats an empty or null body as an error, whatever the status.
       CookieHttpUtils.getAllowingRedirects(sbUrl.toString(), null, new CheckCollectCallback(this, response, callback));
    }

    /**
     * 按商品ID查询规则
     */
    public void queryGoodsRule(String goods_id, String id, HttpCallBack callback) {
        ResponseBean response = new ResponseBean();
        response.flagId = id;
        // Builds the request payload as a GoodPramBean holding a Param with the goods id, then
        // serializes it with the application's shared Gson.
        GoodPramBean bean = new GoodPramBean();
        GoodPramBean.Param param = new GoodPramBean.Param();

        param.goods_id = goods_id;
        bean.param = param;
        Gson gson = UILApplication.getInstance().gson;
        String jsonData = gson.toJson(bean);
        RequestParams paramm = new RequestParams();
        // The JSON travels as the single data parameter, not as a request body.
        paramm.put("data", jsonData);
        // GoodsRuleCallback parses the reply into an UpdataGoodsBean.
        CookieHttpUtils.getAllowingRedirects("http://www.shop.example/solr_api/rule/rule/query.do?", paramm, new GoodsRuleCallback(this, response, callback));

    }
}

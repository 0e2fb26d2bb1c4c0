// Stand-in for the shop's HTTP back end: the goods info that the chat screen's share card and its product
// messages read (www.shop.example moreGoodsRightdetailApi). The hotline ad, the favourite and the chat upload
// are answered by StartRoutes, GoodsRoutes and ChatRoutes.
package backend.routes;

import backend.Request;
import backend.Response;
import backend.Router;
import backend.Routes;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.on("www.shop.example", "GET", "/mll_api/api/moreGoodsRightdetailApi", MessageRoutes::goodsInfo);
    }

    /** {goods_id: {goods_id, goods_name, brand_name, style_name, goods_url, goods_img, show_price, shop_price, ...}}; {} for an unknown id. */
    static Response goodsInfo(Request request) throws Exception {
        String id = request.param("goods_id", "");
        JSONObject goods = GoodsRoutes.goods(id);
        if (goods == null) return Response.json(new JSONObject());
        JSONArray pictures = goods.optJSONArray("pictures");
        JSONObject info = new JSONObject()
                .put("goods_id", id)
                .put("goods_name", goods.optString("goods_name"))
                .put("brand_name", goods.optString("brand_name"))
                .put("style_name", goods.optString("style_name"))
                .put("goods_url", "/goods-" + id + ".html")
                .put("goods_img", pictures != null && pictures.length() > 0 ? pictures.getString(0) : goods.optString("goods_thumb"))
                .put("goods_number", String.valueOf(goods.opt("goods_number")))
                .put("click_count", String.valueOf(goods.opt("click_count")))
                .put("shop_price", goods.optString("shop_price"))
                .put("market_price", goods.optString("market_price"))
                .put("show_price", goods.optString("shop_price"));
        return Response.json(new JSONObject().put(id, info));
    }
}

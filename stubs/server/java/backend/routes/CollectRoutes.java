// Stand-in for the shop's HTTP back end: my collects (the list, paged, and the category/style rows of the
// collected goods) and the model rooms (list with positions, pictures of a suit, detail, like), answered
// from data/goods.json and data/rooms.json and the collects GoodsRoutes keeps per user.
package backend.routes;

import backend.Backend;
import backend.Request;
import backend.Response;
import backend.Router;
import backend.Routes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectRoutes implements Routes {

    @Override
    public void register(Router router) {
        // The collect list shares "/user" with the delete that GoodsRoutes answers; it hands act=collection_list here.
        router.on("www.shop.example", "GET", "/solr_api/rule/rule/query.do", CollectRoutes::rules);
        router.on("www.shop.example", "GET", "/mll_api/api/app_ybj2_list", CollectRoutes::roomList);
        router.on("www.shop.example", "GET", "/mll_api/api/app_ybj2_pic", CollectRoutes::roomPictures);
        router.on("www.shop.example", "GET", "/mll_api/api/app_ybj2_detail", CollectRoutes::roomDetail);
        router.on("www.shop.example", "GET", "/core_api/PushMem/apiSetYbjLikeAdd", CollectRoutes::roomLike);
    }

    /** user act=collection_list pageSize page: {goods_list{<rec_id>:{...}}, collection_all} of the owner's collects. */
    static Response list(Request request) throws Exception {
        String owner = GoodsRoutes.owner(request);
        int size = Integer.parseInt(request.param("pageSize", "50"));
        int page = Integer.parseInt(request.param("page", "1"));
        List<String[]> all = new ArrayList<>();
        if (owner != null) {
            for (Map.Entry<String, Object> entry : GoodsRoutes.collectsOf(owner).entrySet()) {
                all.add(new String[] {entry.getKey(), String.valueOf(entry.getValue())});
            }
        }
        Map<String, Object> times = Backend.data().table("collect_times");
        JSONObject goodsList = new JSONObject();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            String goodsId = all.get(i)[0];
            String recId = all.get(i)[1];
            if (!times.containsKey(recId)) times.put(recId, String.valueOf(System.currentTimeMillis() / 1000));
            JSONObject goods = GoodsRoutes.goods(goodsId);
            if (goods == null) continue;
            goodsList.put(recId, new JSONObject().put("rec_id", recId).put("goods_id", goodsId)
                    .put("goods_name", goods.optString("goods_name")).put("goods_link", "/goods-" + goodsId + ".html")
                    .put("add_time", times.get(recId)).put("goods_thumb", "//image.shop.example/" + goods.optString("goods_thumb"))
                    .put("goods_thumb_576_382", "//image.shop.example/" + goods.optString("goods_thumb")).put("is_on_sale", "1")
                    .put("shop_price", goods.optString("shop_price")).put("effect_price", goods.optString("shop_price"))
                    .put("popularity", goods.optString("click_count")).put("commentcount", String.valueOf(goods.optJSONArray("comments") == null ? 0 : goods.optJSONArray("comments").length()))
                    .put("price_type", new JSONObject().put("type", "1").put("show_price", goods.optString("shop_price")))
                    .put("sales_popular", new JSONObject().put("popularity", goods.optString("click_count")).put("sales", goods.optString("total_sold_count"))));
        }
        return Response.json(new JSONObject().put("goods_list", goodsList).put("collection_all", all.size()));
    }

    /** query.do data={"param":{"goods_id":"a,b"}}: rows[{goodsId, catName, styleName, brandName, TotalSoldCount}]. */
    static Response rules(Request request) throws Exception {
        JSONObject data = new JSONObject(request.param("data", "{}"));
        String ids = data.optJSONObject("param") == null ? "" : data.optJSONObject("param").optString("goods_id");
        JSONArray rows = new JSONArray();
        for (String goodsId : ids.split(",")) {
            JSONObject goods = GoodsRoutes.goods(goodsId.trim());
            if (goods == null) continue;
            rows.put(new JSONObject().put("goodsId", goods.optString("goods_id"))
                    .put("catName", categoryName(Backend.data().array("categories"), goods.optString("cat_id")))
                    .put("styleName", goods.optString("style_name")).put("brandName", goods.optString("brand_name"))
                    .put("TotalSoldCount", goods.optString("total_sold_count")));
        }
        return Response.json(new JSONObject().put("rows", rows));
    }

    /** The name of the category (at any level) with that id, else "其他". */
    static String categoryName(JSONArray categories, String catId) throws Exception {
        for (int i = 0; categories != null && i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            if (catId.equals(category.optString("cat_id"))) return category.optString("cat_name");
            String name = categoryName(category.optJSONArray("children"), catId);
            if (!"其他".equals(name)) return name;
        }
        return "其他";
    }

    /** app_ybj2_list page size: {ybjlist[house with suit[]], ybjpages{total_page, current_page, size}}; positions "lng,lat". */
    static Response roomList(Request request) throws Exception {
        int size = Integer.parseInt(request.param("size", "49"));
        int page = Integer.parseInt(request.param("page", "1"));
        JSONArray rooms = Backend.data().array("rooms");
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rooms.length(), page * size); i++) {
            JSONObject room = rooms.getJSONObject(i);
            JSONArray images = room.optJSONArray("images");
            JSONObject cover = images == null || images.length() == 0 ? new JSONObject() : images.getJSONObject(0);
            JSONObject suit = new JSONObject().put("id", room.optString("ybj_suit_id")).put("expr_id", room.optString("expr_id"))
                    .put("style", room.optString("style")).put("design_text", room.optString("design_text"))
                    .put("user_love_num", String.valueOf(room.optInt("user_love_num") + likesOf(room.optString("ybj_suit_id"))))
                    .put("area", room.optString("area")).put("house_style_name", room.optString("house_style_name"))
                    .put("designer", room.optString("designer")).put("suit_address", room.optString("suit_address"))
                    .put("cover_normalimgutl", cover.optString("normal_img_url")).put("cover_highimgutl", cover.optString("big_img_url"))
                    .put("img_600_400", cover.optString("normal_img_url")).put("img_710_473", cover.optString("normal_img_url"))
                    .put("img_1182_788", cover.optString("big_img_url"));
            list.put(new JSONObject().put("expr_id", room.optString("expr_id")).put("expr_name", room.optString("expr_name"))
                    .put("city_id", room.optString("city_id")).put("city", room.optString("city")).put("district", room.optString("district"))
                    .put("house_id", room.optString("house_id")).put("house_name", room.optString("ybj_house_name"))
                    .put("position", room.optString("position")).put("suit_id", room.optString("ybj_suit_id"))
                    .put("suit", new JSONArray().put(suit)));
        }
        int totalPage = Math.max(1, (rooms.length() + size - 1) / size);
        return Response.json(new JSONObject().put("ybjlist", list)
                .put("ybjpages", new JSONObject().put("total_page", totalPage).put("current_page", page).put("size", size)));
    }

    static JSONObject room(String suitId) {
        return Backend.data().first("rooms", "ybj_suit_id", suitId);
    }

    /** app_ybj2_pic suit_id: [{normal_img_url, big_img_url, sort_num, is_cover}]. */
    static Response roomPictures(Request request) throws Exception {
        JSONObject room = room(request.param("suit_id"));
        JSONArray answer = new JSONArray();
        JSONArray images = room == null ? null : room.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            JSONObject image = images.getJSONObject(i);
            answer.put(new JSONObject().put("normal_img_url", image.optString("normal_img_url")).put("big_img_url", image.optString("big_img_url"))
                    .put("sort_num", String.valueOf(i)).put("is_cover", i == 0 ? "1" : "0").put("img210_210", image.optString("normal_img_url")));
        }
        return Response.json(answer);
    }

    /** app_ybj2_detail suit_id: the suit with its images, brands and goods (each with its category's name). */
    static Response roomDetail(Request request) throws Exception {
        JSONObject room = room(request.param("suit_id"));
        if (room == null) return Response.text(404, "text/plain", "no such suit");
        JSONArray normal = new JSONArray();
        JSONArray big = new JSONArray();
        JSONArray images = room.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            normal.put(images.getJSONObject(i).optString("normal_img_url"));
            big.put(images.getJSONObject(i).optString("big_img_url"));
        }
        JSONArray goodsInfo = new JSONArray();
        JSONArray brands = new JSONArray();
        JSONArray ids = room.optJSONArray("goods_ids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject goods = GoodsRoutes.goods(ids.optString(i));
            if (goods == null) continue;
            goodsInfo.put(new JSONObject().put("goods_id", goods.optString("goods_id")).put("goods_name", goods.optString("goods_name"))
                    .put("goods_img", goods.optString("goods_thumb")).put("img_210", goods.optString("goods_thumb"))
                    .put("img_315", goods.optString("goods_thumb")).put("brand_name", goods.optString("brand_name"))
                    .put("cat_name", categoryName(Backend.data().array("categories"), goods.optString("cat_id")))
                    .put("goods_url", "/goods-" + goods.optString("goods_id") + ".html"));
            if (brands.toString().contains("\"description\":" + JSONObject.quote(goods.optString("brand_name")))) continue;
            brands.put(new JSONObject().put("brand_loge", goods.optString("goods_thumb")).put("description", goods.optString("brand_name"))
                    .put("link", "http://www.shop.example/brand/" + goods.optString("brand_name")).put("img_210", goods.optString("goods_thumb"))
                    .put("img_315", goods.optString("goods_thumb")));
        }
        return Response.json(new JSONObject().put("ybj_suit_id", room.optString("ybj_suit_id")).put("ybj_house_name", room.optString("ybj_house_name"))
                .put("design_text", room.optString("design_text")).put("style", room.optString("style")).put("area", room.optString("area"))
                .put("house_style_name", room.optString("house_style_name")).put("suit_address", room.optString("suit_address"))
                .put("designer", room.optString("designer")).put("position", room.optString("position"))
                .put("user_love_num", String.valueOf(room.optInt("user_love_num") + likesOf(room.optString("ybj_suit_id"))))
                .put("ybj_city", room.optString("city")).put("ybj_district", room.optString("district"))
                .put("normalImgUrl_str", normal).put("bigImgUrl_str", big).put("img_210_210", normal).put("img_315_315", normal)
                .put("brand_info", brands).put("goods_info", goodsInfo));
    }

    static int likesOf(String suitId) {
        Object count = Backend.data().table("room_likes").get(suitId);
        return count == null ? 0 : (Integer) count;
    }

    /** apiSetYbjLikeAdd expr_id (the app sends the suit's id there): counts one like of that suit, {error, msg}. */
    static Response roomLike(Request request) throws Exception {
        String suitId = request.param("expr_id", "");
        if (room(suitId) == null) return Response.json(new JSONObject().put("error", "1").put("msg", "样板间不存在"));
        Backend.data().table("room_likes").put(suitId, likesOf(suitId) + 1);
        return Response.json(new JSONObject().put("error", "0").put("msg", "点赞成功"));
    }
}

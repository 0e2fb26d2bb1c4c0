// Stand-in for the shop's HTTP back end: the goods page (goods page, tariff, sales, bonus, transport fee, stock,
// cart, add to cart, regions, SMS experience-store address, third-shop bonus, spec, comments, likes, collects).
package backend.routes;

import backend.Backend;
import backend.Data;
import backend.Request;
import backend.Response;
import backend.Router;
import backend.Routes;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsRoutes implements Routes {
    static final String IMAGE_HOST = "http://image.shop.example/";

    @Override
    public void register(Router router) {
        router.on("m.shop.example", "GET", "/app_json/category-jiantinggui/goods-*", GoodsRoutes::goodsPage);
        router.on("m.shop.example", "GET", "/mll_api/api/goods_tariff", GoodsRoutes::tariff);
        router.on("m.shop.example", "GET", "/mem_ajax", GoodsRoutes::salesNumber);
        router.on("m.shop.example", "GET", "/mob_api/bonus_show", GoodsRoutes::bonus);
        router.on("m.shop.example", "GET", "/mll_api/api/goods_transfee", GoodsRoutes::transportFee);
        router.on("m.shop.example", "GET", "/ajax_goods", GoodsRoutes::delivery);
        router.on("m.shop.example", "GET", "/mll_api/api/goods_stock", GoodsRoutes::stock);
        router.on("m.shop.example", "GET", "/mll_api/api/cart_info", GoodsRoutes::cart);
        router.on("m.shop.example", "GET", "/ajax_flow", GoodsRoutes::addToCart);
        router.on("m.shop.example", "GET", "/mll_api/api/region_info", GoodsRoutes::regions);
        router.on("m.shop.example", "GET", "/mll_api/ajax_ajax.html", GoodsRoutes::smsStores);
        router.on("m.shop.example", "GET", "/solr_api/jmll/expr/getExprAddr.do", GoodsRoutes::checkStorePhone);
        router.on("www.shop.example", "GET", "/dubbo_api/mll/MessageSend/appExprAddr", GoodsRoutes::sendStoreAddress);
        router.on("m.shop.example", "GET", "/add_cart", GoodsRoutes::thirdBonus);
        router.on("m.shop.example", "GET", "/dubbo_api/user/personCenter/bindingThirdMobile", GoodsRoutes::bindMobile);
        router.on("www.shop.example", "GET", "/mll_api/api/goods_spec", GoodsRoutes::spec);
        router.on("www.shop.example", "GET", "/mll_api/api/goods_comment", GoodsRoutes::comments);
        router.on("m.shop.example", "GET", "/ajax_ajax", GoodsRoutes::like);
        router.on("www.shop.example", "GET", "/add_cart", GoodsRoutes::collect);
        router.on("www.shop.example", "GET", "/mll_api/api/app_igcollect", GoodsRoutes::collectIds);
        router.on("www.shop.example", "GET", "/user", GoodsRoutes::removeCollect);
    }

    static JSONObject goods(String id) {
        return Backend.data().first("goods", "goods_id", id);
    }

    /** The page extras of a goods (promotion, coupons, suits, variants), or an empty object. */
    static JSONObject extras(String id) {
        JSONObject all = Backend.data().object("goods_pages");
        JSONObject page = id == null ? null : all.optJSONObject(id);
        return page == null ? new JSONObject() : page;
    }

    /** The user logged in on the request's session, else the session id, else null. */
    static String owner(Request request) {
        JSONObject user = Backend.data().userOf(request);
        if (user != null) return "user:" + user.optString("user_id");
        String session = request.cookies.get("ECS_ID");
        return session == null ? null : "session:" + session;
    }

    static JSONObject error(int code, String msg) throws Exception {
        return new JSONObject().put("error", code).put("msg", msg);
    }

    /** app_json goods-<id>.html: mainGoods with images, prices, variants, group-buy end; pictures; suits; VR address; brand ads. */
    static Response goodsPage(Request request) throws Exception {
        String id = request.path.replaceAll(".*goods-(\\w+)\\.html$", "$1");
        JSONObject goods = goods(id);
        if (goods == null) return Response.text(404, "text/html; charset=utf-8", "<html><title>404</title></html>");
        JSONObject extras = extras(id);
        JSONArray pictures = goods.optJSONArray("pictures");
        JSONArray appImages = new JSONArray();
        JSONArray pictureItems = new JSONArray();
        for (int i = 0; pictures != null && i < pictures.length(); i++) {
            appImages.put(IMAGE_HOST + pictures.getString(i));
            pictureItems.put(new JSONObject().put("img_url", pictures.getString(i)));
        }
        JSONObject main = new JSONObject()
                .put("goods_id", id)
                .put("goods_title_name", goods.optString("goods_name"))
                .put("goods_title_brand", goods.optString("brand_name"))
                .put("goods_title_style", goods.optString("style_name"))
                .put("goods_url", "/goods-" + id + ".html")
                .put("goods_unitname", "件")
                .put("is_xiajia", "0")
                .put("is_dingzhi", "0")
                .put("shop_id", "0")
                .put("shop_price", goods.optString("shop_price"))
                .put("effect_price", extras.optString("effect_price", goods.optString("shop_price")))
                .put("effect_price_type", extras.optString("effect_price_type", ""))
                .put("hdimg", pictures == null ? new JSONArray() : pictures);
        if (extras.has("group_buy_end_time")) main.put("isGroupBuy", "true").put("groupBuyEndTime", extras.getString("group_buy_end_time"));
        JSONArray variants = extras.optJSONArray("variants");
        if (variants != null) {
            JSONObject types = new JSONObject(), colors = new JSONObject(), materials = new JSONObject();
            for (int i = 0; i < variants.length(); i++) {
                JSONObject variant = variants.getJSONObject(i);
                addOption(types, variant.optString("type"));
                addOption(colors, variant.optString("color"));
                addOption(materials, variant.optString("material"));
                if (id.equals(variant.optString("id"))) {
                    main.put("attr_types_checked", variant.optString("type")).put("attr_colors_checked", variant.optString("color"))
                            .put("attr_materials_checked", variant.optString("material"));
                }
            }
            JSONObject attrs = new JSONObject().put("mainGoodsId", id).put("goods", variants)
                    .put("current_attr", main.optString("attr_types_checked")).put("current_color", main.optString("attr_colors_checked"))
                    .put("current_material", main.optString("attr_materials_checked"));
            main.put("attr_types", types).put("attr_colors", colors).put("attr_materials", materials).put("attr_json", attrs.toString());
        }
        JSONObject page = new JSONObject().put("mainGoods", main).put("app_hd_imgs", appImages).put("pictures", pictureItems)
                .put("is_can_buy", goods.optInt("goods_number") > 0 ? "0" : "1").put("can_direct_buy", extras.optString("can_direct_buy", "0"))
                .put("expr_button", new JSONArray().put(new JSONObject().put("ad_order", "2").put("desc", "免费获取地址")));
        if (extras.has("brand_ad")) page.put("brand_ad", extras.getJSONArray("brand_ad"));
        if (extras.has("vr_address")) page.put("address_info", new JSONObject().put("vr_address", extras.getString("vr_address")));
        JSONArray suits = extras.optJSONArray("suits");
        if (suits != null) {
            JSONArray favorable = new JSONArray();
            for (int i = 0; i < suits.length(); i++) {
                JSONObject suit = suits.getJSONObject(i);
                JSONArray sons = new JSONArray();
                JSONArray ids = suit.getJSONArray("son_goods");
                for (int j = 0; j < ids.length(); j++) {
                    JSONObject son = goods(ids.getString(j));
                    sons.put(new JSONObject().put("goods_id", son.optString("goods_id")).put("goods_name", son.optString("goods_name"))
                            .put("effect_price", son.optString("shop_price")).put("goods_number", "1").put("goods_unitname", "件")
                            .put("goods_thumb", son.optString("goods_thumb")));
                }
                favorable.put(new JSONObject(suit.toString()).put("son_goods", sons));
            }
            page.put("favorableSuit", favorable);
        }
        return Response.json(page);
    }

    private static void addOption(JSONObject options, String value) throws Exception {
        for (Iterator<String> keys = options.keys(); keys.hasNext(); ) {
            if (options.getString(keys.next()).equals(value)) return;
        }
        options.put(String.valueOf(options.length()), value);
    }

    /** goods_tariff: effect price and subtitle per goods, and the promotions. */
    static Response tariff(Request request) throws Exception {
        String id = request.param("goods_id");
        JSONObject goods = goods(id);
        if (goods == null) return Response.json(new JSONObject());
        JSONObject extras = extras(id);
        JSONObject item = new JSONObject().put("effect_price", extras.optString("effect_price", goods.optString("shop_price")))
                .put("goods_sub_title", extras.optString("sub_title", "")).put("goods_sub_title_link", extras.optString("sub_title_link", ""));
        JSONArray activities = extras.optJSONArray("activities");
        return Response.json(new JSONObject().put("goods", new JSONObject().put(id, item))
                .put("subActivity", activities == null ? new JSONArray() : activities));
    }

    /** mem_ajax act=sales_num_ids id=_<id>_: {result:{sale_num:[{goods_id, num}]}}. */
    static Response salesNumber(Request request) throws Exception {
        JSONArray numbers = new JSONArray();
        for (String id : request.param("id", "").split("_")) {
            JSONObject goods = id.isEmpty() ? null : goods(id);
            if (goods != null) numbers.put(new JSONObject().put("goods_id", id).put("num", String.valueOf(goods.optInt("total_sold_count"))));
        }
        return Response.json(new JSONObject().put("result", new JSONObject().put("sale_num", numbers)));
    }

    /** bonus_show: the coupons of the goods' shop; is_draw "1" for those the logged-in user, or the phone getThirdBonus set, claimed. */
    static Response bonus(Request request) throws Exception {
        JSONArray coupons = extras(request.param("goods_id")).optJSONArray("bonus");
        if (coupons == null) return Response.json(new JSONObject());
        JSONObject user = Backend.data().userOf(request);
        String phone = request.cookies.get("third_bonus_phone");
        JSONArray shown = new JSONArray();
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject coupon = new JSONObject(coupons.getJSONObject(i).toString());
            if (user != null && Backend.data().table("bonus").containsKey("user:" + user.optString("user_id") + ":" + coupon.optString("bonus_type_id"))) coupon.put("is_draw", "1");
            if (phone != null && Backend.data().table("bonus").containsKey(phone + ":" + coupon.optString("bonus_type_id"))) coupon.put("is_draw", "1");
            shown.put(coupon);
        }
        return Response.json(new JSONObject().put("h_is_thirdshop", "0").put("h_bonus_info", shown));
    }

    /** goods_transfee: free delivery above 1000 a piece, else 50. */
    static Response transportFee(Request request) throws Exception {
        JSONObject goods = goods(request.param("goods_id"));
        if (goods == null) return Response.json(new JSONObject());
        boolean free = Double.parseDouble(goods.optString("shop_price", "0")) >= 1000;
        return Response.json(new JSONObject().put("transfee", free ? "0" : "50").put("is_postfree", free ? "1" : "0")
                .put("goods_transfee", new JSONObject()).put("isSupportInstall", 0).put("limit_sale", ""));
    }

    /** A region delivers when it lies in the region tree. */
    static boolean knownRegion(String id) {
        return id != null && Backend.data().array("regions").toString().contains("\"" + id + "\"");
    }

    /** ajax_goods act=expr_relative_goods_list: whether the chosen region is delivered to. */
    static Response delivery(Request request) throws Exception {
        boolean send = knownRegion(request.param("city_id")) || knownRegion(request.param("province_id"));
        return Response.json(new JSONObject().put("if_could_send", send ? "1" : "0"));
    }

    /** goods_stock: in stock when goods_number is positive. */
    static Response stock(Request request) throws Exception {
        JSONObject goods = goods(request.param("goods_id"));
        boolean inStock = goods != null && goods.optInt("goods_number") > 0;
        return Response.json(new JSONObject().put("Show_type", inStock ? "现货" : "无货").put("Show_content", inStock ? "现货，48小时内发货" : "无货")
                .put("limt_num", "").put("unit", "件"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cartOf(Request request) {
        String owner = owner(request);
        Map<String, Object> carts = Backend.data().table("carts");
        Object cart = carts.get(owner == null ? "guest" : owner);
        if (cart == null) {
            cart = new java.util.LinkedHashMap<String, Integer>();
            carts.put(owner == null ? "guest" : owner, cart);
        }
        return (Map<String, Object>) cart;
    }

    /** cart_info: {goods_list:[{goods_id, goods_number}]}. */
    static Response cart(Request request) throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Object> item : cartOf(request).entrySet()) {
            list.put(new JSONObject().put("goods_id", item.getKey()).put("goods_number", String.valueOf(item.getValue())));
        }
        return Response.json(new JSONObject().put("goods_list", list));
    }

    /** ajax_flow step=add_to_cart_new goods=<id>:<n>: adds to the cart; number is the cart's total. */
    static Response addToCart(Request request) throws Exception {
        String[] goods = request.param("goods", "").split(":");
        JSONObject item = goods(goods[0]);
        if (!"add_to_cart_new".equals(request.param("step")) || item == null) return Response.json(error(1, "商品不存在"));
        int number = goods.length > 1 ? Integer.parseInt(goods[1]) : 1;
        if (number > item.optInt("goods_number")) return Response.json(error(2, "库存不足"));
        Map<String, Object> cart = cartOf(request);
        cart.put(goods[0], (cart.containsKey(goods[0]) ? (Integer) cart.get(goods[0]) : 0) + number);
        int total = 0;
        for (Object n : cart.values()) total += (Integer) n;
        return Response.json(error(0, "").put("number", total).put("needLogin", 0));
    }

    /** region_info: the region tree. */
    static Response regions(Request request) throws Exception {
        return Response.json(new JSONObject().put("result", Backend.data().array("regions")));
    }

    /** ajax_ajax.html act=getSmsExprList: stores by province and city. */
    static Response smsStores(Request request) throws Exception {
        JSONObject provinces = new JSONObject();
        JSONArray regions = Backend.data().array("regions");
        JSONArray stores = Backend.data().array("stores");
        for (int p = 0; p < regions.length(); p++) {
            JSONObject province = regions.getJSONObject(p);
            JSONObject cities = new JSONObject();
            JSONArray subs = province.optJSONArray("subRegion");
            for (int c = 0; subs != null && c < subs.length(); c++) {
                JSONObject city = subs.getJSONObject(c);
                JSONObject exprList = new JSONObject(), addrPos = new JSONObject();
                List<String> sort = new ArrayList<>();
                for (int s = 0; s < stores.length(); s++) {
                    JSONObject store = stores.getJSONObject(s);
                    if (!city.optString("regionValue").equals(store.optString("city_id"))) continue;
                    sort.add(store.optString("expr_id"));
                    exprList.put(store.optString("expr_id"), store.optString("expr_name"));
                    addrPos.put(store.optString("expr_id"), new JSONObject().put("addr", store.optString("addr"))
                            .put("pos", store.optString("coordinates")).put("distance", ""));
                }
                if (sort.isEmpty()) continue;
                JSONObject known = Backend.data().first("cities", "i", city.optString("regionValue"));
                cities.put(city.optString("regionValue"), new JSONObject().put("cityName", city.optString("regionName"))
                        .put("cityPinyin", known == null ? "" : known.optString("p")).put("exprSort", String.join(",", sort))
                        .put("isDefault", "0").put("exprList", exprList).put("addr_pos", addrPos));
            }
            if (cities.length() > 0) provinces.put(province.optString("regionValue"), new JSONObject().put("provinceName", province.optString("regionName")).put("cityList", cities));
        }
        return Response.json(provinces);
    }

    static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** getExprAddr.do: checks the store and the phone before the address is sent. */
    static Response checkStorePhone(Request request) throws Exception {
        if (Backend.data().first("stores", "expr_id", request.param("expr_id")) == null) return Response.json(error(1, "体验馆不存在"));
        if (!isMobile(request.param("mobile"))) return Response.json(error(1, "手机号码不正确"));
        return Response.json(error(0, ""));
    }

    /** appExprAddr: sends the store's address to the phone (kept in the sms table). */
    static Response sendStoreAddress(Request request) throws Exception {
        JSONObject store = Backend.data().first("stores", "expr_id", request.param("expr_id"));
        if (store == null || !isMobile(request.param("mobile"))) return Response.json(error(1, "发送失败"));
        Backend.data().table("sms").put(request.param("mobile"), store.optString("expr_name") + " " + store.optString("addr"));
        return Response.json(error(0, "地址已发送到您的手机"));
    }

    /**
     * add_cart step=checkThirdBonus: a logged-in user claims the coupon at once (error 0), a visitor is asked for a phone
     * (error 2); step=getThirdBonus: a coupon claimed with the phone and its SMS code.
     */
    static Response thirdBonus(Request request) throws Exception {
        JSONObject pack = pack(request.param("submitThirdBonusPack", "{}"));
        if ("checkThirdBonus".equals(request.param("step"))) {
            if (!pack.has("bonus_type")) return Response.json(error(1, "优惠券不存在"));
            JSONObject user = Backend.data().userOf(request);
            if (user == null) return Response.json(error(2, "请用手机号领取"));
            Backend.data().table("bonus").put("user:" + user.optString("user_id") + ":" + pack.optString("bonus_type"), pack.optString("shop_id"));
            return Response.json(error(0, ""));
        }
        if (!"getThirdBonus".equals(request.param("step"))) return Response.json(error(1, "未知操作"));
        String mobile = pack.optString("mobile");
        if (!Backend.data().useCaptcha("sms:" + mobile, pack.optString("captcha"))) return Response.json(error(1, "验证码错误"));
        Backend.data().table("bonus").put(mobile + ":" + pack.optString("bonus_type"), pack.optString("shop_id"));
        return Response.json(error(0, "领取成功")).cookie("third_bonus_phone", mobile, null);
    }

    /** submitThirdBonusPack as the app writes it: {key:value,...}, quoted (getThirdBonus) or not (checkThirdBonus), values may hold spaces. */
    static JSONObject pack(String text) throws Exception {
        JSONObject pack = new JSONObject();
        for (String pair : text.replaceAll("^\\{|\\}$", "").split(",")) {
            String[] entry = pair.replace("\"", "").split(":", 2);
            if (entry.length == 2) pack.put(entry[0].trim(), entry[1].trim());
        }
        return pack;
    }

    /** bindingThirdMobile: binds a phone to the user of that name (their bound_phone); error 1 when another user has bound it. */
    static Response bindMobile(Request request) throws Exception {
        JSONObject user = Backend.data().first("users", "userName", request.param("username"));
        if (user == null || !isMobile(request.param("mobile"))) return Response.json(error(2, "绑定失败"));
        for (JSONObject holder : Backend.data().find("users", "bound_phone", request.param("mobile"))) {
            if (holder != user) return Response.json(error(1, "该号码已被使用"));
        }
        user.put("bound_phone", request.param("mobile"));
        return Response.json(error(0, "绑定成功"));
    }

    /** goods_spec: {count, properties}. */
    static Response spec(Request request) throws Exception {
        JSONObject goods = goods(request.param("goods_id"));
        JSONArray properties = goods == null ? new JSONArray() : goods.optJSONArray("properties");
        return Response.json(new JSONObject().put("count", String.valueOf(properties.length())).put("properties", properties));
    }

    static String level(int rank) {
        return rank >= 4 ? "high" : rank == 3 ? "middle" : "low";
    }

    /** goods_comment: one page (limit_start offset, limit_end count) of the comments at a slash level. */
    static Response comments(Request request) throws Exception {
        JSONObject goods = goods(request.param("goods_id"));
        JSONArray all = goods == null ? new JSONArray() : goods.optJSONArray("comments");
        String slash = request.param("slash", "");
        int start = Integer.parseInt(request.param("limit_start", "0"));
        int count = Integer.parseInt(request.param("limit_end", "20"));
        int high = 0, middle = 0, low = 0, shows = 0;
        JSONArray picked = new JSONArray(), pictures = new JSONArray();
        Map<String, Object> likes = Backend.data().table("comment_likes");
        for (int i = 0; i < all.length(); i++) {
            JSONObject comment = all.getJSONObject(i);
            JSONArray pics = comment.optJSONArray("pics");
            boolean hasPics = pics != null && pics.length() > 0;
            String level = level(comment.optInt("comment_rank"));
            if ("high".equals(level)) high++;
            else if ("middle".equals(level)) middle++;
            else low++;
            if (hasPics) shows++;
            JSONArray imgs = new JSONArray(), picList = new JSONArray();
            for (int j = 0; hasPics && j < pics.length(); j++) {
                imgs.put(IMAGE_HOST + pics.getString(j));
                picList.put(new JSONObject().put("img", IMAGE_HOST + pics.getString(j)).put("url", IMAGE_HOST + pics.getString(j)));
            }
            if (hasPics) pictures.put(new JSONObject().put("comment_id", comment.optString("comment_id")).put("imgs", imgs));
            boolean wanted = slash.isEmpty() || slash.equals(level) || ("only_show".equals(slash) && hasPics);
            if (!wanted) continue;
            picked.put(new JSONObject().put("comment_id", comment.optString("comment_id")).put("user_name", comment.optString("user_name"))
                    .put("content", comment.optString("content")).put("add_time", comment.optString("add_time"))
                    .put("comment_rank", String.valueOf(comment.optInt("comment_rank"))).put("level_id", "1")
                    .put("s_love_count", String.valueOf(likeCount(likes, comment.optString("comment_id"))))
                    .put("imgs", imgs).put("pic_list", picList));
        }
        JSONArray page = new JSONArray();
        for (int i = start; i < picked.length() && i < start + count; i++) page.put(picked.get(i));
        return Response.json(new JSONObject().put("comment_list", page)
                .put("comment_level_count", new JSONObject().put("high", String.valueOf(high)).put("middle", String.valueOf(middle))
                        .put("low", String.valueOf(low)).put("only_show", String.valueOf(shows)))
                .put("xiujia_picture", pictures));
    }

    static int likeCount(Map<String, Object> likes, String commentId) {
        int n = 0;
        for (String key : likes.keySet()) if (key.startsWith(commentId + ":")) n++;
        return n;
    }

    /** ajax_ajax act=ajax_love comment_id: one like per visitor and comment a day (error 3 after that). */
    static Response like(Request request) throws Exception {
        if (!"ajax_love".equals(request.param("act"))) return Response.json(error(1, "未知操作").put("message", "未知操作"));
        String commentId = request.param("comment_id", "");
        String owner = owner(request);
        String key = commentId + ":" + (owner == null ? "guest" : owner) + ":" + LocalDate.now();
        Map<String, Object> likes = Backend.data().table("comment_likes");
        if (likes.containsKey(key)) return Response.json(error(3, "你今天已经点过赞了喔~").put("message", "你今天已经点过赞了喔~"));
        likes.put(key, Boolean.TRUE);
        return Response.json(error(0, "").put("message", ""));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> collectsOf(String owner) {
        Map<String, Object> all = Backend.data().table("collects");
        Object collects = all.get(owner);
        if (collects == null) {
            collects = new java.util.LinkedHashMap<String, String>();
            all.put(owner, collects);
        }
        return (Map<String, Object>) collects;
    }

    /** add_cart step=insertGoodsToCollect goodsId: error "0" added, "3" already collected, "1" not logged in. */
    static Response collect(Request request) throws Exception {
        if (!"insertGoodsToCollect".equals(request.param("step"))) return Response.json(new JSONObject().put("error", "1").put("msg", "未知操作"));
        String owner = owner(request);
        String goodsId = request.param("goodsId");
        if (owner == null) return Response.json(new JSONObject().put("error", "1").put("msg", "请先登录"));
        if (goods(goodsId) == null) return Response.json(new JSONObject().put("error", "2").put("msg", "商品不存在"));
        Map<String, Object> collects = collectsOf(owner);
        if (collects.containsKey(goodsId)) return Response.json(new JSONObject().put("error", "3").put("msg", "该商品已收藏"));
        Map<String, Object> ids = Backend.data().table("collect_ids");
        String recId = String.valueOf(7000 + ids.size() + 1);
        ids.put(recId, owner);
        collects.put(goodsId, recId);
        return Response.json(new JSONObject().put("error", "0").put("msg", "收藏成功"));
    }

    /** app_igcollect gid user_id: [{goods_id, is_collect, rec_id}] for the session's (or the named) user. */
    static Response collectIds(Request request) throws Exception {
        String owner = request.param("user_id", "").isEmpty() || "null".equals(request.param("user_id")) ? owner(request) : "user:" + request.param("user_id");
        JSONArray answer = new JSONArray();
        String goodsId = request.param("gid");
        Object recId = owner == null ? null : collectsOf(owner).get(goodsId);
        answer.put(new JSONObject().put("goods_id", goodsId).put("is_collect", recId == null ? "0" : "1").put("rec_id", recId == null ? "" : recId));
        return Response.json(answer);
    }

    /** user act=delete_collection collection_id: removes the owner's collect with that rec_id (act=collection_list: CollectRoutes.list). */
    static Response removeCollect(Request request) throws Exception {
        if ("collection_list".equals(request.param("act"))) return CollectRoutes.list(request);
        if (!"delete_collection".equals(request.param("act"))) return Response.json(new JSONObject().put("error", "1").put("msg", "未知操作"));
        String owner = owner(request);
        String recId = request.param("collection_id", "");
        if (owner != null) {
            Iterator<Map.Entry<String, Object>> it = collectsOf(owner).entrySet().iterator();
            while (it.hasNext()) {
                if (recId.equals(it.next().getValue())) {
                    it.remove();
                    return Response.json(new JSONObject().put("error", "0").put("msg", "已取消收藏"));
                }
            }
        }
        return Response.json(new JSONObject().put("error", "1").put("msg", "收藏不存在"));
    }
}

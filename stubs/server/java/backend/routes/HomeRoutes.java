// Stand-in for the shop's HTTP back end: the home tab (experience stores by city, flash sale, effect images,
// guess you like, red packet, its flow result, the packages an update offers) and the QR web login, answered
// from data/home.json, stores, rooms, goods and users.
package backend.routes;

import backend.Backend;
import backend.Data;
import backend.Request;
import backend.Response;
import backend.Router;
import backend.Routes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers every route from the Backend data store alone, so results follow whatever data/home.json
 * and the stores, rooms, goods and users tables hold. The red packet and QR login routes keep
 * state across calls in shared tables: claims sit in redpackets keyed by userId:adcode, and a
 * token must first pass validateQr, which records it in qrlogins, before loginToWeb accepts it and
 * writes the outcome to weblogins.
 */
public class HomeRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.get("/mll_api/api/expr_location", HomeRoutes::stores);
        router.get("/core_api/AppYbj/apigetSecInfo", HomeRoutes::seckill);
        router.get("/core_api/AppYbj/apigetImgDetail", HomeRoutes::imageDetail);
        router.get("/app", HomeRoutes::youLike);
        router.get("/mll_api/api/new_goodsTuijian", HomeRoutes::recommend);
        router.get("/mob_api/app_nphb", HomeRoutes::redPacket);
        router.get("/mob_api/app_npzx", request -> Response.json(new JSONObject().put("error", "0").put("result", new JSONObject())));
        router.get("/dubbo_api/mll/userBonu/hasReceiveAppGift.do", HomeRoutes::hasReceived);
        router.get("/dubbo_api/mll/userBonu/receiveAppGiftNew.do", HomeRoutes::receive);
        router.get("/dubbo_api/user/login/validateappQRCodeLogin", HomeRoutes::validateQr);
        router.get("/dubbo_api/user/login/appQRCodeLoginToWeb", HomeRoutes::loginToWeb);
        router.get("/download/*", HomeRoutes::apk);
    }

    /** [{expr_id, expr_name, city, expr_address, addr, coordinates "lng,lat", expr_img, phone, is_demo, city_id}]: the stores of cityId. */
    static Response stores(Request request) throws Exception {
        return Response.json(new JSONArray(Backend.data().find("stores", "city_id", request.param("cityId", ""))));
    }

    /** {error "0", data {title, end_time, title_url, sec_info [{pic_url, skip_url, max_price, discount}]}}. */
    static Response seckill(Request request) throws Exception {
        JSONObject seckill = Backend.data().object("home").getJSONObject("seckill");
        return Response.json(new JSONObject().put("error", "0").put("data", seckill));
    }

    /** {error "0", msg {normal_img_url, big_img_url, ybj_suit_id}} for an image of a model room; error "1" for an unknown img_id. */
    static Response imageDetail(Request request) throws Exception {
        String imgId = request.param("img_id", "");
        JSONArray rooms = Backend.data().array("rooms");
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject room = rooms.getJSONObject(i);
            JSONArray images = room.optJSONArray("images");
            for (int j = 0; images != null && j < images.length(); j++) {
                JSONObject image = images.getJSONObject(j);
                if (imgId.equals(image.optString("img_id"))) {
                    JSONObject msg = new JSONObject().put("normal_img_url", image.optString("normal_img_url"))
                            .put("big_img_url", image.optString("big_img_url")).put("ybj_suit_id", room.optString("ybj_suit_id"));
                    return Response.json(new JSONObject().put("error", "0").put("msg", msg));
                }
            }
        }
        return Response.json(new JSONObject().put("error", "1").put("msg", "图片不存在"));
    }

    /**
     * Guess you like, paged: {page_info {current_page, totalpage}, rows [goods]}. pageSize and startPage
     * (1-based) page the goods; a goods_id leaves that goods out (similar goods of a goods page).
     */
    static Response youLike(Request request) throws Exception {
        int size = Integer.parseInt(request.param("pageSize", "20"));
        int page = Integer.parseInt(request.param("startPage", "1"));
        String except = request.param("goods_id", "");
        List<JSONObject> goods = new ArrayList<>();
        JSONArray all = Backend.data().array("goods");
        for (int i = 0; i < all.length(); i++) {
            if (!except.equals(all.getJSONObject(i).optString("goods_id"))) goods.add(all.getJSONObject(i));
        }
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(goods.size(), page * size); i++) {
            JSONObject item = goods.get(i);
            rows.put(new JSONObject().put("goods_id", item.optString("goods_id")).put("goods_name", item.optString("goods_name"))
                    .put("goods_price", item.optString("shop_price")).put("goods_thumb_1", item.optString("goods_thumb"))
                    .put("goods_thumb__2", "").put("picture", item.optString("goods_thumb"))
                    .put("brand", item.optString("brand_name")).put("style", item.optString("style_name"))
                    .put("goods_total_sale", item.optString("total_sold_count")));
        }
        int pages = Math.max(1, (goods.size() + size - 1) / size);
        JSONObject pageInfo = new JSONObject().put("current_page", String.valueOf(page)).put("totalpage", String.valueOf(pages));
        return Response.json(new JSONObject().put("page_info", pageInfo).put("rows", rows));
    }

    /** [{tuijian [goods]}]: goods of the model rooms that hold goods_id, that goods left out. */
    static Response recommend(Request request) throws Exception {
        String goodsId = request.param("goods_id", "");
        Data data = Backend.data();
        JSONArray groups = new JSONArray();
        JSONArray rooms = data.array("rooms");
        for (int i = 0; i < rooms.length(); i++) {
            JSONArray ids = rooms.getJSONObject(i).optJSONArray("goods_ids");
            if (ids == null || !ids.toString().contains("\"" + goodsId + "\"")) continue;
            JSONArray tuijian = new JSONArray();
            for (int j = 0; j < ids.length(); j++) {
                JSONObject item = data.first("goods", "goods_id", ids.getString(j));
                if (item == null || goodsId.equals(ids.getString(j))) continue;
                tuijian.put(new JSONObject().put("goods_id", item.optString("goods_id")).put("goods_name", item.optString("goods_name"))
                        .put("brand_name", item.optString("brand_name")).put("style_name", item.optString("style_name"))
                        .put("effect_price", item.optString("shop_price")).put("total_sold_count", item.optString("total_sold_count"))
                        .put("goods_thumb", item.optString("goods_thumb")).put("goods_thumb_345_229", item.optString("goods_thumb")));
            }
            groups.put(new JSONObject().put("tuijian", tuijian));
        }
        return Response.json(groups);
    }

    /** {error "0", result {type_value, tk_url, tk_success_res, ad_code}}: the red packet on offer. */
    static Response redPacket(Request request) throws Exception {
        JSONObject packet = Backend.data().object("home").getJSONObject("redpacket");
        JSONObject result = new JSONObject();
        for (String field : new String[] {"type_value", "tk_url", "tk_success_res", "ad_code"}) result.put(field, packet.optString(field));
        return Response.json(new JSONObject().put("error", "0").put("result", result));
    }

    /** {error 0|1, msg}: 1 when the user of the session has claimed the packet adcode. */
    static Response hasReceived(Request request) throws Exception {
        JSONObject user = Backend.data().userOf(request);
        String userId = user == null ? "" : user.optString("user_id");
        boolean received = Backend.data().table("redpackets").containsKey(userId + ":" + request.param("adcode", ""));
        return Response.json(new JSONObject().put("error", received ? 1 : 0).put("msg", received ? packet("msg_received") : ""));
    }

    /** Claims ad_code for userId: {error 0, msg} the first time, {error 1, msg} after; error 2 for an unknown user. */
    static Response receive(Request request) throws Exception {
        String userId = request.param("userId", "");
        if (Backend.data().first("users", "user_id", userId) == null) {
            return Response.json(new JSONObject().put("error", 2).put("msg", "用户不存在"));
        }
        Map<String, Object> claims = Backend.data().table("redpackets");
        String key = userId + ":" + request.param("ad_code", "");
        if (claims.containsKey(key)) return Response.json(new JSONObject().put("error", 1).put("msg", packet("msg_received")));
        claims.put(key, request.param("activityType", ""));
        return Response.json(new JSONObject().put("error", 0).put("msg", packet("msg_success")));
    }

    /** The app vouches for a scanned web-login token: {error "0"} for a live token of a known user, else {error "1", msg}. */
    static Response validateQr(Request request) throws Exception {
        JSONObject token = qrToken(request.param("token", ""));
        String msg = null;
        if (Backend.data().first("users", "user_id", request.param("userid", "")) == null) msg = "用户不存在";
        else if (token == null) msg = "二维码无效";
        else if (token.optBoolean("expired")) msg = "二维码已过期";
        if (msg != null) return Response.json(new JSONObject().put("error", "1").put("msg", msg));
        Backend.data().table("qrlogins").put(token.getString("token"), request.param("userid"));
        return Response.json(new JSONObject().put("error", "0").put("msg", "验证成功"));
    }

    /** Confirms (login=true) or refuses the web login of a validated token: {error "0", msg}; the outcome is kept per token. */
    static Response loginToWeb(Request request) throws Exception {
        String token = request.param("token", "");
        Map<String, Object> logins = Backend.data().table("qrlogins");
        if (!logins.containsKey(token)) return Response.json(new JSONObject().put("error", "1").put("msg", "二维码已过期"));
        boolean accept = "true".equals(request.param("login"));
        Backend.data().table("weblogins").put(token, accept ? logins.get(token) : "");
        return Response.json(new JSONObject().put("error", "0").put("msg", accept ? "登录成功" : "已取消登录"));
    }

    /** An app package an update names (data/home.json "apks": file name → size in bytes); 404 for another. */
    static Response apk(Request request) throws Exception {
        JSONObject apks = Backend.data().object("home").getJSONObject("apks");
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (!apks.has(name)) return Response.text(404, "text/plain", "no such package");
        // The body is that many zero bytes rather than an actual package file such as a real
        // download server sends, so only the size a client receives matches.
        return new Response(200, "application/vnd.android.package-archive", new byte[apks.getInt(name)]);
    }

    private static JSONObject qrToken(String token) throws Exception {
        JSONArray all = Backend.data().object("home").getJSONArray("qrlogins");
        for (int i = 0; i < all.length(); i++) {
            if (token.equals(all.getJSONObject(i).optString("token"))) return all.getJSONObject(i);
        }
        return null;
    }

    private static String packet(String field) throws Exception {
        return Backend.data().object("home").getJSONObject("redpacket").optString(field);
    }
}

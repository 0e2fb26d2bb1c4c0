// Stand-in for the shop's HTTP back end: the start path (splash ad and other ad codes, session cookie, token and
// password login, city list, chat guest customer, server time).
package backend.routes;

import backend.Backend;
import backend.Data;
import backend.Request;
import backend.Response;
import backend.Router;
import backend.Routes;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartRoutes implements Routes {
    /** Failed password logins per user name before the picture captcha is asked for. */
    static final int FAILURES_BEFORE_CAPTCHA = 3;

    @Override
    public void register(Router router) {
        router.get("/mll_api/api/ad_common_api", StartRoutes::ads);
        router.get("/ecsid_maker", StartRoutes::session);
        router.post("/dubbo_api/user/login/login_ajax", StartRoutes::login);
        router.get("/mll_api/api/exprListCity", StartRoutes::cities);
        router.on("chat.shop.example", "POST", "/v2/api/customer", StartRoutes::customer);
        router.on("www.baidu.com", null, "/", request -> Response.text(200, "text/html; charset=utf-8", "<html></html>"));
    }

    /** {ad_code: [{src, desc, url, order}]}: the ads under that code; one limited to cities only for a city_id among them. */
    static Response ads(Request request) throws Exception {
        String code = request.param("ad_code", "");
        JSONArray all = Backend.data().object("ads").optJSONArray(code);
        JSONArray ads = new JSONArray();
        String cityId = request.param("city_id");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject ad = all.getJSONObject(i);
            JSONArray cities = ad.optJSONArray("cities");
            if (cities != null && !cities.toString().contains("\"" + cityId + "\"")) continue;
            ads.put(new JSONObject().put("src", ad.optString("src")).put("desc", ad.optString("desc"))
                    .put("url", ad.optString("url")).put("order", ad.optString("order")));
        }
        return Response.json(new JSONObject().put(code, ads));
    }

    /** A new session: Set-Cookie ECS_ID for the domain asked for (default: the host's). */
    static Response session(Request request) throws Exception {
        String id = Backend.data().newSession();
        return Response.json(new JSONObject().put("error", 0)).cookie("ECS_ID", id, request.param("domain", domainOf(request.host)));
    }

    /**
     * Token login (token given, no user name) or login with user name or phone and password, or phone
     * and SMS code (mobileCaptcha, issued under "sms:PHONE"). After FAILURES_BEFORE_CAPTCHA wrong
     * passwords for a name, the answer asks for the picture captcha (chapterFlag 1) until the code
     * issued under "image:ECS_ID" comes with the password. A phone shared by several users answers
     * error 7 with their names. The session is bound to the user (Set-Cookie ECS_ID when it had none).
     * A user whose phone is not their bound_phone gets bindCode 1 (the app offers to bind it), and
     * bindingFlag 1 when that phone is another user's bound_phone (the app then offers to unbind).
     */
    static Response login(Request request) throws Exception {
        Data data = Backend.data();
        String name = request.param("username", "");
        String token = request.param("token", "");
        String smsCode = request.param("mobileCaptcha", "");
        String session = request.cookies.get("ECS_ID");
        boolean newSession = !data.hasSession(session);
        if (newSession) session = data.newSession();

        JSONObject user = null;
        JSONObject answer = new JSONObject().put("error", 1).put("chapterFlag", 0);
        if (name.isEmpty() && !token.isEmpty()) {
            user = data.first("users", "token", token);
            if (user == null) answer.put("msg", "登录已失效，请重新登录");
        } else if (!smsCode.isEmpty()) {
            List<JSONObject> owners = data.find("users", "mobile_phone", name);
            if (!data.useCaptcha("sms:" + name, smsCode)) {
                answer.put("msg", "验证码错误");
            } else if (owners.size() > 1) {
                answer.put("error", 7).put("userName", names(owners)).put("msg", "该手机绑定了多个账号");
            } else if (owners.isEmpty()) {
                answer.put("msg", "该手机号未注册");
            } else {
                user = owners.get(0);
            }
        } else {
            Map<String, Object> failures = data.table("loginFailures");
            int failed = failures.containsKey(name) ? (Integer) failures.get(name) : 0;
            List<JSONObject> owners = data.find("users", "userName", name);
            if (owners.isEmpty()) owners = data.find("users", "mobile_phone", name);
            if (failed >= FAILURES_BEFORE_CAPTCHA && !data.useCaptcha("image:" + session, request.param("captcha"))) {
                answer.put("chapterFlag", 1).put("msg", "请输入正确的图片验证码");
            } else if (owners.size() > 1) {
                answer.put("error", 7).put("userName", names(owners)).put("msg", "该手机绑定了多个账号");
            } else if (owners.isEmpty() || !owners.get(0).optString("password").equals(request.param("password"))) {
                failures.put(name, failed + 1);
                answer.put("msg", "用户名或密码错误");
                if (failed + 1 >= FAILURES_BEFORE_CAPTCHA) answer.put("chapterFlag", 1);
            } else {
                failures.remove(name);
                user = owners.get(0);
            }
        }
        if (user != null) {
            data.login(session, user.optString("user_id"));
            String phone = user.optString("mobile_phone");
            boolean boundElsewhere = false;
            for (JSONObject other : data.find("users", "bound_phone", phone)) boundElsewhere |= other != user;
            answer = new JSONObject().put("error", 0).put("msg", "登录成功").put("chapterFlag", 0)
                    .put("bindCode", !phone.isEmpty() && !phone.equals(user.optString("bound_phone")) ? 1 : 0)
                    .put("bindingFlag", !phone.isEmpty() && boundElsewhere ? 1 : 0);
            for (String field : new String[] {"user_id", "userName", "alias", "avatar", "sex", "mobile_phone", "token"}) {
                answer.put(field, user.optString(field));
            }
        }
        Response response = Response.json(answer);
        return newSession ? response.cookie("ECS_ID", session, domainOf(request.host)) : response;
    }

    /** {city_list: {A..Z: [{i, n, p}]}, host_city_list: [{i, n, p}]}: letters by pinyin, the hot cities apart. */
    static Response cities(Request request) throws Exception {
        JSONArray all = Backend.data().array("cities");
        Map<String, JSONArray> letters = new TreeMap<>();
        JSONArray hot = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject city = all.getJSONObject(i);
            JSONObject item = new JSONObject().put("i", city.getString("i")).put("n", city.getString("n")).put("p", city.getString("p"));
            String letter = city.getString("p").substring(0, 1).toUpperCase();
            if (!letters.containsKey(letter)) letters.put(letter, new JSONArray());
            letters.get(letter).put(item);
            if (city.optBoolean("hot")) hot.put(item);
        }
        return Response.json(new JSONObject().put("city_list", new JSONObject(letters)).put("host_city_list", hot));
    }

    /** Creates or updates the chat customer of userId; answers the stored customer. */
    static Response customer(Request request) throws Exception {
        if (request.json == null || request.json.optString("userId").isEmpty()) {
            return Response.text(400, "application/json; charset=utf-8", new JSONObject().put("code", 400).put("msg", "userId missing").toString());
        }
        Map<String, Object> customers = Backend.data().table("customers");
        JSONObject customer = new JSONObject(request.json.toString());
        customers.put(customer.getString("userId"), customer);
        return Response.json(customer);
    }

    private static String names(List<JSONObject> users) {
        StringBuilder names = new StringBuilder();
        for (JSONObject user : users) names.append(names.length() == 0 ? "" : ",").append(user.optString("userName"));
        return names.toString();
    }

    /** ".shop.example" for "www.shop.example". */
    static String domainOf(String host) {
        String[] labels = host.split("\\.");
        return labels.length < 2 ? host : "." + labels[labels.length - 2] + "." + labels[labels.length - 1];
    }
}

// Stand-in for the shop's HTTP back end: the account (SMS and picture captchas, register, bind phone, find and reset
// password) and the user's own pages (order count, logout, wallet, avatar, nickname and sex, feedback).
// Users come from data/users.json (bound_phone: the phone bound to the account); their e-mail, order counts and wallet from data/accounts.json (by user_id).
package backend.routes;

import backend.Backend;
import backend.Data;
import backend.Request;
import backend.Response;
import backend.Router;
import backend.Routes;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONObject;

public class AccountRoutes implements Routes {
    /** The key pool the app signs SMS requests with (constants.AppConstants.encryptionKeyPool; "key" is 1-based). */
    static final String[] KEY_POOL = {"SolnerioSignKey1", "SolnerioSignKey2", "SolnerioSignKey3", "SolnerioSignKey4", "SolnerioSignKey5"};
    static final String IV = "SolnerioCipherIV";
    /** How far the signed timestamp may be from this server's clock, in seconds. */
    static final long SIGN_WINDOW = 600;

    @Override
    public void register(Router router) {
        router.get("/solr_api/captcha/mobileCaptcha/create_send_captcha.do", AccountRoutes::signedSms);
        router.get("/dubbo_api/mll/mobileCaptcha/create_send_captcha", AccountRoutes::sms);
        router.get("/dubbo_api/mll/mobileCaptcha/create_send_check_captcha", AccountRoutes::checkedSms);
        router.get("/solr_api/captcha/getCaptcha.do", AccountRoutes::picture);
        router.get("/dubbo_api/mll/imgCaptcha/get", AccountRoutes::picture);
        router.get("/dubbo_api/user/register/checkMobile", AccountRoutes::checkMobile);
        router.post("/dubbo_api/user/register/app", AccountRoutes::register);
        router.post("/dubbo_api/user/personCenter/binding", AccountRoutes::bind);
        router.post("/dubbo_api/user/personCenter/unbinding", AccountRoutes::unbind);
        router.post("/dubbo_api/user/personCenter/cancelBindingNotify", AccountRoutes::cancelBindingNotify);
        router.post("/dubbo_api/user/retrievePwd/getUserNamesBind", AccountRoutes::userNames);
        router.post("/dubbo_api/user/retrievePwd/findPwdFormMobile", AccountRoutes::findByMobile);
        router.post("/dubbo_api/user/retrievePwd/findPwdFormEmail", AccountRoutes::findByEmail);
        router.post("/dubbo_api/user/retrievePwd/resetPassword", AccountRoutes::resetPassword);
        router.get("/mob_api/app_order", AccountRoutes::orderCount);
        router.on("m.shop.example", "GET", "/user", AccountRoutes::user);
        router.post("/solr_api/Order/personCenter.do", AccountRoutes::saveBasicInfo);
        router.on("zx.shop.example", "POST", "/user.html", AccountRoutes::changeAvatar);
        router.post("/add_message", AccountRoutes::feedback);
    }

    /**
     * The SMS code with the signature: secrity must be md5(AES(mobile=..&timestamp=.., pool[key-1])) over a
     * timestamp close to this server's time. The code is kept under "sms:PHONE" (Data.captcha reads it).
     */
    static Response signedSms(Request request) throws Exception {
        String phone = request.param("phoneNumber", "");
        String timestamp = request.param("timestamp", "");
        int key;
        try {
            key = Integer.parseInt(request.param("key", "0"));
        } catch (NumberFormatException e) {
            key = 0;
        }
        if (key < 1 || key > KEY_POOL.length || !timestamp.matches("\\d+")
                || Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(timestamp)) > SIGN_WINDOW
                || !sign(String.format("mobile=%s&timestamp=%s", phone, timestamp), KEY_POOL[key - 1]).equalsIgnoreCase(request.param("secrity", ""))) {
            return Response.json(new JSONObject().put("error", 1).put("msg", "签名错误"));
        }
        return sendSms(phone);
    }

    /** The SMS code of the find-password screens (no signature). */
    static Response sms(Request request) throws Exception {
        return sendSms(request.param("phoneNumber", ""));
    }

    /** The SMS code asked for with the session's picture code (captcha, issued under "image:ECS_ID"). */
    static Response checkedSms(Request request) throws Exception {
        if (!Backend.data().useCaptcha("image:" + request.cookies.get("ECS_ID"), request.param("captcha"))) return Response.json(error("图形验证码错误"));
        return sendSms(request.param("phoneNumber", ""));
    }

    private static Response sendSms(String phone) throws Exception {
        if (!phone.matches("1\\d{10}")) return Response.json(new JSONObject().put("error", 1).put("msg", "手机号格式不正确"));
        Backend.data().issueCaptcha("sms:" + phone);
        return Response.json(new JSONObject().put("error", 0).put("msg", "验证码已发送"));
    }

    /** A PNG showing a new code, kept under "image:ECS_ID" (a session is made when the request has none). */
    static Response picture(Request request) throws Exception {
        Data data = Backend.data();
        String session = request.cookies.get("ECS_ID");
        boolean newSession = !data.hasSession(session);
        if (newSession) session = data.newSession();
        String code = data.issueCaptcha("image:" + session);
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF4F0E8));
        g.fillRect(0, 0, 80, 30);
        g.setColor(new Color(0x333333));
        g.drawString(code, 20, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        Response response = new Response(200, "image/png", out.toByteArray());
        return newSession ? response.cookie("ECS_ID", session, StartRoutes.domainOf(request.host)) : response;
    }

    static Response checkMobile(Request request) throws Exception {
        boolean taken = !Backend.data().find("users", "mobile_phone", request.param("mobile_phone", "")).isEmpty();
        return Response.json(taken ? error("该手机号已注册") : new JSONObject().put("error", 0));
    }

    /** A new user named after the phone, with the SMS code issued to it; the session is logged in as them. */
    static Response register(Request request) throws Exception {
        Data data = Backend.data();
        String phone = request.param("mobile_phone", "");
        String password = request.param("password", "");
        if (!data.find("users", "mobile_phone", phone).isEmpty()) return Response.json(error("该手机号已注册"));
        if (!data.useCaptcha("sms:" + phone, request.param("sms_code"))) return Response.json(error("验证码错误"));
        if (password.length() < 6) return Response.json(error("密码至少6位"));
        String id = String.valueOf(2001 + data.table("registered").size());
        JSONObject user = new JSONObject().put("user_id", id).put("userName", "u" + phone).put("password", password)
                .put("alias", "").put("avatar", "").put("sex", "0").put("mobile_phone", phone).put("bound_phone", phone).put("token", "tok-" + id);
        data.array("users").put(user);
        data.table("registered").put(id, request.param("device_id", ""));
        String session = data.newSession();
        data.login(session, id);
        return Response.json(new JSONObject().put("error", 0).put("activityType", "0")).cookie("ECS_ID", session, StartRoutes.domainOf(request.host));
    }

    /**
     * Binds mobile to the session's user (their mobile_phone and bound_phone): the SMS code issued to that phone, and
     * their password when one is sent. Without a logged-in session (the app logs in on another host, whose session
     * cookie this request does not carry) the user is the one who has that phone and has not bound it.
     */
    static Response bind(Request request) throws Exception {
        Data data = Backend.data();
        JSONObject user = data.userOf(request);
        String phone = request.param("mobile", "");
        List<JSONObject> holders = data.find("users", "mobile_phone", phone);
        holders.removeAll(data.find("users", "bound_phone", phone));
        if (user == null && holders.size() == 1) user = holders.get(0);
        if (user == null) return Response.json(error("请先登录"));
        String password = request.param("password", "");
        if (!password.isEmpty() && !user.optString("password").equals(password)) return Response.json(error("密码错误"));
        if (!data.useCaptcha("sms:" + phone, request.param("captcha"))) return Response.json(error("验证码错误"));
        user.put("mobile_phone", phone).put("bound_phone", phone);
        return Response.json(new JSONObject().put("error", 0).put("msg", "绑定成功"));
    }

    /** Takes the phone, and its binding, off the session's user. */
    static Response unbind(Request request) throws Exception {
        JSONObject user = Backend.data().userOf(request);
        if (user == null) return Response.json(error("请先登录"));
        user.put("mobile_phone", "").put("bound_phone", "");
        return Response.json(new JSONObject().put("error", 0).put("msg", "解绑成功"));
    }

    /** Remembers that the session's user does not want to be asked to bind again. */
    static Response cancelBindingNotify(Request request) throws Exception {
        JSONObject user = Backend.data().userOf(request);
        if (user == null) return Response.json(error("请先登录"));
        Backend.data().table("bindingNotifyCancelled").put(user.optString("user_id"), Boolean.TRUE);
        return Response.json(new JSONObject().put("error", 0));
    }

    /** The user names bound to a phone or an e-mail, comma-separated. */
    static Response userNames(Request request) throws Exception {
        List<JSONObject> users = usersOf(request.param("value", ""));
        if (users.isEmpty()) return Response.json(error("该账号不存在"));
        StringBuilder names = new StringBuilder();
        for (JSONObject user : users) names.append(names.length() == 0 ? "" : ",").append(user.optString("userName"));
        return Response.json(new JSONObject().put("error", 0).put("userName", names.toString()));
    }

    /** The phone's SMS code for a user of that phone: answers uid and userName, and allows one reset for uid. */
    static Response findByMobile(Request request) throws Exception {
        Data data = Backend.data();
        String phone = request.param("mobilePhone", "");
        JSONObject user = null;
        for (JSONObject candidate : data.find("users", "mobile_phone", phone)) {
            if (candidate.optString("userName").equals(request.param("username"))) user = candidate;
        }
        if (user == null) return Response.json(error("该用户名未绑定此手机"));
        if (!data.useCaptcha("sms:" + phone, request.param("phoneCheckCode"))) return Response.json(error("验证码错误"));
        data.table("resets").put(user.optString("user_id"), Boolean.TRUE);
        return Response.json(new JSONObject().put("error", 0).put("uid", user.optString("user_id")).put("userName", user.optString("userName")));
    }

    /** The picture code, then the reset mail for the named user of that e-mail, or its only user (kept in table "mails"). */
    static Response findByEmail(Request request) throws Exception {
        Data data = Backend.data();
        String email = request.param("email", "");
        JSONObject user = null;
        List<JSONObject> owners = usersOf(email);
        for (JSONObject candidate : owners) {
            if (candidate.optString("userName").equals(request.param("username"))) user = candidate;
        }
        if (user == null && owners.size() == 1 && request.param("username", "").isEmpty()) user = owners.get(0);
        if (!data.useCaptcha("image:" + request.cookies.get("ECS_ID"), request.param("captcha"))) return Response.json(error("验证码错误"));
        if (user == null) return Response.json(error("该用户名未绑定此邮箱"));
        data.table("mails").put(email, user.optString("userName"));
        return Response.json(new JSONObject().put("error", 0).put("msg", "邮件已发送"));
    }

    /** A new password for uid after findByMobile let it; both fields must agree. */
    static Response resetPassword(Request request) throws Exception {
        Data data = Backend.data();
        String uid = request.param("uid", "");
        JSONObject user = data.first("users", "user_id", uid);
        String password = request.param("newPassword", "");
        if (user == null || !user.optString("userName").equals(request.param("username")) || data.table("resets").remove(uid) == null) {
            return Response.json(error("请先验证手机"));
        }
        if (!password.equals(request.param("confirmPassword")) || password.length() < 6) return Response.json(error("密码不合要求"));
        user.put("password", password);
        return Response.json(new JSONObject().put("error", 0).put("msg", "密码修改成功"));
    }

    /** {error, result: {unPay, unShipping, unReceipt, unEvaluate}} of userId. */
    static Response orderCount(Request request) throws Exception {
        JSONObject account = account(request.param("userId", ""));
        if (account == null) return Response.json(error("用户不存在"));
        return Response.json(new JSONObject().put("error", 0).put("result", account.getJSONObject("orders")));
    }

    /** m.shop.example/user/?act=...: logout ends the session; wallet answers the user's counts; other acts are web pages. */
    static Response user(Request request) throws Exception {
        String act = request.param("act", "");
        if ("logout".equals(act)) {
            String session = request.cookies.get("ECS_ID");
            if (Backend.data().hasSession(session)) Backend.data().login(session, "");
            return Response.json(new JSONObject().put("error", "0").put("msg", "退出成功"));
        }
        if ("wallet".equals(act)) {
            JSONObject account = account(request.param("userId", ""));
            if (account == null) return Response.json(error("用户不存在"));
            return Response.json(new JSONObject().put("error", 0).put("result", account.getJSONObject("wallet")));
        }
        return Response.text(200, "text/html; charset=utf-8", "<html><body>" + act + "</body></html>");
    }

    /** act=save_basic_info: the session's user's alias (4-20 characters when changed), and sex when sent (under the parameter the app names). */
    static Response saveBasicInfo(Request request) throws Exception {
        JSONObject user = Backend.data().userOf(request);
        if (!"save_basic_info".equals(request.param("act")) || user == null) return Response.json(error("请先登录"));
        String alias = request.param("alias", "");
        if (!alias.equals(user.optString("alias")) && (alias.length() < 4 || alias.length() > 20)) return Response.json(error("昵称为4-20个字符"));
        user.put("alias", alias);
        if (request.form.containsKey("")) user.put("sex", request.form.get(""));
        return Response.json(new JSONObject().put("error", "0").put("msg", "保存成功"));
    }

    /** act=changeAvatar: the session's user gets a new avatar path; the pictures sent are kept in table "avatars". */
    static Response changeAvatar(Request request) throws Exception {
        JSONObject user = Backend.data().userOf(request);
        if (user == null) return Response.json(new JSONObject().put("error", "1").put("message", "请先登录"));
        Map<String, Object> avatars = Backend.data().table("avatars");
        String path = "avatar/" + user.optString("user_id") + "_" + (avatars.size() + 1) + ".jpg";
        avatars.put(path, request.body.length());
        user.put("avatar", path);
        return Response.json(new JSONObject().put("error", "0").put("message", "头像上传成功").put("avatar_url", "http://image.shop.example/zximages/" + path));
    }

    /** A feedback message, kept in table "feedback" under its number. */
    static Response feedback(Request request) throws Exception {
        if (request.param("msg_content", "").trim().isEmpty()) return Response.json(new JSONObject().put("error", "1").put("msg", "请输入反馈内容"));
        Map<String, Object> feedback = Backend.data().table("feedback");
        feedback.put(String.valueOf(feedback.size() + 1), new JSONObject(request.form));
        return Response.json(new JSONObject().put("error", "0").put("msg", "提交成功"));
    }

    private static JSONObject account(String userId) {
        return Backend.data().object("accounts").optJSONObject(userId);
    }

    private static List<JSONObject> usersOf(String phoneOrEmail) {
        Data data = Backend.data();
        List<JSONObject> users = data.find("users", "mobile_phone", phoneOrEmail);
        JSONObject accounts = data.object("accounts");
        for (java.util.Iterator<String> ids = accounts.keys(); ids.hasNext(); ) {
            String id = ids.next();
            if (!phoneOrEmail.isEmpty() && phoneOrEmail.equals(accounts.optJSONObject(id).optString("email"))) {
                JSONObject user = data.first("users", "user_id", id);
                if (user != null && !users.contains(user)) users.add(user);
            }
        }
        return users;
    }

    private static JSONObject error(String msg) throws Exception {
        return new JSONObject().put("error", 1).put("msg", msg);
    }

    /** md5 (upper-case hex) of the Base64 of AES/CBC/PKCS5 with the app's IV: the app's CryptoUtils. */
    static String sign(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        String base64 = Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(base64.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
        return hex.toString();
    }
}

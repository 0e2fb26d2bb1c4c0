// Stand-in for the chat system's HTTP plugin beside its XMPP server (com.rallelin.core; app.homestore.example,
// app.example): /plugins/fastpath/chatapp (md=check, searchUser, recommendUser, currentDate, feedback) and
// /mllChatAppMfs/appMF (md=deviceToken, gmbq, smtq, upload), answered from the users of the data set.
package backend.routes;

import backend.Backend;
import backend.Request;
import backend.Response;
import backend.Router;
import backend.Routes;

import java.util.Map;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONArray;
import org.json.JSONObject;

public class XmppRoutes implements Routes {
    /** How long a delivery check (gmbq) waits for the receiver's receipt (smtq) of that message. */
    static final long RECEIPT_WAIT_MILLIS = 3000;

    @Override
    public void register(Router router) {
        router.any("/plugins/fastpath/chatapp", XmppRoutes::chatapp);
        router.any("/mllChatAppMfs/appMF", XmppRoutes::appMF);
    }

    static Response chatapp(Request request) throws Exception {
        String md = request.param("md", "");
        switch (md) {
            case "check":
                return check(request);
            case "searchUser":
                return searchUser(request.param("username"));
            case "recommendUser":
                return Response.json(new JSONObject().put("nickname", "").put("list", new JSONArray()));
            case "currentDate":
                return Response.json(new JSONObject().put("date", System.currentTimeMillis() / 1000));
            case "feedback":
                Backend.data().table("feedback").put(request.param("username", "") + ":" + System.nanoTime(), request.param("info", ""));
                return Response.json(new JSONObject().put("error", "0").put("msg", ""));
            default:
                return Response.text(404, "text/plain", "unknown md " + md);
        }
    }

    /**
     * A shop user (u = phone or user name, token = its login token) gets the password of its chat
     * account, which is made on the XMPP server (in-band registration) the first time; {code:1,password}.
     */
    static Response check(Request request) throws Exception {
        JSONObject user = user(request.param("u"));
        if (user == null || !user.optString("token").equals(request.param("token"))) {
            return Response.json(new JSONObject().put("code", 0));
        }
        String password = user.optString("password");
        register(request.host, request.param("u"), password);
        return Response.json(new JSONObject().put("code", 1).put("password", password));
    }

    /** {code:1, chatServices:[profile]} for a user of the data set, else {code:0}. */
    static Response searchUser(String username) throws Exception {
        JSONObject user = user(username);
        if (user == null) return Response.json(new JSONObject().put("code", 0));
        String sex = "1".equals(user.optString("sex")) ? "男" : "2".equals(user.optString("sex")) ? "女" : "保密";
        JSONObject profile = new JSONObject().put("nickname", user.optString("alias")).put("userAvatar", user.optString("avatar"))
                .put("sex", sex).put("tel", user.optString("mobile_phone")).put("age", 0).put("email", "")
                .put("region", "").put("locality", "").put("street", "").put("experhanll", "").put("indiysignature", "");
        return Response.json(new JSONObject().put("code", 1).put("chatServices", new JSONArray().put(profile)));
    }

    /**
     * deviceToken is kept per user; smtq records that the receiver got message mid; gmbq (the sender's
     * delivery check) answers with mid once that receipt is there, waiting a little for it.
     */
    static Response appMF(Request request) throws Exception {
        Map<String, Object> receipts = Backend.data().table("xmppReceipts");
        String md = request.param("md", "");
        String mid = request.param("mid", "");
        switch (md) {
            case "deviceToken":
                Backend.data().table("deviceTokens").put(request.param("username", ""), request.param("token", ""));
                return Response.json(new JSONObject().put("code", 1));
            case "smtq":
                receipts.put(mid, request.param("username", ""));
                return Response.json(new JSONObject().put("code", 1));
            case "gmbq":
                for (long end = System.currentTimeMillis() + RECEIPT_WAIT_MILLIS; !receipts.containsKey(mid) && System.currentTimeMillis() < end; ) {
                    Thread.sleep(50);
                }
                return Response.json(receipts.containsKey(mid) ? new JSONObject().put("mid", mid) : new JSONObject());
            case "upload":
                return upload(request);
            default:
                return Response.text(404, "text/plain", "unknown md " + md);
        }
    }

    /**
     * A multipart upload (field file) is kept by name and answered with an http:// address for it
     * (image paths answer the back end's placeholder picture).
     */
    static Response upload(Request request) {
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(request.body);
        if (!name.find()) return Response.text(400, "text/plain", "no file");
        String key = java.util.UUID.randomUUID().toString().replace("-", "") + "-" + name.group(1);
        Backend.data().table("xmppFiles").put(key, request.body.length());
        return Response.text(200, "text/plain; charset=utf-8", "http://" + request.host + "/mllChatAppMfs/files/" + key);
    }

    private static JSONObject user(String name) {
        if (name == null || name.isEmpty()) return null;
        JSONObject user = Backend.data().first("users", "mobile_phone", name);
        return user != null ? user : Backend.data().first("users", "userName", name);
    }

    /** Makes the chat account on the XMPP server of that domain; an existing one stays as it is. */
    private static void register(String domain, String username, String password) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration(domain, 5222, domain);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        XMPPConnection connection = new XMPPTCPConnection(config);
        connection.connect();
        try {
            AccountManager.getInstance(connection).createAccount(username, password);
        } catch (org.jivesoftware.smack.XMPPException.XMPPErrorException exists) {
            // conflict: the account is there from an earlier login
        } finally {
            connection.disconnect();
        }
    }
}

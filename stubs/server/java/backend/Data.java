// Stand-in for the shop's HTTP back end: the data set (stubs/server/data/*.json) and the state a run builds on it
// (sessions, captchas it issued, per-user tables such as carts and collects).
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Data {
    private final File dir;
    private final Map<String, Object> files = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> tables = new LinkedHashMap<>();
    /** ECS_ID -> user_id ("" while nobody is logged in on that session). */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final Map<String, String> captchas = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    Data(File dir) {
        this.dir = dir;
    }

    /** The top-level array of data/NAME.json; this run's copy, so routes may change it. */
    public synchronized JSONArray array(String name) {
        return (JSONArray) file(name);
    }

    /** The top-level object of data/NAME.json; this run's copy. */
    public synchronized JSONObject object(String name) {
        return (JSONObject) file(name);
    }

    private Object file(String name) {
        Object value = files.get(name);
        if (value == null) {
            try {
                String text = new String(Files.readAllBytes(new File(dir, name + ".json").toPath()), StandardCharsets.UTF_8).trim();
                value = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("data set " + name + ": " + e, e);
            }
            files.put(name, value);
        }
        return value;
    }

    /** The objects of data/NAME.json whose field equals value (as text). */
    public synchronized List<JSONObject> find(String name, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = array(name);
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.optJSONObject(i);
            if (item != null && value != null && value.equals(item.optString(field, null))) found.add(item);
        }
        return found;
    }

    /** The first such object, or null. */
    public JSONObject first(String name, String field, String value) {
        List<JSONObject> found = find(name, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A table this run keeps (customers, carts, collects, likes...), made empty on first use. */
    public synchronized Map<String, Object> table(String name) {
        Map<String, Object> table = tables.get(name);
        if (table == null) {
            table = java.util.Collections.synchronizedMap(new LinkedHashMap<String, Object>());
            tables.put(name, table);
        }
        return table;
    }

    /** A new session id (the ECS_ID cookie), nobody logged in on it. */
    public synchronized String newSession() {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, "");
        return id;
    }

    public synchronized boolean hasSession(String id) {
        return id != null && sessions.containsKey(id);
    }

    public synchronized void login(String session, String userId) {
        sessions.put(session, userId);
    }

    /** The user logged in on the request's ECS_ID session, or null. */
    public synchronized JSONObject userOf(Request request) {
        String userId = sessions.get(request.cookies.get("ECS_ID"));
        return userId == null || userId.isEmpty() ? null : first("users", "user_id", userId);
    }

    /** Issues a 4-digit code under key (e.g. "sms:13800000001", "image:<ECS_ID>"); replaces an earlier one. */
    public synchronized String issueCaptcha(String key) {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(key, code);
        return code;
    }

    /** The code last issued under key and not yet used, or null: what a test reads instead of an SMS or a picture. */
    public synchronized String captcha(String key) {
        return captchas.get(key);
    }

    /** True if code is the one issued under key; a right code is used up. */
    public synchronized boolean useCaptcha(String key, String code) {
        if (code == null || !code.equalsIgnoreCase(captchas.get(key))) return false;
        captchas.remove(key);
        return true;
    }
}

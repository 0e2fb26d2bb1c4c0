// Stand-in for the shop's HTTP back end: one request as the server received it (the request log's entry).
package backend;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class Request {
    public final String method;
    /** Host name without the port, lower case. */
    public final String host;
    public final String path;
    public final boolean https;
    public final Map<String, String> query;
    /** Fields of an application/x-www-form-urlencoded body. */
    public final Map<String, String> form;
    /** A JSON object body, or null. */
    public final JSONObject json;
    public final Map<String, String> cookies;
    public final Map<String, List<String>> headers;
    public final String body;
    /** The body's bytes as received (a file upload). */
    public final byte[] content;

    Request(String method, String target, Map<String, List<String>> headers, byte[] content, boolean https) throws IOException {
        this.https = https;
        this.method = method;
        this.headers = Collections.unmodifiableMap(headers);
        String hostHeader = header("Host");
        host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase();
        int mark = target.indexOf('?');
        path = URLDecoder.decode(mark < 0 ? target : target.substring(0, mark), "UTF-8");
        query = parse(mark < 0 ? null : target.substring(mark + 1));
        body = new String(content, StandardCharsets.UTF_8);
        this.content = content;
        String type = String.valueOf(header("Content-Type"));
        form = type.startsWith("application/x-www-form-urlencoded") ? parse(body) : Collections.<String, String>emptyMap();
        JSONObject parsed = null;
        if (body.trim().startsWith("{")) {
            try {
                parsed = new JSONObject(body);
            } catch (Exception e) {
                parsed = null;
            }
        }
        json = parsed;
        Map<String, String> jar = new LinkedHashMap<>();
        List<String> cookieHeaders = headers.get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) jar.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        cookies = Collections.unmodifiableMap(jar);
    }

    /** The first value of a header (names in any case), or null. */
    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** A parameter from the query, else the form, else the JSON body; null if absent. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        if (json != null && json.has(name)) return json.optString(name);
        return null;
    }

    /** Like param, with a value for an absent or empty parameter. */
    public String param(String name, String otherwise) {
        String value = param(name);
        return value == null || value.isEmpty() ? otherwise : value;
    }

    @Override
    public String toString() {
        return method + " " + (https ? "https://" : "http://") + host + path + (query.isEmpty() ? "" : "?" + query)
                + (form.isEmpty() ? "" : " form " + form) + (json == null ? "" : " json " + json);
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return Collections.unmodifiableMap(map);
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return Collections.unmodifiableMap(map);
    }
}

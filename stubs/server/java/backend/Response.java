// Stand-in for the shop's HTTP back end: one answer (status, content type, body, extra headers such as Set-Cookie).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Response {
    final int status;
    final String contentType;
    final byte[] body;
    final List<String[]> headers = new ArrayList<>();

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with a JSON body: a JSONObject, JSONArray, or any value JSON prints (a quoted string, a number). */
    public static Response json(Object value) {
        String text = value instanceof String ? org.json.JSONObject.quote((String) value) : String.valueOf(value);
        return text(200, "application/json; charset=utf-8", text);
    }

    public static Response text(int status, String contentType, String text) {
        return new Response(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public Response header(String name, String value) {
        headers.add(new String[] {name, value});
        return this;
    }

    /** Adds a Set-Cookie header; domain may be null. */
    public Response cookie(String name, String value, String domain) {
        return header("Set-Cookie", name + "=" + value + (domain == null ? "" : "; Domain=" + domain) + "; Path=/");
    }
}

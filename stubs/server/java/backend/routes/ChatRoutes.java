// Stand-in for the shop's HTTP back end: the chat file service at file.chat.example (chat pictures and voice
// uploaded by com.evtevia.util.HttpUtils, and the stored files at the URLs it answers).
package backend.routes;

import backend.Request;
import backend.Response;
import backend.Router;
import backend.Routes;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatRoutes implements Routes {
    static final String FILES = "/file-service/files/";
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void register(Router router) {
        router.on("file.chat.example", "POST", "/file-service/api/file", ChatRoutes::upload);
        router.on("file.chat.example", "GET", FILES + "*", ChatRoutes::file);
    }

    /** multipart/form-data: stores the first part with a file name; the body of the answer is the stored file's URL. */
    static Response upload(Request request) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(request.header("Content-Type")));
        if (!boundary.find()) return Response.text(400, "text/plain; charset=utf-8", "not a multipart upload");
        String raw = new String(request.content, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote("--" + boundary.group(1)))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headEnd < 0 ? "" : part.substring(0, headEnd));
            if (!name.find()) continue;
            int dot = name.group(1).lastIndexOf('.');
            String id = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : name.group(1).substring(dot));
            files.put(id, part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            return Response.text(200, "text/plain; charset=utf-8", "https://file.chat.example" + FILES + id);
        }
        return Response.text(400, "text/plain; charset=utf-8", "no file in the upload");
    }

    static Response file(Request request) {
        byte[] bytes = files.get(request.path.substring(FILES.length()));
        if (bytes == null) return Response.text(404, "text/plain; charset=utf-8", "no such file");
        String type = URLConnection.guessContentTypeFromName(request.path);
        return new Response(200, type == null ? "application/octet-stream" : type, bytes);
    }
}

// Stand-in for the yoojia async-http library's AsyncHttpConnection: POSTs a form with
// java.net.HttpURLConnection on a background thread and hands the answer to the handler on the
// main looper.
package net.yoojia.asynchttp;

import android.os.Handler;
import android.os.Looper;

import net.yoojia.asynchttp.support.ParamsWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpConnection {
    private static final AsyncHttpConnection instance = new AsyncHttpConnection();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AsyncHttpConnection getInstance() {
        return instance;
    }

    public void post(String url, StringResponseHandler handler) {
        post(url, null, handler);
    }

    public void post(final String url, final ParamsWrapper params, final StringResponseHandler handler) {
        executor.execute(() -> {
            final URL target;
            HttpURLConnection connection;
            try {
                target = new URL(url);
                connection = (HttpURLConnection) target.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                byte[] body = (params == null ? "" : params.encode()).getBytes("UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            } catch (final IOException e) {
                mainHandler.post(() -> handler.onConnectError(e));
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
                final String content = bytes.toString("UTF-8");
                mainHandler.post(() -> handler.onResponse(content, target));
            } catch (final IOException e) {
                mainHandler.post(() -> handler.onStreamError(e));
            } finally {
                connection.disconnect();
            }
        });
    }
}

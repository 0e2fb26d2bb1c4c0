package com.solnerio.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Answers of the JSON requests the chat messages make for the goods they show.
 */
public class HttpClient {

    public interface JsonCallback {
        void onSuccess(String response);

        void onError(Exception exception);
    }

    private static final OkHttpClient client = new OkHttpClient();

    /** GET on a background thread; the body of a 2xx answer goes to onSuccess. */
    public static void get(String url, final JsonCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().string());
                } else {
                    response.body().close();
                    callback.onError(new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}

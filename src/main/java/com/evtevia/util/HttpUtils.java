package com.evtevia.util;

import com.evtevia.BuildConfig;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传（图片、语音）：multipart POST到文件服务，响应体即文件地址
 */
public class HttpUtils {

    public interface UploadFileCallBack {
        void onResponse(String response);

        void onError(Exception e);

        void onProgress(int progress);
    }

    private static final OkHttpClient client = new OkHttpClient();

    public static void uploadFile(String path, final UploadFileCallBack callBack) {
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(BuildConfig.UPLOAD_FILE_URL).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    callBack.onResponse(response.body().string());
                } else {
                    response.body().close();
                    callBack.onError(new IOException("upload failed: HTTP " + response.code()));
                }
            }
        });
    }
}

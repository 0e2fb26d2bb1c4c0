// Stand-in for the 360 update SDK's UpdateRequester. There is no update server here: a check gets
// no answer (null) and a download fails.
package com.qihoo.appstore.updatelib;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class UpdateRequester {
    public static String requestUpdate(Context context, String params) {
        return null;
    }

    public static String buildDownloadUrl(Context context, String url) {
        return url;
    }

    public static String download(Context context, String url, File tempFile, MainProgressCallback callback)
            throws IOException {
        throw new IOException("no update server");
    }
}

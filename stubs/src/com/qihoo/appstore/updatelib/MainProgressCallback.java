// Stand-in for the 360 update SDK's MainProgressCallback (reports download progress to the
// caller's ResultReceiver).
package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

public class MainProgressCallback {
    public MainProgressCallback(Context context, DownloadInfo downloadInfo, Bundle resultBundle,
                                ResultReceiver resultReceiver) {
    }
}

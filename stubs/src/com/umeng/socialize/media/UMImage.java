// Stand-in for the Umeng share SDK's UMImage (the image of a share: a URL or a resource).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}

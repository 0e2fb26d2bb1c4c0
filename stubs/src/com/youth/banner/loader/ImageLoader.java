// Stand-in for the youth banner library's ImageLoader (the app's way of showing one banner image).
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);
}

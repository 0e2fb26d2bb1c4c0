/*
 * Shows one image full screen. The path or URL comes from the "img" intent extra, is turned into a
 * Uri, and is loaded through FrescoManager into a SimpleDraweeView scaled to fit the center.
 * Touching the image closes the screen through ImageTouchListener.
 */
package com.solnerio.ui.mllmessage;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.Logger2;

import java.io.File;

public class ChatImageActivity extends AuthorityActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        this.setContentView(R.layout.item_photo_viewpager_adapter);
        // May be null or empty, in which case the view gets its hierarchy but no image Uri is set.
        String filePath = getIntent().getStringExtra("img");
        initParams();
        initViews();
        initListeners();

        SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.item_imageview);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Height becomes twice the display width, e.g. 2160 px on a 1080 px wide screen.
        lp.height = ToolUtil.getDisplayWidth(this) * 2;
        imageView.setOnTouchListener(new ImageTouchListener(ChatImageActivity.this));
        GenericDraweeHierarchy gh = FrescoManager.getGenericDraweeHierarchy(ChatImageActivity.this, R.drawable.preset_message);
        imageView.setHierarchy(gh);
        // The hierarchy must be installed first, because the scale type is set on the hierarchy
        // the view currently holds.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        if (!TextUtils.isEmpty(filePath)) {
            Logger2.logVerbose("ChatImageActivty filePath:", filePath);
            // Remote URLs are parsed directly, anything else is treated as a local file path
            String lowerPath = filePath.toLowerCase();
            Uri uri = lowerPath.startsWith("http://") || lowerPath.startsWith("https://")
                    ? Uri.parse(filePath) : Uri.fromFile(new File(filePath));
            // The size pair is 180 by 132 dp, converted to pixels for the current screen density.
            FrescoManager.setImageUri(imageView, uri, new int[] { ToolUtil.dip2px(this, 180),
                    ToolUtil.dip2px(this, 132) });
        }
    }
}

/*
 * Shows the image named by the "img" intent extra full screen and closes on the first touch.
 * onCreate hides the title and status bar, builds an ImageView in code and loads the image into it
 * through the shared ImageLoader, with memory and disk caching. If that first load call throws
 * OutOfMemoryError, the memory cache is cleared and the load is tried once more, outside any
 * catch.
 */
package com.solnerio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 聊天 查看大图 activity
 * 
 */
@SuppressLint("NewApi")
public class ChatImageActivity extends BaseActivity {
	private LinearLayout container;
	private ImageLoadingListener animateFirstListener;
	private ImageLoader imageLoader;
	private ImageView photoView;
	private Context mContext;
	private String filePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleAndStatusBar();
		setContentView(R.layout.chat_img);
		mContext = this;
		filePath = getIntent().getStringExtra("img");

		initParams();
		initViews();
		initListeners();
		container = (LinearLayout) findViewById(R.id.container);
		photoView = new ImageView(mContext);

		imageLoader = ImageLoader.getInstance();
		animateFirstListener = new AnimateFirstDisplayListener();
		// RGB_565 stores two bytes per pixel instead of four, halving bitmap memory for large
		// photos at the cost of any alpha channel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.considerExifParams(true).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		try {
			imageLoader.displayImage(filePath, photoView, options,
					animateFirstListener);

		} catch (OutOfMemoryError e) {
			imageLoader.clearMemoryCache();
			imageLoader.displayImage(filePath, photoView, options,
					animateFirstListener);
		}
		// Both -1 values are MATCH_PARENT, so the image view fills the container in width and
		// height.
		container.addView(photoView, -1, -1);

		photoView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Any touch that starts on the image closes the viewer; returning false leaves
					// the event unconsumed.
					finish();
					break;
				default:
					break;
				}
				return false;
			}
		});
	}
}

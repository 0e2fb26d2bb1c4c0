/*
 * Shows the about screen: a version label, the combined size of two cache locations, a clear-cache
 * action and an entry to the feedback screen. postCacheSize and postCacheSizeFlagged measure the
 * external-storage "mll" folder plus the app cache dir and hand the total to cacheHandler as a
 * Message. initParams and the clear-cache click each start a runnable on a new thread. When the
 * feedback screen returns result code 1, this screen closes too.
 */
package com.solnerio.ui.mllusercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.solnerio.R;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.FileUtils;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;

import java.io.File;

public class AboutMllInMe extends BaseActivity implements View.OnClickListener {
	TextView cacheSizeText;
	private TextView versionText;

	/**
	 * Matches the result code FeedbackActivity sets after a successful submit.
	 */
	private final int okResultCode = 1;
	private final Handler cacheHandler = new CacheClearHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_mll_in_me);
		setupViews();
		initParams();
		initListeners();
	}

	private void setupViews() {
		super.initViews();
		CommonTitle commonTitle = (CommonTitle) findViewById(R.id.ll_title);
		commonTitle.setActivity(this)
				.setBackButton(null, null)
				.setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)))
				.setTitleText(getResources().getString(R.string.about_mll));
		versionText = (TextView) findViewById(R.id.version_num);
		cacheSizeText = (TextView) findViewById(R.id.cache_size);
	}

	@Override
	protected void initParams() {
		super.initParams();
		versionText.setText("V5.7.8");
		new Thread(MeRefreshRunnable.of(this)).start();
	}

	final void postCacheSize() {
		long cacheSize;
		long cacheSize1;

		// The total is the external "mll" folder plus the app cache dir, in the unit getDirSize
		// returns; e.g. 3000 and 500 give msg.obj = 3500, boxed as a Long.
		cacheSize = FileUtils.getDirSize(new File(Environment.getExternalStorageDirectory(), "mll"));
		cacheSize1 = FileUtils.getDirSize(getCacheDir());

		// obtainMessage targets cacheHandler, so sendMessage delivers the total on the thread that
		// handler is bound to even when called from a worker thread; what stays 0 here.
		Message msg = cacheHandler.obtainMessage();
		msg.obj = cacheSize1 + cacheSize;
		cacheHandler.sendMessage(msg);
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.clear_cache).setOnClickListener(this);
		findViewById(R.id.suggestion_feedback).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the feedback screen started in onClick, and its success path sets 1,
		// so a successful submit closes this screen as well.
		if (resultCode == okResultCode && requestCode == 0) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_cache:
			DialogHelper.showLoading(this, "缓存清除中...", true);
			// Deletes Fresco's disk caches and the same two locations that postCacheSize measures,
			// before a new thread runs MeLoadRunnable.
			Fresco.getImagePipeline().clearDiskCaches();
			FileUtils.deleteFile(getCacheDir());

			File file = new File(Environment.getExternalStorageDirectory(), "mll");
			FileUtils.deleteFile(file);

			new Thread(MeLoadRunnable.of(this)).start();

			break;
		case R.id.suggestion_feedback:// 意见反馈
			Intent feedbackIntent = new Intent(mContext, FeedbackActivity.class);
			startActivityForResult(feedbackIntent, 0);
			break;
		default:
			break;
		}
	}

	final void postCacheSizeFlagged() {
		long cacheSize;
		long cacheSize1;

		cacheSize = FileUtils.getDirSize(new File(Environment.getExternalStorageDirectory(), "mll"));
		cacheSize1 = FileUtils.getDirSize(getCacheDir());

		Message msg = cacheHandler.obtainMessage();
		msg.obj = cacheSize1 + cacheSize;
		// Setting what to 1 is the only difference from postCacheSize, so the handler can tell the
		// two reports apart.
		msg.what = 1;
		cacheHandler.sendMessage(msg);
	}
}

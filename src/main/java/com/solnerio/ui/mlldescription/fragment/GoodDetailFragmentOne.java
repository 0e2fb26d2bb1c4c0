/*
 * Hosts a WebView that shows the goods detail image page for one goods id. onCreateView sets it up
 * with JavaScript, wide-viewport scaling, DOM storage, and a database and app cache under the
 * files directory. It also swallows touches on both the root view and the WebView. Nothing loads
 * until a caller invokes loadUrl after the view exists, and onDestroy deletes the WebView
 * databases and cache directories. Both onCreateView and loadUrl show a toast when there is no
 * network.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.utils.IOUtil;
import com.solnerio.utils.Logger2;

@SuppressLint("NewApi")
public class GoodDetailFragmentOne extends Fragment implements View.OnTouchListener {

	/**
	 * Lets the caller supply the context; after the no-argument constructor, onCreateView takes it
	 * from the container instead.
	 */
	@SuppressLint("ValidFragment")
	public GoodDetailFragmentOne(Context mContext) {
		this.mContext = mContext;
	}

	public GoodDetailFragmentOne() {

	}

	private static final String TAG = "GoodDetailFragmentOne";
	private WebView wb_view;// 产品详情图片
	/**
	 * loadUrl appends the goods id as-is after "id=", so an id of 123 makes the address end in
	 * id=123.
	 */
	private String mUrl = "http://www.shop.example/ajax_goods_ipad_image/?id=";
	private Context mContext;
	/**
	 * Appended to the files directory, both for the WebView cache here and for deletion in
	 * onDestroy.
	 */
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	/**
	 * Used only in onDestroy, appended to the cache directory.
	 */
	private static final String WEBVIEW_CACHE_DIRNAME = "/webviewCache";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mContext == null) {
			// Fallback when the no-argument constructor left mContext null; loadUrl and onDestroy
			// rely on it being set here.
			mContext = container.getContext();
		}
		/** 加载网页 该页面只负责展现webView */
		View view = inflater.inflate(R.layout.goods_fragment_1, container, false);
		view.setOnTouchListener(this);
		wb_view = (WebView) view.findViewById(R.id.goods_web_view);
		
		wb_view.setHorizontalScrollBarEnabled(false);// 水平不显示
		wb_view.setHorizontalScrollbarOverlay(false); // 水平滚动条不叠加
		wb_view.setVerticalScrollBarEnabled(false); // 垂直不显示
		wb_view.setVerticalScrollbarOverlay(false); // 垂直滚动条不叠加
		wb_view.getSettings().setJavaScriptEnabled(true);
		wb_view.getSettings().setSupportZoom(false);
		wb_view.getSettings().setBuiltInZoomControls(false);

		// Together with overview mode, this makes the page zoom out to fit the view's width.
		wb_view.getSettings().setUseWideViewPort(true);
		wb_view.getSettings().setLoadWithOverviewMode(true);

		// 设置典型　默认 LOAD_DEFAULT：根据cache-control决定是否从网络上取数据 ，即默认策略
		// LOAD_NORMAL：不使用缓存LOAD_CACHE_ONLY：只读取本地缓存数据LOAD_NO_CACHE：根本不使用缓存,也不存储缓存
		// LOAD_CACHE_ELSE_NETWORK只使用缓存，如果缓存中没有数据就从网络上取数据
		wb_view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		wb_view.getSettings().setDomStorageEnabled(true);
		wb_view.getSettings().setDatabaseEnabled(true);

		// The database path and the app cache path point to the same directory, which onDestroy
		// rebuilds from the same constant.
		String cacheDirPath = mContext.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
		Logger2.logError(TAG, "cacheDirPath=" + cacheDirPath);
		wb_view.getSettings().setDatabasePath(cacheDirPath);
		wb_view.getSettings().setAppCachePath(cacheDirPath);

		wb_view.getSettings().setAppCacheEnabled(true);

		// Setting any WebViewClient keeps link navigation inside this WebView instead of handing
		// it to another app; the overrides add nothing.
		wb_view.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}



			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
		});

		wb_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch keeps the page display-only: it cannot be scrolled, zoomed
				// or tapped.
				return true;
			}
		});
		
		// Only warns the user; no page is requested at this point anyway.
		if (!NetWorkUtils.isConnected(mContext.getApplicationContext())) {
			Toast.makeText(mContext.getApplicationContext(), getString(R.string.no_net), Toast.LENGTH_SHORT).show();
		}
		
		return view;
	}

	/**
	 * 加载网页图片
	 * 
	 * @param goodsID
	 */
	public void loadUrl(String goodsID) {
		// mContext must already be set, and the page is skipped without notice when onCreateView
		// has not yet created wb_view.
		if (!NetWorkUtils.isConnected(mContext.getApplicationContext())) {
			Toast.makeText(mContext.getApplicationContext(), getString(R.string.no_net), Toast.LENGTH_SHORT).show();
		} else {
			Logger2.logError("GoodDetailFragmentOne,loadUrl", "mUrl:" + mUrl);
			Logger2.logError("GoodDetailFragmentOne,loadUrl", "goodsID:" + goodsID);
			if (wb_view != null) {
				wb_view.loadUrl(mUrl + goodsID);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The root consumes all touches, so they never reach views behind this fragment.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// These paths are built the same way as in onCreateView, so the deletion targets the
		// directories the WebView used.
		String appCacheDir = mContext.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
		String webviewCacheDir = mContext.getCacheDir().getAbsolutePath() + WEBVIEW_CACHE_DIRNAME;

		// 删除webview 缓存
		try {
			// Any failure while deleting is caught and printed, so onDestroy still completes.
			IOUtil.deleteDataBase(mContext, "webview.db");
			IOUtil.deleteDataBase(mContext, "webviewCache.db");
			IOUtil.deleteWebViewData(appCacheDir, webviewCacheDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

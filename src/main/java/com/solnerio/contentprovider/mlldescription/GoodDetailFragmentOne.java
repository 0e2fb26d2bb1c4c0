/*
 * Fragment that shows a product's image page in a WebView, looked up by goods id. onCreateView
 * configures the WebView with JavaScript on, zoom off and a wide viewport. It also consumes every
 * touch on both the root view and the WebView, so the user cannot scroll or tap the page. loadUrl
 * appends the goods id to a fixed base address. It loads only after onCreateView has created the
 * WebView and only while the network is connected; otherwise it shows a toast or does nothing.
 */
package com.solnerio.contentprovider.mlldescription;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.sdk.utils.NetWorkUtils;

@SuppressLint("NewApi")
public class GoodDetailFragmentOne extends Fragment implements View.OnTouchListener {
	
	 	private WebView wb_view;
		/**
		 * The goods id is appended directly after "id=" without any encoding.
		 */
		private String mUrl = "http://www.shop.example/ajax_goods_ipad_image/?id=";
		private Context mContext;
		
		
		/**
		 * The no-argument form is what the framework uses when it recreates the fragment. mContext
		 * is then filled in from the container in onCreateView.
		 */
		public GoodDetailFragmentOne() {
			
		}
		
		@SuppressLint("ValidFragment")
		public GoodDetailFragmentOne(Context context) {
			this.mContext = context;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			// This fallback needs a non-null container when the no-argument constructor was used.
			if (mContext == null)
			{
				mContext = container.getContext();
			}
			View view = inflater.inflate(R.layout.goods_fragment_1, container,
					false);
			view.setOnTouchListener(this);
			wb_view = (WebView) view.findViewById(R.id.goods_web_view);
			wb_view.setHorizontalScrollBarEnabled(false);// 水平不显示
			wb_view.setHorizontalScrollbarOverlay(false); // 水平不显示重叠
			wb_view.setVerticalScrollBarEnabled(false); // 垂直不显示
			wb_view.setVerticalScrollbarOverlay(false);
			wb_view.getSettings().setJavaScriptEnabled(true);
			wb_view.getSettings().setSupportZoom(false); // 不支持缩放
			wb_view.getSettings().setBuiltInZoomControls(false); // 启用内置缩放装置设置为不可放缩
			wb_view.getSettings().setUseWideViewPort(true);// 大视图模式
			wb_view.getSettings().setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
			// Setting a WebViewClient keeps page navigation inside this WebView; the overridden
			// callbacks do nothing more.
			wb_view.setWebViewClient(new WebViewClient() {
				@Override
				public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {

				}

				@Override
				public void onPageFinished(WebView view, String url) {
				
				}

			});
			// Returning true consumes every touch event, so the WebView never scrolls or handles
			// taps.
			wb_view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					return true;
				}
			});
			// Only warns the user; nothing is loaded here, since loading waits for loadUrl.
			if (!NetWorkUtils.isConnected(mContext.getApplicationContext())) {
				Toast.makeText(mContext.getApplicationContext(), getString(R.string.no_net), Toast.LENGTH_SHORT).show();
		} 
			
			return view;
		}

		/**
		 * Returns early with no context, which happens before onCreateView when the no-argument
		 * constructor was used. If the WebView does not exist yet, the call is silently dropped,
		 * so it must come after onCreateView.
		 */
		public void loadUrl(String goodsID) {
			if (mContext == null) {
				return;
			}
			if (!NetWorkUtils.isConnected(mContext.getApplicationContext())) {
				Toast.makeText(mContext.getApplicationContext(), getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			} else {
				System.out.println("mUrl:" + mUrl);
				System.out.println("goodsID:" + goodsID);
				if (wb_view != null) {
					wb_view.loadUrl(mUrl + goodsID);
				}
			}
			
		}

		/**
		 * Consumes touches on the root so they do not pass to views underneath the fragment.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			return true;
		}
		
		
}

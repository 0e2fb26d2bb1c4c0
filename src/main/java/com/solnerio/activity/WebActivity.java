/*
 * Shows a web page inside a WebView, taking the address and an optional title from the launching
 * Intent under URLKEY and URLDETAIL. onCreate reads the extras, builds the title bar, configures
 * the WebView and its client, then loads the address if a network is connected and otherwise shows
 * a toast. The client shows a progress dialog for the first three resource loads and removes it
 * from the fourth load on, or when a page finishes. Links containing "goods-" open
 * GooddescriptionActivity instead of loading. The back key steps back through WebView history
 * before leaving the activity.
 */
package com.solnerio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.utils.TitleBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebActivity extends BaseActivity implements DialogInterface.OnCancelListener{
	private WebView wb_view;	
	private TitleBuilder titleBuilder ;
	private View title_view;
	private String url;
	public static final String URLKEY = "urlKey";
	public static final String URLDETAIL = "urlDetail";
	private String content;
	private int x=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// The order matters: initViews needs no extras, but builderTitleMore needs both content
		// from initParams and titleBuilder from initViews, and loadUrl runs last so the
		// WebViewClient is already attached for the first request.
		initParams();
		initViews();
		builderTitleMore();
		initListeners();
        loadUrl();
	}		
	@Override
	protected void initParams() {
		
		super.initParams();
		Intent data = getIntent();
		url = data.getStringExtra(URLKEY);
		// content becomes the title text; when it is null or empty, neither title builder touches
		// the title bar.
		content = data.getStringExtra(URLDETAIL);
		Log.d(TAG, "webview load url :" + url);
	}
	@Override
	protected void initViews() {
		super.initViews();
		wb_view = (WebView) findViewById(R.id.wb_view);
		title_view = findViewById(R.id.title_view);
		titleBuilder = new TitleBuilder(this, title_view);
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		
		wb_view.getSettings().setJavaScriptEnabled(true);   //设置webview支持JavaScript
		wb_view.getSettings().setSupportZoom(true);                     //设置支持缩放
        wb_view.getSettings().setBuiltInZoomControls(true);
        wb_view.getSettings().setUseWideViewPort(true);                 //将图片调整到适合webview的大小
        wb_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //支持内容重新布局
        wb_view.getSettings().setLoadWithOverviewMode(true);            //缩放至屏幕的大小
		wb_view.setWebViewClient(new WebViewClient(){
			@Override
			public void onLoadResource(WebView view, String url){
				// x counts every resource request across the activity's life, so calls 1 to 3 show
				// the dialog and calls 4 and later remove it; onPageFinished also removes it for
				// pages with fewer resources.
				x++;
				if(x < 4){
					showProgressDialog(WebActivity.this);
				}else if(x >= 4){
					removeProgressDialog();				
				}
				super.onLoadResource(view, url);				
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}
			@Override
			public void onPageFinished(WebView view, String url) {

				removeProgressDialog();
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// The goods id is the last run of digits in the whole URL, because each find
				// overwrites id; for example "shop/2/goods-45.html" yields "45", and a URL with no
				// digits passes an empty string. Returning true stops the WebView from loading the
				// link.
				if (url.contains("goods-")) {
					String id="";
					String reg = "[0-9]{1,}";  //正则表达式 
					Pattern p = Pattern.compile(reg); 
					Matcher m = p.matcher(url);      //筛选网址中的数字
					while(m.find()){
						id = m.group();   //字符串 ， 商品id
					}
					// 将这个链接当成商品来处理，这个url不在这里加载了，
					// 进入商品详情的activity
					Intent intent = new Intent(WebActivity.this, GooddescriptionActivity.class);
					intent.putExtra("goodsId", id);
					startActivity(intent);
					return true;
				}
				// Any other link returns false, so the WebView follows it itself.
				return false;
			}
		});

	}
	private void builderTitle() {
		if (content != null && !"".equals(content)) {
			titleBuilder.builderBack(null, null)
					.builderTitlecontent(content)
					.builderBackgroudColor(getResources().getColor(R.color.white));
		}
	}
	/**
	 * Like builderTitle, but sets the title through builderTitlecontentMore; this is the variant
	 * onCreate uses.
	 */
	private void builderTitleMore(){
		if (content != null && !"".equals(content)) {
			titleBuilder.builderBack(null, null).builderTitlecontentMore(content).builderBackgroudColor(getResources().getColor(R.color.white));
		}
	}
	

	/**
	 * 加载url
	 */
	private void loadUrl() {
		// Without a connection nothing is loaded, and the page stays blank until the activity is
		// opened again.
		if (!NetWorkUtils.isConnected(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), getString(R.string.no_net), Toast.LENGTH_SHORT).show();
		}else {
			wb_view.loadUrl(url);			
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes to the previous page while the WebView has history; only when it has none does
		// the key fall through and close the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK && wb_view.canGoBack()){
			
	        wb_view.goBack();
	        return true;
	      }
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		
		
	}

	
}

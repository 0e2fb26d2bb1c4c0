/*
 * Screen shown when a goods search finds nothing. It shows the hot word as the search hint and
 * shows or hides the no-goods panel by the categoryValue extra. Tapping the search bar opens
 * SearchActivity with the hot word and closes this screen, back closes it, and the info icon opens
 * the scanner.
 */
package com.solnerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.views.zxing.activity.CaptureActivity;

import java.util.List;

public class GoodsNoDataListActivity extends BaseActivity 
implements  View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener{
	
	String urlStr = "http://www.furniture-shop.example/solr_api/newjson";
	List<GoodsBean> goodsBeanlist;
	private ImageView iv_back,iv_info;
	private  boolean price = true;
	private FrameLayout ll_search;
	private RelativeLayout null_goods;
	private TextView hot_words;
	private MLLCache mllCache;
	private LinearLayout no_data_lin,linear_goods_list;
	private LinearLayout emnuLin;
	private String hotwords;
	static final int MENU_SET_MODE = 0;
	private String categoryValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mll_category_goods_list_nodata_activity);
		// initParams must run before initViews, which uses hotwords as the hint; initViews must
		// run before the categoryValue check, which needs null_goods.
		initParams();
		initViews();
		categoryValue = getIntent().getStringExtra("categoryValue");
		// The no-goods panel shows only when categoryValue is missing or empty.
		if (categoryValue!=null && categoryValue.length()!=0){
			null_goods.setVisibility(View.GONE);
		}else
			null_goods.setVisibility(View.VISIBLE);
		initListeners();
	}
	@Override
	protected void initParams() {
		super.initParams();
		hotwords = getIntent().getStringExtra("hotwords");
		
	}
	@Override
	protected void initViews() {
		super.initViews();
		
		hot_words = (TextView) findViewById(R.id.hot_words);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_info = (ImageView) findViewById(R.id.iv_info);
		ll_search = (FrameLayout) findViewById(R.id.ll_search);
		null_goods = (RelativeLayout) findViewById(R.id.rela_null_goods);
		// With no hot word extra, the layout's own hint stays.
		if(hotwords!=null)
			hot_words.setHint(hotwords);
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		iv_back.setOnClickListener(this);
		iv_info.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}
	
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	
		// Returning false reports the touch as not consumed.
		return false;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_search:

			Intent  search = new Intent(this,SearchActivity.class);
			// Passed under the key "hotWord", while it was read from "hotwords".
			search.putExtra("hotWord", hotwords);
			startActivity(search);
			// Finishing here means back from the search screen does not return to this empty
			// result page.
			finish();
			break;
			
		case R.id.iv_back:
		
			this.finish();
			break;
					
		case R.id.iv_info:
			Intent	to = new Intent(this, CaptureActivity.class);
			// Opens CaptureActivity with request code 3.
			startActivityForResult(to, 3);
			break;
		}
	}
}

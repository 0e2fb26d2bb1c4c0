/*
 * Screen shown when a goods search has nothing to list: it reads the hot-word and category extras
 * from the launching intent, shows a search hint and an empty-goods panel, and routes taps to
 * search, back or the scanner. onCreate must run initParams before initViews, because the hint is
 * set from the hot word read there.
 */
package com.solnerio.ui.mllcategory;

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

import com.solnerio.R;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.ui.BaseActivity;
import com.solnerio.views.zxing.activity.CaptureActivity;

import java.util.List;

public class GoodsNoDataListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener {
	private String hotwords;
	private LinearLayout no_data_lin;
	private FrameLayout ll_search;
	private ImageView iv_back, iv_info;
	private TextView hot_words;
	private MLLCache mllCache;
	List<GoodsBean> goodsBeanlist;
	private String categoryValue;
	private RelativeLayout null_goods;
	String urlStr = "http://www.homeshop.example/solr_api/newjson";
	
	private LinearLayout emnuLin;
	private LinearLayout linear_goods_list;
	private boolean price = true;
	
	static final int MENU_SET_MODE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mll_category_goods_list_nodata_activity);
		initParams();
		initViews();
		// This check must follow initViews, which binds null_goods; an absent or empty category
		// extra shows the empty-goods panel.
		categoryValue = getIntent().getStringExtra("categoryValue");
		if (categoryValue == null || categoryValue.length() == 0){
			null_goods.setVisibility(View.VISIBLE);
		} else {
			null_goods.setVisibility(View.GONE);
		}
		// Listeners are attached last, after initViews has bound the three clickable views.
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
		// Without a hot-word extra the layout's own hint stays in place.
		if (hotwords != null) {
			hot_words.setHint(hotwords);
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		iv_back.setOnClickListener(this);
		iv_info.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}

	/**
	 * Returning false leaves the touch unconsumed, so normal handling continues.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_search:// 热词搜索
			// The hot word is passed on under the key hotWord, and finishing afterwards drops this
			// screen from the back stack.
			Intent search = new Intent(GoodsNoDataListActivity.this, SearchActivity.class);
			search.putExtra("hotWord", hotwords);
			startActivity(search);
			finish();
			break;
		case R.id.iv_back:// 返回上頁
			finish();
			break;
		case R.id.iv_info:// 扫描
			Intent to = new Intent(GoodsNoDataListActivity.this, CaptureActivity.class);
			// Unlike search, this screen stays open under the scanner, which is started with
			// request code 3.
			startActivityForResult(to, 3);
			break;
		default:
			break;
		}
	}	
	
}

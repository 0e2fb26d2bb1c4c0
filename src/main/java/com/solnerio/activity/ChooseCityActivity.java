/*
 * Lets the user pick a city and hands it back to the caller as a CityListBean.City in the "city"
 * extra with RESULT_OK, also saving its name under "cityName" in preferences. The city list is
 * requested once, on the first window focus, because the alphabet index bar must be measured
 * first. onSuccess builds the sticky-header list, the head view with the location label and the
 * hot-city grid. Typing filters cities already loaded into chooseCityAdapter and swaps the search
 * list in for the hot-city area.
 */
package com.solnerio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.adapter.ChooseCityAdapter;
import com.solnerio.adapter.HotCityAdapter;
import com.solnerio.adapter.SearchCityAdapter;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mllhome.bean.HotCityListBean;
import com.solnerio.contentprovider.mllhome.HomeContentprovider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.views.stickListView.StickyListHeadersListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ChooseCityActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ChooseCityAdapter.OnItemclick {
	private StickyListHeadersListView lv_city;
	private LinearLayout ll_index;
	/**
	 * Index bar labels: a hot-city entry followed by A to Z, 27 in all; the index touch handler
	 * maps a y offset to one of them.
	 */
	private String[] indexs;
	private LinearLayout list_head;
	protected Context mContext;
	private TextView tv_location;
	/**
	 * Fallback used when the caller gives no "currentCity" extra; initParams applies it again
	 * after reading the intent.
	 */
	private String currentCity = "成都";
	private TextView tv_index_cur;
	private EditText search_edit;
	private GridView gv_head_hot_city;
	private ChooseCityAdapter chooseCityAdapter;
	private HotCityAdapter hotCityAdapter;
	private TitleBuilder titleBuilder;
	private ListView lv_search_city;
	private View ff_hot_city;
	private CityBean cityBean;
	private SearchCityAdapter searchCityAdapter;
	/**
	 * Last search result; onItemClick reads the tapped search row from it by position.
	 */
	protected List<Object> result;
	/**
	 * Keeps the focus-driven index build and city request to the first focus only.
	 */
	private boolean isFirst = true;
	private View ll_before_search;
	private View ll_after_search;
	/**
	 * Passed unchanged to getCityList.
	 */
	private String flagId = "1";
	private View title_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		initParams();
		initViews();
		initListeners();
		builderTitle();
	}

	private void builderTitle() {
		titleBuilder.builderTitlecontent("选择城市")
				.builderBack(null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideInput(search_edit);
						finish();
					}
				}).builderBackgroudColor(getResources().getColor(R.color.white));
	}

	@Override
	protected void initParams() {
		super.initParams();
		indexs = new String[] { "热", "A", "B", "C", "D", "E", "F", "G", "H",
				"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
				"U", "V", "W", "X", "Y", "Z" };
		mContext = getApplicationContext();
		searchCityAdapter = new SearchCityAdapter(mContext, new ArrayList<Object>());
		// A missing or empty extra falls back to the default city.
		currentCity = getIntent().getStringExtra("currentCity");
		if (TextUtils.isEmpty(currentCity))
			currentCity = "成都";
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// ll_index has a real height only after layout, so the index is sized here rather than in
		// onCreate; for example 810 px over 27 labels gives 30 px per label.
		if (hasFocus && isFirst) {
			int screenHeight = ll_index.getHeight();
			getIndexView(screenHeight / indexs.length);
			getCity();
			isFirst = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initViews() {
		super.initViews();
		title_view = findViewById(R.id.title_view);
		ll_index = (LinearLayout) findViewById(R.id.ll_index);
		lv_search_city = (ListView) findViewById(R.id.lv_search_city);
		ff_hot_city = findViewById(R.id.ff_hot_city);
		lv_city = (StickyListHeadersListView) findViewById(R.id.lv_city);
		tv_index_cur = (TextView) findViewById(R.id.tv_index_cur);
		ll_before_search = findViewById(R.id.ll_before_search);
		ll_after_search = findViewById(R.id.ll_after_search);
		search_edit = (EditText) findViewById(R.id.search_editor_edit);
		// The list head is inflated without a parent and only added to lv_city in onSuccess, so
		// tv_location and the grid exist before the list loads.
		list_head = (LinearLayout) LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.mll_choose_city_list_head_item, null);
		tv_location = (TextView) list_head.findViewById(R.id.tv_location);
		gv_head_hot_city = (GridView) list_head
				.findViewById(R.id.gv_head_hot_city);
	}

	@Override
	protected void initListeners() {
		lv_search_city.setAdapter(searchCityAdapter);
		tv_location.setText(currentCity);
		lv_city.setOnItemClickListener(this);
		lv_search_city.setOnItemClickListener(this);
		// titleBuilder is created here, so builderTitle must run after initListeners.
		titleBuilder = new TitleBuilder(this, title_view);
		gv_head_hot_city.setOnItemClickListener(this);
		tv_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Always returns the fixed city set below, whatever currentCity the label shows.
				hideInput(search_edit);
				CityListBean.City city = new CityListBean.City();
				city.setP("chengdu");
				city.setN("成都");
				city.setI("272");
				PreferenceUtils.saveData(mContext, "cityName",
						null, "成都");
				Intent in = new Intent();
				in.putExtra("city", city);
				hideInput(search_edit);
				setResult(RESULT_OK, in);
				finish();
			}
		});
		ll_before_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_before_search.setVisibility(View.GONE);
				ll_after_search.setVisibility(View.VISIBLE);
				search_edit.requestFocus();
				search_edit.performClick();
				showInput(search_edit);
			}
		});
		search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the whole field on each change; empty text brings back the pre-search bar
				// and yields an empty result, which shows the hot-city area again.
				String key = search_edit.getText().toString();
				result = searchCityListByKey(key);
				if (key.length() == 0) {
					ll_before_search.setVisibility(View.VISIBLE);
					ll_after_search.setVisibility(View.GONE);
				}
				if (result.size() > 0) {
					searchCityAdapter.updata(result);
					lv_search_city.setVisibility(View.VISIBLE);
					ff_hot_city.setVisibility(View.GONE);
				} else {
					lv_search_city.setVisibility(View.GONE);
					ff_hot_city.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Every label gets the same fixed height so the touch handler can find the label by dividing y
	 * by that height.
	 */
	public void getIndexView(final int height) {
		ll_index.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, height);
		for (int i = 0; i < indexs.length; i++) {
			final TextView tv = new TextView(this);
			tv.setLayoutParams(params);
			tv.setText(indexs[i]);
			tv.setTextColor(getResources().getColor(R.color.btn_blue_normal));
			ll_index.addView(tv);
		}
		ll_index.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float y = event.getY();
				// For example, with height 30 and y 95 the index is 3, which is "C"; values past
				// the last label fail the range check and are ignored.
				int index = (int) (y / height);
				if (index > -1 && index < indexs.length) {
					String key = indexs[index];
					if (chooseCityAdapter != null
							&& chooseCityAdapter.getSelector() != null
							&& chooseCityAdapter.getSelector().containsKey(key)) {
						// A position of -1 jumps to the top; otherwise the target is offset by the
						// header count plus one, so with one header and pos 5 the selection is 7.
						int pos = chooseCityAdapter.getSelectPosition(key);
						if (pos == -1) {
							lv_city.setSelection(0);
						} else {
							if (lv_city.getHeaderViewsCount() > 0) {
								lv_city.setSelection(lv_city
										.getHeaderViewsCount() + pos + 1);
							} else {
								lv_city.setSelection(pos + 1);
							}
						}
					}
					tv_index_cur.setVisibility(View.VISIBLE);
					tv_index_cur.setText(indexs[index]);
				}
				// The letter bubble stays visible while dragging and hides on lift; returning true
				// consumes the events so the drag keeps arriving here.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					tv_index_cur.setVisibility(View.INVISIBLE);
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Passing this makes the provider report back through onSuccess or onError.
	 */
	private void getCity() {
		HomeContentprovider homeContentprovider = new HomeContentprovider(
				getApplicationContext());
		homeContentprovider.getCityList(flagId, this);
	}

	@Override
	public void onSuccess(ResponseBean responseBeah) {
		super.onSuccess(responseBeah);
		cityBean = (CityBean) responseBeah.data;

		// The header is added before setAdapter, which older ListView versions require.
		lv_city.addHeaderView(list_head);
		chooseCityAdapter = new ChooseCityAdapter(getApplicationContext(),
				indexs, cityBean, this);
		lv_city.setDrawingListUnderStickyHeader(true);
		lv_city.setAreHeadersSticky(true);
		setListViewHeightBasedOnChildren(lv_city.mList);
		lv_city.setAdapter(chooseCityAdapter);

		// The hot-city grid is filled from the same response, then sized to all its rows because
		// it sits inside a list header.
		hotCityAdapter = new HotCityAdapter(getApplicationContext(),
				cityBean.getHost_city_list());
		gv_head_hot_city.setAdapter(hotCityAdapter);
		setGridViewHeightBasedOnChildren(gv_head_hot_city);
	}

	@Override
	public void onError(ResponseBean responseBeah) {
		super.onError(responseBeah);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the search list and the hot-city grid are handled; a click on lv_city matches no
		// case and does nothing here.
		switch (parent.getId()) {
		case R.id.lv_search_city:
			// The position indexes result, the list last passed to the search adapter.
			CityListBean.City city = (CityListBean.City) result.get(position);
			Intent data = new Intent();
			data.putExtra("city", city);
			hideInput(search_edit);
			PreferenceUtils.saveData(mContext, "cityName",
					null, city.getN());
			hideInput(search_edit);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.gv_head_hot_city:
			// A hot city is copied into a CityListBean.City so every pick returns the same type in
			// the "city" extra.
			HotCityListBean data1 = (HotCityListBean) hotCityAdapter
					.getItem(position);
			CityListBean.City city1 = new CityListBean.City();
			city1.setP(data1.getP());
			city1.setN(data1.getN());
			city1.setI(data1.getI());
			PreferenceUtils.saveData(mContext, "cityName",
					null, city1.getN());
			Intent in = new Intent();
			in.putExtra("city", city1);
			hideInput(search_edit);
			setResult(RESULT_OK, in);
			finish();
			break;
		}
	}

	/**
	 * Sums the natural height of every row, since measure(0, 0) is unspecified in both directions,
	 * then adds dividers between rows; three rows of 40 with divider 1 give 122.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Method for Setting the Height of the GridView dynamically.
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int columns = 0;
			int horizontalBorderHeight = 0;

			Class<?> clazz = gridView.getClass();
			try {
				// The column count and spacing are read from private GridView fields. If that
				// fails, columns stays 0 and the height is left as it is.
				Field column = clazz.getDeclaredField("mRequestedNumColumns");
				column.setAccessible(true);
				columns = (Integer) column.get(gridView);

				// get HorizontalSpacing
				Field horizontalSpacing = clazz
						.getDeclaredField("mRequestedHorizontalSpacing");
				horizontalSpacing.setAccessible(true);
				horizontalBorderHeight = (Integer) horizontalSpacing
						.get(gridView);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Columns stay 0 when reflection fails and are negative for auto-fit, so the height is
			// then left unchanged.
			if (columns <= 0) {
				return;
			}
			// Ceiling division: 10 items in 3 columns give 4 rows.
			int rows;
			if (listAdapter.getCount() % columns > 0) {
				rows = listAdapter.getCount() / columns + 1;
			} else {
				rows = listAdapter.getCount() / columns;
			}

			// The heights of items 0 to rows minus 1 stand in for each row's height, so rows are
			// taken to be equally tall.
			for (int i = 0; i < rows; i++) {
				View listItem = listAdapter.getView(i, null, gridView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			// Spacing is added once between each pair of rows; 4 rows of 50 with spacing 10 give
			// 230.
			params.height = totalHeight + horizontalBorderHeight * (rows - 1);
			gridView.setLayoutParams(params);
		}
	}

	/**
	 * @param key
	 * @return 搜索城市
	 */
	private List<Object> searchCityListByKey(String key) {
		// Only cities already loaded into chooseCityAdapter are searched; none before the list arrives.
		List<Object> citys = chooseCityAdapter == null ? new ArrayList<Object>() : chooseCityAdapter.getCityDatas();
		// An empty key returns an empty list, so nothing is shown as a search match.
		List<Object> resultCitys = new ArrayList<Object>();
		if (TextUtils.isEmpty(key)) {
			resultCitys = new ArrayList<Object>();
		} else {
			// A city matches when its P or N field starts with the key, case-sensitively; "cheng"
			// matches a P of "chengdu".
			for (Object object : citys) {
				if (((CityListBean.City) object).getP().startsWith(key)
						|| ((CityListBean.City) object).getN().startsWith(key)) {
					resultCitys.add(object);
				}
			}
		}
		return resultCitys;
	}

	/**
	 * 
	 * 离开pages时，隐藏键盘 隐藏键盘
	 * */
	@Override
	protected void onDestroy() {
		// Hides the keyboard before the window goes away so it does not stay open over the
		// previous screen.
		hideInput(search_edit);
		super.onDestroy();
	}

	/* 显示输入键盘 */
	private void showInput(EditText view) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

	}

	@Override
	public void onItemclickListen(int position) {
		// Called back by chooseCityAdapter, which also resolves the position to a city.
		CityListBean.City city = (CityListBean.City) chooseCityAdapter.getItem(position);
		PreferenceUtils.saveData(mContext, "cityName",
				null, city.getN());
		Intent data = new Intent();
		data.putExtra("city", city);
		setResult(RESULT_OK, data);
		finish();
	}

}

/*
 * Lets the user pick a city and returns it to the caller as a CityListBean.City in the "city"
 * extra with RESULT_OK, saving its name under the "cityName" preference. Once the window first
 * gains focus, the letter index bar is built from the measured layout height and the city list is
 * requested; onSuccess then fills the sticky city list, its header and the hot-city grid. The
 * index bar, the search results list, the hot-city grid and the adapter callback all end in the
 * same save-and-finish path. Backing out or skipping falls back to the nationwide default only
 * when no city was saved before.
 */
package com.solnerio.ui.mllhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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

import com.solnerio.R;
import com.solnerio.adapter.floor.CityAdapter;
import com.solnerio.adapter.floor.CityListAdapter;
import com.solnerio.adapter.floor.HotCityAdapter;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mllhome.bean.HotCityListBean;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.stickListView.StickyListHeadersListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives item clicks from the search results list and the hot-city grid, and city taps from
 * CityListAdapter through CityClickCallback.
 */
public class ChooseCityActivity extends BaseActivity implements AdapterView.OnItemClickListener, CityListAdapter.CityClickCallback {
		
	
	private GridView hotCityGrid;
	private StickyListHeadersListView cityListView;
	private TextView indexCurrentText;
	private LinearLayout headView;
	private Context appContext;

	private CityListAdapter cityListAdapter;
	private HotCityAdapter hotCityAdapter ;
	
	
	/**
	 * Index bar labels: "热" for the hot section followed by A–Z, 27 entries, so each touch row
	 * maps to one entry by its position.
	 */
	private String[] indexLetters;
	private TextView locationText;
	private LinearLayout indexLayout;
	
	/**
	 * Replaced in initParams by the "currentCity" intent extra when that extra is not empty.
	 */
	private String currentCity = "全国";
	
	// search editor
	View beforeSearchView;
	View afterSearchView;
	ListView searchResultList;
	View hotCityView;
	EditText searchEditor;
	
	CityAdapter searchAdapter;
	
	List<Object> searchResults ;
	
	/**
	 * Makes sure the index bar is built and the city list is requested on the first window focus
	 * only, not on every later focus change.
	 */
	private boolean needsIndexSetup = true;
	
	//计算ListView的高度
	private static void setListViewHeight(ListView mListView) {  
        // 获取ListView的Adapter  
        ListAdapter listAdapater = mListView.getAdapter();  
        if (listAdapater == null) {  
            return;  
        }  
        //ListView的item的个数  
        int itemCount = listAdapater.getCount();  
        // Sets the list's height to the sum of every item's measured height plus all dividers, so
        // the list can show every row without scrolling; with no adapter it leaves the height
        // unchanged.
        int itemHeightSum = 0;  
        View itemView = null;  
      
        for (int idx = 0; idx < itemCount; idx++) {  
            //获取ListView的每一个item的view
            itemView = listAdapater.getView(idx, null, mListView);  
            //测量item的宽高
            itemView.measure(0, 0);  
            //获取item的高度
            itemHeightSum += itemView.getMeasuredHeight();  
        }  
        // Example: 3 items of 40px with a 1px divider give 3*40 + 1*(3-1) = 122px.
        ViewGroup.LayoutParams myLayoutParams = mListView.getLayoutParams();  
        //ListView的高度赋值（item的高度总和+divider的高度总和）
        myLayoutParams.height = itemHeightSum + (mListView.getDividerHeight() * (listAdapater.getCount() - 1));  
        mListView.setLayoutParams(myLayoutParams);  
    }  
	
	 /** 
     * 动态设置列表的高度
     */  
    private static void setGridViewHeight(GridView gridView) {  
        // 获取GridView对应的Adapter  
        ListAdapter listAdapter = gridView.getAdapter();  
        if (listAdapter == null) {  
            return;  
        }  
          
        // Column count and spacing are read by reflection from GridView's private fields; if that
        // fails they stay 0 and the method returns without changing the height.
        int rows = 0;  
        int columns = 0;  
        int horizontalBorderHeight = 0;  
        Class<?> clazz = gridView.getClass();  
        try {  
            //利用反射，取得每行显示的个数  
            Field column = clazz.getDeclaredField("mRequestedNumColumns");  
            column.setAccessible(true);  
            columns = (Integer)column.get(gridView);  
            //利用反射，取得横向分割线高度  
            Field horizontalSpacing = clazz.getDeclaredField("mRequestedHorizontalSpacing");  
            horizontalSpacing.setAccessible(true);  
            horizontalBorderHeight = (Integer)horizontalSpacing.get(gridView);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        if (columns <= 0) {  
            return;  
        }  
          
        //判断数据总数除以每行个数是否整除。不能整除代表有多余，需要加一行  
        if (listAdapter.getCount() % columns > 0) {  
            // Rounds up: 10 items in 4 columns give 10/4 + 1 = 3 rows, while 8 items give exactly
            // 2.
            rows = listAdapter.getCount() / columns + 1;  
        } else {  
        	rows = listAdapter.getCount() / columns;  
        }  
          
        int totalHeight = 0;  
        // Measures the first item of each row count (items 0..rows-1) as that row's height, which
        // assumes all cells are the same height.
        for (int i = 0; i < rows; i++) {
            //获取gridview的每一个item的view
            View listItem = listAdapter.getView(i, null, gridView);  
            //测量view的宽高
            listItem.measure(0, 0);  
          //计算出所有的高度总和
            totalHeight += listItem.getMeasuredHeight();  
        }  
          
        ViewGroup.LayoutParams params = gridView.getLayoutParams();  
        //最后加上分割线总高度  
        params.height = totalHeight + horizontalBorderHeight * (rows - 1); 
        gridView.setLayoutParams(params);  
    }  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		// initParams must run first, because initListeners uses the searchAdapter and currentCity
		// it sets up, and initListeners needs the views found by initViews.
		initParams();
		initViews();
		initListeners();
		setupTitleBar();
	}
	
	private void setupTitleBar() {
		CommonTitle titleView = (CommonTitle) findViewById(R.id.ll_title);
		// The title's back button is routed to onSkipCityClick, so it behaves like the hardware
		// back key.
		titleView.setActivity(this)
		   .setBackButton(R.drawable.area_del, SkipCityClickListener.create(this))
		   .setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)))
		   .setTitleText("选择城市");
	}
	
	/***
	 * 不选择城市
	 */
	final void onSkipCityClick(View view) {
		// When no city has been saved yet, stores the nationwide default and returns it; otherwise
		// it finishes without calling setResult, so the caller gets RESULT_CANCELED.
		hideKeyboard();
		String cityName = PreferenceUtils.getStringData(appContext, "cityName", null);
		if (cityName == null) {
			CityListBean.City city = new CityListBean.City();
			city.setP("quanguo");
			city.setN("全国");
			city.setI("0");
			PreferenceUtils.saveData(appContext, "cityName", null, "全国");			
			Intent intent = new Intent();
			intent.putExtra("city",city);
			hideKeyboard();
			setResult(RESULT_OK, intent);
		}
		finish();
	}
	
	@Override
	protected void initParams() {
		super.initParams();
		indexLetters = new String[] { 
				"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q","R", "S", "T",
				"U", "V", "W", "X", "Y", "Z"};
		
		appContext = getApplicationContext();

        // Starts empty; search results are shown through this adapter in the search results list.
        searchAdapter = new CityAdapter(appContext, new ArrayList<Object>());

		
		currentCity = getIntent().getStringExtra("currentCity");
		//判断城市
		//初始化默认城市
		if(TextUtils.isEmpty(currentCity)){
			currentCity = "全国";
		}

	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The index layout only has a real height after layout, which is why the bar is built here
		// rather than in onCreate.
		if (hasFocus && needsIndexSetup) {
			// Splits the bar evenly among the 27 labels, e.g. a 540px bar gives 20px per label;
			// onIndexTouch uses the same value.
			int buttonHeight = indexLayout.getHeight() / indexLetters.length;
			buildIndexBar(buttonHeight);
			requestCityList();//获取城市列表  
			needsIndexSetup = false;
		}
	}
	
	@Override
	protected void initViews() {
		super.initViews();

		indexLayout = (LinearLayout) findViewById(R.id.ll_index);
		searchResultList = (ListView) findViewById(R.id.lv_search_city);
		hotCityView = findViewById(R.id.ff_hot_city);
		cityListView = (StickyListHeadersListView) findViewById(R.id.lv_city);
		indexCurrentText = (TextView) findViewById(R.id.tv_index_cur);
		
		beforeSearchView = findViewById(R.id.ll_before_search);
		afterSearchView = findViewById(R.id.ll_after_search);
		searchEditor = (EditText) findViewById(R.id.search_editor_edit);
		
		// city view header
        headView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.mll_choose_city_list_head_item, null);
        // headView is inflated with no parent and is added to the city list as a header in
        // onSuccess; the hot-city grid lives inside it.
        locationText = (TextView) headView.findViewById(R.id.tv_location);
		hotCityGrid = (GridView) headView.findViewById(R.id.gv_head_hot_city);
	}

	@Override
	protected void initListeners() {
		searchResultList.setAdapter(searchAdapter);
		// Shows the current city from the intent, or the default, in the header's location field.
		locationText.setText(currentCity);
		cityListView.setOnItemClickListener(this);
		searchResultList.setOnItemClickListener(this);
		hotCityGrid.setOnItemClickListener(this);
		locationText.setOnClickListener(LocationClickListener.create(this));
		beforeSearchView.setOnClickListener(SearchBarClickListener.create(this));
		searchEditor.addTextChangedListener(new CitySearchWatcher(this));
	}

    final void onLocationClick(View view) {
    	// Finishes without setting a result, so the caller keeps its current city.
    	hideKeyboard();
    	finish();
    }
	
	final void showSearchEditor(View view) {
    	// Swaps the search placeholder for the real editor, then focuses it and opens the soft
    	// keyboard.
    	beforeSearchView.setVisibility(View.GONE);
    	afterSearchView.setVisibility(View.VISIBLE);
    	searchEditor.requestFocus();
    	searchEditor.performClick();
    	showKeyboard(searchEditor);
    }
	
	private void buildIndexBar(int buttonHeight) {
		// Clears old labels so that a rebuild does not add a second set.
		indexLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight);
		// All labels share one LayoutParams with the computed height, so the rows stay aligned
		// with the touch maths in onIndexTouch.
		params.setMargins(ToolUtil.dip2px(this, 5), ToolUtil.dip2px(this, 0), ToolUtil.dip2px(this, 5), ToolUtil.dip2px(this, 0));
		for (String index : indexLetters) {
			TextView tv = new TextView(this);
			tv.setLayoutParams(params);
			tv.setText(index);
			tv.setTextColor(getResources().getColor(R.color.btn_blue_normal));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			indexLayout.addView(tv);
		}
		indexLayout.setOnTouchListener(CityTouchListener.create(this, buttonHeight));
	}

	boolean onIndexTouch(int buttonHeight, View view, MotionEvent event) {
		// Maps the finger's y to a label, e.g. y=45 with 20px rows gives index 2, which is "B".
		int currIndex = (int) (event.getY() / buttonHeight);
		if (currIndex > -1 && currIndex < indexLetters.length) {
			String key = indexLetters[currIndex];
			// Jumps only when the adapter has loaded and has a section for that letter; before the
			// list loads, the letter is still shown but nothing scrolls.
			if (cityListAdapter != null
					&& cityListAdapter.getLetterIndex() != null
					&& cityListAdapter.getLetterIndex().containsKey(key)) {
				int pos = cityListAdapter.getPositionForLetter(key);
				// A position of -1 scrolls to the top of the list.
				if(pos == -1) {
					cityListView.setSelection(0);
				}else {
					// Adds the header count and one extra row to the section position before
					// selecting it, e.g. one header and pos 10 select row 12.
					if (cityListView.getHeaderViewsCount() > 0) {
						cityListView.setSelection( cityListView.getHeaderViewsCount() + pos + 1);
					}else {
						cityListView.setSelection(pos + 1);
					}
				}
			}
			indexCurrentText.setVisibility(View.VISIBLE);
			indexCurrentText.setText(indexLetters[currIndex]);
		}
		
		// The floating letter stays visible while the finger moves and is hidden when the finger
		// lifts; returning true keeps move events coming to this listener.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			indexCurrentText.setVisibility(View.INVISIBLE);
			break;
		}
		return true;
	}
	private void requestCityList(){
		// The response comes back to onSuccess, because the activity is passed as the callback.
		HomeDataProvider dataProvider = new HomeDataProvider(getApplicationContext());
		dataProvider.getCityInfo("1", ChooseCityActivity.this);//请求城市列表

	}

	@Override
	public void onSuccess(ResponseBean bean) {
		super.onSuccess(bean);
		CityBean cityBean = (CityBean) bean.data;//获取返回的城市列表信息
		// The header is added before the adapter is set, so the hot-city grid appears above the
		// first section.
		cityListView.addHeaderView(headView);

        cityListAdapter = new CityListAdapter(getApplicationContext(), indexLetters, cityBean, this);//创建城市列表列表适配器

		cityListView.setDrawingListUnderStickyHeader(true);
		cityListView.setAreHeadersSticky(true);
		setListViewHeight(cityListView.listView);

		cityListView.setAdapter(cityListAdapter);//适配列表  
		// The grid sits inside a list header, so after its adapter is set its height is set
		// explicitly to fit all rows.
		hotCityAdapter = new HotCityAdapter(getApplicationContext(), cityBean.getHost_city_list());

		hotCityGrid.setAdapter(hotCityAdapter);
		setGridViewHeight(hotCityGrid);

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_search_city:
			// The position indexes searchResults, so that list must hold the same items, in the
			// same order, as the search list shows.
			CityListBean.City citySearch = (CityListBean.City)searchResults.get(postion);
			Intent intent = new Intent();
			intent.putExtra("city", citySearch);
			hideKeyboard();
            PreferenceUtils.saveData(appContext, "cityName", null, citySearch.getN());
			hideKeyboard();
			setResult(RESULT_OK, intent);
			finish();
			break;

		case R.id.gv_head_hot_city:
			// Hot-city entries are copied field by field into a City, so every selection path
			// returns the same type.
			HotCityListBean hotCityCity = (HotCityListBean)hotCityAdapter.getItem(postion);
			CityListBean.City cc = new CityListBean.City();
			cc.setP(hotCityCity.p);
			cc.setN(hotCityCity.n);
			cc.setI(hotCityCity.i);
            PreferenceUtils.saveData(appContext, "cityName", null, cc.getN());
			Intent i = new Intent();
			i.putExtra("city", cc);
            hideKeyboard();
			setResult(RESULT_OK, i);
			finish();
			break;
		}
	}

	//过滤城市
	List<Object> filterCities(String s) {
		// Keeps the cities whose p or n value starts with s, e.g. "sh" matches any p beginning
		// with "sh"; every adapter item is cast to CityListBean.City.
		List<Object> filterCityList = new ArrayList<Object>();

		if (cityListAdapter != null) {
			List<Object> allCities = cityListAdapter.getItems();

			if (TextUtils.isEmpty(s)) {
				// An empty query yields an empty list, not the full list.
				filterCityList = new ArrayList<Object>();
			} else {
				for(Object o : allCities) {
					if (((CityListBean.City)o).getP().startsWith(s) || ((CityListBean.City)o).getN().startsWith(s)) {
						filterCityList.add(o);
					}
				}
			}
		}else
		{
			// If the list has not loaded yet, the user is told to wait and an empty list is
			// returned.
			ToastHelper.showShortToast(this, "数据加载中，请稍后.");
		}
		return filterCityList;
	}	
	
	@Override
	protected void onDestroy() {
		// Hides the keyboard before teardown so it does not stay open after this screen closes.
		hideKeyboard();
		super.onDestroy();
	}
	
	private void showKeyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	}

    @Override
    public void onCitySelected(int position) {

        // Reached through the CityListAdapter callback; position is taken as an index into the
        // adapter's items.
        CityListBean.City item = (CityListBean.City)cityListAdapter.getItem(position);
        PreferenceUtils.saveData(appContext, "cityName", null, item.getN());
        Intent intent = new Intent();
        intent.putExtra("city", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
    	//如果有选择值，直接返回，否则默认值改为全国
    	//如果为空,则返回全国
		String cityName = PreferenceUtils.getStringData(appContext, "cityName", null);
		// Same fallback as onSkipCityClick: the default city is returned only when no city was
		// saved; otherwise the activity finishes with RESULT_CANCELED.
		if(cityName == null ) {
			CityListBean.City city = new CityListBean.City();
			city.setP("quanguo");
			city.setN("全国");
			city.setI("0");
			PreferenceUtils.saveData(appContext, "cityName", null, "全国");			
			 Intent intent = new Intent();
		        intent.putExtra("city",city);
			 hideKeyboard();
				setResult(RESULT_OK, intent);
		}
		finish();
    }
}

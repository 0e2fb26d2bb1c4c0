/*
 * Lists the experience venues for a city, requested through HomeDataProvider, and opens a map
 * screen for the venue the user taps. The city name and last chosen venue come from preferences; a
 * new city can arrive through onActivityResult, which fetches again. Every response refills the
 * shared exprs list, sorts it by distance when the located city matches the saved one, and then
 * refreshView shows the list or an empty state. On back, the chosen venue and city are sent to the
 * caller.
 */
package com.solnerio.ui.mllhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.solnerio.R;
import com.solnerio.adapter.floor.ExprAdapter;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllybjroom.MarkerActivity;
import com.solnerio.utils.CoordinateTransformation;
import com.solnerio.utils.GeoUtil;
import com.solnerio.views.DialogHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ChooseExpriActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private HomeDataProvider exprLoader;
	private TextView emptyText;
	String currentCity;
	private View changeCityView;
	private ListView exprList;
	private TextView headCountText;
    private TextView headCountText1;
    private TextView headCountText2;
	private TextView cityText;
	
	ExprAdapter exprListAdapter;
	
	private static final int REQUEST_CODE = 0x10; 
	/**
	 * Set only when a city result arrives in onActivityResult; it is returned on back and may be
	 * null.
	 */
	CityListBean.City selectedCity ;
	String selectedExpr ;
	
	/**
	 * The single list shown by the adapter, sorted in place and handed to MarkerActivity; it is
	 * cleared on every response or error.
	 */
	private final ArrayList<ExprBean> exprs = new ArrayList<ExprBean>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_expr);
		initParams();
		initViews();
		// initParams must run before initViews, because initViews shows currentCity and attaches
		// the adapter created in initParams.
		initListeners();
	}

	@Override
	protected void initParams() {
		super.initParams();
		selectedExpr = PreferenceUtils.getStringData(mContext, "nearlyExpr", null);
		currentCity = PreferenceUtils.getStringData(mContext, "cityName", null);
		exprListAdapter = new ExprAdapter(getApplicationContext(), selectedExpr);
		exprLoader = new HomeDataProvider(getApplicationContext());
		// Starts the first fetch for the "cityId" extra and shows a blocking loading dialog while
		// it runs.
		requestExprs(getIntent().getStringExtra("cityId"));
		DialogHelper.showLoadingFromContext(mContext, null, false);
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		exprList.setOnItemClickListener(this);
		findViewById(R.id.back_layout).setOnClickListener(new ChooseExprConfirmListener(this));
		findViewById(R.id.rl_home_title_right_location).setOnClickListener(new ChooseCityLaunchListener(this));
        exprList.setOnScrollListener(new ExprScrollListener(this));
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		
		exprList = (ListView) findViewById(R.id.lv_expr);
		changeCityView = findViewById(R.id.rl_change_city);
		headCountText = (TextView) findViewById(R.id.tv_head_count);
		headCountText1 = (TextView) findViewById(R.id.tv_head_count1);
		headCountText2 = (TextView) findViewById(R.id.tv_head_count2);
		emptyText = (TextView) findViewById(R.id.empty_view);

		cityText = (TextView) findViewById(R.id.city_text);
		cityText.setText(currentCity);
		exprList.setAdapter(exprListAdapter);
	}

    private void refreshView() {
		cityText.setText(currentCity);

    	// An empty list hides the list and city bar and shows emptyText instead.
    	if (exprs != null && exprs.size() != 0) {
			changeCityView.setVisibility(View.VISIBLE);
    		emptyText.setVisibility(View.GONE);
    		exprList.setVisibility(View.VISIBLE);
    		headCountText.setText(currentCity + "共");
            // The count is split across three TextViews: the city, the number of venues, and a
            // formatted suffix.
            headCountText1.setText(exprs.size() + "");
            headCountText2.setText(getString(R.string.location_count1, "体验馆"));
    		exprListAdapter.setExprs(exprs);
    	}else {
    		changeCityView.setVisibility(View.GONE);
    		emptyText.setVisibility(View.VISIBLE);
    		exprList.setVisibility(View.GONE);
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (resultCode == RESULT_OK) {
    		selectedCity = (CityListBean.City) data.getSerializableExtra("city");
    		// Fetches again only when the names do not contain each other, e.g. "Beijing" against
    		// "Beijing City" counts as the same city and does not trigger a request.
    		if (selectedCity != null && (currentCity == null ||
    				((!currentCity.contains(selectedCity.getN())) &&
    				(!selectedCity.getN().contains(currentCity))))) {
    			currentCity = selectedCity.getN();
    			// Hides all content while the new request runs; refreshView restores the right
    			// views when the response arrives.
    			changeCityView.setVisibility(View.GONE);
    			exprList.setVisibility(View.GONE);
    			emptyText.setVisibility(View.GONE);
    			DialogHelper.showLoadingFromContext(mContext, null, false);
    			requestExprs(selectedCity.getI());
    			currentCity = selectedCity.getN();
        	}
		}
    }

	private void requestExprs(String cityId) {
		exprLoader.getHomeModules(cityId, "1", ChooseExpriActivity.this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseBean bean) {
		super.onSuccess(bean);
		exprs.clear();
		// If bean.data is not a venue list, the cast fails silently and the list stays empty, so
		// the empty view is shown.
		try {
			exprs.addAll((ArrayList<ExprBean>) bean.data);
		}catch (Exception e) {

		}
		// Sorts by distance only when the device's located city equals the saved city name, since
		// distances to another city's venues are not useful.
		if (UILApplication.location!=null&&UILApplication.location.getCity()!=null&&UILApplication.location.getCity().equals(PreferenceUtils.getStringData(mContext,"cityName",null)))
		sortByDistance();
		refreshView();
	}
	
	@Override
	public void onError(ResponseBean bean) {
		super.onError(bean);
		// A code of 0 changes the empty view's text to a no-network message.
		if (bean.code == 0) {
			emptyText.setText("没有网络");
		}
		exprs.clear();
		refreshView();
	}
	 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedExpr = exprs.get(position).getExpr_name();

		// chosenExpr is what onBackPressed returns to the caller.
		chosenExpr = selectedExpr;

		Intent i = new Intent(mContext, MarkerActivity.class);

		Bundle bundle = new Bundle();
		// The full list, the city and the tapped name are passed so the map screen can show every
		// venue with one marked.
		bundle.putSerializable("lists",exprs);
		bundle.putString("city",currentCity);
		bundle.putString("nearlyExpr",selectedExpr);
		i.putExtras(bundle);
		startActivity(i);
		//保存选择的体验馆
		PreferenceUtils.saveData(mContext, "nearlyExpr", null, selectedExpr);

		// Updates the highlighted row to the venue that was just opened.
		exprListAdapter.setSelected(selectedExpr, false);
	}
	
	//根据距离我的距离排序，由近到远
	private void sortByDistance() {
		if (exprs != null) {
			for (int i = 0; i < exprs.size(); i++) {
				// Bubble sort, nearest first; coordinates are stored as "lon,lat", and a string
				// without a comma gets Double.MAX_VALUE, so that venue sinks to the end.
				for (int j = 0; j < exprs.size() - i - 1; j++) {
					String coordinates = exprs.get(j).getCoordinates();
					String[] latlon = coordinates.split(",");//纬度 latlon[1], 经度 latlon[0]
					double dis = latlon.length > 1 ? GeoUtil.distanceFromCurrent(new LatLng(Double.valueOf(latlon[1]), Double.valueOf(latlon[0]))) : Double.MAX_VALUE;
					coordinates = exprs.get(j+1).getCoordinates();
					latlon = coordinates.split(",");
					double ndis = latlon.length > 1 ? GeoUtil.distanceFromCurrent(new LatLng(Double.valueOf(latlon[1]), Double.valueOf(latlon[0]))) : Double.MAX_VALUE;
                    BigDecimal b = new BigDecimal(dis);
                    BigDecimal c = new BigDecimal(ndis);
                    // Both distances are wrapped in BigDecimal and compared exactly; a positive
                    // result swaps the pair.
                    int flag = b.compareTo(c);
                    if (flag > 0) {
                    	ExprBean bean = exprs.get(j);
	    		        exprs.set(j, exprs.get(j+1));
						exprs.set(j+1, bean);
					}
				}
			}
		}
	}
	String chosenExpr = "";

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
			Intent i = new Intent();
			i.putExtra("choseExpr", chosenExpr);
			// selectedCity is null unless a city was picked on this screen.
			i.putExtra("city", selectedCity);
			setResult(RESULT_OK, i);
		finish();
	}

	//BD-09坐标转换成GCJ-02坐标
	private void formatCoordinates() {
		// Rewrites each venue's "lon,lat" string in place; entries without a comma are left
		// unchanged.
		for (int i = 0; i < exprs.size(); i++) {
			String coordinates = exprs.get(i).getCoordinates();// "121.4,31.8"
			String[] latlon = coordinates.split(",");
			String coordinates_new = "";
			if (latlon.length > 1) {
				coordinates_new = CoordinateTransformation.BD_09TOGCJ_02(Double.valueOf(latlon[1]), Double.valueOf(latlon[0]));
				exprs.get(i).setCoordinates(coordinates_new);
			}
		}
	}
}

/*
 * Lists the showrooms of one city and lets the user open one on a map or switch city. The intent
 * supplies the first list, city name, selected name and description. When the device's located
 * city matches the stored city, the list is sorted by distance. The title's right button opens
 * ChooseCityActivity; a different city coming back triggers a request through HomeContentprovider,
 * and onSuccess or onError refills the list and redraws. Back returns the picked venue name and
 * city to the caller.
 */
package com.solnerio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.UILApplication;
import com.solnerio.adapter.ChooseExprAdapter;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.contentprovider.mllhome.HomeContentprovider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.utils.LocationUtil;
import com.solnerio.utils.TitleBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 选择临近的体验馆
 */
public class ChooseExpriActivity extends BaseActivity
		implements DialogInterface.OnCancelListener, AdapterView.OnItemClickListener{
	private TextView empty_view;
	/**
	 * The one list shared by the adapter, the header count and MarkerActivity's extras. onSuccess
	 * and onError clear and refill it in place, and sortExpri reorders it in place.
	 */
	ArrayList<ExprBean> exprBeans;
	private ListView lv_expr;
	/**
	 * Name handed to the adapter; it starts from the intent and is replaced on each item click.
	 */
	private String nearlyExpr;
	private ChooseExprAdapter chooseExprAdapter;
	private View group_top;
	private TextView tv_head_count, tv_head_count1, tv_head_count2;
	private String cityName;
	private HomeContentprovider homeContentprovider;
	private String GET_EXPR_BY_CITYID = "1";
	/**
	 * Sent back to the caller on exit; it stays empty until an item is clicked.
	 */
	private String choseExpr = "";
	private View title_view;
	private TitleBuilder titleBuilder;
	/**
	 * Set only from the city picker's result, so it is null until the user picks a city and the
	 * returned "city" extra may then be null.
	 */
	private CityListBean.City city;
	private String descriptionExpr;
	private static final int REQUEST_CODE = 16;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_expr);
		// initParams must run before initViews because it builds the adapter that initViews
		// attaches to the list, and initListeners needs lv_expr found by initViews.
		initParams();
		initViews();
		initListeners();
		builderTitle();
	}

	@Override
	protected void initParams() {
		super.initParams();
		Intent data = getIntent();
		Bundle dataBundle = data.getExtras();
		nearlyExpr = dataBundle.getString("nearlyExpr");
		exprBeans = dataBundle.getParcelableArrayList("lists");
		cityName = dataBundle.getString("city");
		descriptionExpr = dataBundle.getString("descriptionExpr");
		chooseExprAdapter = new ChooseExprAdapter(getApplicationContext(),
				nearlyExpr);
		homeContentprovider = new HomeContentprovider(getApplicationContext());
		// Distance sorting runs only when a located city exists and equals the city saved in
		// preferences under "cityName"; otherwise the list keeps the order it arrived in.
		if (UILApplication.aMapLocation!=null&&
			UILApplication.aMapLocation.getCity()!=null&&
			UILApplication.aMapLocation.getCity()
				.equals(PreferenceUtils.getStringData(mContext, "cityName", null)))// 万一同名怎么办
			sortExpri();
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		lv_expr.setOnItemClickListener(this);
	}

	@Override
	protected void initViews() {
		super.initViews();
		title_view = findViewById(R.id.title_view);
		lv_expr = (ListView) findViewById(R.id.lv_expr);
		group_top = findViewById(R.id.rl_change_city);
		tv_head_count = (TextView) findViewById(R.id.tv_head_count);
		tv_head_count1 = (TextView) findViewById(R.id.tv_head_count1);
		tv_head_count2 = (TextView) findViewById(R.id.tv_head_count2);
		empty_view = (TextView) findViewById(R.id.empty_view);
		lv_expr.setAdapter(chooseExprAdapter);
		titleBuilder = new TitleBuilder(this, title_view);
		paintView();
	}

	private void paintView() {
		builderTitle();
		// A null or empty list hides the header and the list and shows only the empty view.
		if (exprBeans != null && exprBeans.size() != 0) {
			group_top.setVisibility(View.VISIBLE);
			chooseExprAdapter.update(exprBeans);
			empty_view.setVisibility(View.GONE);
			lv_expr.setVisibility(View.VISIBLE);
			// The header is built from three views, for example "上海共", then "3", then
			// location_count1 formatted with descriptionExpr.
			tv_head_count.setText(cityName + "共");
			tv_head_count1.setText(exprBeans.size() + "");
			tv_head_count2.setText(getString(R.string.location_count1,descriptionExpr));

		} else {
			group_top.setVisibility(View.GONE);
			empty_view.setVisibility(View.VISIBLE);
			lv_expr.setVisibility(View.GONE);
		}
	}

	private void builderTitle() {
		titleBuilder
				.builderBack(null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// RESULT_OK is -1; the second setResult replaces the first, adding the
						// chosen venue name and city.
						setResult(-1);
						Intent data = new Intent();
						data.putExtra("choseExpr", choseExpr);
						data.putExtra("city", city);
						setResult(-1,data);
						finish();
					}
				})
				.builderTitlecontent(getString(R.string.choose_expr))
				.builderHomeRightInfo(R.drawable.public_downarrow_red, cityName,
						getResources().getColor(R.color.line_true),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										getApplicationContext(),ChooseCityActivity.class);
								intent.putExtra("fromActivity","ChooseExpriActivity");
								// The picked city comes back through onActivityResult, which
								// checks only resultCode.
								startActivityForResult(intent,REQUEST_CODE);
							}
						});
		titleBuilder.builderBackgroudColor(getResources()
				.getColor(R.color.white));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK){
			city = (CityListBean.City) data.getSerializableExtra("city");
			if (city != null){
				// Names are compared by containment both ways, so "上海市" against a picked "上海"
				// counts as the same city and nothing is reloaded; only an unrelated name or no
				// current name starts a request.
				if (cityName == null || (!cityName.contains(city.getN()) && !city.getN().contains(cityName))){
					cityName = city.getN();
					// All three views stay hidden while the progress dialog shows; paintView in
					// onSuccess or onError makes the right ones visible again.
					group_top.setVisibility(View.GONE);
					lv_expr.setVisibility(View.GONE);
					empty_view.setVisibility(View.GONE);
					showProgressDialog(this);
					getExprByCityId(city.getI());
				}
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	private void getExprByCityId(String cityid) {
		homeContentprovider.getExpr(cityid, GET_EXPR_BY_CITYID, this);
	}

	@Override
	public void onSuccess(ResponseBean responseBeah) {
		super.onSuccess(responseBeah);
		// Clearing first means that if the cast below throws, the list stays empty and paintView
		// shows the empty view.
		exprBeans.clear();
		try {
			exprBeans.addAll((ArrayList<ExprBean>) responseBeah.data);// 此处未确认能否转化
		}catch (Exception e){

		}
		// Same condition as in initParams, so a newly loaded city is sorted by distance only when
		// it matches the stored city.
		if (UILApplication.aMapLocation!=null&&
			UILApplication.aMapLocation.getCity()!=null&&
			UILApplication.aMapLocation.getCity()
					.equals(PreferenceUtils.getStringData(
							mContext, "cityName", null)))// 万一同名怎么办
			sortExpri();
		// city was set in onActivityResult before getExprByCityId sent the request.
		cityName = city.getN();
		getDescriptionExprr();
		// The name given to the adapter, first nearlyExpr, is replaced with an empty string for
		// the new list.
		chooseExprAdapter.update("");
		paintView();
	}

	@Override
	public void onError(ResponseBean responseBeah) {
		super.onError(responseBeah);
		// Only code 0 changes the empty view's text; other codes keep whatever text it already
		// has.
		if(responseBeah.code==0)
		empty_view.setText("没有网络");
		exprBeans.clear();
		paintView();
	}

	private void getDescriptionExprr() {
		boolean hasExperience = false;
		boolean hasShowroom = false;
		// Flags whether any venue has is_demo "1" or "0".
		for (ExprBean element : exprBeans){
			if (TextUtils.equals("1",element.getIs_demo()))
				hasExperience = true;
			if (TextUtils.equals("0",element.getIs_demo()))
				hasShowroom = true;
			if (hasExperience)
				descriptionExpr = " 体验馆";
			if (hasShowroom){
				if (hasExperience)
					descriptionExpr = descriptionExpr + "/";
				descriptionExpr = "样板间";
			}
		}
		// After the loop, descriptionExpr is "体验馆/样板间" for any list, empty or not; paintView
		// formats this value into the header.
		descriptionExpr = "体验馆/样板间";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// MarkerActivity receives the whole list, the city and the clicked venue's name; the
		// adapter is then given that same name.
		nearlyExpr = exprBeans.get(position).getExpr_name();
		choseExpr = nearlyExpr;
		Intent intent = new Intent(mContext, MarkerActivity.class);
		Bundle data = new Bundle();
		data.putParcelableArrayList("lists", exprBeans);
		data.putString("city", cityName);
		data.putString("nearlyExpr", nearlyExpr);
		intent.putExtras(data);
		startActivity(intent);
		chooseExprAdapter.update(nearlyExpr);
	}
	
	/**
	 * Bubble sort by distance, nearest first: each outer pass carries the farthest remaining venue
	 * to the end. Distances 5, 2, 9 become 2, 5, 9 after the first pass's swap at j=0. Distances
	 * are recomputed for both venues at every comparison.
	 */
	private void sortExpri() {
		if (exprBeans != null)
			for (int i = 0; i < exprBeans.size(); i++) {
				for (int j = 0; j < exprBeans.size() - i - 1; j++) {
					String longitude_latitude_j = exprBeans.get(j)
							.getCoordinates();
					// Coordinates are "longitude,latitude", so part 1 is latitude and part 0
					// longitude. A string without a comma throws ArrayIndexOutOfBoundsException,
					// and a non-numeric part throws NumberFormatException.
					double latitude_j = Double.valueOf(longitude_latitude_j
							.split(",")[1]);
					double longitude_j = Double.valueOf(longitude_latitude_j
							.split(",")[0]);
					LatLng expriLatng_j = new LatLng(latitude_j, longitude_j);
					double distance_j = LocationUtil
							.GetDistance(expriLatng_j);
					String longitude_latitude_j_i = exprBeans.get(j + 1)
							.getCoordinates();
					double latitude_j_i = Double.valueOf(longitude_latitude_j_i
							.split(",")[1]);
					double longitude_j_i = Double.valueOf(longitude_latitude_j_i
							.split(",")[0]);
					LatLng expriLatng_j_i = new LatLng(latitude_j_i,
							longitude_j_i);
					double distance_j_i = LocationUtil
							.GetDistance(expriLatng_j_i);
					BigDecimal bigDecimal_distance_j = new BigDecimal(distance_j);
					BigDecimal bigDecimal_distance_j_i = new BigDecimal(distance_j_i);
					// A swap happens only when venue j is strictly farther, so venues at equal
					// distance keep their relative order.
					if (bigDecimal_distance_j.compareTo(bigDecimal_distance_j_i) > 0) {
						ExprBean temp = exprBeans.get(j);
						exprBeans.set(j, exprBeans.get(j + 1));
						exprBeans.set(j + 1, temp);
					}
				}
			}
	}

	@Override
	public void onBackPressed() {
		// Same result as the title's back button, so both exits hand the same data to the caller.
		setResult(-1);
		Intent data = new Intent();
		data.putExtra("choseExpr", choseExpr);
		data.putExtra("city", city);
		setResult(-1,data);
		this.finish();
	}
}

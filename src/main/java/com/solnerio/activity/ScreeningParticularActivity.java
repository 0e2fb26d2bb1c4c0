/*
 * Shows a single-choice list for one filter property and returns the chosen entry to the caller.
 * onCreate has to call initViews, initParams and initListeners in that order: the first fills
 * mDatas with a leading "全部" row plus the property's core list, the second builds the adapter over
 * that list, and the third attaches it to the ListView. Which row appears checked is decided on
 * each bind from two filter maps held in MLLCache, looked up under the "fposition" extra. A row
 * tap sends that row's url, name and position back with RESULT_OK and finishes.
 */
package com.solnerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.adapter.CommonAdapter;
import com.solnerio.adapter.ViewHolder;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;
import com.solnerio.apis.mllcategory.bean.PropertyListBean.CoreListBean;
import com.solnerio.sdk.cache.MLLCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ScreeningParticularActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Rows shown by the list; index 0 is always the synthetic "全部" entry, so row n maps to
	 * core-list index n-1.
	 */
	private List<CoreListBean> mDatas = new ArrayList<CoreListBean>();
	private PropertyListBean pModule;
	private ListView filtrateList;
	private CommonAdapter<CoreListBean> mAdapter;
	private LinearLayout rightView;
	/**
	 * Key, as a decimal string, under which the cached filter maps store the selected name for
	 * this property.
	 */
	String fposition;
	private ImageView vie_back;
	private TextView title;
	private int checkedPosition;
	private MLLCache mllCache3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mll_screening_particulardialog_activity);
		initViews();
		initParams();
		initListeners();
	};

	@Override
	protected void initViews() {
		super.initViews();
		Intent intent =getIntent();
		title = (TextView) findViewById(R.id.title_id);
		filtrateList = (ListView)findViewById(R.id.filtrate_list_id);
		// A missing extra falls back to an empty bean, so the title and rows below are built from
		// its defaults.
		pModule = (PropertyListBean) intent.getSerializableExtra("propertyListBeanModule");
		if (pModule==null) {
			pModule = new PropertyListBean();
		}
		// The "全部" row has an empty url, so choosing it hands "" back to the caller as
		// categoryvalueurl.
		CoreListBean coreListBeanModule = new CoreListBean();
		coreListBeanModule.setName("全部");
		coreListBeanModule.setUrl("");
		mDatas.add(coreListBeanModule);
		List<CoreListBean> data = pModule.getCore_list();
		mDatas.addAll(data);
		title.setText(pModule.getName());
		vie_back = (ImageView) findViewById(R.id.vie_back);
		rightView = (LinearLayout) findViewById(R.id.right_view);
		// At alpha 0 the view is transparent but still receives clicks, which finish the activity
		// in onClick.
		rightView.setAlpha(0f);
	}

	/**
	 * Creates the adapter that decides which row looks selected; it needs mDatas already filled by
	 * initViews.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void initParams() {
		super.initParams();
		fposition = this.getIntent().getStringExtra("fposition");
		mllCache3 = MLLCache.get(this);
		mAdapter = new CommonAdapter<CoreListBean>(this, mDatas, R.layout.mll_screening_particular_item) {

			@Override
			public void convert(ViewHolder helper, CoreListBean item, int position) {
				CheckBox box=(CheckBox) helper.getView(R.id.checkBox_list_css);
				TextView txname=(TextView) helper.getView(R.id.name);
				// Both maps are read from the cache on every bind, so changes made elsewhere show
				// up after notifyDataSetChanged.
				HashMap<Integer,String> maps1 = (HashMap<Integer,String>) mllCache3.getAsObject("filterobject");
				HashMap<Integer,String> maps2 = (HashMap<Integer,String>) mllCache3.getAsObject("filterobjecttwo");
				// Each branch sets both the checked and the unchecked look because recycled rows
				// keep whatever state the last bind gave them.
				if(maps1==null && maps2!=null){
					Iterator<Integer> it = maps2.keySet().iterator();
					// fposition has to be an integer string here, since parseInt throws otherwise.
					// When the map has no entry for it, the else branch falls back to checking row
					// 0.
					if(maps2.containsKey(Integer.parseInt(fposition.trim()))){
						while (it.hasNext()) {
							int key =it.next();
							if (fposition.equals(key+"")) {
								if(maps2.get(key).trim().equals(mDatas.get(position).getName())){
									box.setChecked(true);
									txname.setTextColor(getResources().getColor(R.color.red));
								}else{
									box.setChecked(false);
									txname.setTextColor(getResources().getColor(R.color.black));
								}
							}
						}
					}else{
						// With no saved choice for this property, the "全部" row is the one shown as
						// selected.
						if(position==0){
							box.setChecked(true);
							txname.setTextColor(getResources().getColor(R.color.red));
						}else {
							box.setChecked(false);
							txname.setTextColor(getResources().getColor(R.color.black));
						}
					}
				}else if(maps1!=null && maps2==null){
					Iterator<Integer> it = maps1.keySet().iterator();
					if(maps1.containsKey(Integer.parseInt(fposition.trim()))){
						while (it.hasNext()) {
							int key =it.next();
							if (fposition.equals(key+"")) {
								if(maps1.get(key).trim().equals(mDatas.get(position).getName())){
									box.setChecked(true);
									txname.setTextColor(getResources().getColor(R.color.red));
								}else{
									box.setChecked(false);
									txname.setTextColor(getResources().getColor(R.color.black));
								}
							}
						}
					}else{
						if(position==0){
							box.setChecked(true);
							txname.setTextColor(getResources().getColor(R.color.red));
						}else {
							box.setChecked(false);
							txname.setTextColor(getResources().getColor(R.color.black));
						}
					}
				}else if(maps1 !=null && maps2 !=null){
					
					// Both maps present: row 0 is the default, then maps2 is applied and maps1
					// last, so a maps1 entry for fposition overrides a maps2 one. Example:
					// fposition "3", maps1 {3:"Red"}, rows ["全部","Blue","Red"]: only row 2 ends
					// checked and red.
					box.setChecked(position==0);
					txname.setTextColor(getResources().getColor(position==0 ? R.color.red : R.color.black));
					Iterator<Integer> it2 = maps2.keySet().iterator();
					while (it2.hasNext()) {
						int key =it2.next();
						if (fposition.equals(key+"")) {
							if(maps2.get(key).trim().equals(mDatas.get(position).getName())){
								box.setChecked(true);
								txname.setTextColor(getResources().getColor(R.color.red));
							}else{
								box.setChecked(false);
								txname.setTextColor(getResources().getColor(R.color.black));
							}
						}
					} 
					
					// A match here rewrites whatever the maps2 loop set for this row.
					Iterator<Integer> it1 = maps1.keySet().iterator();
					while (it1.hasNext()) {
						int key =it1.next();
						if (fposition.equals(key+"")) {
							if(maps1.get(key).trim().equals(mDatas.get(position).getName())){
								box.setChecked(true);
								txname.setTextColor(getResources().getColor(R.color.red));
							}else{
								box.setChecked(false);
								txname.setTextColor(getResources().getColor(R.color.black));
							}
						}
					} 
					
				} else if(maps1 ==null && maps2==null){
					// Neither map cached: only the "全部" row is checked.
					if (position==0) {
						box.setChecked(true);
						txname.setTextColor(getResources().getColor(R.color.red));
					}else {
						box.setChecked(false);
						txname.setTextColor(getResources().getColor(R.color.black));
					}
				}
				// The label is set after the selection logic, which compares names taken from
				// mDatas at the same position.
				helper.setText(R.id.name, item.getName());
			}
		};
	}

	/**
	 * Depends on mAdapter from initParams and on the views found in initViews.
	 */
	@Override
	protected void initListeners() {
		super.initListeners();
		vie_back.setOnClickListener(this);
		rightView.setOnClickListener(this);
		filtrateList.setAdapter(mAdapter);
		filtrateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> ad, View view, int position, long arg3) {
				// position is the list index including the "全部" row, so 0 means no specific value.
				CoreListBean module = mAdapter.mDatas.get(position);
				System.out.println(module);
				CheckBox box=(CheckBox) view.findViewById(R.id.checkBox_list_css);
				if (box.isChecked()) {
					checkedPosition = -1;
				} else {
					checkedPosition = position;
				}
				mAdapter.notifyDataSetChanged();
				// The result carries the url, name and list position; a caller mapping position
				// back to core_list has to subtract 1.
				Intent intent = new Intent();
				intent.putExtra("categoryvalueurl", module.getUrl());
				intent.putExtra("goodsname", module.getName());
				intent.putExtra("position", position);
				setResult(RESULT_OK, intent);
				// Finishing right after setResult hands the intent back to the caller.
				finish();
			}
		});

	}

	/**
	 * Neither button calls setResult, so the caller gets RESULT_CANCELED with no data.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vie_back:
			finish();
			break;
		case R.id.right_view:
			finish();
			break;
		}
	}
}

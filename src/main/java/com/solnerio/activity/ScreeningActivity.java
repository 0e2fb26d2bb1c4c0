/*
 * Runs a product filter screen where each row is one property from the goodslistModule extra. A
 * tap opens ScreeningParticularActivity for that property, and the choice it returns is recorded
 * under the row's position. State is shared through MLLCache: "filterobject" holds picks added by
 * onActivityResult, "filterobjecttwo" holds the label map saved at confirm, "GoodsURL" holds the
 * per-position URLs, and "position" carries the tapped row from the click to onActivityResult.
 * Confirm merges these with the urllist field, builds a list URL through assemblyUrl, broadcasts
 * it and finishes. Cancel drops pending labels, and clear wipes both label maps and sets isclear.
 */
package com.solnerio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.adapter.CommonAdapter;
import com.solnerio.adapter.ViewHolder;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;
import com.solnerio.contentprovider.mllcategory.module.GoodPositionUrlBean;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.utils.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScreeningActivity extends BaseActivity implements View.OnClickListener {
	private ListView filtrateList;
	private TextView cleanBtn,text_cancel,confirm_text;
	/**
	 * These are the rows shown by mAdapter, filled from the goodslistModule property list in
	 * onCreate. A row's index is the position key used in every cache map and in urllist.
	 */
	private List<PropertyListBean> mDatas = new ArrayList<PropertyListBean>();
	private CommonAdapter<PropertyListBean> mAdapter;
	private GoodsBean.GoodslistModule goodslistModule;
	/**
	 * This is the request code for ScreeningParticularActivity, and onActivityResult ignores
	 * results carrying any other code.
	 */
	private static final int REQUSET=2;
	private String postionURl;
	/**
	 * This is set by any row tap, whatever that tap's result turns out to be, and is sent with the
	 * confirm broadcast.
	 */
	private boolean isClicked;
	private MLLCache mllCache;
	String urlStr = "http://www.shop.example/solr_api/newjson";
	List<Map<Integer, String>> lastList = new ArrayList<Map<Integer, String>>();
	/**
	 * This is set by the clear button and reset by the next returned pick. While it is set, the
	 * adapter skips some cached labels and confirm builds no new URL.
	 */
	private boolean isclear = false;
	/**
	 * Each entry is a single-entry map from row position to the URL picked for that row, newest
	 * last. Confirm also merges in maps stored under "GoodsURL".
	 */
	List<Map<Integer, String>> urllist = new ArrayList<Map<Integer, String>>();
	/**
	 * This is the second '/'-separated part of a picked URL, captured while confirm parses urllist
	 * and reused as the first path part of the new URL.
	 */
	private String urlhead;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mll_screening_dialog_activity);
		mllCache=MLLCache.get(this);
		// A missing extra becomes "", which confirm treats as having no base URL.
		postionURl=getIntent().getStringExtra("postionURl")==null?"":getIntent().getStringExtra("postionURl");
		// initParams creates mAdapter and initListeners attaches it to the list, so initListeners
		// has to run after initParams.
		initViews();
		initParams();
		goodslistModule=(GoodsBean.GoodslistModule) getIntent().getSerializableExtra("goodslistModule");
		mDatas.addAll(goodslistModule.getPropertyList());
		initListeners();
	}
	@Override
	protected void initParams() {
		super.initParams();
		isclear=false;
		mAdapter=new CommonAdapter<PropertyListBean>(ScreeningActivity.this,mDatas,R.layout.mll_screening_item) {
			@Override
			public void convert(ViewHolder helper, PropertyListBean item, int position) {
				helper.setText(R.id.name, item.getName());
				// Each row starts with the default label "全部" with both texts in black. The cached
				// labels below may replace it.
				helper.setText(R.id.name_id,"全部");
				TextView txTextView=(TextView) helper.getView(R.id.name_id);
				TextView txname=(TextView) helper.getView(R.id.name);
				txTextView.setTextColor(getResources().getColor(R.color.black));
				txname.setTextColor(getResources().getColor(R.color.black));
				// Both maps are reread from the cache on every bind, so notifyDataSetChanged after
				// any cache change is enough to show new labels.
				HashMap<Integer, String> maps=(HashMap<Integer, String>) mllCache.getAsObject("filterobject");
				HashMap<Integer, String> maps1=(HashMap<Integer, String>) mllCache.getAsObject("filterobjecttwo");
				// When only the confirmed map exists, its label for this row is shown unless clear
				// has been pressed.
				if (maps==null&&maps1!=null) {
					
					if (!isclear) {
						for (int key:maps1.keySet()) {
							if (position==key) {
								helper.setText(R.id.name_id, maps1.get(key));
								if (!maps1.get(key).equals("全部")) {
									txTextView.setTextColor(getResources().getColor(R.color.red));
								}else {
									txTextView.setTextColor(getResources().getColor(R.color.black));
									txname.setTextColor(getResources().getColor(R.color.black));
								}
							}
						}
					}
				}else if (maps!=null&&maps1==null) {
					for (int key:maps.keySet()) {
						if (position==key) {
							helper.setText(R.id.name_id, maps.get(key));
							if (!maps.get(key).equals("全部")) {
								txTextView.setTextColor(getResources().getColor(R.color.red));
							}else {
								txTextView.setTextColor(getResources().getColor(R.color.black));
								txname.setTextColor(getResources().getColor(R.color.black));
							}
						}
					}
				}else if (maps!=null&&maps1!=null) {
					for (int key:maps1.keySet()) {
						if (position==key) {
							helper.setText(R.id.name_id, maps1.get(key));
							if (!maps1.get(key).equals("全部")) {
								txTextView.setTextColor(getResources().getColor(R.color.red));
							}else {
								txTextView.setTextColor(getResources().getColor(R.color.black));
								txname.setTextColor(getResources().getColor(R.color.black));
							}
						}
					}
					if (!isclear) {
						for (int key:maps.keySet()) {
							if (position==key) {
								helper.setText(R.id.name_id, maps.get(key));
								if (!maps.get(key).equals("全部")) {
									txTextView.setTextColor(getResources().getColor(R.color.red));
								}else {
									txTextView.setTextColor(getResources().getColor(R.color.black));
									txname.setTextColor(getResources().getColor(R.color.black));
								}
							}
						}
					}
				}
			}
		};
	}

	@Override
	protected void initViews() {
		super.initViews();
		filtrateList=(ListView) findViewById(R.id.filtrate_list_id);
		cleanBtn=(TextView) findViewById(R.id.clear_id);
		text_cancel=(TextView) findViewById(R.id.text_cancel);
		confirm_text=(TextView) findViewById(R.id.confirm_text);
	}

	@Override
	protected void initListeners() {
		cleanBtn.setOnClickListener(this);
		text_cancel.setOnClickListener(this);
		confirm_text.setOnClickListener(this);
		filtrateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("UseValueOf")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// A tap sends the row's property bean and its index to the detail screen and waits
				// for its result under REQUSET.
				isClicked=true;
				PropertyListBean module=mAdapter.mDatas.get(position);
				Intent intent=new Intent(ScreeningActivity.this, ScreeningParticularActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("propertyListBeanModule", module);
				intent.putExtras(bundle);
				intent.putExtra("fposition", position+"");
				// The row index is parked in the cache, and onActivityResult reads it back as the
				// key for the returned pick.
				mllCache.put("position",new Integer(position));
				startActivityForResult(intent, REQUSET);
			}
		});
		filtrateList.setAdapter(mAdapter);
	}
	
	@SuppressLint("UseSparseArrays")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are used only when they are RESULT_OK and come from this screen's own request.
		if(resultCode == Activity.RESULT_OK && REQUSET == requestCode){
			String categoryvalueurl=data.getStringExtra("categoryvalueurl");
			if (mllCache==null) {
				mllCache=MLLCache.get(this);
			}
			// A pick made after clear starts from an empty urllist and drops the stored "GoodsURL"
			// bean, so the cleared filters are not merged back.
			if (isclear) {
				urllist.clear();
				mllCache.put("GoodsURL", (GoodPositionUrlBean) null);
				isclear = false;
			}
			// This reads back the row index stored at tap time, so the "position" key must still
			// be in the cache.
			int position=(Integer) mllCache.getAsObject("position");
			Map<Integer, String> pstionMap=new HashMap<Integer, String>();
			pstionMap.put(position, categoryvalueurl);
			// Earlier maps holding this position are dropped, scanning from the end so removals
			// don't shift entries not yet visited. For example, urllist [{0:A},{2:B}] with a new
			// pick C for row 2 becomes [{0:A}] and then [{0:A},{2:C}].
			if (urllist.size()>0) {
				for(int i = urllist.size()-1;i>=0;i--){
					Map<Integer, String> map = urllist.get(i);
					Iterator<Integer> iterator = map.keySet().iterator();
					while(iterator.hasNext()){
						int key = iterator.next();
						if(map.containsKey(position)){
							map.remove(key);
							urllist.remove(map);
						}
					}
				}
			}
			urllist.add(pstionMap);
			String categorysName=data.getStringExtra("goodsname");
			Intent intent=new Intent();
			intent.putExtra("categoryvalueurl", categoryvalueurl);
			setResult(Activity.RESULT_OK, intent);
			// The pick's display name is recorded under its row in "filterobject", creating the
			// map on first use, and the rebind below then shows it in red.
			HashMap<Integer, String> maps=(HashMap<Integer, String>) mllCache.getAsObject("filterobject");
			if (maps!=null) {
				maps.put(position, categorysName);
			}else {
				maps=new HashMap<Integer, String>();
				maps.put(position, categorysName);
			}
			mllCache.put("filterobject", maps);
			
			Map<Integer, String> lastPstion=new HashMap<Integer, String>();
			lastPstion.put(position, categoryvalueurl);		
			lastList.add(lastPstion);			
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onError(ResponseBean responseBeah) {
		super.onError(responseBeah);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_cancel:
			// Cancel nulls only the pending labels, so "filterobjecttwo" and "GoodsURL" keep what
			// the last confirm stored.
			mllCache.put("filterobject", (HashMap<Integer, String>) null);
			finish();
			break;
		case R.id.confirm_text:
			// Confirmed labels fill rows that have no pending pick, and the merged map then
			// becomes the new "filterobjecttwo". With no pending map, nothing is stored.
			HashMap<Integer, String> maps=(HashMap<Integer, String>) mllCache.getAsObject("filterobject");
			HashMap<Integer, String> maps1=(HashMap<Integer, String>) mllCache.getAsObject("filterobjecttwo");
			if(maps1 !=null){
				for (int key:maps1.keySet()) {
					if (maps!=null&&!maps.containsKey(key)) {
						maps.put(key, maps1.get(key));
					}
				}
				
			}
			if (maps!=null) {
				mllCache.put("filterobjecttwo", maps);
			}

			
			// Each stored position map is added to urllist when urllist is empty or when
			// Validator.iscontain returns false for its key.
			GoodPositionUrlBean urlBean=(GoodPositionUrlBean) mllCache.getAsObject("GoodsURL");
			if (urlBean!=null && urlBean.getUrllist().size()>0) {	
				List<Map<Integer, String>> list=urlBean.getUrllist();
				for (int a = 0; a < list.size(); a++) {
					Map<Integer, String> litmap=list.get(a);
					Iterator<Integer> iterator = litmap.keySet().iterator();
					while(iterator.hasNext()){
						int key = iterator.next();
							if (urllist.size()>0) {
								if (!Validator.iscontain(key, urllist)) {
									urllist.add(litmap);
								}
							}else{
								urllist.add(litmap);
							}
					}	
				}
			}else {
				// Without a stored bean, a new one is made so the URL list can still be saved
				// below.
				urlBean=new GoodPositionUrlBean();
			}
 
			List<String> mList = new ArrayList<String>();
			if (urllist.size()>0) {
				// This walks urllist newest first. Each non-empty URL is split on '/': part 1
				// becomes urlhead, and the '-' tokens of part 2 after the first go to mList. For
				// example, "/cat/list-b12-s3" gives urlhead "cat" and the tokens b12 and s3.
				// Because the walk runs in reverse, urlhead ends up taken from the oldest
				// non-empty entry.
				for(int i = urllist.size()-1;i>=0;i--){
					Map<Integer, String> map = urllist.get(i);
					Iterator<Integer> iterator = map.keySet().iterator();
					while(iterator.hasNext()){
						int key = iterator.next();
						String url=map.get(key);
						if (!"".equals(url)) {
						String urlString=url.split("/")[2];
						urlhead=url.split("/")[1];
						String[] urlString2=urlString.split("-");
						for (int a = 1; a < urlString2.length; a++) {
							mList.add(urlString2[a]);
						}
				}
			}
			
			}
			}
			String getUrl="";
			System.err.println(urlStr);
			// When clear was pressed with no later pick, or nothing was picked, all filter state is reset and the
			// incoming postionURl is sent back unchanged.
			if(mList.size()>0 && !isclear){
				// The tokens are regrouped into one '-' joined string, and its prefix and suffix
				// come from urlhead and postionURl. With an empty postionURl, getUrl stays "".
				String url=assemblyUrl(mList);
					
				if (postionURl!=null && !postionURl.equals("")) {
					// When postionURl contains both "list" and "-o", the three characters before
					// its last '/' are kept. For example, "/cat/list-b1-o2/" keeps "-o2", so with
					// url "b12-s3" getUrl becomes "/cat/list-b12-s3-o2".
					if (postionURl.contains("list") && postionURl.contains("-o")) {
						getUrl="/"+urlhead+"/list-"+url+postionURl.substring(postionURl.lastIndexOf("/")-3,postionURl.lastIndexOf("/"));
						
					}else {
						getUrl="/"+urlhead+"/list-"+url;
							
					}
					}
				
			}else{
				urllist.clear();
				urllist=new ArrayList<Map<Integer, String>>();
				getUrl=postionURl;
				mllCache=MLLCache.get(this);
				mllCache.put("filterobject",new HashMap<Integer, String>());
				mllCache.put("filterobjecttwo",new HashMap<Integer, String>());
				mllCache.put("GoodsURL", (GoodPositionUrlBean) null);
			}
			
			System.out.println(getUrl);
			// This runs on both branches, so after a reset "GoodsURL" ends up holding a bean with
			// the empty list, not the null stored just above.
			if (urlBean.getUrllist()!=null) {
				urlBean.getUrllist().clear();
			}
			urlBean.setUrllist(urllist);
			mllCache.put("GoodsURL", urlBean);
			// The outcome leaves through the "android.refresh.data" broadcast, carrying the URL
			// and whether any row was tapped.
			Intent intentrs=new Intent();
			intentrs.putExtra("categoryvalueurl", getUrl);
			intentrs.putExtra("isClicked", isClicked);
			intentrs.setAction("android.refresh.data");
			sendBroadcast(intentrs);
			
			finish();
			break;
		case R.id.clear_id:
			// Clear only nulls the cached maps and sets isclear. urllist and "GoodsURL" are reset
			// by the next pick, or when confirm then runs with isclear set.
			HashMap<Integer, String> maps2=null;
			mllCache.put("filterobject", maps2);
			mllCache.put("filterobjecttwo", maps2);
			mAdapter.notifyDataSetChanged();
			isclear = true;
			break;
		default:
			break;
		}
	}
	//处理url
	public String assemblyUrl(List<String> mList){
		// There is one bucket per token pattern, and buckets fix the order of tokens in the
		// result.
		List<String> newurlList1 = new ArrayList<String>();
		List<String> newurlList2 = new ArrayList<String>();
		List<String> newurlList3 = new ArrayList<String>();
		List<String> newurlList4 = new ArrayList<String>();
		List<String> newurlList5 = new ArrayList<String>();
		List<String> newurlList6 = new ArrayList<String>();
		List<String> newurlList7 = new ArrayList<String>();
		List<String> newurlList8 = new ArrayList<String>();
		List<String> newurlList9 = new ArrayList<String>();
		List<String> newurlList10 = new ArrayList<String>();
		
		List<String> newurlList11 = new ArrayList<String>();
		List<String> newurlList12 = new ArrayList<String>();
		
		List<String> newurlList13 = new ArrayList<String>();
		List<String> newurlList14 = new ArrayList<String>();
		List<String> newurlList15 = new ArrayList<String>();
		List<List<String>> newurlListALL = new ArrayList<List<String>>();// 所有筛选项
		// Each token is tested against the patterns in the order below and goes to the first one
		// it matches in full, so "b12x" fits no group and is dropped.
		for (String url : mList) {
			Pattern p1 = Pattern.compile("b\\d+");
			Matcher m1 = p1.matcher(url);
			if (m1.matches()) {
				newurlList1.add(url);
				continue;
			}
			Pattern p2 = Pattern.compile("s\\d+");
			Matcher m2 = p2.matcher(url);
			if (m2.matches()) {
				newurlList2.add(url);
				continue;
			}
			Pattern p3 = Pattern.compile("m\\d+");
			Matcher m3 = p3.matcher(url);
			if (m3.matches()) {
				newurlList3.add(url);
				continue;
			}
			Pattern p4 = Pattern.compile("\\d+_\\d+");
			Matcher m4 = p4.matcher(url);
			if (m4.matches()) {
				newurlList4.add(url);
				continue;
			}
			Pattern p5 = Pattern.compile("n\\d+");
			Matcher m5 = p5.matcher(url);
			if (m5.matches()) {
				newurlList5.add(url);
				continue;
			}

			Pattern p6 = Pattern.compile("x\\d+");
			Matcher m6 = p6.matcher(url);
			if (m6.matches()) {
				newurlList6.add(url);
				continue;
			}

			Pattern p7 = Pattern.compile("c\\d+");
			Matcher m7 = p7.matcher(url);
			if (m7.matches()) {
				newurlList7.add(url);
				continue;
			}

			Pattern p8 = Pattern.compile("r\\d+");
			Matcher m8 = p8.matcher(url);
			if (m8.matches()) {
				newurlList8.add(url);
				continue;
			}

			Pattern p9 = Pattern.compile("d\\d+");
			Matcher m9 = p9.matcher(url);
			if (m9.matches()) {
				newurlList9.add(url);
				continue;
			}

			Pattern p10 = Pattern.compile("l\\d+");
			Matcher m10 = p10.matcher(url);
			if (m10.matches()) {
				newurlList10.add(url);
				continue;
			}
			
			Pattern p11 = Pattern.compile("a1");
			Matcher m11 = p11.matcher(url);
			if (m11.matches()) {
				newurlList11.add(url);
				continue;
			}
			
			Pattern p12 = Pattern.compile("a2");
			Matcher m12 = p12.matcher(url);
			if (m12.matches()) {
				newurlList12.add(url);
				continue;
			}
			
			Pattern p13 = Pattern.compile("p\\d+");
			Matcher m13 = p13.matcher(url);
			if (m13.matches()) {
				newurlList13.add(url);
				continue;
			}
			Pattern p14 = Pattern.compile("o\\d+");
			Matcher m14 = p14.matcher(url);
			if (m14.matches()) {
				newurlList14.add(url);
				continue;
			}
			Pattern p15 = Pattern.compile("t\\d+");
			Matcher m15 = p15.matcher(url);
			if (m15.matches()) {
				newurlList15.add(url);
				continue;
			}
		}
		// Empty groups are skipped, and nonempty ones join in group order, keeping input order
		// inside a group. For example, [s3, b12, o2, s5] gives "b12-s3-s5-o2".
		if (newurlList1.size() > 0) {
			newurlListALL.add(newurlList1);
		}
		if (newurlList2.size() > 0) {
			newurlListALL.add(newurlList2);
		}
		if (newurlList3.size() > 0) {
			newurlListALL.add(newurlList3);
		}
		if (newurlList4.size() > 0) {
			newurlListALL.add(newurlList4);
		}
		if (newurlList5.size() > 0) {
			newurlListALL.add(newurlList5);
		}
		if (newurlList6.size() > 0) {
			newurlListALL.add(newurlList6);
		}
		if (newurlList7.size() > 0) {
			newurlListALL.add(newurlList7);
		}
		if (newurlList8.size() > 0) {
			newurlListALL.add(newurlList8);
		}
		if (newurlList9.size() > 0) {
			newurlListALL.add(newurlList9);
		}
		if (newurlList10.size() > 0) {
			newurlListALL.add(newurlList10);
		}
		if (newurlList11.size() > 0) {
			newurlListALL.add(newurlList11);
		}
		if (newurlList12.size() > 0) {
			newurlListALL.add(newurlList12);
		}
		if (newurlList13.size() > 0) {
			newurlListALL.add(newurlList13);
		}
		if (newurlList14.size() > 0) {
			newurlListALL.add(newurlList14);
		}
		if (newurlList15.size() > 0) {
			newurlListALL.add(newurlList15);
		}
		System.out.println(newurlListALL);
		String newStr = "";
		for (List<String> newlist : newurlListALL) {
			for (String s : newlist) {
				newStr += s + "-";
			}
		}
		// The trailing '-' is stripped, and if no token matched, the result is "".
		if (newStr.length() > 0) {
			newStr = newStr.substring(0, newStr.length() - 1);
		}
		System.out.println(newStr);
		return newStr;
	}
	
	/**
	 * Its single View parameter fits an android:onClick handler, and it only finishes the
	 * activity.
	 */
	public void finishUi(View view){
		finish();
	}
}

/*
 * Shows the user's collected goods, grouped by how long ago each was added. A category dropdown
 * and a style dropdown filter the list, row check boxes add up the total price of the selection,
 * and a per-item bar offers delete, share and recommendations. Every server call goes through
 * MyCollectContentprovider with a flag string, and onSuccess dispatches on that flag. List loads
 * feed firstOrDown, which filters, sorts with getDateBySort and then requests updateGoodsList to
 * rebuild the dropdown rows and sales details. The dropdown clicks, load handlers and delete path
 * share listalll, chooseTemp, currentEntance and the two current filter rows, and the selection is
 * stored in MLLCityDBDAO under a number derived from the device id.
 */
package com.solnerio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.adapter.CommonAdapter;
import com.solnerio.adapter.CustomGoodsListAdapter;
import com.solnerio.adapter.ViewHolder;
import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.apis.mllcollect.bean.UpdataGoodsBean;
import com.solnerio.apis.mllcollect.bean.UpdataGoodsResBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.mllcollect.MyCollectContentprovider;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.contentprovider.mllcollect.bean.MyRowsBean;
import com.solnerio.contentprovider.mllcollect.bean.ResponsBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.fragment.MeFragment;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.share.ShareContent;
import com.solnerio.utils.AbAppUtil;
import com.solnerio.utils.AbViewUtil;
import com.solnerio.utils.DateUtil;
import com.solnerio.utils.RwoDimensionalCodeResponse;
import com.solnerio.utils.SortComparator;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.views.AutoScaleTextView;
import com.solnerio.views.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every tappable view registered in initViews and initListeners,
 * and as the checked-change listener only for the select-all box.
 */
public class MyCollectActivity extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener {
	private TitleBuilder titleBuilder;
	/**
	 * Category dropdown panel; composite() toggles it, and onClick reads its visibility to decide
	 * which panel a header tap closes.
	 */
	private LinearLayout emnuLin;
	/**
	 * Style dropdown panel, toggled by stylecomposite() in the same way as the category panel.
	 */
	private LinearLayout style_lin;
	/**
	 * Looked up lazily by reLayoutList on its first run; its measured height is subtracted from
	 * the login prompt's height.
	 */
	private View unLoginImageView;

	private CheckBox check_all;
	private TextView number;
	private TextView total_price;
	/**
	 * Shade shown behind the per-item action bar; tapping it closes the bar and sends any pending
	 * delete.
	 */
	private View view_btton_shade_id;
	/**
	 * Per-item action bar opened by moreTalse and closed by hideBottomLayout(1) or by the back
	 * key.
	 */
	private LinearLayout buttom_tobar_lin;
	private LinearLayout del_collect;
	private LinearLayout add_collect;
	private LinearLayout share;
	private LinearLayout designers_recommend;
	private PullToRefreshListView pullToRefresh;
	/**
	 * Inner list of the pull-to-refresh view, whose bottom margin reLayoutList adjusts so the bars
	 * do not cover items.
	 */
	private ListView pullListView;
	private LinearLayout type_style_layout, nothing_collection;

	private TextView composite_text_id;

	private TextView filtrate_text_id;

	private ImageView composite_img_id;

	private ImageView filtrate_img_id;

	private LinearLayout share_tobar_lin;

	private View share_btton_content;

	/**
	 * tipsLayoput plays the bShowAction slide in showBottomLin when the selection bar is
	 * dismissed.
	 */
	private LinearLayout share_buttom_btn_lin,tipsLayoput;

	private View view_di;

	/**
	 * unLoginView is the login prompt panel; firstOrDown shows it only when no user is stored, and
	 * its height feeds the list margin.
	 */
	private View view_style_id,unLoginView;

	private CommonAdapter<MyRowsBean> categoryAdapter;

	private CommonAdapter<MyRowsBean> styleAdapter;

	private ListView allcategoryList;

	private ListView allstyleList;

	private Context mContext;
	/**
	 * Every loaded item, before filtering in firstOrDown. The selection total, the select-all
	 * comparison and checkedList reconciliation all read it. It is reassigned on each load, so
	 * references taken earlier become stale.
	 */
	private List<MyCollectListBean> listalll = new ArrayList<MyCollectListBean>();
	/**
	 * Last non-empty result of the primary filter (the dropdown the user picked first); the other
	 * dropdown falls back to it when its own pick yields nothing.
	 */
	private List<MyCollectListBean> chooseTemp = new ArrayList<MyCollectListBean>();
	private MyCollectContentprovider contentprovider;
	private CustomGoodsListAdapter customListAdapter;
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;

	private SecurityCodeBean securityCodeBean;

	/**
	 * Item whose action bar moreTalse opened; delete, share and recommendation taps all act on it,
	 * so it must be set before any of them.
	 */
	private MyCollectListBean holdmyCollectListBean;

	/**
	 * Becomes true when the delete toggle is tapped; the delete request is sent only later, when
	 * the bar is dismissed through the shade, the bottom button or the back key.
	 */
	private boolean collect_yes_or_no;
	private LinearLayout buttom_lin;
	/**
	 * Page used by initData, the delete path and onActivityResult; pull-down always asks for page
	 * 1 instead.
	 */
	private int page = 1;
	private int pageSize = 50;

	/**
	 * Chosen category row, or null when none is chosen; firstOrDown filters by its goodsIds, and a
	 * successful delete lowers its count.
	 */
	private MyRowsBean currentCategoryBean;

	private MyRowsBean currentStyleBean;

	private TranslateAnimation bShowAction;

	private TranslateAnimation bHiddenAction;

	/**
	 * Key for the stored selection in MLLCityDBDAO, built by getDeviceId_2.
	 */
	private String deviceId;

	/**
	 * Last list response; pull-up compares its getPager() with page * pageSize to decide whether
	 * more can be loaded.
	 */
	private ResponsBean responsBean;

	/**
	 * 当前进入分类 0:进入页，1：一级分类，2，二级分类
	 */
	private int currentEntance = 0;

	private ShareContent shareContent;

	/**
	 * Runs on the main thread and handles three codes posted by this class. Code 1 ends a refresh
	 * and redraws with the adapter's four time-bucket flags set. Code 2 hides the action bar at
	 * the end of its slide-out. Code 3 shows or hides the view in obj and then re-lays the list.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1:
				pullToRefresh.onRefreshComplete();
				customListAdapter.day7 = true;
				customListAdapter.month1 = true;
				customListAdapter.month3 = true;
				customListAdapter.monthmore = true;
				customListAdapter.notifyDataSetChanged();
				break;
			case 2:
				buttom_tobar_lin.setVisibility(View.GONE);
				break;
			case 3:
				// arg1 of 0 means visible; any other value, such as View.GONE sent by the text
				// callback, hides the view.
				if (msg.arg1 == 0) {
					((View)msg.obj).setVisibility(View.VISIBLE);
				} else {
					((View)msg.obj).setVisibility(View.GONE);
				}
				// The view in obj is the login prompt's lower text line, so its visibility changes
				// the prompt height that reLayoutList uses.
				reLayoutList();
				break;
			}
		}

	};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order below matters: initParams uses pullToRefresh and the dropdown lists found
        // by initViews, and initData's request needs contentprovider and the adapters created
        // above.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        contentprovider = new MyCollectContentprovider(this);
        initViews();
        initParams();
        initListeners();
        initData();
    }
	@Override
	protected void initViews() {
		super.initViews();
		// Set to the activity here, then replaced by the application context in initParams.
		mContext = this;
		View title_view=findViewById(R.id.title_view);
		title_view.setBackgroundColor(getResources().getColor(R.color.white));
		titleBuilder = new TitleBuilder(this,title_view);
		findViewById(R.id.composite_table_id).setOnClickListener(this);
		findViewById(R.id.filtrate_table_id).setOnClickListener(this);
		 emnuLin = (LinearLayout)findViewById(R.id.enum_lin);
        style_lin=(LinearLayout)findViewById(R.id.enum_styles_id);
		nothing_collection = (LinearLayout)findViewById(R.id.nothing_collection);
		view_di = findViewById(R.id.view_cate_di);
		view_style_id = findViewById(R.id.view_style_id);
		allcategoryList = (ListView) findViewById(R.id.categrory_one);
		allstyleList  = (ListView) findViewById(R.id.categrory_two);
		pullToRefresh = (PullToRefreshListView)findViewById(R.id.gooods_list);
		pullListView = pullToRefresh.getListView();
		unLoginView = findViewById(R.id.collect_unlogin_layout);
		findViewById(R.id.collect_login_button).setOnClickListener(this);//登录按钮
        buttom_lin = (LinearLayout) findViewById(R.id.buttom_lin);
        check_all = (CheckBox) findViewById(R.id.check_all);
        number = (TextView) findViewById(R.id.number);
        total_price = (TextView) findViewById(R.id.total_price);
        view_btton_shade_id = findViewById(R.id.view_btton_shade_id);
        buttom_tobar_lin = (LinearLayout) findViewById(R.id.buttom_tobar_lin);
        del_collect = (LinearLayout) findViewById(R.id.del_collect);
        add_collect = (LinearLayout) findViewById(R.id.add_collect);
        share = (LinearLayout) findViewById(R.id.share);
        designers_recommend = (LinearLayout) findViewById(R.id.designers_recommend);
        type_style_layout=(LinearLayout)findViewById(R.id.ttile_bar);
        composite_text_id = (TextView) findViewById(R.id.composite_text_id);
        filtrate_text_id = (TextView) findViewById(R.id.filtrate_text_id);
        composite_img_id = (ImageView) findViewById(R.id.composite_img_id);
        filtrate_img_id = (ImageView) findViewById(R.id.filtrate_img_id);
        share_tobar_lin = (LinearLayout) findViewById(R.id.share_tobar_lin);
        share_btton_content = findViewById(R.id.share_btton_content);
        findViewById(R.id.mll_sell).setOnClickListener(this);
        findViewById(R.id.mll_friend).setOnClickListener(this);
        findViewById(R.id.weix_friend).setOnClickListener(this);
        findViewById(R.id.qq_friend).setOnClickListener(this);
        share_buttom_btn_lin = (LinearLayout) findViewById(R.id.share_buttom_btn_lin);
        tipsLayoput=(LinearLayout) findViewById(R.id.tips_Layoput);
        // 头部
		titleBuilder.builderTitlecontent(getResources().getString(R.string.collect))
				.builderBack(null, null)
				.builderRightInfoWithOutText(
						getResources().getDrawable(
								R.drawable.public_header_qr),
						new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								startActivityForResult(new Intent(MyCollectActivity.this,
										CaptureActivity.class),3);
							}
						});
		titleBuilder.getRightImage().getLayoutParams().width = ToolUtil
				.dip2px(mContext, 25);
		titleBuilder.getRightImage().getLayoutParams().height = ToolUtil
				.dip2px(mContext, 25);
		
		// 控制文字字符长度
		LinearLayout collectUnloginLayout = (LinearLayout) findViewById(R.id.collect_unlogin_above_layout);
		final TextView belowText = (TextView) findViewById(R.id.collect_unlogin_textbelove);
		final AutoScaleTextView autoScaleTextView = new AutoScaleTextView(this);
		// The callback reports how the sentence was split to fit one line. The tag set on its
		// first run makes every later run do nothing, including any run the setText below might
		// cause.
		autoScaleTextView.setChangedAfter(new AutoScaleTextView.ChangedAfter() {

			@Override
			public void after(AutoScaleTextView view, String showText,
					String unshowText) {
				 if (view.getTag() == null) {
					view.setTag("show");
					Message msg = mHandler.obtainMessage();
						msg.obj = belowText;
						msg.what = 3;
					// When part of the sentence did not fit, the fitting part stays on this line
					// and the rest moves to belowText, which is then shown; otherwise belowText is
					// hidden.
					if (unshowText != null && !"".equals(unshowText)){
						autoScaleTextView.setText(showText);
						belowText.setText(unshowText);
						msg.arg1 = 0;
					} else {
						msg.arg1 = View.GONE;
					}
					// Posted rather than applied at once, so the visibility change and the list
					// relayout run on a later turn of the main loop.
					mHandler.sendMessage(msg);
				}
			}
		});
		autoScaleTextView.setText("后，您可以同步电脑和手机收藏夹中的商品.");
		autoScaleTextView.setTextColor(getResources().getColor(R.color.comment_text_color));
		autoScaleTextView.setTextSize(14f);
		autoScaleTextView.setSingleLine(true);
		// Zero width with weight 1 makes the text fill the space left in the row beside the login
		// button.
		LayoutParams lp = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		collectUnloginLayout.addView(autoScaleTextView,lp);	        
	}

	/**
	 * Loads the current page with the first-load flag, whose success handler also removes the
	 * progress dialog and may tick select-all. With no network it only shows a toast, and no
	 * dialog is opened.
	 */
	public void initData() {
		if (NetWorkUtils.isConnected(mContext)) {
			showProgressDialog(new OnCancelListener() {
			
				@Override
				public void onCancel(DialogInterface arg0) {


				}
			});
			contentprovider.getGoodsToCollectList(page, pageSize,

			"getGoodsToCollectListfirst", this);

		} else {
			Toast.makeText(mContext, "您的网络不是很流畅哦！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		share_buttom_btn_lin.setOnClickListener(this);
		share_btton_content.setOnClickListener(this);
		pullToRefresh.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (NetWorkUtils.isConnected(mContext)) {
					// Uses page 1 with the refresh flag, which onSuccess also hands to
					// firstOrDown, but without the dialog removal or select-all check of the first
					// load.
					contentprovider.getGoodsToCollectList(1, pageSize,

							"getGoodsToCollectList", MyCollectActivity.this);
				} else {
					// The spinner is stopped here because no response will arrive to stop it.
					pullToRefresh.onRefreshComplete();
					Toast.makeText(mContext, "您的网络连接不稳定，请检查您的网络设置",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				if (NetWorkUtils.isConnected(mContext)) {

						// With pageSize 50 and getPager() 120: page 1 gives 50 < 120, so page 2 is
						// loaded; then 100 < 120 loads page 3; then 150 is not below 120 and the
						// no-more toast shows.
						if (page * pageSize < responsBean.getPager()) {

							page++;
							contentprovider.getGoodsToCollectList(
									page,
									pageSize,
									"getGoodsToCollectListMore",
									MyCollectActivity.this);
						} else {
							Toast.makeText(MyCollectActivity.this, "没有更多数据",
									Toast.LENGTH_SHORT).show();
							// Delayed message 1 ends the refresh spinner that the pull started.
							mHandler.sendEmptyMessageDelayed(1, 500);
						}

				} else {
					pullToRefresh.onRefreshComplete();
					Toast.makeText(mContext, "您的网络连接不稳定，请检查您的网络设置",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		check_all.setOnCheckedChangeListener(this);
		allcategoryList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pstion,
					long arg3) {

				// Row 0 is the all-categories row. Picking it resets the filter state only when
				// category was the primary filter; any other row makes category primary unless
				// style already is.
				if (pstion == 0) {
					if (currentEntance == 1) {
						currentEntance = 0;
						currentCategoryBean = null;
						currentStyleBean = null;
					}
				}else {
					if (currentEntance != 2) {
						currentEntance = 1;
					}
				}
				
				// Set even for row 0, so after a reset the current category is the all row rather
				// than null.
				currentCategoryBean = categoryAdapter.mDatas.get(pstion);
				((CheckBox) view.findViewById(R.id.checkBox_list_css))
						.setChecked(true);
				categoryAdapter.notifyDataSetChanged();
				// Filters listalll, not the style result, by this row's goods ids; for example
				// listalll A, B, C with ids [A, C] gives A, C.
				List<String> godsidStrings = currentCategoryBean.getGoodsIds();
				{
					List<MyCollectListBean> newall = new ArrayList<MyCollectListBean>();
					for (MyCollectListBean myCollectListBean : listalll) {

						if (godsidStrings.contains(myCollectListBean
								.getGoods_id())) {
							newall.add(myCollectListBean);
						}

					}
					// No match: with style primary the style result in chooseTemp stays shown,
					// otherwise every item shows. A match while category is primary becomes the
					// new chooseTemp.
					if(newall.size()==0){
						if (currentEntance == 2) {
							customListAdapter.dataMap = chooseTemp;
						}else {
							customListAdapter.dataMap = listalll;
						}
					}else{
						if (currentEntance == 1) {
							chooseTemp = newall;
						}
						customListAdapter.dataMap = newall;
					}
					// Re-sorted so the time-bucket headers are recomputed for the new subset.
					List<MyCollectListBean> newlist = getDateBySort(customListAdapter.dataMap);
					customListAdapter.dataMap = newlist;
					customListAdapter.notifyDataSetChanged();
				}

				composite_text_id.setText(currentCategoryBean.getCatName() + "("
						+ currentCategoryBean.getNumber() + ")");
				
				// The panel is open while a row is tapped, so this toggle closes it and turns the
				// arrow back.
				composite();
				composite_text_id.setTextColor(getResources().getColor(
						R.color.red));
				composite_img_id.setImageResource(R.drawable.down_arrow_red);
				// The style header stays red only while style is the primary filter.
				if (currentEntance != 2) {
					filtrate_text_id.setTextColor(getResources().getColor(
							R.color.m_sc_color_hui));
					filtrate_img_id.setImageResource(R.drawable.down_arrow_rey);
				}else {
					filtrate_text_id.setTextColor(getResources().getColor(
							R.color.red));
					filtrate_img_id.setImageResource(R.drawable.down_arrow_red);
				}
				

				// With style primary the category list is left as it is and no request is sent.
				// Otherwise the shown ids go out, and the updateGoodsList response rebuilds the
				// style rows (or both lists when currentEntance is back at 0).
				if (currentEntance != 2) {
					String idStr = "";
					for (MyCollectListBean collectListBean : customListAdapter.dataMap) {
						// Builds a string such as "A,B," whose final comma is cut below; an empty
						// list sends no request.
						idStr = idStr + collectListBean.getGoods_id() + ",";
					}
					if (idStr.length() > 0) {
						contentprovider.updateGoodsList(idStr.substring(0,
								idStr.length() - 1), "updateGoodsList",
								MyCollectActivity.this);
					}
				}
				showBottomLin();
			}
		});

		allstyleList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pstion,
					long arg3) {
				
				// Same flow as the category handler with the roles swapped; row 0 resets the state
				// only when style was primary.
				if (pstion == 0) {
					if (currentEntance == 2) {
						currentEntance = 0;
						currentCategoryBean = null;
						currentStyleBean = null;
					}
				}else {
					if (currentEntance != 1) {
						currentEntance = 2;
					}
				}

				currentStyleBean = styleAdapter.mDatas.get(pstion);
				((CheckBox) view.findViewById(R.id.checkBox_list_css))
						.setChecked(true);
				styleAdapter.notifyDataSetChanged();
				List<String> godsidStrings = currentStyleBean.getGoodsIds();
				// Unlike the category handler, the fallback here is chosen by whether the row's id
				// list is empty, not by whether filtering matched nothing.
				if(godsidStrings.size()==0){
					if (currentEntance == 1) {
						customListAdapter.dataMap = chooseTemp;
					}else {
						customListAdapter.dataMap = listalll;
					}
				}else{
					{
						List<MyCollectListBean> newall = new ArrayList<MyCollectListBean>();
						for (MyCollectListBean myCollectListBean : listalll) {

							if (godsidStrings.contains(myCollectListBean
									.getGoods_id())) {
								newall.add(myCollectListBean);
							}

						}
						
						customListAdapter.dataMap = newall;
						if (currentEntance == 2) {
							// A non-empty style result becomes chooseTemp only while style is
							// primary, so a category pick can fall back to it.
							chooseTemp = newall;
						}
					}
				}
				
				
				List<MyCollectListBean> newlist = getDateBySort(customListAdapter.dataMap);
				customListAdapter.dataMap = newlist;
				customListAdapter.notifyDataSetChanged();

				filtrate_text_id.setText(currentStyleBean.getCatName() + "("
						+ currentStyleBean.getNumber() + ")");

				
				// Closes the style panel, which was open for the tap.
				stylecomposite();
				filtrate_text_id.setTextColor(getResources().getColor(
						R.color.red));
				filtrate_img_id.setImageResource(R.drawable.down_arrow_red);

				if (currentEntance != 1) {
					composite_text_id.setTextColor(getResources().getColor(
							R.color.m_sc_color_hui));
					composite_img_id.setImageResource(R.drawable.down_arrow_rey);
				} else {
					composite_text_id.setTextColor(getResources().getColor(
							R.color.red));
					composite_img_id.setImageResource(R.drawable.down_arrow_red);
				}
				// With category primary the style rows are not rebuilt, so no updateGoodsList
				// request is sent.
				if (currentEntance != 1) {
					String idStr = "";
					for (MyCollectListBean collectListBean : customListAdapter.dataMap) {
						idStr = idStr + collectListBean.getGoods_id() + ",";
					}
					if (idStr.length() > 0) {
						contentprovider.updateGoodsList(idStr.substring(0,
								idStr.length() - 1), "updateGoodsList",
								MyCollectActivity.this);
					}

				}
				showBottomLin();
			}
		});

		view_di.setOnClickListener(this);
		view_style_id.setOnClickListener(this);
		del_collect.setOnClickListener(this);
		add_collect.setOnClickListener(this);
		share.setOnClickListener(this);
		designers_recommend.setOnClickListener(this);
		view_btton_shade_id.setOnClickListener(this);

	}

	/**
	 * 底部兰点击选择按钮的相应
	 */
	private void showBottomLin() {

		// Nothing selected: the tips slide plays only if the bar was showing, the bar hides and
		// the stored selection is dropped.
		if (customListAdapter.getCheckedList().size() == 0) {
			
			if(buttom_lin.getVisibility()==View.VISIBLE){
				tipsLayoput.startAnimation(bShowAction);
			}
			
			buttom_lin.setVisibility(View.GONE);

			if (deviceId != null) {
				MLLCityDBDAO mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
				mllCityDBDAO.delMycollect(deviceId);
			}
		} else {
			buttom_lin.setVisibility(View.VISIBLE);
			
			//已选商品数等于全部商品数时勾选全选框，否则取消勾选
			if(customListAdapter.getCheckedList().size()==listalll.size()){
				check_all.setChecked(true);
			}else {
				// Checking the box calls onCheckedChanged, which reselects every item; unchecking
				// it while not all are selected leaves the selection unchanged there.
				if(check_all.isChecked()){
					check_all.setChecked(false);
				}
			}
		}
		// The bar's visibility may have changed, so the list margin is recomputed.
		reLayoutList();
	}

	/**
	 * 全选
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Sums every item's show price; for example prices "12.5" and "30" give 42.5, shown as
		// ￥42.5元.
		float price = 0;
		if (isChecked) {
			customListAdapter.checkedList.clear();
			for (MyCollectListBean myCollectListBean : listalll) {
				// Float.parseFloat throws NumberFormatException on a show price that is not a
				// number.
				price += (Float.parseFloat(myCollectListBean.getShow_price()));
				customListAdapter.checkedList.add(myCollectListBean.getGoods_id());
			}
			customListAdapter.notifyDataSetChanged();
			buttom_lin.setVisibility(View.VISIBLE);
			number.setText("共" + listalll.size() + "件,");
			total_price.setText("￥" + price + "元");
			// Stores the full selection under deviceId so it is restored by initParams on the next
			// start.
			MLLCityDBDAO.getInstanceDao().addMycollect(customListAdapter.checkedList, deviceId);
		} else {
			// Clears only when every item was selected, so an uncheck caused by the adapter
			// removing one item from a full selection keeps the others selected.
			if(customListAdapter.getCheckedList().size()==listalll.size()){
			customListAdapter.getCheckedList().clear();
			customListAdapter.notifyDataSetChanged();
			if(buttom_lin.getVisibility()==View.VISIBLE){
			}
			buttom_lin.setVisibility(View.GONE);

			if (deviceId != null) {
				MLLCityDBDAO mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
				mllCityDBDAO.delMycollect(deviceId);
			}
			
			reLayoutList();
			}
		}
	}

	/**
	 * Keeps the text after the first underscore of the device id and writes each character's
	 * decimal code in turn; for example "a_b1" gives "b1" and then "98" + "49" = "9849". Without
	 * an underscore, indexOf returns -1 and the whole id is used.
	 */
	public String getDeviceId_2() {

		String getDeviceId = AbAppUtil.getDeviceId(mContext);
		char[] chars = getDeviceId.substring(
				getDeviceId.indexOf("_") + 1, getDeviceId.length())
				.toCharArray();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < chars.length; i++) {
			sb.append((int) chars[i]);
		}
		Log.e("sb.toString()", sb.toString());

		return sb.toString();
	}

	@Override
	protected void initParams() {
		super.initParams();
		Log.e("deviceId", AbAppUtil.getDeviceId(mContext));
		deviceId = getDeviceId_2();
		// From here on mContext is the application context, used for toasts, dp conversions and
		// some intents.
		mContext = getApplicationContext();
		shareContent = new ShareContent(this);
		// Moves the view from its place up by its own height; composite() and stylecomposite()
		// play it when closing a panel.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		mShowAction.setDuration(200);
		// Moves the view down from one height above into place; played when a panel opens.
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		mHiddenAction.setDuration(200);

		// Moves the view down by its own height; showBottomLin plays it on the tips layout.
		bShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		bShowAction.setDuration(200);
		bHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		bHiddenAction.setDuration(200);

		final MLLCityDBDAO mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
		// Stored user read from the local database when the screen starts.
		securityCodeBean = mllCityDBDAO.QueryUser();

		customListAdapter = new CustomGoodsListAdapter(this, listalll) {
			@Override
			public void checked(Boolean isChecked, String goodsid, int position) {
				float price = 0;
				List<String> checkedList = customListAdapter.checkedList;
				if(checkedList.size()>0){
					if (buttom_lin.getVisibility() == View.GONE) {
					}
					buttom_lin.setVisibility(View.VISIBLE);
					for (MyCollectListBean myCollectListBean : listalll) {
						if(checkedList.contains(myCollectListBean.getGoods_id())){
							price += (Float.parseFloat(myCollectListBean.getShow_price()));	
						}
						
					}
					number.setText("共" + checkedList.size() + "件,");
					total_price.setText("￥" + price + "元");	
				}else{
					if(buttom_lin.getVisibility()==View.VISIBLE){
					}
					buttom_lin.setVisibility(View.GONE);
				}
				reLayoutList();
				// Stored on every change, including when the selection becomes empty.
				mllCityDBDAO.addMycollect(checkedList, deviceId);
				
				// Ticking the box fires onCheckedChanged, which reselects all; unticking with a
				// partial selection falls into its guard and changes nothing.
				if(checkedList.size()==listalll.size()){
					check_all.setChecked(true);
				}else {
					check_all.setChecked(false);
				}
			}

			@Override
			public void moreTalse(int position, View v) {

				buttom_lin.setVisibility(View.GONE);

				customListAdapter.updateSelect(position);
				collect_yes_or_no = false;
				view_btton_shade_id.setVisibility(View.VISIBLE);
				// Starts one full height below its place and slides up into it over 300 ms.
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f, 0, 0.0f,
						Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.0f);
				buttom_tobar_lin.setAnimation(animation);
				animation.setDuration(300);

				buttom_tobar_lin.startAnimation(animation);

				buttom_tobar_lin.setVisibility(View.VISIBLE);

				// position indexes dataMap, the filtered and sorted list, not listalll.
				holdmyCollectListBean = customListAdapter.dataMap
						.get(position);

				// Each opening starts with the delete toggle not yet pressed.
				del_collect.setVisibility(View.VISIBLE);
				add_collect.setVisibility(View.GONE);

			}
		};
		// Restores the selection saved under deviceId by earlier sessions.
		customListAdapter.checkedList = mllCityDBDAO.getMycollect(deviceId);
		pullToRefresh.setAdapter(customListAdapter);
		initPullToRefreshTexts();

		categoryAdapter = new CommonAdapter<MyRowsBean>(this,
				new ArrayList<MyRowsBean>(), R.layout.mll_screening_particular_item) {

			@Override
			public void convert(ViewHolder helper, MyRowsBean item, int position) {
				CheckBox box = (CheckBox) helper.getView(R.id.checkBox_list_css);
				TextView txname = (TextView) helper.getView(R.id.name);
				
				// With no category chosen, row 0 is marked. Otherwise rows are matched by catName,
				// because updateGoodsList swaps in new row objects that never equal the saved
				// bean.
				if(currentCategoryBean==null&&position==0){
					box.setChecked(true);
					txname.setTextColor(getResources().getColor(R.color.red));
				}
				else if(currentCategoryBean!=null&&item.getCatName()!=null&& item.getCatName().equals(currentCategoryBean.getCatName())){
					box.setChecked(true);
					txname.setTextColor(getResources().getColor(R.color.red));
				}else{
					box.setChecked(false);
					txname.setTextColor(getResources().getColor(R.color.black));
				}
				

				helper.setText(R.id.name,item.getCatName()+"("+item.getNumber()+")");
			}

		};

		allcategoryList.setAdapter(categoryAdapter);

		styleAdapter = new CommonAdapter<MyRowsBean>(this,
				new ArrayList<MyRowsBean>(), R.layout.mll_screening_particular_item) {

			@Override
			public void convert(ViewHolder helper, MyRowsBean item, int position) {
				CheckBox box = (CheckBox) helper.getView(R.id.checkBox_list_css);
				
				TextView txname = (TextView) helper.getView(R.id.name);
				// Same marking rule as the category list, using currentStyleBean.
				if(currentStyleBean==null&&position==0){
					box.setChecked(true);
					txname.setTextColor(getResources().getColor(R.color.red));
				}else if(currentStyleBean!=null&&item.getCatName()!=null&& item.getCatName().equals(currentStyleBean.getCatName())){
					box.setChecked(true);
					txname.setTextColor(getResources().getColor(R.color.red));
				}else{
					box.setChecked(false);
					txname.setTextColor(getResources().getColor(R.color.black));
				}
				helper.setText(R.id.name,item.getCatName()+"("+item.getNumber()+")");

			}

		};

		allstyleList.setAdapter(styleAdapter);
	}

	/**
	 * The later calls set the same labels again; for the refreshing text the later value is the
	 * one left in place.
	 */
	private void initPullToRefreshTexts() {
		ILoadingLayout startLabels = pullToRefresh
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = pullToRefresh
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示

		pullToRefresh.getLoadingLayoutProxy(false, true).setPullLabel(
				"上拉刷新...");// 刚上拉时，显示的提示
		pullToRefresh.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开刷新...");// 上拉达到一定距离时，显示的提示
		pullToRefresh.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");// 刷新时
		pullToRefresh.getLoadingLayoutProxy(true, false).setPullLabel(
				"下拉刷新...");// 刚下拉时，显示的提示
		pullToRefresh.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开刷新...");// 下拉达到一定距离时，显示的提示
		pullToRefresh.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在加载...");// 刷新时
		// Only pull-down is enabled, so the pull-up listener does not fire while this mode holds.
		pullToRefresh.setMode(Mode.PULL_FROM_START);
	}

	/**
	 * Splits items into four age buckets, ranks each by price type, sorts each bucket and marks
	 * the first item of every non-empty bucket as its header. It mutates the items it is given,
	 * which are shared with listalll and dataMap, and returns a new list.
	 */
	public List<MyCollectListBean> getDateBySort(List<MyCollectListBean> gilist) {
		
		List<MyCollectListBean> list7d = new ArrayList<MyCollectListBean>();
		List<MyCollectListBean> list1m = new ArrayList<MyCollectListBean>();
		List<MyCollectListBean> list3m = new ArrayList<MyCollectListBean>();
		List<MyCollectListBean> listnm = new ArrayList<MyCollectListBean>();
		List<MyCollectListBean> lists = new ArrayList<MyCollectListBean>();
		for (MyCollectListBean myCollectListBean : gilist) {
			
			// Long.parseLong throws NumberFormatException on an add time that is not a number.
			long add = Long.parseLong(myCollectListBean.getAdd_time());
			long newd = DateUtil.getNowDate();
			
			long date7 = DateUtil.getSevenDate();
			long date1m = DateUtil.getOneMonthDate(1);
			long date3m = DateUtil.getOneMonthDate(3);
			// The four listed price-type labels map to ranks a to d in the order tested, and any
			// other label maps to e.
			if (myCollectListBean.getPrice_type().getType().equals("团购价")) {
				myCollectListBean.setType_order_by("a");
			} else if (myCollectListBean.getPrice_type().getType().equals("促销价")) {
				myCollectListBean.setType_order_by("b");
			} else if (myCollectListBean.getPrice_type().getType().equals("特价")) {
				myCollectListBean.setType_order_by("c");
			} else if (myCollectListBean.getPrice_type().getType().equals("包邮价")) {
				myCollectListBean.setType_order_by("d");
			} else {
				myCollectListBean.setType_order_by("e");
			}
			
			// Cleared first so header flags left by an earlier sort do not produce extra headers.
			myCollectListBean.setHaveHead(false);
			// An age equal to a threshold falls in the newer bucket; for example age == date7 goes
			// to list7d, and a negative age also lands there.
			if (newd - add <= date7) {
				
				list7d.add(myCollectListBean);
			} else if (date7 < newd - add && newd - add <= date1m) {
				list1m.add(myCollectListBean);
			} else if (date1m < newd - add && newd - add <= date3m) {
				list3m.add(myCollectListBean);
			} else if (newd - add > date3m) {
				listnm.add(myCollectListBean);
			}
		

		}
		
		// The results are not assigned, so each bucket keeps whatever order SortComparator leaves
		// in the list it is given.
		SortComparator.comparePointsByType(listnm);
		
		SortComparator.comparePointsByType(list3m);
		SortComparator.comparePointsByType(list1m);
		SortComparator.comparePointsByType(list7d);
		if (list7d.size() > 0) {
			list7d.get(0).setHaveHead(true);
		}
		if (list1m.size() > 0) {
			list1m.get(0).setHaveHead(true);
		}
		if (list3m.size() > 0) {
			list3m.get(0).setHaveHead(true);
		}
		if (listnm.size() > 0) {
			listnm.get(0).setHaveHead(true);
		}
		
		// Concatenated newest bucket first, so the 7-day group leads the list.
		lists.addAll(list7d);
		lists.addAll(list1m);
		lists.addAll(list3m);
		lists.addAll(listnm);
		return lists;
	}

	/**
	 * 首次加载或下拉刷新时更新列表
	 * 
	 * @param responseBeah
	 */
	public void firstOrDown(ResponseBean responseBeah) {
		// Both responsBean and listalll are replaced, so pull-up and the select-all count use the
		// new data from here on.
		responsBean = (ResponsBean) responseBeah.data;
		listalll = responsBean.getLists();
		String goodsIds = "";
		List<MyCollectListBean> newall = new ArrayList<MyCollectListBean>();
		
		for (MyCollectListBean myCollectListBean : listalll) {
			// With no filter chosen, every item is shown and its id is queued for updateGoodsList.
			if (currentCategoryBean == null	&& currentStyleBean == null) {
				goodsIds += myCollectListBean.getGoods_id() + ",";
				newall.add(myCollectListBean);
			} else {//八个规则 进入页，一级，二级，一级到二级，二级到一级，下一级，返回二级(不用管，存在chooseTemp)，返回一级
				// With both filters chosen and both id lists non-empty, an item must be in both;
				// for example ids [A, B] and [B, C] keep only B. If either list is empty, only the
				// non-empty one filters.
				if(currentCategoryBean!=null&&currentStyleBean!=null){
					if(currentCategoryBean.getGoodsIds().size()!=0&&currentStyleBean.getGoodsIds().size()!=0){
						if(currentCategoryBean.getGoodsIds().contains(myCollectListBean.getGoods_id())&&currentStyleBean.getGoodsIds().contains(myCollectListBean.getGoods_id())){
							goodsIds += myCollectListBean.getGoods_id() + ",";
							newall.add(myCollectListBean);
						}
					}else{
						if(currentCategoryBean.getGoodsIds().size()==0){//当没有有货的商品时只显示有风格的
							if(currentStyleBean.getGoodsIds().contains(myCollectListBean.getGoods_id()))
							{
								goodsIds += myCollectListBean.getGoods_id() + ",";
								newall.add(myCollectListBean);
							}	
						}else{
							if(currentCategoryBean.getGoodsIds().contains(myCollectListBean.getGoods_id()))
							{
								goodsIds += myCollectListBean.getGoods_id() + ",";
								newall.add(myCollectListBean);
							}
						}
					
					}
				}else{
					// With a single filter whose id list is empty (such as an all row), every item
					// passes.
					if(currentCategoryBean!=null){
						if(currentCategoryBean.getGoodsIds().size()==0){
							goodsIds += myCollectListBean.getGoods_id() + ",";
							newall.add(myCollectListBean);
						}else if(currentCategoryBean
								.getGoodsIds().contains(myCollectListBean.getGoods_id())) {
							goodsIds += myCollectListBean.getGoods_id() + ",";
							newall.add(myCollectListBean);
						}
					}else if(currentStyleBean!=null){
						if(currentStyleBean.getGoodsIds().size()==0){
							goodsIds += myCollectListBean.getGoods_id() + ",";
							newall.add(myCollectListBean);
						}else if ( currentStyleBean
								.getGoodsIds().contains(myCollectListBean.getGoods_id())) {
							goodsIds += myCollectListBean.getGoods_id() + ",";
							newall.add(myCollectListBean);
						}
					}
				}
				
			}
		}
		// Nothing to show: the filter bar, list and selection bar hide, the empty view shows and
		// pulling is disabled.
		if(newall.size()==0){
			type_style_layout.setVisibility(View.GONE);
			nothing_collection.setVisibility(View.VISIBLE);
			pullToRefresh.setMode(Mode.DISABLED);
			pullToRefresh.setVisibility(View.GONE);
			buttom_lin.setVisibility(View.GONE);
		}else{
			type_style_layout.setVisibility(View.VISIBLE);
			pullToRefresh.setMode(Mode.PULL_FROM_START);
			pullToRefresh.setVisibility(View.VISIBLE);
			// The login prompt shows only when no user is stored locally.
			if (newall.size() == 0||MLLCityDBDAO.getInstanceDao().QueryUser()!=null) {
				unLoginView.setVisibility(View.GONE);
			} else {
				unLoginView.setVisibility(View.VISIBLE);
			}
			reLayoutList();
			
			List<MyCollectListBean> data = getDateBySort(newall);
			customListAdapter.dataMap = data;
			// Keeps only checked ids still present in the new listalll; for example checked [A, D]
			// with items A, B, C becomes [A].
			List<String> newChecked = new ArrayList<String>();
			for (MyCollectListBean myCollectListBean : listalll) {
				if (customListAdapter.checkedList.contains(myCollectListBean.getGoods_id())){
					newChecked.add(myCollectListBean.getGoods_id());
				}
			}
			customListAdapter.checkedList = newChecked;
			customListAdapter.notifyDataSetChanged();
			
			// Message 1 after 50 ms ends the refresh spinner and redraws with the time-bucket
			// flags set.
			mHandler.sendEmptyMessageDelayed(1, 50);
			// Cuts the trailing comma, turning "A,B," into "A,B", before requesting fresh dropdown
			// rows and sales details.
			if (goodsIds.length() > 0) {
				goodsIds = goodsIds.substring(0, goodsIds.length() - 1);

				contentprovider.updateGoodsList(goodsIds, "updateGoodsList",
						this);

			}
			float price = 0;
			// The total is summed over listalll, so it covers selected items hidden by the current
			// filter.
			if(customListAdapter.checkedList.size()>0){
				if(buttom_lin.getVisibility()==View.GONE){
				}
				buttom_lin.setVisibility(View.VISIBLE);
				for (MyCollectListBean myCollectListBean : listalll) {
					if(customListAdapter.checkedList.contains(myCollectListBean.getGoods_id())){
						price += (Float.parseFloat(myCollectListBean.getShow_price()));
					}
				}
				number.setText("共" + customListAdapter.checkedList.size() + "件,");
				total_price.setText("￥" + price + "元");
			}else{
				buttom_lin.setVisibility(View.GONE);
			}
			reLayoutList();
		}
	}

	
	
	@Override
    public void onError(ResponseBean responseBeah) {
        // Stops any running pull spinner, since no success response will arrive to end it.
        pullToRefresh.onRefreshComplete();
        Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
        super.onError(responseBeah);
    }

	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(ResponseBean responseBeah) {
		super.onSuccess(responseBeah);
	
		if(TextUtils.equals(responseBeah.flagId, "getGoodsToCollectListfirst")) {
			removeProgressDialog();
			firstOrDown(responseBeah);
			// After the first load the box is ticked when the restored selection covers every
			// item, which through onCheckedChanged reselects all and stores the selection.
			if (customListAdapter.dataMap.size()!=0&&customListAdapter.checkedList.size() == listalll.size()){
				check_all.setChecked(true);
			}
		}

		if (TextUtils.equals(responseBeah.flagId, "getGoodsToCollectList")) {
			firstOrDown(responseBeah);
		}
		if (TextUtils.equals(responseBeah.flagId, "getGoodsToCollectListMore")) {

			responsBean = (ResponsBean) responseBeah.data;
			listalll = responsBean.getLists();
			// md is the adapter's currently shown list; the new page is appended to it before
			// sorting.
			List<MyCollectListBean> md = customListAdapter.dataMap;
			md.addAll(listalll);
			List<MyCollectListBean> data = getDateBySort(md);
			// data is a new list from getDateBySort, so clearing listalll does not empty it;
			// listalll ends up holding the merged, sorted items.
			listalll.clear();
			listalll.addAll(data);
			String goodsIds = "";
			List<MyCollectListBean> newall = new ArrayList<MyCollectListBean>();

			// Same filter rules as in firstOrDown.
			for (MyCollectListBean myCollectListBean : listalll) {
				if (currentCategoryBean == null	&& currentStyleBean == null) {
					goodsIds += myCollectListBean.getGoods_id() + ",";
					newall.add(myCollectListBean);
				} else {//八个规则 进入页，一级，二级，一级到二级，二级到一级，下一级，返回二级(不用管，存在chooseTemp)，返回一级
					if(currentCategoryBean!=null&&currentStyleBean!=null){
						if(currentCategoryBean.getGoodsIds().size()!=0&&currentStyleBean.getGoodsIds().size()!=0){
							if(currentCategoryBean.getGoodsIds().contains(myCollectListBean.getGoods_id())&&currentStyleBean.getGoodsIds().contains(myCollectListBean.getGoods_id())){
								goodsIds += myCollectListBean.getGoods_id() + ",";
								newall.add(myCollectListBean);
							}
						}else{
							if(currentCategoryBean.getGoodsIds().size()==0){
								if(currentStyleBean.getGoodsIds().contains(myCollectListBean.getGoods_id()))
								{
									goodsIds += myCollectListBean.getGoods_id() + ",";
									newall.add(myCollectListBean);
								}	
							}else{
								if(currentCategoryBean.getGoodsIds().contains(myCollectListBean.getGoods_id()))
								{
									goodsIds += myCollectListBean.getGoods_id() + ",";
									newall.add(myCollectListBean);
								}
							}
						}
					}else{
						if(currentCategoryBean!=null){
							if(currentCategoryBean.getGoodsIds().size()==0){
								goodsIds += myCollectListBean.getGoods_id() + ",";
								newall.add(myCollectListBean);
							}else if(currentCategoryBean
									.getGoodsIds().contains(myCollectListBean.getGoods_id())) {
								goodsIds += myCollectListBean.getGoods_id() + ",";
								newall.add(myCollectListBean);
							}
						}else if(currentStyleBean!=null){
							if(currentStyleBean.getGoodsIds().size()==0){
								goodsIds += myCollectListBean.getGoods_id() + ",";
								newall.add(myCollectListBean);
							}else if ( currentStyleBean
									.getGoodsIds().contains(myCollectListBean.getGoods_id())) {
								goodsIds += myCollectListBean.getGoods_id() + ",";
								newall.add(myCollectListBean);
							}
						}
					}
					
				}
			}
			// Not sorted again; it keeps the order of the already sorted listalll.
			customListAdapter.dataMap = newall;
			List<String> newChecked = new ArrayList<String>();
			for (MyCollectListBean myCollectListBean : listalll) {
				if (customListAdapter.checkedList.contains(myCollectListBean.getGoods_id())){
					newChecked.add(myCollectListBean.getGoods_id());
				}
			}
			customListAdapter.checkedList = newChecked;
			customListAdapter.notifyDataSetChanged();
			pullToRefresh.onRefreshComplete();
			if (goodsIds.length() > 0) {
				goodsIds = goodsIds.substring(0, goodsIds.length() - 1);

				contentprovider.updateGoodsList(goodsIds, "updateGoodsList",
						this);
			}
		}
		if (TextUtils.equals(responseBeah.flagId, "updateGoodsList")) {
			UpdataGoodsResBean updataGoodsResBean = (UpdataGoodsResBean) responseBeah.data;
			// At entry both dropdowns are rebuilt; with category primary only the style rows, and
			// with style primary only the category rows, so the chosen primary list stays
			// unchanged.
			if (currentEntance == 0) {
				if (updataGoodsResBean.getCatrallList().size() > 0) {
					List<MyRowsBean> catealllist = updataGoodsResBean.getCatrallList();				
					categoryAdapter.mDatas = catealllist;
					categoryAdapter.notifyDataSetChanged();
					if (catealllist.size() > 0) {
						// Row 0 is the all row, so its count is the total shown in the header.
						composite_text_id.setText("全部分类("
								+ catealllist.get(0).getNumber() + ")");
					}

					// Up to eight rows get 43 dp each, for example 5 rows give 215 dp; more rows
					// are capped at 344 dp, eight rows' height, with a scrollbar.
					if (catealllist.size() > 8) {
						allcategoryList.getLayoutParams().height = ToolUtil
								.dip2px(mContext, 344);
						allcategoryList.setVerticalScrollBarEnabled(true);
						allcategoryList.setScrollBarStyle(0);
					} else {
						allcategoryList.getLayoutParams().height = ToolUtil
								.dip2px(mContext, 43) * catealllist.size();
						allcategoryList.setVerticalScrollBarEnabled(false);
					}

				}

				if (updataGoodsResBean.getAllListStyle().size() > 0) {
					List<MyRowsBean> styleList = updataGoodsResBean
							.getAllListStyle();
					styleAdapter.mDatas = styleList;
					styleAdapter.notifyDataSetChanged();

					if (styleList.size() > 0) {
						filtrate_text_id.setText("全部风格("
								+ styleList.get(0).getNumber() + ")");
					}

					if (styleList.size() > 8) {
						allstyleList.getLayoutParams().height = ToolUtil
								.dip2px(mContext, 344);

						allstyleList.setVerticalScrollBarEnabled(true);
						allstyleList.setScrollBarStyle(0);
					} else {
						allstyleList.getLayoutParams().height = ToolUtil
								.dip2px(mContext, 43) * styleList.size();
						allstyleList.setVerticalScrollBarEnabled(false);
					}
				}
			} else if (currentEntance == 1) {
				if (updataGoodsResBean.getAllListStyle().size() > 0) {
					List<MyRowsBean> styleList = updataGoodsResBean
							.getAllListStyle();
					styleAdapter.mDatas = styleList;
					styleAdapter.notifyDataSetChanged();

					if (styleList.size() > 0) {
						filtrate_text_id.setText("全部风格("
								+ styleList.get(0).getNumber() + ")");
					}

					if (styleList.size() > 8) {
						allstyleList.getLayoutParams().height = ToolUtil
								.dip2px(mContext, 344);

						allstyleList.setVerticalScrollBarEnabled(true);
						allstyleList.setScrollBarStyle(0);
					} else {
						allstyleList.getLayoutParams().height = ToolUtil
								.dip2px(mContext, 43) * styleList.size();
						allstyleList.setVerticalScrollBarEnabled(false);
					}
				}
			} else {
				if (updataGoodsResBean.getCatrallList().size() > 0) {
					List<MyRowsBean> catealllist = updataGoodsResBean
							.getCatrallList();
					categoryAdapter.mDatas = catealllist;
					categoryAdapter.notifyDataSetChanged();

					if (catealllist.size() > 0) {
						composite_text_id.setText("全部分类("

								+ catealllist.get(0).getNumber() + ")");
					}

					if (catealllist.size() > 8) {
						allcategoryList.getLayoutParams().height = ToolUtil
								.dip2px(mContext, 344);
						allcategoryList.setVerticalScrollBarEnabled(true);
						allcategoryList.setScrollBarStyle(0);
					} else {
						allcategoryList.getLayoutParams().height = ToolUtil
								.dip2px(mContext, 43) * catealllist.size();
						allcategoryList.setVerticalScrollBarEnabled(false);
					}
				}
			}
			
			// Copies sold count, brand and style name onto shown items by matching goods id; items
			// without a matching row keep their values.
			List<UpdataGoodsBean.RowsBean> rowsBeans = updataGoodsResBean.getListrows();
			if (rowsBeans.size() > 0) {
				List<MyCollectListBean> md = customListAdapter.dataMap;
				for (MyCollectListBean myCollectListBean : md){
					for (UpdataGoodsBean.RowsBean rowsBean : rowsBeans){
						if (myCollectListBean.getGoods_id().equals(rowsBean.getGoodsId())){
							myCollectListBean.setTotalSoldCount(rowsBean.getTotalSoldCount());
							myCollectListBean.setBrand_name(rowsBean.getBrandName());
							myCollectListBean.setStyle_name(rowsBean.getStyleName());
						}
					}
				}
			}
			customListAdapter.notifyDataSetChanged();
		}
		if (TextUtils.equals(responseBeah.flagId, "delete")) {

			MessageBean goodsInfobean = (MessageBean) responseBeah.data;
			// Error "0" means success: the held item leaves the shown list.
			if (goodsInfobean.getError().equals("0")) {
				customListAdapter.dataMap.remove(holdmyCollectListBean);
				customListAdapter.notifyDataSetChanged();
				if (customListAdapter.dataMap.size() == 0) {
					unLoginView.setVisibility(View.GONE);
				}
			}
			removeProgressDialog();
			if (goodsInfobean.getError().equals("0")) {
				Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
			}
			// An empty list resets the filters; otherwise a success lowers the count of the style
			// row if one is chosen, else of the category row.
			if (customListAdapter.dataMap.size() == 0) {
				currentEntance = 0;
				currentCategoryBean = null;
				currentStyleBean = null;
			}else if (goodsInfobean.getError().equals("0")) {
				if(currentStyleBean != null){
					currentStyleBean.setNumber(currentStyleBean.getNumber()-1);
					styleAdapter.notifyDataSetChanged();
					filtrate_text_id.setText(currentStyleBean.getCatName()+"("+currentStyleBean.getNumber()+")");
				}else if(currentCategoryBean !=null){
					currentCategoryBean.setNumber(currentCategoryBean.getNumber()-1);
					categoryAdapter.notifyDataSetChanged();
					composite_text_id.setText(currentCategoryBean.getCatName()+"("+currentCategoryBean.getNumber()+")");
				}
				
			}

			// Reloads the current page with the first-load flag so the list, counts and dropdowns
			// match the server again.
			contentprovider.getGoodsToCollectList(page, pageSize,

			"getGoodsToCollectListfirst", this);
		}

	}

    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.composite_table_id:// 综合导航栏
			// If the style panel is open, this tap only closes it; a second tap opens the category
			// panel.
			if(style_lin.getVisibility()==View.VISIBLE){
				stylecomposite();
				break;
			}
			composite();
			break;
		case R.id.filtrate_table_id:
			if(emnuLin.getVisibility()==View.VISIBLE){
				composite();
				break;
			}
			stylecomposite();	
			break;
		// Shade behind the category panel; tapping it closes the panel.
		case R.id.view_cate_di:
			composite();
			break;

		case R.id.view_style_id:
			stylecomposite();
			break;
		case R.id.collect_login_button:
			// Request code 292 makes onActivityResult refresh the user and reload the list after
			// login.
			startActivityForResult(new Intent(mContext, LoginActivity.class),292);
			break;
		case R.id.view_btton_shade_id:

			// A pressed delete toggle is sent only now, when the bar is dismissed, using the held
			// item's record id.
			if (collect_yes_or_no) {// 删除收藏
				String id = holdmyCollectListBean.getRec_id();
				setMsg("正在删除收藏…");
				showProgressDialog(null);
				contentprovider.deleteGoodsToCollect(id, "delete", this);

			}

			// Brings back the selection bar that moreTalse hid, if anything is selected.
			if (customListAdapter.checkedList.size() > 0) {
				buttom_lin.setVisibility(View.VISIBLE);
			}
			hideBottomLayout(1);
			break;
		case R.id.share_btton_content:
			hideBottomLayout(2);
			break;	
		case R.id.designers_recommend:

			 // Passes the held item to the recommendation screen.
			 Intent intent = new Intent(MyCollectActivity.this,
					 ArchitectRecommendActivity.class);
			 intent.putExtra("holdmyCollectListBean", holdmyCollectListBean);
			 startActivity(intent);

			hideBottomLayout(1);
			break;

		case R.id.share:

			// The action bar closes first; holdmyCollectListBean stays set for the share buttons.
			hideBottomLayout(1);

			share_tobar_lin.setVisibility(View.VISIBLE);
			share_btton_content.setVisibility(View.VISIBLE);
			share_buttom_btn_lin.setVisibility(View.VISIBLE);

			break;
		case R.id.del_collect:

			// Pressing delete only marks it pending and swaps in the other button, which undoes
			// the mark.
			collect_yes_or_no = true;
			add_collect.setVisibility(View.VISIBLE);
			del_collect.setVisibility(View.GONE);

			break;
		case R.id.add_collect:
			collect_yes_or_no = false;
			del_collect.setVisibility(View.VISIBLE);
			add_collect.setVisibility(View.GONE);
			break;
		case R.id.buttom_btn_lin:
			// Same commit as the shade: a pending delete is sent, then the action bar closes.
			if (collect_yes_or_no) {// 删除收藏
				setMsg("正在删除收藏…");
				showProgressDialog(null);
				String id = holdmyCollectListBean.getRec_id();
				contentprovider.deleteGoodsToCollect(id, "delete", this);

			}
			hideBottomLayout(1);
			break;
		case R.id.mll_sell:

			hideBottomLayout(2);
			Intent connectIntent = new Intent(mContext,
					ShareMllServiceActivity.class);

			GoodsInfoModulebean shareBean = new GoodsInfoModulebean();
			shareBean.setBrand_name(holdmyCollectListBean.getBrand_name());
			shareBean.setStyle_name(holdmyCollectListBean.getStyle_name());
			shareBean.setGoods_id(holdmyCollectListBean.getGoods_id());
			shareBean.setGoods_name(holdmyCollectListBean.getGoods_name());
			// Uses the large thumbnail when it is non-null and non-empty, otherwise the regular
			// thumbnail.
			if (holdmyCollectListBean.getGoods_thumb_576_382() != null
					&& !"".equals(holdmyCollectListBean.getGoods_thumb_576_382()))
				shareBean.setGoods_img(holdmyCollectListBean
						.getGoods_thumb_576_382());
			else
				shareBean.setGoods_img(holdmyCollectListBean
						.getGoods_thumb());
			connectIntent.putExtra("goodsInfoModulebean", shareBean);
			connectIntent.putExtra("type", "goods_info_share");
			// startActivityCheckLogin is used here, unlike the plain share buttons below.
			startActivityCheckLogin(connectIntent);
			break;
		case R.id.mll_friend:
			hideBottomLayout(2);

			// The site prefix loses its final character, the trailing slash, before the item's
			// link is appended; the large thumbnail is preferred when non-empty.
			if (holdmyCollectListBean.getGoods_thumb_576_382() != null
					&& !"".equals(holdmyCollectListBean.getGoods_thumb_576_382()))
				shareContent.shareWeixinCircle("示例商城",
						holdmyCollectListBean.getGoods_name(), "http://www.shop.example/".substring(0,
								"http://www.shop.example/".length() - 1)
								+ holdmyCollectListBean.getGoods_link(),
						holdmyCollectListBean.getGoods_thumb_576_382());
			else
				shareContent.shareWeixinCircle("示例商城",
						holdmyCollectListBean.getGoods_name(), "http://www.shop.example/".substring(0,
								"http://www.shop.example/".length() - 1)
								+ holdmyCollectListBean.getGoods_link(),
						holdmyCollectListBean.getGoods_thumb());

			break;
		case R.id.weix_friend:

			hideBottomLayout(2);

			if (holdmyCollectListBean.getGoods_thumb_576_382() != null
					&& !"".equals(holdmyCollectListBean.getGoods_thumb_576_382()))
				shareContent.shareWeixin("示例商城",
						holdmyCollectListBean.getGoods_name(), "http://www.shop.example/".substring(0,
								"http://www.shop.example/".length() - 1)
								+ holdmyCollectListBean.getGoods_link(),
						holdmyCollectListBean.getGoods_thumb_576_382());
			else
				shareContent.shareWeixin("示例商城",
						holdmyCollectListBean.getGoods_name(), "http://www.shop.example/".substring(0,
								"http://www.shop.example/".length() - 1)
								+ holdmyCollectListBean.getGoods_link(),
						holdmyCollectListBean.getGoods_thumb());
			break;
		case R.id.qq_friend:
			hideBottomLayout(2);

			// Same link and thumbnail rules as the two share buttons above.
			String urlString = "http://www.shop.example/".substring(0,
					"http://www.shop.example/".length() - 1)
					+ holdmyCollectListBean.getGoods_link();
			String imgurl;
			if (holdmyCollectListBean.getGoods_thumb_576_382() != null
					&& !"".equals(holdmyCollectListBean.getGoods_thumb_576_382()))
				imgurl = holdmyCollectListBean.getGoods_thumb_576_382();
			else
				imgurl = holdmyCollectListBean.getGoods_thumb();
			String name = holdmyCollectListBean.getGoods_name();
			shareContent.shareQQ("示例商城", name, urlString, imgurl);
			break;
		case R.id.share_buttom_btn_lin:
			// Closing the share bar restores the selection bar if anything is selected.
			if(customListAdapter.checkedList.size()>0){
				buttom_lin.setVisibility(View.VISIBLE);
			}
			hideBottomLayout(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 1：隐藏底部操作栏，其他：隐藏分享栏
	 * 
	 * @param oprateCode
	 */
	private void hideBottomLayout(int oprateCode) {
		if (1 == oprateCode) {
			// -1 clears the row highlight that moreTalse set through updateSelect(position).
			customListAdapter.updateSelect(-1);
			view_btton_shade_id.setVisibility(View.GONE);
			// true hides the bar at once, without the slide.
			buttomTobarLinDisPlay(true);
		} else {
			share_tobar_lin.setVisibility(View.GONE);
			share_btton_content.setVisibility(View.GONE);
			share_buttom_btn_lin.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeated events from holding the key fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			
			int visibility = buttom_tobar_lin.getVisibility();

			if (visibility == View.VISIBLE) {//删除的横条

				// Back commits a pending delete the same way as tapping the shade.
				if (collect_yes_or_no) {// 删除收藏
					setMsg("正在删除收藏…");
					showProgressDialog(null);
					String id = holdmyCollectListBean.getRec_id();
					contentprovider.deleteGoodsToCollect(id, "delete", this);

				}

				view_btton_shade_id.setVisibility(View.GONE);
				// false plays the 300 ms slide-out before message 2 hides the bar.
				buttomTobarLinDisPlay(false);

			} else {
				finish();
			}
			// Every first back press is consumed, whether it closed the bar or finished the
			// screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 综合的点击事件
	 */
	public void composite() {
		Animation rIn = null;
		// Closing: the panel slides up out and the arrow turns from 180 to 360 degrees, which
		// looks the same as its starting angle.
		if (emnuLin.getVisibility() == View.VISIBLE) {
			emnuLin.startAnimation(mShowAction);
			emnuLin.setVisibility(View.GONE);
			view_di.setVisibility(View.GONE);
			rIn = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 参数说明解释如下：
			// fromDegrees为动画起始时的旋转角度
			// toDegrees为动画旋转到的角度
			// pivotXType为动画在X轴相对于物件位置类型
			// pivotXValue为动画相对于物件的X坐标的开始位置
			// pivotYType为动画在Y轴相对于物件位置类型
			// pivotYValue为动画相对于物件的Y坐标的开始位置
		} else {
			emnuLin.startAnimation(mHiddenAction);
			emnuLin.setVisibility(View.VISIBLE);
			view_di.setVisibility(View.VISIBLE);
			rIn = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);// 参数说明解释如下：
			// fromDegrees为动画起始时的旋转角度
			// toDegrees为动画旋转到的角度
			// pivotXType为动画在X轴相对于物件位置类型
			// pivotXValue为动画相对于物件的X坐标的开始位置
			// pivotYType为动画在Y轴相对于物件位置类型
			// pivotYValue为动画相对于物件的Y坐标的开始位置
		}


		rIn.setDuration(200);
		// Keeps the arrow at its final angle after the animation ends.
		rIn.setFillAfter(true);
		composite_img_id.startAnimation(rIn);
	
	}
	/**
	 * 风格的点击事件
	 */
	public void stylecomposite(){
		Animation rIn = null;
		// Same toggle as composite() for the style panel and its arrow.
		if (style_lin.getVisibility() == View.VISIBLE) {
			style_lin.startAnimation(mShowAction);
			style_lin.setVisibility(View.GONE);
			view_style_id.setVisibility(View.GONE);
			rIn = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 参数说明解释如下：
			// fromDegrees为动画起始时的旋转角度
			// toDegrees为动画旋转到的角度
			// pivotXType为动画在X轴相对于物件位置类型
			// pivotXValue为动画相对于物件的X坐标的开始位置
			// pivotYType为动画在Y轴相对于物件位置类型
			// pivotYValue为动画相对于物件的Y坐标的开始位置
		} else {
			style_lin.startAnimation(mHiddenAction);
			style_lin.setVisibility(View.VISIBLE);
			view_style_id.setVisibility(View.VISIBLE);
			rIn = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);// 参数说明解释如下：
			// fromDegrees为动画起始时的旋转角度
			// toDegrees为动画旋转到的角度
			// pivotXType为动画在X轴相对于物件位置类型
			// pivotXValue为动画相对于物件的X坐标的开始位置
			// pivotYType为动画在Y轴相对于物件位置类型
			// pivotYValue为动画相对于物件的Y坐标的开始位置
		}

		rIn.setDuration(200);
		rIn.setFillAfter(true);
		filtrate_img_id.startAnimation(rIn);
	};
		
	/**
	 * 二维码扫描、登录及取消收藏的回调结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A successful scan result is passed on for handling as a collect action.
		if (resultCode == RESULT_OK && requestCode == 3) {

			String res = data.getStringExtra("result");
			RwoDimensionalCodeResponse rowCodeResponse = new RwoDimensionalCodeResponse(
					this);
			rowCodeResponse.CodeResponseWithCollect(res);

		}

		// The detail screen reports a removed favourite. If dataMap held only that one item the
		// filters reset; otherwise the chosen style row's count, or else the category row's, drops
		// by one.
		if (requestCode == 291 && resultCode == 801) {//取消我的收藏
			if (customListAdapter.dataMap.size() == 1) {
				currentEntance = 0;
				currentCategoryBean = null;
				currentStyleBean = null;
				
			}else {
				if(currentStyleBean != null){
					currentStyleBean.setNumber(currentStyleBean.getNumber()-1);
					styleAdapter.notifyDataSetChanged();
					filtrate_text_id.setText(currentStyleBean.getCatName()+"("+currentStyleBean.getNumber()+")");
				}else if(currentCategoryBean !=null){
					currentCategoryBean.setNumber(currentCategoryBean.getNumber()-1);
					categoryAdapter.notifyDataSetChanged();
					composite_text_id.setText(currentCategoryBean.getCatName()+"("+currentCategoryBean.getNumber()+")");
				}
			}
			contentprovider.getGoodsToCollectList(page, pageSize,

			"getGoodsToCollectListfirst", this);
		} else {
			// Any other result also reloads, so returning from scanning, the detail screen or
			// recommendations refreshes the list.
			contentprovider.getGoodsToCollectList(page, pageSize,

			"getGoodsToCollectListfirst", this);
		}
		// After login the user shown by MeFragment is updated and a second load request is sent in
		// addition to the reload above.
		if (requestCode == 292) {
			((MeFragment)MeFragment.getInstance()).updateUserBean();
			contentprovider.getGoodsToCollectList(page, pageSize,
					"getGoodsToCollectListfirst", this);
		}
	}
/**
 * 底部操作条隐藏
 * @param isClickShare true 直接隐藏，false 以动画隐藏。
 */
	private void buttomTobarLinDisPlay(boolean isClickShare) {
		if (isClickShare) {
			buttom_tobar_lin.setVisibility(View.GONE);
		} else {
			// Slides the bar from its place down by one full height over 300 ms.
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, 0, 0.0f,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
			buttom_tobar_lin.setAnimation(animation);
			animation.setDuration(300);

			buttom_tobar_lin.startAnimation(animation);
			// Message 2 hides the bar after 290 ms, shortly before the 300 ms slide ends.
			mHandler.sendEmptyMessageDelayed(2, 290);
		}

	}

	/**
	 * Sets the list's bottom margin from what overlays it: 60 dp for the selection bar, plus the
	 * login prompt's height minus its wave image. For example a 120 px prompt with a 20 px image
	 * gives 100 px, or 60 dp + 100 px with the bar showing.
	 */
	private void reLayoutList() {
		if (unLoginImageView == null){
			unLoginImageView = findViewById(R.id.collect_unlogin_wave_image);
		}
		// Measuring first gives heights even for views that have not been laid out yet.
		AbViewUtil.measureView(unLoginView);
		AbViewUtil.measureView(unLoginImageView);
		int unLoginHeight = unLoginView.getMeasuredHeight() - unLoginImageView.getMeasuredHeight();
		// The cast requires the list's parent to be a FrameLayout; any other parent throws
		// ClassCastException.
		if (buttom_lin.getVisibility() == View.VISIBLE && unLoginView.getVisibility() == View.VISIBLE) {
			((FrameLayout.LayoutParams)pullListView.getLayoutParams()).setMargins(0,0
					,0,ToolUtil.dip2px(mContext, 60) + unLoginHeight);
			pullListView.requestLayout();
		} else if (buttom_lin.getVisibility() == View.VISIBLE && unLoginView.getVisibility() == View.GONE){
			((FrameLayout.LayoutParams)pullListView.getLayoutParams()).setMargins(0,0
					,0,ToolUtil.dip2px(mContext, 60));
			pullListView.requestLayout();
		}else if (buttom_lin.getVisibility() == View.GONE && unLoginView.getVisibility() == View.VISIBLE){
			((FrameLayout.LayoutParams)pullListView.getLayoutParams()).setMargins(0,0
					,0, unLoginHeight);
			pullListView.requestLayout();
		}else{
			((FrameLayout.LayoutParams)pullListView.getLayoutParams()).setMargins(0,0
					,0,0);
			pullListView.requestLayout();
		}
		
	}
}

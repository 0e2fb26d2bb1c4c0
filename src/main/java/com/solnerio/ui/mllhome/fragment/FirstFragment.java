/*
 * Drives the home screen: an auto-advancing advertisement pager with dot indicators, a showroom
 * summary for the current city, a horizontal design list and a paged "you like" grid, all inside a
 * pull-to-refresh scroll view. Network loads go through HomeContentprovider with a string flag,
 * and every reply returns to onSuccess or onError, which dispatch on that flag. The good-design
 * reply triggers the you-like request, and the you-like reply posts a delayed message that ends
 * the refresh. The city comes from the located position, the cached preference or the city picker,
 * in that order, and each city change reloads the showroom list that paintExprView renders. One
 * Handler serves location lookup, refresh completion and pager auto-advance.
 */
package com.solnerio.ui.mllhome.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solnerio.R;
import com.solnerio.adapter.common.OnPageChangeListenerAdapter;
import com.solnerio.adapter.mllhome.AdvertisingPagerAdapter;
import com.solnerio.adapter.mllhome.GoodDesignAdapter;
import com.solnerio.adapter.mllhome.YouLikeAdapter;
import com.solnerio.apis.mllhome.bean.AdPositionBean;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.apis.mllhome.bean.GoodsDesing;
import com.solnerio.apis.mllhome.bean.HotResponseBean;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.mllhome.HomeContentprovider;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.thread.AdviceThread;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mllcategory.SearchActivity;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;
import com.solnerio.ui.mllhome.ChooseCityActivity;
import com.solnerio.ui.mllhome.ChooseExpriActivity;
import com.solnerio.ui.ybjroom.MarkerActivity;
import com.solnerio.ui.ybjroom.ModelDetailActivity;
import com.solnerio.utils.CoordinateTransformation;
import com.solnerio.utils.FixedSpeedScroller;
import com.solnerio.utils.LocationUtil;
import com.solnerio.utils.MllNavMapProvider;
import com.solnerio.utils.NavLocationObj;
import com.solnerio.utils.RwoDimensionalCodeResponse;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.utils.ViewUtil;
import com.solnerio.views.ActionSheet;
import com.solnerio.views.CircleImageView;
import com.solnerio.views.GoodDesignHorizontalListView;
import com.solnerio.views.MyGridView;
import com.solnerio.views.MyScrollView;
import com.solnerio.views.zxing.activity.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/****************
 * 
 * 首页
 * 
 */
public class FirstFragment extends Fragment implements View.OnTouchListener, PullToRefreshScrollView.ScrollListener, View.OnClickListener, HttpCallBack, PullToRefreshBase.OnRefreshListener2<ScrollView>, GoodDesignAdapter.OnHoribleItemClick, ActionSheet.MenuItemClickListener {

	/**
	 * Lazily created by getInstance and cleared in onDestroyView, so the next getInstance after a
	 * destroyed view builds a new fragment.
	 */
	private static FirstFragment instance;
	private View rootView;
	private ViewPager viewPager;
	private AdvertisingPagerAdapter pagerAdapter;
	/**
	 * Set on ACTION_DOWN over the pager and compared on ACTION_UP to tell a tap from a swipe.
	 */
	private float lastX, lastY;// 记录手指触碰屏幕的坐标
	/**
	 * When true, viewPagerAutoScroll returns without advancing; touches and stopThread set it,
	 * startThread and refresh completion clear it.
	 */
	private boolean shouldStopAnim;
	private AdviceThread thread; // 自动切换viewPager线程
	/**
	 * Pager page index, not an index into the ad list; with more than one ad, real pages run from
	 * 1 to the ad count and pages 0 and count+1 are wrap points.
	 */
	private int currentPagerItem = 0;
	private MyScrollView sv_group;
	/** 顶部装点的小点的容器 **/
	private LinearLayout ll_dot_group;
	private RelativeLayout rl_model;
	private LinearLayout ll_gps, ll_see_map;
	private CircleImageView civ_to_top;// 返回顶部
	private GoodDesignHorizontalListView good_design;
	private YouLikeAdapter youLikeAdapter;
	private GoodDesignAdapter horibleNewViewAdapter;
	private TextView tv_model_count;// 体验馆数量
	private TextView tv_model_location;// 当前城市
	private ImageView iv_location;// 标识
	private TextView tv_model_distance;// 距离
	private MyGridView gv_guest_you_like;
	HorizontalScrollView good_design_horizontal;
	private CityListBean.City city;
	/**
	 * Showroom resolved by confirmExpr from the location text; it keeps its last value when no
	 * name matches, and the navigation click refuses to start while it is null.
	 */
	private ExprBean currentSelectExpr;

	private TitleBuilder titleBuilder;
	private View title_view;
	private String cityName;
	private String cityid;
	/**
	 * Name of the showroom shown in the summary; paintExprView overwrites it with the nearest, the
	 * chosen or the first showroom.
	 */
	private String exprName;

	List<ExprBean> exprBeans = new ArrayList<ExprBean>();
	ArrayList<GoodsDesing> goodsDesings;
	List<YouLikeBean.YouLikeItem> youLikeItems;
	HomeContentprovider homeContentprovider;
	YouLikeBean youLikeBean;
	MLLCityDBDAO mllCityDBDAO;
	/**
	 * Set by a pull-down refresh; getYouLike consumes it to restart paging from page 1.
	 */
	private boolean isPulldownFresh;// 是否是下拉刷新 ,默认false
	/**
	 * Last you-like page requested; incremented before each request and decremented again on error
	 * so a retry asks for the same page.
	 */
	private int currentpage = 0;
	private int pageSize = 20;

	private Context mContext;
	private List<AdPositionBean.Ipadhomepagead> datas_adviceIpadhomepageads;
	private AdPositionBean adPositionBean;
	private List<CircleImageView> dotImages;
	private String mode_style;
	/**
	 * Empty means the user has not picked a showroom; paintExprView then falls back to the nearest
	 * or the first one.
	 */
	private String choseExpr = "";

	/**
	 * True from onCreate until the first refresh-complete message, which then scrolls the page
	 * back to the top once.
	 */
	private boolean isFristCteated;

	private MllNavMapProvider navMapProvider = null;
	private final String TAG = "FirstFragment";
	public final int FIRST_FRAGMENT_CITY_REQUEST = 1;
	public final int FIRST_FRAGMENT_EXPR_REQUEST = 2;
	/** 二维码响应 **/
	public final int RWO_DIMENSIONAL_CODE_RESPONSE = 3;
	/** 距离当前城市最近店铺距离 **/
	private double nearestDistance = Double.MAX_VALUE;

	/**
	 * Handles three message codes: 2 resolves the city, 3 finishes a refresh and
	 * VIEWPAGER_AUTO_SCROLL advances the banner and reschedules itself.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Sent 100 ms after the title bar is built; prefers the located city, falls back to
			// the cached one and opens the city picker when neither exists.
			if (msg.what == 2) {
				try {
					if (UILApplication.aMapLocation != null) {
						cityName = UILApplication.aMapLocation.getCity();
						cityid = UILApplication.aMapLocation.getCityCode();
					}
				} catch (Exception e) {
					// 定位信息读取失败时按缓存城市处理
				} finally {
					// The located city code decides the branch; when it is empty the cached name
					// and id are read back instead.
					if (!TextUtils.isEmpty(cityid)) {
						titleBuilder.builderHomeRightInfo(null, cityName, FirstFragment.this);
						// 缓存当前城市
						PreferenceUtils.saveData(mContext, "cityName", null, cityName);
						PreferenceUtils.saveData(mContext, "cityId", null, cityid);
						// Every 市 character is removed from the name before looking it up, and the
						// resulting code drives the showroom request.
						getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));
					} else {
						cityName = PreferenceUtils.getStringData(mContext, "cityName", null);
						cityid = PreferenceUtils.getStringData(mContext, "cityId", null);
						if (!TextUtils.isEmpty(cityName)) {
							titleBuilder.builderHomeRightInfo(null, cityName, FirstFragment.this);
							getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));
						} else {
							Intent intent = new Intent(mContext, ChooseCityActivity.class);
							intent.putExtra("fromActivity", "FirstFragment");
							// Started from the activity, so the result reaches onActivityResult
							// through the activity rather than this fragment directly.
							getActivity().startActivityForResult(intent, FIRST_FRAGMENT_CITY_REQUEST);
						}
					}
				}

			}

			// Posted 500 ms after a you-like reply; it stops the pull-to-refresh spinner and lets
			// touches restart the banner.
			if (msg.what == 3) {
				sv_group.onRefreshComplete();
				shouldStopAnim = false;
				if (isPulldownFresh) {
					getDotView();
					addDot2View();
				}
				if (isFristCteated) {
					isFristCteated = false;
					ScrollView sView = sv_group.getRefreshableView();
					sView.scrollTo(0, 0);
				}
			}
			// Re-posting itself every 3000 ms keeps the banner moving until removeMessages cancels
			// the chain, as onDestroyView and onCreateView do.
			if (msg.what == VIEWPAGER_AUTO_SCROLL) {
				viewPagerAutoScroll();
				// 3秒换页
				mHandler.sendEmptyMessageDelayed(VIEWPAGER_AUTO_SCROLL, 3000);
			}
		}
	};
	private final String ADVERTISING_FLAG = "1";
	private final String GET_EXPR_BY_CITYID = "2";
	private final String GET_GOOD_DESING = "3";
	private final String GET_YOU_LIKE = "4";
	private final String GET_HOT_WORDS = "5";
	private final int VIEWPAGER_AUTO_SCROLL = 6;

	/**
	 * Returns the shared fragment, creating it on first use.
	 */
	public static Fragment getInstance() {
		if (instance == null) {
			instance = new FirstFragment();
		}
		return instance;
	}

	@Override
	public void onDestroyView() {
		// Stops the self-reposting auto-scroll chain so it cannot touch views after they are gone.
		mHandler.removeMessages(VIEWPAGER_AUTO_SCROLL);
		instance = null;
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Context must be set here because onCreate calls initParams, which builds providers and
		// adapters from it.
		mContext = activity;
		navMapProvider = new MllNavMapProvider(mContext);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled results are ignored for all three request codes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case FIRST_FRAGMENT_CITY_REQUEST:

				// 切换城市
				choseExpr = "";
				city = (CityListBean.City) data.getSerializableExtra("city");
				if (city != null) {
					cityName = city.getN();
					cityid = city.getI();
					// 缓存当前城市
					PreferenceUtils.saveData(mContext, "cityName", null, cityName);
					PreferenceUtils.saveData(mContext, "cityId", null, cityid);
					titleBuilder.builderHomeRightInfo(null, cityName, null);// 设置标题栏右侧城市名称
					getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));

				}
				// Repaints at once with the current list; the new city's list repaints again when
				// its reply arrives in onSuccess.
				paintExprView(choseExpr);
				break;
			case FIRST_FRAGMENT_EXPR_REQUEST:
				// The picked showroom becomes both the user choice and the displayed name.
				choseExpr = data.getStringExtra("choseExpr");
				exprName = choseExpr;
				city = (CityListBean.City) data.getSerializableExtra("city");
				if (city != null) {
					cityName = city.getN();
					cityid = city.getI();
					// 缓存当前城市
					PreferenceUtils.saveData(mContext, "cityName", null, cityName);
					PreferenceUtils.saveData(mContext, "cityId", null, cityid);
					titleBuilder.builderHomeRightInfo(null, cityName, null);// 设置标题栏右侧城市名称
					getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));
				}

				paintExprView(choseExpr);
				break;
			case RWO_DIMENSIONAL_CODE_RESPONSE:
				// 处理扫描结果
				String s = data.getStringExtra("result");
				// The scanned text is handed to RwoDimensionalCodeResponse, which acts on it with
				// the hosting activity.
				RwoDimensionalCodeResponse rowCodeResponse = new RwoDimensionalCodeResponse((Activity) mContext);
				rowCodeResponse.CodeResponse(s);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the advertisement data saved by onSaveInstanceState.
			adPositionBean = (AdPositionBean) savedInstanceState.get("adPosition");
		}
		initParams();
		isFristCteated = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Banner thread runs only while the fragment is resumed; onPause stops it.
		startThread();
	}

	@Override
	public void onPause() {
		stopThread();
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation; only the first pass builds views,
		// wires listeners and issues the initial loads.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_first, container, false);
			initView(rootView);
			builderTitle();
			initListener();
			getAdvertising();
			getHotwords();
			getGoodDesing();
		} else {
			// A reused view must leave its old parent before it can be returned and attached
			// again.
			if (null != rootView.getParent()) {
				((ViewGroup) rootView.getParent()).removeAllViews();
			}
			// Rebuilds the dots and restarts the 3-second advance chain, removing any pending
			// advance so only one chain runs.
			getDotView();
			addDot2View();
			mHandler.removeMessages(VIEWPAGER_AUTO_SCROLL);
			mHandler.sendEmptyMessageDelayed(VIEWPAGER_AUTO_SCROLL, 3000);
			// A single ad is shown at page 0; otherwise the first real page is 1, past the leading
			// wrap page.
			if (datas_adviceIpadhomepageads != null && datas_adviceIpadhomepageads.size() == 1) {
				currentPagerItem = 0;
			} else {
				currentPagerItem = 1;
			}
			setFrontDot(currentPagerItem);
		}
		return rootView;
	}

	private void initView(View view) {
		title_view = view.findViewById(R.id.title_view);
		View bannnerView = view.findViewById(R.id.frist_banner);
		viewPager = (ViewPager) view.findViewById(R.id.my_viewpager);
		ll_dot_group = (LinearLayout) view.findViewById(R.id.ll_dot_group);

		sv_group = (MyScrollView) view.findViewById(R.id.sv_group);
		civ_to_top = (CircleImageView) view.findViewById(R.id.home_civ_to_top);
		rl_model = (RelativeLayout) view.findViewById(R.id.rl_model);
		tv_model_count = (TextView) view.findViewById(R.id.tv_model_count);
		tv_model_location = (TextView) view.findViewById(R.id.tv_model_location);
		iv_location = (ImageView) view.findViewById(R.id.iv_location);
		tv_model_distance = (TextView) view.findViewById(R.id.tv_model_distance);
		ll_gps = (LinearLayout) view.findViewById(R.id.ll_gps);
		ll_see_map = (LinearLayout) view.findViewById(R.id.ll_see_map);
		good_design = (GoodDesignHorizontalListView) view.findViewById(R.id.good_design);
		good_design_horizontal = (HorizontalScrollView) view.findViewById(R.id.good_design_horizontal);
		gv_guest_you_like = (MyGridView) view.findViewById(R.id.gv_guest_you_like);
		titleBuilder = new TitleBuilder(getActivity(), title_view);
		ViewGroup.LayoutParams bannerParams = bannnerView.getLayoutParams();
		// Banner height keeps a 720:285 ratio to screen width, e.g. a 1080 px wide screen gives
		// 1080*285/720 = 427 px after integer division.
		bannerParams.height = ToolUtil.getDisplayWidth(getActivity()) * 285 / 720;
	}

	/**
	 * Runs from onCreate, before any view exists, so it only creates providers, adapters and empty
	 * lists.
	 */
	private void initParams() {
		homeContentprovider = new HomeContentprovider(mContext);
		mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
		// Banner taps open the ad's page through goWeb.
		pagerAdapter = new AdvertisingPagerAdapter(mContext, new AdvertisingPagerAdapter.OnImageClickListener() {
			@Override
			public void onImageClick(AdPositionBean.Ipadhomepagead data) {
				// 轮播图点击
				goWeb(data);
			}
		});

		goodsDesings = new ArrayList<GoodsDesing>();
		dotImages = new ArrayList<CircleImageView>();
		youLikeItems = new ArrayList<YouLikeBean.YouLikeItem>();
		horibleNewViewAdapter = new GoodDesignAdapter(mContext, this);
	}

	private void initListener() {
		ll_gps.setOnClickListener(this);
		civ_to_top.setOnClickListener(this);
		viewPager.setAdapter(pagerAdapter);
		// Implements looping: landing on wrap page 0 jumps silently to the last real page, landing
		// on page count+1 jumps to page 1.
		viewPager.setOnPageChangeListener(new OnPageChangeListenerAdapter() {
			@Override
			public void onPageSelected(int position) {
				int pageIndex = position;
				// With 3 ads, selecting page 4 jumps to page 1 and selecting page 0 jumps to page
				// 3.
				if (position == 0) {
					pageIndex = datas_adviceIpadhomepageads.size();
				} else if (position == (datas_adviceIpadhomepageads.size() + 1)) 
				{
					pageIndex = 1;
				}
				// viewPager 轮播到边界时, 重置currentPagerItem
				if (position != pageIndex) {
					currentPagerItem = pageIndex;
					// The false argument jumps without animation so the wrap is not visible.
					viewPager.setCurrentItem(currentPagerItem, false);
				} else {
					currentPagerItem = position;
				}
				setFrontDot(currentPagerItem);// 改变底部小点
			}
		});
		viewPager.setOnTouchListener(this);
		// 3秒换页
		mHandler.sendEmptyMessageDelayed(VIEWPAGER_AUTO_SCROLL, 3000);
		sv_group.setListener(this);
		// 猜你喜欢item点击
		gv_guest_you_like.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MobclickAgent.onEvent(mContext, "like");
				// The item comes from the adapter at the tapped position, and its goods_id opens
				// the detail screen.
				YouLikeBean.YouLikeItem youLikeItem = (YouLikeBean.YouLikeItem) youLikeAdapter.getItem(position);
				Intent intent = new Intent(mContext, GooddescriptionActivity.class);
				intent.putExtra("goodsId", youLikeItem.goods_id);
				startActivity(intent);
			}
		});

		// The anonymous subclass supplies an empty getPsion, so that callback has no effect here.
		youLikeAdapter = new YouLikeAdapter(mContext, new ArrayList<YouLikeBean.YouLikeItem>()) {
			@Override
			public void getPsion(boolean ispush) {

			}
		};
		gv_guest_you_like.setAdapter(youLikeAdapter);
		// BOTH enables pull-down refresh and pull-up loading, which arrive in onPullDownToRefresh
		// and onPullUpToRefresh.
		sv_group.setMode(PullToRefreshBase.Mode.BOTH);
		sv_group.setOnTouchListener(this);
		sv_group.setOnRefreshListener(this);
		initPullToRefreshListView();
		gv_guest_you_like.setOnTouchListener(this);
		civ_to_top.setOnClickListener(this);
		rl_model.setOnClickListener(this);
		ll_see_map.setOnClickListener(this);
		// Runs last so the replaced scroller applies to the pager already configured above.
		controlViewPagerSpeed();
	}

	private void initPullToRefreshListView() {
		// The first proxy sets header labels for pull-down, the second footer labels for pull-up.
		ILoadingLayout startLabels = sv_group.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("放开刷新...");

		ILoadingLayout endLabels = sv_group.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");
		endLabels.setRefreshingLabel("正在加载更多...");
		endLabels.setReleaseLabel("放开加载更多...");
	}

	private void builderTitle() {
		// The search tap passes the latest hot word, which stays null until the hot-word reply
		// arrives.
		titleBuilder.builderTitleSearchEditor(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "search");
				Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
				searchIntent.putExtra("hotWord", hotWords);
				mContext.startActivity(searchIntent);
			}
		}, "搜索商品").builderBack(R.drawable.mll_home_title_erweima, this).builderHomeRightInfo(getResources().getDrawable(R.drawable.mll_home_title_arraw), null, this);
		// Delays city resolution 100 ms so the title bar built above exists when the handler
		// writes the city into it.
		mHandler.sendEmptyMessageDelayed(2, 100);
	}

	/***
	 * 顶部小点
	 */

	private void getDotView() {
		// Builds one 8 dp gray dot per ad, with the dot whose index equals currentPagerItem drawn
		// red.
		dotImages.clear();
		if (datas_adviceIpadhomepageads != null && datas_adviceIpadhomepageads.size() > 0) {
			for (int i = 0; i < datas_adviceIpadhomepageads.size(); i++) {
				CircleImageView view = ViewUtil.getImageview(mContext, ToolUtil.dip2px(mContext, 8), ToolUtil.dip2px(mContext, 8), R.color.gray);
				if (currentPagerItem == i) {
					view.setImageResource(R.color.red);
				}
				dotImages.add(view);
			}
		}
	}

	private void addDot2View() {
		// With one dot or none, the container is left untouched, so a single ad shows no
		// indicator.
		if (dotImages.size() > 1) {
			ll_dot_group.removeAllViews();
			for (ImageView view : dotImages) {
				ll_dot_group.addView(view);
			}
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getId();
		// Pager touches pause the banner; scroll view touches restart it on release.
		if (v.getId() == viewPager.getId()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				lastX = event.getX();
				shouldStopAnim = true;
				stopThread();
				break;
			case MotionEvent.ACTION_MOVE:
				shouldStopAnim = true;
				stopThread();
				break;
			case MotionEvent.ACTION_UP:
				float subX = lastX - event.getX();
				float subY = lastY - event.getY();
				// 若松手的位置和按下的位置几乎相同,则不启动滑动线程
				if (subX * subX < 5f && subY * subY < 5f) {
					break;
				}
				shouldStopAnim = false;
				startThread();
				break;
			}
		} else if (v.getId() == sv_group.getId()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("==== sv_group.getId  down");
				break;
			case MotionEvent.ACTION_UP:
				System.out.println("==== sv_group.getId  up");
				shouldStopAnim = false;
				startThread();
				break;
			}
		}
		return false;
	}

	private void setFrontDot(int position) {
		for (int i = 0; i < dotImages.size(); i++) {
			CircleImageView circleImageView = dotImages.get(i);
			// Maps a page index onto a dot by modulo, e.g. 3 dots and page 4 lights dot 1.
			if (position % dotImages.size() == i) {
				circleImageView.setImageResource(R.color.red);
			} else {
				circleImageView.setImageResource(R.color.gray);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 二维码
		case R.id.rl_title_left:

			MobclickAgent.onEvent(getActivity(), "firsts");
			Intent to = new Intent(mContext, CaptureActivity.class);
			getActivity().startActivityForResult(to, RWO_DIMENSIONAL_CODE_RESPONSE);

			break;
		// 店铺地理位置切换
		case R.id.rl_model:

			Intent intent = new Intent(mContext, ChooseExpriActivity.class);
			Bundle data = new Bundle();
			data.putParcelableArrayList("lists", (ArrayList) exprBeans);
			data.putString("descriptionExpr", mode_style);
			data.putString("city", cityName);
			// The location text is split on ":" and the part after the first colon is sent as the
			// nearby showroom; without a colon the whole text is sent.
			if (tv_model_location.getText().toString().split(":").length > 1) {
				data.putString("nearlyExpr", tv_model_location.getText().toString().split(":")[1]);
			} else {
				data.putString("nearlyExpr", tv_model_location.getText().toString());
			}
			intent.putExtras(data);
			getActivity().startActivityForResult(intent, FIRST_FRAGMENT_EXPR_REQUEST);
			break;
		// 看地图
		case R.id.ll_see_map:
			MobclickAgent.onEvent(mContext, "map");
			Intent intent2 = new Intent(mContext, MarkerActivity.class);
			Bundle data2 = new Bundle();
			data2.putParcelableArrayList("lists", (ArrayList) exprBeans);
			data2.putString("descriptionExpr", mode_style);
			data2.putString("city", cityName);
			data2.putString("nearlyExpr", exprName);
			intent2.putExtras(data2);
			getActivity().startActivity(intent2);
			break;
		// 地图导航
		case R.id.ll_gps:
			MobclickAgent.onEvent(mContext, "Navigation");

			// Resolves currentSelectExpr from the displayed text before it is checked for null.
			confirmExpr();
			NavLocationObj startObj = new NavLocationObj();
			if (currentSelectExpr == null) {
				Toast.makeText(mContext, "请确认定位是否成功", Toast.LENGTH_SHORT).show();
				break;
				// 不允许进入
			}
			NavLocationObj endObj = currentSelectExpr.ExprBeanLocation();
			endObj.cityName = cityName;

			// With a known position navigation starts there; otherwise start and end are the same
			// showroom object.
			if (UILApplication.aMapLocation != null) {
				String latStr = new Double(UILApplication.aMapLocation.getLatitude()).toString();
				String lonStr = new Double(UILApplication.aMapLocation.getLongitude()).toString();
				startObj.lat = latStr;
				startObj.lon = lonStr;
				startObj.locationName = "我的位置";
				startObj.cityName = UILApplication.locateCityName;
			} else {
				startObj = endObj;
			}
			navMapProvider.setStartLocation(startObj);
			navMapProvider.setEndLocation(endObj);
			navMapProvider.setAttachedActivity(getActivity());

			// The chooser sheet is shown only when navMapProvider reports a usable navigation
			// service; otherwise the tap does nothing more.
			if (navMapProvider.canUseThirdNavService()) {
				navMapProvider.showActionSheet();
			}
			break;
		// 返回顶部
		case R.id.home_civ_to_top:
			civ_to_top.setVisibility(View.GONE);
			ScrollView sView = sv_group.getRefreshableView();
			sView.scrollTo(0, 0);
			break;
		// 城市选择
		case R.id.rl_home_title_right_location:
			Intent intent1 = new Intent(mContext, ChooseCityActivity.class);
			intent1.putExtra("fromActivity", "FirstFragment");
			intent1.putExtra("currentCity", cityName);
			getActivity().startActivityForResult(intent1, FIRST_FRAGMENT_CITY_REQUEST);
			break;
		}
	}

	@Override
	public void onItemClick(int itemPosition) {
	}

	/**
	 * 暂停线程
	 */
	private void stopThread() {
		// Sets the pause flag before ending the thread so a message already queued does not
		// advance the banner.
		shouldStopAnim = true;
		System.out.println("=== shouldstsopanimatio" + shouldStopAnim);
		if (thread != null) {
			try {
				// Closes and interrupts the thread and drops the reference; any exception raised
				// while doing so is ignored.
				thread.closeThread();
				thread.interrupt();
				thread = null;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 开启线程
	 */
	private void startThread() {
		// Any existing thread is stopped first, so at most one is referenced here.
		if (thread != null) {
			stopThread();
		}
		shouldStopAnim = false;
		thread = AdviceThread.getInstance(mHandler);
		// Starts the thread only when it reports it is not already running.
		if (!thread.isRunning())
			thread.start();
	}

	/**
	 * Sets a grid's height to fit all rows, reading the column count and horizontal spacing from
	 * private GridView fields by reflection.
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// 设置列数
		Class<?> clazz = gridView.getClass();
		int columns = 0;
		int horizontalBorderHeight = 0;
		try {
			Field column = clazz.getDeclaredField("mRequestedNumColumns");
			column.setAccessible(true);
			columns = (Integer) column.get(gridView);

			Field horizontalSpacing = clazz.getDeclaredField("mRequestedHorizontalSpacing");
			horizontalSpacing.setAccessible(true);
			horizontalBorderHeight = (Integer) horizontalSpacing.get(gridView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int rows;
		// Rows are a ceiling division, e.g. 7 items in 2 columns give 3 full rows plus 1, so 4.
		if (listAdapter.getCount() % columns > 0) {
			rows = listAdapter.getCount() / columns + 1;
		} else {
			rows = listAdapter.getCount() / columns;
		}
		int totalHeight = 0;
		// Row height is taken by measuring one item view per row, indices 0 to rows-1, each
		// measured with unspecified size.
		for (int i = 0; i < rows; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Adds one spacing gap between each pair of rows, e.g. 4 rows add 3 gaps.
		params.height = totalHeight + (horizontalBorderHeight * (rows - 1));// 减一是因为（1占xx）中间只有一个空隙
		gridView.setLayoutParams(params);
	}

	/** 获取顶部轮播信息 */
	private void getAdvertising() {
		homeContentprovider.getAdvertising(ADVERTISING_FLAG, this);
	}

	private String hotWords;

	/** 拉取标题栏热词 */
	private void getHotwords() {
		homeContentprovider.getHotwords(GET_HOT_WORDS, this);
	}

	/** 请求成功回调 */
	@Override
	public void onSuccess(ResponseBean responseBeah) {
		// Each reply is routed by the flag given when it was requested, so one callback serves all
		// five loads.
		if (responseBeah != null) {
			if (TextUtils.equals(responseBeah.flagId, GET_HOT_WORDS)) {
				HotResponseBean hotresponsebean = (HotResponseBean) responseBeah.data;
				List<HotResponseBean.RowsBean> rows = hotresponsebean.getRows();
				// With no hot-word rows, the method returns before any later flag check runs.
				if (rows == null || rows.size() == 0) {
					return;
				}
				hotWords = rows.get(0).getDesc();
				titleBuilder.setHotWords(hotWords);

			}
			if (TextUtils.equals(responseBeah.flagId, ADVERTISING_FLAG)) {
				LogUtil.d(mContext, TAG, responseBeah.toString(), false);
				// A fresh list replaces the old one so the adapter gets the new ads only.
				datas_adviceIpadhomepageads = new ArrayList<AdPositionBean.Ipadhomepagead>();
				adPositionBean = (AdPositionBean) responseBeah.data;
				datas_adviceIpadhomepageads.addAll(adPositionBean.getIpadhomepagead());
				if (datas_adviceIpadhomepageads.size() > 1) {

					// With two or more ads the first moves to the end, e.g. [A, B, C] becomes [B,
					// C, A].
					datas_adviceIpadhomepageads.add(datas_adviceIpadhomepageads.get(0));
					datas_adviceIpadhomepageads.remove(0);
				}
				getDotView();
				addDot2View();
				pagerAdapter.updateDate(datas_adviceIpadhomepageads);

				pagerAdapter.notifyDataSetChanged();
			}
			// 体验馆信息
			if (TextUtils.equals(responseBeah.flagId, GET_EXPR_BY_CITYID)) {
				if (exprBeans != null) {
					exprBeans.clear();
					// The list object is kept and refilled, since click handlers pass exprBeans on
					// to other screens.
					exprBeans.addAll((ArrayList<ExprBean>) responseBeah.data);
				} else {
					exprBeans = (ArrayList<ExprBean>) responseBeah.data;
				}
				// Coordinates are converted before painting because paintExprView measures
				// distances against the device location.
				CoordinateChange();// 百度地图经纬度转高德地图经纬度转化
				paintExprView("");
			}

			// 吉屋官品类信息
			if (TextUtils.equals(responseBeah.flagId, GET_GOOD_DESING)) {
				goodsDesings.clear();
				// The cleared list is then replaced by the reply's list, which the adapter and the
				// detail screen use afterwards.
				goodsDesings = (ArrayList<GoodsDesing>) responseBeah.data;
				horibleNewViewAdapter.setData(goodsDesings);
				good_design.setAdapter(horibleNewViewAdapter);
				horibleNewViewAdapter.notifyDataSetChanged();
				// The you-like request is chained here, so it starts only after good-design data
				// arrives.
				getYouLike();
			}

			if (TextUtils.equals(responseBeah.flagId, GET_YOU_LIKE)) {
				youLikeBean = (YouLikeBean) responseBeah.data;
				// Rows are appended only when the reply's page string equals the page requested,
				// e.g. requesting page 2 and getting "2".
				if (TextUtils.equals("" + currentpage, youLikeBean.page_info.current_page)) {
					youLikeItems.addAll(youLikeBean.rows);
				}

				youLikeAdapter.update(youLikeItems);
				// Completion is posted 500 ms later via message 3 instead of ending the refresh
				// here.
				mHandler.sendEmptyMessageDelayed(3, 500);
			}
		}

	}

	@Override
	public void onError(ResponseBean responseBeah) {
		// Only a "NOMSG" error for the venue request clears the list and redraws. Other venue
		// errors leave the current display as is.
		if (TextUtils.equals(responseBeah.flagId, GET_GOOD_DESING) || TextUtils.equals(responseBeah.flagId, GET_YOU_LIKE)) {
			if (TextUtils.equals(responseBeah.flagId, GET_YOU_LIKE)) {
				currentpage--;
			}
			sv_group.onRefreshComplete();
		}
		if (TextUtils.equals(responseBeah.flagId, GET_EXPR_BY_CITYID)) {
			if (TextUtils.equals("NOMSG", responseBeah.errorMsg)) {
				if (exprBeans != null) {
					exprBeans.clear();
					paintExprView("");
				}
			}
		}
	}

	/** 小广告点击 */
	private void goWeb(AdPositionBean.Ipadhomepagead ipadhomepagead) {
		MobclickAgent.onEvent(mContext, "active");
		Intent intent = new Intent(mContext, WebActivity.class);
		// Passes the ad's URL and description to the web screen.
		intent.putExtra("urlKey", ipadhomepagead.getUrl());
		intent.putExtra("urlDetail", ipadhomepagead.getDesc());
		startActivity(intent);
	}

	private void getExprByCityId(String cityid) {
		homeContentprovider.getExpr(cityid, GET_EXPR_BY_CITYID, this);
	}

	/**
	 * 绘制体验馆信息
	 * 
	 * @param currentExprName
	 */
	private void paintExprView(String currentExprName) {
		// Walks the list keeping the smallest distance and its name, skipping the showroom named
		// by currentExprName when one is given.
		double dinstance = Double.MAX_VALUE;
		double curDistance = 0;
		for (ExprBean element : exprBeans) {
			// Without a location, curDistance stays 0 for every showroom, so the first showroom is
			// taken as nearest.
			if (UILApplication.aMapLocation != null) {
				curDistance = LocationUtil.getDistance(UILApplication.aMapLocation, element);
			}
			nearestDistance = nearestDistance < curDistance ? nearestDistance : curDistance;
			// 找出最近的体验馆并将名字进行显示
			if (TextUtils.isEmpty(currentExprName) || !TextUtils.equals(currentExprName, element.getExpr_name())) {
				if (dinstance > curDistance) {
					dinstance = curDistance;
					exprName = element.getExpr_name();
				} else if (dinstance >= curDistance) {
					dinstance = curDistance;
				}
			}
		}

		// 用户选择了体验馆时显示用户选择的体验馆
		if (!choseExpr.equals("")) {
			exprName = choseExpr;
		} else if ((UILApplication.aMapLocation == null && choseExpr.equals("")) && exprBeans.size() > 0) {

			exprName = exprBeans.get(0).getExpr_name();
		}

		mode_style = "体验馆/样板间";
		if (exprBeans != null && exprBeans.size() > 0) {
			tv_model_count.setVisibility(View.VISIBLE);
			tv_model_count.setText(mContext.getString(R.string.location_count, cityName, exprBeans.size(), mode_style));
		} else {
			tv_model_count.setVisibility(View.GONE);
		}
		// 用户选择当前城市 与定位城市一样 并且他没有选择体验馆条件筛选
		if (UILApplication.aMapLocation != null && !TextUtils.isEmpty(UILApplication.aMapLocation.getCity())) {

			// Compares the located city with the cached city name to decide whether distances are
			// meaningful for the displayed city.
			if (UILApplication.aMapLocation.getCity().equals(PreferenceUtils.getStringData(mContext, "cityName", null)) && choseExpr.equals("")) {

				tv_model_location.setText(mContext.getString(R.string.nearly_from_me, exprName));
				iv_location.setImageResource(R.drawable.home_page_icon_coordinate);
				// The distance is printed as a raw double followed by km.
				tv_model_distance.setText(dinstance + "km");
				tv_model_distance.setVisibility(View.VISIBLE);
				iv_location.setVisibility(View.VISIBLE);
			}
			// 用户选择当前城市 与定位城市一样 并且他选择体验馆条件筛选
			else if (UILApplication.aMapLocation.getCity().equals(PreferenceUtils.getStringData(mContext, "cityName", null)) && !choseExpr.equals("")) {
				// When the chosen showroom also has the smallest distance seen, it is labelled as
				// nearest; otherwise as the current choice.
				dinstance = calculateDinstance(choseExpr);
				if (nearestDistance == dinstance) {
					tv_model_location.setText(mContext.getString(R.string.nearly_from_me, choseExpr));
				} else {
					tv_model_location.setText(mContext.getString(R.string.current_chose_expr, choseExpr));
				}
				iv_location.setImageResource(R.drawable.home_page_icon_coordinate);
				tv_model_distance.setText(dinstance + "km");
				tv_model_distance.setVisibility(View.VISIBLE);
				iv_location.setVisibility(View.VISIBLE);
			} else {
				if (choseExpr.equals("")) {
					if (exprBeans.size() > 0) {
						tv_model_location.setText(mContext.getString(R.string.current_select_city, exprBeans.get(0).getExpr_name()));
					}
				} else {
					tv_model_location.setText(mContext.getString(R.string.current_select_city, choseExpr));
				}
				tv_model_distance.setVisibility(View.GONE);
				iv_location.setVisibility(View.GONE);
			}
		} else {
			tv_model_distance.setVisibility(View.GONE);
			iv_location.setVisibility(View.GONE);
			if (exprBeans != null && exprBeans.size() > 0) {
				tv_model_location.setText(mContext.getString(R.string.current_chose_expr, exprName));
			}

		}

	}

	/** 吉屋官好物 */
	private void getGoodDesing() {
		// The logged-in user's id is sent when present and null otherwise, with the same "5"
		// argument either way.
		SecurityCodeBean securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
		String user_id = null;
		if (securityCodeBean != null && securityCodeBean.getUser_id() != null) {
			user_id = securityCodeBean.getUser_id();
			homeContentprovider.getGoodDesign(user_id, "5", GET_GOOD_DESING, this);
		} else {
			homeContentprovider.getGoodDesign(null, "5", GET_GOOD_DESING, this);
		}

	}

	private void getYouLike() {
		// A pending pull-down restarts paging: items cleared, counter reset and flag consumed.
		if (isPulldownFresh) {
			youLikeItems.clear();
			currentpage = 0;
			isPulldownFresh = false;
		}
		currentpage++;
		// Page size and page number are sent as strings; the first request after a reset asks for
		// page 1.
		homeContentprovider.getYouLike(GET_YOU_LIKE, "", "" + pageSize, "" + currentpage, this);
	}

	/** 下拉刷新拉取信息 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		getAdvertising();
		getHotwords();
		getGoodDesing();
		// Showrooms reload only when a city is known; the flag is set after the requests so the
		// chained you-like call sees it.
		if (!TextUtils.isEmpty(cityName)) {
			getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));
		}
		isPulldownFresh = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved ads are restored in onCreate.
		outState.putSerializable("adPosition", adPositionBean);
	}

	/** 上拉加载 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Loads more until the reply's totalpage string equals its current_page string; with no
		// reply yet, it loads.
		if (youLikeBean == null || !TextUtils.equals(youLikeBean.page_info.totalpage, youLikeBean.page_info.current_page)) {
			if (NetWorkUtils.isConnected(mContext)) {
				getYouLike();
			} else {
				sv_group.onRefreshComplete();
				Toast.makeText(mContext, "您的网络连接不稳定，请检查您的网络设置", Toast.LENGTH_SHORT).show();
			}
		} else {
			sv_group.onRefreshComplete();
			Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
		}

	}

	FixedSpeedScroller mScroller = null;

	/**
	 * 控制viewpager切换速度
	 */
	private void controlViewPagerSpeed() {
		try {
			Field mField;

			// Replaces ViewPager's private scroller by reflection with one lasting 100 ms; if
			// reflection fails the default scroller stays.
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			mScroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
			mScroller.setmDuration(100);
			mField.set(viewPager, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScrollListener(int scrollY) {
		Animation animalIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_alph_in);
		Animation animalOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_alph_out);
		animalIn.setFillAfter(false);
		animalOut.setFillAfter(false);
		// The back-to-top button fades in past 50 px of scroll and fades out at 50 or less,
		// changing only when its visibility differs.
		if (scrollY <= 50) {
			if (civ_to_top.getVisibility() == View.VISIBLE) {
				civ_to_top.setAnimation(animalOut);
				civ_to_top.setVisibility(View.GONE);
			}
		} else {
			if (civ_to_top.getVisibility() == View.GONE) {
				civ_to_top.setAnimation(animalIn);
				civ_to_top.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onHoribleItemclick(int position) {

		MobclickAgent.onEvent(mContext, "design");
		Intent intent = new Intent(mContext, ModelDetailActivity.class);
		// Sends the tapped item's suit id along with the whole list.
		intent.putExtra("suit_id", goodsDesings.get(position).suit_id);
		intent.putExtra("from", "index");
		intent.putExtra("data", goodsDesings);
		startActivity(intent);
	}

	/*******************************************
	 ***************** 地图部分 *******************
	 * 
	 *******************************************/

	/**
	 * 计算当前位置到指定体验馆的距离
	 */
	private double calculateDinstance(String exprName) {
		// Returns the distance to the first showroom with the given name, or 0 when there is no
		// location or no match.
		double dinstance = 0;
		if (UILApplication.aMapLocation != null) {
			for (ExprBean element : exprBeans) {
				if (element.getExpr_name().equals(exprName)) {
					dinstance = LocationUtil.getDistance(UILApplication.aMapLocation, element);
					break;
				}
			}
		}

		return dinstance;
	}

	private void confirmExpr() {
		// Reads the showroom name from the displayed text after the first ":"; text without a
		// colon leaves currentSelectExpr unchanged.
		String[] exprTmpArray = tv_model_location.getText().toString().split(":");
		if (exprTmpArray.length > 1) {
			String chooseExpr = exprTmpArray[1];
			if (exprBeans != null) {
				for (ExprBean element : exprBeans) {
					if (element.getExpr_name().equals(chooseExpr)) {
						currentSelectExpr = element;
						break;
					}
				}
			}
		}
	}

	private void viewPagerAutoScroll() {
		// No advance while touch-paused, before ads load or with one ad, since a single page has
		// nothing to loop to.
		if (shouldStopAnim || datas_adviceIpadhomepageads == null || datas_adviceIpadhomepageads.size() <= 1) {
			return;
		}
		// Moves one page forward; onPageSelected turns page count+1 back into page 1.
		currentPagerItem++;
		viewPager.setCurrentItem(currentPagerItem);
	}

	/**
	 * 百度地图转高德地图经纬度
	 */
	private void CoordinateChange() {
		String position;
		for (int i = 0; i < exprBeans.size(); i++) {
			position = exprBeans.get(i).getCoordinates();
			// Coordinates are stored as "longitude,latitude", so index 1 is latitude and index 0
			// longitude.
			double latitude = Double.valueOf(position.split(",")[1]);
			double longitude = Double.valueOf(position.split(",")[0]);
			String newposition = CoordinateTransformation.BD_09TOGCJ_02(latitude, longitude);
			// Each showroom's coordinates are overwritten in place with the converted pair.
			exprBeans.get(i).setCoordinates(newposition);
		}

	}

}

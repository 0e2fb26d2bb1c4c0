/*
 * Full-screen viewer for one show-room "suit": a pager of its photos with a counter and style
 * line, plus a detail panel that slides up over it with designer, location, brands and goods.
 * Opened from the room list ("ybj"), it keeps the cached list of suit ids and holds two adjacent
 * suits' images in the pager at once, requesting the neighbouring suit when the user swipes past
 * either end. Opened from "xgt", it loads one suit's image set and shows no suit switching. Every
 * network reply comes back through onSuccess/onError and is routed by its flag tag. The touch
 * handlers, slideView and toggleBars share the groupHidden, barsShown and detailShown flags to
 * decide what to show or hide.
 */
package com.solnerio.ui.mllybjroom;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.adapter.mllybjroom.BrandAdapter;
import com.solnerio.adapter.mllybjroom.GoodsAdapter;
import com.solnerio.adapter.mllybjroom.ModelImagePagerAdapter2;
import com.solnerio.adapter.mllybjroom.ProductImageAdapter;
import com.solnerio.apis.mllhome.bean.XGTBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllybjroom.bean.ModelDetailBean;
import com.solnerio.apis.mllybjroom.bean.ModelImages;
import com.solnerio.apis.mllybjroom.bean.ModelLike;
import com.solnerio.apis.mllybjroom.bean.ModelListsBean;
import com.solnerio.cache.CallRecord;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.room.RoomService;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.share.ShareHelper;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.Logger2;
import com.solnerio.utils.CallHandler;
import com.solnerio.utils.PopupHelper;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;
import com.solnerio.views.HackyViewPager;
import com.solnerio.views.HorizontalListView;
import com.solnerio.views.ModelDetailPopupHelper;
import com.solnerio.views.MyFrameLayout;
import com.solnerio.views.mlldescription.ScrollViewExtend;
import com.evtevia.MChatClient;
import com.evtevia.entity.ChatRoom;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ModelDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 判断当前请求的tag
	 */
	private final String flagDetail = "1";
	/**
	 * Request tags passed to RoomService; onSuccess and onError dispatch on the flagId they echo
	 * back, so each value must stay distinct from the others and from "XGT_SUIT_IMG".
	 */
	private final String flagImages = "2";
	private final String flagLike = "3";

	/**
	 * Direction words accepted by switchSuit: "before" steps back one suit, and any other value
	 * steps forward.
	 */
	private final String directionBefore = "before";
	private final String directionEnd = "end";

	/**
	 * Platform keys for share(); any key other than the QQ and WeChat ones falls through to the
	 * WeChat-moments branch.
	 */
	private final String shareQq = "qq";
	private final String shareWeixin = "weixin";
	private final String shareWeixinCircle = "weixin_cricle";

	private final String fromKey = "from";

	/**
	 * Animation lengths in milliseconds: the shorter one is for the detail panel and guide, the
	 * longer one for the title and bottom bars.
	 */
	private final int animDuration = 400;
	private final int animDurationLong = 500;

	/**
	 * Pager position read by onPagerTouch to tell whether the user is on the first or last image
	 * of the combined list.
	 */
	int currentIndex;
	/**
	 * Which end of the images list holds the current suit: -1 means it sits at the front with a
	 * neighbour after it, 1 means it sits at the end with a neighbour before it; onPagerTouch and
	 * updateHeader both depend on this.
	 */
	int scrollDirection;
	/**
	 * Number of images in the current suit, used as the counter denominator; bindDetail overwrites
	 * it with the detail's thumbnail count.
	 */
	int imageCount;
	/**
	 * Direction of the most recent suit request (-1 previous, 1 next); it decides on which side
	 * the new suit's images are placed in onSuccess.
	 */
	private int pageDirection;
	/**
	 * Touch-down point shared by the pager and scroll-view handlers; the matching ACTION_UP
	 * measures the swipe from it.
	 */
	private float touchDownX;
	private float touchDownY;
	int dragOffsetY;

	boolean fromXgt;
	boolean scrollFlag;
	boolean ybjClicked;
	// 触摸图片时，是否显示之前的Views
	boolean barsShown = true;
	/**
	 * True while the detail panel is off screen; a tap on the frame only slides the panel in while
	 * this is set.
	 */
	boolean groupHidden = true;
	// 判断是否显示详情页面
	private boolean detailShown = false;
	/**
	 * True until the first images reply or failure; while set, an images reply is taken to be the
	 * preloaded previous suit, not a user-triggered neighbour.
	 */
	private boolean firstLoad = true;

	View groupView;// 详情使用的View
	private View bottomView; // 底部的View

	// 幻灯片图片的ViewPager
	public HackyViewPager viewPager; // 幻灯片的ViewPager
	ScrollViewExtend scrollView; // 详情界面页面的ScrollView

	// 详情页的包裹View和背景View
	MyFrameLayout frameLayout;
	private View titleView;

	// 幻灯片上使用的TextView
	private TextView contentText; // 上面的风格描述TextView
	private TextView countText; // 上面的套的计数
	View detailView;

	// 详情页使用的TextView
	private TextView descriptionText;
	private TextView userNameText;
	private SimpleDraweeView headImage;

	// 详情页使用的品牌
	private View brandLayout; // 品牌的View
	private HorizontalListView brandListView; // 品牌的Horizontal List View
	// 详情页使用的产品
	private View productsLayout; // 产品的View
	private HorizontalListView productListView; // 产品的Horizontal List View
	private HorizontalListView furnitureListView; // 家具个数下面流水型的ListView
	private TextView furnitureCountText; // 模型里家具的个数
	private TextView locationText; // 模型的定位信息
	private TextView overviewText;
	private SimpleDraweeView guideImage;// 引导页
	RelativeLayout clickToYbjLayout;

	/**
	 * 标题栏
	 */
	private CommonTitle commonTitle;

	// 两个推荐商品的Adapter
	BrandAdapter brandAdapter;
	GoodsAdapter productAdapter;

	// 图片适配器
	private ProductImageAdapter furnitureAdapter;
	private ModelImagePagerAdapter2 pagerAdapter;

	// 分享popupWindow
	private PopupWindow popupWindow;
	private ModelDetailPopupHelper popupHelper;

	private ShareHelper shareManager;
	private RoomService requestManager;

	private SecurityCodeBean securityCode;
	// 样板间列表的实体类
	private ArrayList<ModelListsBean.YbjListFilter> filterList;
	private XGTBean xgtBean;
	private ModelDetailBean detailBean;

	/**
	 * Position of the current suit in suitIds; it wraps at both ends in previousSuit, nextSuit and
	 * switchSuit.
	 */
	private int suitIndex = 0;
	/**
	 * Suit on screen; it starts from the "suit_id" extra and is then moved by switchSuit.
	 */
	private String currentSuitId;
	/**
	 * Suit whose detail was last requested, so slideView skips a repeat request when the panel is
	 * reopened on the same suit.
	 */
	private String lastSuitId;
	/**
	 * Suit of the latest images request; it suppresses duplicate requests and is the key the reply
	 * is stored under.
	 */
	private String loadedSuitId;
	/**
	 * Suit ids in cached-list order, filled only when opened from the room list.
	 */
	private final ArrayList<String> suitIds = new ArrayList<>();
	/**
	 * Images currently backing the pager: at most two suits joined end to end, ordered according
	 * to scrollDirection.
	 */
	final ArrayList<ModelImages> images = new ArrayList<>();
	/**
	 * Per-suit image cache, so the current suit's images can be re-joined with a newly loaded
	 * neighbour without another request.
	 */
	private final HashMap<String, ArrayList<ModelImages>> imagesBySuit = new HashMap<>();
	Context context;// 上下文
	int displayHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.model_detail_activity);
		initParams();
		initViews();
		initListeners();
		loadData();
	}

	/**
	 * Binds the three list adapters, then starts the first load: for a room-list entry it asks
	 * first for the suit before the current one (the last suit when suitIndex is 0), and onSuccess
	 * then requests the current suit. An "xgt" entry only closes the dialog, because initParams
	 * already sent its request. With no network the toast is shown and firstLoad is cleared so the
	 * eventual error is not reported twice.
	 */
	private void loadData() {
		furnitureListView.setAdapter(furnitureAdapter);
		brandListView.setAdapter(brandAdapter);
		productListView.setAdapter(productAdapter);
		if (firstLoad) {
			DialogHelper.showLoadingFromContext(context, null, true);
			if (NetWorkUtils.isConnected(context)) {
				if (!fromXgt) {
					// suitIndex 0 wraps to the last id; an empty suitIds list sends nothing and
					// leaves the loading dialog open.
					if (suitIndex == 0) {
						if (suitIds.size() > 0)
							requestImages(suitIds.get(suitIds.size() - 1));
					} else {
						requestImages(suitIds.get(suitIndex - 1));
					}
				} else {
					DialogHelper.dismissLoading();
				}
			} else {
				ToastHelper.showShortToast(context, "请检查您的网络连接");
				firstLoad = false;
			}
		}
		// A one-item placeholder adapter keeps the pager non-empty until onSuccess installs the
		// real adapter.
		ArrayList<ModelImages> arrayList = new ArrayList<>();
		arrayList.add(new ModelImages());
		ModelImagePagerAdapter2 adapter = new ModelImagePagerAdapter2(arrayList,
				context);
		viewPager.setAdapter(adapter);
	}

	/**
	 * Shares are routed through UMShareAPI first; a result code of 291 additionally closes the
	 * detail panel and restores pass-through touch handling.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (resultCode == 291) {
			frameLayout.setModelDeatilUi(false);
			groupHidden = true;
			slideView(groupView, -displayHeight, 0, 1);
		}
	}

	/**
	 * Reads the launch extras and builds state before any view exists; "ybj" fills suitIds and
	 * suitIndex from the cached list, "xgt" sends its single image request straight away.
	 */
	@Override
	protected void initParams() {
		super.initParams();
		context = this;
		// 在这里完成了请求的类对象的创建
		requestManager = new RoomService(context);

		// 获取样板间的信息,生成SuitIds集合
		currentSuitId = getIntent().getStringExtra("suit_id");
		if ("ybj".equals(getIntent().getStringExtra(fromKey))) {
			// 从样板间过来的数据，应该尝试去加载应该加载的套的数据,这里首先获得List
			filterList = loadCachedFilters();
			// 这里要把应该加载的位置找到放在suitIndex这个参数上
			if (filterList != null && filterList.size() > 0) {
				for (int i = 0; i < filterList.size(); i++) {
					// Every id is appended, and when currentSuitId occurs more than once the last
					// match decides suitIndex; if it never matches, suitIndex stays 0.
					if (currentSuitId.equals(filterList.get(i).suit.id)) {
						suitIndex = i;
					}
					suitIds.add(filterList.get(i).suit.id);
				}
			}
		} else if ("xgt".equals(getIntent().getStringExtra(fromKey))) {
			fromXgt = true;
			// 获取数据
			xgtBean = (XGTBean) getIntent().getSerializableExtra("bean");
			// The reply arrives tagged "XGT_SUIT_IMG" and is handled in its own onSuccess branch.
			requestManager.loadRoomDetail("XGT_SUIT_IMG", currentSuitId, this);
		}
		// 生成需要的Adapters
		// 每个套需要显示的图片数的选择器的Adapter
		furnitureAdapter = new ProductImageAdapter(context);
		// 品牌Adapter
		brandAdapter = new BrandAdapter(context);
		// 产品的Adapter
		productAdapter = new GoodsAdapter(context);
		// 一个工具类
		popupHelper = new ModelDetailPopupHelper();
		// 分享管理类
		shareManager = new ShareHelper();
		shareManager.initPlatforms();
		// The saved user is read here and again in onResume; openCustomerChat falls back to the
		// hotline number when it is null.
		securityCode = LocalDataStore.getInstance().getSavedUser();
	}

	private void initTitle() {
		commonTitle = ((CommonTitle) findViewById(R.id.ll_title))
				.setActivity(this)
				.setBackButton(R.drawable.model_detai_activity_back, this)
				.setLocation(getResources().getDrawable(R.drawable.mll_detail),
						null, this)
				.setBackgroundRes(
						R.drawable.model_detai_activity_navation_bck)
				.hideCutLine();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initViews() {
		super.initViews();
		groupView = findViewById(R.id.ll_group);
		bottomView = findViewById(R.id.ll_bottom);
		viewPager = (HackyViewPager) findViewById(R.id.view_pager);
		viewPager.setLocked(false);
		displayHeight = ToolUtil.getDisplayHeight(this);
		titleView = findViewById(R.id.title_view);
		titleView.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		contentText = (TextView) findViewById(R.id.tv_detail_content);
		countText = (TextView) findViewById(R.id.tv_detail_count);
		detailView = findViewById(R.id.rl_detail_model);
		descriptionText = (TextView) findViewById(R.id.tv_description);
		userNameText = (TextView) findViewById(R.id.tv_user_name);
		headImage = (SimpleDraweeView) findViewById(R.id.civ_head);
		brandLayout = findViewById(R.id.model_detail_brand_layout);
		brandListView = (HorizontalListView) findViewById(R.id.model_detail_brand_listView);
		productsLayout = findViewById(R.id.model_detail_products_layout);
		productListView = (HorizontalListView) findViewById(R.id.model_detail_product_listView);
		furnitureListView = (HorizontalListView) findViewById(R.id.lv_furniture_count);
		furnitureCountText = (TextView) findViewById(R.id.tv_furniture_count);
		locationText = (TextView) findViewById(R.id.tv_location_value);
		overviewText = (TextView) findViewById(R.id.tv_overview);
		scrollView = (ScrollViewExtend) findViewById(R.id.sc);
		frameLayout = (MyFrameLayout) findViewById(R.id.ff);
		frameLayout.setModelDeatilUi(false);// 详情页面尚未出来时，不需要改变子控件的touch事件
		clickToYbjLayout = (RelativeLayout) findViewById(R.id.click_to_ybj_relativelayout);
		hideBarsInitially();
		initGuide();
		initTitle();
	}

	/**
	 * 初始化引导页
	 */
	private void initGuide() {
		// A missing preference defaults to "yes", so the guide shows on the first entry only.
		// After that the flag is set to "no"; the other settings stay.
		if ("yes".equals(PreferenceUtils2.getString2(context,
				"isFirstEntryModel", "yes"))) {
			PreferenceUtils2.putString("isFirstEntryModel", "no", context);
			guideImage = (SimpleDraweeView) findViewById(R.id.guide_pic);
			guideImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,
					R.drawable.model_detai_activity_guide_pic,
					ScalingUtils.ScaleType.CENTER_CROP));
			guideImage.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.guide_pic).setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化所有监听器
	 */
	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.ll_see_map).setOnClickListener(this);
		findViewById(R.id.click_to_ybj_image).setOnClickListener(this);
		findViewById(R.id.ll_msg).setOnClickListener(ModelDetailHeaderClickListener.of(this));
		findViewById(R.id.ll_call).setOnClickListener(ModelDetailFooterClickListener.of(this));
		setBrandSelectListener();
		setProductSelectListener();
		setFurnitureSelectListener();
		setPageChangeListener();
		setScrollTouchListener();
		setPagerTouchListener();
		setFrameTouchListener();
	}

	final void onMsgClick(View view) {
		shareToChat();
	}

	final void onCallClick(View view) {
		callCustomerService();
	}

	private void setBrandSelectListener() {
		brandListView
				.setOnItemSelectedListener(new ModelDetailBrandItemListener(this));
	}

	private void setProductSelectListener() {
		productListView
				.setOnItemSelectedListener(new ModelDetailGoodsItemListener(this));
	}

	private void setFurnitureSelectListener() {
		furnitureListView
				.setOnItemSelectedListener(new ModelDetailSpinnerItemListener(this));
	}

	/**
	 * 解决触摸事件冲突，实现拖动功能
	 */
	private void setFrameTouchListener() {
		frameLayout.setOnTouchListener(ModelDetailFirstTouchListener.of(this));
	}

	/**
	 * Frame touch entry: the first touch pushes the guide image up and off. Taps are ignored only
	 * when the screen came from "xgt" and ybjClicked is set. Returning false lets the children
	 * still receive the event.
	 */
	final boolean onFrameTouch(View view, MotionEvent me) {
		if (guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
			translateView(guideImage, 0, displayHeight, animDuration);
			guideImage.setVisibility(View.GONE);
		}
		if (fromXgt && !ybjClicked) {
			handleTap(me);
		} else if (!fromXgt) {
			handleTap(me);
		}
		return false;
	}

	/**
	 * Only ACTION_UP reacts, and only while the panel is hidden: the panel slides up by one screen
	 * height and the frame is switched to detail-mode touch handling.
	 */
	private void handleTap(MotionEvent me) {
		switch (me.getAction()) {
		case MotionEvent.ACTION_UP:
			if (groupHidden) {
				slideView(groupView, 0, displayHeight, animDuration);
				groupHidden = false;
				frameLayout.setModelDeatilUi(true);
			}
			break;
		}
	}

	/**
	 * Requests the suit before the current one, wrapping to the last; pageDirection -1 makes
	 * onSuccess put the new images in front of the current ones.
	 */
	final void previousSuit() {
		pageDirection = -1;
		if (suitIndex == 0) {
			requestImages(suitIds.get(suitIds.size() - 1));// 加载最后一套
		} else {
			requestImages(suitIds.get(suitIndex - 1));// 加载前一套
		}
	}

	/**
	 * Requests the suit after the current one, wrapping to the first; pageDirection 1 makes
	 * onSuccess append the new images after the current ones.
	 */
	final void nextSuit() {
		pageDirection = 1;
		if (suitIndex == suitIds.size() - 1) {
			requestImages(suitIds.get(0));// 加载第一套
		} else {
			requestImages(suitIds.get(suitIndex + 1));// 加载下一套
		}
	}

	/**
	 * 监听页面改变
	 */
	private void setPageChangeListener() {
		viewPager
				.addOnPageChangeListener(new ModelDetailPageChangeListener(this));
	}

	/**
	 * 监听Pager触摸事件，判断左右滑动
	 */
	private void setPagerTouchListener() {
		viewPager.setOnTouchListener(ModelDetailSecondTouchListener.of(this));
	}

	/**
	 * Reads the pager swipe on ACTION_UP. dx is down minus up, so a positive dx is a leftward
	 * swipe toward later images. A move under about 7 px on both axes counts as a tap and toggles
	 * the bars. A mostly horizontal swipe past either end of the list loads the neighbouring suit
	 * in that direction.
	 */
	final boolean onPagerTouch(View view, MotionEvent me) {
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = me.getX();
			touchDownY = me.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			dragOffsetY = 0;
			break;
		case MotionEvent.ACTION_UP:
			if (guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
				guideImage.setVisibility(View.GONE);
				break;
			}
			float upX = me.getX();
			float upY = me.getY();

			float dx = touchDownX - upX;
			float dy = touchDownY - upY;

			// 如果这两次触摸点之间的距离很短，那我们就判定用户是想显示/隐藏通知栏
			if (dy * dy < 50 && dx * dx < 50) {
				toggleBars();
			}

			// Crossing the front edge only loads the previous suit when the current suit is at the
			// front (scrollDirection -1); the back edge likewise needs scrollDirection 1.
			if (currentIndex == 0 && dx < 0 && Math.abs(dy) < Math.abs(dx)
					&& imageCount == 1 && scrollDirection == -1) {
				previousSuit();
			} else if (currentIndex == images.size() - 1 && dx > 0
					&& Math.abs(dy) < Math.abs(dx) && imageCount == 1
					&& scrollDirection == 1) {
				nextSuit();
			}
			break;
		}
		return false;
	}

	/**
	 * 给ScrollView设置触摸事件
	 */
	private void setScrollTouchListener() {
		scrollView.setOnTouchListener(ModelDetailAccessTouchListener.of(this));
	}

	/**
	 * On release, a downward pull of more than 100 px while the detail list is scrolled less than
	 * 50 px from its top (and pulled more down than sideways) marks the panel hidden. The panel
	 * then slides back down, the frame leaves detail mode and the bars toggle.
	 */
	boolean onScrollTouch(View view, MotionEvent me) {
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = me.getX();
			touchDownY = me.getY();
			break;
		case MotionEvent.ACTION_UP:
			float upX = me.getX();
			float upY = me.getY();

			// Here dy is up minus down, so a positive value is a downward drag, the opposite sign
			// from onPagerTouch.
			float dx = upX - touchDownX;
			float dy = upY - touchDownY;
			if (scrollView.getScrollY() < 50 && 100 < dy && dx < dy) {
				// 如果滑动的距离小于50个像素，且垂直滑动较大，判断是下拉手势，退出详情界面
				groupHidden = true;
			}
			if (groupHidden) {
				slideView(groupView, -displayHeight, 0, animDuration);
				frameLayout.setModelDeatilUi(false);
				toggleBars();
			}
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 关闭详情菜单
		popupHelper.dismissPopup();
		// 设置Window为不透明
		setWindowAlpha(1.0f);
		// Re-read so a login made while this screen was in the background is used by the next call
		// record.
		securityCode = LocalDataStore.getInstance().getSavedUser();
	}

	/**
	 * Animates translationY from fromY to -toY, so a positive toY moves the view up. For the
	 * detail panel, toY > 0 means it is opening: the photo caption is hidden, the title turns
	 * white with the house name, the menu button is disabled and the detail is fetched once per
	 * suit. toY <= 0 undoes all of that. Bars that are hidden are brought back whenever toY > 0.
	 */
	@SuppressLint("NewApi")
	final void slideView(View view, int fromY, int toY, long duration) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
				fromY, -toY).setDuration(duration);
		animator.start();

		if (toY > 0) {
			// 从下出来
			if (view == groupView) {
				detailShown = true;
				detailView.setVisibility(View.GONE);
				titleView.setBackgroundColor(getResources().getColor(
						R.color.white));

				// Compares against lastSuitId so reopening the panel on the same suit reuses the
				// detail already bound.
				if (!currentSuitId.equals(lastSuitId)) {
					lastSuitId = currentSuitId;
					DialogHelper.showLoadingFromContext(context, null, false);
					requestDetail(currentSuitId);
				}

				if (detailBean != null && detailBean.ybj_house_name != null) {
					commonTitle.setTitleAndColor(detailBean.ybj_house_name,
							getResources().getColor(R.color.black));
				} else {
					commonTitle.setTitleAndColor("",
							getResources().getColor(R.color.black));
				}

				commonTitle
						.setBackButton(R.drawable.mll_back, this)
						.setLocation(
								getResources().getDrawable(R.drawable.mll_detail),
								null, this);
				findViewById(R.id.rl_title_right).setClickable(false);
			}

			// toggleBars sets barsShown only after its own slideView calls, so this check sees the
			// old value and does not re-enter toggleBars.
			if (!barsShown) {
				toggleBars();
			}
		} else {
			// 从上进去
			if (view == groupView) {
				detailView.setVisibility(View.VISIBLE);
				titleView.setBackgroundColor(getResources().getColor(
						R.color.transparent));
				detailShown = false;
				if (detailBean != null && detailBean.ybj_house_name != null) {
					commonTitle.setTitleAndColor(detailBean.ybj_house_name,
							getResources().getColor(R.color.transparent));
				} else {
					commonTitle.setTitleAndColor("",
							getResources().getColor(R.color.transparent));
				}
				commonTitle.setBackButton(R.drawable.model_detai_activity_back,
						this);
				findViewById(R.id.rl_title_right).setClickable(true);
			}
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.rl_title_left:// 返回按钮
			// The title back button closes an open detail panel first and finishes the activity
			// only when no panel is shown.
			if (detailShown) {
				slideView(groupView, -displayHeight, 0, animDuration);
				frameLayout.setModelDeatilUi(false);
				groupHidden = true;
			} else {
				finish();
			}
			break;
		case R.id.share_mll_sale:// 实时销售分享
			shareSale();
			break;
		case R.id.share_wx_circle:// 分享到朋友圈
			share(shareWeixinCircle);
			break;
		case R.id.share_wx:// 分享到微信
			share(shareWeixin);
			break;
		case R.id.share_qq:// 分享到QQ
			share(shareQq);
			break;
		case R.id.cancle_popview:// 取消分享按钮
			dismissPopup();
			break;
		case R.id.rl_title_right:// 标题栏右上角的按钮,用来显示菜单
			// Opens the title menu and dims the window to half; onResume and the menu actions
			// restore alpha 1.
			popupHelper
					.showPopup(commonTitle.getDeliverPopup(), this, this);
			setWindowAlpha(0.5f);
			break;
		case R.id.ll_pop_share:
			showShareMenu(v);
			break;
		case R.id.ll_pop_like:
			likeSuit();
			break;
		case R.id.ll_pop_detail:
			showDetail();
			break;
		case R.id.ll_see_map:
			openMap();
			break;
		case R.id.click_to_ybj_image:
			// Broadcasts so the room screen can react, then closes this screen; the flags are
			// reset before finish.
			Intent intent2Room = new Intent("com.mllshowRoom");
			context.sendBroadcast(intent2Room);
			fromXgt = false;
			ybjClicked = false;
			finish();
			break;
		}
	}

	/**
	 * 分享实时销售
	 */
	private void shareSale() {
		// Sends the pager's current image to chat as a sale share; an empty list stops with a
		// toast.
		dismissPopup();
		if (images.size() == 0) {
			ToastHelper.showShortToast(ModelDetailActivity.this, "样板间图片为空，不能分享");
			return;
		}
		ModelImages modelImages = images.get(viewPager.getCurrentItem());
		String normalImgUrl = modelImages.normal_img_url;
		// Stored image paths can be relative; only those without an "http" prefix get the image
		// host prepended.
		if (!normalImgUrl.startsWith("http")) {
			normalImgUrl = "http://image.shop.example/" + normalImgUrl;
		}
		ActivityNavigator.startChatActivity(ModelDetailActivity.this, null,
				"YBJ_info_share", null, null, normalImgUrl);
	}

	private void share(String platform) {
		dismissPopup();
		// The bounds check also covers the placeholder adapter, whose single page has no matching
		// entry in images.
		if (images.size() == 0 || viewPager.getCurrentItem() >= images.size()) {
			ToastHelper.showShortToast(context,"信息不完整，无法分享");
			return;
		}
		ModelImages modelImages = images.get(viewPager.getCurrentItem());
		// The host prefix is added only when the stored URL is not already absolute.
		String img = modelImages.normal_img_url.startsWith("http") ? modelImages.normal_img_url : "http://image.shop.example/"+modelImages.normal_img_url;
		String url = img;
		String content = contentText.getText().toString();
		if (platform.equals(shareQq)) {
			shareManager.shareToQQ("示例商城", content, url, img, this);
		}else if(platform.equals(shareWeixin)){
			shareManager.shareToWeixin("示例商城", content, url, img, this);
		}else {
			shareManager.shareToWeixinCircle("示例商城", content, url, img, this);
		}
	}

	/**
	 * 对当前样板间点赞
	 */
	private void likeSuit() {
		// Sends the like request for the suit on screen; the result toast comes from the flagLike
		// branch of onSuccess.
		DialogHelper.showLoadingFromContext(context, null, false);
		requestLike(currentSuitId);
		popupHelper.dismissPopup();
		setWindowAlpha(1.0f);
	}

	/**
	 * 显示详情
	 */
	private void showDetail() {
		slideView(groupView, 0, displayHeight, animDuration);
		popupHelper.dismissPopup();
		setWindowAlpha(1.0f);
		groupHidden = false;
	}

	/**
	 * 蒙版
	 * 
	 * @param v
	 */
	private void showShareMenu(View v) {
		// 先关闭菜单
		popupHelper.dismissPopup();
		setWindowAlpha(1.0f);

		// Dims the window to 0.7 behind the share sheet right after the menu has reset it to 1;
		// any earlier sheet is dismissed first.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.7f;
		getWindow().setAttributes(params);
		dismissPopup();

		popupWindow = PopupHelper.createShareMenuPopup(this, this);
		// Showing a popup on a finishing or background activity fails, so the sheet is created but
		// not shown in those states.
		if (!isFinishing() && isForeground()) {
			popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * 打开地图
	 */
	private void openMap() {
		// Passes a copy holding only the fields the map screen needs; before the detail has
		// loaded, nothing is started.
		Intent intent = new Intent(context, ShowModelDetailMapActivity.class);
		ModelDetailBean b = new ModelDetailBean();
		if (detailBean != null) {
			b.position = detailBean.position;
			b.ybj_house_name = detailBean.ybj_house_name;
			b.ybj_district = detailBean.ybj_district;
			b.ybj_city = detailBean.ybj_city;
			b.style = detailBean.style;
			b.user_love_num = detailBean.user_love_num;
			b.design_text = detailBean.design_text;
			b.normalImgUrl_str = detailBean.normalImgUrl_str;
			intent.putExtra("expriInfo", b);
			startActivityForResult(intent, 0);
		}
	}

	private void shareToChat() {
		// 如果当前没网，就不跳转了
		if (NetWorkUtils.isConnected(context)) {
			// With no images the chat opens with an empty image URL; the first known chat room is
			// used, or null when there is none.
			String normalImgUrl = "";
			if (images.size() > 0) {
				normalImgUrl = images.get(viewPager.getCurrentItem()).normal_img_url;
				normalImgUrl = "http://image.shop.example/" + normalImgUrl;
			}

			List<ChatRoom> chatRooms = MChatClient.getInstance().getChatRooms();
			ChatRoom chatRoom = chatRooms.size() > 0 ? chatRooms.get(0) : null;
			ActivityNavigator.startChatWithLoginCheck(this, null,
					"YBJ_info_share", chatRoom, null, normalImgUrl);
		} else {
			Toast.makeText(ModelDetailActivity.this, getString(R.string.no_net),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void callCustomerService() {
		// Asks for confirmation before dialling; the cancel button uses a shared listener
		// instance.
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		AlertDialogBuilder dialog = builder.build();
		dialog.setTitle("示例商城客服热线").setPhone("4000000000")
				.setPositiveButton("拨打", ModelDetailBackClickListener.of(this))
				.setNegativeButton("取消", ModelDetailSingletonClickListener.getInstance())
				.show();
	}

	/**
	 * Logs the hotline call in local call history, using the saved user's name when there is one,
	 * then dials.
	 */
	final void openCustomerChat(View v) {
		CallRecord cr = new CallRecord();
		cr.setAvatar("4000000000");
		cr.setDate(System.currentTimeMillis() + "");
		cr.setNickName("4000000000");
		cr.setPhone("4000000000");
		if (securityCode == null) {
			cr.setUserName("4000000000");
		} else {
			cr.setUserName(securityCode.userName);
		}
		LocalDataStore.getInstance().saveCallRecord(cr);

		CallHandler.call(context, "4000000000");
	}

	/**
	 * Static no-op click handler with the View.OnClickListener shape.
	 */
	static void doNothing(View v) {
	}

	/**
	 * Clearing the field after dismiss lets showShareMenu and the share actions call this at any
	 * time, even with no sheet open.
	 */
	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Slides the title bar up by its height and the bottom bar and caption down by 44 dp, or back
	 * again. It always marks the panel hidden, so the next frame tap can open it.
	 */
	final void toggleBars() {
		groupHidden = true;
		if (barsShown) {
			slideView(titleView, 0,
					ToolUtil.dip2px(context,
							getResources().getDimension(R.dimen.mll_title_height)),
					animDurationLong);
			slideView(bottomView, 0, -ToolUtil.dip2px(context, 44),
					animDurationLong);
			slideView(detailView, 0, -ToolUtil.dip2px(context, 44),
					animDurationLong);
			barsShown = false;
		} else {
			slideView(titleView,
					-ToolUtil.dip2px(context,
							getResources().getDimension(R.dimen.mll_title_height)), 0,
					animDurationLong);
			slideView(bottomView, ToolUtil.dip2px(context, 44), 0,
					animDurationLong);
			slideView(detailView, ToolUtil.dip2px(context, 44), 0,
					animDurationLong);
			barsShown = true;
		}
	}

	/**
	 * 第一次进来时隐藏标题栏和底部栏
	 */
	private void hideBarsInitially() {
		// Zero-length animations place the bars off screen at once, matching barsShown false;
		// toggleBars can then bring them in.
		slideView(bottomView, 0, -ToolUtil.dip2px(context, 44), 0);
		slideView(detailView, 0, -ToolUtil.dip2px(context, 44), 0);
		slideView(titleView, 0,
				ToolUtil.dip2px(context,
						getResources().getDimension(R.dimen.mll_title_height)), 0);
		groupHidden = true;
		barsShown = false;
	}

	/**
	 * Central reply handler for all four request tags. Image replies are merged into the pager
	 * according to firstLoad and pageDirection, detail replies fill the panel, like replies show a
	 * toast, and "xgt" image sets replace the pager.
	 */
	@Override
	public void onSuccess(ResponseBean modelInfoBean) {
		super.onSuccess(modelInfoBean);
		if (TextUtils.equals(modelInfoBean.flagId, flagImages)) {// 1.套的集合
			ArrayList<ModelImages> tmData = (ArrayList<ModelImages>) modelInfoBean.data;
			if (tmData != null && tmData.size() > 0) {
				// First reply is the previous suit preloaded by loadData; it is cached under the
				// same wrapped index, then the current suit is requested.
				if (firstLoad) {
					if (suitIndex == 0) {
						imagesBySuit.put(suitIds.get(suitIds.size() - 1), tmData);
					} else {
						imagesBySuit.put(suitIds.get(suitIndex - 1), tmData);
					}
					images.addAll(tmData);
					firstLoad = false;
					DialogHelper.showLoadingFromContext(context, null, true);
					requestImages(currentSuitId);
				} else {
					// Later replies are stored under loadedSuitId, the suit requested last.
					imagesBySuit.put(loadedSuitId, tmData);
					if (pagerAdapter != null) {
						// Remembers the image on screen so the rebuilt list can be scrolled back
						// to it.
						ModelImages originalItem = images.get(viewPager
								.getCurrentItem());
						images.clear();
						// Example: previous suit with 4 images and current suit with 3 gives 7
						// items, current at indices 4 to 6, scrollDirection 1; loading the next
						// suit instead places the current at 0 to 2, scrollDirection -1.
						if (pageDirection == -1) {
							// 添加新加载套的图片
							images.addAll(tmData);
							// 添加当前套的图片
							images.addAll(imagesBySuit.get(suitIds.get(suitIndex)));
							scrollDirection = 1;
						} else if (pageDirection == 1) {
							images.addAll(imagesBySuit.get(suitIds.get(suitIndex)));
							images.addAll(tmData);
							scrollDirection = -1;
						}

						pagerAdapter.setImages(images);
						// The image is matched by URL; if none matches, the pager falls back to
						// position 0.
						int index = 0;
						for (int i = 0; i < images.size(); i++) {
							if (images.get(i).normal_img_url
									.equals(originalItem.normal_img_url)) {
								index = i;
								break;
							}
						}
						viewPager.setCurrentItem(index, false);
						return;
					} else {
						// Second reply of the first load: images now holds previous plus current
						// suit, and the pager opens on the first image of the current suit, which
						// is the last tmData.size() items.
						imageCount = tmData.size();
						images.addAll(tmData);
						pagerAdapter = new ModelImagePagerAdapter2(images,
								context);
						viewPager.setAdapter(pagerAdapter);
						viewPager.setCurrentItem(images.size() - tmData.size(),
								false);
						pageDirection = -1;
						scrollDirection = 1;
					}
				}
			}
		} else if (TextUtils.equals(modelInfoBean.flagId, flagDetail)) {// 2.详情
			ModelDetailBean detailbean = (ModelDetailBean) modelInfoBean.data;
			bindDetail(detailbean);
		} else if (TextUtils.equals(modelInfoBean.flagId, flagLike)) {// 3.喜欢
			ModelLike like = (ModelLike) modelInfoBean.data;
			if (TextUtils.equals(like.error, "0")) {
				Toast.makeText(context, "添加喜欢成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "添加喜欢失败", Toast.LENGTH_SHORT).show();
			}
		} else if (TextUtils.equals(modelInfoBean.flagId, "XGT_SUIT_IMG")) {// 4.效果图的套图
			// The pager shows this reply alone, and the pagerAdapter field is left as it was;
			// SortNum is 1-based, so one is subtracted for the page index.
			firstLoad = false;
			ArrayList<ModelImages> imageses = (ArrayList<ModelImages>) modelInfoBean.data;
			images.addAll(imageses);
			imageCount = imageses.size();
			ModelImagePagerAdapter2 pagerAdapter = new ModelImagePagerAdapter2(imageses,
					context);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(Integer.valueOf(xgtBean.SortNum) - 1);
			updateHeader(Integer.valueOf(xgtBean.SortNum));
		}
	}

	/**
	 * Only image failures are reported, and only during the first load; firstLoad is cleared so
	 * later replies follow the neighbour-merge path.
	 */
	@Override
	public void onError(ResponseBean modelInfoBean) {
		super.onError(modelInfoBean);
		if (TextUtils.equals(modelInfoBean.flagId, flagImages)) {
			if (firstLoad) {
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
			}
			firstLoad = false;
		}
	}

	/**
	 * 获取图片
	 * 
	 * @param imageid
	 *            套的id
	 */
	private void requestImages(String imageid) {// 加载图片
		// A request for the suit already last requested is dropped, so repeated edge swipes send
		// one request per suit.
		if (!imageid.equals(loadedSuitId)) { 
				Logger2.logVerbose("开始加载图片集", "suit_id:" + imageid);
				loadedSuitId = imageid;
				requestManager.loadRoomDetail(flagImages, imageid, this);
		}
	}

	/**
	 * 获取详情
	 * 
	 * @param numberid
	 */
	private void requestDetail(String numberid) {// 加载详情
		// Detail is fetched through loadRoomPrice with the flagDetail tag and lands in bindDetail.
		requestManager.loadRoomPrice(flagDetail, numberid, this);
	}

	/**
	 * Like is sent through loadRoomStock with the flagLike tag.
	 */
	private void requestLike(String numberid) {// 喜欢某一套
		requestManager.loadRoomStock(flagLike, numberid, this);
	}

	/**
	 * Moves the current suit one step with wrap-around and sets scrollDirection to match. It
	 * expects the target suit's images to be in imagesBySuit already, since its size becomes
	 * imageCount.
	 */
	void switchSuit(String directionFlag) {
		if (directionBefore.equals(directionFlag)) {
			if (suitIndex == 0) {
				suitIndex = suitIds.size() - 1;
				currentSuitId = suitIds.get(suitIndex);
				imageCount = imagesBySuit.get(currentSuitId).size();
				scrollDirection = -1;
			} else {
				suitIndex--;
				currentSuitId = suitIds.get(suitIndex);
				imageCount = imagesBySuit.get(currentSuitId).size();
				scrollDirection = -1;
			}
		} else {
			if (suitIndex == suitIds.size() - 1) {
				suitIndex = 0;
				currentSuitId = suitIds.get(suitIndex);
				imageCount = imagesBySuit.get(currentSuitId).size();
				scrollDirection = 1;
			} else {
				suitIndex++;
				currentSuitId = suitIds.get(suitIndex);
				imageCount = imagesBySuit.get(currentSuitId).size();
				scrollDirection = 1;
			}
		}
	}

	/**
	 * Updates the counter and caption for the given pager position. For a room-list entry, the
	 * count is offset by where the current suit sits in images. For "xgt", the position is shown
	 * as is against the adapter's page count.
	 */
	void updateHeader(int position) {
		if ("ybj".equals(getIntent().getStringExtra(fromKey))) {
			if (filterList == null || filterList.size() <= 0) {
				return;
			} else {
				ModelListsBean.YbjListFilter filter= filterList.get(suitIndex);
				if (filter == null) {
					return;
				}
				// Example with scrollDirection 1: 7 images, imageCount 3, position 5 gives 5 - 7 +
				// 3 + 1 = 2, shown as "2/3"; with scrollDirection -1, position 1 shows "2/3".
				int count = 1;
				if (scrollDirection == -1) {
					count = position + 1;
				} else if (scrollDirection == 1) {
					count = position - images.size() + imageCount + 1;// 这个是在加载新套的时候画面的位置
				}
				// 这里设置样板间的计数
				String b = "/" + imageCount;
				countText.setText(Html.fromHtml("<h4>" + count + "</h4>" + b));
				// 这里设置样板间的描述
				StringBuilder sb = new StringBuilder();
				sb.append(TextUtils.isEmpty(filter.house_name) ? "": filter.house_name);
				if (!TextUtils.isEmpty(filter.district)) {
					sb.append("(").append(filter.city).append("市").append(filter.district).append(")");
				}
				sb.append(TextUtils.isEmpty(filter.suit.style) ? "" : filter.suit.style);
				// Removing "风格" and then appending it once keeps a single suffix whether or not
				// the style already ends with it.
				contentText.setText(sb.toString().replace("风格", "") + "风格");
			}
		} else if ("xgt".equals(getIntent().getStringExtra(fromKey))) {
			// 这里设置样板间的计数
			String b = "/" + viewPager.getAdapter().getCount();
			// Here position is used directly as the 1-based number, which is why the "xgt" branch
			// of onSuccess passes SortNum unchanged.
			countText.setText(Html.fromHtml("<h4>" + position + "</h4>" + b));
			// 这里设置样板间的描述
			StringBuilder sb = new StringBuilder();
			sb.append(TextUtils.isEmpty(xgtBean.houseName) ? "": xgtBean.houseName);
			if (!TextUtils.isEmpty(xgtBean.districtName)) {
				sb.append("(").append(xgtBean.cityName).append("市").append(xgtBean.districtName).append(")");
			}
			sb.append(TextUtils.isEmpty(xgtBean.SuitStyle) ? "" : xgtBean.SuitStyle);
			contentText.setText(sb.toString().replace("风格", "") + "风格");
		}

	}

	/**
	 * Fills the detail panel from a detail reply and keeps it for the title and map. The 210 px
	 * thumbnails take priority over the 315 px ones, both for imageCount and the furniture strip.
	 * The brand and goods sections are hidden when their lists are empty.
	 */
	@SuppressLint("StringFormatMatches")
	private void bindDetail(final ModelDetailBean detailBean) {
		this.detailBean = detailBean;
		if (detailBean.img_210_210 != null && detailBean.img_210_210.size() > 0) {
			imageCount = detailBean.img_210_210.size();
		} else if (detailBean.img_315_315 != null && detailBean.img_315_315.size() > 0)
			imageCount = detailBean.img_315_315.size();
		commonTitle.setTitleText(detailBean.ybj_house_name);
		// The company is shown with a rounded-corner logo only when both its name and image are
		// non-empty; otherwise the designer is shown with a round avatar.
		if (detailBean.company_name != null && !"".equals(detailBean.company_name)&& detailBean.company_image != null
					&& !"".equals(detailBean.company_image)) {
				userNameText.setText(detailBean.company_name);
				headImage.setHierarchy(FrescoManager.getRoundCornerGenericDraweeHierarchy(context,R.drawable.preset_samll_square,10));
				FrescoManager.setImageUri(headImage,"http://image.shop.example/zximages/"+ detailBean.company_image);
			} else {
				userNameText.setText(detailBean.designer);
				headImage.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context,R.drawable.preset_samll_square));
				FrescoManager.setImageUri(headImage,"http://image.shop.example/"+ detailBean.designer_img);
			}
		descriptionText.setText(detailBean.design_text);
		furnitureCountText.setText(getString(
				R.string.model_furniture_in_pic, imageCount));
		locationText.setText(detailBean.suit_address);
		overviewText.setText(detailBean.style + " " + detailBean.area + "平 "
				+ detailBean.house_style_name);
		if (detailBean.img_210_210 != null
				&& detailBean.img_210_210.size() > 0) {
			furnitureAdapter.setImageUrls(detailBean.img_210_210);
		} else if (detailBean.img_315_315 != null
				&& detailBean.img_315_315.size() > 0) {
			furnitureAdapter.setImageUrls(detailBean.img_315_315);
		}
		furnitureListView.setSelection(0);

		if (detailBean.brand_info != null && detailBean.brand_info.size() > 0) {
			brandLayout.setVisibility(View.VISIBLE);
			brandAdapter.setBrands(detailBean.brand_info);
		} else {
			brandLayout.setVisibility(View.GONE);
		}

		if (detailBean.goods_info != null && detailBean.goods_info.size() > 0) {
			productsLayout.setVisibility(View.VISIBLE);
			productAdapter.setGoods(detailBean.goods_info);
		} else {
			productsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置Window背景，可透视背后的Activity
	 * 
	 * @param alpha
	 */
	private void setWindowAlpha(float alpha) {
		// Alpha below 1 lets the activity behind show through while the menu or share sheet is
		// open.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	/**
	 * Back closes an open detail panel instead of leaving; the frame is taken out of detail mode
	 * in both cases.
	 */
	@Override
	public void onBackPressed() {
		frameLayout.setModelDeatilUi(false);
		if (detailShown) {
			// 返回动画
			slideView(groupView, -displayHeight, 0, animDuration);
			groupHidden = true;
		} else {
			finish();
		}
	}

	/**
	 * 纵向平移动画
	 */
	private void translateView(View view, int starty, int endy, long duration) {
		// Same sign convention as slideView, a positive endy moving the view up, with none of its
		// panel state changes.
		ObjectAnimator.ofFloat(view, "translationY", starty, -endy).setDuration(duration).start();
	}

	/**
	 * 加载缓存的样板间数据，加载的是本地数据
	 */
	private ArrayList<ModelListsBean.YbjListFilter> loadCachedFilters() {
		// Reads the room list cached under "ybj_model"/"ModelList"; the result is never null and
		// is empty when nothing is cached.
		ArrayList<ModelListsBean.YbjListFilter> filterList = new ArrayList<>();
		Object cachedList = MLLCache.get(context, "ybj_model").getAsObject(
				"ModelList");
		// 先加载本地缓存
		if (cachedList != null) {
			filterList.addAll((Collection<ModelListsBean.YbjListFilter>) cachedList);
		}

		return filterList;
	}

}

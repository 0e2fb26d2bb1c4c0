/*
 * Runs the goods detail screen: a three-page pager holding the goods, description and evaluation
 * fragments under a tab strip with a sliding cursor, plus a bottom bar for buying, chat, cart and
 * collecting. onCreate sets the layout, registers on RxBus and binds views, then runs initParams,
 * which reads the goods id and starts a collect-status query, before initViews and initListeners.
 * Collect responses come back through onSuccess, keyed by request tag, and update the same
 * collected flag, icon and label that toggleCollect sets. Purchase buttons pass through
 * checkBuyable and then delegate to the goods fragment, while share, tab and back clicks are
 * routed through onClick.
 */
package com.solnerio.ui.mlldescription;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solnerio.R;
import com.solnerio.adapter.comment.SuitPagerAdapter;
import com.solnerio.apis.mllcollect.bean.JsonBean;
import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTypeParamsModuleBean;
import com.solnerio.contentprovider.mllcollect.CollectRequest;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.share.ShareHelper;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mlldescription.fragment.DescriptionTabsFragment;
import com.solnerio.ui.mlldescription.fragment.EvaluateFragment;
import com.solnerio.ui.mlldescription.fragment.GoodsFragment;
import com.solnerio.utils.AnimationHelper;
import com.solnerio.utils.PopupHelper;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.DialogHelper;
import com.solnerio.views.DurationScroller;
import com.solnerio.views.ScrollViewpager;
import com.evtevia.MChatClient;
import com.evtevia.entity.ChatRoom;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页面
 * @FileName: GooddescriptionActivity.java
 *
 */
public class GooddescriptionActivity extends GoodsActivity implements ShareHelper.ShareCompleteListener
{
	/**
	 * Intent extra keys written by createIntent and read back in initParams.
	 */
	public static final String EXTRA_GOODS_ID = "goodsId";
	public static final String EXTRA_NEED_COLLECT = "needCollect";
	/**
	 * Request code for the cart web page; its result reaches onActivityResult, which forwards it
	 * to the goods fragment.
	 */
	private static final int REQUEST_CODE_CART = 9029;
	private static final int PAGE_COUNT = 3;
	/**
	 * The three tags travel with collect requests and come back as response.flagId, so onSuccess
	 * can tell the responses apart by switching on them.
	 */
	private static final String TAG_COLLECT_GOODS = "TAG_GOODS_COLLECTGOODS";
	private static final String TAG_UNCANCEL_COLLECT_GOODS = "TAG_GOODS_UNCANCLE_COLLECTGOODS";
	private static final String TAG_IS_COLLECT = "TAG_GOODS_ISCOLLECT";

	@Bind(R.id.container_viewpager)
	ScrollViewpager viewPager;
	@Bind(R.id.title_text_layout)
	ScrollView title_text_layout;
	@Bind(R.id.cursor)
	ImageView imageView;
	@Bind(R.id.item_goods)
	TextView item_goods;
	@Bind(R.id.item_description)
	TextView item_description;
	@Bind(R.id.item_evaluate)
	TextView item_evaluate;
	@Bind(R.id.text_title)
	LinearLayout text_title_layout;
	//购物车数量
	@Bind(R.id.shopping_count)
	TextView shopping_cart_count;
	@Bind(R.id.shopping_cart_layout)
	RelativeLayout shopping_cart_layout;//购物车整体布局
	@Bind(R.id.main)
	RelativeLayout rl_main;
	//游标宽度、偏移量及步长
	private int cursorWidth;
	private int cursorOffset = 0;
	private int cursorStep = 0;
	//收藏图片(是否收藏)
	@Bind(R.id.ifcollected)
	ImageView ifCollected;
	/**
	 * Mirrors the collect icon state; it is written by toggleCollect, setCollectedUi,
	 * setUncollectedUi and onSuccess.
	 */
	private boolean collected = false;//是否已收藏
	/**
	 * Set when the activity starts with needCollect equal to "1"; the first collect response
	 * clears it and shows a one-time toast.
	 */
	private boolean collectPending = false;//是否等待收藏
	public boolean isLoaded = false;
	//收藏
	private String collectRecId;
	private CollectRequest collectProvider;
	//当前用户
	private SecurityCodeBean currentUser;
	//viewpager的适配器
	private SuitPagerAdapter pagerAdapter;
	//fragment
	private ArrayList<Fragment> fragments;
	private GoodsFragment goodsFragment;
	private DescriptionTabsFragment descriptionFragment;
	private EvaluateFragment evaluateFragment;
	@Bind(R.id.description_bottom_collect_text)
	TextView description_bottom_collect_text;
	private String evaluateGuideFlag;
	private PopupWindow sharePopup;
	//评价引导图
	@Bind(R.id.sdv_goods_guide)
	SimpleDraweeView sdvGuide;

	/**
	 * 分享帮助类
	 */
	private ShareHelper shareHelper;

	/**
	 * 商品参数数据
	 */
	public GoodsTypeParamsModuleBean goodsParams;

	/**
	 * collectRequested becomes true at the user's first toggle, and collectChecked after the first
	 * status response; onSuccess uses the pair to decide whether a status response may also change
	 * the icon.
	 */
	private boolean collectRequested = false;
	private boolean collectChecked = false;

	/**
	 * Duration in milliseconds of the guide image's slide-out animation.
	 */
	private final int ANIMATION_DURATION = 400;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The content view must be in place before ButterKnife.bind, since binding looks the views
		// up in it.
		setContentView(R.layout.activity_goods_description_three);
		// Registration lets viewpagerScroll receive SCROLL_VIEWPAGER events; onDestroy
		// unregisters.
		RxBus.get().register(this);
		ButterKnife.bind(this);

		// initParams fills goodsId and collectProvider, which the later callbacks use; initViews
		// creates the pager and fragments that initListeners then hooks up.
		initParams();
		initViews();
		initListeners();
	}

	/**
	 * 创建启动此Activity的Intent
	 *
	 * @param context  上下文
	 * @param data     商品ID
	 * @param needloke 是否需要收藏
	 */
	public static Intent createIntent(Context context, String data, String needloke)
	{
		// A null argument leaves its extra out, so getStringExtra returns null for it in
		// initParams.
		Intent intent = new Intent(context, GooddescriptionActivity.class);
		if (null != data)
		{
			intent.putExtra(EXTRA_GOODS_ID, data);
		}
		if (null != needloke)
		{
			intent.putExtra(EXTRA_NEED_COLLECT, needloke);
		}
		return intent;

	}

	/**
	 * 找控件,加适配器
	 * void
	 *
	 */
	@Override
	protected void initViews()
	{
		// The insertion order fixes the page indices: 0 goods, 1 description, 2 evaluation. The
		// tab clicks, highlightTab and updatePageState all rely on these indices.
		fragments = new ArrayList<>();
		//商品
		goodsFragment = new GoodsFragment();
		//详情
		descriptionFragment = new DescriptionTabsFragment();
		//评价
		evaluateFragment = new EvaluateFragment();
		fragments.add(goodsFragment);
		fragments.add(descriptionFragment);
		fragments.add(evaluateFragment);
		pagerAdapter = new SuitPagerAdapter(getSupportFragmentManager(), fragments);
		try
		{
			// Uses reflection to replace ViewPager's private mScroller with a DurationScroller
			// that uses an accelerate-decelerate interpolator. If the field is missing or not
			// accessible, the exception is caught and the pager keeps its default scroller.
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
			//自定义的Scroller
			DurationScroller scroller = new DurationScroller(viewPager.getContext(), sInterpolator);
			mScroller.set(viewPager, scroller);
		}
		catch (NoSuchFieldException e1)
		{
		}
		catch (IllegalArgumentException e2)
		{
		}
		catch (IllegalAccessException e3)
		{
		}
		// The adapter is attached after the scroller swap, so page changes from the start use the
		// replacement scroller.
		viewPager.setAdapter(pagerAdapter);
		// The cursor is positioned and the first tab is styled before any page-change event
		// arrives.
		initCursor();
		highlightTab(0);
	}

	/**
	 * 如果是首次进入评价页,展示评价引导图
	 */
	public void showGuideIfFirst()
	{
		//首次进入评价页,展示评价引导图
		if (null != sdvGuide)
		{
			// The default is "yes", so the guide shows when the key has never been written;
			// showGuide then stores "no".
			String value = PreferenceUtils2.getString2(this, "isFirstEntryEvaluate", "yes");
			if ("yes".equals(value))
			{
				showGuide();
			}
		}
	}

	/**
	 * 展示评价引导图
	 */
	private void showGuide()
	{
		// The key is removed and then rewritten as "no", so every later check skips the guide.
		PreferenceUtils2.remove(mContext, "isFirstEntryEvaluate");
		PreferenceUtils2.putString("isFirstEntryEvaluate", "no", mContext);
		sdvGuide.setHierarchy(FrescoManager.getGenericDraweeHierarchy
				(this, R.drawable.click_like_commend, ScalingUtils.ScaleType.CENTER_CROP));
		sdvGuide.setVisibility(View.VISIBLE);
		sdvGuide.setOnClickListener(GooddescriptionClickDelegate.create(this));
	}

	//点击引导图时隐藏引导
	void onGuideClick(View v)
	{
		hideGuide();
	}

	/**
	 * 隐藏评价引导
	 */
	private void hideGuide()
	{
		if (sdvGuide != null && sdvGuide.getVisibility() == View.VISIBLE)
		{
			// The slide distance is the display height, which carries the guide fully off the top
			// of the screen.
			slideViewOut(sdvGuide, 0, ToolUtil.getDisplayHeight(this), ANIMATION_DURATION);
		}
	}

	//将视图向上滑出屏幕
	private void slideViewOut(View view, int startValue, int height, long animDuration)
	{
		// Animates translationY from startValue to minus height; with a 1920 px display, the view
		// moves from 0 to -1920 over 400 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", startValue, -height).setDuration(animDuration);
		animator.addListener(new GuideAnimationEndListener(this));
		animator.start();
	}


	/**
	 * 底部栏添加到购物车按钮点击事件
	 * void
	 *
	 */
	@OnClick(R.id.add_to_shop_cart)
	public void addToShopCartClick()
	{
		// If goods is null, nothing happens and no message is shown. tuangou is tested before
		// dingzhi, so goods with both flags set take the group-buy path.
		if (null != goods)
		{
			if (goods.tuangou)
			{//参加团购
				joinGroupBuy();
			}
			else if (goods.dingzhi)
			{//一键购买
				oneClickBuy();
			}
			else
			{//加入购物车
				addToCart();
			}
		}
	}

	/**
	 * 底部栏获取工程地址点击事件
	 * void
	 *
	 */
	@OnClick(R.id.get_address)
	public void getExprAddress()
	{
		//立即购买
		goodsFragment.buyNow();
	}

	/**
	 * 加入购物车
	 * void
	 *
	 */
	public void addToCart()
	{
		// When checkBuyable returns false it has already shown the reason, so this method just
		// stops.
		if (checkBuyable())
		{
			//加入购物车
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("addtocart", "商品详情页-加入购物车");
			MobclickAgent.onEvent(mContext, "addtocart", map);
			goodsFragment.addToCart();
		}
	}

	/**
	 * 参加团购
	 * void
	 *
	 */
	public void joinGroupBuy()
	{
		if (checkBuyable())
		{
			//参加团购
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("tuangou", "商品详情页-参加团购");
			MobclickAgent.onEvent(mContext, "canjiatuangou", map);
			goodsFragment.openGroupBuy(goods);
		}
	}

	/**
	 * 一键购买
	 * void
	 *
	 */
	public void oneClickBuy()
	{
		if (checkBuyable())
		{
			//一键购买
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("yijiangoumai", "商品详情页-一键购买");
			MobclickAgent.onEvent(mContext, "yijiangoumai", map);
			goodsFragment.checkLoginAndBuy();
		}
	}

	/**
	 * 检测是否能购买
	 * boolean
	 *
	 */
	public boolean checkBuyable()
	{
		// Checks run in order: no goods data, xiajia set, isCanBuy equal to "1", then delivery
		// area. Each refusal shows a message for 2000 ms and falls through to return false.
		if (null == goods)
		{
			DialogHelper.showLoadingTimed(this, getString(R.string.xq_datanull), 2000L, null);//"商品数据为空"
		}
		else
		{
			if (goods.xiajia)
			{
				DialogHelper.showLoadingTimed(this, getString(R.string.xq_xiajia), 2000L, null);//该商品已下架
			}
			else if ("1".equals(goods.isCanBuy))
			{
				DialogHelper.showLoadingTimed(this, getString(R.string.xq_no_sup), 2000L, null);
			}
			else
			{
				// With no stored delivery address, buying is allowed without consulting toCart.
				// Once an address is stored, goods.toCart must be true.
				String provId = PreferenceUtils2.getGoodsString(this, "delivery_address", null);
				if (TextUtils.isEmpty(provId))
				{
					//未设置配送地址
					return true;
				}
				else
				{
					if (!goods.toCart)//不在配送范围
					{
						DialogHelper.showLoadingTimed(this, getString(R.string.xq_no_sup_area), 2000L, null);
					}
					else
					{
						//可以购买
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 底部栏聊天按钮点击事件
	 * void
	 *
	 */
	@OnClick(R.id.chat_layout)
	public void chatLayoutClick()
	{
		if (NetWorkUtils.isConnected(this))
		{
			// The saved user is re-read on every click, so the analytics label reflects any login
			// made since initParams ran.
			currentUser = LocalDataStore.getInstance().getSavedUser();

			if (currentUser != null)
			{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("chat", "已有账号聊天");
				MobclickAgent.onEvent(mContext, "goodsdescription_chat", map);
			}
			else
			{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("chat", "游客聊天");
				MobclickAgent.onEvent(mContext, "goodsdescription_chat", map);
			}
			// The first available chat room is used; an empty list passes null to the navigator.
			List<ChatRoom> chatRooms = MChatClient.getInstance().getChatRooms();
			ChatRoom room = null;
			if (chatRooms.size() > 0)
			{
				room = chatRooms.get(0);
			}
			ActivityNavigator.startChatWithLoginCheck(this, goodsId, "single_chat", room, null, null);
		}
		else
		{//无网络
			ToastHelper.showShortToast(this, getString(R.string.xq_no_net));
		}
	}

	/**
	 * 底部栏购物车按钮点击事件
	 * void
	 *
	 */
	@OnClick(R.id.shopping_cart_layout)
	public void shoppingCartLayoutClick()
	{
		//购物车
		MobclickAgent.onEvent(mContext, "goodsdescription_shoppingcart");
		// The analytics event fires before the connectivity check. openWebUrForResult also
		// requires goods to be loaded and does nothing otherwise.
		if (NetWorkUtils.isConnected(this))
		{
			//跳到购物车
			String url = "http://m.shop.example/flow/?step=cart";
			openWebUrForResult(url, REQUEST_CODE_CART);
		}
		else
		{//无网络
			ToastHelper.showShortToast(this, getString(R.string.xq_no_net));
		}
	}

	/**
	 * 底部栏收藏按钮点击事件
	 * void
	 *
	 */
	@OnClick(R.id.collect_good)
	public void collectGoodsClick()
	{
		if (NetWorkUtils.isConnected(mContext))
		{//有网络
			toggleCollect();
		}
		else
		{//无网络
			ToastHelper.showShortToast(this, getString(R.string.xq_no_net));
		}

	}

	/**
	 * The icon and label change right away, before the request completes. Removal sends
	 * collectRecId, which is only filled once a status response has matched a record.
	 */
	private void toggleCollect()
	{
		// Tells onSuccess that the user has acted, so the first status response only updates the
		// collected flag and leaves the icon as the user set it.
		collectRequested = true;
		if (collected == false)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("collect", "成功收藏");
			MobclickAgent.onEvent(mContext, "goodsdescription_collect", map);
			DialogHelper.showLoadingTimed(this, getString(R.string.xq_collect_suc), 500L, null);//"收藏成功"
			collected = true;
			ifCollected.setImageResource(R.drawable.collection_clicked);
			description_bottom_collect_text.setText(getString(R.string.hascollection));//"已收藏"
			//收藏商品
			collectProvider.addToCollect(goodsId, TAG_COLLECT_GOODS, this);
		}
		else
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("collect", "取消收藏");
			MobclickAgent.onEvent(mContext, "goodsdescription_collect", map);
			collected = false;
			DialogHelper.showLoadingTimed(this, getString(R.string.cancel_collection), 500L, null);
			ifCollected.setImageResource(R.drawable.collection_three);
			description_bottom_collect_text.setText(getString(R.string.collection));//"收藏"
			//取消收藏
			collectProvider.removeFromCollect(collectRecId, TAG_UNCANCEL_COLLECT_GOODS, this);
		}
	}

	/**
	 * 判断是否已收藏
	 */
	public void checkCollectStatus()
	{
		// The status query is sent with the user id when logged in and with null otherwise; both
		// use TAG_IS_COLLECT.
		CollectStatusCallback callback = new CollectStatusCallback(this);
		//查询商品收藏ID
		if (currentUser != null)
		{//已登录
			collectProvider.getCollectIds(goodsId, currentUser.user_id, TAG_IS_COLLECT, callback);
		}
		else
		{//未登录
			collectProvider.getCollectIds(goodsId, null, TAG_IS_COLLECT, callback);
		}
	}

	/**
	 * Keeps the collected flag in step with the icon and label; setUncollectedUi is the inverse.
	 */
	public void setCollectedUi()
	{
		collected = true;
		ifCollected.setImageResource(R.drawable.collection_clicked);
		description_bottom_collect_text.setText(getString(R.string.hascollection));
	}

	public void setUncollectedUi()
	{
		collected = false;
		ifCollected.setImageResource(R.drawable.collection_three);
		description_bottom_collect_text.setText(getString(R.string.collection));
	}

	/**
	 * 打开web界面
	 *
	 * @param url
	 */
	public void openWebUrForResult(String url, int requestCode)
	{
		// Needs a non-empty url and loaded goods. It passes goods.id, while openWebUrl passes
		// goodsId from the intent and does not require goods.
		if (!TextUtils.isEmpty(url))
		{
			if (goods != null)
			{
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("urlKey", url);
				intent.putExtra("goodsId", goods.id);
				startActivityForResult(intent, requestCode);
			}
		}
	}

	/**
	 * 打开web界面
	 *
	 * @param url
	 */
	public void openWebUrl(String url)
	{
		if (!TextUtils.isEmpty(url))
		{
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("urlKey", url);
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
		}
	}

	/**
	 * para初始化监听器
	 * void
	 *
	 */
	@Override
	protected void initListeners()
	{
		// The tabs, the share button (right_layout) and the back button are all handled by this
		// activity's onClick.
		item_goods.setOnClickListener(this);
		item_description.setOnClickListener(this);
		item_evaluate.setOnClickListener(this);
		findViewById(R.id.right_layout).setOnClickListener(this);
		findViewById(R.id.left_back).setOnClickListener(this);

		viewPager.addOnPageChangeListener(new GooddescriptionPageChangeListener(this));
		title_text_layout.setOnTouchListener(new TouchConsumeListener(this));
	}

	/**
	 * 滑动页面到指定页
	 */
	public void scrollToPage(int index)
	{
		// Indices not below the adapter's count are ignored.
		if (index < pagerAdapter.getCount())
		{
			viewPager.setCurrentItem(index, true);
		}
	}

	/**
	 * para初始化参数
	 * void
	 *
	 */
	@Override
	protected void initParams()
	{
		// Runs the parent's setup first; goodsId and the collect fields are assigned afterwards.
		super.initParams();
		//获取评价引导配置项
		evaluateGuideFlag = PreferenceUtils2.getString2(mContext, "isFirstEntryEvaluate", "yes");
		//获取商品ID
		goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
		//收藏
		collectProvider = new CollectRequest();
		//当前用户
		currentUser = LocalDataStore.getInstance().getSavedUser();
		// The status query goes out before any automatic collect; both requests are asynchronous
		// and are answered through onSuccess by tag.
		checkCollectStatus();
		// A needCollect value of "1" collects the goods automatically. Rewriting the extra to "0"
		// prevents a later read of the same intent from collecting again.
		if ("1".equals(getIntent().getStringExtra(EXTRA_NEED_COLLECT)))
		{
			collectPending = true;
			getIntent().putExtra(EXTRA_NEED_COLLECT, "0");
			collectProvider.addToCollect(goodsId, TAG_COLLECT_GOODS, this);
		}
		shareHelper = new ShareHelper();
		shareHelper.initPlatforms();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result, including REQUEST_CODE_CART, is handed to the goods fragment.
		if (goodsFragment != null)
		{
			//设置地址
			goodsFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void forceSetGoods(GoodsDetaileInfoBean goodsInfoBean)
	{
		// After new goods data arrives, the collect status is queried again and the load flags of
		// the description and evaluation fragments are reset, so they reload for the new goods.
		super.forceSetGoods(goodsInfoBean);
		checkCollectStatus();

		if (descriptionFragment.isLoaded == true)
		{
			descriptionFragment.isLoaded = false;
		}
		if (evaluateFragment.initialized == true)
		{
			evaluateFragment.initialized = false;
		}
	}

	@Subscribe(tags = {@Tag("SCROLL_VIEWPAGER")})
	public void viewpagerScroll(Integer position)
	{
		// The integer in the event is ignored; the pager always goes to page 1.
		scrollToPage(1);
	}

	public void updatePageState(int currentPosition)
	{
		// This is 44 dp in pixels. Page 0 disables swiping, hides the cursor and scrolls the title
		// strip down by that amount; the other pages re-enable swiping, show the cursor and scroll
		// back to 0.
		int screenHight = ToolUtil.dip2px(mContext, 44);
		if (currentPosition == 0)
		{//商品
			viewPager.setCanScroll(false);
			if (imageView.getVisibility() == View.VISIBLE)
			{
				imageView.setVisibility(View.GONE);
			}
			title_text_layout.smoothScrollTo(0, screenHight);
		}
		else
		{//商品详情 、 用户评价
			viewPager.setCanScroll(true);
			if (imageView.getVisibility() == View.GONE)
			{
				imageView.setVisibility(View.VISIBLE);
			}
			title_text_layout.smoothScrollTo(0, 0);
		}
	}

	/**
	 * 更新购物车数目
	 *
	 * @param count 新的购物车数目
	 */
	public void updateCartCount(Integer count)
	{
		// A null or non-positive count hides the badge with INVISIBLE, so it keeps its layout
		// space. Counts above 99 get 2 dp side padding to fit "99+"; for example, 150 is shown as
		// "99+".
		if (null != count && count > 0)
		{
			if (count > 99)
			{
				shopping_cart_count.setPadding(ToolUtil.dip2px(mContext, 2), 0, ToolUtil.dip2px(mContext, 2), 0);
			}
			String str = formatCartCount(count);
			shopping_cart_count.setText(str);
			shopping_cart_count.setVisibility(View.VISIBLE);
		}
		else
		{
			shopping_cart_count.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onSuccess(ResponseBean response)
	{
		String tag = response.flagId;
		MessageBean json;
		String status;
		switch (tag)
		{
			// Status "0" marks the goods collected and re-queries the collect ids, which supplies
			// the rec_id needed for a later removal. Status "3" also marks it collected, but sends
			// no re-query.
			case TAG_COLLECT_GOODS://收藏
				json = (MessageBean) response.data;
				status = json.error;
				if ("0".equals(status))
				{
					collected = true;
					ifCollected.setImageResource(R.drawable.collection_clicked);
					description_bottom_collect_text.setText(getString(R.string.hascollection));
					if (collectPending)
					{
						collectPending = false;
						Toast.makeText(this, getString(R.string.xq_collect_suc), Toast.LENGTH_SHORT).show();
					}

					SecurityCodeBean currentUser = LocalDataStore.getInstance().getSavedUser();
					if (currentUser != null)
					{
						collectProvider.getCollectIds(goodsId, currentUser.user_id, TAG_IS_COLLECT, this);
					}
					else
					{
						collectProvider.getCollectIds(goodsId, null, TAG_IS_COLLECT, this);
					}
				}
				else if ("3".equals(status))//已收藏
				{
					if (collectPending)
					{
						collectPending = false;//有待收藏
						Toast.makeText(this, getString(R.string.xq_collected), Toast.LENGTH_LONG).show();
					}
					collected = true;
					ifCollected.setImageResource(R.drawable.collection_clicked);
					description_bottom_collect_text.setText(getString(R.string.hascollection));
				}
				break;
			case TAG_IS_COLLECT://判断收藏
				List<JsonBean.MyJson> data = (List<JsonBean.MyJson>) response.data;
				// If the user toggled before the first status response, only the flag is taken
				// from the data and the icon is left alone. Otherwise a match sets the collected
				// UI, and a miss changes nothing.
				if (collectRequested && !collectChecked)
				{
					collectChecked = true;
					collected = matchCollectRecord(data);
				}
				else
				{
					collectChecked = true;
					boolean isColled = matchCollectRecord(data);
					if (isColled == true)
					{
						collected = true;
						ifCollected.setImageResource(R.drawable.collection_clicked);
						description_bottom_collect_text.setText(getString(R.string.hascollection));
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Returns true for the first record with is_collect equal to "1" and goods_id equal to
	 * goodsId, storing its rec_id. A null or empty list returns false and leaves collectRecId
	 * unchanged.
	 */
	boolean matchCollectRecord(List<JsonBean.MyJson> data)
	{
		if (data != null && data.size() > 0)
		{
			for (JsonBean.MyJson json : data)
			{
				if (TextUtils.equals("1", json.is_collect) && TextUtils.equals(goodsId, json.goods_id))
				{
					collectRecId = json.rec_id;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onError(ResponseBean response)
	{
		super.onError(response);
	}

	@Override
	public void onClick(View v)
	{
		String shareUrl, imageUrl;
		switch (v.getId())
		{
			// 取消
			case R.id.cancle_popview:
				// Every share target first dismisses the popup and clears the reference, so a
				// later share click creates a new popup.
				if (null != sharePopup)
				{
					sharePopup.dismiss();
					sharePopup = null;
				}
				break;
			// 发送到微信
			case R.id.share_wx:
				if (null != sharePopup)
				{
					sharePopup.dismiss();
					sharePopup = null;
				}
				if (NetWorkUtils.isConnected(this) && goods.url != null && goods.name != null && goods.appImg != null)
				{
					MobclickAgent.onEvent(this, "sharewx");
					// The base address drops its final character, the trailing slash, before
					// goods.url is appended.
					shareUrl = "http://m.shop.example/".substring(0, "http://m.shop.example/".length() - 1) + goods.url;
					// The first image of appImg serves as the share thumbnail.
					imageUrl = goods.appImg.get(0);
					shareHelper.shareToWeixin("示例商城", goods.name, shareUrl, imageUrl, this, this);
				}
				else
				{
					ToastHelper.showShortToast(this, getString(R.string.xq_no_net));
				}
				break;
			// 发送到微信朋友圈
			case R.id.share_wx_circle:
				if (null != sharePopup)
				{
					sharePopup.dismiss();
					sharePopup = null;
				}
				if (NetWorkUtils.isConnected(this) && goods.url != null && goods.name != null && goods.appImg != null)
				{
					MobclickAgent.onEvent(this, "sharecircle");
					shareUrl = "http://m.shop.example/".substring(0, "http://m.shop.example/".length() - 1) + goods.url;
					imageUrl = goods.appImg.get(0);
					shareHelper.shareToWeixinCircle("示例商城", goods.name, shareUrl, imageUrl, this, this);
				}
				else
				{
					ToastHelper.showShortToast(this, getString(R.string.xq_no_net));
				}
				break;
			// 发送到QQ好友
			case R.id.share_qq:
				if (null != sharePopup)
				{
					sharePopup.dismiss();
					sharePopup = null;
				}
				if (NetWorkUtils.isConnected(this) && goods.url != null && goods.name != null && goods.appImg != null)
				{
					MobclickAgent.onEvent(this, "shareqq");
					shareUrl = "http://m.shop.example/".substring(0, "http://m.shop.example/".length() - 1) + goods.url;
					imageUrl = goods.appImg.get(0);
					shareHelper.shareToQQ("示例商城", goods.name, shareUrl, imageUrl, this, this);
				}
				else
				{
					ToastHelper.showShortToast(this, getString(R.string.xq_no_net));
				}
				break;
			// 发送到QQ空间
			case R.id.share_qzone:
				if (null != sharePopup)
				{
					sharePopup.dismiss();
					sharePopup = null;
				}
				if (NetWorkUtils.isConnected(this) && goods.url != null && goods.name != null && goods.appImg != null)
				{
					MobclickAgent.onEvent(this, "shareqq");
					shareUrl = "http://m.shop.example/".substring(0, "http://m.shop.example/".length() - 1) + goods.url;
					imageUrl = goods.appImg.get(0);
					shareHelper.shareToQZone("示例商城", goods.name, shareUrl, imageUrl, this, this);
				}
				else
				{
					ToastHelper.showShortToast(this, getString(R.string.xq_no_net));
				}
				break;
			// 发送到新浪微博
			case R.id.share_sina:
				if (null != sharePopup)
				{
					sharePopup.dismiss();
					sharePopup = null;
				}
				if (NetWorkUtils.isConnected(this) && goods.url != null && goods.name != null && goods.appImg != null)
				{
					MobclickAgent.onEvent(this, "shareqq");
					shareUrl = "http://m.shop.example/".substring(0, "http://m.shop.example/".length() - 1) + goods.url;
					// The text-only share target receives one composed message that embeds the
					// goods name, the link with a from parameter and a download address.
					String shareString = "推荐一个示例商城的商品给你:" + goods.name + ",点击查看：" + shareUrl + "?from=Androidappshare,下载示例商城APP查看更多商品:http://m.shop.example/special/m_downloadmz.html";
					String shareImageUrl = getShareImageUrl();
					shareHelper.shareToSina(shareString, shareImageUrl, this, this);
				}
				else
				{
					ToastHelper.showShortToast(this, getString(R.string.xq_no_net));
				}
				break;
			// 复制
			case R.id.share_past:
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				shareUrl = "http://m.shop.example/".substring(0, "http://m.shop.example/".length() - 1) + goods.url;
				// The copied link carries the same from parameter as the composed share message.
				ClipData clipData = ClipData.newPlainText("URI", shareUrl + "?from=Androidappshare");
				cmb.setPrimaryClip(clipData);
				ToastHelper.showShortToast(this, "已复制");
				break;

			case R.id.left_back:
				// Back on a later page returns to page 0 first; only on page 0 does it close the
				// activity.
				if (viewPager.getCurrentItem() != 0)
				{
					viewPager.setCurrentItem(0, true);
				}
				else
				{
					finish();
				}
				break;
			case R.id.item_goods:
				viewPager.setCurrentItem(0, true);
				break;
			case R.id.item_description:
				viewPager.setCurrentItem(1, true);
				break;
			case R.id.item_evaluate:
				viewPager.setCurrentItem(2, true);
				break;
			case R.id.right_layout:
				if (NetWorkUtils.isConnected(this))
				{
					MobclickAgent.onEvent(mContext, "goodsdescription_share");
					if (null != goods)
					{
						// The window is dimmed to alpha 0.5 while the share popup is shown.
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 0.5f;
						getWindow().setAttributes(lp);
						sharePopup = PopupHelper.createGoodsSharePopup(this, this);
						sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
					else
					{
						ToastHelper.showShortToast(this, getString(R.string.get_data_ing));
					}

				}
				else
				{
					ToastHelper.showShortToast(this, getString(R.string.xq_no_net));
				}
				break;
		}
	}

	/**
	 * 初始化游标
	 * void
	 *
	 */
	private void initCursor()
	{
		imageView = (ImageView) findViewById(R.id.cursor);
		// Example at density 1: width 35, strip 156, offset (156 - 105) / 2 = 25, step 35 + 25 =
		// 60. Integer division drops any half pixel.
		cursorWidth = ToolUtil.dip2px(this, 35);
		int display = ToolUtil.dip2px(this, 156);
		cursorOffset = (display - (cursorWidth * 3)) / 2;
		cursorStep = cursorWidth + cursorOffset;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		imageView.setImageMatrix(matrix);
	}

	/**
	 * 切换游标
	 * void
	 *
	 * @param currentPostion 页面
	 * @param positionOffset 切换动画
	 */
	void moveCursor(int currentPostion, float positionOffset)
	{
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		// The margin follows the swipe fraction; at position 0 with offset 0.5 and step 60, the
		// left margin is 30 px.
		lp.leftMargin = (int) ((currentPostion + positionOffset) * cursorStep);
		lp.rightMargin = (int) ((currentPostion + positionOffset) * cursorStep + imageView.getWidth());
		imageView.setLayoutParams(lp);
	}

	/**
	 * 切换标签高亮
	 * void
	 *
	 * @param postion 页面的下标
	 */
	final void highlightTab(int postion)
	{
		// The chosen tab gets text_color in fake bold and the others are reset; any other index
		// leaves all three unchanged.
		if (postion == 0)
		{
			item_goods.setTextColor(getResources().getColor(R.color.text_color));
			item_goods.getPaint().setFakeBoldText(true);
			item_description.setTextColor(getResources().getColor(R.color.black_text_xxx));
			item_description.getPaint().setFakeBoldText(false);
			item_evaluate.setTextColor(getResources().getColor(R.color.black_text_xxx));
			item_evaluate.getPaint().setFakeBoldText(false);
		}
		else if (postion == 1)
		{
			item_description.setTextColor(getResources().getColor(R.color.text_color));
			item_description.getPaint().setFakeBoldText(true);
			item_goods.setTextColor(getResources().getColor(R.color.black_text_xxx));
			item_goods.getPaint().setFakeBoldText(false);
			item_evaluate.setTextColor(getResources().getColor(R.color.black_text_xxx));
			item_evaluate.getPaint().setFakeBoldText(false);
		}
		else if (postion == 2)
		{
			item_evaluate.setTextColor(getResources().getColor(R.color.text_color));
			item_evaluate.getPaint().setFakeBoldText(true);
			item_goods.setTextColor(getResources().getColor(R.color.black_text_xxx));
			item_goods.getPaint().setFakeBoldText(false);
			item_description.setTextColor(getResources().getColor(R.color.black_text_xxx));
			item_description.getPaint().setFakeBoldText(false);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregisters from RxBus so events no longer reach this activity after it is destroyed.
		RxBus.get().unregister(this);
	}

	/**
	 * 取商品分享的图片地址
	 * @return String
	 */
	private String getShareImageUrl()
	{
		return goods.appImg.get(0);
	}

	/**
	 * 格式化购物车中商品数量的显示格式<br>
	 * 数量>99  --> "99+" <br>
	 * 数量<=0  --> ""<br>
	 * 数量 < 99-->"数量"<br>
	 *
	 * @param count
	 * @return String
	 */
	public String formatCartCount(int count)
	{
		// Examples: 150 gives "99+", 7 gives "7", and 0 or a negative number gives "".
		if (count > 99)
		{
			return "99+";
		}
		else if (count > 0 && count <= 99)
		{
			return count + "";
		}
		else
		{
			return "";
		}
	}

	/**
	 * 执行加购物车动画
	 * @param json Map
	 */
	public void showAddToCartAnimation(Map json)
	{
		// The animation runs only when the goods have at least one image. The callback receives
		// json so it can update the cart count when the animation ends.
		if (null != goods.appImg)
		{
			if (goods.appImg.size() != 0)
			{
				AnimationHelper.flyImage(this, rl_main, add_to_shop_cart, shopping_cart_layout, goods.appImg.get(0), new CartCountUpdateCallback(this, json));
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back press priority: hide a visible guide first, then return to page 0, and only then
		// fall back to the default behaviour.
		if (null != sdvGuide && sdvGuide.getVisibility() == View.VISIBLE)
		{
			hideGuide();
		}
		else if (viewPager.getCurrentItem() != 0)
		{
			viewPager.setCurrentItem(0, true);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onComplete()
	{
		// Called through ShareHelper.ShareCompleteListener when a share finishes, and records an
		// analytics event.
		MobclickAgent.onEvent(mContext, "goodsdescription_share_success");
	}
}

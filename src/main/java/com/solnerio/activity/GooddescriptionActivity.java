/*
 * Shows one product's detail page. onCreate wires the views and fires several HTTP requests
 * through GoodsDescriptionContentprovider and MyCollectContentprovider. Every reply comes back to
 * onSuccess or onError, which tell replies apart by the tag string sent with each request, then
 * fill in the price, image pager, coupon rows, review counts, style entry and favourite icon. A
 * lower area swaps four fragments (two detail tabs, a match list and a similar list) in one
 * container, driven by tab clicks and a drop-down popup. Replies fill fields that later clicks
 * read, so most actions first check that the needed reply has arrived.
 */
package com.solnerio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallelin.core.MllChatCore;
import com.rallelin.core.vo.MllChatRoom;
import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.UILApplication;
import com.solnerio.adapter.GoodsDescriptionImagePagerAdapter;
import com.solnerio.apis.mllcollect.bean.JsonBean.MyJson;
import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.apis.mlldescription.bean.GoodsCouponSubBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.mllcollect.MyCollectContentprovider;
import com.solnerio.contentprovider.mlldescription.DetailSidebarManager;
import com.solnerio.contentprovider.mlldescription.GoodDetailFragmentOne;
import com.solnerio.contentprovider.mlldescription.GoodDetailFragmentTwo;
import com.solnerio.contentprovider.mlldescription.GoodsDescriptionContentprovider;
import com.solnerio.contentprovider.mlldescription.GoodsDescriptionTools;
import com.solnerio.contentprovider.mlldescription.ScrollViewExtendBottom;
import com.solnerio.contentprovider.mlldescription.SeekMatchGoodsFragment;
import com.solnerio.contentprovider.mlldescription.SeekSimilarityGoodsFragment;
import com.solnerio.contentprovider.mlldescription.SlidingLayout;
import com.solnerio.contentprovider.mlldescription.SlidingLayout.SidebarListener;
import com.solnerio.contentprovider.mlldescription.module.GoodsBigImgModuleBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsCouponModuleBeanNew;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.contentprovider.mlldescription.module.GoodsReviewsModuleBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsStyleModuleBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTariffModuleBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTypeParamsModuleBean;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.db.MllChatCallPhone;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.control.MemeryCallBack;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.share.ShareContent;
import com.solnerio.utils.AbAppUtil;
import com.solnerio.utils.CallHandler;
import com.solnerio.utils.CookieTimerUtil;
import com.solnerio.utils.CreateViewUtil;
import com.solnerio.utils.DateUtil;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.views.AlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 */
@SuppressLint("NewApi")
public class GooddescriptionActivity extends BaseActivity implements OnClickListener, OnPageChangeListener, SidebarListener, HttpCallBack {

	/**
	 * Filled by the TAG_GOODS_TYPE_CHOOSE reply; the style entry click and the sidebar manager
	 * both need it, so the style sidebar refuses to open while it is still null.
	 */
	private GoodsStyleModuleBean goodsStyleModuleBean;
	private SecurityCodeBean securityCodeBean;
	private TitleBuilder titleBuilder;
	private PopupWindow popupWindow;
	private String brand_name;
	/**
	 * Filled by the TAG_GOODS_BASE_INFO reply and read by pricing, sharing, chat and the image
	 * fallback; the share popup only opens once this is non-null, which is what lets the share
	 * branches dereference it without checks.
	 */
	private GoodsInfoModulebean goodsInfoModulebean;
	private TextView find_similar;
	private TextView find_match;

	private SeekSimilarityGoodsFragment similarityGoodsFragment;
	private SeekMatchGoodsFragment seekMatchGoodsFragment;
	private FragmentManager fragmentManager;
	/**
	 * Shared transaction slot: initParams begins one that initFragment commits, and every later
	 * fragment switch overwrites it with a fresh beginTransaction, because a transaction can be
	 * committed only once.
	 */
	private FragmentTransaction transaction;
	private Context mContext;

	private ImageView imgMLL, imgWeChat, imgWeFriend, imgQQ;
	private TextView txtCancle;
	private DetailSidebarManager detailSidebarManager; // 右侧属性侧拉栏
	/**
	 * Holds the same id as goodsId; initParams and onSidebarYes set both together, and the comment
	 * screen, fragments and sidebar read this copy.
	 */
	private String goodId;
	private Map<String, String> drafts;
	private GoodsDescriptionImagePagerAdapter imagePagerAdapter;
	private GoodsDescriptionContentprovider contentprovider;
	private MyCollectContentprovider collectContentProvider;

	/**
	 * Current list of image URLs in the pager; it stays null until the first refreshGoodsPicView
	 * call. The image click listener also hands it to the full-screen viewer.
	 */
	private ArrayList<String> imgs;
	private static final String TAG_GOODS_IMGS = "TAG_GOODS_IMGS";
	/**
	 * Each request is sent with one of these tags and the reply's flagId carries it back, so
	 * onSuccess and onError can route the reply; the values only need to be distinct.
	 */
	private static final String TAG_GOODS_BASE_INFO = "TAG_GOODS_BASE_INFO";
	private static final String TAG_GOODS_VICE_TITLE = "TAG_GOODS_VICE_TITLE";
	private static final String TAG_GOODS_COUPON_INFO = "TAG_GOODS_COUPON_INFO";
	private static final String TAG_GOODS_REVIEW = "TAG_GOODS_REVIEW";
	private static final String TAG_GOODS_TYPE_PARAMS = "TAG_GOODS_TYPE_PARAMS";
	private static final String TAG_GOODS_TYPE_CHOOSE = "TAG_GOODS_TYPE_CHOOSE";
	private static final String TAG_GOODS_FIND_SIMILAR_MORE = "TAG_GOODS_FIND_SIMILAR_MORE";

	private static final String TAG_GOODS_ISCOLLECT = "TAG_GOODS_ISCOLLECT";
	private static final String TAG_GOODS_COLLECTGOODS = "TAG_GOODS_COLLECTGOODS";

	private static final String TAG_GOODS_UNCANCLE_COLLECTGOODS = "TAG_GOODS_UNCANCLE_COLLECTGOODS";

	private static final int pageSize = 3;
	/**
	 * Pixel width of the tab cursor bitmap, measured once in InitImageView and used with offset to
	 * compute the per-tab slide distance.
	 */
	private int bmpW;// 动画图片宽度

	/**
	 * Id of the product shown now, first taken from the "goodsId" intent extra; every request URL
	 * and the favourite match in isCollect use it.
	 */
	private String goodsId;

	/**
	 * Page count of the image pager, reset each time the adapter gets a new list; onPageSelected
	 * uses it for the "n/count" badge.
	 */
	private int pagerCount = 0;

	private View goodsViewTop; // 优惠活动分割线
	private View goodsViewBottom; // 款式选择分割线
	private View goodsEventview; // 活动团购线
	private ViewPager goodsPicViewPager;
	private TextView tuWenTextView;
	private TextView paramTextview;
	private TextView recommendTextView;
	private TextView goodsNameView;
	private TextView goodsSaleNumber;
	private TextView goodsTuangou;
	private TextView goodsReviewNumber;
	private TextView goodsReviewPoint;
	private RelativeLayout goodsTypeChose; // 商品种类选择弹出
	private RelativeLayout goods_comment; // 评论
	private RelativeLayout fragmentCommend3;
	private TextView goodsViceTitle; // 副标题
	private Button goodsPicGuide;
	private ScrollViewExtendBottom bottom;
	private ImageView imageView;

	/**
	 * Left margin that centres the cursor inside one third of the screen width; set in
	 * InitImageView.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Index of the tab the cursor sits under now (0, 1 or 2); playImageAnimation starts its slide
	 * from here and then updates it.
	 */
	private int currIndex = 0;// 当前页卡编号
	private Animation rIn;
	private TextView goodsShare;
	private int selectedColor, unSelectedColor;

	private String viceContent; // 副标题内容
	/**
	 * Starts empty so the subtitle click does nothing until the tariff reply supplies a link;
	 * goWeb compares against it to choose the page title.
	 */
	private String viceUrl = ""; // 副标题链接
	/**
	 * Favourite record id for this product, set only when isCollect finds a matching entry; the
	 * remove-favourite request sends it.
	 */
	private String rec_id;

	private TextView goodsPriceSmall; // 实际售价
	private TextView goodsPriceBig; // 划线价
	private LinearLayout goodsLinear;
	private LinearLayout linear;

	private GoodDetailFragmentOne fragmentOne;
	private GoodDetailFragmentTwo fragmentTwo;
	private GoodsTypeParamsModuleBean mGoodsTypeParamsModuleBean;
	private RefreshHandler refreshHandler;

	/**
	 * The only message code RefreshHandler acts on; it marks the delayed refresh of the spec
	 * fragment.
	 */
	private final int REFRESH_GOODSPARAM_WHAT = 0x10;
	private ImageView design_tag;
	private SlidingLayout mSlidingLayout;
	private PopupWindow sharepopupWindow;
	/**
	 * Whether the product is in the user's favourites, as last reported by the server;
	 * collectClick chooses add or remove from it, and the back paths use it to choose the result
	 * code.
	 */
	private boolean isCoolect = false;// 商品是否收藏
	/**
	 * Records which recommend option was last opened: 0 for a detail tab, 1 for match, 2 for
	 * similar; the popup uses it to colour the active option red.
	 */
	private int design_flag = 0;
	private ShareContent shareContent;
	/**
	 * Placeholder share link; the base-info reply replaces it with the host plus the product's
	 * goods_url path.
	 */
	private String shareUrl = "http://m.shop.example"; // 分享的url

	/**
	 * Order matters here. initParams creates the adapter, providers, context and first
	 * transaction, and initViews uses them. initListeners needs the views that initViews found.
	 * Requests go out last, so every view a reply touches already exists. Clearing the image
	 * loader's memory cache first drops bitmaps held from earlier screens. When the caller passes
	 * needCollect "1", the product is also added to favourites right away, and that reply goes
	 * through the normal TAG_GOODS_COLLECTGOODS handling.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_description);
		registerComponentCallbacks(new MemeryCallBack());
		ImageLoader.getInstance().clearMemoryCache();

		initParams();
		initViews();
		initListeners();
		getgoods(goodsId);

		if (getIntent().getStringExtra("needCollect") != null && "1".equals(getIntent().getStringExtra("needCollect"))) {
			String url = "http://www.shop.example/add_cart/?step=insertGoodsToCollect&goodsId=" + goodsId;
			collectContentProvider.insertGoodsToCollect(url, TAG_GOODS_COLLECTGOODS, this);
		}
		
	}

	/**
	 * Clears the image loader's memory cache at every trim level, not only the severe ones,
	 * because the pager holds large product images.
	 */
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		Log.i("memery", "=========> 缓存警长");
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * 商品详情所有数据获取
	 */
	public void getgoods(String goodsId) {
		// Sends seven independent requests in turn, each tagged so onSuccess can route its reply;
		// none of the handlers waits for another, except the image fallback, which uses
		// goodsInfoModulebean only if it is already present. The same method reloads everything
		// when onSidebarYes switches to another id.
		contentprovider.getGooddescription("http://www.shop.example/mll_api/api/moreGoodsRightdetailApi?goods_id=" + goodsId, TAG_GOODS_BASE_INFO, this);
		contentprovider.getGoodsTariff("http://www.shop.example/mll_api/api/new_goodsTariff?goods_id=" + goodsId, TAG_GOODS_VICE_TITLE, this);
		contentprovider.getGooddeCouponNew("http://www.shop.example/mll_api/api/goods_tariff?goods_id=" + goodsId, TAG_GOODS_COUPON_INFO, this);
		contentprovider.getGooddeReviews("http://www.shop.example/mll_api/api/goods_comment?limit_end=10&limit_start=0&goods_id=" + goodsId, TAG_GOODS_REVIEW, this);
		contentprovider.getGoodsTypeParams("http://www.shop.example/mll_api/api/goods_spec?goods_id=" + goodsId, TAG_GOODS_TYPE_PARAMS, this);
		getGoodsStyles(goodsId);
		contentprovider.getGooddescriptionImg("http://www.shop.example/mll_api/api/hd_img_api?&type=iphone&goods_id=" + goodsId, TAG_GOODS_IMGS, this);
		
		// The favourite-status query adds user_id only when a logged-in user is stored locally;
		// otherwise it asks by goods id alone.
		SecurityCodeBean securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
		
		if (securityCodeBean != null) {
			String mUrl = "http://www.shop.example/mll_api/api/app_igcollect?gid=" + goodsId + "&user_id=" + securityCodeBean.getUser_id();
			collectContentProvider.getIscollect(mUrl, TAG_GOODS_ISCOLLECT, this);
		} else {
			String mUrl = "http://www.shop.example/mll_api/api/app_igcollect?gid=" + goodsId;
			collectContentProvider.getIscollect(mUrl, TAG_GOODS_ISCOLLECT, this);
		}

	}

	/**
	 * Kept apart so the style list can be requested on its own; its reply controls whether the
	 * style entry is visible.
	 */
	private void getGoodsStyles(String goodsId) {
		contentprovider.getGoodsStyles("http://www.shop.example/mll_api/api/new_goodsType?goods_id=" + goodsId, TAG_GOODS_TYPE_CHOOSE, this);
	}

	/**
	 * Fills the review count and overall rank exactly as the server sent them, with no formatting.
	 */
	private void refreshGoodsReview(GoodsReviewsModuleBean bean) {
		goodsReviewNumber.setText("共" + bean.getComments_count() + "个评价");
		goodsReviewPoint.setText("客户评价(评分：" + bean.getComment_all_rank() + ")");
	}

	/**
	 * Chooses the pager's image list. When both the adapter and bean exist and the bean has large
	 * images, those are used. When the bean's list is null or empty, the main product image is
	 * used instead, but only if the base info has arrived; otherwise nothing changes. When the
	 * bean is null, it falls straight back to the main image. Each applied path resets the
	 * adapter, the page count and the badge, and returns the pager to the first page.
	 */
	private void refreshGoodsPicView(GoodsBigImgModuleBean bean) {

		if (imagePagerAdapter != null && bean != null) {
			if (bean.getImg_640_424() == null || bean.getImg_640_424().size() == 0) {
				// 读取大图出错，使用读取的普通图片
				if (goodsInfoModulebean != null) {
					// 显示的图片数据的来源地址
					imgs = (ArrayList<String>) getgoodsInfoImage(goodsInfoModulebean);
					// The adapter is set again after updateDate so the pager drops pages built
					// from the old list.
					imagePagerAdapter.updateDate(imgs);
					goodsPicViewPager.setAdapter(imagePagerAdapter);
					pagerCount = imagePagerAdapter.getCount();
					imagePagerAdapter.notifyDataSetChanged();
					goodsPicGuide.setText(getBigSmallText("1/" + pagerCount));
					goodsPicViewPager.setCurrentItem(0);
				}

			} else {// 正常读取大图
				// 显示的图片数据的来源地址
				imgs = (ArrayList<String>) bean.getImg_640_424();
				imagePagerAdapter.updateDate(imgs);
				goodsPicViewPager.setAdapter(imagePagerAdapter);
				pagerCount = imagePagerAdapter.getCount();
				imagePagerAdapter.notifyDataSetChanged();
				goodsPicGuide.setText(getBigSmallText("1/" + pagerCount));
				goodsPicViewPager.setCurrentItem(0);

			}

		} else {
			// 显示的图片数据的来源地址
			imgs = (ArrayList<String>) getgoodsInfoImage(goodsInfoModulebean);
			imagePagerAdapter.updateDate(imgs);
			goodsPicViewPager.setAdapter(imagePagerAdapter);
			pagerCount = imagePagerAdapter.getCount();
			imagePagerAdapter.notifyDataSetChanged();
			goodsPicGuide.setText(getBigSmallText("1/" + pagerCount));
			goodsPicViewPager.setCurrentItem(0);

		}

	}

	/**
	 * Splits "current/total" on the slash and sizes the two parts apart. For "3/12": "3"
	 * (characters 0 to 1) is drawn at 17sp and "/12" (characters 1 to 4) at 11sp. The text needs a
	 * part before the slash; the callers always build it as number + "/" + number.
	 */
	private Spannable getBigSmallText(String text) {
		String[] temp = text.split("/");

		Spannable WordtoSpan = new SpannableString(text);
		WordtoSpan.setSpan(new AbsoluteSizeSpan(GoodsDescriptionTools.sp2px(17, mContext)), 0, temp[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		WordtoSpan.setSpan(new AbsoluteSizeSpan(GoodsDescriptionTools.sp2px(11, mContext)), temp[0].length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return WordtoSpan;
	}

	/**
	 * 大图不可用时使用商品主图
	 */
	private List<String> getgoodsInfoImage(GoodsInfoModulebean goodsInfoModulebean) {
		// Always returns a single URL: the unwatermarked image field when set, otherwise the
		// goods_img path appended to the image host.
		List<String> datas = new ArrayList<String>();
		if (goodsInfoModulebean.getNo_water_565() != null) {
			datas.add(goodsInfoModulebean.getNo_water_565());
		} else {
			datas.add("http://image.shop.example/" + goodsInfoModulebean.getGoods_img());
		}
		return datas;
	}

	/**
	 * Shows the lower of shop_price and show_price as the selling price and the higher one struck
	 * through. For shop 199 and show 299: the small view gets ￥199 and the big view shows ￥299
	 * struck through. Equal prices hide the struck view. If only one price is non-empty, that one
	 * is shown alone. If both are missing, the price views keep their old text. A non-numeric
	 * price makes parseDouble throw NumberFormatException.
	 */
	private void refreshGoodsBasicView(GoodsInfoModulebean bean) {
		goodsNameView.setText(getGoodsName(bean));

		String web_price = "";
		String show_price = "";

		web_price = bean.getShop_price();
		show_price = bean.getShow_price();

		if (web_price != null && !web_price.equals("") && show_price != null && !show_price.equals("")) {
			// 正常
			double webPrice = Double.parseDouble(bean.getShop_price());
			double showPrice = Double.parseDouble(bean.getShow_price());

			if (webPrice > showPrice) {
				// 显示大的网络价，删除线
				goodsPriceBig.setVisibility(View.VISIBLE);
				goodsPriceSmall.setText("￥" + bean.getShow_price());
				goodsPriceBig.setText(getTextDeleted("￥" + bean.getShop_price()));
			} else if (webPrice == showPrice) {
				// 小的网络价
				goodsPriceBig.setVisibility(View.GONE);
				goodsPriceSmall.setText("￥" + bean.getShow_price());
			} else if (webPrice < showPrice) {
				// 显示大的显示价，删除线
				goodsPriceBig.setVisibility(View.VISIBLE);
				goodsPriceSmall.setText("￥" + bean.getShop_price());
				goodsPriceBig.setText(getTextDeleted("￥" + bean.getShow_price()));
			}

		} else if (web_price != null && (show_price == null || show_price.equals(""))) {
			// 小的网络价
			goodsPriceBig.setVisibility(View.GONE);
			goodsPriceSmall.setText("￥" + bean.getShop_price());
		} else if (show_price != null && (web_price == null || web_price.equals(""))) {
			// 小的显示价
			goodsPriceBig.setVisibility(View.GONE);
			goodsPriceSmall.setText("￥" + bean.getShow_price());
		}

		// The sold count is inserted as the server's string, so a null count prints as "null".
		goodsSaleNumber.setText(String.format("已售%s", bean.getTotal_sold_yes_count()));

		// The group-buy line shows only when the product has a group-buy record. Its divider is
		// hidden in the other branch and never re-shown here.
		if (bean.getGroupBuy() != null) {
			// 显示团购
			goodsTuangou.setVisibility(View.VISIBLE);
			goodsTuangou.setText(calculateTuangouTime(bean));
		} else {
			// 不显示团购
			goodsTuangou.setVisibility(View.GONE);
			goodsEventview.setVisibility(View.GONE);
		}

	}

	/**
	 * 团购剩余时间
	 */
	private String calculateTuangouTime(GoodsInfoModulebean bean) {
		// start is only used in the log line below; the countdown uses end alone, read as seconds
		// and multiplied by 1000 to compare with the clock.
		long start = Long.valueOf(bean.getGroupBuy().getStart_time());
		long end = Long.valueOf(bean.getGroupBuy().getEnd_time());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

		Date date1 = new Date(start);
		Date date2 = new Date(end);

		Log.d("TAG", "开始时间：" + sdf.format(date1) + "结束时间：" + sdf.format(date2));

		// Splits the milliseconds left into days, hours and minutes. For 93,784,000 ms left: 1 day
		// (86,400,000), then 7,384,000 ms give 2 hours, then 184,000 ms give 3 minutes. Each line
		// reads the clock again, and after the end time all three come out negative.
		long day = (end * 1000 - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
		long hour = ((end * 1000 - System.currentTimeMillis()) % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
		long min = ((end * 1000 - System.currentTimeMillis()) % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));

		return "该商品享团购价，活动剩" + day + "天" + hour + "时" + min + "分结束";

	}

	/**
	 * Finds the views, sets up the two popups, the sidebar layout, the tab cursor, the tab labels
	 * and the first fragment, then builds the title bar. The favourite icon starts in the "not
	 * collected" state until the status reply arrives.
	 */
	@Override
	protected void initViews() {
		View title_view = findViewById(R.id.title_view);
		title_view.setBackgroundColor(getResources().getColor(R.color.white));
		titleBuilder = new TitleBuilder(this, title_view);
		bottom = (ScrollViewExtendBottom) findViewById(R.id.detail_scroll);
		goodsPicViewPager = (ViewPager) findViewById(R.id.goods_img_viewpager);
		goodsShare = (TextView) findViewById(R.id.goods_share);
		goodsNameView = (TextView) findViewById(R.id.goods_name);
		goodsPriceSmall = (TextView) findViewById(R.id.goods_price_small);
		goodsPriceBig = (TextView) findViewById(R.id.goods_price_big);
		goodsSaleNumber = (TextView) findViewById(R.id.goods_sale);
		goodsViceTitle = (TextView) findViewById(R.id.goods_info2);
		goodsTuangou = (TextView) findViewById(R.id.goods_tuangou);
		goodsEventview = findViewById(R.id.goods_event_view);
		goodsPicGuide = (Button) findViewById(R.id.goods_viewpager_guide);

		goodsReviewNumber = (TextView) findViewById(R.id.goods_review_number);
		goodsReviewPoint = (TextView) findViewById(R.id.goods_review_point);
		goodsTypeChose = (RelativeLayout) findViewById(R.id.goods_type_color);
		findViewById(R.id.ll_left).setOnClickListener(this);
		findViewById(R.id.ll_right).setOnClickListener(this);
		design_tag = (ImageView) findViewById(R.id.fragment_recommend_img);
		// The adapter comes from initParams and is still empty here; refreshGoodsPicView fills it
		// later.
		goodsPicViewPager.setAdapter(imagePagerAdapter);
		goodsViewTop = findViewById(R.id.goods_view_top);
		goodsViewBottom = findViewById(R.id.goods_view_bottom);
		fragmentCommend3 = (RelativeLayout) findViewById(R.id.fragment_recommend_rela);

		goodsLinear = (LinearLayout) findViewById(R.id.goods_event_inner);

		selectedColor = getResources().getColor(R.color.red);
		unSelectedColor = getResources().getColor(R.color.text_false);

		goods_comment = (RelativeLayout) findViewById(R.id.goods_comment);

		View banner = findViewById(R.id.banner_layout);
		// Gives the image banner a fixed aspect ratio by screen width: a 720 px wide screen gets a
		// 447 px banner, and a 1080 px screen gets 1080 × 447 / 720 = 670 px.
		banner.getLayoutParams().height = ToolUtil.getDisplayWidth(this) * 447 / 720;

		initPopUpView();
		initSharePopUpView();
		initSlidingView();
		// InitImageView must run before any tab click, because playImageAnimation relies on the
		// offset and bmpW it sets.
		InitImageView();
		InitTextView();
		// Commits the transaction begun in initParams, so fragmentOne exists before the base-info
		// reply calls loadUrl on it.
		initFragment();
		titleBuilder.builderTitlecontent(getResources().getString(R.string.productdetail)).builderBack(null, this).builderRightInfoWithOutText(getResources().getDrawable(R.drawable.goods_detail_uncollect), this);
		// Forces the favourite icon to 25 dp square, whatever size the drawable has.
		titleBuilder.getRightImage().getLayoutParams().height = ToolUtil.dip2px(mContext, 25);
		titleBuilder.getRightImage().getLayoutParams().width = ToolUtil.dip2px(mContext, 25);
	}

	/**
	 * Builds the bottom share sheet once, with full width and a slide animation. Its four icons
	 * and cancel all route to this activity's onClick. The transparent background together with
	 * outside-touchable lets a tap outside close it, and the dismiss listener brings window alpha
	 * back to 1 after the share click dimmed it.
	 */
	private void initSharePopUpView() {

		View view1 = LayoutInflater.from(this).inflate(R.layout.activity_goods_description_share_popupwindow, null);
		sharepopupWindow = new PopupWindow(view1, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
		sharepopupWindow.setBackgroundDrawable(new BitmapDrawable());
		sharepopupWindow.setOutsideTouchable(true);
		sharepopupWindow.setFocusable(true);
		sharepopupWindow.setAnimationStyle(R.style.PopupAnimation);
		imgMLL = (ImageView) view1.findViewById(R.id.app_icon1);
		imgWeChat = (ImageView) view1.findViewById(R.id.app_icon2);
		imgWeFriend = (ImageView) view1.findViewById(R.id.app_icon3);
		imgQQ = (ImageView) view1.findViewById(R.id.app_icon4);

		txtCancle = (TextView) view1.findViewById(R.id.cancle_popview);

		imgMLL.setOnClickListener(this);
		imgWeChat.setOnClickListener(this);
		imgWeFriend.setOnClickListener(this);
		imgQQ.setOnClickListener(this);

		txtCancle.setOnClickListener(this);

		sharepopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Builds the recommend drop-down with its match and similar options. Closing it in any way
	 * restores full window alpha and turns the arrow from 180 back to 360 degrees, with fill-after
	 * so the arrow stays where the animation ends.
	 */
	private void initPopUpView() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_goods_description_fragment_popupwindow, null);
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
		find_match = (TextView) view.findViewById(R.id.goods_fragment_dapei);
		find_similar = (TextView) view.findViewById(R.id.goods_fragment_xiangshi);
		find_match.setOnClickListener(this);
		find_similar.setOnClickListener(this);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);

				rIn = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

				rIn.setDuration(200);
				rIn.setFillAfter(true);
				design_tag.startAnimation(rIn);
			}
		});

	}

	/**
	 * Two-phase method. The first call, from initViews, only finds the layout and gives it a
	 * gesture detector. Every later call, from the style entry click, builds a new
	 * DetailSidebarManager with the current id and style data and refreshes it, so the sidebar
	 * always shows the latest replies. It therefore needs goodsStyleModuleBean and
	 * goodsInfoModulebean to be loaded, which the caller checks.
	 */
	private void initSlidingView() {
		if (mSlidingLayout == null) {
			mSlidingLayout = (SlidingLayout) findViewById(R.id.detail_slidinglayout);
			mSlidingLayout.setGestureDetector(new GestureDetector(this, mSlidingLayout));
		} else {
			detailSidebarManager = new DetailSidebarManager(this, mSlidingLayout, goodId, goodsStyleModuleBean);
			detailSidebarManager.refreshSidebar(goodsStyleModuleBean, goodsInfoModulebean, true);
		}

	}

	@Override
	protected void initListeners() {
		// Registers this activity as the sidebar listener, which requires mSlidingLayout to have
		// been found by initViews.
		goodsViceTitle.setOnClickListener(this);
		goodsPicViewPager.setOnPageChangeListener(this);
		goodsTypeChose.setOnClickListener(this);
		goodsPicViewPager.setOnClickListener(this);
		mSlidingLayout.setListener(this);
		goods_comment.setOnClickListener(this);
		goodsShare.setOnClickListener(this);

		// A tap on a pager image opens the full-screen viewer at the same page, passing the whole
		// current URL list.
		imagePagerAdapter.setOnImageClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GooddescriptionActivity.this, GoodsDescriptionImageActivity.class);
				intent.putStringArrayListExtra("TAG_IMGS", imgs);
				int index = goodsPicViewPager.getCurrentItem();
				intent.putExtra("TAG_INDEX", index);
				mContext.startActivity(intent);

			}
		});

	}

	@Override
	protected void initParams() {
		// Runs before initViews. It reads the product id, creates the adapter and both content
		// providers, begins the transaction that initFragment will commit, and loads the stored
		// user; the user is looked up again on each chat or phone click.
		mContext = this;

		goodsId = getIntent().getStringExtra("goodsId");
		goodId = goodsId;
		imagePagerAdapter = new GoodsDescriptionImagePagerAdapter(mContext);
		contentprovider = new GoodsDescriptionContentprovider(this);

		collectContentProvider = new MyCollectContentprovider(mContext);

		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();

		refreshHandler = new RefreshHandler();

		shareContent = new ShareContent(mContext);
		securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();

	}

	/**
	 * 获取商品名称
	 */
	private String getGoodsName(GoodsInfoModulebean bean) {

		// Builds "[brand] style name" and skips the style part when goods_url contains
		// "chuangdian". For brand A, style B, name C the result is "[A] B C", or "[A]C" when the
		// style is skipped.
		String goodsUrl = bean.getGoods_url();
		StringBuilder name = new StringBuilder();
		name.append("[" + bean.getBrand_name() + "]");
		if (goodsUrl == null || goodsUrl.equals("") || !goodsUrl.contains("chuangdian")) {
			name.append(" " + bean.getStyle_name() + " ");
		}

		name.append(bean.getGoods_name());

		return name.toString();
	}

	/**
	 * 商品原价样式
	 */
	private SpannableString getTextDeleted(String name) {
		// Strikes through the whole string; used for the higher, crossed-out price.
		SpannableString ss = new SpannableString(name);
		ss.setSpan(new StrikethroughSpan(), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;

	}

	/**
	 * 优惠活动描述
	 */
	private String getActivityInfo(GoodsCouponSubBean bean) {
		// Builds a coupon row's description. The activity tag must be non-null, because it is
		// compared without a null check. A description containing "&" keeps only the text after
		// its first ";", prefixed with ￥ and followed by a comma, so "a&b;120" becomes "￥120,".
		// Anything longer than 25 characters is cut to 25 plus "...". When an activity time
		// exists, a formatted time is added, followed by "开始" for tags with 秒杀 or 拍卖, nothing for
		// 包邮, and "结束" for any other tag.
		StringBuilder stringBuilder = new StringBuilder();
		String desc = bean.getAct_desc();

		if (bean.getAct_tag().equals("拍卖")) {
			stringBuilder.append("起拍价");
		}
		if (desc != null && desc.contains("&")) {
			desc = "￥" + desc.substring(desc.indexOf(";") + 1, desc.length());
			desc = desc + ",";
		}
		if (desc != null && desc.length() > 25) {
			desc = desc.substring(0, 25) + "...";
		}
		if (desc != null) {
			stringBuilder.append(desc);
		}
		if (bean.getAct_time() == null || "".equals(bean.getAct_time())) {

		} else {
			if (bean.getAct_tag().contains("秒杀") || bean.getAct_tag().contains("拍卖")) {
				stringBuilder.append(calculateTuangouTime(bean));
				stringBuilder.append("开始");
			} else if (bean.getAct_tag().contains("包邮")) {
				stringBuilder.append("");
			} else {
				stringBuilder.append(calculateTuangouTime(bean));
				stringBuilder.append("结束");
			}
		}

		return stringBuilder.toString();

	}

	/**
	 * 活动时间
	 */
	private String calculateTuangouTime(GoodsCouponSubBean bean) {
		// act_time is read as seconds and turned into a millisecond string for the DateUtil
		// formatters; a non-numeric value makes parseLong throw NumberFormatException.
		String time = bean.getAct_time();
		String date = String.valueOf(Long.parseLong(time) * 1000);
		return " " + DateUtil.getMillToDate5(date) + " " + DateUtil.getMillToDate6_1(date);

	}

	/**
	 * 内部网页
	 */
	private void goWeb(String url, String content) {
		// A null or empty url does nothing. When the url is the subtitle link, the subtitle text
		// is always sent as the page title, ignoring the content argument.
		if (url != null && url.length() > 0) {
			Intent intent = new Intent(mContext, WebActivity.class);
			if (url.equals(viceUrl)) {
				intent.putExtra("urlDetail", viceContent);
			} else {
				intent.putExtra("urlDetail", content);
			}
			intent.putExtra("urlKey", url);
			startActivity(intent);
		}

	}

	/**
	 * Single dispatcher for the title bar, share sheet, popup options and bottom buttons; it tells
	 * them apart by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_title_left: { // 返回
				// The back path runs both checks and keeps the last setResult. With both extras
				// set and the product not collected, the caller gets 801, not RESULT_OK.
				if (getIntent().getStringExtra("needCollect") != null && "1".equals(getIntent().getStringExtra("needCollect"))) {
					setResult(RESULT_OK);
				}
				
				if(getIntent().getStringExtra("needRefresh") != null && isCoolect == false){// 需要回退刷新
					setResult(801);
				}
				
				finish();
			}
				break;
			case R.id.goods_share: { // 分享
				if (NetWorkUtils.isConnected(mContext)) {
					// Sharing needs the loaded product, so the sheet opens only after base info
					// has arrived. The window is dimmed to 0.7 first, and the sheet's dismiss
					// listener undoes that.
					if (goodsInfoModulebean != null) {
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 0.7f;
						getWindow().setAttributes(lp);
						sharepopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					} else {
						Toast.makeText(this, "数据获取中，稍后重试.", Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(this, "没有网络连接，请检查您的网络设置!", Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case R.id.goods_info2: { // 副标题
				if (viceUrl != null && !"".equals(viceUrl))
					goWeb(viceUrl, viceContent);
			}
				break;
			case R.id.goods_type_color: // 款式标签选择

				if (NetWorkUtils.isConnected(mContext)) {
					// Needs both the base info and the style data, because initSlidingView builds
					// its manager from them. It then toggles the sidebar open or shut.
					if (goodsInfoModulebean != null & goodsStyleModuleBean != null) {
						initSlidingView();
						if (mSlidingLayout.isOpened()) {
							mSlidingLayout.closeSidebar();
						} else {
							mSlidingLayout.openSidebar();
						}
					} else {
						Toast.makeText(this, "数据获取中，稍后重试.", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, "没有网络连接，请检查您的网络设置!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.goods_comment: // 评论

				if (NetWorkUtils.isConnected(mContext)) {
					if (goodId != null) {
						Intent mIntent = new Intent(this, UserCommentActivity.class);
						mIntent.putExtra("goodsId", goodId);
						startActivity(mIntent);
					} else {
						Toast.makeText(this, "数据获取中，稍后重试.", Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(this, "没有网络连接，请检查您的网络设置!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ll_left: { // 拨打电话
				// The stored user is reloaded on each tap, so a login made elsewhere counts. A
				// guest or anonymous chat session gets a confirm dialog whose dial button logs a
				// call entry locally and then dials. A logged-in user goes through
				// startActivityCheckLogin to the service screen.
				securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
				if (MllChatCore.getInstance().isAnonymously() || securityCodeBean == null) {
					new AlertDialog(this).builder().setTitle("4000000000").setPhone("4000000000").setPositiveButton("拨打", new OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(GooddescriptionActivity.this, "gdetailphone");
							MllChatCallPhone call = new MllChatCallPhone();
							call.setCallAvatar("4000000000");
							call.setCallDate(MllChatCore.getInstance().getCurrentDateTime() + "");
							call.setCallNickName("4000000000");
							call.setCallPhone("4000000000");
							call.setUsername("4000000000");
							MLLCityDBDAO.getInstanceDao().addMllChatCallPhone(call);
							CallHandler.call(mContext, "4000000000");

						}
					}).setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					}).show();
				} else {
					MobclickAgent.onEvent(this, "gdetailphone");
					Intent intentCallPhone = new Intent(mContext, ShareMllServiceActivity.class);
					intentCallPhone.putExtra("type", "CallPhone_info_share");
					startActivityCheckLogin(intentCallPhone);
				}
			}
				break;

			case R.id.ll_right: { // 立即咨询
				if (NetWorkUtils.isConnected(mContext)) {
					// Three outcomes. Logged in and not anonymous opens the chat screen. Anonymous
					// with no stored user shows a temporary-session dialog. Any mixed state, such
					// as a stored user while the chat core is anonymous, shows the connect-failed
					// toast.
					securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
					if (!MllChatCore.getInstance().isAnonymously() && securityCodeBean != null) {
						if (goodsInfoModulebean != null) {
							MobclickAgent.onEvent(this, "gdetailchat");
							Intent inte = new Intent(mContext, ShareMllServiceActivity.class);
							inte.putExtra("type", "single_chat");
							startActivity(inte);
						} else {
							Toast.makeText(this, "数据获取中，稍后重试.", Toast.LENGTH_SHORT).show();
						}
					} else if (MllChatCore.getInstance().isAnonymously() && securityCodeBean == null) {
						new AlertDialog(this).builder().setMsg("此次会话为临时会话，如需查看聊天记录请提前登录！").setNegativeButton("我知道了", new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Rooms are looked up by device id. When the device has none, the
								// dialog closes and nothing opens; otherwise the first room is
								// used.
								List<MllChatRoom> all = MllChatCore.getInstance().getAllRoomByUsername(AbAppUtil.getDeviceId(GooddescriptionActivity.this));
								if (all.size() > 0) {
									if (goodsInfoModulebean != null) {
										MobclickAgent.onEvent(GooddescriptionActivity.this, "gdetailchat");
										Intent intent = new Intent(mContext, ChatActivity.class);
										intent.putExtra("type", "single_chat");
										intent.putExtra("room", all.get(0));
										startActivity(intent);
									} else {
										Toast.makeText(GooddescriptionActivity.this, "数据获取中，稍后重试.", Toast.LENGTH_SHORT).show();
									}
								}

							}
						}).setPositiveButton("立即登录", new OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(mContext, LoginActivity.class));
							}
						}).show();

					} else {
						Toast.makeText(this, getResources().getString(R.string.service_connect_failed), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "没有网络连接，请检查您的网络设置!", Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case R.id.goods_fragment_dapei: {// 找搭配

				if (NetWorkUtils.isConnected(mContext)) {
					// Starts a new transaction, scrolls to the top, records match mode for the
					// popup colours, slides the cursor under the third tab and closes the popup.
					// The match fragment is created on first use and only shown after that, so its
					// state survives tab changes.
					transaction = fragmentManager.beginTransaction();
					bottom.scrollTo(0, 0);
					design_flag = 1;
					playImageAnimation(2);
					dela();

					if (seekMatchGoodsFragment == null) {
						if (fragmentOne != null) {
							transaction.hide(fragmentOne);
						}
						if (fragmentTwo != null) {
							transaction.hide(fragmentTwo);
						}
						if (similarityGoodsFragment != null) {
							transaction.hide(similarityGoodsFragment);
						}
						seekMatchGoodsFragment = (SeekMatchGoodsFragment) SeekMatchGoodsFragment.getInstance(goodId);
						transaction.add(R.id.id_content, seekMatchGoodsFragment);
					} else {
						if (fragmentOne != null) {
							transaction.hide(fragmentOne);
						}
						if (fragmentTwo != null) {
							transaction.hide(fragmentTwo);
						}
						if (similarityGoodsFragment != null) {
							transaction.hide(similarityGoodsFragment);
						}
						transaction.show(seekMatchGoodsFragment);

					}
					transaction.commit();
				} else {
					Toast.makeText(this, "没有网络连接，请检查您的网络设置!", Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case R.id.goods_fragment_xiangshi: {// 找相似

				if (NetWorkUtils.isConnected(mContext)) {
					// Mirrors the match branch with design_flag 2 and the similar fragment, which
					// is also created once and then only shown or hidden.
					transaction = fragmentManager.beginTransaction();
					design_flag = 2;
					bottom.scrollTo(0, 0);
					playImageAnimation(2);
					dela();

					if (similarityGoodsFragment == null) {
						if (fragmentOne != null) {
							transaction.hide(fragmentOne);
						}
						if (fragmentTwo != null) {
							transaction.hide(fragmentTwo);
						}
						if (seekMatchGoodsFragment != null) {
							transaction.hide(seekMatchGoodsFragment);
						}
						similarityGoodsFragment = (SeekSimilarityGoodsFragment) SeekSimilarityGoodsFragment.getInstance(goodId);
						transaction.add(R.id.id_content, similarityGoodsFragment);
					} else {
						if (fragmentOne != null) {
							transaction.hide(fragmentOne);
						}
						if (fragmentTwo != null) {
							transaction.hide(fragmentTwo);
						}
						if (seekMatchGoodsFragment != null) {
							transaction.hide(seekMatchGoodsFragment);
						}
						transaction.show(similarityGoodsFragment);

					}
					transaction.commit();
				} else {
					Toast.makeText(this, "没有网络连接，请检查您的网络设置!", Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case R.id.app_icon1: { // 分享到MLL

				// Opens the in-app share screen through startActivityCheckLogin with the full
				// product bean. The sheet closes whether or not the network check passes.
				if (NetWorkUtils.isConnected(mContext)) {
					MobclickAgent.onEvent(this, "sharemll");
					Intent inte = new Intent(mContext, ShareMllServiceActivity.class);
					inte.putExtra("goodsInfoModulebean", goodsInfoModulebean);
					inte.putExtra("type", "goods_info_share");
					startActivityCheckLogin(inte);
				} else {
					Toast.makeText(this, "没有网络连接，请检查您的网络设置!", Toast.LENGTH_SHORT).show();
				}
				sharepopupWindow.dismiss();
			}
				break;
			case R.id.app_icon2: { // 分享到微信朋友圈
				sharepopupWindow.dismiss();
				if (NetWorkUtils.isConnected(mContext)) {
					MobclickAgent.onEvent(this, "sharecircle");
					// The shared image follows the same rule as getgoodsInfoImage: the
					// unwatermarked URL when it is non-empty, otherwise the host plus goods_img.
					// brand_name and shareUrl were set by the base-info reply.
					if (goodsInfoModulebean.getNo_water_565() != null && !"".equals(goodsInfoModulebean.getNo_water_565())) {
						shareContent.shareWeixinCircle("优品商城", "[" + brand_name + "]" + goodsInfoModulebean.getGoods_name(), shareUrl, goodsInfoModulebean.getNo_water_565());
					} else {
						shareContent.shareWeixinCircle("优品商城", "[" + brand_name + "]" + goodsInfoModulebean.getGoods_name(), shareUrl, "http://image.shop.example/" + goodsInfoModulebean.getGoods_img());
					}
				} else {
					Toast.makeText(this, "没有网络连接，请检查您的网络设置!", Toast.LENGTH_SHORT).show();
				}

			}
				break;
			case R.id.app_icon3: { // 分享到微信

				sharepopupWindow.dismiss();
				if (NetWorkUtils.isConnected(mContext)) {
					MobclickAgent.onEvent(this, "sharewx");
					if (goodsInfoModulebean.getNo_water_565() != null && !"".equals(goodsInfoModulebean.getNo_water_565())) {
						shareContent.shareWeixin("优品商城", "[" + brand_name + "]" + goodsInfoModulebean.getGoods_name(), shareUrl, goodsInfoModulebean.getNo_water_565());
					} else {
						shareContent.shareWeixin("优品商城", "[" + brand_name + "]" + goodsInfoModulebean.getGoods_name(), shareUrl, "http://image.shop.example/" + goodsInfoModulebean.getGoods_img());
					}
				} else {
					Toast.makeText(this, "没有网络连接，请检查您的网络设置!", Toast.LENGTH_SHORT).show();
				}

			}
				break;
			case R.id.app_icon4: { // 分享到QQ
				sharepopupWindow.dismiss();

				if (NetWorkUtils.isConnected(mContext)) {
					MobclickAgent.onEvent(this, "shareqq");
					if (goodsInfoModulebean.getNo_water_565() != null && !"".equals(goodsInfoModulebean.getNo_water_565())) {
						shareContent.shareQQ("优品商城", "[" + brand_name + "]" + goodsInfoModulebean.getGoods_name(), shareUrl, goodsInfoModulebean.getNo_water_565());
					} else {
						shareContent.shareQQ("优品商城", "[" + brand_name + "]" + goodsInfoModulebean.getGoods_name(), shareUrl, "http://image.shop.example/" + goodsInfoModulebean.getGoods_img());
					}
				} else {
					Toast.makeText(this, "没有网络连接，请检查您的网络设置!", 1).show();
				}

			}
				break;

			case R.id.cancle_popview: {
				sharepopupWindow.dismiss();
			}
				break;
			case R.id.rl_title_right:
				// Disables the favourite button until the add or remove reply, or an error,
				// re-enables it, which blocks double requests.
				titleBuilder.getRightView().setEnabled(false);
				collectClick();
				break;
			default:
				break;
		}

	}

	/**
	 * When the sidebar is open, back only closes it. Otherwise it sets the same result codes as
	 * the title back button before leaving.
	 */
	@Override
	public void onBackPressed() {

		if (mSlidingLayout.isOpened()) {
			mSlidingLayout.closeSidebar();
		} else {
			if (getIntent().getStringExtra("needCollect") != null && "1".equals(getIntent().getStringExtra("needCollect"))) {
				setResult(RESULT_OK);
			}
			
			if(getIntent().getStringExtra("needRefresh") != null && isCoolect == false){// 需要回退刷新
				setResult(801);
			}
			
			super.onBackPressed();
		}
	}

	/**
	 * 切换到推荐标签样式并关闭弹窗
	 */
	private void dela() {
		// Used when a recommend option is picked: full window alpha, popup closed, the recommend
		// label red, the other two grey, and a red arrow to show that the third tab is active.
		alphaBackground(1f);
		popupWindow.dismiss();
		recommendTextView.setTextColor(selectedColor);
		tuWenTextView.setTextColor(unSelectedColor);
		paramTextview.setTextColor(unSelectedColor);
		design_tag.setImageResource(R.drawable.down_arrow_red);

	}

	/**
	 * 收藏添加或删除
	 */
	private void collectClick() {
		// Adds when not collected and removes otherwise. Removal sends the rec_id found by the
		// last status check, which is why a successful add asks for the status again.
		if (isCoolect != true) {
			String url = "http://www.shop.example/add_cart/?step=insertGoodsToCollect&goodsId=" + goodsId;
			collectContentProvider.insertGoodsToCollect(url, TAG_GOODS_COLLECTGOODS, this);

		} else {
			collectContentProvider.deleteGoodsToCollect(rec_id, TAG_GOODS_UNCANCLE_COLLECTGOODS, this);

		}

	}

	/**
	 * 设置窗口透明度
	 */
	private void alphaBackground(float lightColor) {
		// alpha applies to the whole activity window; 1f is fully opaque.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = lightColor;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, so page 0 of 5 shows "1/5".
		goodsPicGuide.setText(getBigSmallText(position + 1 + "/" + pagerCount));
	}

	/**
	 * Centres the cursor inside the first third of the screen. For a 1080 px screen and a 120 px
	 * bitmap, offset = (360 − 120) / 2 = 120, so the cursor starts at x = 120.
	 */
	private void InitImageView() {
		imageView = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.tab_selected_bg).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * Only the first detail fragment is added at start; the others are added the first time their
	 * tab or option is chosen.
	 */
	private void initFragment() {
		fragmentOne = new GoodDetailFragmentOne(mContext);
		transaction.add(R.id.id_content, fragmentOne);
		transaction.commit();

	}

	/**
	 * Sets the starting tab colours, with the first tab selected. The third listener sits on the
	 * recommend container rather than its label, so the whole area opens the popup.
	 */
	private void InitTextView() {
		tuWenTextView = (TextView) findViewById(R.id.fragment_tuwen_1);
		paramTextview = (TextView) findViewById(R.id.fragment_type_2);
		recommendTextView = (TextView) findViewById(R.id.fragment_recommend_3);

		tuWenTextView.setTextColor(selectedColor);
		paramTextview.setTextColor(unSelectedColor);
		recommendTextView.setTextColor(unSelectedColor);

		tuWenTextView.setOnClickListener(new FragmentOnClickListener(0));

		paramTextview.setOnClickListener(new FragmentOnClickListener(1));

		fragmentCommend3.setOnClickListener(new FragmentOnClickListener(2));

	}

	/**
	 * One listener per tab, fixed by index: 0 and 1 switch detail fragments, and 2 toggles the
	 * recommend popup. All begin by hiding every fragment in a new transaction.
	 */
	private class FragmentOnClickListener implements OnClickListener {

		private int index = 0;

		public FragmentOnClickListener(int tabIndex) {
			index = tabIndex;
		}

		@Override
		public void onClick(View v) {
			transaction = fragmentManager.beginTransaction();
			hideFragments(transaction);
			switch (index) {
				case 0:
					bottom.scrollTo(0, 0);
					// While the popup is open, tabs 0 and 1 do nothing: the hiding transaction is
					// never committed, so the visible fragment stays put.
					if (!popupWindow.isShowing()) {
						design_flag = 0;
						playImageAnimation(0);
						if (fragmentOne == null) {
							fragmentOne = new GoodDetailFragmentOne(mContext);
							transaction.add(R.id.id_content, fragmentOne);
						} else {
							if (fragmentTwo != null) {
								transaction.hide(fragmentTwo);
							}
							if (seekMatchGoodsFragment != null) {
								transaction.hide(seekMatchGoodsFragment);
							}
							if (similarityGoodsFragment != null) {
								transaction.hide(similarityGoodsFragment);
							}
							transaction.show(fragmentOne);
						}
						transaction.commit();

						tuWenTextView.setTextColor(selectedColor);
						paramTextview.setTextColor(unSelectedColor);
						recommendTextView.setTextColor(unSelectedColor);
						design_tag.setImageResource(R.drawable.down_arrow_rey);
					}

					break;
				case 1:
					bottom.scrollTo(0, 0);
					if (!popupWindow.isShowing()) {
						design_flag = 0;
						playImageAnimation(1);
						if (fragmentTwo == null) {
							fragmentTwo = new GoodDetailFragmentTwo(mContext);
							transaction.add(R.id.id_content, fragmentTwo);
						} else {
							if (fragmentOne != null) {
								transaction.hide(fragmentOne);
							}
							if (seekMatchGoodsFragment != null) {
								transaction.hide(seekMatchGoodsFragment);
							}
							if (similarityGoodsFragment != null) {
								transaction.hide(similarityGoodsFragment);
							}
							transaction.show(fragmentTwo);
						}

						transaction.commit();

						// The spec refresh is posted 500 ms later instead of being called now.
						// commit runs asynchronously, so a newly added fragmentTwo may not have
						// its views yet.
						if (mGoodsTypeParamsModuleBean != null) {// 延迟刷新规格参数
							Message msg = new Message();
							msg.obj = mGoodsTypeParamsModuleBean;
							msg.what = REFRESH_GOODSPARAM_WHAT;

							refreshHandler.sendMessageDelayed(msg, 500);
						}

						paramTextview.setTextColor(selectedColor);
						tuWenTextView.setTextColor(unSelectedColor);
						recommendTextView.setTextColor(unSelectedColor);
						design_tag.setImageResource(R.drawable.down_arrow_rey);
					}
					break;
				case 2:

					// Case 2 never commits the transaction begun above, so the visible fragment
					// stays; it only spins the arrow and opens or closes the popup.
					if (popupWindow.isShowing()) {
						rIn = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

						rIn.setDuration(200);
						rIn.setFillAfter(true);
						design_tag.startAnimation(rIn);
						popupWindow.dismiss();
					} else {
						rIn = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						rIn.setDuration(200);
						rIn.setFillAfter(true);
						design_tag.startAnimation(rIn);
						int width = findViewById(R.id.fragment_recommend_index).getWidth();
						// The popup hangs below the recommend anchor, shifted right by half its
						// measured width passed through dip2px.
						popupWindow.showAsDropDown(findViewById(R.id.fragment_recommend_index), ToolUtil.dip2px(GooddescriptionActivity.this, width / 2), 0);
						// Highlights the option chosen last, using design_flag; after a detail tab
						// (flag 0), both options are grey.
						if (design_flag == 1) {
							find_match.setTextColor(getResources().getColor(R.color.red));
							find_similar.setTextColor(getResources().getColor(R.color.comment_text_color));
						} else if (design_flag == 2) {
							find_similar.setTextColor(getResources().getColor(R.color.red));
							find_match.setTextColor(getResources().getColor(R.color.comment_text_color));
						} else {
							find_similar.setTextColor(getResources().getColor(R.color.comment_text_color));
							find_match.setTextColor(getResources().getColor(R.color.comment_text_color));
						}
					}

					break;
				default:
					break;
			}

		}

	}

	/**
	 * Slides the cursor from the current tab to tab flag. Each step is one = 2 × offset + bmpW,
	 * the width of one third of the screen: with offset 120 and bmpW 120, one = 360, so going from
	 * tab 0 to tab 2 moves 0 → 720 px. currIndex is updated right away, so the next slide starts
	 * from here.
	 */
	private void playImageAnimation(int flag) {
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		Animation animation = new TranslateAnimation(one * currIndex, one * flag, 0, 0);
		currIndex = flag;

		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
		imageView.startAnimation(animation);

	}

	/**
	 * Runs on the main thread and handles only the delayed spec refresh. It reads the current
	 * field rather than msg.obj, so the newest reply is used.
	 */
	class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case REFRESH_GOODSPARAM_WHAT:// 刷新规格参数

					if (mGoodsTypeParamsModuleBean != null) {
						fragmentTwo.refreshFragmentTwo(mGoodsTypeParamsModuleBean);
					}

					break;
			}

			super.handleMessage(msg);
		}

	}

	/**
	 * Hides every fragment created so far. Callers then show or add the one they need in the same
	 * transaction.
	 */
	@SuppressLint("NewApi") private void hideFragments(FragmentTransaction transaction) {
		if (fragmentOne != null) {
			transaction.hide(fragmentOne);
		}
		if (fragmentTwo != null) {
			transaction.hide(fragmentTwo);
		}
		if (seekMatchGoodsFragment != null) {
			transaction.hide(seekMatchGoodsFragment);
		}
		if (similarityGoodsFragment != null) {
			transaction.hide(similarityGoodsFragment);
		}

	}

	@Override
	public void onSidebarOpening() {
	}

	@Override
	public void onSidebarOpened() {
	}

	@Override
	public void onSidebarClosed() {
	}

	@Override
	public boolean onContentTouchedWhenOpening() {
		return false;
	}

	/**
	 * Called when another product is chosen in the sidebar. It swaps both id fields and reloads
	 * every request for the new id. The return value is always null.
	 */
	@Override
	public String onSidebarYes(String id) {
		goodsId = id;
		getgoods(id);
		goodId = id;
		return null;
	}

	/**
	 * 数据处理
	 */
	@Override
	public void onSuccess(ResponseBean responseBeah) {
		// Base info sets the share URL and brand, loads the first detail fragment and fills the
		// price block. When no image list has been set yet, it shows the main image until the
		// large images arrive.
		if (TextUtils.equals(responseBeah.flagId, TAG_GOODS_BASE_INFO)) {
			Log.d("TAG", "商品详情获取成功");
			goodsInfoModulebean = (GoodsInfoModulebean) responseBeah.data;
			if (goodsInfoModulebean != null) {
				shareUrl = "http://m.shop.example" + goodsInfoModulebean.getGoods_url();
				brand_name = goodsInfoModulebean.getBrand_name();

				fragmentOne.loadUrl(goodsInfoModulebean.getGoods_id());

				refreshGoodsBasicView(goodsInfoModulebean);
				if (imgs == null)
					refreshGoodsPicView(null);
			}

		} else if (TextUtils.equals(responseBeah.flagId, TAG_GOODS_VICE_TITLE)) {
			Log.d("TAG", "副标题获取成功");
			GoodsTariffModuleBean goodsTariffModuleBean = (GoodsTariffModuleBean) responseBeah.data;

			// An empty subtitle hides the line, and the link is stored either way. An empty link
			// leaves the subtitle not clickable, because the click checks viceUrl.
			viceContent = goodsTariffModuleBean.getGoods_sub_title();

			if (viceContent != null && !viceContent.equals("")) {
				goodsViceTitle.setText(viceContent);
			} else {
				goodsViceTitle.setVisibility(View.GONE);
			}

			// 副标题跳转网页
			viceUrl = goodsTariffModuleBean.getGoods_sub_title_link();
		} else if (TextUtils.equals(responseBeah.flagId, TAG_GOODS_COUPON_INFO)) {
			Log.d("TAG", "商品优惠获取成功");

			GoodsCouponModuleBeanNew bean = (GoodsCouponModuleBeanNew) responseBeah.data;
			if (goodsLinear != null) {
				// Coupon rows are rebuilt from scratch on each reply, so a repeat load after
				// onSidebarYes doesn't stack old rows. An empty list hides the divider above the
				// section.
				goodsLinear.removeAllViews();
			}
			int beanSize = bean.getGoodsCouponList().size();

			if (beanSize == 0) {
				goodsViewTop.setVisibility(View.GONE);
			} else {
				for (int i = 0; i < beanSize; i++) {
					final String eventUrl = bean.getGoodsCouponList().get(i).getAct_url();
					final String tagContent = bean.getGoodsCouponList().get(i).getAct_tag();

					// Only rows with an activity URL get a click handler; they are built with
					// createImageView(true) and open goWeb titled with the activity tag. Rows
					// without a URL are built with createImageView(false) and aren't clickable.
					if (eventUrl != null && !eventUrl.equals("")) {
						final TextView tag = CreateViewUtil.createTextView(true, false, mContext);
						final TextView desc = CreateViewUtil.createTextView(false, false, mContext);
						final ImageView image = CreateViewUtil.createImageView(true, mContext);
						tag.setText(bean.getGoodsCouponList().get(i).getAct_tag() + "");
						desc.setText(getActivityInfo(bean.getGoodsCouponList().get(i)) + "");

						linear = CreateViewUtil.getItem(tag, desc, image, mContext);

						goodsLinear.addView(linear);
						linear.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								goWeb(eventUrl, "" + tagContent);
							}
						});

					} else {
						final TextView tag = CreateViewUtil.createTextView(true, false, mContext);
						final TextView desc = CreateViewUtil.createTextView(false, false, mContext);
						final ImageView image = CreateViewUtil.createImageView(false, mContext);
						tag.setText(bean.getGoodsCouponList().get(i).getAct_tag() + "");
						desc.setText(getActivityInfo(bean.getGoodsCouponList().get(i)) + "");
						linear = CreateViewUtil.getItem(tag, desc, image, mContext);
						goodsLinear.addView(linear);
					}

				}
			}

		} else if (TextUtils.equals(responseBeah.flagId, TAG_GOODS_IMGS)) {

			Log.d("TAG", "商品图片获取成功");

			// Two calls in a row. The first uses a freshly built bean and so may show the
			// main-image fallback. The second applies the reply's own list, which replaces it when
			// the reply has large images.
			refreshGoodsPicView(new GoodsBigImgModuleBean()); // 如果加载有问题，读取原有图片
			GoodsBigImgModuleBean goodsBigImgModuleBean = (GoodsBigImgModuleBean) responseBeah.data;
			refreshGoodsPicView(goodsBigImgModuleBean);

		} else if (TextUtils.equals(responseBeah.flagId, TAG_GOODS_REVIEW)) {
			Log.d("TAG", "商品评论获取成功");
			GoodsReviewsModuleBean goodsReviewsModuleBean = (GoodsReviewsModuleBean) responseBeah.data;
			refreshGoodsReview(goodsReviewsModuleBean);
		} else if (TextUtils.equals(responseBeah.flagId, TAG_GOODS_TYPE_CHOOSE)) {
			Log.d("TAG", "商品样式选择获取成功");
			goodsStyleModuleBean = (GoodsStyleModuleBean) responseBeah.data;

			// The style entry and its divider are hidden only when colours, types and the spec
			// text are all missing.
			if (goodsStyleModuleBean.getAttr_colors() == null && goodsStyleModuleBean.getAttr_types() == null && TextUtils.isEmpty(goodsStyleModuleBean.getGoods_spec_show())) {
				// 没有可选款式，隐藏款式选择入口
				goodsViewBottom.setVisibility(View.GONE);
				goodsTypeChose.setVisibility(View.GONE);
			} else {
				goodsTypeChose.setVisibility(View.VISIBLE);
			}

		} else if (TextUtils.equals(responseBeah.flagId, TAG_GOODS_TYPE_PARAMS)) {

			Log.d("TAG", "商品规格参数获取成功");
			// Only stored here; the spec fragment gets it when tab 1 is opened, through the
			// delayed handler message.
			mGoodsTypeParamsModuleBean = (GoodsTypeParamsModuleBean) responseBeah.data; // 当前所有参数

		} else if (TextUtils.equals(responseBeah.flagId, TAG_GOODS_FIND_SIMILAR_MORE)) {

			Log.d("TAG", "找更多产品事件获取成功");

		} else if (TextUtils.equals(responseBeah.flagId, TAG_GOODS_ISCOLLECT)) {
			Log.d("TAG", "请求是否收藏成功");

			@SuppressWarnings("unchecked") List<MyJson> json = (List<MyJson>) responseBeah.data;
			// isCollect also stores rec_id when it matches, which a later remove request needs.
			boolean isAlineCollect = isCollect(json);
			if (isAlineCollect) {
				isCoolect = true;
				titleBuilder.getRightImage().setImageDrawable(mContext.getResources().getDrawable(R.drawable.goods_detail_collect));
			} else {
				isCoolect = false;
				titleBuilder.getRightImage().setImageDrawable(mContext.getResources().getDrawable(R.drawable.goods_detail_uncollect));
			}
		} else if (TextUtils.equals(responseBeah.flagId, TAG_GOODS_COLLECTGOODS)) {
			Log.d("TAG", "请求收藏成功");
			titleBuilder.getRightView().setEnabled(true);
			MessageBean bean = (MessageBean) responseBeah.data;
			// Error "3" means the product is already in favourites (per the log text), so it is
			// treated as collected without a toast.
			if (bean.getError().equals("3")) {
				Log.e("exist", "该商品已经存在于您的收藏夹中。");
				isCoolect = true;
				titleBuilder.getRightImage().setImageDrawable(mContext.getResources().getDrawable(R.drawable.goods_detail_collect));
			} else if (bean.getError().equals("0")) {
				Toast.makeText(mContext, "收藏成功", Toast.LENGTH_LONG).show();
				isCoolect = true;
				titleBuilder.getRightImage().setImageDrawable(mContext.getResources().getDrawable(R.drawable.goods_detail_collect));
				// After a successful add, the status is asked again, because that reply is the
				// only source of the rec_id needed for a later remove.
				SecurityCodeBean securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
				if (securityCodeBean != null) {
					String mUrl = "http://www.shop.example/mll_api/api/app_igcollect?gid=" + goodsId + "&user_id=" + securityCodeBean.getUser_id();
					collectContentProvider.getIscollect(mUrl, TAG_GOODS_ISCOLLECT, this);
				} else {
					String mUrl = "http://www.shop.example/mll_api/api/app_igcollect?gid=" + goodsId;
					collectContentProvider.getIscollect(mUrl, TAG_GOODS_ISCOLLECT, this);
				}
			} else {
				Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
				// Any other error shows the server's message; when the app reports its cookie as
				// not valuable, the cookie timer is restarted.
				if (!UILApplication.getInstance().isECSCookieValuable()) {
					CookieTimerUtil.getCookieTimer().cancelTimer();
					CookieTimerUtil.getCookieTimer().startTimer();
				}
			}

		} else if (TextUtils.equals(responseBeah.flagId, TAG_GOODS_UNCANCLE_COLLECTGOODS)) {
			Log.d("TAG", "请求取消收藏成功");
			titleBuilder.getRightView().setEnabled(true);
			MessageBean goodsInfobean = (MessageBean) responseBeah.data;

			// Only error "0" clears the favourite state; any other code shows the server message
			// and leaves the icon as it was.
			if (goodsInfobean.getError().equals("0")) {
				isCoolect = false;
				Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_LONG).show();
				titleBuilder.getRightImage().setImageDrawable(mContext.getResources().getDrawable(R.drawable.goods_detail_uncollect));
			} else {
				Toast.makeText(mContext, goodsInfobean.getMsg(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * True only for an entry whose is_collect is "1" and whose goods_id equals the current
	 * goodsId; the first match sets rec_id. A null or empty list returns false and leaves rec_id
	 * unchanged.
	 */
	private boolean isCollect(List<MyJson> json) {

		if (json != null && json.size() > 0) {
			for (MyJson myJson : json) {
				if (TextUtils.equals("1", myJson.getIs_collect())) {
					if (TextUtils.equals(goodsId, myJson.getGoods_id())) {
						rec_id = myJson.getRec_id();
						return true;
					}
				}
			}
		}
		return false;

	}

	@Override
	public void onError(ResponseBean responseBeah) {
		// Only the add and remove requests get error handling, which re-enables the favourite
		// button. Other failed requests leave their views as they were.
		if (TextUtils.equals(responseBeah.flagId, TAG_GOODS_COLLECTGOODS) || TextUtils.equals(responseBeah.flagId, TAG_GOODS_UNCANCLE_COLLECTGOODS)) {
			titleBuilder.getRightView().setEnabled(true);
		}
	}

	/**
	 * 分享内容 分享回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the result to the share controller's SSO handler for that request code, so a
		// share login that went out to another app can finish.
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = shareContent.mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}

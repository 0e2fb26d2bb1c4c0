/*
 * Drives the goods tab of the detail screen. loadGoods sends several requests at once, each tagged
 * with a flag, and onSuccess routes every answer by its flagId. The detail answers with
 * FLAG_DETAIL for a full draw, and with tags that start with it and end in _bonusshow, _activity,
 * _sale, _peisong or _comment to redraw one part of goodsDetail. Cart, buy, style, area and login
 * steps leave through startActivityForResult and come back in onActivityResult, with pendingAction
 * and styleAction carrying a waiting action across a login or a reload. Many methods cast the host
 * to GooddescriptionActivity, so no other host works.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding.view.RxView;
import com.solnerio.R;
import com.solnerio.adapter.comment.CouponAdapter;
import com.solnerio.adapter.comment.PriceAreaAdapter;
import com.solnerio.adapter.comment.YouLikeAdapter2;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.login.LoginApi;
import com.solnerio.contentprovider.mlldescription.GoodsDetailService;
import com.solnerio.contentprovider.mlldescription.module.GoodsActivityInfoBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsAttrBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTypeParamsModuleBean;
import com.solnerio.contentprovider.mlldescription.module.ProvinceInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mlldescription.ChoiceAreaActivity;
import com.solnerio.ui.mlldescription.ChoiceStyleActivity;
import com.solnerio.ui.mlldescription.CouponSuitInfosActivity;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;
import com.solnerio.ui.mlldescription.SlidingLayout;
import com.solnerio.utils.CouponPopup;
import com.solnerio.utils.GoodsCache;
import com.solnerio.utils.IdPrefs;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.UiUtil;
import com.solnerio.views.CuXiaoCountDownTimer;
import com.solnerio.views.CustomDialog;
import com.solnerio.views.DialogHelper;
import com.solnerio.views.mlldescription.ScrollViewContainer;
import com.solnerio.views.mlldescription.ScrollViewExtend;
import com.solnerio.contentprovider.mlldescription.ScrollViewExtendBottom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 商品详情页的“商品”页：图片、价格、促销、优惠券、套餐、配送、款式、体验馆短信、评价预览，
 * 以及加入购物车、立即购买。
 */
public class GoodsFragment extends BaseFragment {

    /**
     * Each tag travels with a request and returns in ResponseBean.flagId for onSuccess to match.
     * FLAG_DETAIL is also matched as a prefix, so no other tag may begin with "goodsdetail".
     */
    static final String FLAG_DETAIL = "goodsdetail";
    /**
     * These are tags for requests whose answers go to their own callbacks rather than to this
     * fragment: the variant prefetch here, and below them the region tree and the phone and
     * image-code requests, which share FLAG_VERIFY.
     */
    static final String FLAG_PREFETCH = "goodsprefetch";
    static final String FLAG_CART = "goodscartnumber";
    static final String FLAG_ADD_CART = "goodsaddtocart";
    static final String FLAG_BUY_NOW = "goodsbuynow";
    static final String FLAG_PARAMS = "goodsparams";
    static final String FLAG_FREE_ADDRESS = "goodsfreeaddress";
    static final String FLAG_EXPR = "goodsexprlist";
    static final String FLAG_REGION = "goodsregion";
    static final String FLAG_VERIFY = "goodsverifyphone";
    static final String FLAG_SEND_EXPR = "goodssendexpr";
    static final String FLAG_SIMILAR = "goodssimilar";

    /**
     * onActivityResult handles REQUEST_LOGIN and REQUEST_CART whatever the result code; the other
     * three need RESULT_OK and non-null data.
     */
    static final int REQUEST_STYLE = 51;
    static final int REQUEST_AREA = 52;
    static final int REQUEST_EXPR = 1;
    static final int REQUEST_LOGIN = 292;
    static final int REQUEST_CART = 9029;

    LinearLayout goods_price_layout;
    TextView goodsNameView;
    TextView goodsPriceSmall;
    TextView goodsPriceBig;
    TextView goodsViceTitle;
    TextView goodsSaleNumber;
    View goodsEventview;
    TextView goodsReviewPoint;
    TextView goodsReviewNumber;
    RelativeLayout goodsTypeChose;
    LinearLayout goodsLinear;
    ViewPager goodsPicViewPager;
    TextView online_text_image;
    TextView goodsPicGuide;
    ScrollViewContainer scrollViewContainer;
    View comment_layout;
    ScrollViewExtendBottom bottom;
    ScrollViewExtend topScroll;
    TextView choose_type;
    TextView peisong_description;
    TextView peisong_chakanyunfei;
    TextView peisong_price_desc;
    LinearLayout huodong_layout;
    RelativeLayout couponInfo_layout;
    LinearLayout service_layout;
    TextView goods_service_store;
    TextView you_hui_quan;
    LinearLayout rank_layout;
    TextView preview_comment;
    TextView comment_time;
    TextView precomment_description;
    TextView comment_customer_info;
    LinearLayout customer_show_pic;
    RelativeLayout coupon_layout;
    TextView suit_price;
    TextView original_price;
    TextView save_money;
    ImageView coupon_suit_pic;
    SlidingLayout allView;
    RelativeLayout rl_main;
    LinearLayout price_type_layout;
    TextView price_type_description;
    TextView feedback_rate;
    TextView feedback_rate_tips;
    TextView tv_price_area;
    LinearLayout tags_layout;
    LinearLayout online_layout;
    TextView online_goods_price;
    TextView online_goods_number;
    CuXiaoCountDownTimer tuangouCountDownTimer;
    LinearLayout tuangou_layout;
    TextView scroll_text;
    View scroll_view_icon;
    TextView tv_goodsdescription_offline;
    LinearLayout ll_goodsdescription_online;
    LinearLayout ll_goodsdescription_online1;
    LinearLayout scroll_lin;
    View v_comment_layout;
    View v_have_choose;
    TextView tv_goods_price_rmb;
    TextView tuwenxiangqing;
    TextView guigecanshu;
    LinearLayout llSame;
    ViewPager simPager;
    LinearLayout llIndicator;
    ImageView to_top;
    Button vr_guide_btn;
    RelativeLayout vr_iamge_layout;
    ImageView vr_imageView;

    /**
     * Null until the first detail answer. The show methods read it without a null check and are
     * called only after it is set.
     */
    GoodsDetaileInfoBean goodsDetail;
    GoodsDetailService goodsService;
    ImageTextFragment detailFragment;
    GoodsParamsFragment paramsFragment;
    GoodsPicAdapter picAdapter;
    int picCount;
    YouLikeAdapter2 similarAdapter;
    boolean defaultSelected = true;
    /** 体验馆数据 */
    List<ProvinceInfoBean> provinces = new ArrayList<>();
    String selectedCity;
    /**
     * Expr id picked through the REQUEST_EXPR result; sendPhoneCode refuses to send without it.
     */
    String exprId;
    /**
     * Trimmed phone from sendPhoneCode, reused by showSendDialog.
     */
    String phone;
    TextView expNameView;
    ImageView codeImage;
    TextView signupTimer;
    Dialog exprDialog;
    /**
     * Last _bonusshow map; the coupon popup needs it, and youHuiQuanClick does nothing until it
     * exists.
     */
    Map couponData;
    String goodsId;
    /**
     * Quantity asked for in loadGoods; each detail answer copies it onto goodsDetail.number.
     */
    int number = 1;
    /**
     * FLAG_BUY_NOW or FLAG_ADD_CART waiting for a login; the REQUEST_LOGIN result retries it once
     * and clears it.
     */
    private String pendingAction;
    /**
     * Type chosen on the style screen, held while loadGoods fetches another variant; the next
     * _peisong answer runs it and clears it.
     */
    private String styleAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods, container, false);
        ButterKnife.bind(this, view);
        initViews();
        // Loading starts as soon as the views are bound, with the host's goods id and the starting
        // quantity 1.
        loadGoods(((GooddescriptionActivity) getActivity()).getGoodsId(), number);
        return view;
    }

    private void initViews() {
        // Must exist before loadGoods, which onCreateView calls next.
        goodsService = new GoodsDetailService(getActivity());
        scrollViewContainer.setListner(new SlideStateListener(this));
        scrollViewContainer.setPullUpScroll(new ArrowAnimationListener(this));
        picAdapter = new GoodsPicAdapter();
        goodsPicViewPager.setAdapter(picAdapter);
        goodsPicViewPager.addOnPageChangeListener(new PageChangeListener(this));
        simPager.addOnPageChangeListener(new BannerPageChangeListener(this));
        to_top.setOnClickListener(this);
        tuwenxiangqing.setOnClickListener(this);
        guigecanshu.setOnClickListener(this);
        detailFragment = new ImageTextFragment();
        paramsFragment = new GoodsParamsFragment();
        // Only the picture-and-text page is added now; paramsFragment comes in when guigecanshu is
        // tapped.
        getChildFragmentManager().beginTransaction().add(R.id.goods_detail_content, detailFragment).commitAllowingStateLoss();
    }

    /**
     * 加载商品详情（及其后续的促销、销量、优惠券、运费、评价），并取购物车数量、规格参数、体验馆列表。
     */
    void loadGoods(String id, int num) {
        // Kept so the area and style results can reload the same goods, or compare them with the
        // new choice.
        goodsId = id;
        number = num;
        DialogHelper.showLoading(getActivity(), getString(R.string.get_data_ing), true);
        goodsService.getGoodsDetail(id, num, IdPrefs.getCid(getActivity()), IdPrefs.getDid(getActivity()),
                IdPrefs.getPid(getActivity()), IdPrefs.getTid(getActivity()), FLAG_DETAIL, this);
        goodsService.getTotalGoodsNumber(FLAG_CART, this);
        goodsService.getGoodsTypeParams(id, FLAG_PARAMS, this);
        goodsService.getFreeAddress(FLAG_FREE_ADDRESS, this);
        new HomeDataProvider(getActivity()).getGoodsList(FLAG_SIMILAR, id, "50", "1", this);
        // The province list and the region tree are fetched once: provinces stays filled across
        // reloads, and the region tree is held by the application object.
        if (provinces.isEmpty()) {
            goodsService.getProvinceInfo(FLAG_EXPR, this, "", "");
        }
        if (UILApplication.getInstance().getGoodsProvinces() == null) {
            // Its answer goes to AppDataCallback, not to onSuccess.
            goodsService.getRegionTree(FLAG_REGION, new AppDataCallback(this));
        }
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        super.onSuccess(bean);
        // An answer that comes after the fragment has left its activity, or one without a tag, is
        // dropped.
        if (getActivity() == null || bean.flagId == null) {
            return;
        }
        GooddescriptionActivity activity = (GooddescriptionActivity) getActivity();
        String flag = bean.flagId;
        if (flag.startsWith(FLAG_DETAIL)) {
            // Only a GoodsDetaileInfoBean replaces goodsDetail; answers carrying a Map or other
            // data keep the current detail and redraw parts of it. Each new detail takes the
            // quantity that was asked for.
            if (bean.data instanceof GoodsDetaileInfoBean) {
                goodsDetail = (GoodsDetaileInfoBean) bean.data;
                goodsDetail.number = number;
            }
            // A suffixed answer that arrives before any detail has nothing to draw on.
            if (goodsDetail == null) {
                return;
            }
            // The exact tag means a full detail: hand it to the host, draw everything, then start
            // the variant prefetch.
            if (FLAG_DETAIL.equals(flag)) {
                activity.setGoods(goodsDetail);
                activity.isLoaded = true;
                showGoods();
                prefetchVariants();
            } else if (flag.endsWith("_bonusshow")) {
                showCoupons((Map) bean.data);
            } else if (flag.endsWith("_activity")) {
                showSubTitle();
                showPrice();
                showActivities();
            } else if (flag.endsWith("_sale")) {
                goodsSaleNumber.setText(getString(R.string.goods_sale_number, goodsDetail.salesNumber));
            } else if (flag.endsWith("_peisong")) {
                // runStyleAction here is where a deferred style choice runs; with styleAction null
                // it only clears the field, so every _peisong answer can call it.
                showPeisong();
                activity.refreshBottomBar();
                runStyleAction(styleAction);
            } else if (flag.endsWith("_comment")) {
                showCommentPreview();
            }
        } else if (FLAG_CART.equals(flag)) {
            // The cart count answer must carry an Integer for this cast.
            activity.updateCartCount((Integer) bean.data);
        } else if (FLAG_ADD_CART.equals(flag) || FLAG_BUY_NOW.equals(flag)) {
            // Both cart requests share onCartAnswer; the flag tells it whether to go on to
            // checkout.
            onCartAnswer((Map) bean.data, FLAG_BUY_NOW.equals(flag));
        } else if (FLAG_PARAMS.equals(flag)) {
            activity.goodsParams = (GoodsTypeParamsModuleBean) bean.data;
        } else if (FLAG_FREE_ADDRESS.equals(flag)) {
            // The detail's own button text wins: this fills it only when it is empty, and the
            // answer is dropped if no detail has arrived.
            if (goodsDetail != null && TextUtils.isEmpty(goodsDetail.exprButtonDesc)) {
                goodsDetail.exprButtonDesc = String.valueOf(bean.data);
            }
        } else if (FLAG_SIMILAR.equals(flag)) {
            showSimilar((YouLikeBean) bean.data);
        } else if (FLAG_EXPR.equals(flag)) {
            provinces = (List<ProvinceInfoBean>) bean.data;
        } else if (FLAG_SEND_EXPR.equals(flag)) {
            Map map = (Map) bean.data;
            // Shows the server's msg, or a failure text when the data is null.
            ToastHelper.showShortToast(getActivity(), map == null ? getString(R.string.xq_send_fail) : String.valueOf(map.get("msg")));
        }
    }

    @Override
    public void onError(ResponseBean bean) {
        super.onError(bean);
        // Only errors that carry a message are toasted.
        if (getActivity() != null && !TextUtils.isEmpty(bean.errorMsg)) {
            ToastHelper.showShortToast(getActivity(), bean.errorMsg);
        }
    }

    /** 预取各款式的详情，供选款页直接使用 */
    private void prefetchVariants() {
        if (goodsDetail.attrs == null || goodsDetail.attrs.goods == null) {
            return;
        }
        for (GoodsAttrBean.Goods goods : goodsDetail.attrs.goods) {
            // Skips the goods on show and ids already in the application's detail cache: with
            // variants A (shown), B (cached) and C, only C is requested.
            if (goods.id != null && !goods.id.equals(goodsDetail.id)
                    && !UILApplication.getInstance().getGoodsDetailCache().containsKey(goods.id)) {
                goodsService.getGoodsDetailWithNumber(goods.id, IdPrefs.getCid(getActivity()), IdPrefs.getDid(getActivity()),
                        IdPrefs.getPid(getActivity()), IdPrefs.getTid(getActivity()), FLAG_PREFETCH, new GoodsDetailCallback(this, goods));
            }
        }
    }

    private void showGoods() {
        goodsNameView.setText(goodsDetail.name);
        showSubTitle();
        picAdapter.setUrls(goodsDetail.appImg);
        picCount = goodsDetail.appImg.size();
        // The guide reads "1/5" for five pictures and "0/0" for none.
        goodsPicGuide.setText(buildPageSpan((picCount == 0 ? 0 : 1) + "/" + picCount));
        boolean hasVr = !TextUtils.isEmpty(goodsDetail.vr_address);
        vr_guide_btn.setVisibility(hasVr ? View.VISIBLE : View.GONE);
        vr_iamge_layout.setVisibility(hasVr ? View.VISIBLE : View.GONE);
        // xiajia swaps the online block for the offline notice.
        if (goodsDetail.xiajia) {
            tv_goodsdescription_offline.setVisibility(View.VISIBLE);
            ll_goodsdescription_online.setVisibility(View.GONE);
        } else {
            tv_goodsdescription_offline.setVisibility(View.GONE);
            ll_goodsdescription_online.setVisibility(View.VISIBLE);
        }
        showPrice();
        showActivities();
        showTuangou();
        showSuits();
        showChosenType();
        // Falls back to the choose-area prompt when no delivery address is saved.
        String address = PreferenceUtils2.getGoodsString(getActivity(), "delivery_address", null);
        peisong_description.setText(TextUtils.isEmpty(address) ? getString(R.string.choose_delivery_area) : address);
        tv_price_area.setVisibility(goodsDetail.mobilePriceRegionName == null || goodsDetail.mobilePriceRegionName.isEmpty() ? View.GONE : View.VISIBLE);
        showCommentPreview();
        ((GooddescriptionActivity) getActivity()).refreshBottomBar();
    }

    private void showSubTitle() {
        if (TextUtils.isEmpty(goodsDetail.subName)) {
            goodsViceTitle.setVisibility(View.GONE);
        } else {
            goodsViceTitle.setVisibility(View.VISIBLE);
            goodsViceTitle.setText(goodsDetail.subName);
        }
    }

    private void showPrice() {
        // effectPrice is used when positive, else shopPrice. The formatted text is split at its
        // first dot: "1299.00" gives big "1299" and small ".00", and text without a dot goes
        // wholly to the big view.
        double price = goodsDetail.effectPrice > 0 ? goodsDetail.effectPrice : goodsDetail.shopPrice;
        String text = UiUtil.formatPrice(price);
        int dot = text.indexOf('.');
        goodsPriceBig.setText(dot < 0 ? text : text.substring(0, dot));
        goodsPriceSmall.setText(dot < 0 ? "" : text.substring(dot));
        if (TextUtils.isEmpty(goodsDetail.effectPriceType)) {
            price_type_layout.setVisibility(View.GONE);
        } else {
            price_type_layout.setVisibility(View.VISIBLE);
            price_type_description.setText(goodsDetail.effectPriceType);
        }
    }

    private void showActivities() {
        // Cleared first because each _activity answer calls this again; without it the lines would
        // double.
        huodong_layout.removeAllViews();
        if (goodsDetail.activitys == null || goodsDetail.activitys.isEmpty()) {
            goodsEventview.setVisibility(View.GONE);
            return;
        }
        goodsEventview.setVisibility(View.VISIBLE);
        for (GoodsActivityInfoBean info : goodsDetail.activitys) {
            TextView view = new TextView(getActivity());
            // A missing description leaves the name followed by two spaces.
            view.setText(info.name + "  " + (info.description == null ? "" : info.description));
            if (!TextUtils.isEmpty(info.url)) {
                view.setOnTouchListener(FragmentTextTouchListener.create(this, view, info.url));
            }
            huodong_layout.addView(view);
        }
    }

    private void showTuangou() {
        if (goodsDetail.tuangou && !TextUtils.isEmpty(goodsDetail.groupBuyEndTime)) {
            tuangou_layout.setVisibility(View.VISIBLE);
            // A positive severTime is used as now in place of the device clock. groupBuyEndTime is
            // in seconds and now in milliseconds: end "1000" with now 400000 leaves 600000 ms, ten
            // minutes.
            long now = goodsDetail.severTime > 0 ? goodsDetail.severTime : System.currentTimeMillis();
            try {
                tuangouCountDownTimer.setTime(Long.parseLong(goodsDetail.groupBuyEndTime) * 1000L - now);
                tuangouCountDownTimer.start2();
            } catch (NumberFormatException e) {
                // An end time that is not a number hides the block instead of counting.
                tuangou_layout.setVisibility(View.GONE);
            }
        } else {
            tuangou_layout.setVisibility(View.GONE);
        }
    }

    private void showSuits() {
        if (goodsDetail.suits == null || goodsDetail.suits.isEmpty()) {
            coupon_layout.setVisibility(View.GONE);
            return;
        }
        coupon_layout.setVisibility(View.VISIBLE);
        // Only the first suit's prices are shown.
        suit_price.setText(UiUtil.formatPrice(goodsDetail.suits.get(0).suitAmount));
        original_price.setText(UiUtil.formatPrice(goodsDetail.suits.get(0).totalAmount));
        save_money.setText(UiUtil.formatPrice(goodsDetail.suits.get(0).saveAmount));
    }

    private void showChosenType() {
        String chosen = TextUtils.isEmpty(goodsDetail.selectAttr) ? "" : goodsDetail.selectAttr;
        // Selection, quantity and unit: "Red", 2 and "pcs" give "Red 2pcs"; no selection gives "
        // 2pcs".
        choose_type.setText(chosen + " " + goodsDetail.number + (goodsDetail.unitname == null ? "" : goodsDetail.unitname));
    }

    private void showCoupons(Map data) {
        couponData = data;
        // A null or empty map hides the coupon row.
        boolean has = data != null && !data.isEmpty();
        couponInfo_layout.setVisibility(has ? View.VISIBLE : View.GONE);
    }

    private void showPeisong() {
        Map fee = goodsDetail.transportFee;
        // Missing fields leave the earlier text in place.
        if (fee != null && fee.get("transfee") != null) {
            peisong_chakanyunfei.setText(String.valueOf(fee.get("transfee")));
        }
        if (!TextUtils.isEmpty(goodsDetail.stockContentInfo)) {
            peisong_price_desc.setText(goodsDetail.stockContentInfo);
        }
    }

    private void showCommentPreview() {
        if (goodsDetail.reviewsBean == null || goodsDetail.reviewsBean.comment_list == null
                || goodsDetail.reviewsBean.comment_list.isEmpty()) {
            v_comment_layout.setVisibility(View.GONE);
            return;
        }
        v_comment_layout.setVisibility(View.VISIBLE);
        com.solnerio.apis.mlldescription.bean.ReviewsBean.commentList first = goodsDetail.reviewsBean.comment_list.get(0);
        preview_comment.setText(first.content);
        comment_time.setText(first.add_time);
        comment_customer_info.setText(first.user_name);
        com.solnerio.apis.mlldescription.bean.ReviewsBean.commentLeveLcount count = goodsDetail.reviewsBean.comment_level_count;
        if (count != null) {
            // The review count adds high, middle and low; missing or non-numeric parts count as 0,
            // so "12", null and "3" give 15.
            goodsReviewNumber.setText(getString(R.string.goods_review_number, toInt(count.high) + toInt(count.middle) + toInt(count.low)));
        }
    }

    private static int toInt(String number) {
        try {
            // Integer.parseInt throws NumberFormatException for null too, so null also maps to 0.
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 相似商品：每页四件，首尾各一张循环页 */
    private void showSimilar(YouLikeBean similar) {
        // Fewer than two rows hides the section.
        if (similar == null || similar.rows == null || similar.rows.size() < 2) {
            llSame.setVisibility(View.GONE);
            return;
        }
        similarAdapter = new YouLikeAdapter2(getActivity(), similar.rows, mHandler);
        similarAdapter.setViewPager(simPager);
        simPager.setAdapter(similarAdapter);
        llSame.setVisibility(View.VISIBLE);
        llIndicator.removeAllViews();
        // From four pages on, the count includes the two loop pages, so dots = count − 2: a count
        // of 6 gives 4 dots. Below four the count is used as it is, and a single page gets no
        // dots.
        int pages = similarAdapter.getCount() >= 4 ? similarAdapter.getCount() - 2 : similarAdapter.getCount();
        for (int i = 0; i < pages && pages > 1; i++) {
            View dot = new View(getActivity());
            // The dots are 6 dp, with 3 dp side margins and 6 dp top and bottom margins.
            int size = ToolUtil.dip2px(getActivity(), 6);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            dot.setBackgroundResource(R.drawable.goods_indicator);
            llIndicator.addView(dot, lp);
        }
        if (similarAdapter.getCount() >= 4) {
            defaultSelected = true;
            // Starts on item 1, the first real page after the leading loop page.
            simPager.setCurrentItem(1);
        }
        showIndicators(1);
    }

    /** 相似商品的点击：arg1 为商品 id */
    @Override
    public void handleMessage(Message msg) {
        // Every message here opens a goods detail; msg.what is not read.
        ActivityNavigator.startGoodsDetailActivity(getActivity(), String.valueOf(msg.arg1));
    }

    /** "3/8" 中当前页号放大显示 */
    public CharSequence buildPageSpan(String text) {
        SpannableString span = new SpannableString(text);
        int slash = text.indexOf('/');
        // The slash > 0 test leaves plain any text that starts with '/' or has no slash; otherwise
        // the page number is drawn 1.4 times larger.
        if (slash > 0) {
            span.setSpan(new RelativeSizeSpan(1.4f), 0, slash, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public void showIndicators(int index) {
        for (int i = 0; i < llIndicator.getChildCount(); i++) {
            // index is 1-based: showIndicators(1) selects the first dot and deselects the rest.
            llIndicator.getChildAt(i).setSelected(i == index - 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == to_top) {
            // Both the outer container and the top scroll view are reset, so the page reaches its
            // top.
            scrollViewContainer.scrollToTop();
            topScroll.smoothScrollTo(0, 0);
        } else if (v == tuwenxiangqing) {
            // commitNow attaches the page before it is given the detail, which is still null if no
            // answer has come.
            getChildFragmentManager().beginTransaction().replace(R.id.goods_detail_content, detailFragment).commitNowAllowingStateLoss();
            detailFragment.showGoodsDetail(goodsDetail);
        } else if (v == guigecanshu) {
            getChildFragmentManager().beginTransaction().replace(R.id.goods_detail_content, paramsFragment).commitNowAllowingStateLoss();
            // The parameters come from the host and are filled by the FLAG_PARAMS answer; they are
            // null until it arrives.
            paramsFragment.showParams(((GooddescriptionActivity) getActivity()).goodsParams);
        }
    }

    public void goodsInfo2Click() {
        if (goodsDetail != null) {
            openWebUrl(goodsDetail.subNameURL);
        }
    }

    public void goodsTypeColorClick() {
        if (goodsDetail == null) {
            return;
        }
        // The detail goes to the style screen through GoodsCache; the intent carries only the id.
        GoodsCache.getInstance().setGoodsInfo(goodsDetail);
        Intent intent = new Intent(getActivity(), ChoiceStyleActivity.class);
        intent.putExtra("id", goodsDetail.id);
        // Started on the activity, so the result reaches this onActivityResult only if the
        // activity passes it on.
        getActivity().startActivityForResult(intent, REQUEST_STYLE);
    }

    public void goGoodsType(int position, View view) {
        goodsTypeColorClick();
    }

    public void ypeiSongClick() {
        Intent intent = new Intent(getActivity(), ChoiceAreaActivity.class);
        intent.putExtra("address", PreferenceUtils2.getGoodsString(getActivity(), "delivery_address_id", null));
        getActivity().startActivityForResult(intent, REQUEST_AREA);
    }

    public void youHuiQuanClick() {
        if (goodsDetail == null || couponData == null) {
            return;
        }
        CouponPopup popup = new CouponPopup(getActivity(), couponData, goodsDetail.id);
        popup.setOnDismissListener(new PopupDismissListener(this));
        popup.showAtLocation(rl_main, Gravity.BOTTOM, 0, 0);
        // 领取状态以服务端为准：领取后再打开时显示已领取
        ((CouponAdapter) ((ListView) popup.getContentView().findViewById(R.id.pop_list)).getAdapter()).loadCoupons();
    }

    public void couponTipLayoutClick() {
        if (goodsDetail != null && goodsDetail.suits != null && !goodsDetail.suits.isEmpty()) {
            // The whole detail goes to the suit screen as JSON text.
            startActivity(CouponSuitInfosActivity.newIntent(getActivity(), JSON.toJSONString(goodsDetail)));
        }
    }

    public void tvPriceAreaClick() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.goods_price_area_dialog, null);
        ListView list = (ListView) view.findViewById(R.id.price_area_list);
        list.setAdapter(new PriceAreaAdapter(goodsDetail.mobilePriceRegionName, getActivity()));
        // 281 × 295 dp; at density 2 that is 562 × 590 px.
        CustomDialog dialog = new CustomDialog(getActivity(), view, ToolUtil.dip2px(getActivity(), 281.0f),
                ToolUtil.dip2px(getActivity(), 295.0f), R.style.dialog);
        view.findViewById(R.id.price_area_close).setOnClickListener(PopupTapListener.create(dialog));
        dialog.show();
    }

    public static void dismissPriceDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void goPopup(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public void goVrWebView() {
        if (goodsDetail != null) {
            openWebUrl(goodsDetail.vr_address);
        }
    }

    public void vrImageViewClick() {
        goVrWebView();
    }

    public void goodsCommentClick() {
        ((GooddescriptionActivity) getActivity()).scrollToPage(2);
    }

    public void goodsCommentTitleClick() {
        ((GooddescriptionActivity) getActivity()).scrollToPage(2);
    }

    public void openWebUrl(String url) {
        ((GooddescriptionActivity) getActivity()).openWebUrl(url);
    }

    public boolean istrueorfasle(TextView textView, String url, View view, MotionEvent event) {
        // Greys the text on press. On release it schedules ColorResetTask2 on a Timer thread after
        // 300 ms and opens url. Returning true keeps every event of the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            textView.setTextColor(Color.parseColor("#999999"));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            new Timer().schedule(new ColorResetTask2(this, textView), 300L);
            openWebUrl(url);
        }
        return true;
    }

    public boolean sendPhone(String url, TextView textView, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // ACTION_DIAL opens the dialer with url as its data, so url must be a tel: URI;
            // nothing is dialled without the user.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        }
        return true;
    }

    /** 加入购物车 */
    public void addToCart() {
        if (goodsDetail != null) {
            // The answer, tagged FLAG_ADD_CART, reaches onCartAnswer; the current quantity is sent
            // with it.
            goodsService.getCommentsPage(goodsDetail.id, goodsDetail.number, FLAG_ADD_CART, this);
        }
    }

    public void send2CartAction(View view) {
        dismissDialog(view);
        addToCart();
    }

    /**
     * Opens the cart page for REQUEST_CART, whose return refreshes the cart count; view is not
     * read, so onCartAnswer passes null.
     */
    public void goToShopping(View view) {
        ((GooddescriptionActivity) getActivity()).openWebUrForResult("http://m.shop.example/flow/?step=cart", REQUEST_CART);
    }

    public void goToShoppingFromDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
        goToShopping(view);
    }

    public void goToycbuy(View view) {
        dismissDialog(view);
        checkLoginAndBuy();
    }

    public void dismissDialog(View view) {
        // Closes the SMS dialog if it is open; view is not read.
        if (exprDialog != null && exprDialog.isShowing()) {
            exprDialog.dismiss();
        }
    }

    /** 一键购买：未登录先去登录 */
    public void checkLoginAndBuy() {
        // Without a saved user, the buy waits in pendingAction behind a one-second notice and
        // LoginRedirectListener. With a user, the buy request goes out and is answered in
        // onCartAnswer.
        SecurityCodeBean user = LocalDataStore.getInstance().getSavedUser();
        if (user == null) {
            pendingAction = FLAG_BUY_NOW;
            DialogHelper.showLoadingTimed(getActivity(), getString(R.string.please_login_first), 1000L, new LoginRedirectListener(this));
        } else if (goodsDetail != null) {
            goodsService.getCommentsPage(goodsDetail.id, goodsDetail.number, FLAG_BUY_NOW, this);
        }
    }

    public void openGroupBuy(GoodsDetaileInfoBean goods) {
        openWebUrl("http://m.mall.example/tuangou/info-" + goods.id + ".html");
    }

    /** 底部“立即购买 / 免费获取地址”按钮 */
    public void buyNow() {
        if (goodsDetail == null) {
            return;
        }
        // Buying directly needs zhuangong without tuangou, and the approval of
        // UiUtil.canAddToCart; everything else opens the SMS dialog.
        if (goodsDetail.zhuangong && !goodsDetail.tuangou) {
            if (UiUtil.canAddToCart(goodsDetail, getActivity())) {
                checkLoginAndBuy();
            }
        } else {
            showExprDialog();
        }
    }

    private void onCartAnswer(Map map, boolean buyNow) {
        if (map == null) {
            return;
        }
        // Values are compared as text, so 1 and "1" match alike. needLogin is checked first; after
        // it, any error other than "0" shows msg, and a missing error key reads "null", which
        // counts as an error.
        if ("1".equals(String.valueOf(map.get("needLogin")))) {
            pendingAction = buyNow ? FLAG_BUY_NOW : FLAG_ADD_CART;
            DialogHelper.showLoadingTimed(getActivity(), getString(R.string.please_login_first), 1000L, new LoginRedirectListener(this));
        } else if (!"0".equals(String.valueOf(map.get("error")))) {
            ToastHelper.showShortToast(getActivity(), String.valueOf(map.get("msg")));
        } else if (buyNow) {
            // A successful buy goes straight to the cart page; an add plays the host's animation.
            goToShopping(null);
        } else {
            ((GooddescriptionActivity) getActivity()).showAddToCartAnimation(map);
        }
    }

    /** 免费获取体验馆地址（短信） */
    void showExprDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.goods_expr_dialog, null);
        final EditText phoneInput = (EditText) view.findViewById(R.id.expr_phone);
        LinearLayout errorLayout = (LinearLayout) view.findViewById(R.id.expr_error_layout);
        TextView errorText = (TextView) view.findViewById(R.id.expr_error_text);
        TextView phoneTip = (TextView) view.findViewById(R.id.expr_phone_tip);
        ImageView closeIcon = (ImageView) view.findViewById(R.id.expr_close);
        // Kept in fields so the REQUEST_EXPR result and the send callbacks can reach the open
        // dialog; each call replaces them and exprDialog.
        expNameView = (TextView) view.findViewById(R.id.expr_name);
        codeImage = (ImageView) view.findViewById(R.id.expr_code_image);
        signupTimer = (TextView) view.findViewById(R.id.expr_send);
        exprDialog = new Dialog(getActivity(), R.style.dialog);
        exprDialog.setContentView(view);
        expNameView.setOnClickListener(new ExprChoiceClickListener(this, phoneInput));
        closeIcon.setOnClickListener(new HideKeyboardClickListener(this, phoneInput, exprDialog));
        // Each click emits a Void, which is handed with the dialog's views to CommentSubmitAction.
        RxView.clicks(signupTimer).subscribe(CommentSubmitAction.create(this, phoneInput, errorLayout, phoneTip, errorText, closeIcon, exprDialog));
        // Prefilled with the phone saved under "getThirdBonusPhone", or left empty.
        String saved = PreferenceUtils2.getGoodsString(getActivity(), "getThirdBonusPhone", "");
        phoneInput.setText(saved);
        exprDialog.show();
        // Posted so ShowInputTask runs after show() has attached the dialog.
        phoneInput.post(new ShowInputTask(this, phoneInput));
    }

    public void sendPhoneCode(EditText et, LinearLayout errorLayout, TextView phoneTip, TextView errorText, ImageView closeIcon, Dialog dialog, Void v) {
        phone = et.getText().toString().trim();
        // Checks run in order: an expr must be chosen (toast), then the trimmed phone must have
        // exactly 11 characters, so ten digits show the error row.
        if (TextUtils.isEmpty(exprId)) {
            ToastHelper.showShortToast(getActivity(), getString(R.string.choose_expr_first));
        } else if (phone.length() != 11) {
            errorText.setText(getString(R.string.phone_wrong));
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
            DialogHelper.showLoading(getActivity(), getString(R.string.get_data_ing), false);
            // The check is answered to PhoneVerifyCallback, which is given the views it may
            // update.
            goodsService.getStoreInfo(exprId, phone, "", FLAG_VERIFY,
                    new PhoneVerifyCallback(this, phone, phoneTip, closeIcon, dialog, et, errorText, errorLayout));
        }
    }

    /** 取图片验证码 */
    public void fetchVerifyCode() {
        // The image code arrives in BitmapCallback.
        new LoginApi(getActivity()).fetchAccountInfo(FLAG_VERIFY, new BitmapCallback(this));
    }

    /** 验证通过后发送体验馆地址短信 */
    public void showSendDialog() {
        // Uses exprId and phone from the last sendPhoneCode; onSuccess toasts the answer under
        // FLAG_SEND_EXPR.
        goodsService.getAddressList(exprId, phone, FLAG_SEND_EXPR, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // Any result code counts: only a saved user retries the waiting action, and
            // pendingAction is cleared either way, so a later login does not replay it.
            if (LocalDataStore.getInstance().getSavedUser() != null && FLAG_BUY_NOW.equals(pendingAction)) {
                checkLoginAndBuy();
            } else if (LocalDataStore.getInstance().getSavedUser() != null && FLAG_ADD_CART.equals(pendingAction)) {
                addToCart();
            }
            pendingAction = null;
            return;
        }
        if (requestCode == REQUEST_CART) {
            // Back from the cart page, the count may have changed.
            goodsService.getTotalGoodsNumber(FLAG_CART, this);
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_STYLE) {
            int num = data.getIntExtra("number", 1);
            String id = data.getStringExtra("id");
            String type = data.getStringExtra("type");
            // Another variant or quantity reloads the goods and defers the action to the _peisong
            // answer; the same id and quantity run it now. The same id with quantity going from 1
            // to 3 reloads with 3.
            if (id != null && (!id.equals(goodsId) || num != number)) {
                styleAction = type;
                loadGoods(id, num);
            } else {
                runStyleAction(type);
            }
        } else if (requestCode == REQUEST_AREA) {
            // addsId splits on '+' into pid, cid, did and tid; missing parts are stored as "0", so
            // "11+22" stores 11, 22, 0, 0.
            String[] ids = String.valueOf(data.getStringExtra("addsId")).split("\\+");
            PreferenceUtils2.putGoodsString("goods_pid", ids.length > 0 ? ids[0] : "0", getActivity());
            PreferenceUtils2.putGoodsString("goods_cid", ids.length > 1 ? ids[1] : "0", getActivity());
            PreferenceUtils2.putGoodsString("goods_did", ids.length > 2 ? ids[2] : "0", getActivity());
            PreferenceUtils2.putGoodsString("goods_tid", ids.length > 3 ? ids[3] : "0", getActivity());
            peisong_description.setText(data.getStringExtra("address"));
            // Reloads the same goods with the new area stored.
            loadGoods(goodsId, number);
        } else if (requestCode == REQUEST_EXPR) {
            exprId = data.getStringExtra("exprId");
            // The dialog views exist only once showExprDialog has run.
            if (expNameView != null) {
                expNameView.setText(data.getStringExtra("exprName"));
            }
        }
    }

    /** 规格弹窗的“加入购物车 / 立即购买”：选中的商品与数量（及其配送、库存）到达后再执行 */
    private void runStyleAction(String type) {
        // Cleared first, so a later _peisong answer does not run the same action again; unknown
        // types do nothing.
        styleAction = null;
        if ("addToCar".equals(type)) {
            ((GooddescriptionActivity) getActivity()).addToCart();
        } else if ("yijiangoumai".equals(type)) {
            checkLoginAndBuy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tuangouCountDownTimer != null) {
            // Stops the countdown before ButterKnife.unbind clears the view fields.
            tuangouCountDownTimer.stop();
        }
        if (scrollViewContainer != null) {
            scrollViewContainer.release();
        }
        ButterKnife.unbind(this);
    }

    /** 商品图片 */
    class GoodsPicAdapter extends PagerAdapter {
        /**
         * The adapter keeps its own list of urls, so the pages change only through setUrls.
         */
        private final ArrayList<String> urls = new ArrayList<>();

        void setUrls(List<String> list) {
            urls.clear();
            if (list != null) {
                urls.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, not a copy.
         */
        public ArrayList<String> getImageUrls() {
            return urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so new
            // urls replace the old pictures.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new ViewImageClickListener(GoodsFragment.this));
            helper.loadImageDefault(urls.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

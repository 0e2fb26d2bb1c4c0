/*
 * Shows a product's picture-and-text detail screen with three switchable tabs and a bottom bar for
 * chat, favourites, add-to-cart, store pickup and the cart count. The product data comes in as
 * serialized intent extras and is copied into the inherited goodsInfo, which the purchase checks
 * read. Network work starts through loaders that take a string tag and this activity as callback;
 * each answer returns to onSuccess, which switches on that tag, so every tag constant must stay
 * distinct. Adding to the cart may detour through login, handled in onActivityResult, and then
 * either opens a checkout page or plays a curved fly-to-cart animation. initParams must run before
 * initViews, because the first fragment transaction is opened in the former and committed in the
 * latter.
 */
package com.solnerio.ui.mlldescription;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.rallelin.core.SessionManager;
import com.solnerio.R;
import com.solnerio.apis.mllcollect.bean.JsonBean;
import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.mllcollect.CollectGoodsLoader;
import com.solnerio.contentprovider.mlldescription.GoodsDescriptionLoader;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsImageTextDataBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTypeParamsModuleBean;
import com.solnerio.contentprovider.mlldescription.module.ProvinceInfoBean;
import com.solnerio.contentprovider.verification.VerificationCodeLoader;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.share.ShareHelper;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mlllogin.LoginActivity;
import com.solnerio.ui.mllmessage.ShareMllServiceActivity;
import com.solnerio.utils.DistanceUtil;
import com.solnerio.utils.EventMessage;
import com.solnerio.utils.HttpUtil;
import com.solnerio.utils.MessageToastUtil;
import com.solnerio.utils.PopupUtil;
import com.solnerio.utils.ReportUtil;
import com.solnerio.utils.SharedPrefUtil;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.ConfirmDialog;
import com.solnerio.views.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 图文详情界面
 */
public class ImageTextActivity extends GoodsActivity {

    /**
     * What-code of the delayed message that hands typeParamsBean to the type fragment;
     * ActivityHandler matches it through the literal 16, so the two values must change together.
     */
    private final int MSG_SHOW_EXPR = 16;
    /**
     * flagId of the getExprList request; onSuccess recognises its answer by this string, stores
     * the province list and then builds the address dialog.
     */
    private final String EXPR_FLAG = "expr";
    /**
     * Request code for the LoginActivity launched by addToCart; onActivityResult retries the add
     * only when the result code is 200 and a login bean now exists.
     */
    private final int REQUEST_LOGIN = 666;
    /**
     * flagId of descriptionLoader.addToCart; onSuccess hands the answer's map to
     * handleAddToCartResult.
     */
    private final String ADD_TO_CART_FLAG = "add_to_cart";
    /**
     * Request code that onActivityResult treats like REQUEST_LOGIN: a result of 200 plus an
     * existing login refreshes the cart count and retries the add.
     */
    private final int REQUEST_ADDRESS = 292;
    /**
     * Tag passed to getTwoDimensionCode; those answers go to the separate callback objects given
     * with each call, not to onSuccess.
     */
    private final String TWO_DIM_CODE_FLAG = "getTwoDimensionCode";

    /**
     * Intent extra keys read in initParams; any caller starting this screen must put its beans
     * under these same strings, and DETAIL_INFO_KEY is required because its bean is dereferenced
     * directly.
     */
    public static final String SIMILARITY_BEAN_KEY = "similarityBean";
    public static final String TYPE_PARAMS_KEY = "mGoodsTypeParamsModuleBean";
    public static final String DETAIL_INFO_KEY = "detaileInfoBean";


    /**
     * Tab labels indexed 0 to TAB_COUNT - 1; updateTabColors walks every index, so the array
     * length must equal TAB_COUNT.
     */
    private TextView[] tabViews;
    private static final int TAB_COUNT = 3;
    /**
     * Index of the tab last chosen, written by the tab click handlers and showSimilarityTab.
     */
    private int currentTab = 0;

    private ImageView cursorView;// 游标
    private int cursorWidth;// 游标宽度
    private int cursorMargin;// 游标居中偏移值
    private int cursorOffset = 0;// 游标当前所在的Tab
    private RelativeLayout recommendTab;  //内容页面的推荐tab标签
    RelativeLayout contentLayout;  // 内容页面fragmentLayout,这里用作飞入动画的容器
    private FragmentManager fragmentManager;
    /**
     * Shared transaction: initParams opens one that initViews commits, and each tab switch
     * replaces it with a freshly begun one, because a committed transaction cannot take further
     * operations.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * The three fragments are created lazily on first use and afterwards only hidden or shown, so
     * each keeps its state across tab switches.
     */
    private com.solnerio.ui.mlldescription.fragment.SimilarityFragment similarityFragment;
    private com.solnerio.ui.mlldescription.fragment.TypeFragment typeFragment;
    private com.solnerio.ui.mlldescription.fragment.RecommendFragment recommendFragment;

    /**
     * Text colours read once in initViews and applied by updateTabColors.
     */
    private int selectedColor;
    private int unselectedColor;

    private LinearLayout collectLayout;
    private ImageView collectIcon;
    TextView cartCountView;  // 购物车数量
    private RelativeLayout cartLayout;

    /**
     * Loaders created in initParams; each call passes a tag plus a callback, and this activity
     * receives the tagged answers in onSuccess.
     */
    com.solnerio.contentprovider.mlldescription.GoodsDescriptionLoader descriptionLoader;
    com.solnerio.contentprovider.verification.VerificationCodeLoader verificationLoader;
    private com.solnerio.contentprovider.mllcollect.CollectGoodsLoader collectLoader;

    private static final String VERIFICATION_CODE_TAG = "TAG_GET_VERIFICATION_CODE";

    /**
     * Beans taken from the intent in initParams; onDestroy nulls similarityBean and
     * typeParamsBean.
     */
    private ResponseBean similarityBean;
    private GoodsTypeParamsModuleBean typeParamsBean;
    private GoodsImageTextDataBean detailBean;
    private CommonTitle titleBar;
    private SecurityCodeBean loginBean;

    TextView exprNameView; // 体验馆收货地址
    /**
     * Replaced by the list from the EXPR_FLAG answer; showAddressDialog searches it by city name.
     */
    ArrayList<ProvinceInfoBean> provinceList = new ArrayList<>();
    SimpleDraweeView qrCodeView;  // 体验馆地址的二维码
    /**
     * Assigned each time showAddressDialog runs; the VERIFICATION_CODE_TAG answer writes its
     * bitmap here, so the dialog must be built before that request is made.
     */
    private ImageView captchaImageView; // 体验馆地址验证码图片
    private Button cancelButton;  //取消按钮
    private Button sendFreeButton;  //发送兑换码按钮

    /**
     * Tags for the collect, uncollect, collect-query and cart-count requests; each selects a case
     * in onSuccess.
     */
    private static final String COLLECT_GOODS_TAG = "TAG_GOODS_COLLECTGOODS";
    private static final String UNCOLLECT_GOODS_TAG = "TAG_GOODS_UNCANCLE_COLLECTGOODS";
    private static final String IS_COLLECT_TAG = "TAG_GOODS_ISCOLLECT";
    private static final String CART_NUMBER_TAG = "TAG_GET_GOODS_CAR_NUMBER";

    /**
     * Holds only a weak reference to this activity, so a pending delayed message does not keep a
     * finished screen in memory.
     */
    private ActivityHandler handler;
    private ShareHelper shareHelper;
    /**
     * Share popup currently on screen; each share branch of onClick dismisses it and sets it to
     * null before acting.
     */
    private PopupWindow popupWindow;
    private static final int REQUEST_CART = 9029;

    private int pendingState = 0;
    /**
     * Set true by addToCart and reset to false at the start of every onClick; addToCartChecked and
     * handleAddToCartResult read it to decide on the loading dialog and on going straight to
     * checkout.
     */
    private boolean loginPending = false;  //登录挂起


    /**
     * Set by checkCollected from the query result; cancelCollect sends it, so an uncollect needs a
     * prior successful collect query.
     */
    private String recId;  //收藏商品的id
    String goodsId;
    /**
     * Local favourite state, flipped at once by toggleCollect and corrected by the COLLECT and
     * IS_COLLECT answers.
     */
    private boolean collected = false;
    String addToCartTag, exprId;
    /**
     * Starts at 1, is replaced by detailBean.number in initParams and by each addToCart call, and
     * is resent when a retried add runs after login.
     */
    private int quantity = 1;

    /**
     * Built anew for each flyToCart call from the curve between the button and the cart.
     */
    PathMeasure pathMeasure;  //动画的贝塞尔曲线
    float[] tempPosition = new float[2];

    /**
     * Delivers MSG_SHOW_EXPR on the thread whose looper created it and passes the type parameters
     * to the type fragment if the activity still exists.
     */
    static class ActivityHandler extends Handler {

        final WeakReference<ImageTextActivity> activityRef;

        ActivityHandler(ImageTextActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been collected; the case below checks this before
            // touching its fields.
            ImageTextActivity activity = activityRef.get();
            switch (msg.what) {
                // Same value as MSG_SHOW_EXPR, the only what-code this handler reacts to.
                case 16:
                    // typeFragment is non-null here because tab 1 creates it before it sends the
                    // message.
                    if (activity != null && activity.typeParamsBean != null) {
                        activity.typeFragment.setTypeParams(activity.typeParamsBean);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and sets the animation pair used for this screen's opening
        // transition.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_in);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagetext_description);
        // Binding needs the layout in place, so it follows setContentView.
        ButterKnife.bind(this);
        // Order matters: initParams opens the fragment transaction and reads the intent beans that
        // initViews and initListeners then use.
        initParams();
        initViews();
        initListeners();
        // Broadcasts a FINISH_IMAGEACTIVITY event on the default EventBus once setup is done; any
        // subscriber for that name receives it.
        EventMessage eventMessage = new EventMessage("FINISH_IMAGEACTIVITY",null);
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public void finish() {
        super.finish();
        // A closing transition must be set right after finish() to apply to this exit.
        overridePendingTransition(R.anim.push_left_out, R.anim.push_right_out);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Read once here and reused for every tab colour update.
        selectedColor = getResources().getColor(R.color.red);
        unselectedColor = getResources().getColor(R.color.text_false);

        recommendTab = (RelativeLayout) findViewById(R.id.fragment_recommend_rela);
        // The first tab's fragment is created eagerly and added to the transaction opened in
        // initParams; other fragments appear only when their tabs are clicked.
        recommendFragment = new com.solnerio.ui.mlldescription.fragment.RecommendFragment(mContext);

        fragmentTransaction.add(R.id.id_content, recommendFragment);
        fragmentTransaction.commit();

        //initTitle
        initTitle();
        // 初始化游标
        initCursor();
        // 初始化Tabs
        initTabs();

        contentLayout = (RelativeLayout) findViewById(R.id.rl_main);
        collectLayout = (LinearLayout) findViewById(R.id.collect_good);
        collectIcon = (ImageView) findViewById(R.id.ifcollected);
        cartCountView = (TextView) findViewById(R.id.shopping_count);
        cartLayout = (RelativeLayout) findViewById(R.id.shopping_cart_layout);

        initBottomViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible and hands the intent's detail bean to the
        // first tab's fragment.
        recommendFragment.setImageTextData(detailBean);
    }

    /**
     * 初始化titleBar
     */
    private void initTitle() {
        titleBar = ((CommonTitle) findViewById(R.id.ll_title)).attach(this)
                .setLeftButton((Integer) null, (View.OnClickListener) null)
                .setBgColor(Integer.valueOf(getResources().getColor(R.color.white)))
                .setRightIcon(getResources().getDrawable(R.drawable.share_description), this)
                .setTitleText(getResources().getString(R.string.imagetext_detail));
        // Forces the share icon to a 25dp square, converted to pixels for the current density.
        titleBar.getRightIcon().getLayoutParams().height = ToolUtil.dip2px(mContext, 25);
        titleBar.getRightIcon().getLayoutParams().width = ToolUtil.dip2px(mContext, 25);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initParams() {
        super.initParams();
        // Created before any loader call so that tab clicks can post delayed messages at once.
        handler = new ActivityHandler(this);
        fragmentManager = getSupportFragmentManager();
        // 开启一个Fragment事务
        fragmentTransaction = fragmentManager.beginTransaction();

        descriptionLoader = new GoodsDescriptionLoader(mContext);
        verificationLoader = new VerificationCodeLoader(mContext);
        collectLoader = new com.solnerio.contentprovider.mllcollect.CollectGoodsLoader();

        // The three beans are deserialized from the intent; a missing extra yields null, which is
        // tolerated for the first two but not for detailBean.
        similarityBean = (ResponseBean) getIntent().getSerializableExtra(SIMILARITY_BEAN_KEY);
        typeParamsBean = (GoodsTypeParamsModuleBean) getIntent().getSerializableExtra(TYPE_PARAMS_KEY);
        detailBean = (GoodsImageTextDataBean) getIntent().getSerializableExtra(DETAIL_INFO_KEY);

        // goodsInfo is the inherited product state read by validateGoods, onClick and
        // handleAddToCartResult.
        goodsInfo = convertToDetailBean(detailBean);

        // Dereferences detailBean, so the intent must carry it under DETAIL_INFO_KEY.
        goodsId = detailBean.id;
        quantity = detailBean.number;
        loginBean = com.solnerio.account.LoginManager.getInstance().getLoginBean();
        // The cart badge is requested at startup; onSuccess fills it through the CART_NUMBER_TAG
        // case.
        descriptionLoader.getCartNumber(CART_NUMBER_TAG, this);
        if (loginBean != null) {
            // Queries the favourite state with the user id when logged in, or with null otherwise;
            // the answer sets collected and recId.
            collectLoader.queryCollect(goodsId, loginBean.user_id, IS_COLLECT_TAG, this);
        } else {
            collectLoader.queryCollect(goodsId, null, IS_COLLECT_TAG, this);
        }
        shareHelper = new ShareHelper();
        shareHelper.init();
    }

    /**
     * Copies thirteen fields (id, number, flags, url and name) from the picture-text bean into a
     * new detail bean; every other field of the result keeps its default value.
     */
    public GoodsDetaileInfoBean convertToDetailBean(GoodsImageTextDataBean imageTextData) {
        GoodsDetaileInfoBean detaileInfoBean = new GoodsDetaileInfoBean();
        detaileInfoBean.id = imageTextData.id;
        detaileInfoBean.number = imageTextData.number;
        detaileInfoBean.exprButtonDesc = imageTextData.exprButtonDesc;
        detaileInfoBean.zhuangong = imageTextData.zhuangong;
        detaileInfoBean.tuangou = imageTextData.tuangou;
        detaileInfoBean.toCart = imageTextData.toCart;
        detaileInfoBean.isCanBuy = imageTextData.isCanBuy;
        detaileInfoBean.dingzhi = imageTextData.dingzhi;
        detaileInfoBean.xiajia = imageTextData.xiajia;
        detaileInfoBean.wuhuo = imageTextData.wuhuo;
        detaileInfoBean.alimit = imageTextData.alimit;
        detaileInfoBean.url = imageTextData.url;
        detaileInfoBean.name = imageTextData.name;
        return detaileInfoBean;
    }

    /**
     * 监听器
     */
    @Override
    protected void initListeners() {
        // The parent's listeners are set first; this class then adds the bottom-bar buttons, all
        // routed to onClick.
        super.initListeners();

        findViewById(R.id.chat_layout).setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        // getAddress and add_to_shop_cart are inherited from GoodsActivity.
        getAddress.setOnClickListener(this);
        add_to_shop_cart.setOnClickListener(this);
        findViewById(R.id.shopping_cart_layout).setOnClickListener(this);
    }

    /**
     * 显示相似推荐的Tab界面
     */
    private void showSimilarityTab() {
        // Without a connection the tab does not change and a toast is shown instead.
        if (NetWorkUtils.isConnected(mContext)) {
            // A new transaction is needed because the previous one was already committed.
            fragmentTransaction = fragmentManager.beginTransaction();
            hideFragments(fragmentTransaction);
            currentTab = 2;
            moveCursor(2);
            updateTabColors(2);
            // First visit creates the fragment with the similarity bean from the intent; later
            // visits show the existing one.
            if (similarityFragment == null) {
                similarityFragment = new com.solnerio.ui.mlldescription.fragment.SimilarityFragment(similarityBean);
                fragmentTransaction.add(R.id.id_content, similarityFragment);
            } else {
                fragmentTransaction.show(similarityFragment);
            }
            fragmentTransaction.commit(); // 提交事务
        } else {
            MessageToastUtil.show(this, getString(R.string.no_net));
        }
    }

    /**
     * 隐藏FragmentTransaction中的Fragment
     *
     * @param fragmentTransaction
     */
    @SuppressLint("NewApi")
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Fragments not created yet are null and simply skipped.
        if (recommendFragment != null) {
            fragmentTransaction.hide(recommendFragment);
        }
        if (typeFragment != null) {
            fragmentTransaction.hide(typeFragment);
        }
        if (similarityFragment != null) {
            fragmentTransaction.hide(similarityFragment);
        }
    }

    /**
     * 移动游标
     *
     * @param i 目标位置
     */
    private void moveCursor(int i) {
        // Each tab is one third of the screen, so a step is cursorWidth plus both side margins;
        // with a 1080px screen and a 120px cursor, margin is 120, a step is 360, and moving from
        // tab 0 to tab 2 animates 0 to 720.
        Animation animation = new TranslateAnimation(cursorOffset * (cursorWidth + cursorMargin * 2), i
                * (cursorWidth + cursorMargin * 2), 0, 0);
        // Updated after building the animation so that its start position uses the previous index.
        cursorOffset = i;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        // The move lasts 300 ms.
        animation.setDuration(300);
        cursorView.startAnimation(animation);
    }

    /**
     * 初始化游标
     */
    private void initCursor() {
        cursorView = (ImageView) findViewById(R.id.cursor);
        // The cursor width is the decoded pixel width of the selected-tab background bitmap.
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.tab_selected_bg).getWidth();
        // Centres the cursor inside one third of the screen width: half of the leftover space goes
        // on each side.
        cursorMargin = (ToolUtil.getDisplayWidth(this) / 3 - cursorWidth) / 2;

        Matrix matrix = new Matrix();
        // Shifts the cursor image right by the margin so it starts centred under tab 0.
        matrix.postTranslate(cursorMargin, 0);
        cursorView.setImageMatrix(matrix);// 设置图片动画初始偏移量
    }

    /**
     * 初始化Tabs
     */
    private void initTabs() {
        tabViews = new TextView[TAB_COUNT];
        tabViews[0] = (TextView) findViewById(R.id.fragment_tuwen_1);
        tabViews[1] = (TextView) findViewById(R.id.fragment_type_2);
        tabViews[2] = (TextView) findViewById(R.id.fragment_recommend_3);
        // Tab 0 starts highlighted to match the fragment added in initViews.
        updateTabColors(0);
        tabViews[0].setOnClickListener(new TabClickListener(0));
        tabViews[1].setOnClickListener(new TabClickListener(1));
        // The third tab's click goes to the recommendTab layout rather than to its text view; the
        // text view is still coloured by updateTabColors.
        recommendTab.setOnClickListener(new TabClickListener(2));
    }

    /**
     * 更新Tab文本颜色
     *
     * @param index 目标位置
     */
    private void updateTabColors(int index) {
        // The chosen index gets selectedColor and all others unselectedColor; an index outside 0
        // to 2 leaves every tab unselected.
        for (int i = 0; i < TAB_COUNT; i++) {
            if (i == index) {
                tabViews[i].setTextColor(selectedColor);
            } else {
                tabViews[i].setTextColor(unselectedColor);
            }
        }
    }

    /**
     * TabClickListener
     */
    private class TabClickListener implements View.OnClickListener {
        /**
         * Tab position this listener switches to, fixed at construction.
         */
        private int tabIndex = 0;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {

            // Every click begins a fresh transaction and hides all existing fragments before
            // showing or adding the target one.
            fragmentTransaction = fragmentManager.beginTransaction();
            hideFragments(fragmentTransaction);
            switch (tabIndex) {
                case 0:
                    // 点击Tab1
                    currentTab = 0;
                    moveCursor(0);
                    // Re-creates the first fragment only if it is null; otherwise the existing
                    // instance is shown again.
                    if (recommendFragment == null) {
                        recommendFragment = new com.solnerio.ui.mlldescription.fragment.RecommendFragment(mContext);
                        fragmentTransaction.add(R.id.id_content, recommendFragment);
                    } else {
                        fragmentTransaction.show(recommendFragment);
                    }
                    fragmentTransaction.commit();
                    updateTabColors(0);
                    break;
                case 1:
                    currentTab = 0;
                    moveCursor(1);
                    // The type fragment is created on first click and reused afterwards.
                    if (typeFragment == null) {
                        typeFragment = new com.solnerio.ui.mlldescription.fragment.TypeFragment(mContext);
                        fragmentTransaction.add(R.id.id_content, typeFragment);
                    } else {
                        fragmentTransaction.show(typeFragment);
                    }
                    fragmentTransaction.commit();

                    // commit() runs the transaction asynchronously, so the parameters are
                    // delivered 500 ms later through the handler instead of straight away, when
                    // the newly added fragment may not be attached yet.
                    if (typeParamsBean != null) {
                        Message msg = new Message();
                        msg.obj = typeParamsBean;
                        msg.what = MSG_SHOW_EXPR;
                        handler.sendMessageDelayed(msg, 500);
                    }
                    updateTabColors(1);
                    break;
                case 2:
                    // 切换推荐Tab
                    showSimilarityTab();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops references to the intent data and lists before the parent's teardown.
        similarityBean = null;
        typeParamsBean = null;
        provinceList = null;
        loginBean = null;
        goodsInfo = null;
        // Any exception from the call below is caught and ignored so super.onDestroy still runs.
        try {
            com.bumptech.glide.m.b(mContext).k();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Login-guarded add: after the goods pass validateGoods, a logged-out user is sent to
     * LoginActivity and the add resumes in onActivityResult; a logged-in user goes straight to
     * addToCartChecked.
     */
    public void addToCart(String goodsId, int quantity) {
        this.quantity = quantity;
        if (validateGoods()) {
            // Marks the add as coming from this guarded path; it stays true across the login round
            // trip because no click happens in between.
            loginPending = true;
            if (com.solnerio.account.LoginManager.getInstance().getLoginBean() == null) {  //未登录
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivityForResult(intent, REQUEST_LOGIN);
            } else {
                addToCartChecked(goodsId, quantity);
            }
        }
    }

    /**
     * Validates again, since it is also called directly from onClick and onActivityResult, then
     * sends the add request whose answer returns under ADD_TO_CART_FLAG.
     */
    private void addToCartChecked(String goodsId, int quantity) {
        if (validateGoods()) {
            // A blocking loading dialog appears only for custom or renovation-style goods reached
            // through addToCart; the ADD_TO_CART_FLAG answer dismisses it.
            if ((goodsInfo.zhuangong || goodsInfo.dingzhi) && loginPending) {
                LoadingDialog.showLoading(this, "", false);  //加载对话框
            }
            descriptionLoader.addToCart(goodsId, quantity, ADD_TO_CART_FLAG, this);
        }
    }

    /**
     * 检测商品是否可以购买
     */
    private boolean validateGoods() {
        // Checks run in a fixed order (off-shelf, isCanBuy equal to "1", toCart false) and the
        // first failure shows its message and returns false; a null goodsInfo returns false with
        // no message.
        boolean flag = false;
        if (goodsInfo != null) {
            if (goodsInfo.xiajia) {
                LoadingDialog.showMessage(this, "该商品已下架,请选择其他商品", 2000, null);
            } else {
                if ("1".equals(goodsInfo.isCanBuy)) {
                    LoadingDialog.showMessage(this, "该商品暂不支持购买", 2000, null);
                } else {
                    if (!goodsInfo.toCart) {
                        LoadingDialog.showMessage(this, "商品在该区域不支持购买,\n请选择其他区域。", 2000, null);
                    } else {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // Cleared on every click so that only addToCart can mark an add as login-guarded.
        loginPending = false;
        int i = v.getId();
        if (i == R.id.collect_good) {    //点击收藏
            toggleCollect();
        } else if (i == R.id.chat_layout) {       // 联系客服
            if (NetWorkUtils.isConnected(mContext)) {
                loginBean = com.solnerio.account.LoginManager.getInstance().getLoginBean();
                // Logged in and not anonymous opens chat; anonymous and logged out shows the login
                // prompt; any other mix shows the connection-failed toast.
                if (SessionManager.getInstance().isAnonymous() || loginBean == null) {
                    if (SessionManager.getInstance().isAnonymous() && loginBean == null) {
                        new ConfirmDialog(this)
                                .builder()
                                .setMessage("此次会话为临时会话，如需查看聊天记录请提前登录！")
                                .setNegativeButton("我知道了", new DismissDialogListener(this))
                                .setPositiveButton("立即登录", new LoginRedirectListener(this))
                                .show();
                    } else {
                        MessageToastUtil.show(this, getResources().getString(R.string.service_connect_failed));
                    }
                } else {
                    // Chat opens only once goodsInfo is present and passes the goods id with a
                    // single_chat type.
                    if (goodsInfo != null) {
                        MobclickAgent.onEvent(this, "gdetailchat");
                        Intent intent = new Intent(mContext, ShareMllServiceActivity.class);
                        intent.putExtra("goodId", goodsId);
                        intent.putExtra("type", "single_chat");
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "数据获取中,稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MessageToastUtil.show(this, getString(R.string.xq_no_net));
            }
        }  else if (i == R.id.add_to_shop_cart) {       // 加入购物车
            // Group-buy goods open their web page; custom goods take the login-guarded path; all
            // other goods are added without a login check, and a needLogin answer is then handled
            // in handleAddToCartResult.
            if (goodsInfo != null) {
                if (goodsInfo.tuangou) {
                    // goodsId fills the %s in the page address.
                    String url = String.format("http://m.shop.example/tuangou/info-%s.html", goodsId);
                    openWebPage(url);
                } else {
                    if (goodsInfo.dingzhi) {
                        addToCart(goodsId, quantity);
                    } else {
                        addToCartChecked(goodsId, quantity);
                    }
                }
            }
        } else if (i == R.id.get_address) {     //获取地址

            // Goods that are not renovation-style fetch the store list, with a cancelable loading
            // dialog; renovation-style goods, or a null goodsInfo, fall through to addToCart.
            if (goodsInfo != null && !goodsInfo.zhuangong) {
                LoadingDialog.showLoading(this, "获取中", true);
                descriptionLoader.getExprList(EXPR_FLAG, this);
            } else {
                addToCart(goodsId, quantity);
            }
        } else if (i == R.id.shopping_cart_layout) {
            //商品购物车
            if (NetWorkUtils.isConnected(mContext)) {
                // Opened for a result so that returning from the cart page refreshes the badge
                // under REQUEST_CART.
                openWebPageForResult("http://m.shop.example/flow/?step=cart", REQUEST_CART);
            } else {
                MessageToastUtil.show(this, getString(R.string.no_net));
            }
        } else if (i == R.id.share_wx_circle) {       // 微信朋友圈
            // Each share target dismisses the popup first, then shares only when online.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            if (NetWorkUtils.isConnected(mContext)) {
                MobclickAgent.onEvent(this, "sharecircle");
                String www = "http://m.shop.example/";
                // Removing the base's trailing slash lets a detailBean.url that starts with '/'
                // join cleanly: a base ending in "/" plus "/g.html" gives a single "/g.html".
                String subString = www.substring(0, www.length() - 1);
                String comString = subString + detailBean.url;
                // Shares the site title, product name, joined page address and product image
                // through ShareHelper.
                shareHelper.shareToWxCircle("示例商城", detailBean.name, comString, detailBean.appImg, this);
            } else {
                MessageToastUtil.show(this, getString(R.string.xq_no_net));
            }
        } else if (i == R.id.share_wx) {       // 微信
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            if (NetWorkUtils.isConnected(mContext)) {
                MobclickAgent.onEvent(this, "sharewx");
                String www = "http://m.shop.example/";
                String subString = www.substring(0, www.length() - 1);
                String comString = subString + detailBean.url;
                shareHelper.shareToWx("示例商城", detailBean.name, comString, detailBean.appImg, this);
            } else {
                MessageToastUtil.show(this, getString(R.string.xq_no_net));
            }
        } else if (i == R.id.share_qq) {       // QQ
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            if (NetWorkUtils.isConnected(mContext)) {
                MobclickAgent.onEvent(this, "shareqq");
                String www = "http://m.shop.example/";
                String subString = www.substring(0, www.length() - 1);
                String comString = subString + detailBean.url;
                shareHelper.shareToQQ("示例商城", detailBean.name, comString, detailBean.appImg, this);
            } else {
                MessageToastUtil.show(this, getString(R.string.xq_no_net));
            }
        } else if (i == R.id.cancle_popview) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } else if (i == R.id.share_qzone) {       // QQ空间
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            if (NetWorkUtils.isConnected(mContext)) {
                MobclickAgent.onEvent(this, "shareqq");
                String www = "http://m.shop.example/";
                String subString = www.substring(0, www.length() - 1);
                String comString = subString + detailBean.url;
                shareHelper.shareToQzone("示例商城", detailBean.name, comString, detailBean.appImg, this);
            } else {
                MessageToastUtil.show(this, getString(R.string.xq_no_net));
            }
        } else if (i == R.id.share_sina) {       //新浪
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            if (NetWorkUtils.isConnected(mContext)) {
                MobclickAgent.onEvent(this, "shareqq");
                String www = "http://m.shop.example/";
                String subString = www.substring(0, www.length() - 1);
                String comString = subString + detailBean.url;
                // Sina gets one composed text with the name, the page address plus a
                // from=Androidappshare query and a download link, along with the product image.
                shareHelper.shareToSina("推荐一个示例商城的商品给你:" + detailBean.name + ",点击查看：" +
                        comString + "?from=Androidappshare,下载示例商城APP查看更多商品:http://m.shop.example/special/m_downloadmz.html", getAppImageUrl(), this);
            } else {
                MessageToastUtil.show(this, getString(R.string.xq_no_net));
            }
        } else if (i == R.id.share_past) {       //复制
            // The copied address carries the same from=Androidappshare query used for Sina.
            ClipboardManager systemService = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String www = "http://m.shop.example/";
            String subString = www.substring(0, www.length() - 1);
            String comString = subString + detailBean.url;
            ClipData clip = ClipData.newPlainText("URI", comString + "?from=Androidappshare");
            systemService.setPrimaryClip(clip);
            MessageToastUtil.show(this, "已复制");
        } else if (i == R.id.rl_title_right) {      // 分享
            if (NetWorkUtils.isConnected(mContext)) {
                if (goodsInfo != null) {
                    // The popup is built with this activity passed in; its share ids are handled
                    // by the branches above in this same method.
                    popupWindow = PopupUtil.createSharePopup(this, this);
                    popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    MessageToastUtil.show(this, getString(R.string.get_data_ing));
                }
            } else {
                MessageToastUtil.show(this, getString(R.string.xq_no_net));
            }
        }
    }

    /**
     * Returns the product image address from detailBean, which can be null.
     */
    private String getAppImageUrl() {
        return detailBean.appImg;
    }

    /**
     * A null or empty url does nothing; otherwise the page opens in WebActivity together with the
     * current goods id.
     */
    public void openWebPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("urlKey", url);
            intent.putExtra("goodsId", goodsId);
            startActivity(intent);
        }
    }

    /**
     * Same as openWebPage, but started for a result under the given request code.
     */
    public void openWebPageForResult(String url, int requestCode) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("urlKey", url);
            intent.putExtra("goodsId", goodsId);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Updates the icon and flag at once, then sends the request; the server answer arrives under
     * COLLECT_GOODS_TAG or UNCOLLECT_GOODS_TAG.
     */
    private void toggleCollect() {
        if (!collected) {   //未收藏
            LoadingDialog.showMessage(this, "收藏成功", 500, null);
            collected = true;
            collectIcon.setImageResource(R.drawable.collection_clicked);
            collectLoader.collect(goodsId, COLLECT_GOODS_TAG, this);
        } else {
            collected = false;
            LoadingDialog.showMessage(this, "取消收藏", 500, null);
            collectIcon.setImageResource(R.drawable.collection);
            // Cancelling sends recId, which was filled by a previous collect query.
            collectLoader.cancelCollect(recId, UNCOLLECT_GOODS_TAG, this);
        }
    }


    @Override
    public void onSuccess(ResponseBean bean) {
        // Routes each answer by the tag given when its request was made; unknown tags fall through
        // untouched.
        switch (bean.flagId) {
            case EXPR_FLAG:   //获取体验馆信息
                LoadingDialog.dismissLoading();
                if (bean.data != null) {
                    provinceList = (ArrayList<ProvinceInfoBean>) bean.data;
                    // Any exception thrown while building the dialog is caught here, so the
                    // callback returns without a dialog.
                    try {
                        showAddressDialog();
                    } catch (Exception e) {
                    }
                } else {
                    MessageToastUtil.show(this, "数据获取失败，请稍后再试!");
                }
                break;
            case VERIFICATION_CODE_TAG:  //获取图片验证码
                Bitmap bitmap = (Bitmap) bean.data;
                captchaImageView.setImageBitmap(bitmap);
                break;

            case CART_NUMBER_TAG:    // 获取购物车数量
                Integer number = (Integer) bean.data;
                // A null or non-positive count hides the badge but keeps its layout space
                // (INVISIBLE rather than GONE).
                if (number != null && number > 0) {
                    cartCountView.setText(formatCartCount(number));
                    cartCountView.setVisibility(View.VISIBLE);
                } else {
                    cartCountView.setVisibility(View.INVISIBLE);
                }
                break;
            case COLLECT_GOODS_TAG:    // 加入收藏
                MessageBean mBean = (MessageBean) bean.data;
                // "0" means added and "3" means already present; both mark the goods as collected,
                // and any other code changes nothing.
                switch (mBean.error) {
                    case "0":
                        collected = true;
                        collectIcon.setImageResource(R.drawable.collection_clicked);
                        EventMessage message = new EventMessage("COLLECT", true);
                        EventBus.getDefault().post(message);
                        // Re-queries the favourite state so checkCollected fills recId, which a
                        // later cancel needs.
                        SecurityCodeBean loginBean = com.solnerio.account.LoginManager.getInstance().getLoginBean();
                        if (loginBean != null) {
                            collectLoader.queryCollect(goodsId, loginBean.user_id, IS_COLLECT_TAG, this);
                        } else {
                            collectLoader.queryCollect(goodsId, null, IS_COLLECT_TAG, this);
                        }
                        break;
                    case "3":
                        ReportUtil.report("exist", "该商品已经存在于您的收藏夹中。");
                        collected = true;
                        collectIcon.setImageResource(R.drawable.collection_clicked);
                        break;

                }
                break;

            case UNCOLLECT_GOODS_TAG:
                MessageBean cBean = (MessageBean) bean.data;
                // On success the change is announced on EventBus as COLLECT false; on failure the
                // server's msg is toasted.
                if (cBean.error.equals("0")) {
                    // 在已打开的个人中心更新数据
                    EventMessage message = new EventMessage("COLLECT", false);
                    EventBus.getDefault().post(message);
                } else {
                    Toast.makeText(getApplicationContext(), cBean.msg, Toast.LENGTH_LONG).show();
                }
                break;

            case IS_COLLECT_TAG:

                // checkCollected also stores recId when it finds a match.
                if (checkCollected((List<JsonBean.MyJson>) bean.data)) {
                    collected = true;
                    collectIcon.setImageResource(R.drawable.collection_clicked);
                } else {
                    collected = false;
                    collectIcon.setImageResource(R.drawable.collection);
                }
                break;

            case ADD_TO_CART_FLAG:
                // Dismisses the loading dialog that addToCartChecked may have shown for guarded
                // adds.
                LoadingDialog.dismissLoading();
                if (bean.data != null) {
                    Map map = (Map) bean.data;
                    handleAddToCartResult(map);
                }
                break;
        }
    }

    /**
     * error 0 means the add went through: partial-purchase blocks are reported first, then custom
     * goods, and renovation-style goods on the guarded path, go to checkout, while all others fly
     * into the cart; error 1 with needLogin 1 prompts for login; any other error shows the server
     * msg for 500 ms.
     */
    private void handleAddToCartResult(Map map) {
        if (goodsInfo != null) {
            int error = (int) map.get("error");
            if (error == 0) {
                Map cannotBuyInfo = (Map) map.get("cannotBuyInfo");
                // isPart 1 means some goods cannot be bought; the detail list gives a reason per
                // item.
                if (cannotBuyInfo != null && (int) cannotBuyInfo.get("isPart") == 1) {
                    List<Map> detailInfo = (List<Map>) cannotBuyInfo.get("detail");
                    // The first item with reason 1, 0 or 3 shows its message and ends the method;
                    // items with other reasons are passed over.
                    for (Map item : detailInfo) {
                        int reason = (int) item.get("reason");
                        if (reason == 1) {
                            LoadingDialog.showMessage(this, "该商品库存不足，请选择其他商品", 1000, null);
                            return;
                        } else if (reason == 0 || reason == 3) {
                            // For reasons 0 and 3, buyType 0 means off-shelf and 1 means sold out;
                            // other buyType values return without a message.
                            int buyType = (int) cannotBuyInfo.get("buyType");
                            if (buyType == 0) {
                                LoadingDialog.showMessage(this, "该商品已下架，请选择其他商品", 1000, null);
                            } else if (buyType == 1) {
                                LoadingDialog.showMessage(this, "该商品已售罄，请选择其他商品", 1000, null);
                            }
                            return;
                        }
                    }
                }
                if (goodsInfo.dingzhi) {   //定制
                    Map recList = (Map) map.get("recGoods");
                    if (recList != null) {
                        try {
                            // recGoods maps goods id to cart record id, so for goods id "12"
                            // mapped to 345 the record 345 is checked and its checkout page
                            // opened; a missing key or wrong type lands in the catch.
                            int cartRecId = (int) recList.get(goodsId);
                            RequestParams requestParams = new RequestParams();
                            requestParams.put("rec_id", cartRecId);
                            // The check request and the checkout page start together; the page
                            // does not wait for the check's answer.
                            HttpUtil.request("http://m.shop.example/core_api/PushMem/apicheckCartGoods/", requestParams, new CartCheckCallback(this));
                            String payPage = "http://m.shop.example/flow/?step=pre_checkout&is_online=1&rec_id=" + cartRecId;
                            openWebPage(payPage);
                        } catch (Exception e) {
                            LoadingDialog.showMessage(this, "加入购物车数据异常,请重试", 1000, null);
                        }
                    }
                } else if (goodsInfo.zhuangong) {
                    // Renovation-style goods go straight to checkout only on the login-guarded
                    // path; a plain click animates into the cart instead.
                    if (loginPending) {
                        Map recList = (Map) map.get("recGoods");
                        if (recList != null) {
                            try {
                                int cartRecId = (int) recList.get(goodsId);
                                RequestParams requestParams = new RequestParams();
                                requestParams.put("rec_id", cartRecId);
                                HttpUtil.request("http://m.shop.example/core_api/PushMem/apicheckCartGoods/", requestParams, new CartCheckCallbackWithRecId(this));
                                String payPage = "http://m.shop.example/flow/?step=pre_checkout&is_online=1&rec_id=" + cartRecId;
                                openWebPage(payPage);
                            } catch (Exception e) {
                                LoadingDialog.showMessage(this, "加入购物车数据异常,请重试", 1000, null);
                            }
                        }
                    } else {
                        flyToCart(map);
                    }
                } else {
                    flyToCart(map);
                }
            } else if (error == 1) { //需要登录才能操作
                // needLogin may be absent, so it is read as Integer and null-checked before
                // comparing.
                Integer needLogin = (Integer) map.get("needLogin");
                if (needLogin != null && needLogin == 1) {
                    LoadingDialog.showMessage(this, "登录后，才能添加更\r\n多商品到购物车喔~", 2000, new LoginPromptCallback(this));
                }
            } else {
                LoadingDialog.showMessage(this, String.valueOf(map.get("msg")), 500, null);
            }
        }
    }

    /**
     * Animates a round 100 by 100 pixel copy of the product image from the add button to the cart
     * icon along a quadratic curve; nothing happens when the product has no image address.
     */
    private void flyToCart(Map map) {
        //1.添加一个小圆点
        final SimpleDraweeView goView = new SimpleDraweeView(this);
        if (detailBean.appImg != null) {
            FrescoManager.setImageUri(goView, detailBean.appImg);
            goView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 100);//圆点的大小
            contentLayout.addView(goView, layoutParams);
            //2.获取父布局的坐标
            int[] startLocation = new int[2];
            // All three positions are window coordinates; subtracting the container's position
            // makes them relative to contentLayout, where the dot is added.
            contentLayout.getLocationInWindow(startLocation);
            int[] buttonLocation = new int[2];
            add_to_shop_cart.getLocationInWindow(buttonLocation); //得到按钮在当前界面的XY
            int[] cartLocation = new int[2];
            cartLayout.getLocationInWindow(cartLocation);

            //3.获取购物车和按钮相对父布局的位置
            float x2 = cartLocation[0] - startLocation[0] + cartLayout.getWidth() / 5;
            float y2 = cartLocation[1] - startLocation[1];
            float x1 = buttonLocation[0] - startLocation[0] + add_to_shop_cart.getWidth() / 2;
            float y1 = buttonLocation[1] - startLocation[1];
            Path path = new Path();
            //设置起点
            path.moveTo(x1, y1);
            // 二阶贝塞尔曲线, 控制点位于终点上方
            path.quadTo(x2, y2 - 200, x2, y2);
            pathMeasure = new PathMeasure(path, false);
            //开始执行属性动画
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new FlyPathUpdateListener(this, goView));
            valueAnimator.start();
            // The end listener receives the add-to-cart map and the dot view.
            valueAnimator.addListener(new FlyAnimationEndListener(this, map, goView));
        }
    }

    /**
     * Counts above 99 become "99+", 1 to 99 become their digits, and zero or negative counts give
     * an empty string.
     */
    public String formatCartCount(int count) {
        String result = "";
        if (count > 99) {
            result = "99+";
        } else if (count > 0 && count <= 99) {
            result = count + "";
        }
        return result;
    }

    /**
     * Returns true for the first entry marked is_collect "1" whose goods_id equals this goods id
     * and stores its rec_id; a null or empty list returns false and leaves recId unchanged.
     */
    private boolean checkCollected(List<JsonBean.MyJson> targets) {
        if (targets != null && targets.size() > 0) {
            for (JsonBean.MyJson myJson : targets) {
                if (TextUtils.equals("1", myJson.is_collect)
                        && TextUtils.equals(goodsId, myJson.goods_id)) {
                    recId = myJson.rec_id;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onError(ResponseBean bean) {
        super.onError(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK carries the chosen store's name and id; the name is shown
        // and the store's QR code is requested.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String exprName = data.getStringExtra("exprName");
            exprNameView.setText(exprName);
            exprId = data.getStringExtra("exprId");
            descriptionLoader.getTwoDimensionCode(exprId, TWO_DIM_CODE_FLAG, new TwoDimCodeCallback(this));
        } else if (requestCode == REQUEST_ADDRESS && resultCode == 200) {
            if (com.solnerio.account.LoginManager.getInstance().getLoginBean() != null) {
                descriptionLoader.getCartNumber(CART_NUMBER_TAG, this);
                addToCartChecked(goodsId, quantity);
            }
        } else if (requestCode == REQUEST_LOGIN && resultCode == 200) {
            if (com.solnerio.account.LoginManager.getInstance().getLoginBean() != null) {
                descriptionLoader.getCartNumber(CART_NUMBER_TAG, this);
                addToCartChecked(goodsId, quantity);
            }
        } else if (requestCode == REQUEST_CART) {
            descriptionLoader.getCartNumber(CART_NUMBER_TAG, this);
        } else {
            // All other results go to the Umeng share SDK so share callbacks complete.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }


    // 体验馆地址
    private void showAddressDialog() {
        // Builds the non-cancelable store pickup dialog, fills the phone field, requests a
        // captcha, and picks a store and its QR code from provinceList based on location and the
        // stored city.
        final View view = getLayoutInflater().inflate(R.layout.getaddress_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        // The custom view is set after show() so it replaces the content the AlertDialog installs
        // when shown.
        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ToolUtil.dip2px(this, 290), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.AnimDialog);
        // Clearing this flag lets the soft keyboard open for the edit fields in the dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView changePlaceView = (TextView) view.findViewById(R.id.change_place);
        qrCodeView = (SimpleDraweeView) view.findViewById(R.id.erweima);
        captchaImageView = (ImageView) view.findViewById(R.id.getcode_image);
        ImageView closeView = (ImageView) view.findViewById(R.id.close_address_dialog);
        cancelButton = (Button) view.findViewById(R.id.cancle);
        sendFreeButton = (Button) view.findViewById(R.id.send_free);
        ClearEditText phonEditText = (ClearEditText) view.findViewById(R.id.phon_id);
        ClearEditText captchaEditText = (ClearEditText) view.findViewById(R.id.captcha_id);

        // The login's mobile number takes priority; only when logged out is the stored bonus phone
        // used, if not empty.
        String bonusPhoneNum = SharedPrefUtil.getString(this, "getThirdBonusPhone", "");
        if (com.solnerio.account.LoginManager.getInstance().getLoginBean() != null) {
            if (com.solnerio.account.LoginManager.getInstance().getLoginBean().mobile_phone != null) {
                phonEditText.setText(com.solnerio.account.LoginManager.getInstance().getLoginBean().mobile_phone);
            }
        } else if (!TextUtils.isEmpty(bonusPhoneNum)) {
            phonEditText.setText(bonusPhoneNum);
        }


        // captchaImageView is already assigned above, so the VERIFICATION_CODE_TAG answer has a
        // view to draw into.
        verificationLoader.getVerificationCode(VERIFICATION_CODE_TAG, this);

        // Cancel, close, send and QR long-press listeners each get this activity, and the first
        // three also get the dialog.
        cancelButton.setOnClickListener(new CancelDialogListener(this, dialog));
        closeView.setOnClickListener(new CloseDialogListener(this, dialog));

        sendFreeButton.setOnClickListener(new SendFreeCodeListener(this, phonEditText, captchaEditText, dialog));

        qrCodeView.setOnLongClickListener(new QrCodeLongClickListener(this));
        // Assigned before the branches below write the chosen store name into it.
        exprNameView = (TextView) view.findViewById(R.id.home_name);
        // The dialog preselects a store when the location city is known or the stored cityName is
        // not "全国"; otherwise it shows a placeholder.
        if ((UILApplication.location != null && UILApplication.location.getCity() != null)
                || !PreferenceUtils.getStringData(mContext, "cityName", null).equals("全国")) {
            // Within the outer branch, this test is true when the location city is known; without
            // one, the else part uses the stored city alone.
            if ((UILApplication.location != null && UILApplication.location.getCity() != null)
                    || PreferenceUtils.getStringData(mContext, "cityName", null).equals("全国")) {
                String currentCity = UILApplication.location.getCity();
                String defaultCity = PreferenceUtils.getStringData(mContext, "cityName", null);
                List<Double> distance = new ArrayList<>();
                List<Double> distanceTwo = new ArrayList<>();
                List<ProvinceInfoBean.City.ExprItemBean> exprItemBeanList = new ArrayList<>();
                // When the located city matches the stored city, the nearest store there is
                // chosen; otherwise a random store in the stored city is used.
                if (currentCity.equals(defaultCity)) {
                    // 筛除最近的加入
                    outer:
                    for (ProvinceInfoBean provinceInfoBean : provinceList) {
                        for (ProvinceInfoBean.City detailBean : provinceInfoBean.itemBeanList) {
                            if (detailBean.cityName.equals(currentCity)) {
                                ArrayList<ProvinceInfoBean.City.ExprItemBean> detailForCurrentCityList = new ArrayList<>();
                                List<ProvinceInfoBean.City.ExprItemBean> exprsList = detailBean.itemBeanList;
                                for (int i = 0; i < exprsList.size(); i++) {
                                    ProvinceInfoBean.City.ExprItemBean data = exprsList.get(i);
                                    // exprPos is "longitude,latitude", so "116.40,39.90" gives
                                    // latitude 39.90 and longitude 116.40.
                                    double latitude = Double.valueOf(data.exprPos.split(",")[1]);//纬度
                                    double longitude = Double.valueOf(data.exprPos.split(",")[0]);//经度
                                    LatLng point = new LatLng(latitude, longitude);
                                    double distance1 = DistanceUtil.getDistance(point);  //和当前位置比较
                                    distance.add(distance1);  //将距离存入集合
                                    distanceTwo.add(distance1);  //将距离存入集合
                                    exprItemBeanList.add(data);//将详情存入集合
                                }
                                // The QR code is requested with the matched city's id, and the
                                // answer goes to ExprCityCallback; the labelled break stops the
                                // search at the first city with a matching name.
                                descriptionLoader.getTwoDimensionCode(detailBean.id, TWO_DIM_CODE_FLAG, new ExprCityCallback(this));
                                break outer;
                            }
                        }
                    }
                    // distance is sorted to find the minimum, while distanceTwo keeps the original
                    // order so its index lines up with exprItemBeanList. With no store in the
                    // matched city, no store is picked here.
                    Collections.sort(distance);
                    double min = distance.isEmpty() ? Double.NaN : distance.get(0);
                    // With distances [3.2, 1.5, 4.0], min is 1.5 and the loop matches index 1, so
                    // the second store is shown; on ties the first store in list order wins.
                    for (int i = 0; i < distanceTwo.size(); i++) {
                        if (min == distanceTwo.get(i)) {
                            exprNameView.setText(exprItemBeanList.get(i).exprName);
                            exprId = exprItemBeanList.get(i).exprId;
                            break;
                        }
                    }
                } else {
                    // 定位与默认城市不一致, 寻找默认城市对应门店，并随机选择
                    defaultLoop:
                    for (ProvinceInfoBean provinceInfoBean : provinceList) {
                        for (ProvinceInfoBean.City detailBean : provinceInfoBean.itemBeanList) {
                            if (detailBean.cityName.equals(defaultCity)) {
                                List<ProvinceInfoBean.City.ExprItemBean> detailForCurrentCityList = new ArrayList<>();
                                List<ProvinceInfoBean.City.ExprItemBean> exprsList = detailBean.itemBeanList;
                                // nextInt gives a uniform index from 0 to size - 1, so each store
                                // in the stored city is equally likely.
                                int index = new Random().nextInt(exprsList.size());
                                ProvinceInfoBean.City.ExprItemBean data = exprsList.get(index);
                                exprNameView.setText(data.exprName);
                                descriptionLoader.getTwoDimensionCode(detailBean.id, TWO_DIM_CODE_FLAG, new ExprRandomCityCallback(this));
                                break defaultLoop;
                            }
                        }
                    }
                }
            } else {
                // 默认城市
                String defaultCity = PreferenceUtils.getStringData(mContext, "cityName", null);
                defaultLoop:
                for (ProvinceInfoBean provinceInfoBean : provinceList) {
                    for (ProvinceInfoBean.City detailBean : provinceInfoBean.itemBeanList) {
                        if (detailBean.cityName.equals(defaultCity)) {
                            List<ProvinceInfoBean.City.ExprItemBean> detailForCurrentCityList = new ArrayList<>();
                            List<ProvinceInfoBean.City.ExprItemBean> exprsList = detailBean.itemBeanList;
                            int index = new Random().nextInt(exprsList.size());
                            ProvinceInfoBean.City.ExprItemBean data = exprsList.get(index);
                            exprNameView.setText(data.exprName);
                            descriptionLoader.getTwoDimensionCode(detailBean.id, TWO_DIM_CODE_FLAG, new ExprCurrentCityCallback(this));
                            break defaultLoop;
                        }
                    }
                }
            }
        } else {
            // No usable city, so the placeholder text is shown and the QR code is requested with
            // id "0".
            exprNameView.setText("请选择体验馆");
            descriptionLoader.getTwoDimensionCode("0", TWO_DIM_CODE_FLAG, new ExprDefaultCallback(this));
        }
        // The captcha image and the change-place text get their listeners last, once all the
        // dialog's views are found.
        captchaImageView.setOnClickListener(new CaptchaRefreshListener(this));
        changePlaceView.setOnClickListener(new ChangeExprPlaceListener(this));
    }
}

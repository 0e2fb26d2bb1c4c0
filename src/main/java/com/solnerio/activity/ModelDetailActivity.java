/*
 * Shows a full-screen, swipeable gallery of sample-room photos and can slide a detail panel over
 * it, with call, chat, like, map and share actions. The entry list from the intent is rotated so
 * the tapped entry comes first. Each entry's images are then requested one at a time through
 * ModelProvider and appended to one flat list that backs the pager. Every reply comes back through
 * onSuccess, where flagId separates image, detail and like replies. A per-entry count array maps
 * any page back to its entry, which sets the caption, the page counter and the id used by the
 * detail and like requests. Touch listeners and the shared flags isInDeatil, canTranslate and
 * isShowTitle decide when the photo group slides up into detail and back down.
 */
package com.solnerio.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallelin.core.MllChatCore;
import com.rallelin.core.vo.MllChatRoom;
import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.adapter.ModeFurnitureHoribleAdapter;
import com.solnerio.adapter.PhotoViewPagerAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.moudle.ModelProvider;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.db.MllChatCallPhone;
import com.solnerio.model.bean.ModelDetailBean;
import com.solnerio.model.bean.ModelImages;
import com.solnerio.model.bean.ModelLike;
import com.solnerio.model.bean.ModelListsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.share.ShareContent;
import com.solnerio.utils.AbAppUtil;
import com.solnerio.utils.CallHandler;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.views.AlertDialog;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.solnerio.views.CircleImageView;
import com.solnerio.views.HackyViewPager;
import com.solnerio.views.HorizontalListView;
import com.solnerio.views.ModelPopWindow;
import com.solnerio.views.MyFrameLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click, dialog-cancel, page-change and thumbnail-end listener. The single
 * onClick switch serves the title, bottom bar, share sheet and menu popup views by id.
 */
public class ModelDetailActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener,
        ViewPager.OnPageChangeListener, ModeFurnitureHoribleAdapter.OnPushToEndListener {

    private View title_view, ll_group_detail, info_view, rl_detail_model, ll_see_map, view_diliver;
    View ll_bottom, ll_group;
    View ll_left, ll_right;
    private HackyViewPager view_pager;
    private TextView tv_detail_content, tv_model_name, tv_detail_count, tv_description, tv_user_name, tv_furniture_count,
            tv_location_value, tv_overview;
    private CircleImageView civ_head;
    private HorizontalListView lv_furniture_count;
    /**
     * True while ll_group is slid up and the detail panel shows; back navigation then slides it
     * down instead of finishing.
     */
    private boolean isInDeatil = false;
    /**
     * Display height in pixels, used as the distance ll_group slides when detail opens or closes.
     */
    int height;
    /**
     * Gate for opening detail by a release on myFrameLayout. It is cleared once detail opens and
     * set again by the close paths and by the bar toggles.
     */
    private boolean canTranslate = true;
    /**
     * Whether the title, bottom bar and caption bar are on screen; hideTitleForInitView makes it
     * false before the first frame.
     */
    private boolean isShowTitle = true;
    private TitleBuilder titleBuilder;
    ScrollView scrollView;
    /**
     * Id of the entry that owns the current page, set by paintViewPicDescription and sent with the
     * detail and like requests.
     */
    private String currentExprId;
    private PopupWindow sharepopupWindow;
    private ImageView imgMLL, imgWeChat, imgWeFriend, imgQQ;
    private TextView txtCancle;
    private ModelDetailBean modelDetailBean;
    /** 选中的信息 */
    private int selectIndex;
    /** 获取详情 */
    private final String GET_MODEL_LIST_FLAG = "1";
    /** 获取试卷图片列表 */
    private final String GET_MODEL_IMG_LIST_FLAG = "2";
    /** 获取喜欢接口 */
    private final String GET_MODEL_LIST_LIKE_FLAG = "3";

    /** 获取城市实卷的接口 */
    private final String GET_EXPR_BY_CITYID = "4";

    /**
     * Sends the image, detail and like requests; each reply returns to onSuccess tagged with the
     * flag string passed in.
     */
    private ModelProvider modelProvider;
    private Context mContext;
    /**
     * Furniture thumbnails of the open detail, built with this activity as its end-reached
     * listener.
     */
    private ModeFurnitureHoribleAdapter horibleListViewAdapter;
    /**
     * Entry list exactly as passed in the intent, in its original order; the map action still
     * indexes it with position.
     */
    private ModelListsBean modelListsBean;
    /**
     * Index in the original list of the entry that was tapped; 0 when the extra is absent.
     */
    private int position;
    private PhotoViewPagerAdapter photoViewPager;
    /**
     * Menu opened from the title's right icon; clicks on its share, like and detail items reach
     * the ll_pop cases in onClick.
     */
    private ModelPopWindow modelPopWindow;
    private ShareContent shareContent;
    private ImageLoader imageLoader;
    /**
     * index is the next ybjlist slot to request images for. count is the first page of the entry
     * found by the last paintViewPicDescription call.
     */
    private int index, count;
    /**
     * Image count per entry, in ybjlist order, filled in as each image reply arrives; running sums
     * of these give each entry's first page.
     */
    int[] arrayIndex;
    /**
     * Entries rotated to start at the tapped one, so loading and paging begin there.
     */
    ArrayList<ModelListsBean.YbjList> ybjlist;
    /**
     * False during the initial two-request load. It is set once the pager reaches its last loaded
     * page, after which replies update the existing adapter.
     */
    private boolean isLoadMore;
    /**
     * Wrapping layout whose setModelDeatilUi flag is kept true only while detail is open.
     */
    MyFrameLayout myFrameLayout;

    /** 当前登录用户 */
    SecurityCodeBean user;

    /**
     * A new intent reuses this instance without reloading anything: its extras are not read, so
     * the same entries stay shown. It only closes the detail panel and re-arms the slide gesture.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        myFrameLayout.setModelDeatilUi(false);
        canTranslate = true;
        rotateyAnimRun(ll_group, -height, 0, 400);
    }

    /**
     * Order matters here. initViews needs mContext from initParams, builderTitle needs the
     * TitleBuilder made in initViews, and initListeners needs the adapter built in initParams.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_detail_activity);
        ImageLoader.getInstance().clearMemoryCache();// 刚打开的时候清理下内存缓存
        initParams();
        initViews();
        builderTitle();
        initListeners();
    }

    /**
     * Reads the "data" list and "position" from the intent, then builds the request helper,
     * thumbnail adapter, menu popup and rotated entry list. The "data" extra must be present,
     * since its list is sized at once.
     */
    @Override
    protected void initParams() {
        super.initParams();
        mContext = getApplicationContext();
        modelProvider = new ModelProvider(mContext);
        modelListsBean = (ModelListsBean) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);

        // One slot per entry; a slot stays 0 until that entry's images arrive.
        arrayIndex = new int[modelListsBean.ybjlist.size()];

        imageLoader = ImageManager.getImageLoader(mContext);
        horibleListViewAdapter = new ModeFurnitureHoribleAdapter(mContext, this);

        modelPopWindow = new ModelPopWindow();
        ArrayList<ModelListsBean.YbjList> ybjlistItem = new ArrayList<ModelListsBean.YbjList>();
        ArrayList<ModelListsBean.YbjList> ybjlistItem1 = new ArrayList<ModelListsBean.YbjList>();
        ybjlist = new ArrayList<ModelListsBean.YbjList>();
        // Rotates the list so the tapped entry leads. With five entries and position 2 the order
        // becomes 2, 3, 4, 0, 1. A position past the end puts every entry in the second part and
        // keeps the original order.
        for (int i = 0; i < modelListsBean.ybjlist.size(); i++) {
            if (position > i) {
                ybjlistItem1.add(modelListsBean.ybjlist.get(i));
            } else {
                ybjlistItem.add(modelListsBean.ybjlist.get(i));
            }
        }
        ybjlist.addAll(ybjlistItem);
        ybjlist.addAll(ybjlistItem1);
        shareContent = new ShareContent(this);

        // A null result means no stored user; the call and chat buttons branch on it.
        user = MLLCityDBDAO.getInstanceDao().QueryUser();

    }

    /**
     * Sets the photo-mode title: the back icon, the menu icon on the right and the title's own
     * background drawable, both icons reporting clicks to this activity.
     */
    private void builderTitle() {
        titleBuilder.builderBack(R.drawable.model_detai_activity_back, this).builderRightInfo(
                getResources().getDrawable(R.drawable.mll_detail), null, this);
        titleBuilder.builderBackgroudDrawable(R.drawable.model_detai_activity_navation_bck);

    }

    @Override
    protected void initViews() {
        super.initViews();
        ll_group = findViewById(R.id.ll_group);
        ll_right = findViewById(R.id.ll_right);
        ll_left = findViewById(R.id.ll_left);
        ll_bottom = findViewById(R.id.ll_bottom);
        view_pager = (HackyViewPager) findViewById(R.id.view_pager);
        view_pager.setLocked(false);
        // Read once here and kept for every later slide of ll_group.
        height = this.getWindowManager().getDefaultDisplay().getHeight();
        title_view = findViewById(R.id.title_view);
        // Title starts transparent over the photos; rotateyAnimRun switches it to white in detail
        // mode.
        title_view.setBackgroundColor(this.getResources().getColor(R.color.transparent));

        titleBuilder = new TitleBuilder(this, title_view);
        tv_detail_content = (TextView) findViewById(R.id.tv_detail_content);
        tv_detail_count = (TextView) findViewById(R.id.tv_detail_count);
        rl_detail_model = findViewById(R.id.rl_detail_model);
        view_diliver = findViewById(R.id.view_diliver);

        // detail
        tv_model_name = (TextView) findViewById(R.id.tv_model_name);
        tv_description = (TextView) findViewById(R.id.tv_description);
        ll_group_detail = findViewById(R.id.ll_group_detail);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        lv_furniture_count = (HorizontalListView) findViewById(R.id.lv_furniture_count);
        tv_furniture_count = (TextView) findViewById(R.id.tv_furniture_count);
        tv_location_value = (TextView) findViewById(R.id.tv_location_value);
        tv_overview = (TextView) findViewById(R.id.tv_overview);

        ll_see_map = findViewById(R.id.ll_see_map);
        info_view = titleBuilder.getInfoView();
        scrollView = (ScrollView) findViewById(R.id.sc);

        TextView community_location = (TextView) findViewById(R.id.community_location);
        // The first character is wrapped in a white font tag; only the rest of the text uses the
        // view's own color.
        community_location.setText(Html.fromHtml("<font color=\"#ffffff\">空</font>小区地址"));
        // Hides the bars at once (duration 0) and sets isShowTitle false, so the first tap on the
        // pager shows them. It uses mContext, which is why initParams must run before this method.
        hideTitleForInitView();

        // 分享用
        initSharePopUpView();

        // 外部自定义的拦截事件
        myFrameLayout = (MyFrameLayout) findViewById(R.id.ff);
        // Detail starts closed, so the flag begins false.
        myFrameLayout.setModelDeatilUi(false);

    }

    /**
     * Builds the share sheet once; its four icons and cancel text all route into this activity's
     * onClick.
     */
    private void initSharePopUpView() {
        // 分享
        View popView = LayoutInflater.from(ModelDetailActivity.this).inflate(
                R.layout.activity_goods_description_share_popupwindow, null);
        sharepopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so touches outside can dismiss the popup; older platform
        // versions ignore setOutsideTouchable without one.
        sharepopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sharepopupWindow.setOutsideTouchable(true);
        sharepopupWindow.setFocusable(true);
        imgMLL = (ImageView) popView.findViewById(R.id.app_icon1);
        imgWeChat = (ImageView) popView.findViewById(R.id.app_icon2);
        imgWeFriend = (ImageView) popView.findViewById(R.id.app_icon3);
        imgQQ = (ImageView) popView.findViewById(R.id.app_icon4);
        txtCancle = (TextView) popView.findViewById(R.id.cancle_popview);
        imgMLL.setOnClickListener(this);
        imgWeChat.setOnClickListener(this);
        imgWeFriend.setOnClickListener(this);
        imgQQ.setOnClickListener(this);
        txtCancle.setOnClickListener(this);

        // popWindow消失时恢复背景透明度
        sharepopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_furniture_count.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Selecting a furniture thumbnail jumps the pager to count plus the thumbnail's
            // position, an offset from the first page of the current entry, and then closes
            // detail. With count 3 and thumbnail 2 the pager goes to page 5.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectIndex = position;
                view_pager.setCurrentItem(count + position);
                canTranslate = true;
                myFrameLayout.setModelDeatilUi(false);
                rotateyAnimRun(ll_group, -height, 0, 400);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        lv_furniture_count.setAdapter(horibleListViewAdapter);
        ll_left.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        ll_see_map.setOnClickListener(this);
        view_pager.setOnPageChangeListener(this);
        view_pager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "dddd", Toast.LENGTH_SHORT).show();

            }
        });

        // Only records the press point in the shared preX and preY and logs events; returning
        // false leaves scrolling to the list.
        lv_furniture_count.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        preX = event.getX();
                        preY = event.getY();

                        Log.i("float", "lv_furniture_count ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("float", "lv_furniture_count ACTION_MOVE");

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("float", "lv_furniture_count ACTION_UP");
                        float curX = event.getX();
                        float curY = event.getY();
                        break;
                    default:
                        break;

                }
                return false;
            }
        });
        // On release in the detail scroll view, a drag that went down more than 100 px, and
        // further down than right, re-arms canTranslate. Whenever canTranslate is true at that
        // point, the panel slides back down and the layout flag is cleared.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        preX = event.getX();
                        preY = event.getY();
                        Log.i("float", "scrollView ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("float", "scrollView ACTION_MOVE");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("float", "scrollView ACTION_UP");
                        float curX = event.getX();
                        float curY = event.getY();
                        // Signed deltas, so positive Y means the finger moved down. Down at y 200
                        // and up at y 350 with no sideways move gives 150, which passes the test.
                        float subMoveOrignalX = curX - preX;
                        float subMoveOrignalY = curY - preY;
                        if (100 < subMoveOrignalY && subMoveOrignalX < subMoveOrignalY) {
                            canTranslate = true;
                        }

                        if (canTranslate) {
                            rotateyAnimRun(ll_group, -height, 0, 400);
                            myFrameLayout.setModelDeatilUi(false);
                        }
                        break;
                    default:
                        break;

                }
                return false;
            }
        });

        // A press resets the slide origin and records the press point. A near-still release
        // toggles the bars. Returning false lets the pager still handle swipes.
        view_pager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTranslateY = 0;
                        hasTranslateY = 0;
                        preX = event.getX();
                        preY = event.getY();
                        Log.i("float", "ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("float", "ACTION_MOVE");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("float", "ACTION_UP");
                        float curX1 = event.getX();
                        float curY1 = event.getY();
                        float subX = preX - curX1;
                        float subY = preY - curY1;
                        // Both squared offsets under 50, which is about 7 px each way, count as a
                        // tap; any longer move is left to the pager as a swipe.
                        if (subY * subY < 50 && subX * subX < 50) {
                            hideOrShow();
                            break;
                        }// 屏蔽滑动误差
                    default:
                        break;

                }
                return false;
            }
        });
        // 下滑detail
        myFrameLayout.setOnTouchListener(new View.OnTouchListener() {

            // Any release on the wrapping layout while canTranslate is set slides ll_group up by
            // the screen height into detail. It also clears canTranslate, so further releases do
            // nothing until a close path sets it again. The start value hasTranslateY is the one
            // the last pager press reset to 0.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (canTranslate) {
                            rotateyAnimRun(ll_group, (int) hasTranslateY, height, 400);
                            canTranslate = false;
                            myFrameLayout.setModelDeatilUi(true);
                        }
                        break;
                    default:
                        break;

                }
                return false;
            }
        });
    }

    /**
     * Press coordinates shared by all three touch listeners; each ACTION_DOWN overwrites them.
     */
    float ppreX, ppreY, preX, preY;
    int startTranslateY;
    /**
     * Start offset for the slide into detail; its only assignment is the reset to 0 on a pager
     * press.
     */
    float hasTranslateY;

    /**
     * On return from a launched screen, the menu popup is closed and the window dimming it caused
     * is undone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        modelPopWindow.popupWindowDissmiss();
        backgroundAlpha(1f);
    }

    /** 首次获得焦点时加载第一组图片 */
    private boolean isFirst = true;

    /**
     * The first focus gain starts loading: it requests images for ybjlist entry 0 and advances
     * index to 1. isFirst is cleared even when offline, so a later focus gain does not retry.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isFirst) {
            showProgressDialog(this);
            if (NetWorkUtils.isConnected(mContext)) {

                getModeImages(ybjlist.get(index++).exprId);
            } else {
                Toast.makeText(mContext, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }
            isFirst = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Animates translationY from start to the negated end, so a positive end moves the view up.
     * For ll_group a positive end opens detail, with the caption bar hidden, a white title, the
     * divider shown, a detail request for currentExprId and the title rebuilt with the arrow and a
     * black heading. A zero or negative end restores photo mode. Other views only animate, but any
     * positive end also shows the bars when they are hidden.
     */
    @SuppressLint("NewApi")
    public void rotateyAnimRun(View view, int start, int end, long time) {
        // With start -height and end 0 the view runs from -height to 0 and slides back down. With
        // start 0 and end height it runs from 0 to -height.
        ObjectAnimator.ofFloat(view, "translationY", start, -end).setDuration(time).start();

        if (end > 0) {
            if (view == ll_group) {
                isInDeatil = true;
                rl_detail_model.setVisibility(View.GONE);

                title_view.setBackgroundColor(this.getResources().getColor(R.color.white));
                view_diliver.setVisibility(View.VISIBLE);
                showProgressDialog(this);
                getModelDetailById(currentExprId);
                titleBuilder.builderBack(R.drawable.public_header_left_arrow, this)
                        .builderRightInfo(getResources().getDrawable(R.drawable.mll_detail), null, this)
                        .builderTitlecontent("详情", getResources().getColor(R.color.black));

            }
            // Detail mode needs the title bar, so hidden bars are brought back.
            if (!isShowTitle) {
                hideOrShow();
            }

        } else {
            if (view == ll_group) {
                rl_detail_model.setVisibility(View.VISIBLE);
                title_view.setBackgroundColor(this.getResources().getColor(R.color.transparent));
                isInDeatil = false;
                view_diliver.setVisibility(View.GONE);

                titleBuilder.builderBack(R.drawable.model_detai_activity_back, this).builderTitlecontent(
                        "详情", getResources().getColor(R.color.transparent));

            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:

                // Back arrow in the title: closes the detail panel if it is open, otherwise
                // finishes the screen.
                if (isInDeatil) {
                    rotateyAnimRun(ll_group, -height, 0, 400);
                } else {
                    finish();
                }
                break;
            case R.id.ll_left:
                // Without a chat login or a stored user, a dialog offers the fixed service number.
                // Otherwise the call request goes to the service screen through
                // startActivityCheckLogin.
                if (MllChatCore.getInstance().isAnonymously() || user == null) {// 匿名或未登录则拨打400电话
                    final AlertDialog phone = new AlertDialog(ModelDetailActivity.this).builder().setTitle("4001234567")
                            .setPhone("4001234567")
                            .setPositiveButton("拨打", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // 保存通话记录
                                    MllChatCallPhone call = new MllChatCallPhone();
                                    // Every field of the call record holds the same number, and
                                    // the date comes from MllChatCore.
                                    call.setCallAvatar("4001234567");
                                    call.setCallDate("" + MllChatCore.getInstance().getCurrentDateTime());
                                    call.setCallNickName("4001234567");
                                    call.setCallPhone("4001234567");
                                    call.setUsername("4001234567");
                                    MLLCityDBDAO.getInstanceDao().addMllChatCallPhone(call);
                                    // The record is written before dialing, so it is kept whatever
                                    // the call's outcome.
                                    CallHandler.call(mContext, "4001234567");
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                }
                            });
                    phone.show();
                } else {
                    Intent intentCallPhone = new Intent(mContext, ShareMllServiceActivity.class);
                    intentCallPhone.putExtra("type", "CallPhone_info_share");
                    startActivityCheckLogin(intentCallPhone);

                }
                break;
            case R.id.ll_right:

                // Chat needs a network. A logged-in session with a stored user opens a single
                // chat, and a logged-in session without one only shows a failure toast. An
                // anonymous session gets a dialog warning that the history is temporary.
                if (NetWorkUtils.isConnected(mContext)) {
                    if (!MllChatCore.getInstance().isAnonymously() && user != null) {
                        /** 单聊 */
                        Intent inte = new Intent(mContext, ShareMllServiceActivity.class);
                        inte.putExtra("type", "single_chat");
                        startActivity(inte);

                    } else if (!MllChatCore.getInstance().isAnonymously() && user == null) {
                        Toast.makeText(ModelDetailActivity.this, R.string.service_connect_failed, Toast.LENGTH_SHORT)
                                .show();

                    } else {

                        new AlertDialog(ModelDetailActivity.this)
                                .builder()
                                .setMsg("此次会话为临时会话，如需查看聊天记录请提前登录！")
                                .setNegativeButton("我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Anonymous rooms are looked up by device id and the first
                                        // one is opened; with no room the dialog just closes.
                                        List<MllChatRoom> allRoom = MllChatCore.getInstance().getAllRoomByUsername(
                                                AbAppUtil.getDeviceId(ModelDetailActivity.this));

                                        if (allRoom.size() > 0) {
                                            Intent intent = new Intent(mContext, ChatActivity.class);
                                            intent.putExtra("type", "single_chat");
                                            intent.putExtra("room", allRoom.get(0));
                                            startActivity(intent);

                                        }

                                    }

                                }).setPositiveButton("立即登录", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    }
                                }).show();

                    }

                } else {

                    Toast.makeText(ModelDetailActivity.this, "没有网络连接，请检查您的网络设置!", Toast.LENGTH_SHORT).show();

                }

                break;
            case R.id.app_icon1:
                // In-app share passes only the image path, without the host prefix, to the service
                // screen behind the login check. currentImageIndex is the pager page, which
                // indexes imagesamgeLists directly because the adapter was built on that list.
                sharepopupWindow.dismiss();
                ModelImages ybjImage = imagesamgeLists.get(currentImageIndex);
                Intent intentShare = new Intent(mContext, ShareMllServiceActivity.class);
                intentShare.putExtra("YBJ_Image", ybjImage.normal_img_url);
                intentShare.putExtra("type", "YBJ_info_share");
                startActivityCheckLogin(intentShare);
                break;

            case R.id.app_icon2:
                // External shares prefix both image paths with the image host and use the caption
                // text as the message.
                sharepopupWindow.dismiss();
                ModelImages imageToWx = imagesamgeLists.get(currentImageIndex);
                String ybjImgUrl = "http://images.example/" + imageToWx.normal_img_url;
                String ybjHightImageUrl = "http://images.example/" + imageToWx.high_img_url;
                String shareInfo = tv_detail_content.getText().toString();
                shareContent.shareWeixinCircle("优品家居网", shareInfo, ybjHightImageUrl, ybjImgUrl);
                break;
            case R.id.app_icon3:
                sharepopupWindow.dismiss();
                ModelImages imageToWx1 = imagesamgeLists.get(currentImageIndex);
                String ybjImgUrl1 = "http://images.example/" + imageToWx1.normal_img_url;
                String ybjHightImageUrl1 = "http://images.example/" + imageToWx1.high_img_url;
                String sharedInfo = tv_detail_content.getText().toString();
                shareContent.shareWeixin("优品家居网", sharedInfo, ybjHightImageUrl1, ybjImgUrl1);
                break;
            case R.id.app_icon4:
                sharepopupWindow.dismiss();
                ModelImages imageToWx2 = imagesamgeLists.get(currentImageIndex);
                String ybjImgUrl2 = "http://images.example/" + imageToWx2.normal_img_url;
                String ybjHightImageUrl2 = "http://images.example/" + imageToWx2.high_img_url;
                String shareInfo2 = tv_detail_content.getText().toString();
                shareContent.shareQQ("优品家居网", shareInfo2, ybjHightImageUrl2, ybjImgUrl2);
                break;
            case R.id.cancle_popview:
                sharepopupWindow.dismiss();
                break;
            case R.id.iv_back:

                if (isInDeatil) {
                    rotateyAnimRun(ll_group, -height, 0, 400);
                } else {
                    finish();
                }
                break;
            case R.id.rl_title_right:
                modelPopWindow.showPopWindow(titleBuilder.getPopDiliver(), this, this);
                // Dims the window to half while the menu is open; onResume and each menu action
                // restore it.
                backgroundAlpha(0.5f);

                break;
            case R.id.ll_see_map:

                // The map screen gets the whole original list, position and the tapped entry as
                // "expriInfo". It therefore shows the entry the screen opened with, not the entry
                // of the current page.
                Intent intent = new Intent(mContext, ShowModelDetailMapActivity.class);
                Bundle data = new Bundle();
                ModelListsBean.YbjList item = modelListsBean.ybjlist.get(position);
                data.putSerializable("expriInfo", item);
                intent.putExtra("data", modelListsBean);
                intent.putExtra("position", position);
                intent.putExtras(data);
                startActivity(intent);
                break;

            case R.id.ll_pop_share:
                modelPopWindow.popupWindowDissmiss();
                backgroundAlpha(1f);
                // Menu dimming is cleared first, then the window is dimmed to 0.7 under the share
                // sheet; the sheet's dismiss listener resets it to 1.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                sharepopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.ll_pop_like:
                showProgressDialog(this);
                // Likes the entry of the current page; the success toast comes from onSuccess.
                getModelLike(currentExprId);
                modelPopWindow.popupWindowDissmiss();
                backgroundAlpha(1f);
                break;
            case R.id.ll_pop_detail:
                // Opens detail with the same slide the release gesture uses.
                rotateyAnimRun(ll_group, (int) hasTranslateY, height, 400);
                modelPopWindow.popupWindowDissmiss();
                backgroundAlpha(1f);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the title, bottom bar and caption bar together over 500 ms. Hiding moves the title
     * up by its dimension and the two bars down by 44 dp. Showing runs them from those offsets
     * back to 0. Both ways re-arm canTranslate.
     */
    private void hideOrShow() {
        if (isShowTitle) {
            rotateyAnimRun(title_view, 0, ToolUtil.dip2px(mContext, getResources().getDimension(R.dimen.mll_title_height)), 500);
            rotateyAnimRun(ll_bottom, 0, -ToolUtil.dip2px(mContext, 44), 500);
            rotateyAnimRun(rl_detail_model, 0, -ToolUtil.dip2px(mContext, 44), 500);
            rotateyAnimRun(title_view, 0, ToolUtil.dip2px(mContext, getResources().getDimension(R.dimen.mll_title_height)), 500);
            canTranslate = true;
            isShowTitle = false;
        } else {
            rotateyAnimRun(title_view, -ToolUtil.dip2px(mContext, getResources().getDimension(R.dimen.mll_title_height)), 0,
                    500);
            rotateyAnimRun(ll_bottom, ToolUtil.dip2px(mContext, 44), 0, 500);
            rotateyAnimRun(rl_detail_model, ToolUtil.dip2px(mContext, 44), 0, 500);
            canTranslate = true;
            isShowTitle = true;
        }
    }

    /**
     * Uses the same offsets as the hiding half of hideOrShow with a 0 ms duration, so the screen
     * opens with the photos alone.
     */
    private void hideTitleForInitView() {
        rotateyAnimRun(title_view, 0, ToolUtil.dip2px(mContext, getResources().getDimension(R.dimen.mll_title_height)), 0);
        rotateyAnimRun(ll_bottom, 0, -ToolUtil.dip2px(mContext, 44), 0);
        rotateyAnimRun(rl_detail_model, 0, -ToolUtil.dip2px(mContext, 44), 0);
        rotateyAnimRun(title_view, 0, ToolUtil.dip2px(mContext, getResources().getDimension(R.dimen.mll_title_height)), 0);
        canTranslate = true;
        isShowTitle = false;
    }

    /**
     * All loaded images, appended entry by entry in ybjlist order. The pager adapter reads this
     * same list, so page numbers index into it.
     */
    ArrayList<ModelImages> imagesamgeLists = new ArrayList<>();

    @Override
    public void onSuccess(ResponseBean responseBeah) {
        // Replies are routed by flagId; a reply with no matching flag leaves the screen unchanged.
        super.onSuccess(responseBeah);

        if (TextUtils.equals(responseBeah.flagId, GET_MODEL_IMG_LIST_FLAG)) {
            ArrayList<ModelImages> data = (ArrayList<ModelImages>) responseBeah.data;
            imagesamgeLists.addAll(data);
            // index was advanced when this request went out, so index - 1 is the entry this reply
            // belongs to.
            arrayIndex[index - 1] = data.size();
            if (!isLoadMore) {
                // On the initial load, the first entry's reply requests a second entry and sets
                // the caption for page 0. When the second reply arrives, or at once if there is
                // only one entry, the adapter is built over everything loaded so far. With counts
                // 6 and 4 the pager starts with 10 pages.
                if (index == 1 && index < ybjlist.size()) {

                    getModeImages(ybjlist.get(index++).exprId);
                    if (data.size() > 0) paintViewPicDescription(0);
                } else {
                    photoViewPager = new PhotoViewPagerAdapter(imagesamgeLists, modelListsBean, mContext);
                    view_pager.setAdapter(photoViewPager);
                }
            } else {

                // Later loads refresh the adapter. An entry with no images triggers the next
                // request at once, and running past the end of ybjlist is swallowed by the catch.
                if (data.size() > 0) photoViewPager.update(imagesamgeLists);
                else {
                    try {
                        getModeImages(ybjlist.get(index++).exprId);
                    } catch (Exception e) {

                    }

                }

            }

        }
        if (TextUtils.equals(responseBeah.flagId, GET_MODEL_LIST_FLAG)) {
            removeProgressDialog();
            // Detail reply: drops the progress dialog shown when detail opened and fills the
            // panel.
            paintViewDeatil((ModelDetailBean) responseBeah.data);
        }
        if (TextUtils.equals(responseBeah.flagId, GET_MODEL_LIST_LIKE_FLAG)) {
            removeProgressDialog();

            ModelLike modelLike = (ModelLike) responseBeah.data;
            // Only error code "0" is reported; other codes end without a message.
            if (TextUtils.equals(modelLike.error, "0")) {
                Toast.makeText(mContext, "添加喜欢成功", Toast.LENGTH_SHORT).show();

            }
        }

    }

    @Override
    public void onError(ResponseBean responseBeah) {
        super.onError(responseBeah);

    }

    /** 根据类型获取试卷里面的照片 */
    private void getModeImages(String exprId) {

        Log.i("float", "exprId:" + exprId);
        // Callers advance index when they call this, because the reply handler files the result
        // under index - 1.
        modelProvider.getModelImagesById(GET_MODEL_IMG_LIST_FLAG, exprId, this);
    }

    /** 根据图片id 获取试卷详情 */
    private void getModelDetailById(String exprId) {
        // The reply is handled in onSuccess under GET_MODEL_LIST_FLAG.
        modelProvider.getModelDetailById(GET_MODEL_LIST_FLAG, exprId, this);
    }

    /** 喜欢 */
    private void getModelLike(String exprId) {
        modelProvider.getModelLike(GET_MODEL_LIST_LIKE_FLAG, exprId, this);

    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Page last selected; the share actions read the image at this index.
     */
    private int currentImageIndex;

    @Override
    public void onPageSelected(int pageIndex) {
        // Caption and counter are refreshed for every page before the end-of-list check below.
        paintViewPicDescription(pageIndex);
        currentImageIndex = pageIndex;
        // Reaching the last loaded image asks for the next entry in ybjlist. Once every entry has
        // been requested, the last-page toast is shown.
        if (pageIndex == imagesamgeLists.size() - 1) {
            // From here on, image replies update the adapter instead of building a new one.
            isLoadMore = true;
            if (index < ybjlist.size()) {
                getModeImages(ybjlist.get(index++).exprId);
            } else {
                Toast.makeText(mContext, "已到了最后一页", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /** 设置当前页面的照片描述 */
    private void paintViewPicDescription(int position) {
        // Walks the per-entry counts, adding each to count until the page falls inside an entry,
        // then shows that entry's caption and stores its id. The counter is rewritten at each
        // step, so the last write is the page within the entry over the entry's total. With counts
        // 3 and 4 and page 5, entry 0 writes 6/3 and count becomes 3; entry 1 writes 3/4 and
        // matches, so count stays 3.
        count = 0;
        for (int i = 0; i < arrayIndex.length; i++) {
            int front = position - count + 1;
            int after = arrayIndex[i];
            String text = "<h4>" + front + "</h4>" + "" + "/" + after;
            tv_detail_count.setText(Html.fromHtml(text));

            if (position >= count && position < count + arrayIndex[i]) {
                ModelListsBean.YbjList item = ybjlist.get(i);
                currentExprId = item.exprId;
                // Caption is the house name, then city and district in parentheses when a district
                // is set, then the style. Every "风格" is removed and a single one appended, so a
                // style that already ends in it is not doubled.
                tv_detail_content
                        .setText(((TextUtils.isEmpty(item.houseName) ? "" : item.houseName)
                                + (TextUtils.isEmpty(item.districtName) ? "" : "(" + item.cityName + "市"
                                        + item.districtName + ")") + (TextUtils.isEmpty(item.ybjStyle) ? "" : item.ybjStyle))
                                        .replace("风格", "") + "风格");
                break;
            } else {
                count += arrayIndex[i];
            }
        }

    }

    /**
     * Fills the detail panel from the reply and hands the furniture images to the horizontal list,
     * where a selection moves the pager through onItemSelected.
     */
    private void paintViewDeatil(ModelDetailBean modelDetailBean) {
        this.modelDetailBean = modelDetailBean;
        ll_group_detail.setVisibility(View.VISIBLE);
        tv_model_name.setText(modelDetailBean.houseName);
        tv_user_name.setText(modelDetailBean.sjsName);
        tv_description.setText(modelDetailBean.designeDesc);
        tv_furniture_count.setText(getString(R.string.model_furniture_in_pic, modelDetailBean.img_210_210.size()));
        tv_location_value.setText(modelDetailBean.ybjAddr);
        tv_overview.setText(modelDetailBean.ybjStyle + " " + modelDetailBean.acreage + "平" + modelDetailBean.houseType);
        // Designer avatar under the image host prefix; the same default drawable fills all three
        // placeholder slots.
        imageLoader.displayImage("http://images.example/" + modelDetailBean.sjsUrl, civ_head, ImageManager
                .getCommonOption(null, R.drawable.mll_gooodslist_default_pic_bg, R.drawable.mll_gooodslist_default_pic_bg,
                        R.drawable.mll_gooodslist_default_pic_bg), animateFirstListener);

        horibleListViewAdapter.setData(modelDetailBean.img_210_210);

    }

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    @Override
    public void onPushToEnded() {
        // Called by the thumbnail adapter when its end is reached; moves the list selection to
        // item 10.
        lv_furniture_count.setSelection(10);
    }

    /**
     * 设置添加屏幕的背景透明度
     * 
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Back closes the detail panel first; only a back press in photo mode finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (isInDeatil) {
            rotateyAnimRun(ll_group, -height, 0, 400);
        } else {
            finish();
        }
    }

    /**
     * Copies oldPath to newPath in 1444-byte reads. A missing source does nothing, and any I/O
     * error is printed and swallowed, which can leave a partial target.
     */
    private void copy(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                // read returns -1 at end of file, and each pass writes only the bytes actually
                // read.
                while ( (byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}

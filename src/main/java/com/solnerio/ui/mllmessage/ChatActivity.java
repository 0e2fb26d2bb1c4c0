/*
 * Runs a customer-service chat screen that loads history from the MChatClient singleton, sends
 * text, image, voice and product-link messages through it, and receives incoming messages as a
 * registered listener. Every outgoing or incoming message is appended both to the messages list
 * and to messageAdapter, and the list is then scrolled to position 0, which the reverse layout
 * draws at the bottom. onCreate must run initParams before initViews, because restoreDraft reads
 * chatRoom. initViews must run before initListeners, which wires the views it found. Goods details
 * arrive through onSuccess, which may send a shared product once and show a goods card above the
 * list. Unsent input text is saved as a draft in finish and restored on the next create.
 */
package com.solnerio.ui.mllmessage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.collect.Lists;
import com.rallelin.sdk.util.LogUtil;
import com.solnerio.R;
import com.solnerio.adapter.message.MessageAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllchat.AdApi;
import com.solnerio.apis.mllchat.bean.ServiceLinkBean;
import com.solnerio.cache.CallRecord;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.mlldescription.GoodsDetailService;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.entity.message.MessageInfo;
import com.solnerio.entity.message.ProductMessage;
import com.solnerio.gen.DatabaseManager;
import com.solnerio.gen.MessageDraftDao;
import com.solnerio.picture.TakePicActivity;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.MultimediaUtil;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllmessage.contract.MessageContract;
import com.solnerio.ui.mllmessage.presenter.MessagePresenter;
import com.solnerio.utils.DeviceUtils;
import com.solnerio.utils.FileUtils;
import com.solnerio.utils.FileUtils2;
import com.solnerio.utils.CallHandler;
import com.solnerio.utils.CameraChecker;
import com.solnerio.utils.SoftKeyboardWatcher;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.ViewUtils;
import com.solnerio.utils.ShareUrlParser;
import com.solnerio.views.DialogHelper;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.mllmessage.AudioRecorder;
import com.solnerio.views.mllmessage.RecordButton;
import com.evtevia.MChatClient;
import com.evtevia.entity.ChatRoom;
import com.evtevia.entity.Message;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * The activity is its own click, touch, record and receive listener, so several handlers below
 * dispatch on the view id or event action.
 */
public class ChatActivity extends AuthorityActivity implements View.OnClickListener, View.OnTouchListener,
        HttpCallBack, MessageContract.View2, RecordButton.OnRecordListener, MChatClient.OnReceiveMessageListener{
    ImageView typeSelectView;
    private ImageView speakView;
    private EditText messageEdit;
    private RecordButton recordButton;
    /**
     * True between a handled ACTION_DOWN and ACTION_UP on the record button; it keeps start and
     * stop paired, so a move or up without a prior start does nothing.
     */
    private boolean isRecording;
    Button sendButton;
    private View groupView;
    private View extendFunsView;
    private View takePicView;
    private View selectPicView;
    private ChatRoom chatRoom;
    private static final int TYPE_NONE = 0;
    private final int takePhotoRequestCode = 2;
    private static final long RECORD_TIME_LIMIT = 5000;
    private static final int REQUEST_PICK_PICTURE = 1;
    private final MultimediaUtil multimediaUtil = new MultimediaUtil();
    RecyclerView msgListView;
    /**
     * Kept in step with messageAdapter, since each add below goes to both; updateShowTimes and
     * onReceived read timestamps from this list, not from the adapter.
     */
    List<Message> messages = Lists.newArrayList();
    MessageAdapter messageAdapter;
    /**
     * Absolute path of the file the camera app is asked to write; set in takePhoto, then read and
     * cleared when request code 2 returns.
     */
    private String photoPath;
    private SoftKeyboardWatcher shareHelper;
    private MessageContract.Presenter messagePresenter;
    private ServiceLinkBean serviceInfo;
    private SecurityCodeBean securityCode;
    private boolean isFirstLoad = false;
    private static final String GOOD_ID_KEY = "goodId";
    //商品详情数据
    GoodsInfoModulebean goodsInfo;
    //商品分享View
    RelativeLayout shareGoodsView;
    /**
     * Guards handleGoodsShare so the shared goods or image is sent at most once per activity
     * instance, even if goods details arrive again.
     */
    private boolean isNeedShareInfo = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and cleared again in finish, so the flag is true while this
        // screen is open.
        UILApplication.isLoggedIn = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initParams();
        initViews();
        initListeners();
    }
    /**
     * Kept as a field so updateLayoutStack can switch stackFromEnd after each layout pass.
     */
    LinearLayoutManager layoutManager;

    @Override
    protected void initParams() {
        super.initParams();
        //获取用户信息
        securityCode = LocalDataStore.getInstance().getSavedUser();
        // The presenter reports back through showService, showMessage and the other
        // MessageContract.View2 methods at the end of the class.
        messagePresenter = new MessagePresenter(this, AdApi.getInstance());
        initServiceInfo();
        // mContext must be assigned before the adapter is built on the next line, which receives
        // it.
        mContext = this;
        messageAdapter = new MessageAdapter(mContext, this);
        // May be null when no room extra is passed; draft saving and restoring then key on the
        // cached device id instead.
        chatRoom = (ChatRoom) getIntent().getSerializableExtra("room");
    }

    private void initServiceInfo() {
        // Default dialog values; showService replaces the whole object with what the presenter
        // loads.
        serviceInfo = new ServiceLinkBean();
        serviceInfo.url = "4000000000";
        serviceInfo.name = getString(R.string.mll_service_desc);
    }
    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.rl_title_left).setOnClickListener(this);
        TextView txtTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.right_chat_phone).setOnClickListener(this);
        speakView = (ImageView) findViewById(R.id.iv_speak);
        typeSelectView = (ImageView) findViewById(R.id.iv_type_select);
        sendButton = (Button) findViewById(R.id.btn_send);
        recordButton = (RecordButton) findViewById(R.id.btn_rcd);
        recordButton.setRecordListener(this);
        recordButton.setAudioRecord(new AudioRecorder());
        messageEdit = (EditText) findViewById(R.id.et_edit_msg);
        // Runs after sendButton and typeSelectView are found, because a restored draft changes
        // their visibility.
        restoreDraft();
        extendFunsView = findViewById(R.id.extend_funs_select);
        msgListView = (RecyclerView) findViewById(R.id.lv_msg);
        msgListView.setHasFixedSize( true );
        layoutManager = new LinearLayoutManager(this);
        // With reverse layout, adapter position 0 sits at the bottom edge, so each
        // scrollToPosition(0) in this class brings the bottom of the conversation into view.
        layoutManager.setReverseLayout(true);
        msgListView.setLayoutManager(layoutManager);
        msgListView.setItemAnimator(new DefaultItemAnimator());

        // Selected means text mode: the edit box shows, and tapping the speak icon switches to the
        // record button.
        speakView.setSelected(true);
        recordButton.setOnTouchListener(this);
        selectPicView = findViewById(R.id.ll_select_pic);
        takePicView = findViewById(R.id.ll_take_pic);

        groupView = findViewById(R.id.rl_group);
        txtTitle.setText(getString(R.string.mll_service));
    }
    @Override
    public void finish() {
        // All stored drafts are cleared first, so at most one draft exists after this method: the
        // one for the current room or device.
        DatabaseManager.getInstance().getDaoSession().getMessageDraftDao().deleteAll();
        String name = messageEdit.getText().toString();
        // Whitespace-only text saves nothing and leaves no draft at all.
        if (!TextUtils.isEmpty(name.trim())) {
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.name = name;
            messageInfo.desc = chatRoom != null? chatRoom.roomId : DeviceUtils.getCachedDeviceId(this);
            DatabaseManager.getInstance().getDaoSession().getMessageDraftDao().save(messageInfo);
        }
        UILApplication.isLoggedIn = false;
        // Sets the result before super.finish, so the caller receives code 6004 with an empty
        // intent.
        exitChat();
        super.finish();
    }
    //商品详情信息的Flag值
    private static final String TAG_GOODS_BASE_INFO_KEY = "TAG_GOODS_BASE_INFO";
    private static final String TAG_GOODS_BASE_INFO_MESSAGE_KEY = "TAG_GOODS_BASE_INFO_MESSAGE";
    @Override
    public void onSuccess(ResponseBean result) {
        // Only goods-detail responses are handled, and any other flagId is ignored; the data is
        // cast without a type check, so the request tagged with this key must deliver
        // GoodsInfoModulebean.
        if (TextUtils.equals(result.flagId, TAG_GOODS_BASE_INFO_KEY)) {
            goodsInfo = (GoodsInfoModulebean)result.data;
            if (goodsInfo != null) {
                handleGoodsShare();
                //单聊时显示分享的商品内容
                if ("single_chat".equals(getIntent().getSerializableExtra("type"))) {
                    showShareGoodsView();
                }
            }
        }
    }
    private static final int SHARE_VIEW_OFFSET = 50;
    int shareViewHeight;
    private void exitChat() {
        // Hides the keyboard before the activity finishes.
        hideKeyboard();
        setResult(6004, new Intent());
    }
    /**
     * 发送需要分享的商品信息
     */
    final void handleGoodsShare() {
        // The guard is cleared before the type check, so even a type that sends nothing uses up
        // the one chance.
        if (isNeedShareInfo) {
            isNeedShareInfo = false;
            String type = (String) getIntent().getSerializableExtra("type");
            if ("goods_info_share".equals(type)) {
                String goodsImage = getIntent().getStringExtra("goodsUrl");
                // Example: brand X, style Y and goods Z give "[X]YZ" with no spaces, unlike the
                // spaced text built for the share card.
                String goodsName = "[" + goodsInfo.brand_name + "]" + goodsInfo.style_name + goodsInfo.goods_name;
                // The relative goods_url is joined to a fixed site root to form the link that is
                // both shown in the list and sent.
                String url = "http://www.shop.example" + goodsInfo.goods_url;
                sendProductMessage(goodsImage, url, goodsName, goodsInfo.goods_id);
            } else if ("YBJ_info_share".equals(type)) {
                // An empty or missing image extra sends nothing, and the guard stays spent.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("YBJ_Image"))) {
                    Message message = Message.obtain(getIntent().getStringExtra("YBJ_Image"));
                    // Type 2 marks an image here, matching the type set by the gallery and camera
                    // paths.
                    message.type = 2;
                    sendImageMessage(message);
                    messages.add(message);
                    messageAdapter.addMessage(message);
                    if (messageAdapter.getItemCount() > 0) {
                        msgListView.scrollToPosition(0);
                    }
                }
            }
        }
    }
    @Override
    protected void initListeners() {
        super.initListeners();
        speakView.setOnClickListener(this);
        typeSelectView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        messageEdit.setOnClickListener(this);
        selectPicView.setOnClickListener(this);
        takePicView.setOnClickListener(this);
        msgListView.setAdapter(messageAdapter);
        if (messageAdapter.getItemCount() > 0) {
            msgListView.scrollToPosition(0);
        }
        // Re-evaluated after every layout pass, so stacking follows the list as messages are
        // added.
        msgListView.getViewTreeObserver().addOnGlobalLayoutListener(
                this::updateLayoutStack);
        // The next line replaces this listener, so touches on the list reach onGroupTouch rather
        // than onTouch.
        msgListView.setOnTouchListener(this);
        msgListView.setOnTouchListener(this::onGroupTouch);
        // Registered here and removed in onDestroy, so onReceived is called only while this
        // activity exists.
        MChatClient.getInstance().addOnReceiveMessageListener(this);
        groupView.setOnTouchListener(this);
        messageEdit.setOnFocusChangeListener(this::onEditFocusChange);
        // This replaces the click listener set above, so taps on the edit box run showKeyboard;
        // the keyboard itself appears through onEditFocusChange when focus arrives.
        messageEdit.setOnClickListener(this::showKeyboard);

        messageEdit.addTextChangedListener(new InputTextWatcher(this));
        // Attached here and detached in onDestroy.
        shareHelper = SoftKeyboardWatcher.attach(this);
        shareHelper.setListener(new ChatKeyboardListener(this));
    }

    /**
     * 检测是否可以滚动
     */
    final void updateLayoutStack() {
        // stackFromEnd is on only when the list cannot scroll in either direction, that is, when
        // all messages fit on screen; once the content overflows, it is switched off again.
        layoutManager.setStackFromEnd(!msgListView.canScrollVertically(1) && !msgListView.canScrollVertically(-1));
    }

    boolean onGroupTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                hideKeyboard();
                // Resets the panel only in text mode; while the record button shows (edit box
                // GONE), dragging the list leaves the input area as it is.
                if (messageEdit.getVisibility() != View.GONE) {
                    typeSelectView.setImageResource(R.drawable.chatwindow_more);
                    messageEdit.setVisibility(View.VISIBLE);
                    recordButton.setVisibility(View.GONE);
                    speakView.setSelected(true);
                    extendFunsView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls.
        return false;
    }
    void onEditFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus closes the extension panel and shows the keyboard; losing it hides the
            // keyboard.
            msgListView.scrollToPosition(0);
            extendFunsView.setVisibility(View.GONE);
            typeSelectView.setImageResource(R.drawable.chatwindow_more);
            showSoftInput(messageEdit);
        } else {
            hideKeyboard();
        }
    }
    final void showKeyboard(View view) {
        // Only sets focus; the keyboard is shown by onEditFocusChange when focus is gained, so a
        // repeat tap while already focused does not reopen it.
        msgListView.scrollToPosition(0);
        messageEdit.setVisibility(View.VISIBLE);
        messageEdit.setFocusable(true);
        messageEdit.setFocusableInTouchMode(true);
        messageEdit.requestFocus();
        messageEdit.findFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the keyboard from rising over the extension panel when the screen comes back.
        if ( extendFunsView.getVisibility() == View.VISIBLE ) {
            messageEdit.setFocusable( false );
        }
        // History is reloaded on every resume, not only at creation; a NullPointerException raised
        // while starting the load is caught, logged and answered with a short toast.
        try {
            loadHistoryMessages();
        } catch ( NullPointerException e ) {
            ToastHelper.showShortToast( mContext, "" );
            LogUtil.error( "chatactivity", "更新数据失败" );
        }
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.right_chat_phone:
                // The presenter answers through showService; onDestroy dismisses any loading
                // dialog still showing.
                DialogHelper.showLoading(this, getString(R.string.loading_customer_info), false);
                messagePresenter.loadService();
                break;
            case R.id.iv_speak:
                // Selected means the edit box is showing, so a click switches to the record button
                // and hides the keyboard; otherwise it switches back to text and focuses the edit
                // box. The selection flag is then flipped.
                boolean selected = speakView.isSelected();
                extendFunsView.setVisibility(View.GONE);
                typeSelectView.setImageResource(R.drawable.chatwindow_more);
                if (selected) {
                    recordButton.setVisibility(View.VISIBLE);
                    messageEdit.setVisibility(View.GONE);
                    hideKeyboard();
                } else {
                    recordButton.setVisibility(View.GONE);
                    messageEdit.setVisibility(View.VISIBLE);
                    messageEdit.setFocusable(true);
                    messageEdit.setFocusableInTouchMode(true);
                    messageEdit.requestFocus();
                    messageEdit.findFocus();
                }
                speakView.setSelected(!selected);
                break;

            case R.id.et_edit_msg:
                typeSelectView.setImageResource(R.drawable.chatwindow_more);
                extendFunsView.setVisibility(View.GONE);
                messageEdit.setFocusable(true);
                messageEdit.setFocusableInTouchMode(true);
                messageEdit.requestFocus();
                messageEdit.findFocus();
                showSoftInput(messageEdit);
                break;

            case R.id.btn_send:
                sendInputText();
                break;
            case R.id.iv_type_select:
                // Holds the panel's visibility from before this click; VISIBLE means the click
                // closes the panel, anything else opens it.
                int gone = extendFunsView.getVisibility();
                hideKeyboard();
                messageEdit.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.GONE);
                speakView.setSelected(true);
                if (gone != View.VISIBLE) {
                    // Making the edit box unfocusable while the panel is open stops a tap on it
                    // from raising the keyboard over the panel.
                    messageEdit.setFocusable(false);
                    extendFunsView.setVisibility(View.VISIBLE);
                    typeSelectView.setImageResource(R.drawable.chatwindow_keyboard);
                } else {
                    extendFunsView.setVisibility(View.GONE);
                    typeSelectView.setImageResource(R.drawable.chatwindow_more);
                    messageEdit.setFocusable(true);
                    messageEdit.setFocusableInTouchMode(true);
                    messageEdit.requestFocus();
                    messageEdit.findFocus();
                    showSoftInput(messageEdit);
                }
                break;
            case R.id.ll_select_pic:
                try {
                    Intent intent = new Intent(mContext, TakePicActivity.class);
                    // The picker returns its choices under the "pics" extra, which
                    // onActivityResult reads for REQUEST_PICK_PICTURE.
                    startActivityForResult(intent, REQUEST_PICK_PICTURE);
                } catch (SecurityException e) {
                    ToastHelper.showShortToast(this, "尚未获得相应权限，无法执行该操作!");
                }
                break;
            case R.id.ll_take_pic:
                takePhoto();
                break;
        }
    }

    private void sendInputText() {
        String inputText = messageEdit.getText().toString();
        if (!TextUtils.isEmpty(inputText)) {
            com.evtevia.entity.Message message = com.evtevia.entity.Message.obtain(inputText);
            if (inputText != null) {
                // Because the \s* branch also matches empty runs, replaceAll strips every
                // whitespace character, so text with spaces and line breaks becomes one unbroken
                // string; the message was already built from the original text.
                Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                Matcher m = p.matcher(inputText);
                inputText = m.replaceAll("");
            }
            // Text holding a category-and-goods page link becomes a product message (type 4): the
            // goods id is extracted from the stripped text, and the details are fetched with the
            // goods tag. Anything else is sent at once as plain text (type 1).
            if (inputText.matches("^(.*)shop.example(/)+category-(.*)/goods-([0-9]+).html(.*)")) {
                message.type = 4;
                GoodsDetailService goodsDetailService = new GoodsDetailService(mContext);
                ShareUrlParser shareUrlParser = new ShareUrlParser();
                String goodsID = shareUrlParser.extractFirstNumber(inputText);
                goodsDetailService.getGoodsInfo(goodsID, TAG_GOODS_BASE_INFO_KEY,
                        new GoodsInfoCallback(this, goodsID, inputText));
            } else {
                message.type = 1;
                sendTextMessage(message);
                messages.add(message);
                messageAdapter.addMessage(message);
                if (messageAdapter.getItemCount() > 0) {
                    msgListView.scrollToPosition(0);
                }
            }
            // Cleared on both paths, including before the goods request completes.
            messageEdit.setText("");
        }
    }
    final void sendProductMessage(String imageUrl, String productUrl, String description, String goodsID) {
        ProductMessage productMessage = new ProductMessage();
        productMessage.goodsName = description;
        productMessage.goodsID = goodsID;
        productMessage.goodsImage = imageUrl;
        productMessage.url = productUrl;
        // direction 1 is set on messages this screen sends, and onReceived sets 2 on incoming
        // ones.
        productMessage.type = 4;
        productMessage.direction = 1;
        productMessage.content = productUrl;
        productMessage.sentTime = System.currentTimeMillis();
        messages.add( productMessage );
        messageAdapter.addMessage( productMessage );
        if (messageAdapter.getItemCount() > 0) {
            msgListView.scrollToPosition(0);
        }

        com.evtevia.entity.Message message = com.evtevia.entity.Message.obtain( productUrl );
        // The list entry is added before sending, and SendProductCallback receives that entry;
        // only the link is put in the message that goes out.
        MChatClient.getInstance().sendProductMessage( message, new SendProductCallback( this, productMessage ) );
    }
    private void takePhoto() {
        File imageFile = multimediaUtil.getOutputPictureFile(mContext);
        if (null != imageFile) {
            // No toast is shown when no output file could be created; the method simply returns.
            if ( !CameraChecker.isCameraAvailable( this ) ) {
                Toast.makeText( mContext, getString( R.string.camera_permisson ), Toast.LENGTH_SHORT ).show();
            } else {
                photoPath = imageFile.getAbsolutePath();
                Uri uri = Uri.fromFile( imageFile );
                try {
                    Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
                    intent.putExtra( MediaStore.EXTRA_OUTPUT, uri );
                    // 5000L is passed as the capture size limit extra.
                    intent.putExtra( MediaStore.EXTRA_SIZE_LIMIT, 5000L );
                    // The literal 2 equals takePhotoRequestCode and is the code onActivityResult
                    // checks for the camera.
                    startActivityForResult( intent, 2 );
                } catch ( Exception e ) {
                    Toast.makeText( mContext, getString( R.string.camera_permisson ), Toast.LENGTH_SHORT ).show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_PICTURE) {
                // Gallery result: each picked path is copied into the cache directory under a
                // timestamp name, compressed and sent; a null compressed path skips that picture.
                ArrayList<String> paths = data.getStringArrayListExtra("pics");
                for (String str : paths) {
                    String[] temp = str.split("/");
                    String fileName = temp[temp.length - 1];
                    File file;
                    String path = getCacheDir().getPath() + "/";
                    // Example: for "/x/y/pic.png" the name is "pic.png" and the extension "png",
                    // so the copy goes to cacheDir/<millis>.png; a gif is copied to a .jpg name
                    // instead.
                    String[] fileNames = fileName.split("\\.");
                    String formate = fileNames[fileNames.length - 1];
                    fileName = fileName.replace(formate, "");
                    if ("gif".equals(formate)) {
                        file = new File(path + System.currentTimeMillis() + ".jpg");
                    } else {
                        file = new File(path + System.currentTimeMillis() + "." + formate);
                    }
                    FileUtils2.copyFile(str, file.getAbsolutePath(), true);
                    String savePath = FileUtils.compressImage(file);
                    if (savePath != null) {
                        // sendImageMessage builds a fresh Message from content alone, so the
                        // type, direction and time set below affect only the local list entry, not
                        // what is sent.
                        com.evtevia.entity.Message message = Message.obtain(savePath);
                        sendImageMessage(message);
                        message.type = 2;
                        message.direction = 1;
                        message.sentTime = System.currentTimeMillis();
                        messages.add(message);
                        messageAdapter.addMessage(message);
                    }
                }
                // Scrolls once after the loop rather than once per picture.
                if (messageAdapter.getItemCount() > 0) {
                    msgListView.scrollToPosition(0);
                }
            }
            if (requestCode == 2) {
                if (TextUtils.isEmpty(photoPath)) {
                    Toast.makeText(mContext, getString(R.string.choose_photo_error),
                            Toast.LENGTH_LONG).show();
                } else {
                    // The compressed file's path, not the raw capture path, is what is shown and
                    // sent.
                    String path = FileUtils.compressImage(new File(photoPath));
                    if (path != null) {
                        com.evtevia.entity.Message message = com.evtevia.entity.Message.obtain(path);
                        message.type = 2;
                        message.direction = 1;
                        message.sentTime = System.currentTimeMillis();
                        messages.add(message);
                        messageAdapter.addMessage(message);
                        if (messageAdapter.getItemCount() > 0) {
                            msgListView.scrollToPosition(0);
                        }
                        sendImageMessage(message);
                    }
                    // Cleared only after a non-empty path was handled, so a later camera result
                    // cannot reuse it.
                    photoPath = null;
                }

            }
        } else {
            // A cancelled or failed camera capture removes the file reserved for it; gallery
            // cancellations need no cleanup.
            if (requestCode == 2) {
                deleteTempPhoto();
            }
        }
    }

    private void deleteTempPhoto() {
        if (!TextUtils.isEmpty(photoPath)) {
            try {
                new File(photoPath).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            photoPath = null;
        }
    }
    //  显示输入软件
    private void showSoftInput(EditText view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.dismissLoading();
        // Unregisters the listener added in initListeners so the client stops calling this
        // activity once it is destroyed.
        MChatClient.getInstance().removeOnReceiveMessageListener(this);
        messagePresenter.onDestroyView();
        shareHelper.detach();
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.rl_group:
                com.solnerio.sdk.utils.LogUtil.i(mContext, TAG, "ontouch   rl_group", false);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        hideKeyboard();
                        typeSelectView.setImageResource(R.drawable.chatwindow_more);
                        messageEdit.setVisibility(View.VISIBLE);
                        recordButton.setVisibility(View.GONE);
                        speakView.setSelected(true);
                        extendFunsView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                break;
            // A second DOWN while recording does nothing, and UP stops only a recording that was
            // started, so RecordButton always sees start before update and stop.
            case R.id.btn_rcd:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isRecording) {
                            try {
                                isRecording = true;
                                recordButton.startRecord(event);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isRecording) {
                            recordButton.updateRecord(event);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isRecording) {
                            recordButton.stopRecord(event);
                            isRecording = false;
                        }
                        break;
                }
                break;
            default:
                break;
        }
        // Always returns false, so the views' own click and touch handling still gets every event.
        return false;
    }
    //发送文字信息
    private void sendTextMessage(Message msg) {
        // A fresh message is built from the content alone; msg itself goes to the callback so the
        // local entry can be updated with the result.
        com.evtevia.entity.Message message = com.evtevia.entity.Message.obtain(msg.content);
        MChatClient.getInstance().sendTextMessage(message, new SendTextCallback(this, msg));
    }
    //发送图片信息
    private void sendImageMessage(Message msg) {
        com.evtevia.entity.Message message = com.evtevia.entity.Message.obtain(msg.content);
        MChatClient.getInstance().sendImageMessage(message, new SendImageCallback(this, msg));
    }

    private void sendMediaMessage(Message msg) {
        com.evtevia.entity.Message message = com.evtevia.entity.Message.obtain(msg.content);
        MChatClient.getInstance().sendMediaMessage(message, new SendMediaCallback(this, msg));
    }

    private void loadHistoryMessages() {
        // Both filters are passed as null; the results arrive in HistoryMessageCallback.
        MChatClient.getInstance().getHistoryMessage(null,
                null, new HistoryMessageCallback( this )
        );
    }

    /**
     * Marks a message to show its time when it comes more than five minutes (300000 ms) after the
     * last marked one, starting from the first message, which this loop never marks. Example:
     * times 0, 200 s, 400 s and 500 s mark only 400 s, since 500 s is only 100 s after it.
     */
    final void updateShowTimes() {
        int index = 0;
        long time  = 0;
        for (Message message : messages){
            if (index == 0) {
                time = message.sentTime;
            }
            if ((message.sentTime - time) > 1000 * 60 * 5) {
                message.showTime = true;
                time = message.sentTime;
            }
            ++index;
        }
    }

    @Override
    public void sendVoiceMessage(String path) {
        try {
            Message message = Message.obtain( path );
            message.type = 3;
            message.sentTime = System.currentTimeMillis();
            message.direction = 1;
            message.messageId = "";
            messages.add( message );
            messageAdapter.addMessage( message );
            if ( messageAdapter.getItemCount() > 0 ) {
                msgListView.scrollToPosition( 0 );
            }
            sendMediaMessage( message );
        } catch ( Exception ignored ) {
        }
    }
    @Override
    public boolean onReceived(com.evtevia.entity.Message message) {
        // Finds the newest message that shows its time or has type 5 and uses its time as the
        // reference; with none found the reference is 0, so the new message is marked whenever its
        // sentTime exceeds 300000.
        long time = 0;
        for ( int i = messages.size() - 1; i >= 0; --i ) {
            if ( messages.get( i ).showTime || messages.get( i ).type == 5 ) {
                time = messages.get( i ).sentTime;
                break;
            }
        }
        // Example: a reference at 1000 s and an arrival at 1200 s differ by 200 s, under five
        // minutes, so no time label is shown.
        message.showTime = message.sentTime - time > 1000 * 60 * 5;
        message.direction = 2;
        messages.add( message );
        messageAdapter.addMessage( message );
        if ( messageAdapter.getItemCount() > 0 ) {
            msgListView.scrollToPosition( 0 );
        }
        // Each received message is reported read at once, since it arrives while this screen is
        // showing.
        MChatClient.getInstance().readMessage( message.messageId );
        return false;
    }

    private void restoreDraft() {
        // Looks up the draft that finish saved for this room, or for the device when there is no
        // room; unique expects at most one match, which the deleteAll in finish keeps true.
        MessageInfo messageInfo = DatabaseManager.getInstance().getDaoSession().getMessageDraftDao().queryBuilder().where( MessageDraftDao.Properties.RoomId.eq( chatRoom == null ?  DeviceUtils.getCachedDeviceId( this ) :  chatRoom.roomId ), new WhereCondition[0] ).unique();
        if ( null != messageInfo ) {
            // A draft with visible text swaps the more button for the send button, so it can be
            // sent right away.
            if ( !TextUtils.isEmpty( messageInfo.name.trim() ) ) {
                messageEdit.setText( messageInfo.name );
                sendButton.setVisibility( View.VISIBLE );
                typeSelectView.setVisibility( View.GONE );
            }
        }
    }


    void setListMargin(int shareViewMargin){
        RecyclerView chatList = (RecyclerView) findViewById(R.id.lv_msg);
        // New params replace any the list had, so each call sets the whole layout: fill the
        // parent, sit above the bottom bar, and start shareViewMargin dp below the top.
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        //设定距离上边的距离
        msgParams.setMargins(0, ToolUtil.dip2px(ChatActivity.this, shareViewMargin), 0, 0);
        msgParams.addRule(RelativeLayout.ABOVE, R.id.rl_bottom);
        chatList.setLayoutParams(msgParams);
    }

    private void showShareGoodsView() {
        // The card is built only once; later goods responses leave the first card in place.
        if (shareGoodsView == null) {
            String goodsInfoStr = "[" + goodsInfo.brand_name + "] " + goodsInfo.style_name +
                    " " + goodsInfo.goods_name;
            // An empty image name gives an empty URL; a name that already holds the image host is
            // kept, and any other is prefixed with it.
            String imageUrl = TextUtils.isEmpty(goodsInfo.goods_img)?"":(goodsInfo.goods_img.contains("http://image.shop.example/") ? goodsInfo.goods_img:"http://image.shop.example/" + goodsInfo.goods_img);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            shareGoodsView = (RelativeLayout) inflater.inflate(R.layout.in_chatactivity_share_goods_info, null);
            //将布局添加
            RelativeLayout parentGroup = (RelativeLayout) findViewById(R.id.rl_group);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW,R.id.title_view);//在title下面
            shareGoodsView.setLayoutParams(params);
            parentGroup.addView(shareGoodsView);
            // Example: a card measuring 300 px on a density-2 screen is 150 dp, plus the 50 dp
            // offset gives 200 dp, which setListMargin converts back to 400 px of top margin.
            int heightOfView = ViewUtils.measureHeight(shareGoodsView);
            shareViewHeight = ToolUtil.px2dip(ChatActivity.this,heightOfView);
            shareViewHeight = SHARE_VIEW_OFFSET + shareViewHeight;
            setListMargin(shareViewHeight);
            final SimpleDraweeView goodsImageView = (SimpleDraweeView) shareGoodsView.findViewById(R.id.share_goods_info_image);
            //商品图宽度为屏幕宽度的三分之一
            final ViewGroup.LayoutParams goodsImageLayoutParams = goodsImageView.getLayoutParams();


                // Sets the image width to a third of the display width before the image is loaded.
                goodsImageLayoutParams.width = ToolUtil.getDisplayWidth(ChatActivity.this)/3;
                goodsImageView.setHierarchy(FrescoManager.getGenericDraweeHierarchy(mContext,R.drawable.preset_message));
                FrescoManager.setImageUri(goodsImageView, imageUrl);

            TextView goodsDescrptionView = (TextView) shareGoodsView.findViewById(R.id.share_goods_info_descrption);
            goodsDescrptionView.setText(goodsInfoStr);

            TextView goodsPriceView = (TextView) shareGoodsView.findViewById(R.id.share_goods_info_price);
            goodsPriceView.setText("￥ " + goodsInfo.show_price);

            Button shareGoodsButton = (Button) shareGoodsView.findViewById(R.id.share_goods_info_button);
            // The listener receives the same image URL and text shown on the card.
            shareGoodsButton.setOnClickListener(new ShareClickListener(this,imageUrl,goodsInfoStr));
        }
    }

    @Override
    public void showService(ServiceLinkBean service) {
        // Called by the presenter after loadService; the loaded values replace the defaults and
        // are used later by callService.
        serviceInfo = service;
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(this).build();
        alertDialog.setTitle(serviceInfo.name)
                .setPhone(serviceInfo.url)
                .setPositiveButton( "拨打", this::callService )
                .setNegativeButton( "取消", ChatActivity::ignoreView )
                .show();
    }

    final void callService(View view) {
        // Records an analytics event before the call record is saved and the number is dialled.
        MobclickAgent.onEvent( this, "msgphone" );
        CallRecord callRecord = new CallRecord();
        callRecord.setAvatar(serviceInfo.url);
        callRecord.setDate(""+System.currentTimeMillis());//当前时间戳
        callRecord.setNickName(serviceInfo.name);
        callRecord.setPhone(serviceInfo.url);
        // The saved user from initParams may be null; the service name then fills the user-name
        // field.
        if(null!=securityCode){
            callRecord.setUserName(securityCode.userName);
        }
        else {
            callRecord.setUserName(serviceInfo.name);
        }
        LocalDataStore.getInstance().saveCallRecord(callRecord);
        CallHandler.call(mContext,serviceInfo.url);
    }

    /**
     * Click handler for the cancel button; it does nothing itself.
     */
    static void ignoreView(View view) {
    }

    @Override
    public void hideLoading() {}


    @Override
    public void onRetry() {}

    @Override
    public void onEmpty() {}

    @Override
    public void onFinish() {

    }

    @Override
    public void showMessage(String msg) {
        ToastHelper.showShortToast(this, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setData(MessageContract.Presenter presenter) {
        // Lets a presenter replace the one created in initParams.
        messagePresenter = presenter;
    }

}

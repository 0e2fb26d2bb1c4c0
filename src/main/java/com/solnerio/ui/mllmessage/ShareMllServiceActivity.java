/*
 * Lets the user pick one of their chat rooms and then, depending on the "type" extra, share a
 * product, share a sample-room picture, call the other party, or open a chat with a product
 * attached. Product details are requested over HTTP in onCreate, and rooms are read synchronously
 * from ChatManager in initParams; both completion paths check whether there is exactly one room,
 * so a single room is shared automatically whichever of the two finishes last. The activity also
 * registers itself as a ChatManager RoomListener, so rooms with a new member set get appended and
 * the list is refreshed. A title menu opens the add-friends screen or a QR scanner, and their
 * results come back through onActivityResult.
 */
package com.solnerio.ui.mllmessage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.rallelin.core.ChatManager;
import com.rallelin.core.listener.RoomListener;
import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;
import com.rallelin.core.vo.MllChatService;
import com.solnerio.R;
import com.solnerio.account.AccountStore;
import com.solnerio.adapter.message.RoomAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.mlldescription.GoodsInfoRequester;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.LogUtil;
import com.solnerio.utils.ScanResultHandler;
import com.solnerio.utils.ToastUtil;
import com.solnerio.utils.UserParams;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.LoadingDialog;
import com.solnerio.views.MorePopupMenu;
import com.solnerio.views.zxing.scan.CaptureHelper;
import com.solnerio.views.zxing.scan.ScanResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Pattern;

/**
 * 选择聊天室activity
 *
 */

@SuppressLint("SdCardPath")
public class ShareMllServiceActivity extends AuthorityActivity implements View.OnClickListener,
        RoomListener, HttpCallBack {

    private RoomAdapter adapter;
    private List<MllChatRoom> rooms = new ArrayList<MllChatRoom>();
    private ListView messageList;

    private MorePopupMenu popupMenu;
    /**
     * Request code for the QR scanner, matched by the literal case 3 in onActivityResult.
     */
    private final int scanRequestCode = 3;
    private ImageView moreButton;
    Context context;
    String tel;
    private ImageView titleMoreButton;
    private String shareType;
    private GoodsInfoModulebean goodsInfo;
    /**
     * The flagId given to the goods request, so onSuccess can tell that response apart from any
     * other HTTP callback.
     */
    private static final String goodsInfoTag = "TAG_GOODS_BASE_INFO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_mll_service);

        // 获取商品详细信息
        GoodsInfoRequester requester = new GoodsInfoRequester();
        // Only "goods_info_share" and "single_chat" fetch product details; the other share types
        // never set goodsInfo.
        shareType = (String) getIntent().getSerializableExtra("type");
        if ("goods_info_share".equals(shareType)) {
            requester.requestGoodsInfo(getIntent().getStringExtra("goodId"), goodsInfoTag, this);
        } else if ("single_chat".equals(shareType)) {
            requester.requestGoodsInfo(getIntent().getStringExtra("goodId"), goodsInfoTag, this);
        }
        popupMenu = new MorePopupMenu();
        initViews();
        registerListeners();
        initParams();
    }

    @Override
    protected void initViews() {
        super.initViews();
        moreButton = (ImageView) findViewById(R.id.share_title_more);
        messageList = (ListView) findViewById(R.id.share_message_listview);
        titleMoreButton = (ImageView) findViewById(R.id.sharemll_title_more);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The dialog stays open until handleMessage receives code 1 or 2, which only loadRooms
        // sends.
        LoadingDialog.show(this, null,false);
        context = getApplicationContext();
        adapter = new RoomAdapter(context, new RoomSelectListener(this));
        messageList.setAdapter(adapter);
        loadRooms();
        // A goods share is deferred while goodsInfo is still null. If the product arrives later,
        // onSuccess shares to the single room instead. If it arrived first, onSuccess found rooms
        // empty and did nothing, and this branch shares. Either way the share runs once.
        if (rooms != null && rooms.size() == 1
                && !("goods_info_share".equals(shareType) && goodsInfo == null)) {
            shareToRoom(rooms.get(0));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 1 means rooms were loaded or a new room was appended. The adapter is only
            // refilled when the list is non-empty.
            case 1:
                LoadingDialog.dismiss();
                if (rooms != null && rooms.size() > 0) {
                    adapter.setRooms(rooms);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Code 2 is sent when getRooms throws; it only closes the loading dialog.
            case 2:
                LoadingDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addListener made in registerListeners.
        ChatManager.getInstance().removeListener(this);
    }

    private void registerListeners() {
        titleMoreButton.setOnClickListener(this);
        moreButton.setOnClickListener(new MoreClickListener(this));
        ChatManager.getInstance().addListener(this);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        if (TextUtils.equals(responseBean.flagId, goodsInfoTag)) {
            LogUtil.i("TAG", "商品详情获取成功");
            goodsInfo = (GoodsInfoModulebean) responseBean.data;
            // The counterpart of the check in initParams, for the case where the product details
            // arrive after the rooms were loaded.
            if ("goods_info_share".equals(shareType) && rooms != null && rooms.size() == 1) {
                shareToRoom(rooms.get(0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_pop_addfriends:
                MobclickAgent.onEvent(ShareMllServiceActivity.this, "addfriend");
                // Uses request code 6004, the same code AddFriendsActivity sets as its result when
                // it is left.
                startActivityForResult(new Intent(context, AddFriendsActivity.class), 6004);
                popupMenu.dismiss();
                break;
            case R.id.msg_pop_scan:
                MobclickAgent.onEvent(ShareMllServiceActivity.this, "msgs");
                CaptureHelper helper = new CaptureHelper(activity);
                helper.startScan(scanRequestCode);
                popupMenu.dismiss();
                break;
            case R.id.sharemll_title_more:
                // The popup receives this activity as its click listener, so its items are handled
                // by the msg_pop_* cases above.
                popupMenu.show(v, this, this);
                break;
        }
    }

    /**
     * 加载消息数据
     */
    private void loadRooms() {

        SecurityCodeBean currentUser = AccountStore.getInstance().getCurrentUser();
        if (currentUser != null) {
            try {
                List<MllChatRoom> allRooms = ChatManager.getInstance().getRooms(
                        UserParams.toParams(currentUser));
                // An empty or null result leaves the previous room list in place instead of
                // clearing it, and code 1 is sent in both cases.
                if (allRooms != null && allRooms.size() > 0) {
                    this.rooms = allRooms;
                }
                mHandler.sendEmptyMessage(1);
            } catch (Exception e) {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    ScanResult scanResult = CaptureHelper.parseResult(requestCode,
                            resultCode, data);
                    if (null != scanResult) {
                        String qrCode = scanResult.getText();
                        if (null != qrCode) {
                            // Only text made of exactly eleven digits, such as "12345678901", is
                            // passed on as a phone number. Anything else, like "abc123", is just
                            // shown in a dialog with a blank line above and below it.
                            String regex = "^\\d{11}$";
                            if (Pattern.matches(regex, qrCode)) {
                                ScanResultHandler handler = new ScanResultHandler(this);
                                handler.handlePhone(qrCode);
                            } else {
                                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                                builder.init().setContent("\n" + qrCode + "\n")
                                        .show();
                            }
                        }
                    }
                }
                break;
            // The result code is not checked here. With exactly one room the screen finishes, but
            // loadRooms still runs afterwards.
            case 6004:
                if (rooms != null && rooms.size() == 1) {
                    finish();
                }
                loadRooms();
                break;
        }
    }

    /**
     * 确认分享商品信息
     */
    private void shareToRoom(MllChatRoom room) {
        if ("goods_info_share".equals(shareType) && goodsInfo != null) {
            final String goods_img;
            // An image path that already contains the image host prefix is used as is; otherwise
            // the prefix is put in front of it.
            if (goodsInfo.goods_img.contains("http://image.shop.example/"))
                goods_img = goodsInfo.goods_img;
            else
                goods_img = "http://image.shop.example/"
                        + goodsInfo.goods_img;
            // 弹出确认发送框
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.init()
                    .setImage(goods_img)
                    .setMessage(
                            "[" + goodsInfo.brand_name + "]" + goodsInfo.style_name + " "
                                    + goodsInfo.goods_name)
                    .setPositiveButton("发送", new SendGoodsListener(this, goods_img, room))
                    .setNegativeButton("取消", new GoodsCancelListener(this)).show();
        } else if ("goods_info_share".equals(shareType) && goodsInfo == null) {
            // Reached when a goods share is attempted before the product request succeeded.
            Toast.makeText(context, "获取网络数据出错，请检查网络连接！", Toast.LENGTH_SHORT)
                    .show();
        } else if ("YBJ_info_share".equals(shareType)) {
            // Unlike the goods branch, the host prefix is always added to the "YBJ_Image" extra.
            final String image_url = "http://image.shop.example/" + getIntent().getStringExtra("YBJ_Image");
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.init()
                    .setImage(image_url)
                    .setMessage("优家样板间，精品图片分享")
                    .setPositiveButton("发送", new YbjSendListener(this, image_url, room))
                    .setNegativeButton("取消", new YbjCancelListener(this)).show();
        } else if ("CallPhone_info_share".equals(shareType)) {
            ConcurrentLinkedQueue<String> usernames = room.getUsernames();
            MllChatService service = null;
            // The loop does not break, so the last username in the room that differs from the
            // current user's is the one whose service is used.
            for (String serviceName : usernames) {
                if (!serviceName.equals(UILApplication.currentUser.getUsername())) {
                    service = ChatManager.getInstance().getService(serviceName);
                }
            }
            if (service != null) {
                // The stored phone is preferred over the username. Each must be non-empty and
                // consist only of digits, '|' and '-', so "010-1234" passes and "abc" does not. If
                // neither passes, an error toast is shown and no dialog opens.
                if (!TextUtils.isEmpty(service.getTel()) && Pattern.matches("^[0-9|-]+$", service.getTel())) {
                    tel = service.getTel();
                } else if (!TextUtils.isEmpty(service.getUsername()) && Pattern.matches("^[0-9|-]+$", service.getUsername())) {
                    tel = service.getUsername();
                } else {
                    ToastUtil.show(this, getString(R.string.call_error));
                    return;
                }
                final AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.init().setTitle(room.getRoomName())
                        .setPhone(tel)
                        .setPositiveButton("拨打", new CallSendListener(this, service))
                        .setNegativeButton("取消", new CallCancelListener(this)).show();
            } else {
                ToastUtil.show(this, "无法获取用户信息,请稍后重试");
            }
        } else if ("single_chat".equals(shareType)) {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("type", "single_chat");
            intent.putExtra("goodId", getIntent().getStringExtra("goodId"));
            // With exactly one loaded room that room is always sent, whatever room was passed in.
            if (rooms != null && rooms.size() == 1) {
                intent.putExtra("room", rooms.get(0));
            } else {
                intent.putExtra("room", room);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRoomUpdate(MllChatRoom updatedRoom, List<MllChatMessage> roomMssage) {
        boolean isUpdate = true;
        // The scan looks for an existing room whose member set equals that of the updated room.
        Iterator<MllChatRoom> iterator = rooms.iterator();
        while (iterator.hasNext()) {
            MllChatRoom chatRoom = iterator.next();
            ConcurrentLinkedQueue<String> usernames1 = chatRoom.getUsernames();
            ConcurrentLinkedQueue<String> usernames2 = updatedRoom.getUsernames();
            // The rooms are compared by the string form of their username queues, so order
            // matters. With an existing room [a, b], an update for [a, b] is ignored, but [b, a]
            // or [a, c] counts as new.
            if (usernames1.toString().equals(usernames2.toString())) {
                isUpdate = false;
                break;
            }
        }
        if (isUpdate) {
            // New rooms are appended directly to the list, and code 1 makes the handler push it to
            // the adapter.
            rooms.add(updatedRoom);
            mHandler.sendEmptyMessage(1);
        }
    }
}

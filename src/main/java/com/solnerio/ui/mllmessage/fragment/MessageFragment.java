package com.solnerio.ui.mllmessage.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallelin.core.MllChatCore;
import com.rallelin.core.listeners.MllChatMessageListener;
import com.rallelin.core.listeners.MllChatRoomListener;
import com.rallelin.core.listeners.MllChatVCardListener;
import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;
import com.rallelin.core.vo.MllChatService;
import com.solnerio.R;
import com.solnerio.adapter.mllmessage.MessageListAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.sdk.fragment.ADKBaseFragment;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllmessage.AddFriendsActivity;
import com.solnerio.ui.mllmessage.ChatActivity;
import com.solnerio.utils.RwoDimensionalCodeResponse;
import com.solnerio.utils.SharedPreUtil;
import com.solnerio.views.AlertDialog;
import com.solnerio.views.MessagePopWindow;
import com.solnerio.views.zxing.activity.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Pattern;

/**
 * This shows the user's chat rooms and keeps them current from the chat core's room, message and
 * vCard callbacks.
 */
public class MessageFragment extends ADKBaseFragment implements View.OnClickListener, DialogInterface.OnCancelListener {

    private static MessageFragment instance;
    private ListView listView;
    private MessageListAdapter adapter;
    private ImageView title_more;
    private LinearLayout tv_no_msg;
    private RelativeLayout message_content;
    private Context mContext;
    private MessagePopWindow messagePopWindow;
    private final int scanRequestCode = 3;
    private boolean hidden;
    private List<MllChatRoom> rooms = new ArrayList<>();
    private MLLCityDBDAO mllCityDBDAO;
    private boolean isFirst = true;
    private Map<String, String> drafts;
    private SecurityCodeBean user;
    private MllChatRoomListener mllChatRoomListener;
    private boolean addFriends = false;
    private MllChatMessageListener mllChatMessageListener;
    private MllChatVCardListener mllChatVCardListener;
    private MllChatRoom startChatRoom;
    private TextView titleMsg;

    /**
     * This is a lazily created shared instance. onDestroyView clears it, so the next call builds a
     * new fragment.
     */
    public static Fragment getInstance() {
        if (instance == null) {
            instance = new MessageFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messagePopWindow = new MessagePopWindow();
    }

    /**
     * When the tab becomes visible, the list is cleared if the logged-in phone number differs from
     * the one the rooms were loaded for. Rooms are then reloaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        if (!hidden) {
            MLLCityDBDAO dao = MLLCityDBDAO.getInstanceDao();
            SecurityCodeBean sUser = dao.QueryUser();
            String moblie_phone = null;
            if (sUser != null) {
                if (sUser.getMobile_phone() != null && !"".equals(sUser.getMobile_phone())) {
                    // The saved "mobilePhone" value is used only when the database user has a
                    // non-empty phone, which also serves as its default.
                    moblie_phone = (String) SharedPreUtil.getObject(mContext, "mobilePhone", sUser.getMobile_phone());
                } else {
                    moblie_phone = sUser.getMobile_phone();
                }
            }

            if (sUser != null) {
                if (user != null
                        && (!user.getMobile_phone().equals(moblie_phone))) {
                    rooms.clear();
                    adapter.Update(rooms);
                }
            }
            getRoomdByUserName();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        initViews(view);
        initListener();
        initParams();
        return view;
    }

    private void initParams() {
        adapter = new MessageListAdapter(mContext, new MessageListAdapter.IOnClickInterface() {
            @Override
            public void click(MllChatRoom room) {
                startRoom(room);
            }
        });
        listView.setAdapter(adapter);
        isFirst = false;

        MLLCityDBDAO dao = MLLCityDBDAO.getInstanceDao();
        SecurityCodeBean sUser = dao.QueryUser();
        if (sUser != null) {
            if (user != null
                    && (!user.getMobile_phone().equals(sUser.getMobile_phone()))) {
                rooms.clear();
                adapter.Update(rooms);
            }
        }

        // "加载中..." stays until the handler's first message, which always resets the title to "消息".
        titleMsg.setText("加载中...");
        getRoomdByUserName();
    }

    @Override
    public void onResume() {
        super.onResume();
        getRoomdByUserName();

        // All of the app's notifications are cleared each time this screen resumes.
        NotificationManager mn = (NotificationManager) getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        mn.cancelAll();
    }

    private void initListener() {
        title_more.setOnClickListener(this);
        // Each listener is created once per instance. The add calls below run on every view
        // creation; onDestroyView removes them.
        if (mllChatRoomListener == null) {
            mllChatRoomListener = new MllChatRoomListener() {
                @Override
                public void createChatRoom(MllChatRoom chatRoom,
                                           List<MllChatMessage> chatMessages) {

                    if (chatRoom != null) {
                        // addFriends is set after scanning an 11-digit code, so that room opens at
                        // once. Otherwise a room whose name is already listed is not added again.
                        if (!addFriends) {
                            boolean add = true;
                            for (MllChatRoom forRoom : rooms) {
                                if (chatRoom.getRoomName().equals(forRoom.getRoomName())) {
                                    add = false;
                                    break;
                                }
                            }
                            if (add) {
                                rooms.add(chatRoom);
                                mHandler.sendEmptyMessage(1);
                            }
                        } else {
                            startRoom(chatRoom);
                        }
                    }

                }
            };
        }
        if (mllChatVCardListener == null) {
            mllChatVCardListener = new MllChatVCardListener() {
                @SuppressWarnings("unused")
                @Override
                public void vCardChanged(MllChatService chatService) {
                    vcardChange(chatService);
                }
            };
        }

        if (mllChatMessageListener == null) {
            mllChatMessageListener = new MllChatMessageListener() {
                @Override
                public void sendMessageSuccess(MllChatMessage chatMessage) {

                }

                @Override
                public void sendMessageError(MllChatMessage chatMessage,
                                             Exception e) {

                }

                @Override
                public void receiveMessage(MllChatMessage chatMessage) {
                    String roomID = chatMessage.getRoomID();
                    // A message for a room other than the open chat raises its unread count,
                    // capped at 99, so 98 becomes 99 and 99 stays 99.
                    if (startChatRoom == null || !startChatRoom.getRoomID().equals(roomID)) {
                        for (MllChatRoom chatRoom : rooms) {
                            if (chatRoom.getRoomID().equals(roomID)) {
                                chatRoom.setLastMessage(chatMessage);
                                if ((chatRoom.getUnReadMessageNumber() + 1) > 99) {
                                    chatRoom.setUnReadMessageNumber(99);
                                } else {
                                    chatRoom.setUnReadMessageNumber(chatRoom.getUnReadMessageNumber() + 1);
                                }
                                // UI changes go through mHandler, which runs on the thread that
                                // created this fragment, not on the listener's thread.
                                mHandler.sendEmptyMessage(1);
                                break;
                            }
                        }
                    } else {
                        // For the room being viewed, only the last message changes. There is no
                        // break, so every room with this ID is updated.
                        for (MllChatRoom chatRoom : rooms) {
                            if (chatRoom.getRoomID().equals(roomID)) {
                                chatRoom.setLastMessage(chatMessage);
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    }

                }
            };
        }

        MllChatCore.getInstance().addMessageListener(mllChatMessageListener);
        MllChatCore.getInstance().addRoomListener(mllChatRoomListener);
        MllChatCore.getInstance().addVCardListener(mllChatVCardListener);

    }

    private void initViews(View view) {
        message_content = (RelativeLayout) view.findViewById(R.id.message_content);
        tv_no_msg = (LinearLayout) view.findViewById(R.id.no_message_list_img);
        title_more = (ImageView) view.findViewById(R.id.title_more);
        listView = (ListView) view.findViewById(R.id.message_listview);
        titleMsg = (TextView) view.findViewById(R.id.title_msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_more:

                messagePopWindow.showPopWindow(v, this, (Activity) mContext);

                break;
            case R.id.msg_pop_addfriends:
                MobclickAgent.onEvent(getActivity(), "addfriend");
                // 添加朋友
                Intent intent = new Intent(mContext, AddFriendsActivity.class);
                startActivityForResult(intent, 6004);
                messagePopWindow.popupWindowDissmiss();
                break;
            case R.id.msg_pop_scan:
                MobclickAgent.onEvent(getActivity(), "msgs");
                // 扫描二维码
                Intent to = new Intent(mContext, CaptureActivity.class);
                // The scan is started from the host activity, so its result is delivered to the
                // activity with request code 3, not directly to this fragment.
                getActivity().startActivityForResult(to, scanRequestCode);
                messagePopWindow.popupWindowDissmiss();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning result clears the open room, so later messages to it count as unread
        // again.
        startChatRoom = null;
        switch (requestCode) {
            case scanRequestCode:
                String res = data.getStringExtra("result");
                if (res != null) {
                    // data must be non-null. Exactly 11 digits is treated as a phone number for
                    // adding a friend; anything else is shown as unrecognized.
                    if (Pattern.matches("^\\d{11}$", res)) {
                        addFriends = true;
                        RwoDimensionalCodeResponse rowCodeResponse = new RwoDimensionalCodeResponse((Activity) mContext);
                        rowCodeResponse.CodeResponse(res);
                    } else {
                        new AlertDialog((Activity) mContext).builder().setUnrecognitionUrl("\n" + res + "\n").show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The message codes are: 1 means rooms are loaded or changed, 2 means no rooms, 3 and 4 show
     * the add-friend toasts, and 5 only refreshes the adapter after a vCard update.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            titleMsg.setText("消息");
            switch (msg.what) {
                case 1// 获取到本地数据库数据
                    :
                    if (rooms == null || rooms.size() <= 0) {
                        message_content.setVisibility(View.GONE);
                        tv_no_msg.setVisibility(View.VISIBLE);
                    } else {
                        message_content.setVisibility(View.VISIBLE);

                        tv_no_msg.setVisibility(View.GONE);

                        adapter.Update(rooms);
                        setUnreadMessageCount();
                    }
                    break;
                case 2// 本地数据为空
                    :
                    rooms.clear();
                    adapter.Update(rooms);
                    message_content.setVisibility(View.GONE);

                    tv_no_msg.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    Toast.makeText(mContext, "添加成功!", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(mContext, "添加失败!", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    adapter.Update(rooms);
                    break;

            }
        }
    };

    @Override
    public void onDestroyView() {
        instance = null;
        // initListener adds them again when the view is created again.
        MllChatCore.getInstance().deleteMessageListener(mllChatMessageListener);
        MllChatCore.getInstance().deleteRoomListener(mllChatRoomListener);
        MllChatCore.getInstance().deleteVCardListener(mllChatVCardListener);
        super.onDestroyView();
    }

    /**
     * Rooms are loaded for the current user's phone. Any exception, including a null user, is
     * treated like an empty result and sends code 2.
     */
    public void getRoomdByUserName() {
        mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
        user = mllCityDBDAO.QueryUser();
        try {
            List<MllChatRoom> getRooms = MllChatCore.getInstance().getAllRoomByUsername(user.getMobile_phone());
            if (getRooms.size() == 0) {
                mHandler.sendEmptyMessage(2);
            } else {
                // The field now refers to the list returned by the core, not a copy.
                rooms = getRooms;
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }


    /**
     * The user's own vCard is ignored. Only the first room containing the changed username is
     * updated before returning, and any failure shows a toast.
     */
    private void vcardChange(MllChatService chatService) {
        try {
            if (chatService.getUsername().equals(
                    UILApplication.chatService.getUsername())) {
                return;
            }
            for (MllChatRoom chatRoom : rooms) {
                ConcurrentLinkedQueue<String> usernames = chatRoom
                        .getUsernames();
                Iterator<String> iterator = usernames.iterator();
                while (iterator.hasNext()) {
                    String username = iterator.next();
                    if (username.equals(chatService.getUsername())) {
                        chatRoom.setRoomAvatar(chatService.getAvatar());
                        if (!TextUtils.isEmpty(chatService.getNickname())) {
                            chatRoom.setRoomName(chatService.getNickname());
                        }

                        mHandler.sendEmptyMessage(5);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "联系人更新了信息，本地同步失败!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The room's unread count is zeroed before it opens, and addFriends is reset. A saved draft
     * for its room ID is passed along when drafts exist.
     */
    private void startRoom(MllChatRoom chatRoom) {
        MobclickAgent.onEvent(mContext, "chatPage");

        startChatRoom = chatRoom;
        addFriends = false;
        Intent inte = new Intent(mContext, ChatActivity.class);
        chatRoom.setUnReadMessageNumber(0);
        adapter.Update(rooms);
        inte.putExtra("room", chatRoom);
        if (drafts != null) {
            inte.putExtra("draft", drafts.get(chatRoom.getRoomID()));
        }
        startActivityForResult(inte, 6004);

    }

    /**
     * The badge is the sum of all rooms' unread counts. mContext must be a MainActivity; otherwise
     * the exception is printed and the badge is left unchanged.
     */
    private void setUnreadMessageCount() {
        try {
            int unreadCount = 0;
            for (MllChatRoom chatRoom : rooms) {
                unreadCount += chatRoom.getUnReadMessageNumber();
            }
            ((MainActivity) mContext).setUnreadCount(unreadCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

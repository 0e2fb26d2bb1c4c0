package com.solnerio.ui.mllmessage.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.message.ChatRoomAdapter;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.mllmessage.ChatActivity;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.DialogHelper;
import com.evtevia.MChatClient;
import com.evtevia.entity.ChatRoom;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListFragment extends BaseFragment implements MChatClient.OnReceiveMessageListener {

    /**
     * Cached singleton, cleared in onDestroyView so the next getInstance builds a fresh fragment.
     */
    private static MessageListFragment instance;
    private ListView listView;
    private List<ChatRoom> chatRooms = new ArrayList<ChatRoom>();
    private ChatRoomAdapter adapter;
    private LinearLayout emptyLayout;
    private RelativeLayout contentLayout;
    private TextView titleView;

    /**
     * Codes posted to mHandler. Views are changed only in handleMessage, never directly by
     * loaders.
     */
    private final int msgShowRooms = 1;
    private final int msgEmpty = 2;
    private final int msgRefresh = 3;
    private final int msgShowDialog = 4;
    private final int msgReload = 5;

    public static Fragment getInstance() {
        if (instance == null) {
            instance = new MessageListFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadChatRooms();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);

        bindViews(view);
        initAdapter();

        // Paired with removal in onDestroyView. Every new view registers again.
        MChatClient.getInstance().addOnReceiveMessageListener(this);

        return view;
    }

    private void initAdapter() {

        adapter = new ChatRoomAdapter(mContext, RoomClickBridge.create(this));

        listView.setAdapter(adapter);

        // Replaced by the normal title on the first handled message.
        titleView.setText("加载中...");
    }

    final void onRoomClicked(ChatRoom chatRoom) {
        openChat(chatRoom);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MessageFragment");

        loadChatRooms();
        //清除所有通知
        NotificationManager notificationManager = (NotificationManager) getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageFragment");
    }

    private void bindViews(View rootView) {
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.message_content);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.no_message_list_img);
        listView = (ListView) rootView.findViewById(R.id.message_listview);
        titleView = (TextView) rootView.findViewById(R.id.title_msg);
    }

    @Override
    public void handleMessage(Message msg) {

        // Every message resets the title. msgReload puts the loading text back afterwards.
        titleView.setText("消息");

        switch (msg.what) {
            case msgShowRooms:

                // Checks again for an empty list, because chatRooms may have changed since the
                // message was posted.
                if (chatRooms == null || chatRooms.size() <= 0) {
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    return;
                }

                contentLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.setRooms(chatRooms);

                updateUnreadCount();

                break;
            case msgEmpty:
                // Clears the current list in place, so the adapter and unread count see no rooms.
                chatRooms.clear();
                adapter.setRooms(chatRooms);
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case msgRefresh:
                adapter.setRooms(chatRooms);
                break;
            case msgShowDialog:
                DialogHelper.dismissLoading();
                DialogHelper.showLoginFailDialogAlt(getActivity());
                break;
            case msgReload:
                DialogHelper.dismissLoading();
                titleView.setText("加载中...");
                loadChatRooms();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Lets getInstance create a new fragment once this view is gone.
        instance = null;
        super.onDestroyView();
        MChatClient.getInstance().removeOnReceiveMessageListener(this);
    }

    /**
     * Any failure, including an exception from the chat client, shows the empty state instead of
     * propagating.
     */
    private void loadChatRooms() {
        try {
            List<ChatRoom> rooms = MChatClient.getInstance().getChatRooms();
            if (null == rooms || rooms.size() == 0) {
                mHandler.sendEmptyMessage(msgEmpty);
            } else {
                // Assigned synchronously, so a caller can read chatRooms straight after this
                // returns.
                chatRooms = rooms;
                mHandler.sendEmptyMessage(msgShowRooms);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(msgEmpty);
        }
    }

    /**
     * The network is checked before the chat connection. Either failure stops the chat from
     * opening.
     */
    private void openChat(ChatRoom chatRoom) {
        MobclickAgent.onEvent(mContext, "chatPage");
        if (!NetWorkUtils.isConnected(getActivity())) {
            ToastHelper.showShortToast(mContext, "网络开小差啦~请重试");
        } else if (!MChatClient.getInstance().isConnected()) {
            DialogHelper.showLoginFailDialogAlt(mContext);
        } else {
            Intent intent = new Intent(mContext, ChatActivity.class);
            // The room is marked read before the chat opens, so the list and the badge drop its
            // count at once.
            chatRoom.roomUnReadMessageCount = 0;
            adapter.setRooms(chatRooms);
            updateUnreadCount();
            intent.putExtra("room", chatRoom);
            startActivityForResult(intent, 6004);
        }
    }

    /**
     * The badge is the sum over all rooms. For example, counts 2, 0 and 5 give 7. A context that
     * is not MainActivity only logs.
     */
    private void updateUnreadCount() {
        try {
            int count = 0;
            for (ChatRoom r : chatRooms) {
                count += r.roomUnReadMessageCount;
            }
            ((MainActivity) mContext).setUnreadBadge(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onReceived(com.evtevia.entity.Message message) {
        loadChatRooms();
        updateUnreadCount();
        return true;
    }
}

package com.solnerio.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.rallelin.core.MllChatCore;
import com.rallelin.core.listeners.MllChatMessageListener;
import com.rallelin.core.vo.MllChatMessage;
import com.solnerio.R;
import com.solnerio.ui.mllmessage.ChatActivity;
import com.solnerio.utils.Logger2;
import com.solnerio.utils.PreferenceUtils2;

import java.util.HashMap;

/**
 * Listens for incoming chat messages. When the app is in the foreground it passes each one on as
 * an ordered in-app broadcast; otherwise it posts one notification per sender, showing that
 * sender's unread count.
 */
@SuppressLint("NewApi")
public class MLLCOREService extends Service {
    private Context appContext;

    private ChatMessageListener messageListener;

    /**
     * Unread count per trimmed sender name. Cleared by the cancel-unread broadcast.
     */
    private HashMap<String, Integer> unreadCounts;

    private UnreadCancelReceiver cancelReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.logVerbose("MLLCOREService", "onCreate ");
        appContext = getApplicationContext();
        unreadCounts = new HashMap<String, Integer>();
        cancelReceiver = new UnreadCancelReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The chat listener is added only once, however many times the service is started.
        if (messageListener == null) {
            messageListener = new ChatMessageListener();
            MllChatCore.getInstance().addMessageListener(messageListener);
        }
        registerReceiver(cancelReceiver, new IntentFilter("com.solnerio.cancleunread.action"));
        // Not restarted by the system after being killed until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(cancelReceiver);
        super.onDestroy();
        MllChatCore.getInstance().deleteMessageListener(messageListener);
        messageListener = null;
    }

    private void sendMessageBroadcast(MllChatMessage message, String msgType) {
        if (isAppInForeground(appContext)) {// 前台情况
            Intent intent = new Intent("com.solnerio.core.msg");
            // Restricting the broadcast to this package keeps message extras inside the app.
            // Because it is ordered, receivers run in priority order and may abort it.
            intent.setPackage(appContext.getPackageName());
            intent.putExtra("msg", message);
            intent.putExtra("msgType", msgType);
            // 发出广播
            appContext.sendOrderedBroadcast(intent, null);
        } else {// 后台情况,显示notification给用户点击
            showNotification(message);
        }
    }

    private void showNotification(MllChatMessage message) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 当应用不在前台时，显示通知
        Intent intent = new Intent(MLLCOREService.this, ChatActivity.class);
        intent.putExtra("roomId", message.getRoomID());
        PendingIntent pendingIntent = PendingIntent.getActivity(MLLCOREService.this, 0, intent, 0);
        // Counts per sender: the first message gives 1 and the third gives 3. The value is only
        // shown as the notification number.
        int notificationID = 0;
        if (unreadCounts.containsKey(message.getFrom().trim())) {
            notificationID = unreadCounts.get(message.getFrom().trim()) + 1;
        } else {
            notificationID = 1;
        }
        unreadCounts.put(message.getFrom().trim(), notificationID);
        Notification.Builder mBuilder = new Notification.Builder(MLLCOREService.this)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setSmallIcon(R.drawable.ic_launcher_notification).setTicker("有新的消息!").setContentTitle(message.getFrom())
                .setContentText(getNotificationText(message)).setContentIntent(pendingIntent).setDefaults(Notification.DEFAULT_ALL)
                .setNumber(notificationID);
        Notification notification;
        // Below API 16, Builder.build() does not exist, so getNotification() is used.
        if (Build.VERSION.SDK_INT < 16) {
            notification = mBuilder.getNotification();
        } else {
            notification = mBuilder.build();
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Tagged by sender with the fixed id 1, so each sender keeps a single notification that
        // later messages replace.
        notificationManager.notify(message.getFrom().trim(), 1, notification);
    }

    // 判断应用处于前台还是后台
    private boolean isAppInForeground(Context context) {
        return MessageService.isAppForeground(context);
    }

    private class ChatMessageListener implements MllChatMessageListener {

        @Override
        public void receiveMessage(MllChatMessage message) {
            // Messages that arrive while the app is visible are marked read before being
            // broadcast.
            if (isAppInForeground(appContext)) {// 前台情况
                PreferenceUtils2.putBoolean(message.getMessageID(), true, appContext);
            }
            // 发送消息广播
            sendMessageBroadcast(message, "0");
        }

        @Override
        public void sendMessageError(MllChatMessage message, Exception e) {
        }

        @Override
        public void sendMessageSuccess(MllChatMessage message) {
        }
    }

    /**
     * A null message gives "". Types without a case here give null text.
     */
    private String getNotificationText(MllChatMessage message) {
        if (message == null) {
            return "";
        }
        String text = null;
        switch (message.getType()) {
            case 0:
                text = message.getBody();
                break;
            case 1:
                text = "[图片]";
                break;
            case 2:
                text = "[语音]";
                break;
            case 5:
                text = "[商品]";
                break;
            case 6:
                text = message.getBody();
                break;
            default:
                break;
        }
        return text;
    }

    private class UnreadCancelReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.solnerio.cancleunread.action".equals(intent.getAction())) {
                unreadCounts.clear();
            }
        }

    }
}

/*
 * Listens for chat messages from MChatClient for as long as the service exists and routes each one
 * into the app. onCreate registers the listener and onDestroy removes it. onReceived ignores
 * messages when no user is saved or when the type is 5 or 6, and refreshes MainActivity's unread
 * badge when that activity exists. dispatchMessage then either sends an ordered in-package
 * broadcast when the app is in the foreground or posts a system notification. isAppForeground
 * makes that choice by combining the top task with the list of foreground processes.
 */
package com.solnerio.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.solnerio.R;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.mllmessage.ChatActivity;
import com.solnerio.utils.NotificationHelper;
import com.evtevia.MChatClient;
import com.evtevia.entity.Message;

import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class MessageService extends Service implements MChatClient.OnReceiveMessageListener {

    /**
     * Set in onCreate; used for foreground checks, notifications and broadcasts.
     */
    private Context appContext;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // This registration pairs with the removal in onDestroy, so a destroyed service no longer
        // gets callbacks.
        MChatClient.getInstance().addOnReceiveMessageListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it, so
        // messages are handled only while it runs.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MChatClient.getInstance().removeOnReceiveMessageListener(this);
    }

    @Override
    public boolean onReceived(Message message) {
        // Without a saved user, nothing is notified, counted or dispatched.
        if (LocalDataStore.getInstance().getSavedUser() == null) {
            return false;
        }
        // Types 5 and 6 are skipped entirely: no badge update, no broadcast and no notification.
        if (message.type == 5 || message.type == 6) {
            return false;
        }
        // In the foreground the helper notifies, and dispatchMessage also broadcasts; in the
        // background only showNotification runs.
        if (MessageService.this.isAppForeground(appContext)) {
            NotificationHelper.notifyNewMessage(appContext, message.messageId, true);
        }
        if (MainActivity.instance != null) {
            MainActivity.instance.setUnreadBadge(MChatClient.getInstance().getUnReadMessageCount());
        }
        dispatchMessage(message, "0");
        // Every path returns false, whatever was done with the message.
        return false;
    }

    /**
     * 分发收到的消息：前台时发送广播，否则显示通知
     */
    private void dispatchMessage(Message message, String msgType) {

        if (isAppForeground(appContext))
        {
            Intent intent = new Intent("com.solnerio.core.msg");
            // setPackage limits delivery to receivers in this app.
            intent.setPackage(appContext.getPackageName());
            intent.putExtra("msg", message);
            intent.putExtra("msgType", msgType);
            // With an ordered broadcast, receivers run one at a time by priority, and any receiver
            // can abort it before lower-priority ones see it.
            appContext.sendOrderedBroadcast(intent, null);
            return;
        }
        showNotification(message);
    }

    /**
     * 显示通知
     */
    @SuppressLint("NewApi")
    private void showNotification(Message message) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 and flags 0 make repeated calls reuse the same PendingIntent, which
        // always opens ChatActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, ChatActivity.class), 0);

        int unReadMessageCount = MChatClient.getInstance().getUnReadMessageCount();

        @SuppressWarnings("deprecation")
        Notification.Builder builder = new Notification.Builder(this)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setTicker("有新的消息!")
                .setContentTitle("示例商城客服")
                .setContentText(message.getAcr())
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setNumber(unReadMessageCount);

        Notification notification;

        // getNotification is the builder call below API 16; build() exists only from 16 on.
        if (Build.VERSION.SDK_INT < 16) {
            notification = builder.getNotification();
        } else {
            notification = builder.build();
        }
        // Auto-cancel removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The tag is the trimmed sender and the id is fixed at 1, so each sender keeps one
        // notification that the next message from them replaces, while different senders get
        // separate ones.
        notificationManager.notify(message.sender.trim(), 1, notification);
    }

    /**
     * 判断app是否在前台运行
     *
     * @param context context
     * @return 是否在前台运行
     */
    static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The app counts as foreground when the top task's top activity is in this package and a
        // running process at foreground importance hosts this package. Current platforms list
        // only the app's own tasks, also while it is only in recents, so there the process decides.
        String packageName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        // A missing task, a null top activity or another package on top counts as background.
        if (runningTasks == null || runningTasks.isEmpty() || runningTasks.get(0).topActivity == null
                || !packageName.equals(runningTasks.get(0).topActivity.getPackageName())) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        // One matching process is enough: importance FOREGROUND with this package in pkgList
        // returns true at once.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null && Arrays.asList(process.pkgList).contains(packageName)) {
                return true;
            }
        }
        return false;
    }
}

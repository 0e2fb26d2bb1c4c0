/*
 * Client facade for a chat service: it opens and closes the connection, sends typed messages,
 * fetches history, chat rooms and unread counts, and hands results to the Android main thread.
 * Each send method stamps the stored user id and a numeric type onto the message. It passes the
 * message to the send service and keeps the caller's callback in a map keyed by the packet id that
 * the service returns. login must run before any send, because it sets userId and initialises the
 * per-user data manager.
 */
package com.evtevia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rallelin.sdk.model.StatusEvent;
import com.evtevia.database.DataManager;
import com.evtevia.entity.ChatRoom;
import com.evtevia.entity.Message;
import com.evtevia.entity.handler.MessageHandler;
import com.evtevia.listenerImpl.ReceivedMessageListenerImpl;
import com.evtevia.listenerImpl.SendMessageListenerImpl;
import com.evtevia.service.IConnectionService;
import com.evtevia.service.IGetMessageSerivce;
import com.evtevia.service.IHandlerService;
import com.evtevia.service.ISendMessageService;
import com.evtevia.service.impl.ConnectionServiceImpl;
import com.evtevia.service.impl.GetMessageServiceImpl;
import com.evtevia.service.impl.HandlerServiceImpl;
import com.evtevia.service.impl.SendMessageServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MChatClient {

    /**
     * Subclasses implement onSuccess and onFailure. The underscore methods first persist the
     * message's new sentStatus, then post the matching abstract method to the main thread.
     */
    public abstract static class SendMessageCallback {

        public void _onSuccess(StatusEvent event) {

            // The stored message is found by the event's packet id. If none exists, the status
            // update is skipped but onSuccess is still posted.
            Message message = MessageHandler.getMessageById(event.getPacketId());

            if (message != null) {
                // Success writes status 2 and failure writes status 3, each saved back through
                // MessageHandler before the caller is notified.
                message.sentStatus = 2;
                MessageHandler.saveMessage(message);
            }

            // Posting makes the subclass code run on the main looper, whatever thread reported the
            // event.
            MChatClient.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSuccess(event);
                }
            });
        }

        public void _onFailure(StatusEvent event) {

            Message message = MessageHandler.getMessageById(event.getPacketId());

            if (message != null) {
                message.sentStatus = 3;
                MessageHandler.saveMessage(message);
            }

            MChatClient.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFailure(event);
                }
            });
        }

        public abstract void onSuccess(StatusEvent event);

        public abstract void onFailure(StatusEvent event);
    }

    /**
     * Image callbacks add onProgress, and media callbacks inherit it by extending this class.
     */
    public static abstract class SendImageMessageCallback extends SendMessageCallback {
        public abstract void onProgress(int progress);
    }

    public static abstract class SendMediaMessageCallback extends SendImageMessageCallback {
    }

    public static abstract class SendProductMessageCallback extends SendMessageCallback {
    }

    public static abstract class SendObtainReceptionMessageCallback extends SendMessageCallback {
    }

    public static abstract class GetHistoryMessageCallback {
        public abstract void onResult(List<Message> messages);
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode code);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message);
    }

    public interface ConnectionStatusListener {
        /**
         * Codes run 0 for CONNECTED, 1 for CONNECTING and 2 for DISCONNECTED.
         */
        enum ConnectionStatus {
            CONNECTED(0, "Connect Success"),
            CONNECTING(1, "Connecting"), DISCONNECTED(2, "Disconnected");

            private int code;
            private String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return this.code;
            }

            public String getMessage() {
                return this.msg;
            }
        }

        void onChanged(ConnectionStatus changed);
    }

    public enum ErrorCode {

        UNKNOWN(-1, "未知错误"),
        CONNECTED_ERROR(0, "聊天服务已经连接！"),
        CONNECTING_ERROR(1, "聊天服务连接中！"),
        CONNECTING_CONFLICT_ERROR(2, "你的账号在其他设备登录，此设备被挤下线！"),
        MESSAGE_SEND_NETWORK_ERROR(3, "网络原因，消息未能成功发送！"),
        MESSAGE_SEND_IMAGE_UPLOAD_ERROR(4, "图片上传失败，消息未能成功发送！"),
        MESSAGE_SEND_MEDIA_UPLOAD_ERROR(5, "多媒体文件上传失败，消息未能成功发送！"),
        ONLINE_ERROR(6, "上线回调失败"),
        MESSAGE_SEND_ERROR(7, "连接断开，消息未能成功发送！");

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        private int code;
        private String msg;

        public int getValue() {
            return this.code;
        }

        public String getMessage() {
            return this.msg;
        }

        /**
         * This overload looks up a constant by numeric code with a linear scan. For example, 5
         * gives MESSAGE_SEND_MEDIA_UPLOAD_ERROR, while an unmatched code such as 42 falls back to
         * UNKNOWN instead of throwing.
         */
        public static ErrorCode valueOf(int code) {
            for (ErrorCode e : ErrorCode.values()) {
                if (code == e.getValue()) {
                    return e;
                }
            }

            return UNKNOWN;
        }
    }

    private static class SingletonHolder {
        static final MChatClient sInstance = new MChatClient();
    }

    private static MChatClient chatClient;

    /**
     * The instance is created lazily on the first call. init also stores the object it is called
     * on, so after login this returns that same object.
     */
    public static MChatClient getInstance() {

        if (chatClient == null) {
            chatClient = new MChatClient();
        }
        return chatClient;
    }

    private static Handler mHandler = null;

    /**
     * Each construction replaces the shared static handler with one bound to the main looper.
     * runOnUiThread depends on it, so an instance must exist before that method is used.
     */
    private MChatClient() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Prepares the data manager for this user and records this object as the instance that
     * getInstance returns.
     */
    public void init(Context context, String userId) {
        DataManager.getInstance().init(context, userId);
        chatClient = this;

    }

    // 服务实例
    private IGetMessageSerivce mGetMessageSerivce = new GetMessageServiceImpl();

    private IHandlerService mHandlerService = new HandlerServiceImpl();

    private IConnectionService mConnectionService = new ConnectionServiceImpl();

    /**
     * Field initialisers run in textual order. This line must stay below mConnectionService, or
     * the send service would receive null.
     */
    private ISendMessageService mSendMessageService = new SendMessageServiceImpl(mConnectionService);

    public boolean isConnected() {
        return mConnectionService.isUserOnline();
    }

    /**
     * A call is refused with CONNECTING_ERROR when the connection service reports available, and
     * with CONNECTED_ERROR when the user is already online. Only when neither holds does it
     * initialise storage, record the ids, wire the listeners and start connecting with the
     * caller's callback.
     */
    public void login(Context context, String timer,
                      String login, boolean isOpenPush, ConnectCallback callback) {

        if (mConnectionService.available()) {
            callback.onError(ErrorCode.CONNECTING_ERROR);
        } else {
            if (mConnectionService.isUserOnline()) {
                callback.onError(ErrorCode.CONNECTED_ERROR);
            } else {

                init(context, login);

                this.userId = login;
                // The device id is the timer argument plus a fixed suffix. For example, "abc"
                // becomes "abc_MLL_APP".
                this.deviceId = timer + "_MLL_APP";

                // Four fresh listeners are made: two send listeners, then two receive listeners.
                // They are passed in that order to configCurConnection.
                SendMessageListenerImpl msgSendingListener = new SendMessageListenerImpl();

                SendMessageListenerImpl sentMessageListener = new SendMessageListenerImpl();

                ReceivedMessageListenerImpl messageReceivingListener =
                        new ReceivedMessageListenerImpl();

                ReceivedMessageListenerImpl messageReceivedListener = new ReceivedMessageListenerImpl();
                // 配置连接
                this.mConnectionService.configCurConnection(msgSendingListener,
                        sentMessageListener, messageReceivingListener, messageReceivedListener);

                // 开始连接
                this.mConnectionService.connect(login, this.deviceId, isOpenPush, callback);
            }
        }
    }

    public void logout() {

        // Clearing the flag here lets the next session send an obtain-reception message again.
        isReception = false;

        this.mConnectionService.disconnect();

    }

    private String userId;

    private String deviceId;

    /**
     * Guards sendObtainReceptionMessage so that only one such message is outstanding until it
     * fails or the user logs out.
     */
    boolean isReception;
    // --------------------------------------------------消息发送管理--------------------------------------------------

    public void sendTextMessage(Message message, final SendMessageCallback callback) {

        // The sender is always replaced by the logged-in user id, which is still null if login has
        // not run.
        message.sender = this.userId;

        // Type codes set by the send methods: 1 text, 2 image, 3 media, 4 product, 6
        // obtain-reception.
        message.type = 1;

        // If the service returns a packet id already in the map, put replaces the earlier
        // callback.
        String packetId = this.mSendMessageService.sendTextMessage(message, callback);

        // 保持回调
        this.callbacks.put(packetId, callback);
    }

    public void sendImageMessage(Message message, final SendImageMessageCallback callback) {

        message.sender = this.userId;

        message.type = 2;

        String packetId = this.mSendMessageService.sendImageMessage(message, callback);

        // 保持回调
        this.callbacks.put(packetId, callback);
    }

    public void sendMediaMessage(Message message, final SendMediaMessageCallback callback) {

        message.sender = this.userId;

        message.type = 3;

        String packetId = this.mSendMessageService.sendMediaMessage(message, callback);

        // 保持回调
        this.callbacks.put(packetId, callback);
    }

    public void sendProductMessage(Message message, final SendProductMessageCallback callback) {

        message.sender = this.userId;

        message.type = 4;

        String packetId = this.mSendMessageService.sendProductMessage(message, callback);

        // 保持回调
        this.callbacks.put(packetId, callback);
    }

    public void sendObtainReceptionMessage(Message message) {
        // The flag is set before sending, so repeated calls return at once while a request is
        // pending.
        if (isReception) return;
        isReception = true;

        message.sender = this.userId;

        message.type = 6;

        // No caller callback is accepted, so an internal callback is registered under the packet
        // id instead.
        String packetId = this.mSendMessageService.sendObtainReceptionMessage(message);

        // 保持回调
        this.callbacks.put(packetId, new SendObtainReceptionMessageCallback() {
            @Override
            public void onSuccess(StatusEvent event) {

            }

            @Override
            public void onFailure(StatusEvent event) {
                // Clearing the flag on failure allows a retry. Success leaves it set until logout.
                isReception = false;
            }
        });
    }

    public void getHistoryMessage(String chatRoomId, String startMessageId,
                                  final GetHistoryMessageCallback callback) {
        // The caller's callback is wrapped so the service's result is re-posted to the main thread
        // before the caller sees it.
        this.mGetMessageSerivce.getHistoryMessage(chatRoomId, startMessageId,
                new GetHistoryMessageCallback() {
                    @Override
                    public void onResult(final List<Message> messages) {
                        MChatClient.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(messages);
                            }
                        });
                    }
                });
    }

    public void readMessage(String messageId) {
        mHandlerService.readMessage(messageId);
    }

    public List<ChatRoom> getChatRooms() {

        return this.mHandlerService.getChatRooms();
    }

    public int getUnReadMessageCount() {
        return this.mHandlerService.getUnReadMessageCount();
    }

    /**
     * Pending send callbacks keyed by packet id, filled by each send method and exposed through
     * getCallbacks.
     */
    private HashMap<String, SendMessageCallback> callbacks = new HashMap<>();

    // --------------------------------------------------消息接收监听器--------------------------------------------------

    private ArrayList<OnReceiveMessageListener> listeners = new ArrayList<OnReceiveMessageListener>();

    /**
     * ArrayList allows duplicates, so the same listener added twice is held twice, and each remove
     * drops one occurrence.
     */
    public void addOnReceiveMessageListener(OnReceiveMessageListener receiveMessageListener) {
        this.listeners.add(receiveMessageListener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener receiveMessageListener) {
        this.listeners.remove(receiveMessageListener);
    }

    /**
     * Returns the live map itself, so changes by the caller affect this client's callback table.
     */
    public HashMap<String, SendMessageCallback> getCallbacks() {
        return callbacks;
    }

    public ArrayList<OnReceiveMessageListener> getListeners() {
        return listeners;
    }

    // --------------------------------------工具方法---------------------------------------------------------------------

    public static void runOnUiThread(Runnable runnable) {
        // Posts to the main-looper handler, so the runnable runs later on the UI thread even when
        // the caller is already on it.
        MChatClient.mHandler.post(runnable);
    }
}

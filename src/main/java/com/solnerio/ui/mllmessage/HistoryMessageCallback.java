/*
 * Runs once the chat history arrives. It replaces the activity's message list, refreshes the
 * adapter, scrolls to the first item and marks the fetched messages read. It then asks the chat
 * client for a reception, and may fetch goods info and start a goods share, depending on intent
 * extras.
 */
package com.solnerio.ui.mllmessage;

import android.text.TextUtils;

import com.solnerio.contentprovider.mlldescription.GoodsDetailService;
import com.evtevia.MChatClient;
import com.evtevia.entity.Message;

import java.util.List;

class HistoryMessageCallback extends MChatClient.GetHistoryMessageCallback {
    final ChatActivity activity;

    HistoryMessageCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<Message> result) {
        if (activity.messages.size() > 0)
            activity.messages.clear();
        // Clearing first means a repeated result replaces the list rather than duplicating
        // messages.
        activity.messages.addAll(result);
        activity.updateShowTimes();
        // Show times are recomputed before the adapter receives the list.
        activity.messageAdapter.setMessages(activity.messages);
        if (activity.messageAdapter.getItemCount() > 0) {
            activity.msgListView.scrollToPosition(0);
        }
        //获取历史消息记录后，将其全部置为已读（类型 3 的消息除外）
        if (activity.messages.size() > 0) {
            for (Message message : activity.messages) {
                // Messages without an id are skipped, since readMessage is called with the id.
                if (!TextUtils.isEmpty(message.messageId)) {
                    if (message.type != 3) {
                        MChatClient.getInstance().readMessage(message.messageId);
                    }
                }
            }
        }
        MChatClient.getInstance().sendObtainReceptionMessage(Message.obtain("requestCustomer"));

        GoodsDetailService service = new GoodsDetailService(activity.mContext);
        String goodsID = activity.getIntent().getStringExtra("goodId");
        if (!TextUtils.isEmpty(goodsID)) {
            // Without a "goodId" extra, no goods request is made; the activity is passed along
            // with the tag.
            service.getGoodsInfo(goodsID, "TAG_GOODS_BASE_INFO", activity);
        }
        if ("YBJ_info_share".equals(activity.getIntent().getStringExtra("type"))) {
            activity.handleGoodsShare();
        }
    }
}

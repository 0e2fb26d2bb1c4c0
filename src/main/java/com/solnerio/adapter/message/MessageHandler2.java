/*
 * Runs adapter work on the thread whose Looper this Handler was created on, choosing the work by
 * what: 1 loads product info, 2 shows a product message, 3 shows product detail and 4 calls
 * onMessageReady. Senders must put a Map in obj, and any other what value is ignored.
 */
package com.solnerio.adapter.message;

import android.os.Handler;

import com.solnerio.entity.message.ProductMessage;
import com.evtevia.entity.Message;

import java.util.Map;

class MessageHandler2 extends Handler {
    final MessageAdapter adapter;

    MessageHandler2(MessageAdapter messageadapter) {
        super();
        adapter = messageadapter;
    }

    @Override
    public void handleMessage(android.os.Message message) {
        // Keys read per case are path, ViewHolder and msg for 1; ViewHolder and message for 2 and
        // 3; and ViewHolder and msg for 4.
        Map map = (Map) message.obj;
        switch (message.what) {
            default:
                return;

            case 1:
                MessageAdapter.loadProductInfo(adapter, (String) map.get("path"), (MessageAdapter.MessageViewHolder) map.get("ViewHolder"), (Message) map.get("msg"));
                return;

            case 2:
                MessageAdapter.showProductMessage(adapter, (MessageAdapter.MessageViewHolder) map.get("ViewHolder"), (ProductMessage) map.get("message"));
                return;

            case 3:
                MessageAdapter.showProductDetail(adapter, (MessageAdapter.MessageViewHolder) map.get("ViewHolder"), (ProductMessage) map.get("message"));
                return;

            case 4:
                adapter.onMessageReady((MessageAdapter.MessageViewHolder) map.get("ViewHolder"), (Message) map.get("msg"));
                break;
        }
    }
}

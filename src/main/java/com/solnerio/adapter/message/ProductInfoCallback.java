/*
 * Parses a goods info reply into a ProductMessage built from the original chat message, caches it
 * in the adapter's productCache under path, and posts it with the view holder to the adapter's
 * handler under the given what code. Network and JSON errors only print a stack trace, so nothing
 * is cached or posted on failure.
 */
package com.solnerio.adapter.message;

import com.solnerio.entity.message.ProductMessage;
import com.solnerio.utils.HttpClient;
import com.evtevia.entity.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// Builds a product message from the goods info response and hands it to the adapter's handler.
class ProductInfoCallback implements HttpClient.JsonCallback {
    final MessageAdapter adapter;
    final MessageAdapter.MessageViewHolder holder;
    final Message message;
    final String path;
    /**
     * Handler code copied into the posted message; MessageHandler2 treats 2 and 3 as the product
     * display cases.
     */
    final int what;

    ProductInfoCallback(MessageAdapter messageadapter, String s, Message message, MessageAdapter.MessageViewHolder messageviewholder, int i) {
        adapter = messageadapter;
        path = s;
        this.message = message;
        holder = messageviewholder;
        what = i;
    }

    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
    }

    @Override
    public void onSuccess(String s) {
        try {
            // The reply's top-level object is keyed by path, which also keys the cache entry
            // stored below.
            JSONObject json = (new JSONObject(s)).getJSONObject(path);
            String brand = (new StringBuilder()).append("[").append(json.get("brand_name").toString()).append("]").toString();
            String style = json.get("style_name").toString();
            ProductMessage productmessage = ProductMessage.createByMessage(message);
            // The name joins the bracketed brand, the style and the goods name: brand A, style B
            // and goods C give "[A]BC".
            productmessage.goodsName = (new StringBuilder()).append(brand).append(style).append(json.get("goods_name").toString()).toString();
            productmessage.goodsID = json.get("goods_id").toString();
            String imageUrl = "";
            // Image fields are tried in the order goods_img, goods_thumb_1, goods_thumb; the first
            // one present and non-null is appended to a fixed host prefix, and if none is, the
            // image stays empty.
            if (json.has("goods_img") && !json.isNull("goods_img")) {
                imageUrl = (new StringBuilder()).append("http://image.store.example/").append(json.get("goods_img").toString()).toString();
            } else if (json.has("goods_thumb_1") && !json.isNull("goods_thumb_1")) {
                imageUrl = (new StringBuilder()).append("http://image.store.example/").append(json.get("goods_thumb_1").toString()).toString();
            } else if (json.has("goods_thumb") && !json.isNull("goods_thumb")) {
                imageUrl = (new StringBuilder()).append("http://image.store.example/").append(json.get("goods_thumb").toString()).toString();
            }
            productmessage.goodsImage = imageUrl;
            productmessage.url = message.content;
            adapter.productCache.put(path, productmessage);
            // The map uses the message and ViewHolder keys that MessageHandler2 reads for codes 2
            // and 3.
            HashMap hashmap = new HashMap();
            hashmap.put("message", productmessage);
            hashmap.put("ViewHolder", holder);
            android.os.Message handlerMessage = new android.os.Message();
            handlerMessage.obj = hashmap;
            handlerMessage.what = what;
            adapter.handler.sendMessage(handlerMessage);
            return;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

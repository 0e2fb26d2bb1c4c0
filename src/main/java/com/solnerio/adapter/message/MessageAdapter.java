/*
 * Binds chat messages to RecyclerView rows. The adapter keeps its own list, picks one of three
 * layouts per message, and fills each row by message type in onBindViewHolder. A product-link row
 * first shows its raw text. The adapter extracts a goods id, and unless productCache already holds
 * that id, it posts a task to the shared handler; the path then runs through loadProductInfo, an
 * HTTP request and ProductInfoCallback, and ends in showProductMessage. Rows are recycled while
 * this runs, so each holder remembers its last bound message, and showProductMessage checks it
 * before drawing. Static helpers take the adapter explicitly and are called from the small
 * listener classes.
 */
package com.solnerio.adapter.message;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.mllcollect.CollectRequest;
import com.solnerio.entity.message.ProductMessage;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.ui.mllmessage.ChatActivity;
import com.solnerio.ui.mllmessage.ChatImageActivity;
import com.solnerio.utils.DateUtils;
import com.solnerio.utils.HttpClient;
import com.solnerio.utils.ShareUrlParser;
import com.solnerio.utils.ToastHelper;
import com.evtevia.entity.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat screen's message list. Position 0 is the newest message (the list is laid out in
 * reverse). Rows: outgoing, incoming and system notices; text, image, voice and product cards.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    /**
     * View type ids that getItemViewType returns and onCreateViewHolder maps to layouts.
     */
    private static final int VIEW_OUT = 1;
    private static final int VIEW_IN = 2;
    private static final int VIEW_NOTICE = 3;

    final Context context;
    final ChatActivity activity;
    /**
     * Shared by the posted tasks and runDelayedMessage; every message code goes through this one
     * handler.
     */
    final Handler handler = new MessageHandler2(this);
    /**
     * Maps a goods id to its loaded card; a hit lets a product row show the card without a
     * request.
     */
    final Map<String, ProductMessage> productCache = new HashMap<>();
    /**
     * The adapter's own list; addMessage inserts at index 0, so the most recently added message
     * sits at position 0.
     */
    private final List<Message> messages = new ArrayList<>();

    public MessageAdapter(Context context, ChatActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setMessages(List<Message> list) {
        // The messages are copied into the adapter's own list, so later changes to the caller's
        // list are not seen. A null list fails in addAll after the old rows are already cleared.
        messages.clear();
        messages.addAll(list);
        // Sorting happens before the full refresh, so the first layout already uses the final
        // order.
        Collections.sort(messages, new MessageTimeComparator(this));
        notifyDataSetChanged();
    }

    public void addMessage(Message message) {
        // The message is inserted at the front without re-sorting, and notifying only position 0
        // avoids rebinding the other rows.
        messages.add(0, message);
        notifyItemInserted(0);
    }

    public void updateMessage(Message message) {
        // The lookup uses Message.equals; only the first match is refreshed, and a message not in
        // the list does nothing.
        int position = messages.indexOf(message);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        Message message = messages.get(position);
        // Types 5 and 6 use the notice layout whatever their direction; otherwise direction 1 is
        // outgoing and any other value is incoming.
        if (message.type == 5 || message.type == 6) {
            return VIEW_NOTICE;
        }
        return message.direction == 1 ? VIEW_OUT : VIEW_IN;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_NOTICE ? R.layout.item_chat_notice
                : viewType == VIEW_OUT ? R.layout.item_chat_send : R.layout.item_chat_received;
        return new MessageViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        Message message = messages.get(position);
        // Stored first, so showProductMessage can later tell whether this holder still shows the
        // same message.
        holder.message = message;
        holder.timeView.setVisibility(message.showTime ? View.VISIBLE : View.GONE);
        holder.timeView.setText(DateUtils.formatWithPattern(message.sentTime, "MM-dd HH:mm"));
        // Only a layout that contains the notice view takes this branch; it shows the content and
        // skips all type handling.
        if (holder.noticeView != null) {
            holder.noticeView.setText(message.content);
            return;
        }
        // Every content view is hidden first because holders are reused; without this a text row
        // could keep an image or card from an earlier message.
        holder.textView.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
        holder.productView.setVisibility(View.GONE);
        if (holder.statusView != null) {
            // sentStatus 3 shows the failure text, 2 shows nothing, and any other value shows the
            // sending text.
            holder.statusView.setText(message.sentStatus == 3 ? "发送失败" : message.sentStatus == 2 ? "" : "发送中");
            holder.statusView.setOnClickListener(MessageMenuListener.create(this, message));
        }
        switch (message.type) {
            case 2:
                holder.imageView.setVisibility(View.VISIBLE);
                String path = message.content;
                FrescoManager.setImageUri(holder.imageView, path != null && path.startsWith("http") ? path
                        : Uri.fromFile(new File(String.valueOf(path))).toString());
                holder.imageView.setOnClickListener(ViewHolderClickListener.create(this, holder, path));
                break;
            case 3:
                holder.textView.setVisibility(View.VISIBLE);
                // Voice rows show a placeholder label, and a click plays message.content through
                // onMessageItemClick.
                holder.textView.setText("[语音]");
                holder.textView.setOnClickListener(MessageItemClickListener.create(this, message));
                break;
            case 4:
                // A ProductMessage that already has a goodsName is drawn at once, with no lookup.
                if (message instanceof ProductMessage && ((ProductMessage) message).goodsName != null) {
                    showProductMessage(this, holder, (ProductMessage) message);
                } else {
                    // Otherwise the goods id is the first number in the text. On a cache miss the
                    // row shows the raw text, a click reloads the card, and a DelayedMessageTask
                    // is posted with the flag set.
                    String goodsId = new ShareUrlParser().extractFirstNumber(message.content);
                    if (productCache.containsKey(goodsId)) {
                        showProductMessage(this, holder, productCache.get(goodsId));
                    } else {
                        holder.textView.setVisibility(View.VISIBLE);
                        holder.textView.setText(message.content);
                        holder.textView.setOnClickListener(MessageHolderClickListener.create(this, message, holder, goodsId));
                        handler.post(DelayedMessageTask.create(this, goodsId, holder, message, true));
                    }
                }
                break;
            default:
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(message.content);
                holder.textView.setOnClickListener(TextClickListener.create(this, message.content));
                // Returning true consumes the long press, so the text is copied without also
                // firing the click.
                holder.textView.setOnLongClickListener(view -> {
                    onMessageMenuClick(this, message, view);
                    return true;
                });
                break;
        }
    }

    /** Hands the goods id (flag set) or the message (flag clear) to the handler. */
    static void runDelayedMessage(MessageAdapter adapter, String path, MessageViewHolder holder, Message message, boolean flag) {
        // The handler receives path, holder and message under these three keys, so renaming a key
        // breaks whatever reads them there.
        HashMap<String, Object> map = new HashMap<>();
        map.put("path", path);
        map.put("ViewHolder", holder);
        map.put("msg", message);
        // obtainMessage takes a pooled message; the what code is 1 when flag is set and 4
        // otherwise.
        android.os.Message handlerMessage = adapter.handler.obtainMessage(flag ? 1 : 4, map);
        adapter.handler.sendMessage(handlerMessage);
    }

    /** Fetches the goods with this id; the answer comes back as handler code 2. */
    static void loadProductInfo(MessageAdapter adapter, String path, MessageViewHolder holder, Message message) {
        loadProductInfo(adapter, path, holder, message, 2);
    }

    private static void loadProductInfo(MessageAdapter adapter, String path, MessageViewHolder holder, Message message, int what) {
        // A null or empty goods id sends no request, so the row keeps showing its text.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The callback is given the what code, so the same request serves card loading (2) and
        // detail clicks (3).
        HttpClient.get("http://www.shop.example/mll_api/api/moreGoodsRightdetailApi?goods_id=" + path,
                new ProductInfoCallback(adapter, path, message, holder, what));
    }

    static void showProductMessage(MessageAdapter adapter, MessageViewHolder holder, ProductMessage product) {
        // Drawing is skipped when the holder now shows a message whose content is neither the
        // product's content nor its url, as when a row was rebound to another message before the
        // request returned; a null message or null content passes.
        if (holder.message != null && holder.message.content != null && !holder.message.content.equals(product.content)
                && !holder.message.content.equals(product.url)) {
            return; // the row was recycled for another message meanwhile
        }
        holder.textView.setVisibility(View.GONE);
        holder.productView.setVisibility(View.VISIBLE);
        holder.productName.setText(product.goodsName);
        // An empty image address leaves the image view as it was.
        if (!TextUtils.isEmpty(product.goodsImage)) {
            FrescoManager.setImageUri(holder.productImage, product.goodsImage);
        }
        // The goods name is handed to every action listener, and the share action puts it before
        // the url.
        String text = product.goodsName;
        holder.productView.setOnClickListener(ProductItemClickListener.create(adapter, product));
        holder.buyView.setOnClickListener(ProductBuyListener.create(adapter, product, text));
        holder.favoriteView.setOnClickListener(ProductFavoriteListener.create(adapter, product, text));
        holder.shareView.setOnClickListener(ProductShareListener.create(adapter, product, text));
        holder.detailView.setOnClickListener(ProductDetailListener.create(adapter, product, text));
    }

    /** Shows the loaded card and opens its goods page (a detail click that had to load first). */
    static void showProductDetail(MessageAdapter adapter, MessageViewHolder holder, ProductMessage product) {
        // The holder is null when the load began from a detail click, so in that case only
        // navigation happens.
        if (holder != null) {
            showProductMessage(adapter, holder, product);
        }
        ActivityNavigator.startGoodsDetailActivity(adapter.context, product.goodsID);
    }

    /** A product row still showing its link: load the card again. */
    static void onMessageHolderClick(MessageAdapter adapter, Message message, MessageViewHolder holder, String text, View view) {
        // text here is the goods id captured at bind time, and the load reports back with code 2.
        loadProductInfo(adapter, text, holder, message);
    }

    /** A voice message: play it. */
    static void onMessageItemClick(MessageAdapter adapter, Message message, View view) {
        try {
            // content is used directly as the data source, whether a URL or a file path; prepare()
            // blocks the calling thread until the player is ready, and completion releases it.
            android.media.MediaPlayer player = new android.media.MediaPlayer();
            player.setDataSource(message.content);
            player.setOnCompletionListener(android.media.MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Any failure, including a bad source, ends in a toast.
            ToastHelper.showShortToast(adapter.context, "播放失败");
        }
    }

    /** Copies the message text. */
    static void onMessageMenuClick(MessageAdapter adapter, Message message, View view) {
        // Copies the raw content, with "message" as the clip label.
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", message.content));
        ToastHelper.showShortToast(adapter.context, "已复制");
    }

    static void onProductDetailClick(MessageAdapter adapter, ProductMessage product, String text, View view) {
        // Without a goods id, the id is taken from the product url and loaded with code 3 and no
        // holder, posted to the handler instead of running inline.
        if (TextUtils.isEmpty(product.goodsID)) {
            adapter.handler.post(() -> loadProductInfo(adapter, new ShareUrlParser().extractFirstNumber(product.url), null, product, 3));
        } else {
            ActivityNavigator.startGoodsDetailActivity(adapter.context, product.goodsID);
        }
    }

    static void onProductItemClick(MessageAdapter adapter, ProductMessage product, View view) {
        // The context is cast to Activity, so the adapter must be built with an Activity context
        // for this call to work.
        ActivityNavigator.startWebActivity((Activity) adapter.context, product.url);
    }

    static void onTextClick(MessageAdapter adapter, String text, View view) {
        // The whole text must be a single http or https link with no whitespace, so a link with
        // words around it does not open.
        if (text != null && text.matches("^https?://\\S+$")) {
            ActivityNavigator.startWebActivity((Activity) adapter.context, text);
        }
    }

    static void onHolderPathClick(MessageAdapter adapter, MessageViewHolder holder, String path, View view) {
        Intent intent = new Intent(adapter.context, ChatImageActivity.class);
        // The viewer gets the same path used for binding, either a URL or a local file path.
        intent.putExtra("img", path);
        adapter.context.startActivity(intent);
    }

    final void onMessageReady(MessageViewHolder holder, Message message) {
        // Refreshes the row holding this message, if the message is still in the list.
        updateMessage(message);
    }

    final void onBuyClick(ProductMessage product, String text, View view) {
        ActivityNavigator.startGoodsDetailActivity(context, product.goodsID);
    }

    final void onFavoriteClick(ProductMessage product, String text, View view) {
        // The second argument is passed empty, and FavoriteCallback handles the result.
        new CollectRequest().addToCollect(product.goodsID, "", new FavoriteCallback(this));
    }

    final void onShareClick(ProductMessage product, String text, View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Shares the goods name, a space and the product url as plain text through the system
        // chooser.
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + product.url);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Every possible view is looked up once, and those missing from the inflated layout stay null,
     * which is why binding checks noticeView and statusView before using them.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        Message message;
        final TextView timeView;
        final TextView noticeView;
        final TextView textView;
        final TextView statusView;
        final SimpleDraweeView imageView;
        final View productView;
        final SimpleDraweeView productImage;
        final TextView productName;
        final View buyView;
        final View favoriteView;
        final View shareView;
        final View detailView;

        MessageViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_chat_time);
            noticeView = (TextView) itemView.findViewById(R.id.tv_chat_notice);
            textView = (TextView) itemView.findViewById(R.id.tv_chat_text);
            statusView = (TextView) itemView.findViewById(R.id.tv_chat_status);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_chat_image);
            productView = itemView.findViewById(R.id.ll_chat_product);
            productImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_chat_product_image);
            productName = (TextView) itemView.findViewById(R.id.tv_chat_product_name);
            buyView = itemView.findViewById(R.id.tv_chat_product_buy);
            favoriteView = itemView.findViewById(R.id.tv_chat_product_favorite);
            shareView = itemView.findViewById(R.id.tv_chat_product_share);
            detailView = itemView.findViewById(R.id.tv_chat_product_detail);
        }
    }
}

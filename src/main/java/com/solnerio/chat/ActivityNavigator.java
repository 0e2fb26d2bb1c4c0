/*
 * Static entry points for opening app screens. Screens that show remote content first build their
 * target intent, then check connectivity. When online, that intent is started directly; otherwise
 * NoNetworkActivity is started with a title and that intent. Chat entry points instead require a
 * connected chat client and show a login-failure dialog if it is not connected. For a user with no
 * saved login, startChatWithLoginCheck shows a dialog whose buttons lead back here through
 * GoodsChatClickListener and LoginClickListener.
 */
package com.solnerio.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solnerio.cache.LocalDataStore;
import com.solnerio.entity.mllcategory.GoodsPropertyEntity;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.NoNetworkActivity;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mllcategory.SearchActivity;
import com.solnerio.ui.mllcategory.activity.FilterActivity;
import com.solnerio.ui.mllcategory.activity.GoodsListActivity;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.ui.mllmessage.ChatActivity;
import com.solnerio.ui.mllusercenter.MyCallActivity;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.DialogHelper;
import com.evtevia.MChatClient;
import com.evtevia.entity.ChatRoom;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityNavigator {


    /**
     * Java picks this overload at compile time for Activity arguments; it and the Context form
     * both pass a null search key.
     */
    public static void startGoodsDetailActivity(Activity activity, String goodId) {
        startGoodsDetailActivity(activity, goodId, null);
    }

    public static void startGoodsDetailActivity(Context cxt, String goodId) {
        startGoodsDetailActivity(cxt, goodId, null);
    }

    /**
     * A null context does nothing. The same prepared intent is either started directly or handed,
     * with the title 商品详情, to NoNetworkActivity.
     */
    public static void startGoodsDetailActivity(Context activity, String goodId, String webSearchKey) {
        if (activity != null) {
            Intent mIntent = GooddescriptionActivity.createIntent(activity, goodId, webSearchKey);
            if (NetWorkUtils.isConnected(activity)) {
                activity.startActivity(mIntent);
            } else {
                activity.startActivity(NoNetworkActivity.createIntent(activity, "商品详情", mIntent));
            }
        }
    }


    public static void startGoodsListActivity(Context activity, String categoryId, String searchKey) {
        // An empty string stands in for the activity id.
        startGoodsListActivity(activity, categoryId, searchKey, "");
    }

    public static void startGoodsListActivity(Context activity, String categoryId, String searchKey, String activityId) {
        if (activity != null) {
            Intent mIntent = GoodsListActivity.newIntent(activity, categoryId, searchKey, activityId);
            if (NetWorkUtils.isConnected(activity)) {
                activity.startActivity(mIntent);
            } else {
                activity.startActivity(NoNetworkActivity.createIntent(activity, "商品列表", mIntent));
            }
        }
    }

    public static void startFilterActivity(Activity activity, ArrayList<GoodsPropertyEntity> mGoodsPropertyEntity, HashMap<String, String> params) {
        if (activity != null) {
            Intent mIntent = FilterActivity.newIntent(activity, mGoodsPropertyEntity, params);
            if (NetWorkUtils.isConnected(activity)) {
                activity.startActivity(mIntent);
            } else {
                activity.startActivity(NoNetworkActivity.createIntent(activity, "筛选页面", mIntent));
            }
        }
    }

    public static void startWebActivity(Activity activity, String url) {
        if (activity != null) {

            // The URL travels under the extra key "urlKey", so the receiving screen must read that
            // same key.
            Intent mIntent = new Intent(activity, WebActivity.class);
            mIntent.putExtra("urlKey", url);
            if (NetWorkUtils.isConnected(activity)) {
                activity.startActivity(mIntent);
            } else {
                // The web and search fallbacks pass an empty title, unlike the goods screens.
                activity.startActivity(NoNetworkActivity.createIntent(activity, "", mIntent));
            }
        }
    }

    public static void startSearchActivity(Activity activity, String hotWord, boolean isActive) {
        if (activity != null) {
            Intent it = new Intent(activity, SearchActivity.class);
            it.putExtra("hotWord", hotWord);
            it.putExtra("isActive",isActive);
            if (NetWorkUtils.isConnected(activity)) {
                activity.startActivity(it);
            } else {
                activity.startActivity(NoNetworkActivity.createIntent(activity, "", it));
            }
        }

    }

    public static void startChatActivity(Activity activity, final String goodId, String type, ChatRoom room,String special,String picPath){
        // The chat client's connection is checked before anything else; when it is down, no intent
        // is built.
        if (!MChatClient.getInstance().isConnected()){
            DialogHelper.showLoginFailDialog(activity);
            return;
        }

        if (activity!=null){
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("goodId", goodId);
            intent.putExtra("type", type);
            // putExtra accepts the room only because ChatRoom is Serializable or Parcelable; this
            // is a Java overload requirement.
            intent.putExtra("room", room);
            intent.putExtra("special",special);
            intent.putExtra("YBJ_Image", picPath);
            activity.startActivity(intent);
        }
    }

    /**
     * 未登录时先提示本次为临时会话
     */
    public static void startChatWithLoginCheck(Activity mContext, final String goodId, String type, ChatRoom room,String special,String picPath) {

        if (!MChatClient.getInstance().isConnected()){
            DialogHelper.showLoginFailDialog(mContext);
            return;
        }

        // A saved user decides the path: with one, chat opens at once with all extras.
        if (LocalDataStore.getInstance().getSavedUser() != null) {
            if (mContext != null) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("goodId", goodId);
                intent.putExtra("type", type);
                intent.putExtra("room", room);
                intent.putExtra("special",special);
                intent.putExtra("YBJ_Image", picPath);
                mContext.startActivity(intent);
            }
        } else {
            // With no saved user, a dialog is shown instead. 我知道了 runs GoodsChatClickListener,
            // which opens a single chat carrying only goodId and type, without room, special or
            // picture. 立即登录 opens LoginActivity.
            new AlertDialogBuilder(mContext)
                    .build().setMessage("此次会话为临时会话，如需查看聊天记录请提前登录！")
                    .setNegativeButton("我知道了", GoodsChatClickListener.create(mContext, goodId))
                    .setPositiveButton("立即登录", LoginClickListener.create(mContext)).show();
        }
    }

    static void startGoodsSingleChat(Activity mContext, final String goodId, View view) {
        // Requires at least one chat room known to the client; with none, the click does nothing.
        // The analytics event "gdetailchat" is recorded before the chat starts.
        if(MChatClient.getInstance().getChatRooms().size()>0){
            MobclickAgent.onEvent(mContext, "gdetailchat");
            startSingleChat(mContext, goodId, "single_chat");
        }
    }

    static void startLoginActivity(Activity mContext, View view) {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    /**
     * Sets only the goodId and type extras; the one caller always passes "single_chat" as the
     * type.
     */
    private static void startSingleChat(Context mContext, String goodId, String iCHAT_TYPE_SINGLE) {
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("goodId", goodId);
        intent.putExtra("type", iCHAT_TYPE_SINGLE);
        mContext.startActivity(intent);
    }

    /**
     * Unlike the other screens, this one has no network check; a null context is ignored.
     */
    public static void startMyCallActivity(Context context, String callList) {
        if (context != null) {
            context.startActivity(MyCallActivity.newIntent(context, callList));
        }


    }
}

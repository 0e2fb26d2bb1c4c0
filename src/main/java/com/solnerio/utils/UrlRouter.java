/*
 * Turns a scanned or pasted string into navigation. It first rejects empty input and offline
 * state, then handles login codes through a coupon request answered by ScanResultCallback. After
 * that, one branch of an if/else chain picks a web page, a goods detail screen from a short link's
 * JSON param or from a category/goods URL, a generic URL, or else a dialog showing the raw text.
 * handleGoodsLink runs similar goods-link parsing and returns the goods id it found, or null.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.views.AlertDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlRouter {

    /**
     * This field is package-visible so that ScanResultCallback can start screens from the same
     * Activity.
     */
    final Activity activity;

    public UrlRouter(Activity activity) {
        this.activity = activity;
    }

    public void route(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showShortToast(activity, "");
            return;
        }
        if (!NetWorkUtils.isConnected(activity)) {
            ToastHelper.showShortToast(activity, "网络开小差啦~请重试");
            return;
        }
        //mllLogin_  登录
        if (content.contains("mllLogin_")) {
            // The login check is a separate if, not part of the chain below, so a login string
            // continues into that chain after this block. With no saved user, login starts with
            // request code 200, which the host Activity sees in onActivityResult.
            SecurityCodeBean user = LocalDataStore.getInstance().getSavedUser();
            if (user == null) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivityForResult(intent, 200);
            } else {
                new HomeDataProvider(activity).getCouponList("scan", "",
                        content, user.user_id, new ScanResultCallback(this, content));
            }
        }
        if (content.contains("")) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("urlKey", content);
            activity.startActivity(intent);
        }
        //短链接 商品链接
        else if (content.contains("/page/downapp/") && content.contains("param=") && content.contains("goods_id")) {
            // Everything after the first "param=" is taken up to the end of the string and
            // URL-decoded. For example, "…/page/downapp/?param=%7B…goods_id…%7D" becomes a JSON
            // text. Any later query parameters end up inside that text, and a parse failure is
            // only printed.
            String param = content.substring(content.indexOf("param=") + "param=".length(), content.length());
            try {
                param = URLDecoder.decode(param, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                JSONObject jo = new JSONObject(param);
                if (jo.has("")) {
                    JSONObject jsonObject = jo.getJSONObject("");
                    if (jsonObject.has("goods_id") && jsonObject.get("goods_id") != null) {
                        MobclickAgent.onEvent(activity, "entry_goodsdescription");
                        // "befavor=1" anywhere in the string picks the three-argument overload of
                        // startGoodsDetailActivity.
                        if (content.contains("befavor=1"))
                            ActivityNavigator.startGoodsDetailActivity(activity, jsonObject.getString("goods_id"), "");
                        else
                            ActivityNavigator.startGoodsDetailActivity(activity, jsonObject.getString("goods_id"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //长链接 商品链接
        else if (content.matches("(.*)category-(.*)/goods-([0-9]+).html(.*)")) {
            // The id is taken from the last path segment before ".html". For example,
            // "host/category-12/goods-345.html?x=1" gives the segment "goods-345", which splits on
            // "-" to "345".
            String[] arrays = content.split(".html")[0].split("/");
            String param = arrays[arrays.length - 1];
            String[] arr = param.split("-");
            String goodsId = arr[1];
            MobclickAgent.onEvent(activity, "entry_goodsdescription");
            ActivityNavigator.startGoodsDetailActivity(activity, goodsId, "");
        }
        // http链接 链接
        else if (content.matches("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]")) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("urlKey", content);
            activity.startActivity(intent);
        }
        //否则 原样显示
        else showMessage(content);
    }

    /**
     * 处理商品链接
     */
    public String handleGoodsLink(String url) {
        // The method returns a goods id when it recognises a link, and null for empty input or an
        // unrecognised string. It also returns null for a short link whose JSON fails to parse or
        // lacks the expected keys.
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showShortToast(activity, "");
            return null;
        }
        if (url.contains("")) {
            String goodsId = "";
            // Id extraction here is inside a try block. A last segment without "-", such as
            // "goods.html", makes arr[1] throw, and the method still opens WebActivity but returns
            // an empty id.
            try {
                String[] arrays = url.split(".html")[0].split("/");
                String param = arrays[arrays.length - 1];
                String[] arr = param.split("-");
                goodsId = arr[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("urlKey", url);
            activity.startActivity(intent);
            return goodsId;
        }
        //短链接 商品链接
        else if (url.contains("/page/downapp/") && url.contains("param=") && url.contains("goods_id")) {
            String param = url.substring(url.indexOf("param=") + "param=".length(), url.length());
            try {
                param = URLDecoder.decode(param, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                JSONObject jo = new JSONObject(param);
                if (jo.has("")) {
                    JSONObject jsonObject = jo.getJSONObject("");
                    if (jsonObject.has("goods_id") && jsonObject.get("goods_id") != null) {
                        MobclickAgent.onEvent(activity, "entry_goodsdescription");
                        if (url.contains("befavor=1"))
                            ActivityNavigator.startGoodsDetailActivity(activity, jsonObject.getString("goods_id"), "");
                        else
                            ActivityNavigator.startGoodsDetailActivity(activity, jsonObject.getString("goods_id"));
                        // This returns only after the detail screen has been started. Any JSON
                        // failure falls through to the null return at the end.
                        return jsonObject.getString("goods_id");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //长链接 商品链接
        else if (url.contains("youpinjia") && url.contains("goods-")) {
            // Unlike the first branch, this split is not guarded. A matched URL whose last segment
            // has no "-" throws ArrayIndexOutOfBoundsException to the caller.
            String[] arrays = url.split(".html")[0].split("/");
            String param = arrays[arrays.length - 1];
            String[] arr = param.split("-");
            String goodsId = arr[1];
            MobclickAgent.onEvent(activity, "entry_goodsdescription");
            Intent intent = new Intent(activity,
                    GooddescriptionActivity.class);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("needCollect", "1");
            // This opens the detail screen directly with needCollect "1" and request code 291, so
            // the host Activity gets a result back, unlike the ActivityNavigator paths.
            activity.startActivityForResult(intent, 291);
            return goodsId;
        }
        return null;
    }

    /**
     * The text is padded with a newline on each side and shown in a confirm dialog.
     * ScanResultCallback also uses this method to show server errors.
     */
    final void showMessage(String content) {
        new AlertDialogBuilder(activity)
                .build()
                .setConfirmMessage("\n" + content + "\n")
                .show();
    }


}

/*
 * WebView that configures itself on construction: a fixed user agent, JavaScript, DOM storage,
 * database and app cache, no HTTP cache, wide viewport, geolocation and 100% text zoom. It also
 * installs its own long-click listener, which asks the WebView what was pressed and routes the
 * result by hit type to a WebViewLongClickListener set through setOnLongClickAadater.
 * DefaultWebViewLongClickListener provides empty methods, so a caller can override only the types
 * it needs.
 */
package com.solnerio.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MyWebView extends WebView {

    /**
     * Null until setOnLongClickAadater is called; while it is null, long clicks are not consumed.
     */
    private WebViewLongClickListener longClickListener;

    public MyWebView(Context context) {
        super(context);
        initSettings();
        initLongClick();
    }


    public MyWebView(Context context, AttributeSet atts) {
        super(context, atts);
        initSettings();
        initLongClick();
    }


    public void setOnLongClickAadater(WebViewLongClickListener listener){
        this.longClickListener = listener;
    }

    private void initSettings() {
        requestFocusFromTouch();
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        WebSettings webSettings = getSettings();
        // Replaces the default user agent entirely, so pages see this fixed string rather than the
        // device's own.
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.3; en-us; SM-N900T Build/JSS15J) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30 in_app_not_footer in_app_not_header");

        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Every load goes to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //THE WEB CAN LOAD IMAGES BY DEFAULT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        //SUPPORT DOM STORAGE
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //设置最佳字体
        webSettings.setTextZoom(100);
//        开启应用程序缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setGeolocationEnabled(true);
    }


    private void initLongClick(){
        // Calling setOnLongClickListener later replaces this routing.
        setOnLongClickListener(v -> handleLongClick(v));
    }

    /**
     * Once a listener is set, returns true and so consumes the long click for every hit type,
     * including types with no case below.
     */
    final boolean handleLongClick(View v){
        if(v == null){
            return  false;
        }

        final android.webkit.WebView.HitTestResult result = ((WebView)v).getHitTestResult();
        if(result == null || this.longClickListener == null){
            return  false;
        }
        switch (result.getType()){
            case HitTestResult.PHONE_TYPE:
                longClickListener.phoneType(result.getExtra());
                break;
            case HitTestResult.GEO_TYPE:
                // Geo and source-anchor hits pass the view itself, while the other types pass
                // getExtra().
                longClickListener.geoType(v);
                break;
            case HitTestResult.EMAIL_TYPE:
                longClickListener.emailType(result.getExtra());
                break;
            case HitTestResult.IMAGE_TYPE:
            // All three image hit types share one callback, with getExtra() holding the image URL.
            case HitTestResult.IMAGE_ANCHOR_TYPE:
            case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                longClickListener.imageType(result.getExtra());
                break;
            case HitTestResult.SRC_ANCHOR_TYPE:
                longClickListener.srcAnchorType(v);
                break;
            case HitTestResult.EDIT_TEXT_TYPE:
                longClickListener.editTextType(result.getExtra());
                break;
            default:
                break;
        }
        return  true;

    }



    /**
     * No-op implementation of every callback, to be subclassed for the types a caller needs.
     */
    public static class DefaultWebViewLongClickListener implements
            WebViewLongClickListener {

        @Override
        public void editTextType(String editTypeContent) {


        }

        @Override
        public void emailType(String email) {


        }

        @Override
        public void geoType(final View webView) {


        }

        @Override
        public void imageType(String imagePath) {

        }

        @Override
        public void phoneType(String phoneNo) {


        }

        @Override
        public void srcAnchorType(View webView) {

        }

        @Override
        public void unKnown(View webView) {

        }

    }


    /**
     * One method per hit type that handleLongClick routes to.
     */
    public interface WebViewLongClickListener {
        public void editTextType(final String editTypeContent);

        public void emailType(final String  email);

        public void geoType(final View webView);

        public void imageType(String imagePath);

        public void phoneType(final String phoneNo);

        public void srcAnchorType(final View webView);

        public void unKnown (final View webView);





    }



}

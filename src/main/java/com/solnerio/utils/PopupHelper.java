/*
 * Builds ready-configured PopupWindows for a goods service sheet, two share menus, a collect menu
 * and a single-choice list. Each popup is full width, wraps its content height and is dismissable
 * by outside touch. All but the list popup dim the host Activity's window when they are built and
 * restore full opacity in their own dismiss listener. Button clicks go to one listener supplied by
 * the caller, while the list popup reports the picked row through PositionListener. A static
 * counter keeps the service popup to one at a time across all callers.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.filter.CategoryAdapter;

import java.util.List;

public class PopupHelper {
    // 同一时间只显示一个服务弹窗
    private static int showingCount;
    /**
     * Returns null without building anything while an earlier service popup is still undismissed,
     * so callers need a null check. The counter goes up here and comes down only in the dismiss
     * listener below. A popup that is built but never dismissed keeps every later call returning
     * null.
     */
    public static PopupWindow createServicePopup(final Activity ctx, String str, String str2, View.OnClickListener onClickListener) {
        if (showingCount > 0) {
            return null;
        }
        showingCount++;
        View view = LayoutInflater.from(ctx).inflate(R.layout.goods_service_pop, null);
        final PopupWindow mServicePopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that the outside-touch and focus settings that follow
        // can close the window.
        mServicePopuWindow.setBackgroundDrawable(new BitmapDrawable());
        mServicePopuWindow.setOutsideTouchable(true);
        mServicePopuWindow.setFocusable(true);
        mServicePopuWindow.setAnimationStyle(R.style.PopupAnimation);
        // The host window is dimmed to 0.4 alpha as soon as the popup is built, before any show
        // call. Only the dismiss listener restores it to 1.0.
        WindowManager.LayoutParams attributes = ctx.getWindow().getAttributes();
        attributes.alpha = 0.4f;
        ctx.getWindow().setAttributes(attributes);
        TextView tv_service_pop_store = (TextView) view.findViewById(R.id.tv_service_pop_store);
        TextView tv_service_pop_store_detail = (TextView) view.findViewById(R.id.tv_service_pop_store_detail);
        ImageView iv_more_store = (ImageView) view.findViewById(R.id.iv_more_store);
        // The close button and the OK button at the end both report to the same caller listener,
        // which can tell them apart by view id. This method does not dismiss the popup on either
        // click.
        view.findViewById(R.id.iv_service_close).setOnClickListener(onClickListener);
        if (TextUtils.isEmpty(str) || str.contains("")) {
            tv_service_pop_store.setText("优品家发货&售后");
            tv_service_pop_store_detail.setText("由优品家发货，并提供售后服务");
        } else {
            tv_service_pop_store.setText("店铺发货&售后");
            iv_more_store.setVisibility(View.VISIBLE);
            tv_service_pop_store_detail.setText(Html.fromHtml(str));
            tv_service_pop_store_detail.setMovementMethod(LinkMovementMethod.getInstance());
            // The detail text comes from Html.fromHtml, whose links are URLSpans. The block below
            // rebuilds that text with UrlClickableSpan in their place, so each link carries str2
            // and the Activity.
            CharSequence charSequence = tv_service_pop_store_detail.getText();
            // setMovementMethod above is what normally leaves the TextView holding Spannable text,
            // so the original spans can be read back here.
            if (charSequence instanceof Spannable) {
                int i = charSequence.length();
                Spannable spannable = (Spannable) tv_service_pop_store_detail.getText();
                URLSpan[] urlSpans = spannable.getSpans(0, i, URLSpan.class);
                SpannableStringBuilder sp = new SpannableStringBuilder(charSequence);
                // clearSpans strips every copied span, not only the links. For example, "<b>a</b>
                // <a href=..>b</a>" comes out with plain "a" and only a clickable span on "b".
                sp.clearSpans();
                for (URLSpan urlSpan : urlSpans) {
                    UrlClickableSpan myURLSpan = new UrlClickableSpan(urlSpan.getURL(), str2, ctx);
                    sp.setSpan(myURLSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // These two listeners are replaced on each pass through the loop, so the arrow
                    // and the text open the page of the last link. With links "x" then "y", both
                    // open "y" and then dismiss. With no links, neither listener is set.
                    iv_more_store.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myURLSpan.openWebPage();
                            mServicePopuWindow.dismiss();
                        }
                    });
                    tv_service_pop_store_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myURLSpan.openWebPage();
                            mServicePopuWindow.dismiss();
                        }
                    });
                }
                // Setting the rebuilt text keeps the LinkMovementMethod set earlier, so the new
                // spans stay clickable.
                tv_service_pop_store_detail.setText(sp);
            }
        }
        // This listener undoes both side effects of building the popup: it frees the single-popup
        // slot and restores the window to full opacity.
        mServicePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showingCount--;
                WindowManager.LayoutParams attributes = ctx.getWindow().getAttributes();
                attributes.alpha = 1.0f;
                ctx.getWindow().setAttributes(attributes);
            }
        });
        view.findViewById(R.id.tv_service_pop_ok).setOnClickListener(onClickListener);
        return mServicePopuWindow;
    }

    /**
     * ctx is cast to Activity here and again in the dismiss listener, so passing any other Context
     * throws ClassCastException. The window is dimmed to 0.7 alpha on build, and five controls,
     * including cancel, report to onClickListener.
     */
    public static PopupWindow createShareMenuPopup(final Context ctx, View.OnClickListener onClickListener) {
        View layout = LayoutInflater.from(ctx).inflate(R.layout.activity_goods_description_share_popupwindow, null);
        final PopupWindow mServicePopuWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mServicePopuWindow.setBackgroundDrawable(new BitmapDrawable());
        mServicePopuWindow.setOutsideTouchable(true);
        mServicePopuWindow.setFocusable(true);
        mServicePopuWindow.setAnimationStyle(R.style.PopupAnimation);
        WindowManager.LayoutParams attributes = ((Activity) ctx).getWindow().getAttributes();
        attributes.alpha = 0.7f;
        ((Activity) ctx).getWindow().setAttributes(attributes);
        layout.findViewById(R.id.share_mll_sale).setOnClickListener(onClickListener);
        layout.findViewById(R.id.share_wx_circle).setOnClickListener(onClickListener);
        layout.findViewById(R.id.share_wx).setOnClickListener(onClickListener);
        layout.findViewById(R.id.share_qq).setOnClickListener(onClickListener);
        layout.findViewById(R.id.cancle_popview).setOnClickListener(onClickListener);
        mServicePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = ((Activity) ctx).getWindow().getAttributes();
                attributes.alpha = 1.0f;
                ((Activity) ctx).getWindow().setAttributes(attributes);
            }
        });
        return mServicePopuWindow;
    }
    /**
     * This follows the same build, dim and restore pattern, with a stronger 0.4 dim. It wires
     * seven controls, including paste and cancel, to the single listener, which can tell them
     * apart by view id.
     */
    public static PopupWindow createGoodsSharePopup(final Context ctx, View.OnClickListener onClickListener) {
        View layout = LayoutInflater.from(ctx).
                inflate(R.layout.goods_description_share_popupwindow, null);
        final PopupWindow mServicePopuWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mServicePopuWindow.setBackgroundDrawable(new BitmapDrawable());
        mServicePopuWindow.setOutsideTouchable(true);
        mServicePopuWindow.setFocusable(true);
        mServicePopuWindow.setAnimationStyle(R.style.PopupAnimation);
        WindowManager.LayoutParams attributes = ((Activity)ctx).getWindow().getAttributes();
        attributes.alpha = 0.4f;
        ((Activity)ctx).getWindow().setAttributes(attributes);

        layout.findViewById(R.id.share_wx_circle).setOnClickListener(onClickListener);
        layout.findViewById(R.id.share_wx).setOnClickListener(onClickListener);
        layout.findViewById(R.id.share_qq).setOnClickListener(onClickListener);
        layout.findViewById(R.id.share_qzone).setOnClickListener(onClickListener);
        layout.findViewById(R.id.share_sina).setOnClickListener(onClickListener);
        layout.findViewById(R.id.share_past).setOnClickListener(onClickListener);
        layout.findViewById(R.id.cancle_popview).setOnClickListener(onClickListener);
        mServicePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = ((Activity)ctx).getWindow().getAttributes();
                attributes.alpha = 1.0f;
                ((Activity)ctx).getWindow().setAttributes(attributes);
            }
        });
        return mServicePopuWindow;
    }
    /**
     * This uses the AnimBottom animation instead of PopupAnimation. Otherwise it follows the same
     * dim-to-0.7 and restore-on-dismiss steps, and ctx must again be an Activity.
     */
    public static PopupWindow createCollectPopup(final Context ctx, View.OnClickListener onClickListener) {
        View popview_share = LayoutInflater.from(ctx).inflate(R.layout.activity_collect_bottom_popupwindow, null);
        PopupWindow mShareView = new PopupWindow(popview_share,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mShareView.setBackgroundDrawable(new BitmapDrawable());
        mShareView.setOutsideTouchable(true);
        mShareView.setFocusable(true);
        mShareView.setAnimationStyle(R.style.AnimBottom);
        WindowManager.LayoutParams attributes = ((Activity)ctx).getWindow().getAttributes();
        attributes.alpha = 0.7f;
        ((Activity)ctx).getWindow().setAttributes(attributes);
        popview_share.findViewById(R.id.designers_recommend).setOnClickListener(onClickListener);
        popview_share.findViewById(R.id.share).setOnClickListener(onClickListener);
        popview_share.findViewById(R.id.del_collect).setOnClickListener(onClickListener);
        popview_share.findViewById(R.id.add_collect).setOnClickListener(onClickListener);
        popview_share.findViewById(R.id.buttom_btn_lin).setOnClickListener(onClickListener);
        mShareView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = ((Activity)ctx).getWindow().getAttributes();
                attributes.alpha = 1.0f;
                ((Activity)ctx).getWindow().setAttributes(attributes);
            }
        });
        return mShareView;
    }
    /**
     * 列表弹窗
     */
    public static PopupWindow createListPopup(Context context,List<?> list,PositionListener listener){
        // This popup sets no animation style and leaves the window alpha alone. Instead, its
        // layout carries a mask view that closes it on tap.
        View popview_share = LayoutInflater.from(context).inflate(R.layout.list_popwindow, null);
        PopupWindow pop = new PopupWindow(popview_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        ListView listView = (ListView) popview_share.findViewById(R.id.pop_listView);
        View mask = popview_share.findViewById(R.id.pop_mask_view);
        mask.setOnClickListener((v)->pop.dismiss());
        CategoryAdapter adapter = new CategoryAdapter(context, list, listView);
        listView.setAdapter(adapter);
        // The selection is stored in the adapter first, so the row can show as selected during the
        // delay. The callback then reads the adapter's selected position rather than the raw click
        // position.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedPosition(position);
            // new Handler() binds to the looper of the calling thread, which here is the main
            // thread running the click callback. If the mask dismisses the popup within the 200
            // ms, the callback still fires and calls dismiss again.
            new Handler().postDelayed(() -> {// 稍作延迟后回调并关闭弹窗
                listener.onPositionPicked(adapter.getSelectedPosition());
                pop.dismiss();
            }, 200);
        });
        // The adapter and list are stored as tags on the content view, keyed by resource ids, so
        // code holding pop.getContentView() can read them back later.
        popview_share.setTag(R.layout.list_popwindow,adapter);
        popview_share.setTag(R.id.pop_listView,list);
        return pop;
    }
    /**
     * Receives the final selected row index once the list popup's delay has passed.
     */
    public interface PositionListener{
        void onPositionPicked(int position);
    }
}

/*
 * Static helpers for two dialogs used across the app: a loading indicator kept in the shared
 * loadingDialog field and a login-failure prompt kept in loginFailDialog. Each show method returns
 * early while its dialog is still on screen, so only one of each is visible at a time.
 * dismissLoading, DelayedDismissTask and the prompt's listeners cancel the dialog and set the
 * field to null, so the next call builds a fresh one. The listener classes route the prompt's two
 * buttons back into the package-level methods here.
 */
package com.solnerio.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;

public class DialogHelper {


    ///////////////////////////////////////进程环
    static Dialog loadingDialog;

    /**
     * 显示进程环
     */

    public static void showLoading(Activity activity, String message,
                                   boolean isLock) {

        // While a loading dialog is showing, the call is ignored, message included. A null or
        // empty message hides the text view, and isLock goes straight to setCancelable, so true
        // lets the back key cancel the dialog.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            try {
                View loadingView = LayoutInflater.from(activity).inflate(
                        R.layout.layout_loading_dialog, null);
                if (!TextUtils.isEmpty(message)) {
                    TextView text = (TextView) loadingView
                            .findViewById(R.id.id_tv_loading_dialog_text);
                    text.setText(message);
                } else {
                    loadingView.findViewById(R.id.id_tv_loading_dialog_text)
                            .setVisibility(View.GONE);
                }

                loadingDialog = new Dialog(activity,
                        R.style.loading_dialog_style);
                loadingDialog.setCancelable(isLock);
                loadingDialog.setContentView(loadingView,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 带有关闭时回调的dialog
     *
     * @param onTimeOutCallBack 超时关闭时回调
     * @param mills             超时关闭dialog的时间，毫秒
     */
    public static void showLoadingTimed(Activity activity, String message,
                                        final long mills, final DismissCallback onTimeOutCallBack) {
        // Timed variant: it hides the progress bar and shows the message if there is one. The user
        // can never cancel it; only dismissLoading or the DelayedDismissTask fired after mills
        // milliseconds close it.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            try {
                View loadingView = LayoutInflater.from(activity).inflate(
                        R.layout.layout_loading_dialog, null);
                loadingView.findViewById(R.id.id_tv_loading_dialog_ProgressBar)
                        .setVisibility(View.GONE);
                if (!TextUtils.isEmpty(message)) {
                    TextView text = (TextView) loadingView
                            .findViewById(R.id.id_tv_loading_dialog_text);
                    text.setText(message);
                }

                loadingDialog = new Dialog(activity,
                        R.style.loading_dialog_style);
                loadingDialog.setCancelable(false);
                loadingDialog.setContentView(loadingView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                loadingDialog.show();
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, normally the main thread; the task later runs on that same thread.
                Handler handler = new Handler();
                handler.postDelayed(new DelayedDismissTask(onTimeOutCallBack),
                        mills);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static interface DismissCallback {
        public void onTimeout();
    }

    /**
     * 用Context显示全屏进程环
     */
    public static void showLoadingFromContext(Context context, String message,
                                              boolean isLock) {

        // Context variant: the content fills the window (MATCH_PARENT), and an empty message
        // leaves the text view visible instead of hiding it.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            try {
                View loadingView = LayoutInflater.from(context).inflate(
                        R.layout.layout_loading_dialog, null);
                if (!TextUtils.isEmpty(message)) {
                    TextView text = (TextView) loadingView
                            .findViewById(R.id.id_tv_loading_dialog_text);
                    text.setText(message);
                }

                loadingDialog = new Dialog(context, R.style.loading_dialog_style);
                loadingDialog.setCancelable(isLock);
                loadingDialog.setContentView(loadingView,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by both login-failure variants; the dismiss and call methods below cancel it and set
     * it null, so they expect a stored dialog when a button is clicked.
     */
    private static Dialog loginFailDialog;

    public static void showLoginFailDialog(Context ctx) {

        if (loginFailDialog == null || !loginFailDialog.isShowing()) {
            loginFailDialog = new AlertDialog.Builder(ctx).create();

            // show() runs before setContentView so the custom layout replaces the content the
            // AlertDialog installs while it is being shown.
            loginFailDialog.show();

            Window storesWin = loginFailDialog.getWindow();
            storesWin.setContentView(R.layout.loginim_fail);

            // try_later closes the dialog through the shared dismiss listener; call_customer gets
            // a listener bound to ctx that starts the call.
            storesWin.findViewById(R.id.try_later).setOnClickListener(LoginFailDismissListener.getInstance());
            storesWin.findViewById(R.id.call_customer).setOnClickListener(CallServiceListener.create(ctx));
        }


    }

    static void dismissLoginFailDialog(View view) {
        loginFailDialog.cancel();
        loginFailDialog = null;
    }

    /**
     * Closes the prompt, then starts an ACTION_CALL intent, which places the call directly and
     * needs the CALL_PHONE permission; FLAG_ACTIVITY_NEW_TASK lets ctx be a non-Activity context.
     */
    static void callCustomerService(Context ctx, View view) {
        loginFailDialog.cancel();
        loginFailDialog = null;

        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:" + "4000000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ctx.startActivity(intent);
    }


    /**
     * Same dialog and layout as showLoginFailDialog, but wired to the Alt listeners, which reach
     * the Alt methods below.
     */
    public static void showLoginFailDialogAlt(Context ctx) {

        if (loginFailDialog == null || !loginFailDialog.isShowing()) {
            loginFailDialog = new AlertDialog.Builder(ctx).create();

            loginFailDialog.show();

            Window storesWin = loginFailDialog.getWindow();
            storesWin.setContentView(R.layout.loginim_fail);

            storesWin.findViewById(R.id.try_later).setOnClickListener(LoginFailDismissAltListener.getInstance());
            storesWin.findViewById(R.id.call_customer).setOnClickListener(CallServiceAltListener.create(ctx));
        }


    }

    static void dismissLoginFailDialogAlt(View view) {
        loginFailDialog.cancel();
        loginFailDialog = null;
    }

    static void callCustomerServiceAlt(Context ctx, View view) {
        loginFailDialog.cancel();
        loginFailDialog = null;

        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ctx.startActivity(intent);
    }

    /**
     * 关闭进程环
     */
    public static void dismissLoading() {
        // Cancels and clears the loading dialog only when it is showing; any exception is silently
        // swallowed.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
                loadingDialog = null;
            }
        } catch (Exception e) {

        }
    }


    /**
     * True only when a loading dialog exists and is on screen.
     */
    public static boolean isLoadingShowing() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }
        return false;
    }


}

/*
 * Shared base for app screens that sets up process-wide services and reacts to app-wide
 * broadcasts. onCreate first checks whether the process was killed and restored without a database
 * session, and relaunches the app if so; otherwise it starts the network service and push
 * tracking. initParams registers a MessageReceiver that forwards three broadcast actions into
 * handleOfflineBroadcast, and onDestroy unregisters it and unbinds the service. Two static flags
 * are shared across all instances: pendingDialog queues a forced-logout dialog for the next screen
 * to resume, and restartHandled limits the relaunch to once per process.
 */
package com.solnerio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.rallelin.sdk.util.LogUtil;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.sdk.activity.SDKBaseActivity;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.utils.ImageLoader2;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.DialogHelper;
import com.evtevia.gen.GreenDaoManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 导航基类
 */
public abstract class BaseActivity extends SDKBaseActivity {


    /**
     * Static, so the flag can be set while no screen is visible; whichever instance resumes next
     * shows the dialog, and onResume clears the flag either way.
     */
    protected static boolean pendingDialog = false;
    /**
     * Stays true for the process lifetime, so after the first relaunch later recreations continue
     * normally even if the session is still null.
     */
    private static boolean restartHandled = false;
    private MessageReceiver receiver;
    /**
     * Held by startWithLoginCheck until login returns, then started from onActivityResult.
     */
    private Intent pendingIntent;

    @Inject
    ActivityNavigator presenter;
    protected ImageLoader2 helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Activity:", "Activity name-----------" + this.toString());

        // A null session together with a saved-state bundle means the system recreated this screen
        // in a fresh process. The app is relaunched from its launcher intent instead. The return
        // skips all remaining setup, since this instance is finishing.
        if (GreenDaoManager.getInstance().getSession() == null && savedInstanceState != null && !restartHandled) {
            restartHandled = true;
            LogUtil.error("closeActivity", "关闭" + getClass().toString());
            Intent intent = getBaseContext().getPackageManager().
                    getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        // Window features must be requested before content is set, which is why this runs here in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //开始通信
        NetWorkUtils.startNetService(this, null);
        //推送
        PushAgent.getInstance(this).onAppStart();
        helper = new ImageLoader2(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Screens whose simple class name is MainActivity are skipped; onPause uses the same
        // check, so resume and pause reports stay paired.
        if (!this.getClass().getSimpleName().equals("MainActivity")) {
            MobclickAgent.onResume(this);
        }

        Configuration configuration = getResources().getConfiguration();
        // Pins the font scale to 1 regardless of the system font-size setting, so layouts render
        // at normal size.
        configuration.fontScale = (float) 1;//0.85 small size, 1 normal size, 1.15 larger, 1.3 super size
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        if (pendingDialog) {
            new AlertDialogBuilder(this).build().setTitle("提示").showForceLogoutMessage(BaseActivity::ignoreView).
                    show();
        }
        pendingDialog = false;
    }

    // Dialog button handler that does nothing
    private static void ignoreView(View root) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!this.getClass().getSimpleName().equals("MainActivity")) {
            MobclickAgent.onPause(this);
        }
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // Pairs with the startNetService call in onCreate.
        NetWorkUtils.unbindService(this);
        // Stays null if initParams never ran, so there is nothing to unregister.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }

        // Failures here are swallowed so teardown always reaches super.onDestroy.
        try{
            com.bumptech.glide.Glide.get(this).clearMemory();
        }catch (Exception e){

        }


        try{
            System.runFinalization();
            System.gc();
        }catch (Exception e){

        }


        super.onDestroy();
    }

    @CallSuper
    @Override
    protected void initParams() {
        super.initParams();

        // Registered on the superclass's activity field, which is also what onDestroy unregisters
        // from.
        receiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter("com.solnerio.core.msg");
        intentFilter.addAction("com.network.state.action");
        intentFilter.addAction("com.mllcom.mll.offline.manmade");
        intentFilter.setPriority(1);
        activity.registerReceiver(receiver, intentFilter);

    }

    /**
     * With no saved user, LoginActivity opens with request code 200 and the intent waits; with a
     * saved user, the intent starts immediately.
     */
    public void startWithLoginCheck(Intent intent) {
        this.pendingIntent = intent;
        if (LocalDataStore.getInstance().getSavedUser() == null) {
            Intent loginIntent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(loginIntent, 200);
        } else {
            startActivity(pendingIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode rather than requestCode, so the stored intent starts only when
        // the returning screen sets result 200.
        switch (resultCode) {
            case 200:
                startActivity(pendingIntent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view there is no window token to hide from, so nothing happens.
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onSuccess(ResponseBean data) {
        super.onSuccess(data);
        // Closes any loading dialog on both success and error, so callers need not dismiss it
        // themselves.
        DialogHelper.dismissLoading();
    }

    @Override
    public void onError(ResponseBean data) {
        super.onError(data);
        DialogHelper.dismissLoading();
    }

    public void handleOfflineBroadcast(Context context, Intent intent) {//子类可以继承，来重写此类方法
        // Only a foreground screen shows the dialog, and only for the manual offline action. The
        // other two registered actions reach here but do nothing unless a subclass overrides this
        // method.
        if (isForeground()) {
            if ("com.mllcom.mll.offline.manmade".equals(intent.getAction())) {
                new AlertDialogBuilder(this).build().setTitle("提示").showForceLogoutMessage(BaseActivity::ignoreTouch).
                        show();
            }

        }
    }

    // Dialog button handler that does nothing
    static void ignoreTouch(View root) {
    }

    protected void addFragment(int id, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(id, fragment);
        transaction.commit();
    }

    public ActivityNavigator getPresenter() {
        return presenter;
    }

    /**
     * For example, trackEvent("source", "banner", "click") reports event id "click" with the
     * single attribute source=banner.
     */
    public void trackEvent(String key, String value, String eventId) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(mContext, eventId, map);

    }


    /**
     * Non-static inner class, so each broadcast is handled by the instance that registered it.
     */
    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleOfflineBroadcast(context, intent);
        }
    }
}

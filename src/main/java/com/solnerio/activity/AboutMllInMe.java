/*
 * Shows the app's version name and the image loader's disk-cache size, and offers a version check,
 * cache clearing and a link to feedback. onCreate binds views, then fills in values, then builds
 * the title, then attaches click listeners. The cache size is always measured on a worker thread
 * and handed to mHandler, which writes it into cache_size on the main thread. The initial
 * measurement and the one after clearing go through the same handler and differ only in msg.what.
 */
package com.solnerio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.UILApplication;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.utils.IOUtil;
import com.solnerio.utils.TitleBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 关于美乐乐界面
 */
public class AboutMllInMe extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    private View title_view;
    private TextView versionName, cache_size;
    private SecurityCodeBean securityCodeBean;
    private static final int REQUESTCODE = 1;
    /**
     * initView must run before initParams and builderTitle, because those write into versionName
     * and use the titleBuilder that initView creates.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_mll_in_me);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏             
        securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
        initView();
        initParams();
        builderTitle();
        initListeners();
    }

    protected void initView() {
        super.initViews();
        title_view = this.findViewById(R.id.title_view);
        title_view.setBackgroundColor(getResources().getColor(R.color.white));
        titleBuilder = new TitleBuilder(this, title_view);
        versionName = (TextView) findViewById(R.id.version_num);
        cache_size = (TextView) findViewById(R.id.cache_size);
    }

    @Override
    protected void initParams() {
        // The version comes from the installed package info; if the lookup fails, the label keeps
        // its layout text.
        try {
            versionName.setText("V "+mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Measuring the cache directory reads the disk, so it runs off the main thread, and the
        // result reaches the UI only through mHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String cacheString = IOUtil.getSize(ImageLoader.getInstance().getDiskCache().getDirectory());
                // obtainMessage leaves what at 0, so handleMessage only updates the size label for
                // this message and shows no toast.
                Message msg = mHandler.obtainMessage();
                msg.obj = cacheString;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void initListeners() {
        this.findViewById(R.id.current_version).setOnClickListener(this);
        this.findViewById(R.id.clear_cache).setOnClickListener(this);
        this.findViewById(R.id.suggestion_feedback).setOnClickListener(this);
    }

    private void builderTitle() {
        titleBuilder.builderBack(null, null).builderTitlecontent("关于美乐乐");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.current_version://当前版本
                // Whether this is the newest version is read from the application object;
                // otherwise the check is passed to checkVersionByUmeng.
                if (UILApplication.getInstance().isNewestVersion()) {
                    Toast.makeText(this,"已经是最新版本啦~",Toast.LENGTH_SHORT).show();
                }else {
                    UILApplication.getInstance().checkVersionByUmeng();
                }
                break;
            case R.id.clear_cache:
                // The cache is cleared on the calling thread, then re-measured on a worker so that
                // the label shows the size after clearing.
                ImageLoader.getInstance().clearDiskCache();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String cacheString = IOUtil.getSize(ImageLoader.getInstance().getDiskCache().getDirectory());
                        Message msg = mHandler.obtainMessage();
                        msg.obj = cacheString;
                        // Tagging the message with CLEARCACHEFINISH (1) makes the handler show the
                        // completion toast after it updates the label.
                        msg.what = CLEARCACHEFINISH;
                        mHandler.sendMessage(msg);
                    }
                }).start();
                break;
            case R.id.suggestion_feedback://意见反馈
            		Intent feedIntent = new Intent(mContext, FeedbackActivity.class);
            		startActivity(feedIntent);
                break;
        }
    }

    /**
     * Opens LoginActivity for a result and passes REQUESTCODE both as an extra and as the request
     * code.
     */
    public void longin() {
        Intent loginIntent = new Intent(mContext, LoginActivity.class);
        loginIntent.putExtra("requestCode", REQUESTCODE);
        startActivityForResult(loginIntent,REQUESTCODE);
    }
    
    private final int CLEARCACHEFINISH = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String cacheSize = (String) msg.obj;
            // msg.obj must be the String from IOUtil.getSize, and "M" is appended as is: "3.2" is
            // shown as "3.2M".
            cache_size.setText(cacheSize + "M");
            switch (msg.what) {
                case CLEARCACHEFINISH:
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(AboutMllInMe.this, "清理完成!", 0).show();
                    break;
            }

        }

    };
}

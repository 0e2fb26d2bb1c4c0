/*
 * Acts as the process Application only to bootstrap the Sophix hot-patch SDK. During
 * attachBaseContext it installs MultiDex, then configures the SophixManager singleton with the
 * app's version name, debug and full logging, and a patch-load listener. The nested annotated stub
 * names UILApplication as the real application.
 */
package com.solnerio.ui;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;

/**
 * sophix入口类，专门用于初始化sophix，不应包含任何业务逻辑
 * SophixEntry设置为原先Application类。
 */
public class SophixStubApplication extends SophixApplication {
    private final String tag = "SophixStubApplication";

    @Keep
    @SophixEntry(UILApplication.class)
    static class RealApplicationStub {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before initSophix, so classes in secondary dex files are loadable
        // during SDK setup.
        MultiDex.install(this);
        //初始化SDK
        initSophix();
    }

    private void initSophix() {
        Context context = this;
        // This fallback is passed to Sophix when the package lookup throws, because the exception
        // is swallowed.
        String version = "0.0.0";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .versionName;
        } catch (Exception e) {
        }
        String appVersion = version;
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                /* 是否启用Debug模式 */
                .setEnableDebug(true)
                /* 是否启用详细日志 */
                .setEnableFullLog()
                .setPatchLoadStatusStub(new SophixPatchLoadListener(this))
                .initialize();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}

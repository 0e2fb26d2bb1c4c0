package com.evtevia.gen;

import android.content.Context;

/**
 * 持有当前用户消息库的greenDAO会话；登录聊天前为null
 */
public class GreenDaoManager {

    private static final GreenDaoManager instance = new GreenDaoManager();

    private DaoSession session;

    public static GreenDaoManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String databaseName) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), databaseName, null);
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public DaoSession getSession() {
        return session;
    }
}

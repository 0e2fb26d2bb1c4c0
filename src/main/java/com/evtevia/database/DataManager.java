package com.evtevia.database;

import android.content.Context;

import com.evtevia.gen.GreenDaoManager;

/**
 * 每个用户一个本地消息库
 */
public class DataManager {

    private static final DataManager instance = new DataManager();

    public static DataManager getInstance() {
        return instance;
    }

    public void init(Context context, String userId) {
        GreenDaoManager.getInstance().init(context, "evtevia_" + userId + ".db");
    }
}

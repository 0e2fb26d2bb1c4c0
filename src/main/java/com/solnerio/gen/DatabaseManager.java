/*
 * Lazily created process-wide holder that opens the database file once through
 * DaoMaster.DevOpenHelper and keeps one DaoMaster plus a current DaoSession for callers.
 */
package com.solnerio.gen;

import com.solnerio.ui.UILApplication;

public class DatabaseManager {
    private static final String databaseName = "mlldatabase";
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private static DatabaseManager instance;

    DatabaseManager() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(UILApplication.getInstance(),
                databaseName, null);//设置数据库名称
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.createSession();
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Replaces the stored session with a fresh one, so later getDaoSession callers start with an
     * empty identity cache while holders of the old session keep it.
     */
    public DaoSession renewDaoSession() {
        daoSession = daoMaster.createSession();
        return daoSession;
    }
}

/*
 * Keeps one lazily built instance whose DaoSession is opened once and handed to every caller of
 * getSession().
 */
package com.jalrano.browser.database;

import com.jalrano.browser.BrowserApp;
import com.jalrano.browser.database.greendao.DaoMaster;
import com.jalrano.browser.database.greendao.DaoSession;

/**
 * 数据库管理
 * Opens the app's one database on first use and hands out its one DaoSession.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "browser.db";

    private static GreenDaoManager mInstance;

    private DaoSession mDaoSession;

    private GreenDaoManager() {
        // DevOpenHelper creates the five tables when the database file is new.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BrowserApp.getContext(), DB_NAME);
        // getWritableDb() opens the file named by DB_NAME and creates it if it does not exist.
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSession = daoMaster.newSession();
    }

    public static GreenDaoManager getInstance() {
        // The first call must come after BrowserApp.onCreate has set its context.
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }
}

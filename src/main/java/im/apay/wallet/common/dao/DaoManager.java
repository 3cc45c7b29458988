package im.apay.wallet.common.dao;

import android.content.Context;

import im.apay.wallet.common.greendao.DaoMaster;
import im.apay.wallet.common.greendao.DaoSession;

/**
 * Holds the app's single greenDAO database. The startup task InitGreenDao calls init(Context)
 * once; the table managers then take the shared DaoSession from getDaoSession().
 */
public class DaoManager {
    private static final String DB_NAME = "wallet.db";

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile DaoManager mInstance;

    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (mInstance == null) {
            synchronized (DaoManager.class) {
                if (mInstance == null) {
                    mInstance = new DaoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens (and on first use creates) the database file. Later calls do nothing.
     */
    public synchronized void init(Context context) {
        if (mDaoSession != null) {
            return;
        }
        // Keeps the application context, since the helper outlives any screen. Falls back to the
        // given context if there is none.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mHelper = new DaoMaster.DevOpenHelper(appContext, DB_NAME);
        // Opening the writable database here creates the tables on first launch, and drops and
        // recreates them when SCHEMA_VERSION rises.
        mDaoMaster = new DaoMaster(mHelper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * The shared session; init(Context) must have run before.
     */
    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            throw new IllegalStateException("DaoManager.init(Context) has not been called");
        }
        return mDaoSession;
    }
}

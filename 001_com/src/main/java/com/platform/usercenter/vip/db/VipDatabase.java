/*
 * Gives the app one shared Room database file, ucvip.db, built lazily on the first getInstance
 * call. Through it the caller reaches five DAOs, for profile, config, home service, append info
 * and service group data.
 */
package com.platform.usercenter.vip.db;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.platform.usercenter.vip.db.dao.AppendInfoDao;
import com.platform.usercenter.vip.db.dao.ConfigDao;
import com.platform.usercenter.vip.db.dao.HomeServiceDao;
import com.platform.usercenter.vip.db.dao.ProfileDao;
import com.platform.usercenter.vip.db.dao.ServiceGroupDao;

public abstract class VipDatabase extends RoomDatabase {
    private static volatile VipDatabase instance;

    public static VipDatabase getInstance(Application application) {
        // This is double-checked locking. The volatile field plus the second null check inside the
        // lock make concurrent first callers build only one database.
        if (instance == null) {
            synchronized (VipDatabase.class) {
                if (instance == null) {
                    // With destructive fallback, a schema version change that has no migration
                    // drops all tables, so cached data is lost instead of the open failing.
                    VipDatabase db = Room.databaseBuilder(application, VipDatabase.class, "ucvip.db")
                            .fallbackToDestructiveMigration()
                            .build();
                    db.getOpenHelper().setWriteAheadLoggingEnabled(false);  // 关闭wal
                    instance = db;
                }
            }
        }
        return instance;
    }

    public abstract ProfileDao getProfileDao();

    public abstract ConfigDao getConfigDao();

    public abstract HomeServiceDao getHomeServiceDao();

    public abstract AppendInfoDao getAppendInfoDao();

    public abstract ServiceGroupDao getServiceGroupDao();
}

/*
 * Supplies one lazily built Room database for the config key-value entity, created from the
 * application context with write-ahead logging turned off.
 */
package com.platform.usercenter.configcenter.repository.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.platform.usercenter.AppContextHolder;

import database.DatabaseConstants;

/**
 * AppConfig 数据库类，Room数据库继承类，主要作用是实现对数据库的创建以及版本的管理
 *
 */
@Database(entities = {ConfigKeyValuePo.class}, version = 1)
public abstract class ConfigDatabase extends RoomDatabase {

    // Volatile so the double-checked lock in getInstance publishes a fully set up instance.
    private static volatile ConfigDatabase INSTANCE;

    public static ConfigDatabase getInstance() {
        if (INSTANCE == null) {
            synchronized (ConfigDatabase.class) {
                if (INSTANCE == null) {
                    ConfigDatabase db = Room
                            .databaseBuilder(AppContextHolder.appContext, ConfigDatabase.class,
                                    DatabaseConstants.DATABASE_NAME)
                            .build();
                    //强制关闭WAL模式
                    db.getOpenHelper().setWriteAheadLoggingEnabled(false);
                    // Published only after WAL is disabled, so no caller gets the database before
                    // that step.
                    INSTANCE = db;
                }
            }
        }
        return INSTANCE;
    }
}

package com.platform.usercenter.vip.db.dao;

import androidx.room.RoomDatabase;

/**
 * The ConfigDao of VipDatabase_Impl, bound to its database.
 */
public final class ConfigDaoImpl implements ConfigDao {
    private final RoomDatabase __db;

    public ConfigDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}

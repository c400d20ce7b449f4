package com.platform.usercenter.vip.db.dao;

import androidx.room.RoomDatabase;

/**
 * The AppendInfoDao of VipDatabase_Impl, bound to its database.
 */
public final class AppendInfoDaoImpl implements AppendInfoDao {
    private final RoomDatabase __db;

    public AppendInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}

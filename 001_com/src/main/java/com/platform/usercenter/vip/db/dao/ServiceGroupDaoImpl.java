package com.platform.usercenter.vip.db.dao;

import androidx.room.RoomDatabase;

/**
 * The ServiceGroupDao of VipDatabase_Impl, bound to its database.
 */
public final class ServiceGroupDaoImpl implements ServiceGroupDao {
    private final RoomDatabase __db;

    public ServiceGroupDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}

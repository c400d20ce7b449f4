package com.platform.usercenter.vip.db.dao;

import androidx.room.RoomDatabase;

/**
 * The HomeServiceDao of VipDatabase_Impl, bound to its database.
 */
public final class HomeServiceDaoImpl implements HomeServiceDao {
    private final RoomDatabase __db;

    public HomeServiceDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}

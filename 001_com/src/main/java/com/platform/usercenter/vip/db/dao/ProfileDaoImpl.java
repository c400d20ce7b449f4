package com.platform.usercenter.vip.db.dao;

import androidx.room.RoomDatabase;

/**
 * The ProfileDao of VipDatabase_Impl, bound to its database.
 */
public final class ProfileDaoImpl implements ProfileDao {
    private final RoomDatabase __db;

    public ProfileDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}

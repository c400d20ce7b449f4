/*
 * Declares the op_auth_info_tb operations, plus one concrete method that swaps an account's rows
 * for a new list.
 */
package com.platform.account.db.userinfo.dao;

import android.database.Cursor;

import androidx.room.Dao;

import java.util.List;

import com.platform.account.db.userinfo.table.AcOpAuthInfo;

/**
 * Data access of the table; Room's generated AcOpAuthInfoDao_Impl implements it.
 */
@Dao
public abstract class AcOpAuthInfoDao {

    public abstract void insert(AcOpAuthInfo acOpAuthInfo);

    public abstract void insertAll(List<AcOpAuthInfo> infoList);

    /**
     * Deletes every row of ssoid, then inserts infoList as given. An empty list just clears the
     * account, and rows whose own ssoid differs are still inserted.
     */
    public void insertOrUpdate(String ssoid, List<AcOpAuthInfo> infoList) {
        deleteBySsoid(ssoid);
        insertAll(infoList);
    }

    public abstract void deleteBySsoid(String ssoid);

    public abstract void deleteAll();

    public abstract AcOpAuthInfo syncQuery(String appPackage, String ssoid);
}

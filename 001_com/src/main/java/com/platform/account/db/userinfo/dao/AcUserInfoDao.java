/*
 * Declares the user_profileinfo operations, plus a write keyed on ssoid.
 */
package com.platform.account.db.userinfo.dao;

import android.database.Cursor;

import androidx.room.Dao;

import java.util.List;

import com.platform.account.db.userinfo.table.AcUserInfo;

/**
 * Data access of the table; Room's generated AcUserInfoDao_Impl implements it.
 */
@Dao
public abstract class AcUserInfoDao {

    public abstract int delete(String ssoid);

    public abstract AcUserInfo getBySsoid(String ssoid);

    public abstract long insert(AcUserInfo acUserInfo);

    public long insertOrUpdate(AcUserInfo acUserInfo) {
        AcUserInfo old = getBySsoid(acUserInfo.getSsoid());
        if (old != null) {
            // Copies the old row's id onto the passed object in place. An old row with id 7 makes
            // the insert carry id 7; with no old row the id stays as set, and 0 lets Room generate
            // one.
            acUserInfo.setId(old.getId());
        }
        return insert(acUserInfo);
    }
}

/*
 * Declares the operations on user_tb rows. These are single and bulk inserts with long results,
 * deletion by ssoid, look-ups by ssoid or by alive, and a read of all rows. It also has a raw
 * Cursor and an int result, both keyed by alive.
 */
package com.platform.account.db.token.dao;

import android.database.Cursor;

import androidx.room.Dao;

import java.util.List;

import com.platform.account.db.token.table.AcPrimaryTokenInfo;

/**
 * Data access of the table; Room's generated AcPrimaryTokenDao_Impl implements it.
 */
@Dao
public interface AcPrimaryTokenDao {

    long insertOrUpdatePrimaryToken(AcPrimaryTokenInfo info);

    List<Long> insertAll(List<AcPrimaryTokenInfo> acList);

    int deleteAccountById(String ssoid);

    AcPrimaryTokenInfo queryPrimaryTokenBySsoid(String ssoid);

    AcPrimaryTokenInfo queryPrimaryTokenByAlive(String alive);

    List<AcPrimaryTokenInfo> queryAllPrimaryToken();

    Cursor queryCursorForAccountStatus(String alive);

    int hasPrimaryTokenByAlive(String alive);
}

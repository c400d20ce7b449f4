/*
 * Declares the operations on AcAccountToken rows: an insert that returns a long, a delete by ssoid
 * that returns an int, look-ups by ssoid or by alive, and a read of every row.
 */
package com.platform.account.db.token.dao;

import android.database.Cursor;

import androidx.room.Dao;

import java.util.List;

import com.platform.account.db.token.table.AcAccountToken;

/**
 * Data access of the table; Room's generated AcAccountTokenDao_Impl implements it.
 */
@Dao
public interface AcAccountTokenDao {

    long insert(AcAccountToken accountToken);

    int delete(String ssoid);

    AcAccountToken queryAccountToken(String ssoid);

    AcAccountToken queryAccountTokenByAlive(String alive);

    List<AcAccountToken> queryAllAccountToken();
}

/*
 * Declares the operations on secondary token rows. Being an abstract class, it also holds one
 * concrete method that replaces a user's rows by pairing the abstract delete with the bulk insert.
 * Look-ups by package, with or without its signature, return either an AcPrimaryAndSecondaryToken
 * pair or a raw Cursor.
 */
package com.platform.account.db.token.dao;

import android.database.Cursor;

import androidx.room.Dao;

import java.util.List;

import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;

/**
 * Data access of the table; Room's generated AcSecondaryTokenDao_Impl implements it.
 */
@Dao
public abstract class AcSecondaryTokenDao {

    public abstract void insert(AcSecondaryTokenInfo info);

    public abstract void insertAll(List<AcSecondaryTokenInfo> infos);

    /**
     * Only the first element's userId decides which rows are deleted, so elements of other users
     * are inserted without their old rows going. A null or empty list returns before anything is
     * deleted. The delete runs before the insert so that the new rows survive.
     */
    public void insertAndDeleteInTransaction(List<AcSecondaryTokenInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        deleteAll(infos.get(0).getUserId());
        insertAll(infos);
    }

    public abstract void deleteAll(String userId);

    public abstract List<AcSecondaryTokenInfo> queryAll(String userId);

    public abstract AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryTokenByPkg(String pkg);

    public abstract AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryTokenByPkg(String pkg, String pkgSign);

    public abstract Cursor querySecondaryTokenCursorByPkg(String pkg);

    public abstract Cursor querySecondaryTokenCursorByPkg(String pkg, String pkgSign);

    public abstract Cursor querySecondaryTokenCursorForDbLogin(String pkg);

    public abstract Cursor querySecondaryTokenCursorForDbLogin(String pkg, String pkgSign);

    public abstract Cursor queryPrimaryTokenAccountStatusCursor(String alive);
}

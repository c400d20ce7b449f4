package com.platform.usercenter.support.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * The account database's open helper as the backup restore uses it: it gives the database and
 * copies rows of a backup cursor into it.
 */
public interface IAccountRestore {

    SQLiteDatabase getWritableDatabase();

    long restoreSQLData(Cursor oldCursor, SQLiteDatabase db, String tableName, NearmeEntity obj);

    void restoreAccount(Cursor oldCursor, SQLiteDatabase db, int oldVersion, boolean syncUpdateNewAccountEntity);
}

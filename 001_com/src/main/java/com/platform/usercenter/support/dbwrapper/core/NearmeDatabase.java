package com.platform.usercenter.support.dbwrapper.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * The writable database as Transaction drives it: begin, mark successful, end.
 */
public class NearmeDatabase {

    private final SQLiteDatabase mDb;

    public NearmeDatabase(SQLiteDatabase db) {
        mDb = db;
    }

    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void commitTransaction() {
        mDb.setTransactionSuccessful();
    }

    public void finishTransaction() {
        mDb.endTransaction();
    }
}

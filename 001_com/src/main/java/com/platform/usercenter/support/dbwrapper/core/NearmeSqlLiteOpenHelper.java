/*
 * Wraps one SQLiteOpenHelper and passes its writable and readable databases through as they are,
 * plus a NearmeDatabase view of the writable one for transactions.
 */
package com.platform.usercenter.support.dbwrapper.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Hands out the databases of the app's SQLiteOpenHelper to the entity manager.
 */
public class NearmeSqlLiteOpenHelper {

    private final SQLiteOpenHelper mHelper;

    public NearmeSqlLiteOpenHelper(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    public SQLiteDatabase getWritableDatabase() {
        return mHelper.getWritableDatabase();
    }

    /**
     * Each call makes a new wrapper, but all of them wrap the helper's writable database.
     */
    public NearmeDatabase getWritableDb() {
        return new NearmeDatabase(mHelper.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase() {
        return mHelper.getReadableDatabase();
    }
}

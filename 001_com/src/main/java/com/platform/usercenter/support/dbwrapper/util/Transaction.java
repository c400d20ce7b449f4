package com.platform.usercenter.support.dbwrapper.util;

import android.database.sqlite.SQLiteDatabase;

import com.platform.usercenter.support.dbwrapper.core.NearmeSqlLiteOpenHelper;

import java.util.concurrent.locks.ReentrantLock;

/**
 * One writer at a time: begin takes the lock and opens a database transaction, commit marks it
 * successful, finish ends it and releases the lock.
 */
public class Transaction {

    private static final ReentrantLock sLock = new ReentrantLock();

    private final NearmeSqlLiteOpenHelper mHelper;
    private SQLiteDatabase mDatabase;

    public Transaction(NearmeSqlLiteOpenHelper openHelper) {
        mHelper = openHelper;
    }

    public void beginTransaction() {
        sLock.lock();
        mDatabase = mHelper.getWritableDatabase();
        mDatabase.beginTransaction();
    }

    public void commitTransaction() {
        mDatabase.setTransactionSuccessful();
    }

    public void finishTransaction() {
        try {
            mDatabase.endTransaction();
        } finally {
            mDatabase = null;
            sLock.unlock();
        }
    }
}

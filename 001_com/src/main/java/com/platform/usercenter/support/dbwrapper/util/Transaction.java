/*
 * Runs NearmeDatabase transactions under a single lock shared by all Transaction instances, so
 * only one thread at a time is inside one. Calls go beginTransaction, optionally
 * commitTransaction, then finishTransaction. Nested begins on the same thread are counted in
 * mDepth, and the database reference is dropped when the count returns to zero.
 */
package com.platform.usercenter.support.dbwrapper.util;

import com.platform.usercenter.support.dbwrapper.core.NearmeDatabase;
import com.platform.usercenter.support.dbwrapper.core.NearmeSqlLiteOpenHelper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Transaction {

    private static final String TAG = "Transaction";

    private NearmeDatabase mDatabase;
    private NearmeSqlLiteOpenHelper mHelper;
    private int mDepth;

    /**
     * The lock is static, so it spans every instance. It is reentrant, so the holding thread can
     * nest begins. Each begin must be matched by a finish, or other threads block forever.
     */
    private static final Lock sLock = new ReentrantLock();

    public Transaction(NearmeSqlLiteOpenHelper openHelper){
        mHelper = openHelper;
    }

    public void beginTransaction() {
        sLock.lock();
        mDepth++;

        // The writable database is fetched again on every begin, including nested ones.
        mDatabase = mHelper.getWritableDb();

        mDatabase.beginTransaction();
    }

    public void commitTransaction(){
        mDatabase.commitTransaction();
    }

    public void finishTransaction(){
        mDatabase.finishTransaction();
        // After the outermost finish, commitTransaction cannot be called until the next begin.
        if (--mDepth == 0) {
            mDatabase = null;
        }

        sLock.unlock();
    }

}

/*
 * Base for Room migrations whose failures are logged instead of thrown. migrate is final and runs
 * the subclass's trySafeMigrate inside a catch of any Throwable, passing the error to
 * handleException, which subclasses may override.
 */
package com.platform.account.db;

import account.nearlog.LogUtil2;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * @description 安全性migraion
 */
public abstract class TrySafeMigration extends Migration {
    private static final String TAG = "TrySafeMigration";

    public TrySafeMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    public void handleException(Throwable e) {
        LogUtil2.logWarningTagged(TAG, "MIGRATION version->" + startVersion + " to " +
                endVersion + ",migration error: " + e.getMessage());
    }

    /**
     * Room still validates the schema after the migrations, so a swallowed failure can resurface
     * there as a rejected open.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        try {
            trySafeMigrate(database);
        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
     * 真正的migrate回调
     *
     * @param database
     */
    public abstract void trySafeMigrate(SupportSQLiteDatabase database);
}

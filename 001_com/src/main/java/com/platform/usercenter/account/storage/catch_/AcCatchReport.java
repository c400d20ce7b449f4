package com.platform.usercenter.account.storage.catch_;

import android.database.SQLException;

import com.platform.usercenter.account.base.StorageTechnologyTrace;
import com.platform.usercenter.provider.AccountTrace;

/**
 * Reports database failures of the account storage that end a thread: the uncaught SQLException is
 * uploaded as a storage trace, then handed on to the handler that was installed before.
 */
public final class AcCatchReport {

    private static final AcCatchReport INSTANCE = new AcCatchReport();

    private boolean mInstalled;

    private AcCatchReport() {
    }

    public static AcCatchReport get() {
        return INSTANCE;
    }

    public synchronized void initCrash() {
        if (mInstalled) {
            return;
        }
        mInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (e instanceof SQLException) {
                AccountTrace.INSTANCE.upload(StorageTechnologyTrace.sqlException(String.valueOf(e.getMessage()), "AcCatchReport"));
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}

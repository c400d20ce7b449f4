package com.platform.usercenter.ac.env;

import android.app.Application;

/**
 * The account server addresses: chosen at start-up by the package the app runs as.
 */
public final class AccountUrlManager {

    private static volatile boolean sOap;

    private AccountUrlManager() {
    }

    public static void init(Application application, boolean isOap) {
        sOap = isOap;
    }
}

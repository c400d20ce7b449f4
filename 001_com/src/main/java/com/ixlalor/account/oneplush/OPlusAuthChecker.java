package com.ixlalor.account.oneplush;

import android.content.Context;

import com.ixlalor.account.util.PhoneUtils;

/**
 * Who may read the account's token.
 */
public class OPlusAuthChecker {

    /**
     * Only packages of the system image are authorized.
     */
    public static boolean isAuthorized(Context context, String packageName) {
        return packageName != null && PhoneUtils.isSystemApp(context, packageName);
    }
}

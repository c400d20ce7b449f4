package com.ixlalor.account.oneplush;

import android.content.Context;

import com.ixlalor.account.data.local.config.AccountConfigManager;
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

    /**
     * An old user has already accepted the account agreement, so the consent screen asks no more.
     */
    public static boolean isOldUser(Context context) {
        return AccountConfigManager.getInstance().isAgreementAccepted();
    }
}

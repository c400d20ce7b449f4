/*
 * Fetches the account entity through AccountAgent for the calling app's own package name.
 */
package com.heytap.usercenter.accountsdk.helper;

import android.content.Context;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;

/**
 * Short-hands over AccountAgent for the calling app's own package.
 */
public final class AccountHelper {

    private AccountHelper() {
    }

    public static AccountEntity getAccountEntity(Context context) {
        // A null context is passed on as an empty package name instead of being dereferenced.
        return AccountAgent.getAccountEntity(context, context == null ? "" : context.getPackageName());
    }
}

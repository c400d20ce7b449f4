package com.ixlalor.account.heytap;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.op.utils.AccountManagerUtil;

/**
 * The HeyTap side of the signed-in account.
 */
public class HeyTapUserUtils {

    /**
     * Whether the signed-in account already holds a HeyTap token (the account's "oplustoken"), so a
     * token for an app can be asked for without the consent screen first.
     */
    public static boolean hasHeyTapAccount(Context context) {
        return !TextUtils.isEmpty(AccountManagerUtil.getHeyTapToken(context));
    }
}

package com.platform.usercenter.support.storage;

import android.content.Context;

import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.sp.SPAccountHelper;

/**
 * The storage package's name of support.prefs.SharedPrefsHelper, which also saves the remembered
 * sign-in accounts.
 */
public class SharedPrefsHelper extends com.platform.usercenter.support.prefs.SharedPrefsHelper {

    public static void saveAccounts(Context context, AccountList accountList) {
        SPAccountHelper.setAccountList(context, accountList);
    }
}

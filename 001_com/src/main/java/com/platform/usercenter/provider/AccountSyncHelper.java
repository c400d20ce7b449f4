package com.platform.usercenter.provider;

import android.content.Context;

import com.platform.usercenter.ac.diff.api.IDiffOverseaOpProvider;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;

import router.core.Router;

/**
 * Keeps the system account in step with the account database: when the database holds no
 * signed-in account, the account left in the system AccountManager is cleared (which also tells
 * the other apps of the sign-out). Does nothing where the oversea OP provider is not built in.
 */
public class AccountSyncHelper {

    private final Context context;

    public AccountSyncHelper(Context context) {
        this.context = context;
    }

    public void sync() {
        if (UserCenterDataBase.Companion.getDataBase(context).accountDao().syncDefaultQueryInfo("1") != null) {
            return;
        }
        IDiffOverseaOpProvider provider = (IDiffOverseaOpProvider) Router.getInstance()
                .build("/diff_account_oversea/oversea_op").navigation();
        if (provider != null) {
            provider.clearAccountManagerData();
        }
    }
}

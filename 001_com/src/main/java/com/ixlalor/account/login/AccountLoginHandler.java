/*
 * Created by AccountLoginFactory with the sign-in's fixed settings. login turns a successful
 * result into a system account: it picks a name, copies the non-null profile fields into user
 * data, stores the token under two token types, starts the following screen, shows tipsMsg and
 * reports success. A null result, a ret other than "0" or missing data only reports failure,
 * passing the server's errMsg when there is one.
 */
package com.ixlalor.account.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixlalor.account.data.entity.LoginAccountResult;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.vip.AccountVIPActivity;

import app.config7.EncodedStrings;

/**
 * Finishes a sign-in: stores the signed-in account and its token in the system account store, then opens
 * what follows the sign-in (the next setup step, or the member area).
 */
public class AccountLoginHandler {

    /** The sign-in screen's side of the result. */
    public interface Callback {
        void onLoginSuccess();

        void onLoginFailed(String message);
    }

    private final boolean active;
    private final Intent pendingIntent;
    private final String requestFrom;
    private final String tipsMsg;

    AccountLoginHandler(boolean active, Intent pendingIntent, String requestFrom, String tipsMsg) {
        this.tipsMsg = tipsMsg;
        this.active = active;
        this.pendingIntent = pendingIntent;
        this.requestFrom = requestFrom;
    }

    public void login(Activity activity, LoginAccountResult result, Callback callback) {
        if (result == null || !"0".equals(result.ret) || result.data == null) {
            callback.onLoginFailed(result == null ? null : result.errMsg);
            return;
        }
        LoginAccountResult.Data data = result.data;
        // The name falls back from userName to mobile to email, e.g. no userName but a mobile
        // gives the mobile number.
        String name = data.userName != null ? data.userName : data.mobile != null ? data.mobile : data.email;
        AccountManager am = AccountManager.get(activity.getApplicationContext());
        Account account = new Account(name, AccountUtils.ACCOUNT_TYPE);
        Bundle userData = new Bundle();
        String[][] values = {{"openId", data.openId}, {"mobile", data.mobile}, {"email", data.email},
                {"avatar", data.avatar}, {"request_from", requestFrom}, {"username", data.userName}};
        // Only non-null values are stored, so absent fields leave no key.
        for (String[] value : values) {
            if (value[1] != null) {
                userData.putString(value[0], value[1]);
            }
        }
        am.addAccountExplicitly(account, null, userData);
        // The same token is stored under the account type and under the second token type.
        am.setAuthToken(account, AccountUtils.ACCOUNT_TYPE, data.token);
        am.setAuthToken(account, EncodedStrings.getKeyEta(), data.token);
        // A pending setup step wins over active; with neither, no screen is started.
        if (pendingIntent != null) {
            activity.startActivity(pendingIntent);
        } else if (active) {
            activity.startActivity(new Intent(activity, AccountVIPActivity.class));
        }
        if (!TextUtils.isEmpty(tipsMsg)) {
            ToastUtils.show(activity, tipsMsg);
        }
        callback.onLoginSuccess();
    }
}

package com.ixlalor.account.verifycode;

import android.app.Activity;
import android.text.TextUtils;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.ResultListener;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.util.AccountUtils;

/**
 * Sends the verification code of a binding that an SDK caller asks for (bindInfo) to the signed-in
 * account's phone number (accountType 4000) or mail address (4001); the listener gets 6 (phone) or 8
 * (mail) once it was sent (AccountApiClient.request).
 */
public class VerifyCodeSender {
    private final String[] bindInfo;
    private final int accountType;
    private final Activity activity;

    public VerifyCodeSender(String[] bindInfo, int accountType, Activity activity) {
        this.bindInfo = bindInfo;
        this.accountType = accountType;
        this.activity = activity;
    }

    /**
     * An empty account sends to the signed-in account's stored number or address of the type; the bind
     * types are kept for the code screen that follows.
     */
    public void send(String account, ResultListener listener) {
        String target = TextUtils.isEmpty(account)
                ? AccountUtils.getStoredValue(activity.getApplicationContext(), accountType == 4001 ? "email" : "mobile")
                : account;
        AccountConfigManager.getInstance().setBindInfo(bindInfo);
        AccountApiClient.getInstance(activity.getApplicationContext())
                .request("account.mob.login.bind.mobile.verifyCode.get", target != null ? target : "", accountType, listener);
    }
}

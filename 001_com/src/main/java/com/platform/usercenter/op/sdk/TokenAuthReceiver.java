/*
 * Replies to one broadcast action by reading the stored auth token and, when it is non-empty,
 * sending a result broadcast addressed to a single fixed package. Any other incoming action is
 * ignored, and no reply is sent when the token is missing.
 */
package com.platform.usercenter.op.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.usercenter.brand.AppBrandHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.op.sdk.accountmanager.AccountManagerHelper;

/**
 * Answers a token query broadcast when an auth token is available.
 */
public class TokenAuthReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UCLogUtil.d("TokenAuthReceiver", "onReceive: action = " + intent.getAction());
        // The expected action is decoded at each call, and the comparison starts from the decoded
        // value, so a null action simply fails the match and returns.
        if (!AppBrandHelper.decode("kge&gfmxd}{&kdg}l&|gcmf&k`mkc").equals(intent.getAction())) {
            return;
        }
        String authToken = AccountManagerHelper.getAuthToken(context);
        // Only a positive result is ever sent; a null or empty token produces no reply at all.
        if (!TextUtils.isEmpty(authToken)) {
            sendAuthResultBroadcast(true, context);
        }
    }

    private static void sendAuthResultBroadcast(boolean isAuth, Context context) {
        Intent intent = new Intent();
        intent.setAction("com.ixlalor.account.token.result");
        intent.putExtra("result", isAuth);
        // setPackage limits delivery of the result to that one application.
        intent.setPackage("com.ixlalor.cloud");
        context.sendBroadcast(intent);
    }
}

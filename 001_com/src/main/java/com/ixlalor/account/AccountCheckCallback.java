package com.ixlalor.account;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer of the account check, turned into the sign-in screen's result codes: 6/7 a phone number that
 * is / is not registered, 8/9 the same for a mail address, 10 a registered account that has a password;
 * a failure's numeric error code is passed on.
 */
class AccountCheckCallback implements Callback {

    final AccountLoginEntrance activity;
    final int accountType;
    final String account;

    AccountCheckCallback(AccountLoginEntrance activity, int accountType, String account) {
        this.activity = activity;
        this.accountType = accountType;
        this.account = account;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        activity.runOnUiThread(() -> activity.onError(-1, activity.getString(R.string.tip_net_unavailable)));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        VerifyAccountResult result;
        try {
            result = new Gson().fromJson(response.body().string(), VerifyAccountResult.class);
        } catch (JsonParseException | IOException e) {
            result = null;
        }
        final int code;
        final String message;
        if (result == null) {
            code = -1;
            message = activity.getString(R.string.tip_net_unavailable);
        } else if ("0".equals(result.ret)) {
            boolean email = accountType == 4001;
            code = result.data ? (result.hasPassword ? 10 : email ? 8 : 6) : (email ? 9 : 7);
            message = null;
        } else {
            code = errorCode(result.errCode);
            message = result.errMsg;
        }
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                activity.onResponse(code, message);
            }
        });
    }

    private static int errorCode(String errCode) {
        try {
            return Integer.parseInt(errCode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

/*
 * OkHttp callback for the third-party sign-in request. The body is read and parsed on the callback
 * thread, then the outcome is posted to the UI thread. Only a parsed answer whose ret is "0" goes
 * on to handleLoginResult; every other case dismisses the loading dialog and shows a toast.
 */
package com.ixlalor.account;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixlalor.account.data.entity.LoginAccountResult;
import com.ixlalor.account.util.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The account server's answer to a third-party sign-in: a signed-in account goes on to the sign-in
 * screen's login handling, a failure is shown.
 */
class ThirdPartLoginListener implements Callback {

    final AccountLoginEntrance activity;

    ThirdPartLoginListener(AccountLoginEntrance activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        activity.runOnUiThread(() -> {
            activity.dismissLoadingDialog();
            ToastUtils.showToast(activity, activity.getString(R.string.tip_net_unavailable));
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        LoginAccountResult parsed;
        try {
            parsed = new Gson().fromJson(response.body().string(), LoginAccountResult.class);
        } catch (JsonParseException | IOException e) {
            // An unreadable body or invalid JSON becomes null, which the UI step treats like a
            // refused answer with no message.
            parsed = null;
        }
        final LoginAccountResult result = parsed;
        activity.runOnUiThread(() -> {
            // A closing screen gets no dialog or toast calls.
            if (activity.isFinishing()) {
                return;
            }
            if (result != null && "0".equals(result.ret)) {
                activity.handleLoginResult(result);
                return;
            }
            activity.dismissLoadingDialog();
            // The server's errMsg is preferred; with no result or no message the
            // network-unavailable text is shown.
            ToastUtils.showToast(activity, result != null && result.errMsg != null ? result.errMsg
                    : activity.getString(R.string.tip_net_unavailable));
        });
    }
}

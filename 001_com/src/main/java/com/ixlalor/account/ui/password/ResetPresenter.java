/*
 * Runs a mail account's registration or password reset on a background executor, then posts the
 * outcome to the listener on the main thread. The account comes from the launching intent's
 * "account" extra, and the type defaults to 4001. A register makes two calls: it creates the
 * account, then signs in with the same password.
 */
package com.ixlalor.account.ui.password;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.AccountStatusListener;
import com.ixlalor.account.data.entity.BaseAccountResult;
import com.ixlalor.account.data.entity.LoginAccountResult;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The password requests of a mail account, off the main thread: registration answers 4 (registered and
 * signed in), a reset 45; a refused request answers -1 with the server's message.
 */
class ResetPresenter implements AccountApi {
    /**
     * Static and single-threaded, so the requests of every instance run one at a time, in the
     * order they were submitted.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final AccountApiClient client;
    private final String account;
    private final int accountType;
    private final Handler main = new Handler(Looper.getMainLooper());

    ResetPresenter(Activity activity) {
        this(activity, 4001);
    }

    ResetPresenter(Activity activity, int accountType) {
        this.client = AccountApiClient.getInstance(activity.getApplicationContext());
        // This is null when the intent has no "account" extra.
        this.account = activity.getIntent().getStringExtra("account");
        this.accountType = accountType;
    }

    @Override
    public void register(final String password, String requestId, final AccountStatusListener listener) {
        EXECUTOR.execute(() -> {
            try {
                BaseAccountResult registered = client.register(accountType, account, password);
                // If the registration is refused, the sign-in is never attempted, and its errMsg
                // goes out with -1.
                if (!"0".equals(registered.ret)) {
                    answer(-1, registered.errMsg, listener);
                    return;
                }
                LoginAccountResult login = client.loginWithPassword(account, password);
                // The status is 4 only when both calls return ret "0". For example, registration
                // "0" followed by a login ret "7" gives handleResult(-1, login.errMsg).
                answer("0".equals(login.ret) ? 4 : -1, login.errMsg, listener);
            } catch (IOException e) {
                // An IOException from either call goes to onError instead of handleResult.
                main.post(() -> listener.onError(-1, e.getMessage()));
            }
        });
    }

    @Override
    public void resetPassword(final String password, final AccountStatusListener listener) {
        EXECUTOR.execute(() -> {
            try {
                BaseAccountResult result = client.resetPassword(account, password);
                answer("0".equals(result.ret) ? 45 : -1, result.errMsg, listener);
            } catch (IOException e) {
                main.post(() -> listener.onError(-1, e.getMessage()));
            }
        });
    }

    private void answer(int status, String message, AccountStatusListener listener) {
        // Posting keeps every listener call on the main thread, whatever thread the request ran
        // on.
        main.post(() -> listener.handleResult(status, message));
    }
}

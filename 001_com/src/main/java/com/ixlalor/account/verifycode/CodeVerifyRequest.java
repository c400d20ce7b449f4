package com.ixlalor.account.verifycode;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.ResultListener;
import com.ixlalor.account.data.entity.BaseAccountResult;
import com.ixlalor.account.data.entity.LoginAccountResult;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Sends and checks the verification codes of one account (4000 a phone number, 4001 a mail address) at the
 * account server, off the main thread, and answers the screen on it: 6/8 a code was sent (phone/mail), 87
 * signed in, 12/23 mail/phone bound, 66 the code is right; a failure goes to onError.
 */
public class CodeVerifyRequest implements VerifyCodeRequest {
    static final int STEP_LOGIN = 0;
    static final int STEP_BIND = 1;
    static final int STEP_CHECK = 2;

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final AccountApiClient client;
    private final int step;
    private final int accountType;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String account;

    CodeVerifyRequest(AccountApiClient client, int step, int accountType, String account) {
        this.client = client;
        this.account = account;
        this.step = step;
        this.accountType = accountType;
    }

    /**
     * Sends the code of the password recovery screen to its account, to be checked on the code screen.
     */
    public CodeVerifyRequest(int accountType, Activity activity) {
        this(AccountApiClient.getInstance(activity.getApplicationContext()), STEP_CHECK, accountType, null);
    }

    @Override
    public void sendVerifyCode(final String account, final ResultListener listener) {
        this.account = account;
        EXECUTOR.execute(() -> {
            try {
                BaseAccountResult r = client.sendVerifyCode(account);
                answer(r.ret, r.errCode, r.errMsg, accountType == 4001 ? 8 : 6, listener);
            } catch (IOException e) {
                main.post(() -> listener.onError(-1, e.getMessage()));
            }
        });
    }

    @Override
    public void verifyCode(final String code, String extra, final ResultListener listener) {
        EXECUTOR.execute(() -> {
            try {
                switch (step) {
                    case STEP_LOGIN:
                        LoginAccountResult login = client.loginWithCode(account, code);
                        answer(login.ret, login.errCode, login.errMsg, 87, listener);
                        break;
                    case STEP_BIND:
                        BaseAccountResult bind = client.bindAccount(accountType, account, code);
                        answer(bind.ret, bind.errCode, bind.errMsg, accountType == 4001 ? 12 : 23, listener);
                        break;
                    default:
                        BaseAccountResult check = client.checkVerifyCode(account, code);
                        answer(check.ret, check.errCode, check.errMsg, 66, listener);
                        break;
                }
            } catch (IOException e) {
                main.post(() -> listener.onError(-1, e.getMessage()));
            }
        });
    }

    /**
     * The code was right: the screen that asked for the code gets the account back.
     */
    @Override
    public void goNext(Activity activity, String account, int actionType, int accountType) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("account", account)
                .putExtra("action_type", actionType).putExtra("account_type", accountType));
    }

    private void answer(String ret, String errCode, String errMsg, int successCode, ResultListener listener) {
        main.post(() -> {
            if ("0".equals(ret)) {
                listener.handleResponse(successCode, null);
                return;
            }
            int code;
            try {
                code = Integer.parseInt(errCode);
            } catch (NumberFormatException e) {
                code = -1;
            }
            listener.onError(code, errMsg);
        });
    }
}

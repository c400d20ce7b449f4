package com.ixlalor.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixlalor.account.data.entity.BaseAccountResult;
import com.ixlalor.account.data.entity.LoginAccountResult;
import com.ixlalor.account.util.AccountUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.config7.EncodedStrings;

/**
 * The registration, verification-code, binding and password-reset requests of the account screens. Each
 * runs off the main thread through AccountApiClient; the screen's ResultCallback gets, on the main thread,
 * the code of the outcome (onResponse) or onError(-1) when the server could not be reached.
 */
public class OneplusAccountManager {

    private static OneplusAccountManager instance;

    private final Context context;
    private final AccountApiClient client;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String emailAccount;
    private String authId;

    private OneplusAccountManager(Context context) {
        this.context = context;
        this.client = AccountApiClient.getInstance(context);
    }

    public static synchronized OneplusAccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new OneplusAccountManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private interface Request {
        int run() throws IOException;
    }

    private void submit(final Request request, final ResultCallback callback) {
        executor.execute(() -> {
            try {
                final int code = request.run();
                main.post(() -> callback.onResponse(code));
            } catch (IOException e) {
                main.post(() -> callback.onError(-1));
            }
        });
    }

    private static boolean ok(BaseAccountResult result) {
        return "0".equals(result.ret);
    }

    private static int accountType(String account) {
        return account != null && account.contains("@") ? 4001 : 4000;
    }

    /**
     * 30 when the account is still free to register, 29 when it is registered already, 28 otherwise.
     */
    public void verifyAccount(final String account, final ResultCallback callback) {
        client.checkAccount(accountType(account), account, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(-1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                VerifyAccountResult result;
                try {
                    result = new Gson().fromJson(response.body().string(), VerifyAccountResult.class);
                } catch (JsonParseException | IOException e) {
                    result = null;
                }
                final int code = result == null || !"0".equals(result.ret) ? 28 : result.data ? 29 : 30;
                main.post(() -> callback.onResponse(code));
            }
        });
    }

    /** 6 once the code was sent, 7 otherwise. */
    public void sendPhoneVerifyCode(final String account, final ResultCallback callback) {
        submit(() -> ok(client.sendVerifyCode(account)) ? 6 : 7, callback);
    }

    /** 8 once the code was sent, 9 otherwise. */
    public void sendEmailVerifyCode(final String account, final ResultCallback callback) {
        emailAccount = account;
        submit(() -> ok(client.sendVerifyCode(account)) ? 8 : 9, callback);
    }

    /** 26 when the code is right (it is kept as the auth id), 27 otherwise. */
    public void checkPhoneVerifyCode(final String account, final String code, final ResultCallback callback) {
        submit(() -> {
            if (ok(client.checkVerifyCode(account, code))) {
                authId = code;
                return 26;
            }
            return 27;
        }, callback);
    }

    /** 14 when the code sent to the last mail address is right, 15 otherwise. */
    public void checkEmailVerifyCode(final String code, final ResultCallback callback) {
        submit(() -> ok(client.checkVerifyCode(emailAccount, code)) ? 14 : 15, callback);
    }

    /** The code of the last passed phone check. */
    public String getAuthId() {
        return authId;
    }

    /** 12 once the mail address is bound, 13 otherwise. */
    public void bindEmail(final String email, final String code, final ResultCallback callback) {
        submit(() -> ok(client.bindAccount(4001, email, code)) ? 12 : 13, callback);
    }

    /** 23 once the phone number is bound, 24 otherwise. */
    public void bindPhone(final String mobile, final String authId, final ResultCallback callback) {
        submit(() -> ok(client.bindAccount(4000, mobile, authId)) ? 23 : 24, callback);
    }

    /** 4 once registered, 5 otherwise. */
    public void registerPhoneAccount(final String account, final String password, String confirmPassword, final ResultCallback callback) {
        submit(() -> ok(client.register(4000, account, password)) ? 4 : 5, callback);
    }

    /** 4 once registered, 5 otherwise. */
    public void registerEmailAccount(final String account, final String password, String confirmPassword, final ResultCallback callback) {
        submit(() -> ok(client.register(4001, account, password)) ? 4 : 5, callback);
    }

    /** 45 once the password is set, 46 otherwise. */
    public void resetPhoneAccountPassword(final String account, final String password, String confirmPassword, final ResultCallback callback) {
        submit(() -> ok(client.resetPassword(account, password)) ? 45 : 46, callback);
    }

    /**
     * Signs in with the password; on success (1) the account and its token go into the system account
     * store. 0 when the server refuses.
     */
    public void loginAccount(final String account, final String password, final String requestFrom, final ResultCallback callback) {
        submit(() -> {
            LoginAccountResult result = client.loginWithPassword(account, password);
            if (!"0".equals(result.ret) || result.data == null) {
                return 0;
            }
            LoginAccountResult.Data data = result.data;
            AccountManager am = AccountManager.get(context);
            Account stored = new Account(data.userName != null ? data.userName : account, AccountUtils.ACCOUNT_TYPE);
            Bundle userData = new Bundle();
            userData.putString("request_from", requestFrom);
            String[][] values = {{"openId", data.openId}, {"mobile", data.mobile}, {"email", data.email},
                    {"avatar", data.avatar}, {"username", data.userName}};
            for (String[] value : values) {
                if (value[1] != null) {
                    userData.putString(value[0], value[1]);
                }
            }
            am.addAccountExplicitly(stored, null, userData);
            am.setAuthToken(stored, AccountUtils.ACCOUNT_TYPE, data.token);
            am.setAuthToken(stored, EncodedStrings.getKeyEta(), data.token);
            return 1;
        }, callback);
    }

    /** Tells the system account store that the account's data changed. */
    public void notifyAccountUpdated(Account account) {
        AccountManager.get(context).notifyAccountAuthenticated(account);
    }
}

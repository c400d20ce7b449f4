package com.ixlalor.account;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixlalor.account.data.entity.BaseAccountResult;
import com.ixlalor.account.data.entity.GetCountryResult;
import com.ixlalor.account.data.entity.LoginAccountResult;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.LoginLogUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's calls to the account server, under Contants.BASE_URL.
 */
public class AccountApiClient {
    static final String CALLER_INFO_PATH = "passport/callerInfo";
    static final String COUNTRY_LIST_PATH = "passport/country/list";
    static final String REGION_PATH = "passport/region";
    private static AccountApiClient instance;
    private final Context context;
    private final OkHttpClient httpClient = new OkHttpClient();
    private List<GetCountryResult.Data> countryList;
    private LoginAccountResult loginResult;
    private int countdown;
    private boolean active;
    private String verifiedCode = "";
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    private AccountApiClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AccountApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new AccountApiClient(context);
        }
        return instance;
    }

    /**
     * Fetches the caller list (a JSON array of packageName, signType, sign); the callback gets the answer.
     */
    public void requestCallerInfo(Callback callback) {
        httpClient.newCall(new Request.Builder().url(Contants.BASE_URL + CALLER_INFO_PATH).get().build()).enqueue(callback);
    }

    /**
     * The country list as last loaded (null before the first load).
     */
    public List<GetCountryResult.Data> getCountryList() {
        return countryList;
    }

    /**
     * Loads the country list from the server on the calling thread and keeps it; null when it can't be had.
     */
    public List<GetCountryResult.Data> loadCountryList() {
        try (Response response = httpClient.newCall(new Request.Builder().url(Contants.BASE_URL + COUNTRY_LIST_PATH).get().build()).execute()) {
            GetCountryResult result = new Gson().fromJson(response.body().string(), GetCountryResult.class);
            if (result != null && "0".equals(result.ret) && result.data != null) {
                countryList = result.data;
            }
        } catch (IOException | JsonParseException e) {
            // the list stays as it was
        }
        return countryList;
    }

    /**
     * Asks whether the account (type 4000 a phone number, 4001 a mail address) is registered; the answer
     * is a VerifyAccountResult.
     */
    public void checkAccount(int type, String account, Callback callback) {
        FormBody body = new FormBody.Builder().add("account", account).add("type", String.valueOf(type)).build();
        httpClient.newCall(new Request.Builder().url(Contants.VEREFY_ACCOUNT_URL).post(body).build()).enqueue(callback);
    }

    /**
     * Signs in with the token of a third-party sign-in; the answer is a LoginAccountResult.
     */
    public void loginThirdPart(String type, String token, Callback callback) {
        FormBody body = new FormBody.Builder().add("thirdType", type).add("thirdToken", token).build();
        httpClient.newCall(new Request.Builder().url(Contants.LOGIN_URL).post(body).build()).enqueue(callback);
    }

    /**
     * Seconds that the verification code screen waits before another code may be sent (set when a code was sent).
     */
    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    /**
     * The answer of the last successful sign-in (null before one).
     */
    public LoginAccountResult getLoginResult() {
        return loginResult;
    }

    /**
     * Keeps the account's name as the one the sign-in screen offers next time.
     */
    public void saveAccount(Account account) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("account", Base64.encodeToString(account.name.getBytes(), Base64.NO_WRAP)).apply();
    }

    /**
     * Renews the token of the last sign-in; the answer carries the new access_token.
     */
    public void login(Callback callback) {
        String token = loginResult != null && loginResult.data != null ? loginResult.data.token : "";
        FormBody body = new FormBody.Builder().add("token", token).build();
        httpClient.newCall(new Request.Builder().url(Contants.GET_ACCESS_TOKEN_URL).post(body).build()).enqueue(callback);
    }

    /**
     * Sends a verification code to a phone number or mail address, on the calling thread; 60 seconds pass
     * before the next one.
     */
    public BaseAccountResult sendVerifyCode(String account) throws IOException {
        BaseAccountResult result = post(Contants.SEND_PHONE_CODE_URL, new FormBody.Builder().add("account", account).build(), BaseAccountResult.class);
        if ("0".equals(result.ret)) {
            countdown = 60;
        }
        return result;
    }

    /**
     * Signs in with a verification code, on the calling thread; a successful answer is kept.
     */
    public LoginAccountResult loginWithCode(String account, String code) throws IOException {
        LoginAccountResult result = post(Contants.LOGIN_URL, new FormBody.Builder().add("account", account).add("code", code).build(), LoginAccountResult.class);
        if ("0".equals(result.ret)) {
            loginResult = result;
        }
        return result;
    }

    /**
     * Checks a verification code without signing in, on the calling thread.
     */
    public BaseAccountResult checkVerifyCode(String account, String code) throws IOException {
        BaseAccountResult result = post(Contants.AUTHENTICATION_PHONE, new FormBody.Builder().add("account", account).add("code", code).build(), BaseAccountResult.class);
        if ("0".equals(result.ret)) {
            verifiedCode = code;
        }
        return result;
    }

    /**
     * Registers a phone (4000) or mail (4001) account with its password and the code checked last, on the
     * calling thread.
     */
    public BaseAccountResult register(int accountType, String account, String password) throws IOException {
        FormBody body = new FormBody.Builder().add(accountType == 4001 ? "email" : "mobile", account)
                .add("password", password).add("code", verifiedCode).build();
        return post(Contants.REGISTER_URL, body, BaseAccountResult.class);
    }

    /**
     * Signs in with a password, on the calling thread; a successful answer is kept.
     */
    public LoginAccountResult loginWithPassword(String account, String password) throws IOException {
        LoginAccountResult result = post(Contants.LOGIN_URL, new FormBody.Builder().add("account", account).add("password", password).build(), LoginAccountResult.class);
        if ("0".equals(result.ret)) {
            loginResult = result;
        }
        return result;
    }

    /**
     * Sets a new password with the code checked last, on the calling thread.
     */
    public BaseAccountResult resetPassword(String account, String password) throws IOException {
        FormBody body = new FormBody.Builder().add("account", account).add("newPWD", password).add("code", verifiedCode).build();
        return post(Contants.RESET_PHONE_ACCOUNT_PASSWORD_URL, body, BaseAccountResult.class);
    }

    /**
     * Binds a mail address (accountType 4001) or phone number to the signed-in account, on the calling thread.
     */
    public BaseAccountResult bindAccount(int accountType, String value, String code) throws IOException {
        String token = loginResult != null && loginResult.data != null ? loginResult.data.token : "";
        String url = accountType == 4001 ? Contants.EMAIL_URL : Contants.BIND_MOBILE;
        String key = accountType == 4001 ? "email" : "mobile";
        return post(url, new FormBody.Builder().add("token", token).add(key, value).add("code", code).build(), BaseAccountResult.class);
    }

    private <T> T post(String url, FormBody body, Class<T> type) throws IOException {
        try (Response response = httpClient.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            T result = new Gson().fromJson(response.body().string(), type);
            if (result == null) {
                throw new IOException("empty answer from " + url);
            }
            return result;
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }

    /**
     * Whether a binding screen is using the client.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Sends the verification code of the named request (e.g. binding a phone number) to the account (4000 a
     * phone number, 4001 a mail address) off the main thread; the listener gets 6 (phone) or 8 (mail) once
     * it was sent, or the failure.
     */
    public void request(String method, final String account, final int accountType, final ResultListener listener) {
        executor.execute(() -> {
            try {
                BaseAccountResult result = sendVerifyCode(account);
                main.post(() -> {
                    if ("0".equals(result.ret)) {
                        listener.handleResponse(accountType == 4001 ? 8 : 6, null);
                    } else {
                        listener.onError(-1, result.errMsg);
                    }
                });
            } catch (IOException e) {
                main.post(() -> listener.onError(-1, e.getMessage()));
            }
        });
    }

    /**
     * Signs in to an account with its password to bind it to the sign-in in progress, off the main thread;
     * the listener gets 74 once it is signed in (its answer is kept), or the refusal (-1 with the server's
     * message).
     */
    public void submitPassword(int accountType, final String account, final String password, String requestId, String source,
                               final AccountStatusListener listener) {
        executor.execute(() -> {
            try {
                LoginAccountResult result = loginWithPassword(account, password);
                main.post(() -> listener.handleResult("0".equals(result.ret) ? 74 : -1, result.errMsg));
            } catch (IOException e) {
                main.post(() -> listener.onError(-1, e.getMessage()));
            }
        });
    }

    /**
     * Asks the server for a token of the signed-in account for the app packageName (the user has
     * confirmed when confirmed is set); the callback gets the answer (an OnePlusHAccountResult).
     */
    public void requestAuthorization(String packageName, boolean confirmed, Callback callback) {
        String token = AccountConfigManager.getInstance().getToken();
        FormBody body = new FormBody.Builder()
                .add("token", token != null ? token : "")
                .add("packageName", packageName != null ? packageName : "")
                .add("confirmed", String.valueOf(confirmed))
                .build();
        httpClient.newCall(new Request.Builder().url(Contants.GET_ACCESS_TOKEN_URL).post(body).build()).enqueue(callback);
    }

    public void authorize(String packageName, boolean confirmed, Callback callback) {
        requestAuthorization(packageName, confirmed, callback);
    }

    /**
     * A token of the signed-in account for the app packageName (see requestAuthorization).
     */
    public void requestToken(String packageName, boolean confirmed, Callback callback) {
        requestAuthorization(packageName, confirmed, callback);
    }

    /**
     * Asks the server whether the account signed in on this device still exists there; the callback
     * gets the answer ({"ret":"0","data":true} when it does).
     */
    public void fetchAccounts(Callback callback) {
        Account[] accounts = android.accounts.AccountManager.get(context).getAccountsByType(AccountUtils.ACCOUNT_TYPE);
        FormBody body = new FormBody.Builder()
                .add("account", accounts.length > 0 ? accounts[0].name : "")
                .build();
        httpClient.newCall(new Request.Builder().url(Contants.VEREFY_ACCOUNT_URL).post(body).build()).enqueue(callback);
    }

    /**
     * Asks the server for the region that serves the app appName; the callback gets the answer.
     */
    public void requestRegion(String appName, Callback callback) {
        FormBody body = new FormBody.Builder().add("appName", appName).build();
        httpClient.newCall(new Request.Builder().url(Contants.BASE_URL + REGION_PATH).post(body).build()).enqueue(callback);
    }

    /**
     * Checks the password of an account with the server, off the main thread; the listener gets
     * handleError(0) when it is right, handleError(-1, the server's message) when refused, or
     * onError(-1, ...) when the server can't be reached.
     */
    public void verifyPassword(final String account, final String password, final ResultListener listener) {
        executor.execute(() -> {
            FormBody body = new FormBody.Builder()
                    .add("account", account != null ? account : "")
                    .add("password", password != null ? password : "")
                    .build();
            try (Response response = httpClient.newCall(new Request.Builder().url(Contants.VERIFY_PASSWORD_URL).post(body).build()).execute()) {
                BaseAccountResult result = new Gson().fromJson(response.body().string(), BaseAccountResult.class);
                boolean right = result != null && "0".equals(result.ret);
                String message = result != null ? result.errMsg : null;
                main.post(() -> listener.handleError(right ? 0 : -1, message));
            } catch (IOException | JsonParseException e) {
                main.post(() -> listener.onError(-1, e.getMessage()));
            }
        });
    }

    /**
     * Gets a token of the signed-in account for the app packageName (see requestAuthorization) and
     * hands it to that app; the callback gets 61 once the app has it, 57 when the server refused,
     * 58 when the server could not be reached (the user may try again).
     */
    public void getHeyTapToken(final String packageName, boolean confirmed, final AccountCallback callback) {
        requestAuthorization(packageName, confirmed, new AuthorizationCallback() {
            @Override
            protected void onResult(com.nearme.aidl.UserEntity entity) {
                switch (entity.getResult()) {
                    case 30001001:
                        LoginLogUtils.sendResult(context, entity, packageName);
                        callback.onResult(61, entity.getResultMsg());
                        break;
                    case 30001002:
                        callback.onResult(57, entity.getResultMsg());
                        break;
                    default:
                        callback.onResult(58, entity.getResultMsg());
                        break;
                }
            }
        });
    }
}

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
import com.ixlalor.account.data.entity.HeyTapAccountCheckResult;
import com.ixlalor.account.data.entity.HeyTapAccountResult;
import com.ixlalor.account.data.entity.HeyTapPasswordResult;
import com.ixlalor.account.data.entity.HeyTapUserAccountResult;
import com.ixlalor.account.data.entity.LoginAccountResult;
import com.ixlalor.account.data.entity.OnePlusHAccountResult;
import com.ixlalor.account.data.entity.RequestEntity;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.LoginLogUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's calls to the account server, under Contants.BASE_URL.
 */
public class AccountApiClient {
    static final String CALLER_INFO_PATH = "passport/callerInfo";
    static final String COUNTRY_LIST_PATH = "passport/country/list";
    static final String REGION_PATH = "passport/region";
    static final String HEYTAP_LOGIN_PATH = "passport/heytap/login";
    static final String USER_INFO_PATH = "passport/account/info";
    static final String MERGE_PATH = "passport/account/merge";
    private static AccountApiClient instance;
    private final Context context;
    private final OkHttpClient httpClient = new OkHttpClient();
    private List<GetCountryResult.Data> countryList;
    private LoginAccountResult loginResult;
    private int countdown;
    private boolean active;
    private String verifiedCode = "";
    private OnePlusHAccountResult onePlusHAccountResult;
    private String mergeLoginCode = "";
    private HeyTapAccountResult heyTapAccountResult;
    private String heyTapLoginToken;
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
        FormBody body = tokenForm()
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

    /**
     * The answer of the last authorization asked with a ResultListener (requestAuthorization, login): the
     * account that the user is asked to merge, with its token (null before one).
     */
    public OnePlusHAccountResult getOnePlusHAccountResult() {
        return onePlusHAccountResult;
    }

    /**
     * Asks for a token of the signed-in account for the app packageName (see requestAuthorization) and
     * keeps the answer (getOnePlusHAccountResult); the listener gets onError(-1, the message) when the
     * server refused or could not be reached.
     */
    public void requestAuthorization(String packageName, boolean confirmed, final ResultListener listener) {
        requestAuthorization(packageName, confirmed, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    OnePlusHAccountResult result = new Gson().fromJson(body.string(), OnePlusHAccountResult.class);
                    if (result != null && "0".equals(result.ret) && result.data != null) {
                        onePlusHAccountResult = result;
                    } else {
                        String message = result != null ? result.errMsg : null;
                        main.post(() -> listener.onError(-1, message));
                    }
                } catch (IOException | JsonParseException e) {
                    main.post(() -> listener.onError(-1, e.getMessage()));
                }
            }
        });
    }

    /**
     * The authorization of the request in progress (config, see AccountConfigManager.getCurrentConfig),
     * as requestAuthorization with a listener.
     */
    public void login(RequestEntity config, boolean confirmed, ResultListener listener) {
        requestAuthorization(config.getRequestPackageName(), confirmed, listener);
    }

    /**
     * Signs in to the account to merge (the one of getOnePlusHAccountResult) with its password, off the
     * main thread, without touching the signed-in account's sign-in: the listener's onLoginResult gets 34
     * once it is signed in (its token is then the code of getVerifyCode), 104 when the password was
     * refused (with the server's message), 105 when the server timed out; onError(-1, ...) when the
     * server can't be reached.
     */
    public void loginWithPassword(final String password, final ResultListener listener) {
        final String account = onePlusHAccountResult != null && onePlusHAccountResult.data != null
                ? onePlusHAccountResult.data.getAccountName() : null;
        executor.execute(() -> {
            try {
                FormBody body = new FormBody.Builder().add("account", account != null ? account : "")
                        .add("password", password).build();
                LoginAccountResult result = post(Contants.LOGIN_URL, body, LoginAccountResult.class);
                if ("0".equals(result.ret) && result.data != null) {
                    mergeLoginCode = result.data.token;
                    main.post(() -> listener.onLoginResult(34, null));
                } else {
                    main.post(() -> listener.onLoginResult(104, result.errMsg));
                }
            } catch (SocketTimeoutException e) {
                main.post(() -> listener.onLoginResult(105, e.getMessage()));
            } catch (IOException e) {
                main.post(() -> listener.onError(-1, e.getMessage()));
            }
        });
    }

    /**
     * The code of the last password sign-in of the account to merge (loginWithPassword): its token, which
     * authorizeWithCode takes ("" before one).
     */
    public String getVerifyCode() {
        return mergeLoginCode;
    }

    /**
     * Asks for a token for the app packageName of the account signed in with code (see getVerifyCode)
     * instead of the signed-in account; the callback gets the answer (an OnePlusHAccountResult).
     */
    public void authorizeWithCode(String packageName, boolean confirmed, String code, Callback callback) {
        FormBody body = new FormBody.Builder()
                .add("token", code != null ? code : "")
                .add("packageName", packageName != null ? packageName : "")
                .add("confirmed", String.valueOf(confirmed))
                .build();
        httpClient.newCall(new Request.Builder().url(Contants.GET_ACCESS_TOKEN_URL).post(body).build()).enqueue(callback);
    }

    /**
     * What merge sends of the account to merge: its token from getOnePlusHAccountResult ("" when there is
     * none).
     */
    public String getMergeData() {
        String token = onePlusHAccountResult != null && onePlusHAccountResult.data != null
                ? onePlusHAccountResult.data.getToken() : null;
        return token != null ? token : "";
    }

    /**
     * Merges the account of mergeData (see getMergeData) into the signed-in account for the request in
     * progress (config), off the main thread; the listener's onMergeFailed gets 61 once merged, 57 when
     * the server refused (with its message), 58 when it could not be reached, 105 when it timed out.
     */
    public void merge(final RequestEntity config, final boolean confirmed, final String mergeData, final ResultListener listener) {
        executor.execute(() -> {
            String packageName = config.getRequestPackageName();
            FormBody body = tokenForm()
                    .add("mergeToken", mergeData != null ? mergeData : "")
                    .add("packageName", packageName != null ? packageName : "")
                    .add("confirmed", String.valueOf(confirmed))
                    .build();
            int code;
            String message;
            try {
                BaseAccountResult result = post(Contants.BASE_URL + MERGE_PATH, body, BaseAccountResult.class);
                code = "0".equals(result.ret) ? 61 : 57;
                message = result.errMsg;
            } catch (SocketTimeoutException e) {
                code = 105;
                message = e.getMessage();
            } catch (IOException e) {
                code = 58;
                message = e.getMessage();
            }
            final int resultCode = code;
            final String resultMessage = message;
            main.post(() -> listener.onMergeFailed(resultCode, resultMessage));
        });
    }

    /**
     * The answer of the last HeyTap authorization (authorize with an AccountCallback): the HeyTap account
     * of the user with its token (null before one).
     */
    public HeyTapAccountResult getHeyTapAccountResult() {
        return heyTapAccountResult;
    }

    /**
     * The HeyTap account that the last HeyTap authorization named (see getHeyTapAccountResult), null
     * before one.
     */
    public String getSelectedAccount() {
        return heyTapAccountResult != null && heyTapAccountResult.data != null ? heyTapAccountResult.data.getAccountName() : null;
    }

    /**
     * The token of the last HeyTap password sign-in (loginWithPassword with an AccountCallback), null
     * before one.
     */
    public String getLoginToken() {
        return heyTapLoginToken;
    }

    /**
     * Authorizes the app packageName with the signed-in account (the user has confirmed when confirmed
     * is set) and keeps the answer (getHeyTapAccountResult). The callback gets 61 once the app has its
     * token, 101 when the user's HeyTap account (data.type other than 0) must first be confirmed with
     * its password, 105 when the server timed out, 57 when it refused, 58 when it could not be reached.
     */
    public void authorize(String packageName, boolean confirmed, AccountCallback callback) {
        authorizeHeyTap(packageName, confirmed, new FormBody.Builder(), callback);
    }

    /**
     * As authorize, keeping the HeyTap account apart from the signed-in one (not merged): the HeyTap
     * account is named by the token of its password sign-in (loginToken).
     */
    public void authorizeSeparately(String packageName, boolean confirmed, String loginToken, AccountCallback callback) {
        authorizeHeyTap(packageName, confirmed, new FormBody.Builder().add("merge", "false")
                .add("heytapToken", loginToken != null ? loginToken : ""), callback);
    }

    /**
     * As authorize, merging the HeyTap account (account) into the signed-in one; the token of its
     * password sign-in goes along when there is one.
     */
    public void authorizeWithAccount(String packageName, boolean confirmed, String account, AccountCallback callback) {
        authorizeHeyTap(packageName, confirmed, new FormBody.Builder().add("merge", "true")
                .add("heytapAccount", account != null ? account : "")
                .add("heytapToken", heyTapLoginToken != null ? heyTapLoginToken : ""), callback);
    }

    private void authorizeHeyTap(final String packageName, boolean confirmed, FormBody.Builder form, final AccountCallback callback) {
        String token = AccountConfigManager.getInstance().getToken();
        FormBody body = form.add("token", token != null ? token : "")
                .add("packageName", packageName != null ? packageName : "")
                .add("confirmed", String.valueOf(confirmed))
                .build();
        executor.execute(() -> {
            int code;
            String message;
            try {
                HeyTapAccountResult result = post(Contants.GET_ACCESS_TOKEN_URL, body, HeyTapAccountResult.class);
                message = result.errMsg;
                if ("0".equals(result.ret) && result.data != null) {
                    heyTapAccountResult = result;
                    if (result.data.getType() == 0) {
                        LoginLogUtils.sendResult(context, com.nearme.aidl.UserEntity.createUserEntity(30001001, "auth success",
                                result.data.getAccountName(), result.data.getToken()), packageName);
                        code = 61;
                    } else {
                        code = 101;
                    }
                } else {
                    code = "105".equals(result.errCode) ? 105 : 57;
                }
            } catch (SocketTimeoutException e) {
                code = 105;
                message = e.getMessage();
            } catch (IOException e) {
                code = 58;
                message = e.getMessage();
            }
            final int resultCode = code;
            final String resultMessage = message;
            main.post(() -> callback.onResult(resultCode, resultMessage));
        });
    }

    /**
     * Signs in to the HeyTap account named by the last HeyTap authorization (getSelectedAccount) with its
     * password, off the main thread, and keeps its token (getLoginToken). The callback gets 34 once
     * signed in, 35 or 36 when the server found the password malformed, 105 when it timed out, 104 when
     * it refused the password; onError(-1, ...) when the server can't be reached.
     */
    public void loginWithPassword(final String password, final AccountCallback callback) {
        final String account = getSelectedAccount();
        executor.execute(() -> {
            try {
                FormBody body = new FormBody.Builder().add("account", account != null ? account : "")
                        .add("password", password != null ? password : "").build();
                HeyTapPasswordResult result = post(Contants.BASE_URL + HEYTAP_LOGIN_PATH, body, HeyTapPasswordResult.class);
                int code;
                if ("0".equals(result.ret) && result.data != null) {
                    heyTapLoginToken = result.data.getToken();
                    code = 34;
                } else if ("35".equals(result.errCode) || "36".equals(result.errCode) || "105".equals(result.errCode)) {
                    code = Integer.parseInt(result.errCode);
                } else {
                    code = 104;
                }
                main.post(() -> callback.onResult(code, result.errMsg));
            } catch (SocketTimeoutException e) {
                main.post(() -> callback.onResult(105, e.getMessage()));
            } catch (IOException e) {
                main.post(() -> callback.onError(-1, e.getMessage()));
            }
        });
    }

    /**
     * Asks the server whether the account signed in on this device still exists there (see
     * fetchAccounts); the callback gets 56 when it does, 48 when it doesn't, onError(-1, ...) when the
     * server can't be reached.
     */
    public void checkAccountStatus(final AccountCallback callback) {
        fetchAccounts(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    HeyTapAccountCheckResult result = new Gson().fromJson(body.string(), HeyTapAccountCheckResult.class);
                    boolean exists = result != null && "0".equals(result.ret) && result.data;
                    String message = result != null ? result.errMsg : null;
                    main.post(() -> callback.onResult(exists ? 56 : 48, message));
                } catch (IOException | JsonParseException | NullPointerException e) {
                    main.post(() -> callback.onError(-1, e.getMessage()));
                }
            }
        });
    }

    /**
     * Sets the signed-in account's region (an ISO country code) on the server and, once it is accepted,
     * keeps it as the account's country; the callback gets 0 then, onError(-1, the server's message)
     * otherwise.
     */
    public void setRegion(final String region, final AccountCallback callback) {
        FormBody body = tokenForm().add("region", region).build();
        executor.execute(() -> {
            try {
                BaseAccountResult result = post(Contants.BASE_URL + REGION_PATH, body, BaseAccountResult.class);
                if ("0".equals(result.ret)) {
                    AccountUtils.saveString(context, "country", region);
                    main.post(() -> callback.onResult(0, null));
                } else {
                    main.post(() -> callback.onError(-1, result.errMsg));
                }
            } catch (IOException e) {
                main.post(() -> callback.onError(-1, e.getMessage()));
            }
        });
    }

    /**
     * Loads the signed-in account's HeyTap name and avatar (the personal one, else the default) into the
     * preferences "heytap_user_name" and "heytap_avatar"; the callback gets 99 once they are stored, 100
     * when the server refused, onError(-1, ...) when it can't be reached.
     */
    public void getUserInfo(final AccountCallback callback) {
        FormBody body = tokenForm().build();
        executor.execute(() -> {
            try {
                HeyTapUserAccountResult result = post(Contants.BASE_URL + USER_INFO_PATH, body, HeyTapUserAccountResult.class);
                if ("0".equals(result.ret) && result.data != null) {
                    AccountUtils.saveString(context, "heytap_user_name", result.data.getUserName());
                    HeyTapUserAccountResult.Data.Avatar avatar = result.data.getAvatar();
                    if (avatar != null) {
                        String url = avatar.getPersonalizationAvatar();
                        AccountUtils.saveString(context, "heytap_avatar", url != null && !url.isEmpty() ? url : avatar.getDefaultAvatar());
                    }
                    main.post(() -> callback.onResult(99, null));
                } else {
                    main.post(() -> callback.onResult(100, result.errMsg));
                }
            } catch (IOException e) {
                main.post(() -> callback.onError(-1, e.getMessage()));
            }
        });
    }

    /**
     * Uploads the image file as the signed-in account's avatar, off the main thread; the callback gets 41
     * once it is stored, 53 when the server refused the image (errCode 53), 42 on any other refusal,
     * onError(-1, ...) when the server can't be reached.
     */
    public void uploadAvatar(final File file, final AccountCallback callback) {
        String token = AccountConfigManager.getInstance().getToken();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token != null ? token : "")
                .addFormDataPart("avatar", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        executor.execute(() -> {
            try (Response response = httpClient.newCall(new Request.Builder().url(Contants.UPLOAD_AVATAR_URL).post(body).build()).execute()) {
                BaseAccountResult result = new Gson().fromJson(response.body().string(), BaseAccountResult.class);
                int code = result != null && "0".equals(result.ret) ? 41 : result != null && "53".equals(result.errCode) ? 53 : 42;
                String message = result != null ? result.errMsg : null;
                main.post(() -> callback.onResult(code, message));
            } catch (IOException | JsonParseException e) {
                main.post(() -> callback.onError(-1, e.getMessage()));
            }
        });
    }

    /**
     * Changes the signed-in account's HeyTap name, off the main thread, and keeps it in "heytap_user_name";
     * the callback gets 18 once changed, 55 when the account is frozen (errCode 55), 19 with the server's
     * message on any other refusal, onError(-1, ...) when the server can't be reached.
     */
    public void updateUserName(final String userName, final AccountCallback callback) {
        FormBody body = tokenForm().add("userName", userName).build();
        executor.execute(() -> {
            try {
                BaseAccountResult result = post(Contants.MODIFY_USER_NAME, body, BaseAccountResult.class);
                int code;
                if ("0".equals(result.ret)) {
                    AccountUtils.saveString(context, "heytap_user_name", userName);
                    code = 18;
                } else {
                    code = "55".equals(result.errCode) ? 55 : 19;
                }
                main.post(() -> callback.onResult(code, result.errMsg));
            } catch (IOException e) {
                main.post(() -> callback.onError(-1, e.getMessage()));
            }
        });
    }

    /**
     * Fetches the signed-in account's details from the server, off the main thread, and stores its phone
     * number, mail address and country (AccountUtils.getStoredValue "mobile", "email", "country"); the
     * listener gets handleResponse(56) once stored, or onError(-1, the message) when refused or the server
     * can't be reached.
     */
    public void refreshUserInfo(final ResultListener listener) {
        executor.execute(() -> {
            try {
                AccountInfoResult result = post(Contants.BASE_URL + USER_INFO_PATH, tokenForm().build(), AccountInfoResult.class);
                if ("0".equals(result.ret) && result.data != null) {
                    AccountUtils.saveString(context, "mobile", result.data.mobile);
                    AccountUtils.saveString(context, "email", result.data.email);
                    AccountUtils.saveString(context, "country", result.data.country);
                    main.post(() -> listener.handleResponse(56, null));
                } else {
                    main.post(() -> listener.onError(-1, result.errMsg));
                }
            } catch (IOException e) {
                main.post(() -> listener.onError(-1, e.getMessage()));
            }
        });
    }

    /** A form that starts with the signed-in account's token ("" when signed out). */
    private static FormBody.Builder tokenForm() {
        String token = AccountConfigManager.getInstance().getToken();
        return new FormBody.Builder().add("token", token != null ? token : "");
    }

    /**
     * The answer of passport/account/info as refreshUserInfo reads it: the account's phone number, mail
     * address and country (its avatar is an object, see HeyTapUserAccountResult, not the sign-in's string).
     */
    private static class AccountInfoResult extends BaseAccountResult {
        Data data;

        AccountInfoResult(String ret, String errCode) {
            super(ret, errCode);
        }

        static class Data {
            String mobile;
            String email;
            String country;
        }
    }
}

package com.ixlalor.account;

import android.content.Context;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's calls to the account server, under Contants.BASE_URL.
 */
public class AccountApiClient {
    static final String CALLER_INFO_PATH = "passport/callerInfo";
    private static AccountApiClient instance;
    private final Context context;
    private final OkHttpClient httpClient = new OkHttpClient();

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
}

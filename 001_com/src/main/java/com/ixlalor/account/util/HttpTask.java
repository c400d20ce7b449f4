package com.ixlalor.account.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.AsyncTask;

import com.ixlalor.account.Contants;
import com.ixlalor.account.data.local.config.AccountConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One account request of the account settings screens, off the main thread. The listener gets a
 * result code: 1 done, 0 refused by the server (a user name change: 13 done, 14 name refused, 17 no
 * more changes allowed), -1 no connection, -2 the access token is not (or no longer) valid; a
 * GET_ACCESS_TOKEN request that got a new token gives 18 (send the request again).
 */
public class HttpTask extends AsyncTask<HttpParameters, Void, Integer> {
    public static final int MODIFY_PASSWORD = 1;
    public static final int MODIFY_USER_NAME = 2;
    public static final int GET_ACCESS_TOKEN = 3;

    static final String MODIFY_PASSWORD_PATH = "passport/pwd/modify";

    /** The access token of the signed-in account and its id, as the last GET_ACCESS_TOKEN gave them. */
    public static String ACCESS_TOKEN;
    public static String TokenID;

    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    private final int type;
    private final Context context;
    private final IBaseHttpListener listener;
    private final int requestCode;

    public HttpTask(int type, Context context, IBaseHttpListener listener, int requestCode) {
        this.type = type;
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.requestCode = requestCode;
    }

    /**
     * The name of the account signed in on this device (null when none).
     */
    public static String getUserName() {
        Context context = com.ixlalor.account.AccountApplication.getAppContext();
        Account[] accounts = AccountManager.get(context).getAccountsByType(AccountUtils.ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0].name : null;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    protected Integer doInBackground(HttpParameters... parameters) {
        HttpParameters params = parameters.length > 0 && parameters[0] != null ? parameters[0] : new HttpParameters();
        String url;
        switch (type) {
            case MODIFY_PASSWORD:
                url = Contants.BASE_URL + MODIFY_PASSWORD_PATH;
                break;
            case MODIFY_USER_NAME:
                url = Contants.MODIFY_USER_NAME;
                break;
            default:
                url = Contants.GET_ACCESS_TOKEN_URL;
                params.add("token", AccountConfigManager.getInstance().getToken());
                break;
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : params.getParams().entrySet()) {
            body.add(field.getKey(), field.getValue());
        }
        try (Response response = HTTP_CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
            ResponseBody responseBody = response.body();
            JSONObject json = new JSONObject(responseBody != null ? responseBody.string() : "{}");
            if (!"0".equals(json.optString("ret"))) {
                String errCode = json.optString("errCode");
                if ("token_invalid".equals(errCode)) {
                    return -2;
                }
                if (type == MODIFY_USER_NAME) {
                    return errCode.contains("limit") ? 17 : 14;
                }
                return 0;
            }
            if (type == GET_ACCESS_TOKEN) {
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    return 0;
                }
                ACCESS_TOKEN = data.optString("access_token", null);
                TokenID = data.optString("tokenId", null);
                return 18;
            }
            return type == MODIFY_USER_NAME ? 13 : 1;
        } catch (IOException e) {
            return -1;
        } catch (JSONException e) {
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        listener.onComplete(result);
    }

    @Override
    protected void onCancelled() {
        listener.onCancelled();
    }
}

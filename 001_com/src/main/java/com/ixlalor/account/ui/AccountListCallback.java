package com.ixlalor.account.ui;

import androidx.annotation.NonNull;

import com.ixlalor.account.util.LoginLogUtils;
import com.nearme.aidl.UserEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The server's answer whether the signed-in account still exists, on OPlusAuthActivity: when it
 * does, the token for the asking app is fetched; else that app is told the account is not signed in
 * (30001006) and the screen closes.
 */
public class AccountListCallback implements Callback {
    private final OPlusAuthActivity activity;

    public AccountListCallback(OPlusAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        activity.loadingHelper.post(() -> fail("request network exception error"));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        boolean exists;
        try (ResponseBody body = response.body()) {
            JSONObject json = new JSONObject(body.string());
            exists = "0".equals(json.optString("ret")) && json.optBoolean("data");
        } catch (IOException | JSONException | NullPointerException e) {
            exists = false;
        }
        final boolean found = exists;
        activity.loadingHelper.post(() -> {
            if (found) {
                activity.fetchOplusToken();
            } else {
                fail("account is not login");
            }
        });
    }

    private void fail(String message) {
        LoginLogUtils.sendResult(activity, UserEntity.createUserEntity(30001006, message, "", ""), activity.packageName);
        activity.finish();
    }
}

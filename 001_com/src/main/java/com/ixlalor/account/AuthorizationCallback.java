package com.ixlalor.account;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixlalor.account.data.entity.OnePlusHAccountResult;
import com.ixlalor.account.util.LoginLogUtils;
import com.nearme.aidl.UserEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The answer to an account authorization for another app (AccountApiClient.requestAuthorization),
 * turned into the result that app gets: 30001001 with the account and its token, 30001002 when the
 * server refused, 30001006 when the server could not be reached; handed on on the main thread.
 */
public abstract class AuthorizationCallback implements Callback {
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Runs on the main thread with the result for the app.
     */
    protected abstract void onResult(UserEntity entity);

    /**
     * The end of an authorization started on a screen: its loading dialog closes, the asking app gets the
     * result, and the screen closes.
     */
    protected static void finishScreen(Activity activity, Dialog loadingDialog, String packageName, UserEntity entity) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        LoginLogUtils.sendResult(activity, entity, packageName);
        activity.finish();
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        post(UserEntity.createUserEntity(30001006, "request network exception error", "", ""));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        UserEntity entity;
        try (ResponseBody body = response.body()) {
            OnePlusHAccountResult result = new Gson().fromJson(body.string(), OnePlusHAccountResult.class);
            if (result != null && "0".equals(result.ret) && result.data != null) {
                entity = UserEntity.createUserEntity(30001001, "auth success",
                        result.data.getAccountName(), result.data.getToken());
            } else {
                entity = UserEntity.createUserEntity(30001002,
                        result != null ? result.errMsg : "business Authorised fail", "", "");
            }
        } catch (IOException | JsonParseException | NullPointerException e) {
            entity = UserEntity.createUserEntity(30001006, "request network exception error", "", "");
        }
        post(entity);
    }

    private void post(final UserEntity entity) {
        main.post(() -> onResult(entity));
    }
}

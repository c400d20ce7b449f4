/*
 * Turns the OkHttp reply to OPlusAuthActivity's region request into a success flag and a message.
 * Both callbacks post done to the main looper, which closes the loading dialog and then either
 * routes on or toasts and finishes.
 */
package com.ixlalor.account.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ixlalor.account.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The server's answer to the region query of OPlusAuthActivity: once the region is known the
 * consent screen for the region follows; a refusal is shown and the screen closes.
 */
public class RegionCallback implements Callback {
    private final OPlusAuthActivity activity;
    /**
     * OkHttp runs these callbacks off the main thread, so any work on the activity is posted here.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public RegionCallback(OPlusAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        main.post(() -> done(false, e.getMessage()));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        boolean ok;
        String message;
        // Try-with-resources closes the body. A null body makes body.string() throw
        // NullPointerException, which is caught as a failure.
        try (ResponseBody body = response.body()) {
            JSONObject json = new JSONObject(body.string());
            // Only a ret of exactly "0" succeeds. optString gives "" for a missing key, so
            // {"errMsg":"x"} fails with the message "x".
            ok = "0".equals(json.optString("ret"));
            message = json.optString("errMsg");
        } catch (IOException | JSONException | NullPointerException e) {
            ok = false;
            message = e.getMessage();
        }
        // The lambda needs these copies, because ok and message are assigned in both try and catch
        // and so are not effectively final.
        final boolean success = ok;
        final String text = message;
        main.post(() -> done(success, text));
    }

    private void done(boolean success, String message) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (success) {
            activity.routeToAuth();
        } else {
            // An exception's message can be null, and then the screen closes without a toast.
            if (message != null) {
                ToastUtils.showToast(activity, message);
            }
            activity.finish();
        }
    }
}

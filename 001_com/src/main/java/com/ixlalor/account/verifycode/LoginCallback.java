/*
 * Handles the answer to the token-renewal request on OkHttp's callback thread. It reads the JSON
 * body, writes the new access token into the login result that AccountApiClient holds, and then
 * moves to the UI thread to finish the sign-in or report an error. A null message means success;
 * any other value, even "", is a failure.
 */
package com.ixlalor.account.verifycode;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.data.entity.LoginAccountResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The renewed token of the sign-in after a binding: kept in the sign-in's answer, which then finishes the
 * sign-in on the screen.
 */
class LoginCallback implements Callback {

    final VerifyCodeActivity activity;

    LoginCallback(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        activity.runOnUiThread(() -> activity.onError(-1, e.getMessage()));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        final LoginAccountResult result = AccountApiClient.getInstance(activity).getLoginResult();
        String error = null;
        try {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Success needs ret equal to "0" and a stored result with data. A "0" answer with no
            // stored result still takes the error branch, giving errMsg or "".
            if (answer.has("ret") && "0".equals(answer.get("ret").getAsString()) && result != null && result.data != null) {
                result.data.token = answer.getAsJsonObject("data").get("access_token").getAsString();
            } else {
                error = answer.has("errMsg") ? answer.get("errMsg").getAsString() : "";
            }
        } catch (JsonParseException | IOException | IllegalStateException | NullPointerException e) {
            // This catches a body that is not a JSON object, one that lacks data or access_token,
            // and a body that cannot be read. Setting "" turns each of these into a failure.
            error = "";
        }
        final String message = error;
        activity.runOnUiThread(() -> {
            if (message == null) {
                activity.handleLoginResult(result);
            } else {
                activity.onError(-1, message);
            }
        });
    }
}

/*
 * Observes a ticket value and asks the server for the verification status of the activity's
 * request entity through SafeGetVerificationStatusProtocol. A StatusResponseCallback passes the
 * reply to the given ResultCallback, or null on a network error. The entity's operateKey and appId
 * must both be non-empty, and so must the observed ticket. Otherwise the callback, if any,
 * receives the not-logged-in error response built by SafePasswordValidator, and no request is
 * sent.
 */
package safe.verify;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import app.component.ProviderRouter;
import com.ixlalor.account.R;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.jalrovik.callback.ResultCallback;

public final class VerificationStatusObserver implements Observer {
    public final SafeVerificationActivity2 activity;
    public final ResultCallback callback;

    public VerificationStatusObserver(SafeVerificationActivity2 activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object ticket) {
        SafeVerificationActivity2 activity = this.activity;
        ResultCallback callback = this.callback;
        String token = (String)ticket;
        SafePasswordValidator validator = new SafePasswordValidator();
        // requestEntity must be non-null, because its fields and the caller's package name are
        // read before any check.
        UCVerifyRequestEntity requestEntity = activity.requestEntity;
        String operateKey = requestEntity.operateKey;
        String bizId = requestEntity.appId;
        String callingPkgName = activity.getSourceInfo().getPackageName();
        if (TextUtils.isEmpty(operateKey) || TextUtils.isEmpty(bizId)) {
            if (callback != null) {
                // Both missing-input paths report the same not-logged-in string, so callers can't
                // tell them apart by message.
                callback.onResult(validator.buildErrorResponse(ProviderRouter.InstanceHolder.instance.appContext.getString(R.string.ac_string_error_of_unlogin)));
            }
        } else {
            if (TextUtils.isEmpty(token)) {
                if (callback != null) {
                    callback.onResult(validator.buildErrorResponse(ProviderRouter.InstanceHolder.instance.appContext.getString(R.string.ac_string_error_of_unlogin)));
                }
                return;
            }
            StatusResponseCallback callbackInstance = new StatusResponseCallback(validator, callback);
            // The package name goes inside the status parameters and is also the last argument of
            // sendRequest, with the new validator's hashCode as the first.
            SafeGetVerificationStatusProtocol.GetSafeVerificationStatusParam param = new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusParam(token, operateKey, bizId, callingPkgName);
            new SafeGetVerificationStatusProtocol().sendRequest(validator.hashCode(), param, callbackInstance, callingPkgName);
        }
    }
}

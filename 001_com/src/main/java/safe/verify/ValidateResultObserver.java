/*
 * Observes a ticket value and, for the token fixed at construction, asks the server for the
 * validation result through SafeQueryValidateResultProtocol. A VerificationStatusCallback relays
 * the reply to the given ResultCallback. An empty token or an empty ticket ends instead with an
 * error response built by SafePasswordValidator, and no request is sent.
 */
package safe.verify;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import app.component.ProviderRouter;
import com.ixlalor.account.R;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.jalrovik.callback.ResultCallback;

public final class ValidateResultObserver implements Observer {
    public final SafeVerificationActivity2 activity;
    public final String token;
    public final ResultCallback callback;

    public ValidateResultObserver(SafeVerificationActivity2 activity, String token, ResultCallback callback) {
        this.activity = activity;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        SafeVerificationActivity2 activity = this.activity;
        String token = this.token;
        ResultCallback callback = this.callback;
        String ticket = (String) value;
        SafePasswordValidator validator = new SafePasswordValidator();
        // This is read before any check, so the activity's source info must be available even on
        // the error paths.
        String callingPkgName = activity.getSourceInfo().getPackageName();
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                // An empty token is reported with a fixed literal message, not a string resource.
                callback.onResult(validator.buildErrorResponse("传入参数异常。"));
            }
        } else {
            // When a callback is present, an empty ticket returns the not-logged-in error and
            // sends nothing.
            if (callback != null && TextUtils.isEmpty(ticket)) {
                callback.onResult(validator.buildErrorResponse(ProviderRouter.InstanceHolder.instance.appContext.getString(R.string.ac_string_error_of_unlogin)));
                return;
            }
            VerificationStatusCallback callbackInstance = new VerificationStatusCallback(validator, callback);
            SafeQueryValidateResultProtocol.QueryValidateResultParam param = new SafeQueryValidateResultProtocol.QueryValidateResultParam(token, ticket);
            // The new validator's hashCode is the first argument and the caller's package name the
            // last.
            new SafeQueryValidateResultProtocol().sendRequest(validator.hashCode(), param, callbackInstance, callingPkgName);
        }
    }
}

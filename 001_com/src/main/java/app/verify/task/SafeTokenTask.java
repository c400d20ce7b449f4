package app.verify.task;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.ixlalor.account.R;
import com.jalrovik.callback.ResultCallback;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;

import app.component.ProviderRouter;
import safe.verify.SafePasswordValidator;
import safe.verify.VerificationStatusCallback;

/**
 * Receives the account's access token and queries the validate result of the safe verification
 * whose process token was given at construction; the answer goes to callback.
 */
public final class SafeTokenTask implements Observer<String> {
    public final SafeVerificationContainerActivity activity;
    public final String processToken;
    public final ResultCallback callback;

    public SafeTokenTask(SafeVerificationContainerActivity activity, String processToken, ResultCallback callback) {
        this.activity = activity;
        this.processToken = processToken;
        this.callback = callback;
    }

    @Override
    public void onChanged(String accessToken) {
        SafePasswordValidator validator = new SafePasswordValidator();
        String callingPkgName = activity.getSourceInfo().getPackageName();
        // Without a signed-in account the not-logged-in error is answered and nothing is sent.
        if (TextUtils.isEmpty(accessToken)) {
            if (callback != null) {
                callback.onResult(validator.buildErrorResponse(ProviderRouter.InstanceHolder.instance.appContext.getString(R.string.ac_string_error_of_unlogin)));
            }
            return;
        }
        VerificationStatusCallback statusCallback = new VerificationStatusCallback(validator, callback);
        SafeQueryValidateResultProtocol.QueryValidateResultParam param = new SafeQueryValidateResultProtocol.QueryValidateResultParam(processToken, accessToken);
        new SafeQueryValidateResultProtocol().sendRequest(validator.hashCode(), param, statusCallback, callingPkgName);
    }
}

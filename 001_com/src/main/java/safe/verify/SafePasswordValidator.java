/*
 * Checks a user's password with the server for the verification flow and delivers the outcome
 * through a ResultCallback. Missing inputs are answered locally with an error-shaped
 * CommonResponse from buildErrorResponse, without any network call. Otherwise a
 * SafeValidatePswProtocol request is sent, and its response, or null on a network error, is passed
 * on.
 */
package safe.verify;

import android.text.TextUtils;

import app.component.ProviderRouter;
import com.ixlalor.account.R;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.SafeValidatePswProtocol;

import callback.NetworkCallback;
import com.jalrovik.callback.ResultCallback;

public class SafePasswordValidator {

    /**
     * Builds a failed response whose only content is the error message; the data part stays unset.
     */
    public final CommonResponse buildErrorResponse(String msg) {
        CommonResponse<Object> response = new CommonResponse<>();
        CommonResponse.ErrorResp err = new CommonResponse.ErrorResp();
        response.setSuccess(false);
        err.message = msg;
        response.error = err;
        return response;
    }

    public void validatePassword(String oldPsw, String apiToken, String password, ResultCallback<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> callback,
                                 String outsideToken, String remoteTag) {
        // The old password and the API token are required; the password argument is not checked
        // here.
        if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(apiToken)) {
            if (callback != null) {
                // Fixed parameter-error message.
                callback.onResult(buildErrorResponse("\u4f20\u5165\u53c2\u6570\u5f02\u5e38\u3002"));
            }
            return;
        }

        // An empty outside token is reported as not logged in, with a localized string read from
        // the app context.
        if (callback != null && TextUtils.isEmpty(outsideToken)) {
            callback.onResult(this.buildErrorResponse(ProviderRouter.InstanceHolder.instance.appContext.getString(R.string.ac_string_error_of_unlogin)));
            return;
        }

        SafeValidatePswProtocol.ValidatePswParam param = new SafeValidatePswProtocol.ValidatePswParam(oldPsw, apiToken, password, outsideToken);
        NetworkCallback netCallback = new NetworkCallback() {
            @Override
            public void onError(int error) {
                if (callback != null) {
                    // Network errors reach the caller as a null result, so callers must tell null
                    // apart from an error response.
                    callback.onResult(null);
                }
            }

            @Override
            public void onSuccess(Object content) {
                CommonResponse<SafeValidatePswProtocol.ValidatePswResult> response = (CommonResponse<SafeValidatePswProtocol.ValidatePswResult>) content;
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        };
        // This validator's hash code tags the request, together with the caller's remote tag.
        new SafeValidatePswProtocol().sendRequest(hashCode(), param, netCallback, remoteTag);
    }
}

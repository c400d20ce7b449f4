/*
 * Builds and sends the network requests for the verification steps and routes their results to a
 * ResultCallback. It registers itself with the PresenterAttachable it is given and owns one
 * SafePasswordValidator. Every request it sends is tagged with that validator's hash code, which
 * is how cancelRequests later finds them among the shared OkHttp client's calls. Input checks run
 * first: an empty token with a non-null callback yields an error response built by the validator,
 * and missing parameters yield an error or a null result, without sending anything.
 */
package safe.verify;

import android.text.TextUtils;

import com.ixlalor.account.R;
import com.platform.usercenter.old.LogoutVerifyPwdProtocol;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.net.toolbox.ProtocolRequest;
import com.platform.usercenter.old.safe.parser.GetVerificationCodeResult;
import com.platform.usercenter.old.safe.parser.SafeGetEmailVerificationCodeProtocol;
import com.platform.usercenter.old.safe.parser.SafeGetMobileVerificationCodeProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidateBoundMobileVerificationCodeProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidateEmailVerificationCodeProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidateEmergencyVerificationCodeProtocol;
import com.platform.usercenter.old.safe.parser.ValidateVerificationCodeResult;

import app.component.AppInfo;
import okhttp3.Call;
import com.jalrovik.callback.ResultCallback;
import ur.HttpClientManager;

/**
 * Presenter that sends the safe verification requests.
 */
public class SafeVerifyPresenter implements VerifyPresenter {
    public final SafePasswordValidator helper;

    public SafeVerifyPresenter(PresenterAttachable attachable) {
        attachable.setPresenter(this);
        // One validator per presenter, so the calls of each presenter carry their own tag.
        this.helper = new SafePasswordValidator();
    }

    @Override
    public void cancelRequests() {
        if (helper != null) {
            HttpClientManager manager = HttpClientManager.getInstance();
            // requests are tagged with the validator's hash code
            Integer tag = helper.hashCode();
            // Both queued and running calls are scanned, so requests that have not started and
            // those in flight are cancelled alike. Calls with any other tag are left alone.
            for (Call call : manager.okHttpClient.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : manager.okHttpClient.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    @Override
    public void sendSmsCode(String processToken, String password, String captchaResult, ResultCallback callback, String token, String packageName) {
        // All arguments pass through unchanged; the validator builds and sends the password
        // request.
        helper.validatePassword(processToken, password, captchaResult, callback, token, packageName);
    }

    @Override
    public void verifySmsCode(String processToken, String validateType, String code, ResultCallback callback, String token, String packageName) {
        // processToken, validateType and code must all be non-empty. Otherwise the callback, if
        // present, gets the fixed parameter error and nothing is sent.
        if (!TextUtils.isEmpty(processToken) && !TextUtils.isEmpty(validateType) && !TextUtils.isEmpty(code)) {
            // An empty token with a callback gets the not-logged-in error string instead of a
            // request.
            if (callback != null && TextUtils.isEmpty(token)) {
                callback.onResult(helper.buildErrorResponse(AppInfo.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
            } else {
                ValidateResponseCallback requestCallback = new ValidateResponseCallback(helper, callback);
                INetParam param;
                ProtocolRequest<CommonResponse<ValidateVerificationCodeResult>> request;
                // validateType picks the protocol: "validateMobile" uses the bound mobile one,
                // "validateEmail" the email one and "validateEmergency" the emergency one, each
                // given the same processToken, code and token. Any other value, for example
                // "validateSms", returns the parameter error.
                if ("validateMobile".equals(validateType)) {
                    param = new SafeValidateBoundMobileVerificationCodeProtocol.ValidateBoundMobileCodeParam(processToken, code, token);
                    request = new SafeValidateBoundMobileVerificationCodeProtocol();
                } else if ("validateEmail".equals(validateType)) {
                    param = new SafeValidateEmailVerificationCodeProtocol.ValidateEmailVerificationCodeParam(processToken, code, token);
                    request = new SafeValidateEmailVerificationCodeProtocol();
                } else {
                    if (!"validateEmergency".equals(validateType)) {
                        if (callback != null) {
                            callback.onResult(helper.buildErrorResponse("\u4f20\u5165\u53c2\u6570\u5f02\u5e38\u3002"));
                        }
                        return;
                    }
                    param = new SafeValidateEmergencyVerificationCodeProtocol.ValidateEmergencyVerificationCodeParam(processToken,
                            code, token);
                    request = new SafeValidateEmergencyVerificationCodeProtocol();
                }
                // The validator's hash code is the tag that cancelRequests matches on.
                request.sendRequest(helper.hashCode(), param, requestCallback, packageName);
            }
        } else if (callback != null) {
            callback.onResult(helper.buildErrorResponse("\u4f20\u5165\u53c2\u6570\u5f02\u5e38\u3002"));
        }
    }

    @Override
    public void queryVerifyStatus(String password, ResultCallback callback, String token, String packageName) {
        // Only the token is checked here; the password goes into LogoutVerifyPwdParam without an
        // emptiness check.
        if (callback != null && TextUtils.isEmpty(token)) {
            callback.onResult(helper.buildErrorResponse(AppInfo.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
        } else {
            LogoutVerifyPwdProtocol.LogoutVerifyPwdParam param = new LogoutVerifyPwdProtocol.LogoutVerifyPwdParam(token, password);
            ProtocolRequest<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> request = new LogoutVerifyPwdProtocol();
            StatusResponseCallback requestCallback = new StatusResponseCallback(helper, callback);
            request.sendRequest(helper.hashCode(), param, requestCallback, packageName);
        }
    }

    @Override
    public void validateCode(String processToken, String validateType, ResultCallback callback, String token, String packageName) {
        // Requests that a verification code be sent for the step; only processToken and
        // validateType are required.
        if (!TextUtils.isEmpty(processToken) && !TextUtils.isEmpty(validateType)) {
            if (callback != null && TextUtils.isEmpty(token)) {
                callback.onResult(helper.buildErrorResponse(AppInfo.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
            } else {
                ResponseCallback requestCallback = new ResponseCallback(helper, callback);
                INetParam param;
                ProtocolRequest<CommonResponse<GetVerificationCodeResult>> request;
                // Only "validateMobile" selects the mobile protocol. Every other non-empty type,
                // including "validateEmergency", falls through to the email protocol.
                if ("validateMobile".equals(validateType)) {
                    param = new SafeGetMobileVerificationCodeProtocol.GetMobileVerificationCodeParam(processToken, token);
                    request = new SafeGetMobileVerificationCodeProtocol();
                } else {
                    param = new SafeGetEmailVerificationCodeProtocol.GetEmailVerificationCodeParam(processToken, token);
                    request = new SafeGetEmailVerificationCodeProtocol();
                }
                request.sendRequest(helper.hashCode(), param, requestCallback, packageName);
            }
        } else if (callback != null) {
            // Missing parameters are reported as a null result rather than an error response, so
            // the callback must accept null.
            callback.onResult(null);
        }
    }
}

/*
 * Routes a LiveData value either to the sign-in screen's result handler or to a safe-verification
 * status query, as chosen by switchId. Branch 0 hands the chain error payload and the emitted
 * Boolean to a static method on the sign-in activity. Any other switchId treats the value as a
 * verification token: it checks the activity's process token and the token, then sends a query
 * whose reply reaches the payload callback through a VerificationStatusCallback.
 */
package com.platform.account.sign.common.activity;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.ixlalor.account.R;
import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.safe.SafeVerificationMainActivity;

import com.jalrovik.callback.ResultCallback;
import app.component.ProviderRouter;
import safe.verify.SafePasswordValidator;
import safe.verify.VerificationStatusCallback;

public final class SignInResultObserver implements Observer {
    public final int switchId;
    public final Object target;
    public final Object payload;

    /**
     * The target is stored as Object and cast in onChanged to AccountSignInBaseActivity or
     * SafeVerificationMainActivity, so the activity passed must match the switchId.
     */
    public SignInResultObserver(AcBaseActivity activity, Object payload, int switchId) {
        this.switchId = switchId;
        this.target = activity;
        this.payload = payload;
    }

    // switchId 0 delivers the sign-in result, any other value queries the safe verification result
    @Override
    public final void onChanged(Object value) {
        switch (switchId) {
            case 0:
                AccountSignInBaseActivity.postLoginResultAndFinish((AccountSignInBaseActivity)this.target,
                        (LoginRegisterChainError)this.payload, (Boolean)value);
                break;
            default:
                SafeVerificationMainActivity activity = (SafeVerificationMainActivity)this.target;
                ResultCallback callback = (ResultCallback)this.payload;
                String vt = (String)value;
                SafePasswordValidator passwordValidator = new SafePasswordValidator();

                String processToken = activity.getProcessToken();
                String calledPkgName = activity.getSourceInfo().getPackageName();
                // An empty process token ends the query with no request sent; the error is
                // reported only when a callback exists.
                if (TextUtils.isEmpty(processToken)) {
                    if (callback != null) {
                        callback.onResult(passwordValidator.buildErrorResponse("传入参数异常。"));
                    }
                    return;
                }
                // The token check sits inside the callback null check, so with a null callback an
                // empty token still leads to a request.
                if (callback != null) {
                    if (TextUtils.isEmpty(vt)) {
                        callback.onResult(
                                passwordValidator.buildErrorResponse(ProviderRouter.InstanceHolder.instance.appContext
                                        .getString(R.string.ac_string_error_of_unlogin)));
                        return;
                    }
                }
                VerificationStatusCallback verificationStatusCallback =
                        new VerificationStatusCallback(passwordValidator, callback);
                SafeQueryValidateResultProtocol.QueryValidateResultParam param =
                        new SafeQueryValidateResultProtocol.QueryValidateResultParam(processToken, vt);
                SafeQueryValidateResultProtocol protocol = new SafeQueryValidateResultProtocol();
                // The request goes out under the calling package name taken from the activity's
                // source info, with the validator's hash code as first argument.
                protocol.sendRequest(passwordValidator.hashCode(), param, verificationStatusCallback, calledPkgName);
        }
    }
}

/*
 * Adapts one LiveData observer to three screens: the constructor fixes owner, arg and kind, and
 * onChanged casts all three, plus the delivered value, to the types that kind implies before
 * acting on the screen. The casts hold only when the caller pairs kind with matching owner, arg
 * and value types; a mismatch throws ClassCastException at delivery. Kind 1 opens a web page, kind
 * 2 finishes the nickname dialog, and the remaining branch runs the safe verification query.
 */
package app.livedata;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.ixlalor.account.R;
import com.jalrovik.callback.ResultCallback;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.ui.AcMibeRixCodeFragment;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;

import account.nearlog.LogUtil2;
import app.common.ui.ToastUtils;
import app.component.ProviderRouter;
import safe.verify.SafePasswordValidator;
import safe.verify.VerificationStatusCallback;
import userinfo.dialog.NicknameDialogFragment;

/**
 * Observer shared by several screens; kind picks what owner, arg and the delivered value are:
 * 1 the trusted-device code screen gets the modify-password page address and opens it,
 * 2 the nickname dialog gets its update result,
 * 4 the safe verification screen gets the account's access token and queries the validate result.
 */
public final class CallbackWrapper implements Observer<Object> {

    public final Object owner;
    public final Object arg;
    public final int kind;

    public CallbackWrapper(Object owner, Object arg, int kind) {
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Any kind other than 1 or 2 falls to default, so kind 4 and any unlisted value share the
        // safe verification branch.
        switch (kind) {
            case 1: {
                AcMibeRixCodeFragment fragment = (AcMibeRixCodeFragment) owner;
                String messageTraceId = (String) arg;
                String url = (String) value;
                // A null or empty address only logs a warning with messageTraceId, so no page
                // opens.
                if (TextUtils.isEmpty(url)) {
                    LogUtil2.logWarningTagged("MibeRixCodeFragment", "modifyPassword url is null, messageTraceId=" + messageTraceId);
                } else {
                    AccountWebViewManager.openWebView2(fragment.requireContext(), url, null);
                }
                return;
            }
            case 2: {
                NicknameDialogFragment fragment = (NicknameDialogFragment) owner;
                String nickname = (String) arg;
                AcNetResponse response = (AcNetResponse) value;
                // On success the nickname passed in as arg, not one read from the response, is
                // stored on the fragment; on failure the response's error message is shown as a
                // toast.
                if (response.isSuccess()) {
                    fragment.nickname = nickname;
                } else {
                    ToastUtils.show(fragment.requireActivity(), response.getError().getMessage());
                }
                // The dialog is cancelled on both outcomes.
                fragment.dialog.cancel();
                return;
            }
            default: {
                SafeVerificationMainActivity2 activity = (SafeVerificationMainActivity2) owner;
                ResultCallback callback = (ResultCallback) arg;
                String accessToken = (String) value;
                SafePasswordValidator validator = new SafePasswordValidator();
                // The calling package name is read before the token check, so getSourceInfo runs
                // even when no request is sent.
                String callingPkgName = activity.getSourceInfo().getPackageName();
                // Without a signed-in account the not-logged-in error is answered and nothing is sent.
                if (TextUtils.isEmpty(accessToken)) {
                    // The caller's callback may be null; the not-logged-in answer is then dropped
                    // and the method still returns without a request.
                    if (callback != null) {
                        callback.onResult(validator.buildErrorResponse(ProviderRouter.InstanceHolder.instance.appContext.getString(R.string.ac_string_error_of_unlogin)));
                    }
                    return;
                }
                // The status callback receives both the validator and the caller's callback, and
                // is what the query reports back to.
                VerificationStatusCallback statusCallback = new VerificationStatusCallback(validator, callback);
                SafeQueryValidateResultProtocol.QueryValidateResultParam param =
                        new SafeQueryValidateResultProtocol.QueryValidateResultParam(activity.processToken, accessToken);
                // The query parameters pair the activity's processToken with the access token, and
                // the validator's hash code is passed as the first argument of sendRequest.
                new SafeQueryValidateResultProtocol().sendRequest(validator.hashCode(), param, statusCallback, callingPkgName);
                return;
            }
        }
    }
}

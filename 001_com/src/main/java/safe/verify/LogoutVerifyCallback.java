/*
 * Handles the answer to the logout password check and updates ValidatePswFragment from it. The
 * response is cast to CommonResponse. A success opens the share dialog with the ticket number from
 * LogoutVerifyPwdResult, and code 12501 opens it in its failed state. Any other failure toasts the
 * server message, and a null response toasts a network error. Except in the 12501 case, the
 * loading dialog is then dismissed and the outcome string goes into a trace event.
 */
package safe.verify;

import com.ixlalor.account.R;
import com.platform.usercenter.old.LogoutVerifyPwdProtocol;
import com.platform.usercenter.old.api.bean.CommonResponse;

import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.jalrovik.callback.ResultCallback;
import app.common.ui.ToastUtils;

public class LogoutVerifyCallback implements ResultCallback {
    public final ValidatePswFragment fragment;

    public LogoutVerifyCallback(ValidatePswFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object o) {
        CommonResponse response = (CommonResponse) o;
        String result = null;
        // A captcha kept from an earlier attempt is dropped before the new outcome is handled.
        fragment.captchaResponse = null;
        if (response != null) {
            if (response.isSuccess()) {
                fragment.activityCallback.showShareDialog(true, null, ((LogoutVerifyPwdProtocol.LogoutVerifyPwdResult) response.data).ticketNo);
                result = "Success";
            } else if ("12501".equals(response.getCode() + "")) {
                fragment.activityCallback.showShareDialog(false, "", response.getMessage());
            } else {
                // For 12412 or 12502 the typed password is cleared and the field refocused, so the
                // user can type it again.
                if ("12412".equals(response.getCode() + "") || "12502".equals(response.getCode() + "")) {
                    fragment.passwordInput.clearInputText();
                    fragment.passwordInput.editText.requestFocus();
                }
                ToastUtils.show(fragment.getContext(), response.getMessage());
                result = "fail";
            }
            // Only the 12501 branch leaves result null, so that case returns without dismissing
            // the loading dialog or tracing.
            if (result == null) {
                return;
            }
        } else {
            ToastUtils.show(fragment.getContext(), R.string.ac_string_ui_dialog_net_error_title);
            result = "network_fail";
        }
        fragment.activityCallback.dismissLoading();
        androidx.core.content.d_2.o0(AcDiffTechnologyTrace.irequestTaskCallback("", result));
    }
}

/*
 * Handles the result of the password check started by ValidatePswFragment.submitPassword. Failures
 * toast the server message; codes 12412 and 12502 also clear the password, and 12501 opens the
 * share dialog in its failed state. A success does one of three things: it opens the captcha
 * dialog, stores a captcha and toasts its message, or opens the share dialog with the new process
 * token. A null response or null data counts as a network failure. Apart from the 12501 case, the
 * loading dialog is dismissed and the outcome goes into a trace event.
 */
package safe.verify;

import com.ixlalor.account.R;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.SafeValidatePswProtocol;

import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.jalrovik.callback.ResultCallback;
import app.common.ui.ToastUtils;

public class ValidatePswCallback2 implements ResultCallback {
    public final ValidatePswFragment fragment;

    public ValidatePswCallback2(ValidatePswFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object o) {
        CommonResponse response = (CommonResponse) o;
        // Any captcha from the previous attempt is dropped; only the needShowCaptcha branch below
        // stores a new one.
        fragment.captchaResponse = null;
        String result;
        if (response != null) {
            if (!response.isSuccess()) {
                // 12501 returns at once, skipping dismissLoading and the trace at the end.
                if (android.support.v4.media.ResponseLogOutlines.responseCodeEquals(response, android.support.v4.media.StringBuilderOutlines.newBuilder(""), "12501")) {
                    fragment.activityCallback.showShareDialog(false, "", response.getMessage());
                    return;
                }
                if (android.support.v4.media.ResponseLogOutlines.responseCodeEquals(response, android.support.v4.media.StringBuilderOutlines.newBuilder(""), "12412")
                        || android.support.v4.media.ResponseLogOutlines.responseCodeEquals(response, android.support.v4.media.StringBuilderOutlines.newBuilder(""), "12502")) {
                    fragment.passwordInput.clearInputText();
                    fragment.passwordInput.editText.requestFocus();
                }
                ToastUtils.show(fragment.getContext(), response.getMessage());
                result = "fail";
            } else {
                SafeValidatePswProtocol.ValidatePswResult data = (SafeValidatePswProtocol.ValidatePswResult) response.data;
                if (data != null) {
                    // needShowCaptchaNow is checked first, so when both flags hold the dialog
                    // opens and nothing is stored.
                    if (data.needShowCaptchaNow()) {
                        CaptchaPageResponse captchaHtmlEntity = data.captchaHtmlEntity;
                        fragment.showCaptcha(captchaHtmlEntity);
                    } else if (data.needShowCaptcha()) {
                        fragment.captchaResponse = data.captchaHtmlEntity;
                        ToastUtils.show(fragment.getContext(), data.errMes);
                    } else {
                        // The input's tag is cleared before the process token from the result is
                        // handed to the activity for the next step.
                        fragment.passwordInput.setTag(null);
                        fragment.activityCallback.showShareDialog(true, data.processToken, "Succeed");
                    }
                    // All three success branches, including both captcha ones, are traced as
                    // "Success".
                    result = "Success";
                } else {
                    ToastUtils.show(fragment.getContext(), R.string.ac_string_ui_dialog_net_error_title);
                    result = "network_fail";
                }
            }
        } else {
            ToastUtils.show(fragment.getContext(), R.string.ac_string_ui_dialog_net_error_title);
            result = "network_fail";
        }
        fragment.activityCallback.dismissLoading();
        androidx.core.content.d_2.o0(AcDiffTechnologyTrace.irequestTaskCallback(result, result));
    }
}

/*
 * Handles the result of submitting a code from ValidateSmsCodeFragment. A null result shows the
 * network-error toast, and a successful response with data reports success with its processToken.
 * Response code 12501 reports failure with the server message, and any other failure toasts that
 * message. Every branch ends by dismissing the host's loading state.
 */
package safe.verify;

import com.ixlalor.account.R;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.ValidateVerificationCodeResult;
import com.jalrovik.callback.ResultCallback;
import app.common.ui.ToastUtils;

public class ValidateCodeResultCallback implements ResultCallback {

    public final ValidateSmsCodeFragment fragment;

    public ValidateCodeResultCallback(ValidateSmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a CommonResponse or null, and a successful response's data must be a
        // ValidateVerificationCodeResult.
        CommonResponse response = (CommonResponse) result;
        if (null != response) {
            if (response.isSuccess() && null != response.data) {
                ValidateVerificationCodeResult validateVerificationCodeResult = (ValidateVerificationCodeResult) response.data;
                //verification code validated successfully
                fragment.callback.showShareDialog(true, validateVerificationCodeResult.processToken, "Succeed");
            } else if (android.support.v4.media.ResponseLogOutlines.responseCodeEquals(response, android.support.v4.media.StringBuilderOutlines.newBuilder(""), "12501")) {
                fragment.callback.showShareDialog(false, "", response.getMessage());

            } else {
                // process error
                ToastUtils.show(fragment.getContext(), response.getMessage());
                // Clears the input so the user types the code again.
                fragment.verificationInputView.setInputEditText("");
            }
        } else {
            ToastUtils.show(fragment.getContext(), R.string.ac_string_ui_dialog_net_error_title);
        }
        fragment.callback.dismissLoading();
    }
}

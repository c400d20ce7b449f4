/*
 * Submits the SMS code typed into ValidateSmsCodeFragment after local checks. An empty code, or
 * one whose length differs from the fragment's codeLength, only shows a toast. Otherwise, unless a
 * request is already running, the fragment's callback is told the verification is finishing. A
 * ChainSuccessHandler is then registered with VerificationManager for the view's lifecycle,
 * reporting to a ValidateCodeResultCallback.
 */
package safe.verify;

import android.text.TextUtils;
import android.view.View;

import com.ixlalor.account.R;

import com.platform.account.acwebview.executor.ChainSuccessHandler;
import verification.VerificationManager;
import app.common.ui.ToastUtils;

public class SmsCodeSubmitListener implements View.OnClickListener {
    public final ValidateSmsCodeFragment fragment;

    public SmsCodeSubmitListener(ValidateSmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String code = fragment.verificationInputView.getInputEditText();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(fragment.getContext(), fragment.getString(R.string.ac_string_diff_activity_register_smscode_empty));
        } else if (code.length() != fragment.codeLength) {
            ToastUtils.show(fragment.getContext(), fragment.getString(R.string.ac_string_diff_activity_register_smscode_tips));
        } else {
            // Taps made while a request is running are ignored, so the code is not submitted
            // twice.
            if (fragment.callback.isRequesting()) {
                return;
            }
            fragment.callback.finishVerification();
            ValidateCodeResultCallback resultCallback = new ValidateCodeResultCallback(fragment);

            VerificationManager.getInstance().observe(fragment.getViewLifecycleOwner(),
                    new ChainSuccessHandler(fragment, code, resultCallback, 2));
        }
    }
}

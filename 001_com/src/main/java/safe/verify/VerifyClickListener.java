/*
 * Asks ValidateSmsCodeFragment to request a new verification code on click, ignoring clicks while
 * its callback reports a request in progress.
 */
package safe.verify;

import android.view.View;

public class VerifyClickListener implements View.OnClickListener {
    public final ValidateSmsCodeFragment fragment;

    public VerifyClickListener(ValidateSmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callback.isRequesting()) {
            return;
        }
        fragment.requestVerificationCode();
    }
}

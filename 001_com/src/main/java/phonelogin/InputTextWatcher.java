/*
 * Recomputes the SMS input screen's login button after every edit of the code field, so clearing
 * or typing a code updates the button's enabled state at once.
 */
package phonelogin;

import android.text.Editable;

import app.base.text.BaseTextWatcher;

public class InputTextWatcher extends BaseTextWatcher {
    public final SmsInputFragment fragment;

    public InputTextWatcher(SmsInputFragment smsInputFragment) {
        this.fragment = smsInputFragment;
    }

    @Override // app.base.text.BaseTextWatcher, android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        SmsInputFragment smsInputFragment = this.fragment;
        int flag = SmsInputFragment.defaultFlag;
        smsInputFragment.updateLoginButton();
    }
}

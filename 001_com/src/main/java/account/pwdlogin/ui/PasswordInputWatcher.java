/*
 * Re-evaluates the login button after every password edit, so the button enables only when both
 * account and password are present.
 */
package account.pwdlogin.ui;

import android.text.Editable;

import app.base.text.BaseTextWatcher;

public class PasswordInputWatcher extends BaseTextWatcher {

    private final AccountPwdLoginChildFragment fragment;

    public PasswordInputWatcher(AccountPwdLoginChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.updateLoginButton();
    }
}

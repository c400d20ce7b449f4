/*
 * Re-evaluates the password page's login button after every edit of the account field by calling
 * back into the fragment.
 */
package account.pwdlogin.ui;

import android.text.Editable;

import app.base.text.BaseTextWatcher;

public class AccountInputWatcher extends BaseTextWatcher {

    private final AccountPwdLoginChildFragment fragment;

    public AccountInputWatcher(AccountPwdLoginChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.updateLoginButton();
    }
}

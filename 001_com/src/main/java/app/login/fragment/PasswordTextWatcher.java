/*
 * Keeps the login button in step with the password field by calling updateLoginButton after each
 * text change, so an empty field disables the button.
 */
package app.login.fragment;

import android.text.Editable;

import app.base.text.BaseTextWatcher;

public class PasswordTextWatcher extends BaseTextWatcher {

    public final BaseLoginFragment fragment;

    public PasswordTextWatcher(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.updateLoginButton();
    }
}

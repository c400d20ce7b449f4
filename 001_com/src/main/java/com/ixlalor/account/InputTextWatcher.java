/*
 * Runs on every edit of the watched field, but only the after-change step does work, and it reads
 * the whole current text each time.
 */
package com.ixlalor.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Clears the account field's error and enables the login button once something is typed.
 */
class InputTextWatcher implements TextWatcher {

    final AccountLoginEntrance activity;

    InputTextWatcher(AccountLoginEntrance activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.accountInputLayout.setError("");
        // Follows the text both ways: deleting the last character leaves s empty and turns the
        // button off again, and typing one character turns it on.
        activity.loginButton.setEnabled(!TextUtils.isEmpty(s));
    }
}

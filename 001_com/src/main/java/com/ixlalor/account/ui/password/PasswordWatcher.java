/*
 * Clears the confirmation field's error on every edit of the watched text. No match is re-checked
 * here.
 */
package com.ixlalor.account.ui.password;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the confirmation: typing in it clears the "passwords differ" error.
 */
class PasswordWatcher implements TextWatcher {

    final ResetPasswordActivity activity;

    PasswordWatcher(ResetPasswordActivity activity) {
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
        // Any edit clears it, deletions included, so the error shows only until the user types
        // again.
        activity.confirmInputLayout.setError(null);
    }
}

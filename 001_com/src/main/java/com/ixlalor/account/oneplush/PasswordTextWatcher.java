package com.ixlalor.account.oneplush;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the password field of OnePlusHPasswordActivity clears the last error shown under it and
 * enables Next while the field holds text.
 */
public class PasswordTextWatcher implements TextWatcher {
    private final OnePlusHPasswordActivity activity;

    public PasswordTextWatcher(OnePlusHPasswordActivity activity) {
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
        activity.passwordInputLayout.setError(null);
        activity.nextButton.setEnabled(s.length() > 0);
    }
}

/*
 * Hides the credential prompt's error hint on any edit of the password field, held through the
 * activity reference; only afterTextChanged acts.
 */
package com.ixlalor.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing in the password prompt of AccountConfirmCredentials hides the last error hint.
 */
public class PasswordTextWatcher implements TextWatcher {
    private final AccountConfirmCredentials activity;

    public PasswordTextWatcher(AccountConfirmCredentials activity) {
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
        // INVISIBLE keeps the hint's space in the layout, so hiding it does not shift the field.
        activity.errorHint.setVisibility(View.INVISIBLE);
    }
}

package com.ixlalor.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * "Get code" of the mail binding screen is on once an address is typed; typing clears the error shown.
 */
class EmailTextWatcher implements TextWatcher {

    final AccountBindingEmail activity;

    EmailTextWatcher(AccountBindingEmail activity) {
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
        activity.nextButton.setEnabled(!TextUtils.isEmpty(activity.emailInput.getText()));
        activity.inputLayout.setError(null);
    }
}

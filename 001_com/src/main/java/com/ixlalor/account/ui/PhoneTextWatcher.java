package com.ixlalor.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * "Get code" of the phone binding screen of a sign-in is on once a number is typed; typing clears the error shown.
 */
class PhoneTextWatcher implements TextWatcher {

    final OnePlusAccountBindActivity activity;

    PhoneTextWatcher(OnePlusAccountBindActivity activity) {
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
        activity.nextButton.setEnabled(!TextUtils.isEmpty(activity.phoneInput.getText()));
        activity.phoneInputLayout.setError(null);
    }
}

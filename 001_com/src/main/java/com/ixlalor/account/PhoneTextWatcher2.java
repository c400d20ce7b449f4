package com.ixlalor.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * "Next" of the password recovery screen is on once an account is typed; typing clears the error shown.
 */
class PhoneTextWatcher2 implements TextWatcher {

    final AccountForgetPassword activity;

    PhoneTextWatcher2(AccountForgetPassword activity) {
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
        activity.nextButton.setEnabled(!TextUtils.isEmpty(activity.phoneInput.getInputText()));
        activity.inputLayout.setError(null);
    }
}

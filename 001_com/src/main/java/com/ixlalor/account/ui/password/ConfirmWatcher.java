package com.ixlalor.account.ui.password;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watches the new password: the confirmation field and "next" are on once a password is typed.
 */
class ConfirmWatcher implements TextWatcher {

    final ResetPasswordActivity activity;

    ConfirmWatcher(ResetPasswordActivity activity) {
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
        boolean typed = !TextUtils.isEmpty(s);
        activity.confirmPasswordEdit.setEnabled(typed);
        activity.nextButton.setEnabled(typed);
    }
}

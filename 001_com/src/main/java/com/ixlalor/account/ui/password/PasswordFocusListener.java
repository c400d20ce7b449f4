package com.ixlalor.account.ui.password;

import android.view.View;

/**
 * While the new password has the focus, its rules are shown in the hint colour.
 */
class PasswordFocusListener implements View.OnFocusChangeListener {

    final ResetPasswordActivity activity;

    PasswordFocusListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.setHintColor(activity.ruleText);
            activity.setHintColor(activity.ruleTextTwo);
        }
    }
}

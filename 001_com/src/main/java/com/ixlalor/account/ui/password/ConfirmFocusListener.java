/*
 * Clears the confirmation field's error when that field gains focus, so a stale message goes away.
 */
package com.ixlalor.account.ui.password;

import android.view.View;

/**
 * Focusing the confirmation clears its error.
 */
class ConfirmFocusListener implements View.OnFocusChangeListener {

    final ResetPasswordActivity activity;

    ConfirmFocusListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus leaves any error as it is.
        if (hasFocus) {
            activity.confirmInputLayout.setError(null);
        }
    }
}

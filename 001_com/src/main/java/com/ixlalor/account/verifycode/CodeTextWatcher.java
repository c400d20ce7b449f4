package com.ixlalor.account.verifycode;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * "Next" is on once a code is typed (and the agreement accepted where it is shown).
 */
class CodeTextWatcher implements TextWatcher {

    final VerifyCodeActivity activity;

    CodeTextWatcher(VerifyCodeActivity activity) {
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
        activity.nextButton.setEnabled(activity.isInputValid());
    }
}

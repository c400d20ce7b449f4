package com.ixlalor.account.verifycode;

import android.widget.CompoundButton;

/**
 * Accepting or withdrawing the agreement turns "next" on or off.
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final VerifyCodeActivity activity;

    AgreementCheckListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.nextButton.setEnabled(activity.isInputValid());
    }
}

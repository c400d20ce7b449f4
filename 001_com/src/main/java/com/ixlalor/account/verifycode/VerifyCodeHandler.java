package com.ixlalor.account.verifycode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixlalor.account.R;

/**
 * Shows the countdown of the send button on the main thread: while seconds are left the button is off and
 * shows them, at 0 it is on again as "send again".
 */
class VerifyCodeHandler extends Handler {
    static final int MSG_COUNTDOWN = 1;

    final VerifyCodeActivity activity;

    VerifyCodeHandler(VerifyCodeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_COUNTDOWN || activity.isFinishing() || activity.sendCodeButton == null) {
            return;
        }
        int left = msg.arg1;
        if (left > 0) {
            activity.sendCodeButton.setEnabled(false);
            activity.sendCodeButton.setText(activity.getString(R.string.account_send_verify_code_countdown, left));
        } else {
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
                activity.countdownTimer = null;
            }
            activity.sendCodeButton.setEnabled(true);
            activity.sendCodeButton.setText(R.string.account_send_verify_code_again);
        }
    }
}

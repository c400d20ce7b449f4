package com.ixlalor.account.verifycode;

import java.util.TimerTask;

/**
 * One tick a second of the send button's countdown, passed to the screen's handler.
 */
class CountdownTask extends TimerTask {

    final VerifyCodeActivity activity;
    private int left;

    CountdownTask(VerifyCodeActivity activity, int countdown) {
        this.activity = activity;
        this.left = countdown;
    }

    @Override
    public void run() {
        left = Math.max(0, left - 1);
        activity.handler.obtainMessage(VerifyCodeHandler.MSG_COUNTDOWN, left, 0).sendToTarget();
    }
}

/*
 * Runs after a delay on the membership tab and does nothing once the activity is finishing.
 */
package com.ixlalor.account.vip;

import android.content.ActivityNotFoundException;
import android.widget.Toast;

import com.ixlalor.account.R;
import com.ixlalor.account.util.ToastUtils;

/**
 * The membership tab's delayed check: opens the membership app when it is there, else says so.
 */
class RccCheckRunnable implements Runnable {
    private final AccountVIPActivity activity;

    RccCheckRunnable(AccountVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        // When membership is available, it starts the member intent with the close animation and
        // returns. If no activity answers the intent, the exception is printed and control falls
        // through to the unavailable toast, as it does when membership is absent.
        if (ToastUtils.isMembershipAvailable(activity.getApplicationContext())) {
            try {
                activity.startActivity(ToastUtils.getMemberIntent());
                activity.overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(activity, R.string.account_vip_app_unavailable, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Runnable that finishes the verification result step on the activity. When success is true it
 * passes message to submitTicketResult, and otherwise it finishes the activity and ignores
 * message. All three values are fixed at construction.
 */
package safe.verify;

import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;

public final class ResultNavigationTask implements Runnable {
    public final SafeVerificationMainActivity2 activity;
    public final boolean success;
    public final String message;

    public ResultNavigationTask(SafeVerificationMainActivity2 activity, boolean success, String message) {
        this.activity = activity;
        this.success = success;
        this.message = message;
    }

    @Override
    public final void run() {
        SafeVerificationMainActivity2 activity = this.activity;
        boolean success = this.success;
        String message = this.message;

        if (success) {
            activity.submitTicketResult(message);
        } else {
            activity.finish();
        }
    }
}

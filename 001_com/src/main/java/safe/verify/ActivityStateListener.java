/*
 * Relays verification-flow changes to a SafeVerificationMainActivity2 by copying the flag from
 * onVerifyFlowChanged into the activity's isNewVerifyFlow field, while onActivityStateChanged does
 * nothing.
 */
package safe.verify;

import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import verification.ActivityStateCallback;

public class ActivityStateListener implements ActivityStateCallback {
    public final SafeVerificationMainActivity2 activity;

    public ActivityStateListener(SafeVerificationMainActivity2 safeVerificationMainActivity2) {
        activity = safeVerificationMainActivity2;
    }

    @Override
    public void onActivityStateChanged() {
    }

    @Override
    public void onVerifyFlowChanged(boolean isBack) {
        activity.isNewVerifyFlow = isBack;
    }

}

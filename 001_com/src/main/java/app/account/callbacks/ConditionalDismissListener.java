/*
 * Dismiss listener for a dialog on the fingerprint lockscreen fragment. When fromUser is false it
 * reloads the login-device list with queryLoginDevices(true); when fromUser is true, dismissal
 * does nothing.
 */
package app.account.callbacks;

import android.content.DialogInterface;

import com.platform.account.security.ui.AcFingerprintLockscreenActivity;

public final class ConditionalDismissListener implements DialogInterface.OnDismissListener {
    public final AcFingerprintLockscreenActivity.FingerprintLockscreenFragment activity;
    public final boolean fromUser;

    public ConditionalDismissListener(AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment, boolean fromUser) {
        this.activity = fingerprintLockscreenFragment;
        this.fromUser = fromUser;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!this.fromUser) {
            this.activity.queryLoginDevices(true);
        }
    }
}

/*
 * Dismiss listener that refreshes the login-device list on the fingerprint lockscreen fragment
 * with queryLoginDevices(true) on every dismissal. Unlike ConditionalDismissListener, it has no
 * fromUser condition.
 */
package app.account.callbacks;

import android.content.DialogInterface;

import com.platform.account.security.ui.AcFingerprintLockscreenActivity;

public final class FingerprintDismissListener implements DialogInterface.OnDismissListener {
    public final AcFingerprintLockscreenActivity.FingerprintLockscreenFragment activity;

    public FingerprintDismissListener(AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment) {
        this.activity = fingerprintLockscreenFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.queryLoginDevices(true);
    }
}

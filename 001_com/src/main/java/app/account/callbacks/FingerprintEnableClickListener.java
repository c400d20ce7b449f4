/*
 * Click handler for the fingerprint settings dialog. It records a "set" trace event and marks the
 * fragment for refresh when enable is false. It then starts an activity from the intent action
 * returned by EncodedStrings.decodeString. A failed start is logged and tried once more, and a
 * second failure is only logged.
 */
package app.account.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.platform.account.security.ui.AcFingerprintLockscreenActivity;

import app.trace.AcTraceManager;
import collection.CollectionUtils;
import app.config7.EncodedStrings;

public final class FingerprintEnableClickListener implements DialogInterface.OnClickListener {
    public final AcFingerprintLockscreenActivity.FingerprintLockscreenFragment activity;
    public final boolean enable;

    public FingerprintEnableClickListener(AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment, boolean enable) {
        this.activity = fingerprintLockscreenFragment;
        this.enable = enable;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(this.activity.getSourceInfo(), null, CollectionUtils.buildDialogTrace("1", "set"));
        // Set to false only by a caught exception from the first start.
        boolean started = true;
        // needRefresh is set before the launch, so it stays set even if both starts fail.
        if (!this.enable) {
            this.activity.needRefresh = true;
        }
        try {
            this.activity.startActivity(new Intent(EncodedStrings.decodeString("")));
        } catch (Exception e) {
            android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, android.support.v4.media.StringBuilderOutlines.newBuilder("fingerClicked "),
                    "AcFingerprintLockscreenActivity");
            started = false;
        }
        // retry once if the first start failed
        if (!started) {
            try {
                this.activity.startActivity(new Intent(EncodedStrings.decodeString("")));
            } catch (Exception e) {
                android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, android.support.v4.media.StringBuilderOutlines.newBuilder("fingerClicked "),
                        "AcFingerprintLockscreenActivity");
            }
        }
    }
}

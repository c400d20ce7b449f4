/*
 * Looks up the fingerprint system service and asks whether its hardware is present. It reports
 * false, instead of throwing, when the caller lacks the permission the query needs.
 */
package app.biometric;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/** Fingerprint hardware queries. */
public final class FingerprintHelper {

    public static FingerprintManager getFingerprintManager(Context context) {
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public static boolean isHardwareDetected(FingerprintManager manager) {
        try {
            return manager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }
}

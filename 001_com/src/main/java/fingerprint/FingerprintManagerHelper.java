/*
 * Gets the platform FingerprintManager only when the device reports the fingerprint feature, and
 * asks it whether any fingerprint is enrolled.
 */
package fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

/** The platform's fingerprint service, where the device has a fingerprint sensor. */
public class FingerprintManagerHelper {

    public static FingerprintManager getFingerprintManager(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return context.getSystemService(FingerprintManager.class);
        }
        return null;
    }

    /**
     * The manager must be non-null; getFingerprintManager returns null without the feature, so
     * callers have to check first.
     */
    public static boolean hasEnrolledFingerprints(FingerprintManager fingerprintManager) {
        return fingerprintManager.hasEnrolledFingerprints();
    }
}

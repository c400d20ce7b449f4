package common.sdk.util.intent;

import android.content.Intent;

/**
 * Reads extras of an intent sent by another app; a malformed extra bundle reads as absent.
 */
public final class IntentUtil {
    private IntentUtil() {
    }

    public static String getStringExtra(Intent intent, String name) {
        try {
            return intent.getStringExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        try {
            return intent.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}

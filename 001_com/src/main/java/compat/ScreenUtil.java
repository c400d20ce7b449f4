package compat;

import android.os.Build;

public class ScreenUtil {
    /** From Android 12 (S) every PendingIntent must say whether it is mutable. */
    public static boolean needImmutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}

package kotlin.jvm.internal;

import android.content.Context;
import android.os.Build;

/**
 * State for reading the device's standard IDs: x is true from Android 10 on, y is the application
 * context once set, v0() tells whether the system ID provider is present.
 */
public class s_2 {
    public static boolean x = Build.VERSION.SDK_INT >= 29;
    public static Context y;

    public static boolean v0() {
        try {
            Class.forName("com.android.id.impl.IdProviderImpl");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

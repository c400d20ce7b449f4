package cloudutil;

import android.content.Context;
import android.content.SharedPreferences;

public class CloudPreferences {
    public static SharedPreferences getPreferences(Context context) {
        // The suffix follows the package name with no separator; mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences(context.getPackageName() + "cloud_sdk_preference", 0);
    }
}

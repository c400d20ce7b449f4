package cloudutil;

import android.content.Context;
import android.content.SharedPreferences;

public class CloudPreferences {
    public static SharedPreferences getPreferences(Context context) {
        // The suffix follows the package name with no separator.
        return context.getSharedPreferences(context.getPackageName() + "cloud_sdk_preference", Context.MODE_PRIVATE);
    }
}

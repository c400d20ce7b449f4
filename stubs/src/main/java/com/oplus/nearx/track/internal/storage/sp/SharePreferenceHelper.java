// Stand-in for the vendor tracking SDK's preference store (library not served): a plain SharedPreferences file.
package com.oplus.nearx.track.internal.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceHelper {
    private final SharedPreferences prefs;

    private SharePreferenceHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SharePreferenceHelper c(Context context) {
        return new SharePreferenceHelper(context.getSharedPreferences("track_sdk_sp", Context.MODE_PRIVATE));
    }

    public void b(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void removeKey(String key) {
        prefs.edit().remove(key).apply();
    }
}

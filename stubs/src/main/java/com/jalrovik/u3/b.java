// Stand-in for the vendor UI library's window adapter singleton (library not served): i() gives it, b(activity) adapts nothing.
package com.jalrovik.u3;

import android.app.Activity;

public class b {

    private static final b INSTANCE = new b();

    public static b i() {
        return INSTANCE;
    }

    /** Adapts the activity's window to the vendor display; nothing to adapt here. */
    public void b(Activity activity) {
    }
}

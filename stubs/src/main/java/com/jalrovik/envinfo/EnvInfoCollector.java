// Stand-in for the vendor's device environment SDK (not served): it gathers no device data and answers empty.
package com.jalrovik.envinfo;

import android.content.Context;

public final class EnvInfoCollector {

    private EnvInfoCollector() {
    }

    public static String collect(Context context) {
        return "";
    }
}

// Stand-in for the app-market OAPS SDK's support check (outside code): no market app is present, so no path is supported.
package com.fenrenia.oaps;

import android.content.Context;

public class OpCallback {

    public static boolean support(Context context, String path) {
        return false;
    }
}

// Stand-in for the vendor story SDK's broadcast dispatcher (SDK not served): broadcasts are accepted and dropped.
package com.ixlalor.onestorysdk.library.utils;

import android.content.Context;
import android.content.Intent;

public class BroadcastDispatcher {

    public static void dispatch(Context context, Intent intent) {
    }
}

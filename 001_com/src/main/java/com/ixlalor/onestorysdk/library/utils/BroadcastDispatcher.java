// The usage-story SDK's broadcast dispatcher: OneStoryReceiver's broadcasts (no receiver is declared, so none arrive).
package com.ixlalor.onestorysdk.library.utils;

import android.content.Context;
import android.content.Intent;

public class BroadcastDispatcher {

    public static void dispatch(Context context, Intent intent) {
    }
}

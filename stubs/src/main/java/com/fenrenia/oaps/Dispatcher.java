// Stand-in for the app-market OAPS SDK's request dispatcher (outside code): no market app is present, so no host takes a request.
package com.fenrenia.oaps;

import android.content.Context;

import java.util.Map;

public class Dispatcher {

    public static Dispatcher forHost(String host) {
        return new Dispatcher();
    }

    public boolean activity(Context context, Map<String, Object> params) {
        return false;
    }

    public boolean service(Context context, Map<String, Object> params) {
        return false;
    }
}

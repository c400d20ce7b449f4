// Stand-in for the app-market OAPS SDK's entry point (outside code): no market answers, so the callback gets no cursor.
package com.fenrenia.oaps.api;

import android.content.Context;

import com.fenrenia.oaps.api.callback.ICallback;

import java.util.Map;

public class GCOaps {

    public static void startOaps(Context context, String data, Map<String, Object> extras, ICallback callback) {
        if (callback != null) {
            callback.onResponse(extras, null);
        }
    }
}

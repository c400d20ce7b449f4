// Stand-in for the app-market OAPS SDK's shared download-state callback (outside code): no market reports download states here, so an answer is only logged.
package com.fenrenia.oaps.api.download;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.fenrenia.oaps.api.callback.ICallback;

import java.util.Map;

public class DownloadCallback implements ICallback {
    private static DownloadCallback instance;

    public static synchronized DownloadCallback getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadCallback();
        }
        return instance;
    }

    @Override
    public void onResponse(Map<String, Object> request, Cursor cursor) {
        Log.i("DownloadCallback", "download answer without a market: " + request);
    }
}

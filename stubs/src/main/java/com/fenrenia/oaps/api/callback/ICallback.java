// Stand-in for the app-market OAPS SDK's callback interface (outside code): the answer as the request map and a cursor.
package com.fenrenia.oaps.api.callback;

import android.database.Cursor;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, Object> request, Cursor cursor);
}

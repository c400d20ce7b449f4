// Stand-in for the app-market OAPS SDK's callback (outside code): a cursor answer is passed on as a Response,
// code 1 when the market answered with a cursor, -1 when it did not.
package com.fenrenia.oaps.api.callback;

import android.database.Cursor;

import java.util.Map;

public abstract class Callback implements ICallback {

    @Override
    public void onResponse(Map<String, Object> request, Cursor cursor) {
        onResponse(new Response(cursor != null ? 1 : -1));
    }

    public abstract void onResponse(Response response);

    public static class Response {
        private final int code;

        public Response(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}

package com.heytap.webview.extension.jsapi;

import android.content.Intent;

/** Receives the result of an activity that a JS api call started. */
public interface ActivityResultCallback {
    void handleResult(int resultCode, Intent data);
}

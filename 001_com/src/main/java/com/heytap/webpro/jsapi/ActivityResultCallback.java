package com.heytap.webpro.jsapi;

import android.content.Intent;

/** Receives the result of an activity that a JS api executor started through its fragment. */
public interface ActivityResultCallback {
    void onActivityResult(int resultCode, Intent data);
}

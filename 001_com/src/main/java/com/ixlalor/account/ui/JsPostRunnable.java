package com.ixlalor.account.ui;

import android.util.Log;

/**
 * Runs a "javascript:key(result)" call on the web content screen's web view (on its thread).
 */
public class JsPostRunnable implements Runnable {
    private final WebContentActivity activity;
    private final String script;
    private final String key;

    public JsPostRunnable(WebContentActivity activity, String script, String key) {
        this.activity = activity;
        this.script = script;
        this.key = key;
    }

    @Override
    public void run() {
        if (activity.webView == null) {
            return;
        }
        Log.d("WebContentActivity", "call js " + key);
        activity.webView.evaluateJavascript(script, null);
    }
}

package com.platform.usercenter.webview;

import android.content.Context;

import com.platform.usercenter.memberWebview.GeneratedRegister;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets up the member web pages once per process before the first one opens: registers their JS
 * APIs and the "vip" page style.
 */
public class WebViewInitializer {
    private static final AtomicBoolean sInitialized = new AtomicBoolean(false);

    private WebViewInitializer() {
    }

    public static void init(Context context) {
        if (sInitialized.compareAndSet(false, true)) {
            GeneratedRegister.init();
        }
    }
}

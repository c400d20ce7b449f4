/*
 * Gives a JsApiHandler the host's activity and web view, and lets it start activities, request
 * permissions and observe the host's lifecycle, with results coming back through callbacks.
 */
package com.heytap.webview.extension.jsapi;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

/** The page (fragment) that hosts a web view and runs JS api calls. */
public interface JsApiHost {
    FragmentActivity getActivity();

    <T extends WebView> T getWebView(Class<T> type);

    void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback);

    void addLifecycleObserver(LifecycleObserver observer);

    void requestPermissions(int requestCode, String[] permissions, PermissionResultCallback callback);

    /**
     * Receives the permissions that were asked for and their grant results.
     */
    interface PermissionResultCallback {
        void onResult(String[] permissions, int[] grantResults);
    }
}

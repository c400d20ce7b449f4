/*
 * Lists what a JS api executor may use from its host page: the activity, the typed web view,
 * lifecycle observers, activity results and permission requests.
 */
package com.heytap.webpro.jsapi;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

/** The page that hosts a web view and runs JS api calls. */
public interface IJsApiFragment {
    FragmentActivity getActivity();

    <T extends WebView> T getWebView(Class<T> type);

    void addLifecycleObserver(LifecycleObserver observer);

    void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback);

    /**
     * The answer arrives later through the returned LiveData, once the permission request
     * finishes.
     */
    androidx.lifecycle.LiveData<com.heytap.webpro.common.CommonResponse<org.json.JSONObject>> requestPermission(String[] permissions);
}

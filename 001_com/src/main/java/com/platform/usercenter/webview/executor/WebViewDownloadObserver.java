/*
 * Forwards download progress from OapsDownUtil to a web page's JavaScript for as long as a
 * fragment lives. addLifecycleObserver creates at most one observer per fragment hash code. The
 * constructor registers a download interceptor at once. Each change is serialized and delivered on
 * the UI thread to the JS function appDownloadProgressNotify. onDestroy unregisters the
 * interceptor and frees the hash slot.
 */
package com.platform.usercenter.webview.executor;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.api.download.IDownloadIntercepter;
import com.google.gson.Gson;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.webview.util.OapsDownUtil;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDownloadObserver implements DefaultLifecycleObserver {
    private static final String TAG = "WebViewDownloadObserver";
    private IDownloadIntercepter mDownloadInterceptor;
    private IJsApiFragment mIJsApiFragment;

    public WebViewDownloadObserver(IJsApiFragment fragment) {
        mIJsApiFragment = fragment;
        register(fragment.getActivity());
    }

    /**
     * Hash codes of fragments that currently have an observer: filled by addLifecycleObserver and
     * cleared per fragment in onDestroy.
     */
    private static Set<Integer> sfragmentSet = new HashSet<>();

    public static void addLifecycleObserver(IJsApiFragment fragment) {
        if (sfragmentSet.contains(fragment.hashCode())) {
            return;
        }
        // Building the observer registers the download interceptor right away, before the observer
        // is attached to the fragment's lifecycle.
        WebViewDownloadObserver lifecycleObserver = new WebViewDownloadObserver(fragment);
        fragment.addLifecycleObserver(lifecycleObserver);
        sfragmentSet.add(fragment.hashCode());
    }

    private void register(Context context) {
        // Initialization runs on every call, even when an interceptor already exists.
        OapsDownUtil.initOapsDown(context);
        if (mDownloadInterceptor != null) {
            return;
        }
        mDownloadInterceptor = new IDownloadIntercepter() {
            @Override
            public void onChange(DownloadInfo downloadInfo) {
                if (null == mIJsApiFragment || null == downloadInfo) {
                    UCLogUtil.w(TAG, "mIJsApiFragment == null || downloadInfo == null");
                    return;
                }
                // Serialized on the calling thread, then parsed back into a JSONObject on the UI
                // thread; a parse failure is logged and that notification is dropped.
                String downloadInfoJson = new Gson().toJson(downloadInfo);
                BackgroundExecutor.runOnUiThread(() -> {
                    try {
                        IJsApiFragment fragment = mIJsApiFragment;
                        // Only a WebExtFragment can call JS, so any other fragment type gets no
                        // progress notification.
                        if (fragment instanceof WebExtFragment){
                            ((WebExtFragment)fragment).callJsFunction("appDownloadProgressNotify", new JSONObject(downloadInfoJson));
                        }
                    } catch (JSONException e) {
                        UCLogUtil.e(TAG, e);
                    }
                });
            }
        };
        OapsDownUtil.register(mDownloadInterceptor);
    }

    private void unRegisterDownload() {
        if (null != mDownloadInterceptor) {
            OapsDownUtil.unRegister(mDownloadInterceptor);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        unRegisterDownload();
        // Removing the hash lets a later addLifecycleObserver call for a fragment with the same
        // hash create a fresh observer.
        sfragmentSet.remove(mIJsApiFragment.hashCode());
    }
}

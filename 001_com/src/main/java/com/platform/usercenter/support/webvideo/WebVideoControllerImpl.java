/*
 * Takes a WebView out of fullscreen video. exitFullscreen restores the saved orientation, clears
 * the window's fullscreen flag, detaches the custom view, tells the WebChromeClient it was hidden
 * and shows the WebView again. A back-press callback registered against the fragment's view
 * lifecycle calls exitFullscreen while it is enabled. onDestroy removes that callback and drops
 * the view and activity references.
 */
package com.platform.usercenter.support.webvideo;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import video.WebVideoController;

public class WebVideoControllerImpl implements WebVideoController, DefaultLifecycleObserver {
    public int originalOrientation;
    public ViewGroup customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public FragmentActivity activity;
    /**
     * Created disabled, and exitFullscreen disables it again, so back presses pass to other
     * handlers unless it has been enabled.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            exitFullscreen();
        }
    };

    public WebView webView;

    /**
     * getViewLifecycleOwner throws when the fragment has no view, so build this only once the
     * fragment's view exists.
     */
    public WebVideoControllerImpl(Fragment fragment, WebView webView) {
        this.activity = fragment.requireActivity();
        fragment.getLifecycle().addObserver(this);
        activity.getOnBackPressedDispatcher().addCallback(fragment.getViewLifecycleOwner(), backPressCallback);
        this.webView = webView;
    }


    public void hideCustomView() {
        if (customView != null) {
            // The custom view is emptied and then detached from whatever parent holds it.
            customView.removeAllViews();
            if (customView.getParent() != null) {
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
            }
        }
        // The callback is cleared after use, so a second hide (e.g. exitFullscreen followed by
        // onDestroy) does not notify it twice.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    public void exitFullscreen() {
        // After onDestroy the activity is null, and this returns without touching the window.
        if (activity == null) {
            return;
        }
        backPressCallback.setEnabled(false);
        activity.setRequestedOrientation(originalOrientation);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideCustomView();
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {
        backPressCallback.remove();
        hideCustomView();
        customView = null;
        activity = null;
        webView = null;
    }
}

/*
 * A WebView preset for in-app pages. It enables JavaScript, blocks file access, does not save
 * passwords or form data, fixes text zoom at 100 with zoom controls off, uses a transparent
 * background, and appends " DayNight/1" or " DayNight/0" to the user agent to tell the page
 * whether night mode is on. A chrome client forwards load progress to an optional Callback. A view
 * client reports load errors to that Callback only when the network is unavailable, and removes
 * and destroys the view when its render process dies. onPause and onResume also pause and resume
 * JavaScript timers.
 */
package com.ixlalor.account.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlalor.account.AccountApplication;
import theme.ThemeUtils;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.NetworkUtils;

public class OPWebView extends WebView {
    private Callback callback;

    public OPWebView(Context context) {
        super(context);
        initWebSettings();
    }

    public OPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSettings();
    }

    public OPWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebSettings();
    }

    public OPWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebSettings();
    }

    public OPWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initWebSettings();
    }

    /**
     * Every constructor calls this, so each creation path gets the same settings and clients.
     */
    private void initWebSettings() {
        LogUtils.log("init");
        getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        getSettings().setTextZoom(100);
        getSettings().setDisplayZoomControls(false);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setAllowFileAccess(false);
        getSettings().setSavePassword(false);
        getSettings().setSaveFormData(false);
        setWebChromeClient(new ProgressChromeClient());
        setWebViewClient(new ErrorWebViewClient());
        // The night-mode flag is read once at construction and appended to the existing user
        // agent.
        String ua = getSettings().getUserAgentString();
        // 通过UA告知H5当前的暗黑模式状态
        getSettings().setUserAgentString(ua + " DayNight/" + (ThemeUtils.isNightMode(getContext()) ? "1" : "0"));
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        // pauseTimers affects all WebViews in the process; it runs before the view is paused, and
        // onResume undoes this in the reverse order.
        pauseTimers();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.onPause();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.onResume();
        }
        this.resumeTimers();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The return value tells the caller whether a history step was taken, so it can fall back to
     * its own back handling when it was not.
     */
    public boolean goBackIfPossible() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public interface Callback {
        void onError();

        void onProgress(int progress);
    }

    class ErrorWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning false lets this WebView load every URL itself rather than handing it
            // elsewhere.
            return false;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload is called for any failing resource, not only the main page; the
            // Callback hears about it only when there is no network.
            LogUtils.log("onReceivedError > M: " + request.getUrl() + " error = " + error.getErrorCode() + " description = " + error.getDescription());
            if (!NetworkUtils.isNetworkAvailable(AccountApplication.getAppContext()) && callback != null) {
                callback.onError();
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            return false;
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Below API 26 the method returns false, leaving the default handling in place.
            if (Build.VERSION.SDK_INT < 26) {
                return false;
            }
            super.onRenderProcessGone(view, detail);
            if (null != view) {
                ((ViewGroup) view.getParent()).removeView(view);
                view.destroy();
            }
            return true;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.log("onReceivedError: " + failingUrl + " errorCode = " + errorCode + " description = " + description);
            // From API 23 the request-based overload handles errors, and its super call can reach
            // this one, so returning early avoids reporting the same failure twice.
            if (Build.VERSION.SDK_INT >= 23) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(AccountApplication.getAppContext()) && callback != null) {
                callback.onError();
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100 and is passed through unchanged.
            if (callback != null) {
                callback.onProgress(newProgress);
            }
        }

    }
}

package com.platform.usercenter.support.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;

import com.platform.usercenter.tools.net.NetInfoHelper;

import java.util.Map;

import account.nearlog.LogUtil2;
import support.JsDomainWhiteListManager;

/**
 * WEBVIEW.
 *
 */
public class TimeoutCheckWebView extends NestedWebView {
    //current show webView url
    public String curShowUrl;
    public OnScrollListener onScrollListener;

    public TimeoutCheckWebView(Context context) {
        super(context);
    }

    public TimeoutCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeoutCheckWebView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getCurShowUrl() {
        return curShowUrl;
    }

    public boolean isAvailableDomain() {
        return JsDomainWhiteListManager.SingletonHolder.instance.isDomainInWhiteList(getContext(), curShowUrl);
    }

    /**
     * Only http/https URLs update curShowUrl, so javascript: or file: loads keep the last web
     * address.
     */
    @Override
    public void loadUrl(String url) {
        if (URLUtil.isNetworkUrl(url)) {
            curShowUrl = url;
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (URLUtil.isNetworkUrl(url)) {
            curShowUrl = url;
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // t is the new vertical scroll position, reported after super has handled the change.
            onScrollListener.onScrollVertically(t);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /**
     * 滑动监听.
     *
     */
    public interface OnScrollListener {
        void onScrollVertically(int scrollY);
    }

    public interface ScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * Unlike loadUrl, this stores any value regardless of scheme.
     */
    public void setmCurShowUrl(String mCurShowUrl) {
        this.curShowUrl = mCurShowUrl;
    }

    public abstract static class CustomWebViewClient extends WebViewClient {
    }

    /**
     * Loads the URL when the network is connected; otherwise nothing is loaded and the client gets
     * error 3 (no network) with the URL.
     */
    public void checkAndLoadUrl(String url, int webViewTimeout, NetCheckWebViewClient netCheckWebViewClient) {
        if (NetInfoHelper.isConnectNet(getContext())) {
            loadUrl(url);
        } else {
            netCheckWebViewClient.onReceiveNetError(3, url);
        }
    }

    public abstract static class NetCheckWebViewClient extends WebViewClient {
        protected abstract void onReceiveNetError(int errorCode, String url);
    }

    /**
     * A client that loadUrlWithTimeout tells when a page could not load: errorCode 3 when there is
     * no network (nothing is loaded), 2 when the page had not finished after LOAD_TIMEOUT_MS.
     */
    public abstract static class TimeoutWebViewClient extends WebViewClient {
        protected abstract void onTimeout(int errorCode, String url);
    }

    /** How long loadUrlWithTimeout waits for a page to finish. */
    private static final long LOAD_TIMEOUT_MS = 20_000L;
    private Runnable timeoutCheck;

    /**
     * Loads the URL and reports it to the client as timed out if it has not finished in time. A
     * new call replaces the previous check; requestId names the caller's load.
     */
    public void loadUrlWithTimeout(String url, int requestId, TimeoutWebViewClient client) {
        if (timeoutCheck != null) {
            removeCallbacks(timeoutCheck);
            timeoutCheck = null;
        }
        if (!NetInfoHelper.isConnectNet(getContext())) {
            client.onTimeout(3, url);
            return;
        }
        timeoutCheck = () -> {
            timeoutCheck = null;
            if (getProgress() < 100) {
                client.onTimeout(2, url);
            }
        };
        postDelayed(timeoutCheck, LOAD_TIMEOUT_MS);
        loadUrl(url);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        // View construction also calls this setter, so any exception is logged at debug level and
        // dropped rather than propagated.
        try {
            super.setOverScrollMode(overScrollMode);
        } catch (Exception e) {
            LogUtil2.logVerbose(e.getMessage());
        }

    }
}

/*
 * Gates page loads. checkAndLoadUrl can check connectivity first and report failures to a
 * NetErrorViewClient. Each loadUrl records the last network URL, posts to shared LiveData whether
 * that URL is a parallel URL, and loads only when the configured URL checker accepts it. Back-key
 * presses publish the same state for the previous history entry, and scroll changes go to an
 * optional listener.
 */
package com.platform.usercenter.uws.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import androidx.lifecycle.MutableLiveData;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.fragment.WebViewClient;
import com.platform.usercenter.uws.util.ErrorMessageUtil;
import com.platform.usercenter.uws.view.web_client.UrlWhitelist;

import java.util.Map;

import monitor.NetworkMonitor;
import logging.Logger;
import app.common.io.NetworkUtil;
import account.AccountInfo2;
import config.UwsConfig;

/**
 * 这个WebView的主要功能是检查联网状态，如果联网失败，则执行回调。
 */
public class UwsCheckWebView extends WebView {

    // webView滑动监听器
    private ScrollListener onScrollListener;

    /**
     * Receives whether the URL last passed to overrideUrlLoading is a parallel URL; it is null
     * until setParallel is called, and in that case nothing is posted.
     */
    private MutableLiveData<Boolean> mIsParallelData;
    private MutableLiveData<String> mCacheData;
    /**
     * Holds the last http(s) URL loaded or set; non-network URLs such as javascript: calls never
     * replace it.
     */
    private String mCurShowUrl = "";

    public UwsCheckWebView(Context context) {
        super(context);
    }

    public UwsCheckWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UwsCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     ** 检查联网状态
     */
    private void checkNetAvail(String url, int webViewTimeout, NetErrorViewClient netErrorViewClient) {
        // Connectivity is checked only when the account flag or the network monitor asks for it;
        // otherwise the URL loads directly.
        if (AccountInfo2.checkNetwork || NetworkMonitor.getInstance().isEnabled()) {
            if (NetworkUtil.isNetworkAvailable(this.getContext())) {
                loadUrl(url);
            } else {
                // With no network the page is not loaded at all; the client instead gets an error
                // code derived from the current context, together with the URL.
                int errorCode = ErrorMessageUtil.getErrorCode(this.getContext());
                Logger.debug("checkTimeout fail errorCode = " + errorCode + " , msg = " +
                        ErrorMessageUtil.getErrorMessage(getContext(), errorCode));
                netErrorViewClient.onReceiveNetError(errorCode, url);
            }
        } else {
            loadUrl(url);
        }
    }

    /**
     * 检查联网状态，如果是成功的，那么直接加载url
     *
     * @param url                 第一个url
     * @param webViewTimeout      超时时间
     * @param netErrorViewClient  自己实现的viewClient，handle错误的时候，反馈
     */
    public void checkAndLoadUrl(String url, int webViewTimeout, NetErrorViewClient netErrorViewClient) {
        checkNetAvail(url, webViewTimeout, netErrorViewClient);
    }

    public void checkNetStatus(String url, int webViewTimeout, NetErrorViewClient netErrorViewClient) {
    }

    public String getCurShowUrl() {
        return mCurShowUrl;
    }

    public boolean isAvailableDomain() {
        UwsConfig uwsConfig = UwsConfig.getInstance();
        return uwsConfig.domainChecker.isAvailable(this.mCurShowUrl);
    }

    private void overrideUrlLoading(String url) {
        boolean isParallel = false;
        // UrlWhitelist.postCacheUrl is called with mCacheData only for parallel URLs, but the
        // boolean is posted on every call, so a non-parallel URL posts false after an earlier
        // true.
        if (UrlWhitelist.isParallelUrl(url)) {
            UrlWhitelist.postCacheUrl(mCacheData, url);
            isParallel = true;
        }
        if (mIsParallelData != null) {
            mIsParallelData.postValue(isParallel);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (URLUtil.isNetworkUrl(url)) {
            mCurShowUrl = url;
        }
        overrideUrlLoading(mCurShowUrl);
        /* 域名拦截 */
        if (UwsConfig.getInstance().getUrlChecker().checkUrl(url) >= 0) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (URLUtil.isNetworkUrl(url)) {
            mCurShowUrl = url;
        }
        overrideUrlLoading(mCurShowUrl);
        /* 域名拦截 */
        if (UwsConfig.getInstance().getUrlChecker().checkUrl(url) >= 0) {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    private String getBackUrl() {
        WebBackForwardList webBackForwardList = copyBackForwardList();
        if (webBackForwardList == null || webBackForwardList.getSize() == 0) {
            return null;
        }
        // The entry before the current index is the page a back press returns to; with entries [A,
        // B] and current index 1, this returns A's URL.
        int currentIndex = webBackForwardList.getCurrentIndex();
        currentIndex--;
        WebHistoryItem historyItem = webBackForwardList.getItemAtIndex(currentIndex);
        if (historyItem != null) {
            return historyItem.getUrl();
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Publishes the parallel state of the previous page before the event goes on to the
        // superclass; the key is not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            String backUrl = getBackUrl();
            if (!TextUtils.isEmpty(backUrl)) {
                overrideUrlLoading(backUrl);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setCacheData(MutableLiveData<String> cacheData) {
        mCacheData = cacheData;
    }

    public void setCurShowUrl(String url) {
        mCurShowUrl = url;
    }

    /**
     * 设置滚动监听器
     */
    public void setOnScrollListener(ScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public void setParallel(MutableLiveData<Boolean> isParallel) {
        mIsParallelData = isParallel;
    }

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    /**
     * Clients must implement onReceiveNetError, which checkAndLoadUrl calls when connectivity is
     * required but unavailable.
     */
    public static abstract class NetErrorViewClient extends WebViewClient {

        public NetErrorViewClient(WebExtFragment fragment) {
            super(fragment);
        }

        protected abstract void onReceiveNetError(int errorCode, String url);
    }
}

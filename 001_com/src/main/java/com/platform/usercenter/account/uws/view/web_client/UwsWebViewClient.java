/*
 * Web view client that keeps the fragment's loading and error views in step with page loads. A
 * page start shows the loading state when the fragment asks for it. A page finish hides the error
 * view, reveals the content and notifies the fragment. Network, load and SSL errors each pick an
 * error code for the error view. URL overrides re-apply dark mode on Android Q and later and hand
 * .apk links to a viewer activity. The fragment is held by a soft reference, and fragment-related
 * work is skipped once it is cleared.
 */
package com.platform.usercenter.account.uws.view.web_client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.account.uws.view.UwsWebExtFragment;
import com.platform.usercenter.account.uws.widget.UwsNetStatusErrorView;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.lang.ref.SoftReference;
import java.util.Date;

/**
 * WebViewClient of uws
 */
@IgnoreTrace
public class UwsWebViewClient extends UwsCheckWebView.NetErrorViewClient {

    private static final String TAG = "UwsWebViewClient";
    /**
     * Soft reference: the fragment may be reclaimed under memory pressure, so each callback checks
     * get() before touching the fragment's views.
     */
    private final SoftReference<UwsWebExtFragment> mFragmentReference;

    public UwsWebViewClient(@NonNull UwsWebExtFragment webFramgnet) {
        super(webFramgnet);
        mFragmentReference = new SoftReference<>(webFramgnet);
    }

    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {

        super.onPageFinished(view, url);
        if (mFragmentReference != null && mFragmentReference.get() != null) {
            UwsNetStatusErrorView errorView = mFragmentReference.get().mErrorView;
            // The no-argument endLoading marks the page as having data: the error view becomes
            // GONE and unclickable, and its finish flag is set.
            if (errorView.isLoading()) {
                errorView.endLoading();
            }
            ViewGroup contentLayout = mFragmentReference.get().mContentLayout;
            // Reveals the content layout, which onReceiveNetError sets to GONE.
            if (contentLayout != null) {
                contentLayout.setVisibility(View.VISIBLE);
            }
            // The fragment is notified last, after its views are settled.
            mFragmentReference.get().onPageFinished();
        }
    }

    @Override
    public void onPageStarted(@NonNull WebView view, @NonNull String url, @Nullable Bitmap favicon) {

        super.onPageStarted(view, url, favicon);
        UCLogUtil.d(TAG, "onPageStarted url=" + url);
        if (mFragmentReference != null && mFragmentReference.get() != null) {
            UwsNetStatusErrorView mErrorView = mFragmentReference.get().mErrorView;
            // The loading indicator appears only when the fragment's mIsLoadingDefault flag is
            // set; startLoading itself returns early if a load is already showing.
            if (mErrorView != null && mFragmentReference.get().mIsLoadingDefault) {
                mErrorView.startLoading();
            }
        }
    }

    @Override
    public void onReceiveNetError(int netType, final String failingUrl) {

        if (mFragmentReference == null || mFragmentReference.get() == null) {
            return;
        }
        UCLogUtil.e(TAG, "onReceiveNetError failingUrl=" + failingUrl + ", errorCode=" + netType);
        WebView webView = mFragmentReference.get().mWebView;
        UwsNetStatusErrorView errorView = mFragmentReference.get().mErrorView;
        ViewGroup contentLayout = mFragmentReference.get().mContentLayout;
        // Stops the load and hides the content, so only the error view remains visible.
        if (webView != null) {
            webView.stopLoading();
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.endLoading(false, netType);
        }
    }

    @Override
    public void onReceivedError(@NonNull WebView view, int errorCode, @NonNull String description, @NonNull String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        UCLogUtil.e(TAG, "onReceivedError failingUrl=" + failingUrl + ", description=" + description
                + ", errorCode=" + errorCode);
        // Only timeout and host-lookup failures stop the load here; other codes leave the web view
        // loading while the error view is shown.
        if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            if (view != null) {
                view.stopLoading();
            }
        }
        if (mFragmentReference == null || mFragmentReference.get() == null) {
            return;
        }
        UwsNetStatusErrorView errorView = mFragmentReference.get().mErrorView;
        // ERROR_TIMEOUT shows the WLAN-login code (2), which leaves the settings button at its
        // current visibility and makes a click on it call the login action. Every other code shows
        // the no-network code (3), which endLoading turns into airplane mode or no network.
        if (WebViewClient.ERROR_TIMEOUT == errorCode) {
            errorView.endLoading(false, UwsNetStatusErrorView.WLAN_NEED_LOGIN_STR);
        } else {
            errorView.endLoading(false, UwsNetStatusErrorView.NO_NETWORK_CONNECT_STR);
        }
    }

    @Override
    public void onReceivedSslError(@NonNull WebView view, @NonNull SslErrorHandler handler, @NonNull SslError error) {
        super.onReceivedSslError(view, handler, error);
        UCLogUtil.d(TAG, "onReceivedSslError error = " + error);
        // Defaults to the no-network code. SSL_DATE_INVALID maps to MOBILE_SSL_DATE_INVALID (4)
        // and logs the certificate's validity window, and SSL_UNTRUSTED maps to
        // WLAN_NEED_LOGIN_STR (2); other primary errors keep the default.
        int errorType = UwsNetStatusErrorView.NO_NETWORK_CONNECT_STR;
        int sslError = error.getPrimaryError();
        if (SslError.SSL_DATE_INVALID == sslError) {
            errorType = UwsNetStatusErrorView.MOBILE_SSL_DATE_INVALID;
            if (error.getCertificate() != null) {
                // Logging the current time beside the certificate's validity dates shows whether
                // the device clock lies outside that window.
                UCLogUtil.d(TAG, "onReceivedSslError now = " + new Date());
                if (error.getCertificate().getValidNotBeforeDate() != null) {
                    UCLogUtil.d(TAG, "onReceivedSslError getValidNotBeforeDate = " + error.getCertificate().getValidNotBeforeDate().toString());
                }
                if (error.getCertificate().getValidNotAfterDate() != null) {
                    UCLogUtil.d(TAG, "onReceivedSslError getValidNotAfterDate = " + error.getCertificate().getValidNotAfterDate().toString());
                }
            }
        } else if (SslError.SSL_UNTRUSTED == sslError) {
            errorType = UwsNetStatusErrorView.WLAN_NEED_LOGIN_STR;
            UCLogUtil.d(TAG, "onReceivedSslError The certificate authority is not trusted");
        }
        // The load is stopped for every SSL error, whatever its type.
        view.stopLoading();
        if (mFragmentReference != null && mFragmentReference.get() != null) {
            UwsNetStatusErrorView errorView = mFragmentReference.get().mErrorView;
            if (errorView != null) {
                errorView.endLoading(false, errorType);
            }
        }

    }


    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, @Nullable String url) {
        if (mFragmentReference == null || mFragmentReference.get() == null) {
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            // On Android Q and later, the fragment's dark mode is re-applied for each URL the page
            // navigates to.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                UwsWebExtFragment fragment = mFragmentReference.get();
                if (fragment != null) {
                    fragment.initDarkMode(url);
                }
            }
            // A URL ending in .apk, or with .apk just before a query string, goes to an
            // ACTION_VIEW activity, and returning true keeps the web view from loading it. For
            // example, "x.apk?v=1" matches and "x.apks" does not.
            if (url != null && (url.endsWith(".apk") || url.contains(".apk?"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                IPCInjector.injectStartActivity(view.getContext(), intent, "Account",
                        "Common", "UwsWebViewClient", "startActivity", false);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

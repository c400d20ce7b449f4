/*
 * WebViewClient for the business web fragment. It adds a gray-release interception step for
 * requests the base client leaves unanswered, and it feeds page timing back to the fragment. It
 * holds the fragment weakly, and each callback that touches the fragment first checks that it is
 * still reachable.
 */
package com.platform.usercenter.account.bizuws.view;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.account.bizuws.gray.UwsWebViewGrayInterceptor;
import com.platform.usercenter.account.bizuws.gray.UwsWebViewInterceptorInst;
import com.platform.usercenter.account.bizuws.utils.UwsMonitorObserver;
import com.platform.usercenter.account.uws.view.web_client.UwsWebViewClient;

import java.lang.ref.WeakReference;

/**
 * 主应用UWS WebViewClient 承载Cosa测试和双Era拦截器
 */
public class BizUwsWebViewClient extends UwsWebViewClient {

    /**
     * Weak so the client does not keep the fragment reachable; get() can return null once the
     * fragment is collected.
     */
    @NonNull
    protected final WeakReference<BizUwsWebExtFragment> mFragmentRef;

    public BizUwsWebViewClient(@NonNull BizUwsWebExtFragment fragment) {
        super(fragment);
        mFragmentRef = new WeakReference<>(fragment);
    }

    /**
     * cosa测试拦截，双Era拦截
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(@NonNull WebView view, @NonNull WebResourceRequest request) {
        // The base client decides first. The gray interceptor is consulted only when the base
        // returned null and needAppendGray accepts the request, so a base response is never
        // replaced.
        WebResourceResponse response = super.shouldInterceptRequest(view, request);
        if (response == null && UwsWebViewGrayInterceptor.needAppendGray(request)) {
            response = UwsWebViewInterceptorInst.getInstance().interceptRequest(view.getContext(), request);
        }
        return response;
    }

    @Override
    public void onPageStarted(@NonNull WebView view, @NonNull String url, @Nullable Bitmap favicon) {
        // The monitor observer measures the load time from this start time.
        BizUwsWebExtFragment fragment = mFragmentRef.get();
        if (fragment != null) {
            // Stamped before super.onPageStarted runs. nanoTime is monotonic, so it suits
            // measuring an elapsed interval.
            fragment.pageStartTime = System.nanoTime();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        // Base handling runs first. The observer is skipped when the fragment is gone or its view
        // has been destroyed, since the field is null outside onViewCreated to onDestroyView.
        super.onPageFinished(view, url);
        BizUwsWebExtFragment fragment = mFragmentRef.get();
        if (fragment != null) {
            UwsMonitorObserver monitorObserver = fragment.mMonitorObserver;
            if (monitorObserver != null) {
                monitorObserver.onPageFinish(url);
            }
        }
    }

}

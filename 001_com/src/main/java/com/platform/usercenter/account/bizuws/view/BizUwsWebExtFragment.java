/*
 * Abstract web fragment that adds business behaviour on top of UwsWebExtFragment. It appends
 * common fields to the WebView user agent, installs a BizUwsWebViewClient, and owns a
 * UwsMonitorObserver that the client notifies when a page finishes. The observer exists from the
 * end of onViewCreated until onDestroyView, so the client null-checks it. Every lifecycle override
 * reports to FragmentInjector with the same three labels before delegating to the superclass.
 */
package com.platform.usercenter.account.bizuws.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.account.bizuws.utils.UwsMonitorObserver;
import com.platform.usercenter.account.uws.util.UwsUaBuilder;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.account.uws.view.UwsWebExtFragment;
import com.platform.usercenter.account.uws.view.web_client.UwsWebViewClient;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * @Description:实现了cosa和双era情况下 的uws点播 抽取出来的业务的Fragment
 */
@IgnoreTrace
public abstract class BizUwsWebExtFragment extends UwsWebExtFragment {

    /**
     * Loads a URL through the web view's own check-and-load path, passing the era and error-view
     * client unchanged. When mWebView is null, as before the view exists, the call does nothing.
     * The field is read once into a local so the check and the call use the same instance.
     */
    protected void checkAndLoadUrl(String url, int cuurentEra, UwsCheckWebView.NetErrorViewClient webViewClient) {
        UwsCheckWebView webView = mWebView;
        if (webView == null) {
            return;
        }
        webView.checkAndLoadUrl(url, cuurentEra, webViewClient);
    }

    /**
     * webview点播监听
     */
    protected UwsMonitorObserver mMonitorObserver;

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "BizUwsWebExtFragment");
        // The observer is told to wrap up and then dropped before super.onDestroyView(), so the
        // web view client finds null afterwards and skips page-finish reporting. This assumes
        // onViewCreated has already set it.
        mMonitorObserver.onPreDestroy();
        mMonitorObserver = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "BizUwsWebExtFragment");
        super.onViewCreated(view, savedInstanceState);
        // Created after super.onViewCreated returns, so monitoring starts once the base view setup
        // has run.
        mMonitorObserver = new UwsMonitorObserver(this);
    }

    @Override
    protected void setWebViewSettings(WebSettings webSettings) {
        // Reads the WebView's current user agent, has UwsUaBuilder append the common segment, and
        // writes the result back, so the default agent string is extended rather than replaced.
        String userAgent = webSettings.getUserAgentString();
        userAgent = UwsUaBuilder.with(getContext(), userAgent).appendCommon().buildString();
        webSettings.setUserAgentString(userAgent);
    }

    @Override
    protected UwsWebViewClient onCreateUcWebViewClient() {
        // Returning the business client here is what routes page start and finish events to
        // pageStartTime and mMonitorObserver on this fragment.
        return new BizUwsWebViewClient(this);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "BizUwsWebExtFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "BizUwsWebExtFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "BizUwsWebExtFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "BizUwsWebExtFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "BizUwsWebExtFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "BizUwsWebExtFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "BizUwsWebExtFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "BizUwsWebExtFragment");
        super.onStop();
    }
}

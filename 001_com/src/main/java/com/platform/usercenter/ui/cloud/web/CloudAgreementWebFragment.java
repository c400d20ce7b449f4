/*
 * Shows a cloud service agreement page whose address comes from a regional DNS lookup. initData
 * reads the operation argument, shows the loading state and enqueues the view model's call on a
 * background thread. loadWebUrl combines the returned base URL with the operation through
 * UrlBuilder. A failed call, a bad body or an empty URL ends in showLoadError. Otherwise
 * showWebUrl sets text zoom, retry and the network check before handing the URL to the base
 * class's requestUrl. The WebChromeClient copies page titles to the host's action bar and routes
 * JavaScript prompts to the JS bridge.
 */
package com.platform.usercenter.ui.cloud.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.webview.jsbridge.JsCallJava;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.ui.cloud.dns.RegionDnsResponse;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 话云服务的协议说明 .
 */
public class CloudAgreementWebFragment extends FragmentWebLoadingBase {

    private CloudWebActivity webActivity;
    private CloudAgreementViewModule viewModule;


    ViewModelProvider.Factory viewModelFactory;

    /**
     * 打开一个Fragment.
     *
     * @param operation 协议类型
     * @return CloudAgreementWebFragment
     */
    public static CloudAgreementWebFragment newInstance(int operation) {
        Bundle arguments = new Bundle();
        arguments.putInt("url_operation", operation);
        CloudAgreementWebFragment fragment = new CloudAgreementWebFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a CloudWebActivity or this cast throws; updateTitle uses it
        // for the action bar.
        webActivity = (CloudWebActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so fragments of the same activity share one
        // CloudAgreementViewModule.
        viewModule = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CloudAgreementViewModule.class);
    }


    @Override
    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                UCLogUtil.i("CloudAgreementWebFragment", "onReceivedTitle title = " + title);
                updateTitle(title);
                super.onReceivedTitle(webView, title);
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue,
                    JsPromptResult jsPromptResult) {
                // The prompt is answered at once with no value, and its message goes to JsCallJava
                // with the base's handler. Returning true tells the WebView the prompt is handled,
                // so no dialog is shown.
                jsPromptResult.confirm();
                JsCallJava.newInstance().call(webView, mHandler, message);
                return true;
            }

        };
    }

    @Override
    protected void initData() {
        if (getArguments() == null) {
            UCLogUtil.e("initData getArguments is null ");
            return;
        }
        // getInt yields 0 when the key is absent from the bundle.
        int urlOperation = getArguments().getInt("url_operation");
        // Loading shows and content stays hidden until showWebUrl or showLoadError changes them.
        mNetStatusErrorView.startLoading();
        mContentView.setVisibility(View.GONE);
        BackgroundExecutor.runOnWorkHandler(() -> loadWebUrl(urlOperation));
    }

    /**
     * 加载web 的url地址.
     *
     * @param operation 协议类型
     */
    private void loadWebUrl(int operation) {
        viewModule.getWebUrlCall().enqueue(new Callback<RegionDnsResponse>() {
            @Override
            public void onResponse(Call<RegionDnsResponse> call, Response<RegionDnsResponse> response) {
                // Retrofit gives a null body for non-2xx responses, so those fall into the error
                // branch along with unsuccessful or data-less replies.
                RegionDnsResponse httpResponse = response.body();
                if (httpResponse == null || !httpResponse.isSuccess() ||
                        httpResponse.getData() == null) {
                    UCLogUtil.e("get web response error = " + (httpResponse == null ? "null" : httpResponse.getMessage()));
                    showLoadError();
                } else {

                    String webUrl = httpResponse.getData().url;
                    // UrlBuilder combines the operation type with the base URL; an empty result is
                    // treated as a load error.
                    String url = new UrlBuilder().build(operation, webUrl);
                    UCLogUtil.i("CloudAgreementWebFragment", "web rul =" + url);
                    if (TextUtils.isEmpty(url)) {
                        UCLogUtil.e("url is empty or null.");
                        showLoadError();
                    } else {
                        showWebUrl(url);
                    }
                }
            }

            @Override
            public void onFailure(Call<RegionDnsResponse> call, Throwable t) {
                UCLogUtil.e("get web url error = " + t.toString());
                showLoadError();
            }
        });
    }

    private void showWebUrl(String url) {
        setHasOptionsMenu(true);
        initInterruptBackPress(url);
        // Text zoom is pinned to 100 unless the big-text check for this URL passes and the
        // language tag is zh-CN. For a tag of en-US the zoom is 100 whatever the check returns.
        if (!initBigTextSize(url) || !"zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) {
            if (mWebView != null) {
                mWebView.getSettings().setTextZoom(100);
            }
        }
        // A retry tap requests the same URL again, so it still works after the no-network branch
        // below returns.
        mNetStatusErrorView.setOnClickListener(v -> reloadUrl(url, v));

        boolean connectNet = NetInfoHelper.isConnectNet(BaseApp.mContext);
        mCountry = Locale.getDefault().getCountry();
        mLanguage = UCDeviceInfoUtil.getLanguage() + "/" + UCDeviceInfoUtil.getLanguageTag();
        // Without a connection the page is not requested; the error view keeps the retry listener
        // set above.
        if (!connectNet) {
            mNetStatusErrorView.endLoading(false, 3);
            mContentView.setVisibility(View.GONE);
            return;
        }
        requestUrl(url, this.hashCode());
    }

    private void reloadUrl(String url, View view) {
        requestUrl(url, this.hashCode());
    }

    /** The base's error display for a page that can't be had: content hidden, error state 3. */
    private void showLoadError() {
        mContentView.setVisibility(View.GONE);
        mNetStatusErrorView.endLoading(false, 3);
    }

    protected void updateTitle(String title) {
        // Titles are dropped while the fragment is not added or the host is unknown, and also when
        // the host has no action bar.
        if (null == webActivity || !isAdded()) {
            return;
        }
        ActionBar actionBar = webActivity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(title);
    }
}

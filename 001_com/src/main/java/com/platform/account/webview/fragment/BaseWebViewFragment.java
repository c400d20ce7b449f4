package com.platform.account.webview.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.fragment.ViewReceiver;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.heytap.webview.extension.protocol.JsApiResponse;
import com.platform.account.webview.activity.BaseWebViewActivity;
import com.platform.account.webview.webview.AccountWebView;

/**
 * The web page of the account web container: an optional toolbar (given by the subclass) above the
 * web view, and an error layer over the page. The page's address comes in the "url" argument,
 * "is_panel" tells whether it is shown in a bottom panel.
 */
public abstract class BaseWebViewFragment extends WebExtFragment {
    private Toolbar mToolbar;
    private View mErrorView;
    private String mTitle;

    /** Theme attributes whose colours the page may ask for, by name. */
    public ArrayMap<String, Integer> getAppColorAttrs() {
        return new ArrayMap<>();
    }

    /** The toolbar shown above the page; null shows none. */
    public Toolbar getToolbar() {
        return null;
    }

    public void setIsTitleCenterStyle(boolean isTitleCenterStyle) {
    }

    public void setTextTitleSize(float size) {
    }

    /** The theme attribute of the page's primary colour. */
    public int getColorPrimaryAttr() {
        return android.R.attr.colorPrimary;
    }

    public boolean isPanel() {
        Bundle arguments = getArguments();
        return arguments != null && arguments.getBoolean("is_panel", false);
    }

    public void setErrorViewBackground(int color) {
        if (mErrorView != null) {
            mErrorView.setBackgroundColor(color);
        }
    }

    @Override
    protected void onCreateView(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState, @NonNull ViewReceiver receiver) {
        Bundle arguments = getArguments();
        if (arguments != null && !arguments.containsKey(KEY_URI) && !TextUtils.isEmpty(arguments.getString("url"))) {
            arguments.putParcelable(KEY_URI, Uri.parse(arguments.getString("url")));
        }
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = getToolbar();
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> checkWebViewBack());
            mToolbar.setOnMenuItemClickListener(item -> onToolbarMenuItemClick(this, item));
            root.addView(mToolbar);
        }
        FrameLayout content = new FrameLayout(requireContext());
        AccountWebView webView = new AccountWebView(requireContext());
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mErrorView = new FrameLayout(requireContext());
        mErrorView.setVisibility(View.GONE);
        content.addView(mErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        receiver.receiveRoot(root).receiveWebView(webView).receiveStatusLayer(content);
    }

    @Override
    public void onReceivedTitle(String title) {
        mTitle = title;
        WebView webView = getWebView(WebView.class);
        if (webView != null) {
            webView.post(() -> handlePostedTask(this));
        }
    }

    /** The page's finish ("vip.onFinish"): its arguments go to the opener as the result and the page closes. */
    @JsApi(method = "onFinish", product = "vip")
    public void onJsFinishExecutor(JsApiObject jsApiObject, IJsApiCallback callback) {
        if (getActivity() instanceof BaseWebViewActivity) {
            ((BaseWebViewActivity<?>) getActivity()).finishWithResult(jsApiObject.toString());
        }
        callback.invoke(JsApiResponse.SUCCESS);
    }

    /** Back goes back in the page's history first; on its first page it closes the container. */
    public void checkWebViewBack() {
        WebView webView = getWebView(WebView.class);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** The toolbar's home item acts as back; other items are left to the page. */
    public static boolean onToolbarMenuItemClick(BaseWebViewFragment fragment, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            fragment.checkWebViewBack();
            return true;
        }
        return false;
    }

    /** Runs on the main thread after the page reported its title: the toolbar shows it. */
    public static void handlePostedTask(BaseWebViewFragment fragment) {
        if (fragment.mToolbar != null && fragment.isAdded() && !TextUtils.isEmpty(fragment.mTitle)) {
            fragment.mToolbar.setTitle(fragment.mTitle);
        }
    }
}

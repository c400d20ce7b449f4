/*
 * Hosts a single web page whose address comes from the launching intent, and shows a progress bar
 * and a no-network panel over it. The web view reports back through the Callback methods:
 * onProgress hides the bar once loading passes 80 percent, and onError reveals the no-network
 * panel. Tapping the refresh control in that panel reloads the same url, but only when the network
 * is reachable. When the page has history, Back first posts a JavaScript notification to the page
 * and then steps back in the page history instead of closing the activity.
 */
package com.ixlalor.account.ui;

import android.os.Build;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.material.appbar.Appbar;
import com.ixlalor.account.R;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.NetworkUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.OPWebView;

import java.util.Locale;

public class WebContentActivity extends BaseActivity implements OPWebView.Callback, View.OnClickListener {

    OPWebView webView;
    String url;
    private ProgressBar progressBar;
    private ViewGroup noNetworkLayout;
    private ViewGroup noConnectionRefresh;
    Appbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.account_service_agreement;
    }

    @Override
    public void readIntentExtras() {
        try {
            if (getIntent() != null) {
                // If the extra is absent or reading it throws, url stays null and initView still
                // passes it to loadUrl.
                url = getIntent().getStringExtra("extra_web_url");
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void initView() {
        progressBar = (ProgressBar) findViewById(R.id.web_progress_bar);
        noNetworkLayout = (ViewGroup) findViewById(R.id.no_network_layout);
        noConnectionRefresh = (ViewGroup) findViewById(R.id.action_no_connection_refresh);
        noConnectionRefresh.setOnClickListener(this);
        // Configuration.getLocales exists only from API 24, which is why the check is SDK_INT >
        // 23.
        if (android.os.Build.VERSION.SDK_INT > 23) {
            Locale.setDefault(getResources().getConfiguration().getLocales().get(0));
        }
        DialogUtils.initSystemBars(this);
        toolbar = (Appbar) findViewById(R.id.toolbar);
        DialogUtils.setupToolbar(this, "");
        LinearLayout agreementLayout = (LinearLayout) findViewById(R.id.agreement_layout);
        if (DialogUtils.isImmersiveMode(this)) {
            // push the content below the status bar
            if(agreementLayout.getLayoutParams() instanceof LinearLayout.LayoutParams){
                ((LinearLayout.LayoutParams)agreementLayout.getLayoutParams()).topMargin = DialogUtils.getStatusBarHeight(this);
            } else if(agreementLayout.getLayoutParams() instanceof FrameLayout.LayoutParams){
                ((FrameLayout.LayoutParams)agreementLayout.getLayoutParams()).topMargin = DialogUtils.getStatusBarHeight(this);
            }
            // The top margin is applied before immersive mode is enabled, so content laid out
            // under the status bar starts below it.
            DialogUtils.enableImmersiveMode(this);
        }
        webView = (OPWebView) findViewById(R.id.webview);
        webView.setCallback(this);
        loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            // Produces the script "javascript:onAndroidBackClick(null)", passing the literal text
            // null as the argument.
            callJavascript("onAndroidBackClick", "null");
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_no_connection_refresh) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadUrl(url);
            } else {
                ToastUtils.show(this, getResources().getString(R.string.tip_net_unavailable));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and assumes initView ran, because webView is dereferenced
        // without a null check.
        webView.removeJavascriptInterface("JSBridge");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Home is handled by onBackPressed, yet the superclass result is still returned instead of
        // true.
        return super.onOptionsItemSelected(menuItem);
    }

    private void loadUrl(String url) {
        // New client instances are installed on every call, so each refresh tap replaces the
        // previous clients before loading.
        webView.setWebViewClient(new WebClientImpl(this));
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        webView.loadUrl(url);
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setProgress(progress);
        // For example, a report of 85 first sets 85, then forces the bar to 100 and hides it, so
        // the last fifth of loading is never drawn.
        if (progress > 80) {
            // The panel is cleared only when the network is up, so a page that loads from cache
            // while offline leaves the panel showing.
            if (NetworkUtils.isNetworkAvailable(this)) {
                noNetworkLayout.setVisibility(View.GONE);
            }
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        if(noNetworkLayout != null){
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    // builds a "javascript:key(result)" call and runs it on the web view
    private void callJavascript(String key, String result) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        String script = "javascript:" + key + "(";
        // An empty result gives "javascript:key()", while key "f" with result "1" gives
        // "javascript:f(1)".
        if (TextUtils.isEmpty(result)) {
            script = script + ")";
        } else {
            script = script + result + ")";
        }

        if (webView == null) {
            return;
        }
        // Posting queues the script on the web view's message queue instead of running it inside
        // the current call.
        webView.post(new JsPostRunnable(this, script, key));
    }
}

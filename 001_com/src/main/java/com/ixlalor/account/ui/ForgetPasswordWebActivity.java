/*
 * Hosts the recovery web page in an OPWebView that is created in code and added to a container. A
 * JavaScript bridge named "JSBridge" lets the page show toasts, open the dialer, control the
 * keyboard and progress dialog, read the theme, and close or leave the screen. Load progress and
 * errors come back through the OPWebView.Callback methods, which hide the progress bar past 80
 * percent or show a no-network layout whose refresh button reloads the same URL. After the load is
 * requested, all cookies are wiped and replaced with language and device cookies for one fixed
 * domain.
 */
package com.ixlalor.account.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixlalor.account.AccountLoginEntrance;
import com.ixlalor.account.util.AccountTracker;
import com.ixlalor.account.R;
import com.ixlalor.account.WebUrls;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.InputUtils;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.NetworkUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.OPWebView;

/**
 * 忘记密码网页界面。右上角关闭，可跳转到注册、登录界面
 */
public class ForgetPasswordWebActivity extends BaseActivity implements OPWebView.Callback, View.OnClickListener {

    /**
     * Dialog that the page drives through showProgressBar and dismissProgressBar.
     */
    ProgressDialog loadingDialog;
    private OPWebView webView;
    private FrameLayout webContainer;
    private ViewGroup noNetworkLayout;
    private ViewGroup refreshLayout;
    private ProgressBar progressBar;

    @Override
    public void onProgress(int progress) {
        // Above 80 the bar is filled and hidden. The no-network layout is hidden only when a
        // connection is available, so at 85 percent online both are hidden, while offline only the
        // bar goes.
        progressBar.setProgress(progress);
        // 进度大于80时隐藏进度条
        if (progress > 80) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                noNetworkLayout.setVisibility(View.GONE);
            }
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_forget_password_web_layout;
    }

    @Override
    public void initView() {
        loadingDialog = new ProgressDialog(this);
        webContainer = findViewById(R.id.web_container);
        noNetworkLayout = findViewById(R.id.no_network_layout);
        progressBar = findViewById(R.id.web_progress_bar);
        // The web view is created here instead of being inflated, so it appears only once it is
        // added to webContainer below.
        webView = new OPWebView(this);
        refreshLayout = findViewById(R.id.action_no_connection_refresh);
        refreshLayout.setOnClickListener(this);
        DialogUtils.setupTitleText(this, "");
        if (getActionBar() != null) {
            getActionBar().setHomeAsUpIndicator(R.drawable.ic_exit);
        }
        webView.setCallback(this);
        webView.loadUrl(WebUrls.FORGET_PASSWORD_URL);
        // 注册供网页调用的接口
        webView.addJavascriptInterface(new JsBridge(), "JSBridge");
        webContainer.addView(webView);
        // Cookies are reset after the load request has already been issued.
        syncCookies(webView, WebUrls.FORGET_PASSWORD_URL);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is nothing left
        // to go back to.
        if (!webView.goBackIfPossible()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_no_connection_refresh:
                // Reloads only when online; otherwise a toast is shown and the no-network layout
                // stays up.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    webView.loadUrl(WebUrls.FORGET_PASSWORD_URL);
                } else {
                    ToastUtils.show(this, getResources().getString(R.string.tip_net_unavailable));
                }
                break;
            case R.id.toolbar:
                onBackPressed();
                break;
            default:
        }
    }

    @Override
    public void readIntentExtras() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes at once and skips the page history that onBackPressed would
        // walk.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onError() {
        // Hides the keyboard and shows the offline layout over the page; does nothing if the
        // layout has not been set yet.
        if (noNetworkLayout != null) {
            InputUtils.hideInputMethod(webView);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断当前是否是暗黑主题
     *
     * @return 是否为暗黑主题
     */
    public static boolean isDarkMode(Context context) {
        return AccountTracker.isDarkTheme(context);
    }

    /**
     * 同步cookie
     *
     * @param webView  OPWebView
     * @param loadUrl  加载url
     */
    public void syncCookies(WebView webView, String loadUrl) {
        // Every cookie in the shared CookieManager is removed, not only this domain's, and then
        // four cookies are set for the domain: language, device name, device model and device id.
        // Below API 21 the older removeAllCookie and CookieSyncManager sync are used; from 21 on,
        // removeAllCookies and flush are used.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT < 21) {
            // 同步前清除全部Cookie
            cookieManager.removeAllCookie();
        } else {
            // 同步前清除全部Cookie
            cookieManager.removeAllCookies(null);
        }
        String PREF_COOKIES_DOMAIN = "account.portal.example";
        cookieManager.getCookie(PREF_COOKIES_DOMAIN);
        // 设置当前语言

        cookieManager.setCookie(PREF_COOKIES_DOMAIN, "lang=" + AccountTracker.getLanguage());
        cookieManager.setCookie(PREF_COOKIES_DOMAIN, "oneplusdn=" + AccountTracker.getDeviceName());
        cookieManager.setCookie(PREF_COOKIES_DOMAIN, "oneplusdm=" + AccountTracker.getDeviceModel());
        cookieManager.setCookie(PREF_COOKIES_DOMAIN, "oneplusdi=" + AccountTracker.getDeviceId(this));
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    // 供网页调用的接口
    class JsBridge {
        /**
         * Private constructor, so only the enclosing activity creates the bridge.
         */
        private JsBridge() {
        }

        /**
         * 显示toast
         */
        @JavascriptInterface
        public void showToast(String msg) {
            // Empty or null messages are ignored.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Toast.makeText(ForgetPasswordWebActivity.this, msg, Toast.LENGTH_LONG).show();
        }

        /**
         * 启动拨号页面
         *
         * @param number 电话号码
         */
        @JavascriptInterface
        public void callPhone(String number) {
            try {
                // ACTION_DIAL opens the dialer with the number filled in but places no call; a
                // missing dialer is logged instead of thrown.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtils.warn("Please check the phone app is exist");
            }
        }

        /**
         * 获取当前webview 是否显示输入法
         */
        @JavascriptInterface
        public boolean isInputMethodShow() {
            return InputUtils.isInputMethodShowing(webView);
        }

        /**
         * 隐藏输入法
         */
        @JavascriptInterface
        public void hideInputMethod() {
            InputUtils.hideInputMethod(webView);
        }

        /**
         * 显示输入法
         */
        @JavascriptInterface
        public void showInputMethod() {
            InputUtils.showInputMethod(webView);
        }

        /**
         * 获取当前主题
         *
         * @return 是否为深色主题
         */
        @JavascriptInterface
        public boolean isDarkTheme() {
            // Uses the application context and the same check as the static isDarkMode.
            return isDarkMode(ForgetPasswordWebActivity.this.getApplicationContext());
        }

        /**
         * 退出当前界面
         */
        @JavascriptInterface
        public void finishActivity() {
            ForgetPasswordWebActivity.this.finish();
        }

        /**
         * 启动登录界面
         */
        @JavascriptInterface
        public void startLoginActivity() {
            // Opens the login entrance, finishes this screen, and then asks ActivityStack to
            // finish the activities it tracks; a missing target is only logged.
            try {
                Intent intent = new Intent(ForgetPasswordWebActivity.this, AccountLoginEntrance.class);
                startActivity(intent);
                finish();
                ActivityStack.getInstance().finishAll();
            } catch (ActivityNotFoundException e) {
                LogUtils.warn("Please check Login entrance is exist");
            }
        }

        /**
         * 启动注册界面
         */
        @JavascriptInterface
        public void startRegisterActivity() {
            // Opens the same entrance class as startLoginActivity, with the same clean-up.
            try {
                Intent intent = new Intent(ForgetPasswordWebActivity.this, AccountLoginEntrance.class);
                startActivity(intent);
                finish();
                ActivityStack.getInstance().finishAll();
            } catch (ActivityNotFoundException e) {
                LogUtils.warn("Please check Register entrance is exist");
            }
        }

        /**
         * show progress bar
         */
        @JavascriptInterface
        public void showProgressBar(final String message) {
            // JavascriptInterface methods are called on the WebView's bridge thread, not the UI
            // thread, so the dialog work is posted with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setMessage((CharSequence) message);
                    loadingDialog.show();
                }
            });
        }

        /**
         * close progress bar
         */
        @JavascriptInterface
        public void dismissProgressBar() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted the same way as showProgressBar, with a null check on the dialog.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }
}

/*
 * Hosts the credits market web page in a WebView and gates loading behind a privacy agreement, a
 * coarse-location permission request and a network check. initWebView resolves the start URL and
 * either shows the privacy dialog or goes straight to checkPrivacyThenLoad, which ends in
 * loadMarketPage. The WebViewClient drives the shared errorView: page start shows loading,
 * timeouts and errors end it with a code, and page finish posts a toolbar refresh task. Login
 * requests from the page or a server message call autoLogin and set loginPending. The next
 * onResume or privacy check reloads currentUrl with login headers and clears the flag.
 */
package com.platform.usercenter.webview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.data.R;
import com.platform.usercenter.newcommon.dialog.AccountEventListener;
import com.platform.usercenter.newcommon.hepler.LoginUrlBuilder;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.client.ClientInfoProvider;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionDialogHelper;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.support.webview.AppPackageList;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.support.webview.ResourceInterceptor;
import com.platform.usercenter.support.webview.TimeoutCheckWebView;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.support.widget.dialog.NestedPermissionListener;
import com.platform.usercenter.support.widget.dialog.VerifyPermissionFragment;
import com.platform.usercenter.support.widget.dialog.VerifyPrivacyFragment;
import com.platform.usercenter.sdk.teenage.auth.utils.DayNightThemeUtils;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.utils.TranslucentBarUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCreditsMarketActivity extends CreditActivity implements NestedPermissionListener {

    private static final String baseUrl = UrlBuilder.getBaseUrl();
    /**
     * Login endpoint on the same base URL; resolveLoadUrl prefixes first-load "redirect" URLs with
     * it.
     */
    private static final String autoLoginUrl = baseUrl + "/api/v2/autoLogin";

    private NetStatusErrorView errorView;

    /**
     * Set by autoLogin and by agreeing to the privacy protocol; onResume and checkPrivacyThenLoad
     * consume it by reloading currentUrl with login headers and then resetting it, so each login
     * triggers one reload.
     */
    private boolean loginPending = false;
    /**
     * Read from the intent; it decides whether the start URL may be wrapped in the auto-login call
     * and whether loadMarketPage loads with login headers instead of the timeout-checked load.
     */
    private boolean isFirstLoad = false;
    protected String pageTitle;
    //是否跳过页面加载完成时（onPageFinished）调用延时的刷新
    private boolean skipPageFinish = false;

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String url = view.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (url.contains("about:blank")) {
                return;
            }
            if (!TextUtils.isEmpty(title) && !title.equals("null") && !URLUtil.isNetworkUrl(title)) {
                try {
                    URL mUrl = new URL(url);
                    //如果返回是host则不设置标题
                    if (title.contains(mUrl.getHost()) && title.contains(mUrl.getPath())) {
                        return;
                    }
                } catch (MalformedURLException mue) {
                    mue.printStackTrace();
                }
                mToolbar.setTitle(Html.fromHtml(title));
            }
        }
    };

    /**
     * Holds the activity only through a WeakReference, so a task still queued on the handler does
     * not keep a finished activity alive; run does nothing once it has been collected.
     */
    static class ToolbarRefreshTask implements Runnable {
        WeakReference<UserCreditsMarketActivity> activityRef;

        private ToolbarRefreshTask(UserCreditsMarketActivity target) {
            activityRef = new WeakReference<>(target);
        }

        @Override
        public void run() {
            UserCreditsMarketActivity cached = this.activityRef.get();
            if (cached != null) {
                // Ends any loading state still shown once the page has finished, then restores
                // toolbar colours for the current translucent-bar mode.
                if (cached.errorView.getVisibility() == View.VISIBLE) {
                    cached.errorView.endLoading();
                }

                Window window = cached.getWindow();
                if (cached.mIsNeedRedrawTranslucentBar) {
                    cached.getSupportActionBar().setHomeAsUpIndicator(R.drawable.color_actionbar_back_normal);
                    cached.mToolbar.setTitleTextColor(cached.getResources().getColor(R.color.black_no_forceDarkAllowed));
                    // Dark status-bar text is only requested when the day/night check returns
                    // false.
                    if (!DayNightThemeUtils.INSTANCE.getDarkLightStatus(cached)) {
                        TranslucentBarUtil.setStatusBarTextColor(window, true);
                    }
                } else {
                    cached.mToolbar.setTitleTextColor(cached.getResources().getColor(R.color.color_ff000000));
                }
            }
        }
    }

    /**
     * One shared instance, so onPageStarted can remove exactly the task that onPageFinished
     * posted.
     */
    private Runnable reloadRunnable = new ToolbarRefreshTask(this);

    private final TimeoutCheckWebView.TimeoutWebViewClient webClient = new TimeoutCheckWebView.TimeoutWebViewClient() {

        @Override
        protected void onTimeout(int errorCode, String description) {
            if (null != webView) {
                webView.stopLoading();
            }
            errorView.endLoading(false, errorCode);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Records the page being left before handleUrl decides whether the WebView should load
            // the new URL itself.
            if (null != webView) {
                webView.setmCurShowUrl(view.getUrl());
            }
            return UserCreditsMarketActivity.this.handleUrl(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cancels a refresh still pending from the previous page, so it cannot end the loading
            // state this new page is about to start.
            if (mHandler != null) {
                mHandler.removeCallbacks(reloadRunnable);
            }
            errorView.startLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The flag skips a single finish: it is cleared here, so the next page finish posts
            // the refresh again.
            if (skipPageFinish) {
                skipPageFinish = false;
                return;
            }
            mHandler.postDelayed(reloadRunnable, 0);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (EnvConstantManager.getInstance().DEBUG()) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
                UCLogUtil.d("onReceivedSslError error = " + error.toString());
                // In the release branch, primary error 4 is passed on as code 4 and every other
                // SSL error as code 3; loading is stopped first so the error view replaces the
                // page.
                int sslError = 3;
                int sslErrorType = error.getPrimaryError();
                if (4 == sslErrorType) {
                    sslError = 4;
                }
                if (view != null) {
                    view.stopLoading();
                }
                errorView.endLoading(false, sslError);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Errors are ignored while a page finish is set to be skipped.
            if (skipPageFinish) {
                return;
            }
            UCLogUtil.e("onReceivedError error code = " + errorCode + "disc = " + description);
            // Only timeouts and failed host lookups stop loading; a timeout shows code 2 and any
            // other error code 3.
            if ((errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) && view != null) {
                view.stopLoading();
            }
            if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                errorView.endLoading(false, 2);
            } else {
                errorView.endLoading(false, 3);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return ResourceInterceptor.getInstance().interceptRequest(UserCreditsMarketActivity.this, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return ResourceInterceptor.getInstance().interceptRequest(UserCreditsMarketActivity.this, request);
        }
    };

    @Override
    protected void handlerServerMessage(Message msg) {
        // Message code 3 from the server handler starts the login flow.
        if (msg.what == 3) {
            autoLogin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The page listener and the two intent extras are set before super.onCreate, so they are
        // in place before anything the base creation runs.
        initWebCallbacks();
        isFirstLoad = getIntent().getBooleanExtra("extra_key_is_market_first_load", false);
        pageTitle = getIntent().getStringExtra("extra_page_title");
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.color_actionbar_back_normal);
        if (!TextUtils.isEmpty(pageTitle)) {
            mToolbar.setTitle(pageTitle);
        }
    }

    /**
     * An empty URL falls back to the base URL. Otherwise, only on first load, a URL starting with
     * "redirect" in any case is URL-encoded and passed as currentUrl to the auto-login endpoint:
     * "redirect/a b" becomes autoLoginUrl + "?currentUrl=redirect%2Fa+b". Any other URL is
     * returned unchanged.
     */
    private String resolveLoadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return baseUrl;
        } else {
            if (!isFirstLoad) {
                return url;
            }
            if (url.toLowerCase().startsWith("redirect")) {
                StringBuffer builder = new StringBuffer(autoLoginUrl);
                builder.append("?");
                try {
                    String encodeUrl = URLEncoder.encode(url, "UTF-8");
                    builder.append("currentUrl=").append(encodeUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return builder.toString();
            } else {
                return url;
            }
        }
    }

    /**
     * Closes the activity when the privacy prompt was never accepted and no account is stored on
     * the device. Otherwise it serves a pending login reload, then loads the page: directly in
     * debug mode, or after coarse location is granted.
     */
    private void checkPrivacyThenLoad() {
        boolean privacy = SharedPrefsHelper.getBoolean(this, "privacy_startup_tip_nomore2");
        if (!privacy && !NewDBHandlerHelper.checkHasAccount()) {
            UCLogUtil.e("UserCreditsMarketActivity", "CTA not done return ");
            finish();
            return;
        }
        UCLogUtil.i("UserCreditsMarketActivity", "CTA done1  " + loginPending);
        if (loginPending) {
            webView.loadUrl(currentUrl, LoginUrlBuilder.buildHeaders(mContext));
            loginPending = false;
        }
        if (AppConfig.debugMode) {
            loadWhenNetworkReady();
        } else {
            PermissionManager.getInstance().requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    loadWhenNetworkReady();
                }

                @Override
                public void onDenied(String permission) {
                    // Denial shows a dialog whose retry goes straight to the network check without
                    // asking for the permission again.
                    AccountEventListener.showPermissionDenied(getSelfContext(), this::onRetry, permission);
                }

                private void onRetry() {
                    loadWhenNetworkReady();
                }
            });
        }
    }

    private void loadWhenNetworkReady() {
        // With no connection the error view shows code 3 and nothing is loaded; tapping it calls
        // loadMarketPage again.
        if (!NetInfoHelper.isConnectNet(this)) {
            errorView.endLoading(false, 3);
        } else {
            loadMarketPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same gate as checkPrivacyThenLoad, but it only returns here rather than finishing, since
        // the privacy dialog may still be pending.
        boolean openCTA = SharedPrefsHelper.getBoolean(this, "privacy_startup_tip_nomore2");
        if (!openCTA && !NewDBHandlerHelper.checkHasAccount()) {
            UCLogUtil.e("UserCreditsMarketActivity", " onResume CTA not done return ");
            return;
        }
        UCLogUtil.e("UserCreditsMarketActivity", " onResume CTA  done  ");
        UCLogUtil.e("UserCreditsMarketActivity", "onResume   mIsReqLogin=" + loginPending);
        if (loginPending) {
            webView.loadUrl(currentUrl, LoginUrlBuilder.buildHeaders(mContext));
            loginPending = false;
        }
    }

    private void autoLogin() {
        // Sets loginPending before launching login, so returning to this activity reloads
        // currentUrl. The default account's name is passed only when it has a non-empty auth
        // token.
        NewDBAccountEntity defaultAccount = NewDBHandlerHelper.getDefaultAccount();
        loginPending = true;
        if (defaultAccount != null && !TextUtils.isEmpty(defaultAccount.authToken)) {
            WebViewLauncher.startLogin(getSelfContext(), defaultAccount.accountName);
        } else {
            WebViewLauncher.startLogin(getSelfContext());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.credit_activity_none_ref_webview;
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // Both the initial and the current URL take the resolved value, so a first-load redirect
        // URL is replaced by the auto-login URL before anything is loaded.
        initialUrl = currentUrl = resolveLoadUrl(currentUrl);
        errorView = Views.findViewById(this, R.id.web_error_view);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMarketPage();
            }
        });
        showPrivacyTipsIfNeeded();
    }

    private void loadMarketPage() {
        // 如果区域改变给出提示
        showRegionChangedReminder();
        // The region reminder still shows when the WebView is gone; only the load is skipped.
        if (null == webView) {
            return;
        }
        UCLogUtil.i("UserCreditsMarketActivity", "mIsFirstLoad=" + isFirstLoad);
        // A first load prepares the permission dialog helper and loads with login headers. Later
        // loads use the timeout-checked load keyed by this activity's hash code, which is what
        // ends up in webClient.onTimeout.
        if (isFirstLoad) {
            PermissionDialogHelper.getInstance().prepare(getSelfContext(), ClientInfoProvider.getInfo());
            webView.loadUrl(currentUrl, LoginUrlBuilder.buildHeaders(mContext));
        } else {
            webView.loadUrlWithTimeout(currentUrl, hashCode(), webClient);
        }
    }

    private void initWebCallbacks() {
        listener = new CreditPageListener() {
            @Override
            public void onLogin(WebView view, String url) {
                // Keeps the page's URL so the reload after login returns to it.
                currentUrl = url;
                autoLogin();
            }

            @Override
            public void onCopyCode(WebView view, String code) {
                // Empty codes are ignored; otherwise the code is copied to the clipboard and a
                // toast confirms it.
                if (!TextUtils.isEmpty(code)) {
                    StringUtil.clipboardText(mContext, code);
                    CustomToast.showToast(getApplicationContext(), R.string.copy_success);
                }
            }

            @Override
            public void onDomLoadFinish(WebView view, String currentUrl) {
                // The DOM finishing can end the loading state before onPageFinished posts the
                // refresh task.
                if (errorView.getVisibility() == View.VISIBLE) {
                    errorView.endLoading();
                }
            }

            @Override
            public void onLocalRefresh(WebView view, String url) {
            }
        };
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return webClient;
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return chromeClient;
    }

    /**
     * Parses the menu config JSON, for example {"menuText":"Rules","menuTextColor":"#FF0000"},
     * into the menu item: visible, titled "Rules" and coloured red across the whole title. A
     * rightIconID of "icon_actionbar_right_menu_detail_credit" shows the icon instead of the
     * title. menuJumpUrl is stored even when the menu is not built yet or the title is empty.
     */
    void updateMenuFromJson(String menuText) {
        if (TextUtils.isEmpty(menuText)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(menuText);
            String menuTitle = jsonObject.optString("menuText");
            menuJumpUrl = jsonObject.optString("menuJumpUrl");
            String menuTextColor = jsonObject.optString("menuTextColor");
            String rightIconID = jsonObject.optString("rightIconID");
            if (null != optionsMenu && !TextUtils.isEmpty(menuTitle)) {
                MenuItem menuItem = optionsMenu.findItem(R.id.credits_market_menu);
                menuItem.setVisible(true);
                if ("icon_actionbar_right_menu_detail_credit".equals(rightIconID)) {
                    menuItem.setIcon(R.drawable.icon_action_bar_detail_credit);
                } else {
                    // 配置了菜单，就显示对应菜单
                    menuItem.setTitle(menuTitle);
                    if (!TextUtils.isEmpty(menuTextColor)) {
                        SpannableString spanString = new SpannableString(menuTitle);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(menuTextColor));
                        spanString.setSpan(span, 0, spanString.length(), 0);//0表示开始位置，spanString.length()为末位置

                        menuItem.setTitle(spanString);
                    }
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set in onCreateOptionsMenu; while it is still null, updateMenuFromJson only stores
     * menuJumpUrl.
     */
    private Menu optionsMenu;
    private String menuJumpUrl;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Rebuilt from menuText each time the menu is prepared, so a config changed by the page
        // shows up on the next preparation.
        if (!TextUtils.isEmpty(menuText)) {
            updateMenuFromJson(menuText);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_credits_market_public, menu);
        this.optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.credits_market_menu) {
            // These local values come from MarketActionManager and shadow the activity's own
            // currentUrl field.
            String currentUrl = MarketActionManager.getInstance().getCurrentUrl();
            String menuText = MarketActionManager.getInstance().getMenuText();
            // The item launches nothing until a config with a non-empty menuJumpUrl has been
            // parsed.
            if (!TextUtils.isEmpty(menuJumpUrl)) {
                MarketActionManager.getInstance().getPageLauncher().launch(getSelfContext(), menuText, menuJumpUrl, currentUrl);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Stops the page, disables JavaScript and clears history, views and cache before destroy.
        // Nulling the field makes the webView null checks in onTimeout, shouldOverrideUrlLoading
        // and loadMarketPage skip their work.
        if (null != webView) {
            webView.onPause();
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
        if (null != errorView) {
            errorView.onDestroy();
        }
        listener = null;
        clearActivityStack();
        super.onDestroy();
    }

    /**
     * Loads directly when the privacy prompt was accepted or the app is on the whitelist;
     * otherwise shows the privacy dialog, whose answer comes back through onAgreed or onDenied.
     */
    private void showPrivacyTipsIfNeeded() {
        boolean isAlreadyPrivacy = SharedPrefsHelper.getBoolean(this, "privacy_startup_tip_nomore2");
        UCLogUtil.i("UserCreditsMarketActivity", "showCTATipsIfNeeded # isAlreadyPrivacy=" + isAlreadyPrivacy);
        if (isAlreadyPrivacy || AppPackageList.isWhitelisted()) {
            checkPrivacyThenLoad();
        } else {
            // The existing fragment is reused by tag and removed first if it is already added,
            // since showing a DialogFragment that is already added throws.
            VerifyPrivacyFragment verifyDialog = (VerifyPrivacyFragment) getSupportFragmentManager().findFragmentByTag(VerifyPrivacyFragment.TAG);
            if (verifyDialog == null) {
                verifyDialog = VerifyPrivacyFragment.newInstance();
            }
            if (verifyDialog.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(verifyDialog).commit();
            }
            verifyDialog.show(getSupportFragmentManager(), VerifyPrivacyFragment.TAG);
        }
    }

    @Override
    public void onLinkClick() {
        VerifyPermissionFragment verifyDialog = (VerifyPermissionFragment) getSupportFragmentManager().findFragmentByTag(VerifyPermissionFragment.TAG);
        if (verifyDialog == null) {
            verifyDialog = VerifyPermissionFragment.newInstance();
        }
        verifyDialog.show(getSupportFragmentManager(), VerifyPermissionFragment.TAG);
    }

    @Override
    public void onAgreed(String key) {
        // Agreeing to the privacy protocol marks a login reload as pending and resumes loading;
        // the permission protocol needs nothing here, and any other key throws
        // IllegalStateException.
        switch (key) {
            case "privacy_protocol": {
                loginPending = true;
                checkPrivacyThenLoad();
                break;
            }
            case "permission_protocol":
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + key);
        }
    }

    @Override
    public void onDenied(String message) {
        UCLogUtil.i("UserCreditsMarketActivity", "showCTATipsIfNeeded # onDenied:" + message);
        finish();
    }
}

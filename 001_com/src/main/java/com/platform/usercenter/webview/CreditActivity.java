/*
 * Hosts a web page in a TimeoutCheckWebView, exposes two JavaScript bridges to it, and decides in
 * handleUrl what each clicked link does: load it in place, dial, open an installer link, or act on
 * marker words that open a new instance, close this one, or unwind to the root instance. Every
 * instance is pushed onto one static stack in onCreate and removed in finishActivity or onDestroy.
 * Index 0 of that stack is the root, and the stack is also used to flag other instances for
 * reload. Subclasses supply the layout, WebViewClient and WebChromeClient. Vertical scrolling
 * drives the toolbar's opacity and its light or dark styling.
 */
package com.platform.usercenter.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.components.proxy.entity.credit.LinkDataCredit;
import com.platform.usercenter.data.R;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.TimeoutCheckWebView;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.NavigationHelper;
import com.platform.usercenter.utils.TranslucentBarUtil;

import java.util.HashMap;
import java.util.Stack;

/**
 * Abstract base for the credit pages. An instance is created for the first page and again for each
 * page that asks to be opened anew, and all instances coordinate through the shared static stack.
 */
public abstract class CreditActivity extends BaseCommonActivity {
    /**
     * Extra key/value pairs from AuthenticationContract, merged into the visit-page statistics map
     * last.
     */
    protected HashMap<String, String> extraParams;
    /**
     * Receives login, copy, refresh and load-finished events. Every call reaches it through
     * webView.post, and it may stay null, in which case those events are dropped.
     */
    public CreditPageListener listener;
    protected TimeoutCheckWebView webView;
    protected String initialUrl;
    protected String currentUrl;
    protected RelativeLayout container;
    /**
     * Whether the toolbar currently has the opaque, dark-text styling, so updateToolbarAlpha
     * restyles only when alpha crosses 0.9.
     */
    private boolean toolbarDark;
    /**
     * Menu text pushed by the page through renderMenu. This class only stores it.
     */
    protected String menuText;
    /**
     * True only when opened from a push with a URL; back then restarts the page instead of
     * finishing it.
     */
    protected boolean fromPush = false;

    /**
     * Set by markOthersForReload on other instances; makes the next onResume reload the page
     * instead of notifying it.
     */
    protected Boolean needReload = false;
    /**
     * Set on the root instance when a child unwinds to it; acted on in onResume only if fromPush
     * is also true.
     */
    protected Boolean pendingPushRestart = false;
    /**
     * Shared by all instances in the process, oldest (root) at index 0, newest on top.
     */
    private static Stack<CreditActivity> activityStack;
    /**
     * True when the intent had no "url" extra, as happens after restartActivity or
     * restartFromPush.
     */
    protected Boolean noUrl = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The translucent-bar flag is decided before super.onCreate runs. Below Android 5.1 it is
        // always false; otherwise it is true when there is no URL or the intent asks for it.
        extraParams = AuthenticationContract.getExtraParams(this);
        currentUrl = getIntent().getStringExtra("url");
        initialUrl = currentUrl;
        noUrl = TextUtils.isEmpty(initialUrl);
        if (!Version.hasL_MR1()) {
            mIsNeedRedrawTranslucentBar = false;
        } else {
            boolean tempBar = getIntent().getBooleanExtra("extra_key_is_need_translucent_bar", false);
            mIsNeedRedrawTranslucentBar = noUrl || tempBar;
        }
        super.onCreate(savedInstanceState);
        // Starting as true when translucent means the first scroll callback at alpha 0 takes the
        // light branch and applies the see-through styling.
        toolbarDark = mIsNeedRedrawTranslucentBar;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The content view must exist before initWebViewCallbacks, which looks up the web view by
        // id.
        setContentView(getLayoutId());
        fromPush = mIsFromPush && !TextUtils.isEmpty(initialUrl);
        if (activityStack == null) {
            activityStack = new Stack<CreditActivity>();
        }
        // Pushed after setContentView, so the instance is on the stack before any page loads.
        activityStack.push(this);
        initWebViewCallbacks();

        container = (RelativeLayout) Views.findViewById(this, R.id.container);

        // webView is only assigned by initWebViewCallbacks above, so this call must stay after it.
        setToolBar(mIsNeedRedrawTranslucentBar, container, webView);
        if (mIsNeedRedrawTranslucentBar) {
            setToolBarColor(getResources().getColor(R.color.transparent));
        }


    }

    @Override
    protected String currentPageId() {
        return StatHelper.PAGE_ID_CREDIT;
    }

    protected abstract int getLayoutId();

    /**
     * Shared by the toolbar home button and the system back key.
     */
    protected void handleBack() {
        if (fromPush) {
            restartFromPush();
        } else {
            finishActivity(CreditActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * initWebView must run first because it assigns webView, which every later line uses.
     */
    protected void initWebViewCallbacks() {
        initWebView();
        webView.setOnScrollListener(this::updateToolbarAlpha);

        // The shared JSInterface is exposed under the name "android"; the anonymous object below
        // gets a second name.
        webView.addJavascriptInterface(new JSInterface(this, webView, getHandler(), mIsFromPush), "android");

        // Bridge methods act only while webView is non-null and isAvailableDomain() is true.
        // Bridge calls arrive off the UI thread, so listener calls are posted to it, and listener
        // is checked again inside run because it may change before the post executes.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void login() {
                if (null != webView && webView.isAvailableDomain()) {
                    UCLogUtil.i("JS login()");
                    if (listener != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onLogin(webView, webView.getUrl());
                                }
                            }
                        });
                    }
                }
            }

            @JavascriptInterface
            public void copyCode(final String key) {
                if (null != listener && null != webView && webView.isAvailableDomain()) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCopyCode(webView, key);
                            }
                        }
                    });
                }
            }

            @JavascriptInterface
            public void localRefresh(final String url) {
                if (null != listener && null != webView && webView.isAvailableDomain()) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onLocalRefresh(webView, url);
                            }
                        }
                    });
                }
            }

            @JavascriptInterface
            public void domLoadFinish(final String json) {
                if (null != webView && webView.isAvailableDomain()) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDomLoadFinish(webView, json);
                            }
                        }
                    });
                }
            }

            /**
             * 设置是否显示签到提醒
             * @param text
             */
            @JavascriptInterface
            public void setSignRemindStatus(final String text) {
                if (null != webView && webView.isAvailableDomain()) {
                    // Boolean.valueOf is true only for "true" in any case; null or any other text
                    // stores false.
                    CookieHelper.setSignRemind(getSelfContext(), Boolean.valueOf(text));
                }
            }

            /**
             * 返回签到提醒状态，页面不可信时返回true
             */
            @JavascriptInterface
            public boolean getSignRemindStatus() {
                if (null != webView && webView.isAvailableDomain()) {
                    return CookieHelper.isSignRemind(getSelfContext());
                }
                return true;
            }

            @JavascriptInterface
            public void launchActivity(String data) {
                // Null or empty data is ignored before any domain check.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (null != webView && webView.isAvailableDomain()) {
                    try {
                        // Malformed JSON or a failure while resolving or opening the link lands in
                        // the catch and is only logged.
                        LinkDataCredit dataCredit = new Gson().fromJson(data, LinkDataCredit.class);
                        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromCredit(getSelfContext(), dataCredit);
                        // A null LinkInfo means the data named nothing to open, and nothing
                        // happens.
                        if (linkInfo != null) {
                            linkInfo.open(getSelfContext());
                        }
                    } catch (Exception e) {
                        UCLogUtil.i(e.getMessage());
                    }
                }

            }

            /**
             * @return 通过market传递过来的参数，否则是自己的包名
             */
            @JavascriptInterface
            public String getFromPkgName() {
                // When the domain check fails, the app's own package name is returned instead of
                // the stored value.
                if (null != webView && webView.isAvailableDomain()) {
                    return com.platform.usercenter.support.webview.MarketActionManager.getInstance().getFromPkgName();
                }
                return ApkInfoHelper.getPackageName(getSelfContext());
            }

            /**
             * @return 通过market传递过来的参数，否则是自己的code
             */
            @JavascriptInterface
            public String getFromAppCode() {
                if (null != webView && webView.isAvailableDomain()) {
                    return com.platform.usercenter.support.webview.MarketActionManager.getInstance().getFromAppCode();
                }
                // Returned as text because the bridge method returns a String.
                return String.valueOf(ApkInfoHelper.getAppCode(getSelfContext()));
            }

            /**
             * 动态更新菜单内容
             */
            @JavascriptInterface
            public void renderMenu(String menu) {
                if (null != webView && webView.isAvailableDomain()) {
                    menuText = menu;
                    // Invalidating the options menu makes the action bar rebuild it, which gives
                    // subclass menu code a chance to use menuText.
                    getSupportActionBar().invalidateOptionsMenu();
                }
            }
        }, "duiba_app");
        // Both clients come from the subclass; link routing through handleUrl depends on the
        // WebViewClient calling it.
        webView.setWebChromeClient(createWebChromeClient());
        webView.setWebViewClient(createWebViewClient());

    }

    /**
     * Forwards only the vertical offset t to updateToolbarAlpha.
     */
    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        updateToolbarAlpha(t);
    }

    /**
     * Restarts this page as a fresh first load
     */
    protected void restartActivity() {
        // The intent carries no "url" extra, so the new instance starts with noUrl true and, on
        // Android 5.1 and later, a translucent bar.
        Intent intent = new Intent();
        intent.setClass(this, this.getClass());
        intent.putExtra("extra_key_is_market_first_load", true);
        // Together with overridePendingTransition(0, 0) after finish, this makes the swap between
        // old and new instance show no animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, requestCode);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Restarts with the push action. mIsFromPush is cleared first so this instance no longer
     * counts as pushed. No URL is passed, so the new instance's fromPush is false.
     */
    private void restartFromPush() {
        mIsFromPush = false;
        Intent intent = new Intent();
        intent.setClass(this, this.getClass());
        intent.setAction("com.veldatia.action.activity.FROM_PUSH");
        intent.putExtra("extra_key_is_market_first_load", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, requestCode);
        finish();
        overridePendingTransition(0, 0);
    }


    protected void initWebView() {
        webView = (TimeoutCheckWebView) Views.findViewById(this, R.id.webview);

        WebSettings webSettings = webView.getSettings();
        UCLogUtil.e("webview is accelerated -> " + webView.isHardwareAccelerated());
        if (Version.hasKitKat()){
            webSettings.setLoadsImagesAutomatically(true);
        }else{
            webSettings.setLoadsImagesAutomatically(false);

        }

        // Fixes text zoom at 100 percent, so page text does not follow the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(true);
        // File and content URL access stay off; web pages, storage and cookies are enabled below.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        // The helper's suffix is appended to the default user agent.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + NavigationHelper.getUserAgentSuffix());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        if (Version.hasL()) {
            // Third-party cookies can only be set per WebView from Android 5.0.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }


        //设置是否跟随系统主题 dark模式初始化, 适配 dark模式
        H5ThemeHelper.injectTheme(webView, false);
        // Starts in forced-light mode; handleUrl switches it per URL through the
        // isHTSystemDarkMode parameter.
        setForceDark4(false);

        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);


    }

    /**
     * 开启夜间模式   android Q
     *
     * @param isDarkMode
     */
    private void setForceDark4(boolean isDarkMode) {
        if (Version.hasQ()) {
            // 当系统 dark模式切换的时候，h5响应变量切换。

            if (webView != null) {
                webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                webView.setForceDarkAllowed(isDarkMode);
                if (isDarkMode) {
                    // H5页面如果响应了系统配置，则按照H5响应，如果没有响应则走容器强制转换
                    webView.getSettings().setForceDark(WebSettings.FORCE_DARK_AUTO);
                } else {
                    // Force light, 强制走原页面
                    webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards system night-mode changes to the page through the theme helper.
        H5ThemeHelper.updateNightMode(this, newConfig);
    }


    /**
     * alpha = clamp(scrollY, 0, toolbarHeight) / toolbarHeight. With a height of 150, scrollY 75
     * gives 0.5 and a white background of alpha 127; scrollY 300 caps at 1.0, fully opaque. Above
     * 0.9 the bar switches to dark status icons, black title and a visible divider.
     */
    private void updateToolbarAlpha(int scrollY) {
        if (!mIsNeedRedrawTranslucentBar) {
            return;
        }
        Window window = getWindow();
        int toolbarHeight = mColorAppBarLayout.getMeasuredHeight();
        float alpha = (float) Math.min(Math.max(scrollY, 0), toolbarHeight) / toolbarHeight;
        int color = Color.argb((int) (255 * alpha), 255, 255, 255);
        setToolBarColor(color);
        if (alpha > 0.9 && !toolbarDark) {    // toolbar改变字体颜色
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.color_actionbar_back_normal);
            TranslucentBarUtil.toStatusbarDark(window, this);
            mToolbar.setTitleTextColor(getResources().getColor(R.color.color_ff000000));
            mDivider.setVisibility(View.VISIBLE);
            toolbarDark = true;
        } else if (alpha <= 0.9 && toolbarDark) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.color_actionbar_back_normal);
            mToolbar.setTitleTextColor(getResources().getColor(R.color.black_no_forceDarkAllowed));
            TranslucentBarUtil.setStatusBarTextColor(window, true);
            mDivider.setVisibility(View.GONE);
            toolbarDark = false;
        }
    }

    protected abstract WebViewClient createWebViewClient();

    protected abstract WebChromeClient createWebChromeClient();


    /**
     * Returns true when the URL was handled here, false to leave it to the caller, which is the
     * result for any scheme other than tel, http or https.
     */
    protected boolean handleUrl(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (!TextUtils.isEmpty(url)) {
            try {
                // Reads the isHTSystemDarkMode query parameter; only "true", in any case, enables
                // dark mode, and a parse failure leaves the mode unchanged.
                boolean isDarkMode = "true".equalsIgnoreCase(new UrlQuerySanitizer(url).getValue("isHTSystemDarkMode"));
                //支持h5动态设置是否跟随系统模式
                setForceDark4(isDarkMode);
            } catch (Exception e) {
                //  can not find url param
            }
        }
        // The current URL is reloaded in place before any marker word is checked.
        if (url.equals(currentUrl)) {
            view.loadUrl(url);
            return true;
        }

        // 拨打电话
        if (url.startsWith("tel:")) {
            startActivity(new Intent(Intent.ACTION_DIAL, uri));
            return true;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            // The login path is handled before the marker words and never loads in the web view.
            if ("/client/dblogin".equals(uri.getPath())) {
                if (listener != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onLogin(webView, webView.getUrl());
                            }
                        }
                    });
                }
                return true;
            }
            // dbnewopen 页面需要重新打开
            if (url.contains("dbnewopen")) {
                Intent intent = new Intent();
                intent.setClass(this, this.getClass());
                // The marker is replaced with "none" so the new instance does not reopen again
                // when it loads this URL.
                intent.putExtra("url", url.replace("dbnewopen", "none"));
                startActivityForResult(intent, requestCode);
            }
            // dbbackrefresh 退出当前页面,并刷新父页面
            else if (url.contains("dbbackrefresh")) {
                String dburl = url.replace("dbbackrefresh", "none");
                Intent intent = new Intent();
                intent.putExtra("url", dburl);
                // The result code is set to requestCode (100), which is exactly what the parent's
                // onActivityResult compares against before loading the returned URL.
                setResult(requestCode, intent);
                finishActivity(CreditActivity.this);
            }
            // dbbackrootrefresh 关闭除根页面外的所有页面，并标记根页面重新加载
            else if (url.contains("dbbackrootrefresh")) {
                String dburl = url.replace("dbbackrootrefresh", "none");
                // With only one instance there is nothing to unwind, so the page restarts as a
                // fresh load. Otherwise the root is flagged and every instance above it is
                // finished.
                if (activityStack.size() == 1) {
                    restartActivity();
                } else {
                    activityStack.get(0).pendingPushRestart = true;
                    finishOtherActivities();
                }
            }
            // dbbackroot 关闭除根页面外的所有页面，并标记根页面重新加载
            else if (url.contains("dbbackroot")) {
                String dburl = url.replace("dbbackroot", "none");
                if (activityStack.size() == 1) {
                    restartActivity();
                } else {
                    activityStack.get(0).pendingPushRestart = true;
                    finishOtherActivities();
                }
            }
            // dbback 退出当前页面
            else if (url.contains("dbback")) {
                String dburl = url.replace("dbback", "none");
                finishActivity(CreditActivity.this);
            } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            } else {
                // After a login-style URL, every other instance reloads on its next onResume.
                if (url.contains("autologin") && activityStack.size() > 1) {
                    markOthersForReload();
                }
                view.loadUrl(url);
            }
            return true;
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result whose code equals requestCode, as set by the dbbackrefresh branch, makes
        // this page load the returned URL.
        if (resultCode == requestCode) {
            if (data.getStringExtra("url") != null) {
                currentUrl = data.getStringExtra("url");
                webView.loadUrl(currentUrl);
            }
        }
    }

    /**
     * Used both as the request code for child pages and as the result code they return.
     */
    private int requestCode = 100;

    @Override
    protected void onResume() {
        super.onResume();
        // A pending reload takes priority: the page is reloaded and neither the push restart nor
        // the back notification runs on this resume.
        if (needReload) {
            webView.reload();
            needReload = false;
        } else {
            // For a root reached from push, this resume restarts the page; otherwise only the
            // page's back hook runs.
            if (pendingPushRestart && fromPush) {
                restartFromPush();
            }
            notifyPageBack();
        }
    }

    @Override
    protected HashMap<String, String> visitpageMap() {
        HashMap<String, String> map = Maps.newHashMap();
        // An empty current URL is recorded as "main".
        map.put("url", TextUtils.isEmpty(currentUrl) ? "main" : currentUrl);
        map.put("frompush", String.valueOf(mIsFromPush));
        if (null != extraParams) {
            // Added last, so an extra entry with the key "url" or "frompush" replaces the value
            // set above.
            map.putAll(extraParams);
        }
        return map;
    }

    /**
     * Calls the page's onDBNewOpenBack function if it defines one. Android 4.4 and later evaluate
     * the script directly; older versions load it as a javascript: URL on the UI thread.
     */
    protected void notifyPageBack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(final String value) {
                    logValue(value);
                }

                public void logValue(String value) {
                    UCLogUtil.e("onReceiveValue value = " + value);
                }
            });
        } else {
            BackgroundExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Drops the stack reference once it is empty
     */
    public void clearActivityStack() {
        // Sets the shared stack to null only once it is empty; a non-empty stack is left as is.
        if (activityStack == null) {
            return;
        }
        if (activityStack.size() == 0) {
            activityStack = null;
        }
    }

    public void finishOtherActivities() {
        if (activityStack == null) {
            return;
        }
        // Pops size minus one entries from the top, leaving index 0. With 4 instances it finishes
        // 3, including the caller if it is not the root.
        int activityNum = activityStack.size();
        for (int i = 0; i < activityNum - 1; i++) {
            activityStack.pop().finish();
        }
    }

    public void finishActivity(final Activity activity) {
        if (activity != null) {
            activity.finish();
            if (activityStack != null) {
                // Removing here and again in onDestroy does no harm, because removing an absent
                // element leaves the stack unchanged.
                activityStack.remove(activity);
            }

        }
    }

    public void markOthersForReload() {
        if (activityStack == null) {
            return;
        }
        int activityNum = activityStack.size();
        // Every instance except the caller is flagged, including the root.
        for (int i = 0; i < activityNum; i++) {
            if (activityStack.get(i) != this) {
                activityStack.get(i).needReload = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removing before super.onDestroy keeps finished instances out of later root lookups and
        // unwinds.
        if (activityStack != null) {
            activityStack.remove(this);
        }
        super.onDestroy();
    }

    /**
     * Implemented outside this class; every method is invoked on the UI thread through
     * webView.post.
     */
    public static interface CreditPageListener {
        void onLogin(WebView webView, String url);

        void onCopyCode(WebView webView, String key);

        void onLocalRefresh(WebView webView, String url);

        void onDomLoadFinish(WebView webView, String json);
    }
}

/*
 * Base fragment for H5 pages that share one JavaScript-enabled web view setup and a static stack
 * of every live instance. On view creation it reads the start address from the activity intent,
 * decides whether to redraw a translucent bar, locks portrait orientation and pushes itself onto
 * the stack. It then configures settings, registers native JS methods, adds optional bridges and
 * attaches the clients that subclasses supply. Navigation goes through shouldOverrideUrl, which
 * dials phone links, hands apk links to the system, and reads marker words in the address to open
 * a new page, return a refresh address to the caller, or unwind to the root page. Through the
 * shared stack one page can flag others for a reload or a root refresh, which they act on in
 * onResume.
 */
package com.platform.usercenter.vip.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.components.proxy.entity.credit.LinkDataCredit;
import com.platform.usercenter.data.R;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.js.RechargeNativeMethod;
import com.platform.usercenter.support.ui.BaseToolbarFragment;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.support.webview.NavigationHelper;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.TimeoutCheckWebView;
import com.platform.usercenter.webview.AuthenticationContract;
import com.platform.usercenter.webview.CookieHelper;
import com.platform.usercenter.webview.JSInterface;
import com.platform.usercenter.webview.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.webview.UserCreditsMarketActivity;

import java.util.HashMap;
import java.util.Stack;

public abstract class BaseShowH5Fragment extends BaseToolbarFragment
{
    public String pendingUrl;
    protected TimeoutCheckWebView webView;

    /**
     * This value is the request code for pages started from here and also the result code the
     * dbbackrefresh branch sets, so a returning page's result code matches the request code
     * onActivityResult receives.
     */
    private int requestCode = 100;

    /**
     * Holds live fragments across activities in creation order, and index 0 is treated as the root
     * page. It is created lazily in onViewCreated, and fragments remove themselves in onDestroy.
     */
    private static Stack<BaseShowH5Fragment> fragmentStack;

    protected String startUrl;

    protected String currentUrl;

    /**
     * True only when the activity came from a push and had a non-empty start address; going back
     * then relaunches in push mode instead of just finishing.
     */
    protected boolean hasPushUrl = false;

    /**
     * Must be set to true before onViewCreated runs, because addJsInterfaces reads it during
     * initWebView.
     */
    public boolean needJsRequest = false;

    /**
     * Set by the renderMenu bridge call, which then invalidates the action bar menu so the menu is
     * rebuilt.
     */
    protected String menuHtml;

    /**
     * Set by another page's markOthersForReload; onResume reloads once and clears it.
     */
    protected Boolean needReload = false;

    /**
     * Set on the root fragment before the pages above it are finished. onResume restarts from push
     * only when this flag and hasPushUrl are both true.
     */
    protected Boolean needRefreshRoot = false;

    protected Boolean urlEmpty = false;
    protected HashMap<String, String> params;
    private boolean needRedrawTranslucentBar;

    public OnWebEventListener jsListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        params = AuthenticationContract.createParams(getActivity());
        Intent intent = getActivity().getIntent();
        // startUrl keeps the launch address, while currentUrl changes when a returned page hands
        // back a new address.
        startUrl = currentUrl = intent.getStringExtra("url");
        urlEmpty = TextUtils.isEmpty(currentUrl);
        if (Version.hasL_MR1()) {
            boolean needTranslucentBar = intent.getBooleanExtra("extra_key_is_need_translucent_bar", false);
            // The OR evaluates both sides. For example, a missing url with the extra false still
            // gives true; older versions never redraw.
            mActivity.mIsNeedRedrawTranslucentBar = urlEmpty | needTranslucentBar;
        }else{
            mActivity.mIsNeedRedrawTranslucentBar = false;
        }
        needRedrawTranslucentBar = mActivity.mIsNeedRedrawTranslucentBar;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hasPushUrl = mActivity.mIsFromPush && !TextUtils.isEmpty(startUrl);
        if (fragmentStack == null) {
            fragmentStack = new Stack<BaseShowH5Fragment>();
        }
        // The push happens before the web view is built, so stack order follows view creation and
        // index 0 is the earliest live page.
        fragmentStack.push(this);
        initWebView(view);
    }

    protected boolean shouldShowToolbar() {
        return true;
    }

    protected void goBack() {
        // A push-launched page relaunches its activity as a push entry rather than closing onto
        // whatever was below it.
        if (hasPushUrl) {
            restartFromPush();
        } else {
            finishActivity(getActivity());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * webview 初始化
     *
     * @param rootView
     */
    protected void initWebView(View rootView) {
        // Settings must come first because initWebSettings looks up webView in the root view, and
        // every later step uses it.
        initWebSettings(rootView);
        webView.setOnScrollListener(new TimeoutCheckWebView.OnScrollListener() {
            @Override
            public void onScrollVertically(int scrollY) {

            }
        });
        injectNativeMethods();
        addJsInterfaces();
        WebChromeClient mWebChromeClient = createWebChromeClient();
        webView.setWebChromeClient(mWebChromeClient);
        WebViewClient mWebViewClient = createWebViewClient();
        webView.setWebViewClient(mWebViewClient);
    }

    /**
     * Registers the built-in command class, then tries each optional class by name. A missing
     * class is logged and skipped, except that a missing loanmarket recharge class falls back to
     * the bundled RechargeNativeMethod. Methods are collected once, after all registrations.
     */
    private void injectNativeMethods() {
        NativeMethodInjectHelper.getInstance().registerClass(JSCommondMethod.class);
        String[] outerJsClasses = {"com.platform.usercenter.loanmarket.LoanMarketNativeMethod",
                "com.platform.usercenter.loanmarket.RechargeNativeMethod",
                Data2JSMethod.class.getName()};
        for (String outerClass : outerJsClasses) {
            try {
                Class clazz = Class.forName(outerClass);
                NativeMethodInjectHelper.getInstance().registerClass(clazz);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                UCLogUtil.e(BaseShowH5Fragment.class.getSimpleName(), e.getMessage());
                // Skips the fallback check when the exception has no message, so contains is never
                // called on null.
                if (TextUtils.isEmpty(e.getMessage())) {
                    continue;
                }
                if (e.getMessage().contains("com.platform.usercenter.loanmarket.RechargeNativeMethod")) {
                    NativeMethodInjectHelper.getInstance().registerClass(RechargeNativeMethod.class);
                }
            }
        }
        NativeMethodInjectHelper.getInstance().collectNativeMethods();
    }

    private void addJsInterfaces() {
        // Without needJsRequest, neither the "android" bridge nor the "duiba_app" bridge is added.
        if (!needJsRequest) {
            UCLogUtil.i(BaseShowH5Fragment.class.getSimpleName(), "no need js request");
            return;
        }
        UCLogUtil.i(BaseShowH5Fragment.class.getSimpleName(), " need js request");
        webView.addJavascriptInterface(new JSInterface(getActivity(), webView, mActivity.getHandler(), mActivity.mIsFromPush), "android");
        // Each method of this bridge first checks that the web view exists and passes its domain
        // check. Bridge calls arrive off the UI thread, so listener work is posted to the web
        // view. The listener is checked again inside each runnable because it may be cleared
        // before the post runs.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void login() {
                if (webView == null || !webView.isAvailableDomain()) {
                    return;
                }
                UCLogUtil.i("JS login()");
                if (jsListener != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (jsListener != null) {
                                jsListener.onLogin(webView, webView.getUrl());
                            }
                        }
                    });
                }
            }

            @JavascriptInterface
            public void copyCode(final String code) {
                if (jsListener == null || webView == null || !webView.isAvailableDomain()) {
                    return;
                }

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (jsListener != null) {
                            jsListener.onCopyCode(webView, code);
                        }
                    }
                });
            }

            @JavascriptInterface
            public void localRefresh(final String url) {
                if (jsListener == null || webView == null || !webView.isAvailableDomain()) {
                    return;
                }

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (jsListener != null) {
                            jsListener.onLocalRefresh(webView, url);
                        }
                    }
                });
            }

            @JavascriptInterface
            public void domLoadFinish(final String url) {
                if (webView == null || !webView.isAvailableDomain()) {
                    return;
                }
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (jsListener != null) {
                            jsListener.onDomLoadFinish(webView, url);
                        }
                    }
                });
            }

            @JavascriptInterface
            public void setSignRemindStatus(final String isSignRemind) {
                if (webView == null || !webView.isAvailableDomain()) {
                    return;
                }
                // Boolean.valueOf returns true only for "true" in any letter case, so any other
                // text, including null, stores false.
                CookieHelper.setSignRemindStatus(getContext(), Boolean.valueOf(isSignRemind));
            }

            @JavascriptInterface
            public boolean getSignRemindStatus() {
                // Returns true rather than the stored value when the domain check fails.
                if (webView == null || !webView.isAvailableDomain()) {
                    return true;
                }
                return CookieHelper.getSignRemindStatus(getContext());
            }

            @JavascriptInterface
            public void launchActivity(String linkData) {
                if (TextUtils.isEmpty(linkData)) {
                    return;
                }
                if (webView == null || !webView.isAvailableDomain()) {
                    return;
                }
                // The JSON is turned into a credit link, and the link opens only if the helper can
                // build link info from it.
                LinkDataCredit linkDataCredit = new Gson().fromJson(linkData, LinkDataCredit.class);
                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromCredit(getContext(), linkDataCredit);
                if (linkInfo != null) {
                    linkInfo.open(getContext());
                }
            }

            @JavascriptInterface
            public String getFromPkgName() {
                if (webView == null || !webView.isAvailableDomain()) {
                    // A page that fails the check gets this app's own package name instead of the
                    // market manager's value; getFromAppCode does the same with the app code.
                    return ApkInfoHelper.getPackageName(getContext());
                }
                return MarketActionManager.getInstance().getFromPkgName();
            }

            @JavascriptInterface
            public String getFromAppCode() {
                if (webView == null || !webView.isAvailableDomain()) {
                    return String.valueOf(ApkInfoHelper.getAppCode(getContext()));
                }
                return MarketActionManager.getInstance().getFromAppCode();
            }

            @JavascriptInterface
            public void renderMenu(String menu) {
                if (webView == null || !webView.isAvailableDomain()) {
                    return;
                }
                menuHtml = menu;
                mActivity.getSupportActionBar().invalidateOptionsMenu();

            }
        }, "duiba_app");
    }
    /**
     * 进行WebSettings对象的设置
     *
     * @param rootView
     */
    protected void initWebSettings(View rootView) {
        // The layout must contain a web view under R.id.webview; every setting below is applied to
        // it.
        webView = rootView.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        UCLogUtil.e("webview is accelerated -> " + webView.isHardwareAccelerated());
        if (Version.hasKitKat()) {
            // 大于等于4.4自动加载图片
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            // 小于4.4不自动加载图片
            webSettings.setLoadsImagesAutomatically(false);
        }
         webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true); // 允许加JS脚本
        webSettings.setLoadsImagesAutomatically(true); // 自动加载本地和网络的图片
        webSettings.setUseWideViewPort(true); // 设置页面支持双击变焦，适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Appends the helper's suffix to the default user agent instead of replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + NavigationHelper.getUserAgentSuffix());
        if (Build.VERSION.SDK_INT > 8) {
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }

        CookieManager.getInstance().setAcceptCookie(true);
        if (Version.hasL()) {
            // Third-party cookies are enabled only on versions that have the per-view cookie
            // switch.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        H5ThemeHelper.injectTheme(webView, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Force dark starts off on Android 10 and up; shouldOverrideUrl may turn it on for
            // individual addresses.
            setForceDark2(false);
        }
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
    }

    /**
     * Makes the background transparent and sets both the view's allow flag and the settings mode
     * from one flag: true selects FORCE_DARK_AUTO and false selects FORCE_DARK_OFF.
     */
    private void setForceDark2(final boolean darkTheme){
        if(Version.hasQ() && webView != null){
            webView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.webView.setForceDarkAllowed(darkTheme);
                webView.getSettings().setForceDark(darkTheme ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    protected abstract boolean needsDarkTheme();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        H5ThemeHelper.updateNightMode(getActivity(),newConfig);
    }

    protected abstract WebViewClient createWebViewClient();

    protected abstract WebChromeClient createWebChromeClient();

    /**
     * 处理 WebView 中的地址跳转
     *
     * @param urlValue
     * @return 是否已处理该地址
     */
    protected boolean shouldOverrideUrl(WebView webview, String urlValue) {
        // The isHTSystemDarkMode query value switches force dark for each navigation. For example,
        // "?isHTSystemDarkMode=TRUE" turns it on because the compare ignores case. Errors here are
        // swallowed so routing still continues.
        Uri uri = Uri.parse(urlValue);
        if (!TextUtils.isEmpty(urlValue)) {
            try {
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(urlValue);
                String systemDarkMode = urlQuerySanitizer.getValue("isHTSystemDarkMode");
                boolean isDarkMode = "true".equalsIgnoreCase(systemDarkMode);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setForceDark2(isDarkMode);
                }
            } catch (Exception e) {

            }
        }
        // Navigating to the current address loads it again in place.
        if (currentUrl.equals(urlValue)) {
            webview.loadUrl(urlValue);
            return true;
        } else if (urlValue.startsWith("tel:")) {
            startActivity(new Intent(Intent.ACTION_DIAL, uri));
            return true;
        } else if (urlValue.startsWith("http://") || urlValue.startsWith("https://")) {
            // The login path is not loaded; the listener receives the page's current address on
            // the UI thread instead.
            if ("/client/dblogin".equals(uri.getPath())) {
                // 交给监听者处理登录
                if (jsListener != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (jsListener != null) {
                                jsListener.onLogin(webView, webView.getUrl());
                            }
                        }
                    });
                }
            } else if (urlValue.contains("dbnewopen")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserCreditsMarketActivity.class);
                // The marker becomes "none" in the address passed to the new page; for example
                // "a?x=dbnewopen" becomes "a?x=none".
                intent.putExtra("url", urlValue.replace("dbnewopen", "none"));
                startActivityForResult(intent, requestCode);
            } else if (urlValue.contains("dbbackrefresh")) {
                // The rewritten address goes back as the result with code 100, so the caller's
                // onActivityResult loads it after this page closes.
                String refreshUrl = urlValue.replace("dbbackrefresh", "none");
                Intent data = new Intent();
                data.putExtra("url", refreshUrl);
                mActivity.setResult(requestCode, data);
                finishActivity(getActivity());
            } else if (urlValue.contains("dbbackrootrefresh")) {
                urlValue.replace("dbbackrootrefresh", "none");
                // When this is the only live page the activity restarts. Otherwise the root
                // fragment is flagged to refresh and every page above it is finished.
                if (fragmentStack.size() == 1) {
                    restartActivity();
                } else {
                    fragmentStack.get(0).needRefreshRoot = true;
                    finishOtherPages();
                }
            } else if (urlValue.contains("dbbackroot")) {
                urlValue.replace("dbbackroot", "none");
                if (fragmentStack.size() == 1) {
                    restartActivity();
                } else {
                    fragmentStack.get(0).needRefreshRoot = true;
                    finishOtherPages();
                }
            } else if (urlValue.contains("dbback")) {
                urlValue.replace("dbback", "none");
                finishActivity(getActivity());
            } else if (urlValue.endsWith(".apk") || urlValue.contains(".apk?")) {
                // Addresses ending in .apk or with .apk before a query are handed to the system
                // viewer.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            } else {
                // Any other address loads in place. If it contains "autologin" and other pages are
                // open, each of them is flagged to reload on its next resume.
                if (urlValue.contains("autologin") && fragmentStack.size() > 1) {
                    markOthersForReload();
                }
                webview.loadUrl(urlValue);
            }
            return true;
        } else {
            // Returns false for every other scheme, leaving the address to the caller.
            return false;
        }
    }

    /**
     * Relaunches the same activity class with the first-load extra and no animation, then finishes
     * this one; the zero transition also suppresses the closing animation.
     */
    protected void restartActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), mActivity.getClass());
        intent.putExtra("extra_key_is_market_first_load", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, requestCode);
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    private void restartFromPush() {
        // Clears the push flag first, then relaunches with the push action and the first-load
        // extra.
        mActivity.mIsFromPush = false;
        Intent intent = new Intent();
        intent.setClass(getContext(), mActivity.getClass());
        intent.setAction("com.veldatia.action.activity.FROM_PUSH");
        intent.putExtra("extra_key_is_market_first_load", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, requestCode);
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result whose code equals the request code, as the dbbackrefresh branch sets it,
        // loads the returned address, which also becomes currentUrl.
        if (resultCode == requestCode) {
            if (data.getStringExtra("url") != null) {
                currentUrl = data.getStringExtra("url");
                String url = currentUrl;
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
            webView.requestFocus();
        }

        // A pending reload takes precedence. The push restart check and the onDBNewOpenBack
        // callback run only when no reload was pending.
        if (needReload) {
            webView.reload();
            needReload = false;
        }else{
            if (needRefreshRoot && hasPushUrl) {
                restartFromPush();
            }
            // onresume直接回调js
            notifyDbNewOpenBack();
        }
    }

    protected void runJs(final String js) {
        // Runs the text only if it starts with "javascript:" and the fragment is attached with a
        // web view; the load is posted to the UI thread.
        if (isJavascriptUrl(js) && isAdded() && webView != null) {
            BackgroundExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UCLogUtil.i("run js method = " + js);
                    webView.loadUrl(js);
                }
            });
        }
    }

    protected boolean isJavascriptUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.startsWith("javascript:");
        }
        return false;
    }

    @Override
    protected String currentPageId() {
        return StatHelper.PAGE_SHOW_H5;
    }

    protected void notifyDbNewOpenBack() {
        // Calls the page's onDBNewOpenBack only if the page defines it. From API 19 this goes
        // through evaluateJavascript and the result is logged; earlier versions load a javascript:
        // address on the UI thread.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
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

    /**
     * Drops the shared stack once it is empty, so the next onViewCreated creates a new one.
     */
    public void clearEmptyStack() {
        if (fragmentStack == null) {
            return;
        }
        if (fragmentStack.size() == 0) {
            fragmentStack = null;
        }
    }

    /**
     * Pops and finishes the activities of all but the bottom entry; for example, with 3 entries
     * two pops leave only index 0, the root.
     */
    public void finishOtherPages() {
        if (fragmentStack == null) {
            return;
        }
        int size = fragmentStack.size();
        for (int i = 0; i < size - 1; i++) {
            fragmentStack.pop().getActivity().finish();
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            if (fragmentStack != null) {
                fragmentStack.remove(activity);
            }
        }
    }

    /**
     * Flags every stacked fragment except this one, and each of them reloads on its next onResume.
     */
    public void markOthersForReload() {
        if (fragmentStack == null) {
            return;
        }
        int size = fragmentStack.size();
        for (int i = 0; i < size; i++) {
            if (fragmentStack.get(i) != this) {
                fragmentStack.get(i).needReload = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removing itself keeps only live fragments on the stack; the empty stack object stays
        // until clearEmptyStack.
        if (fragmentStack != null) {
            fragmentStack.remove(this);
        }

        super.onDestroy();
    }

    /**
     * The bridge methods and shouldOverrideUrl call these methods on the UI thread through
     * webView.post, passing the web view that raised the event.
     */
    public interface OnWebEventListener {
        void onLogin(WebView webView, String url);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(WebView webView, String url);

        void onDomLoadFinish(WebView webView, String url);
    }
}

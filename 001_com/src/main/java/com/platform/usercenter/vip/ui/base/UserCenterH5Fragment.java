/*
 * Hosts an H5 page in a WebView and maps its events onto a loading and error view. initWebView
 * resolves currentUrl and calls loadContent. loadContent either asks for coarse location
 * permission first, when needJsRequest is set, or goes straight to loadOrShowError, which shows an
 * error when offline and otherwise calls reloadPage. The static FragmentWebViewClient and
 * LoadTimeoutTask reach the fragment only through weak references: a page start shows loading, a
 * page finish posts timeoutTask to hide it, and errors end loading with a status code. needReload2
 * moves the first load from initWebView to onResume, and the chrome client passes JS prompts to
 * the native bridge and image picks back to the page.
 */
package com.platform.usercenter.vip.ui.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.newcommon.location.LocationHelper;
import com.platform.usercenter.newcommon.hepler.LoginUrlBuilder;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionCancelCallback;
import com.platform.usercenter.support.permission.PermissionDialogHelper;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.support.webview.QrCodeHandler;
import com.platform.usercenter.support.webview.ResourceInterceptor;
import com.platform.usercenter.support.webview.TimeoutCheckWebView;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.webview.jsbridge.JsCallJava;
import com.platform.usercenter.webview.jsbridge.JsWebChromeClient;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.ui.RewardsHostActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterH5Fragment extends BaseShowH5Fragment {

    /**
     * Evaluated once when the class is initialized, so autoLoginUrl keeps the base URL of that
     * moment even if UrlBuilder later returns another one.
     */
    private static final String host = UrlBuilder.getBaseUrl();
    private static final String autoLoginUrl = host + "/api/v2/autoLogin";

    private boolean accountLoginDone = false;
    private Menu optionsMenu;
    /**
     * Filled from the menu JSON in updateMenuItem; optString leaves it empty when the key is
     * missing, and onOptionsItemSelected then skips the jump.
     */
    private String menuJumpUrl;
    protected String pageTitle;
    /**
     * When true, initWebView skips the load and onResume does it instead; onResume clears it only
     * once a network is seen, so each resume retries while offline.
     */
    private boolean needReload2;
    /**
     * Once true it stays true, because onViewCreated reads the intent extra only while it is
     * false; it selects the redirect wrapping in resolveUrl, the header-based load in reloadPage
     * and the dark theme.
     */
    protected boolean marketFirstLoad = false;
    // While set, the next page-finished event and load errors are ignored
    private boolean suppressErrors = false;
    /** The page's loading and error view (web_error_view of the content layout). */
    private NetStatusErrorView loadingView;
    /**
     * At most one chooser request is pending; a newer request answers the old one with null, and
     * onActivityResult clears it after delivering.
     */
    private ValueCallback<Uri[]> pendingFileCallback;

    /**
     * Tells loadContent whether the load comes from view setup or from onResume.
     */
    public enum LoadTrigger {
        CREATE, RESUME
    }

    @Override
    protected void handlerServerMessage(Message msg) {
        // Message code 3 starts the login flow through applyDefaultAccount; other codes are
        // ignored here.
        switch (msg.what) {
            case 3:
                applyDefaultAccount();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebCallbacks();
        if (!marketFirstLoad) {
            // Missing extra reads as false; a value already true is not overwritten.
            marketFirstLoad = getActivity().getIntent().getBooleanExtra("extra_key_is_market_first_load", false);
        }
        pageTitle = getActivity().getIntent().getStringExtra("extra_page_title");
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not called.
        setHasOptionsMenu(true);
    }

    /**
     * Empty input becomes host. With marketFirstLoad and a URL starting with "redirect" in any
     * case, the whole URL is form-encoded into autoLoginUrl, e.g. "redirect:/a b" becomes
     * autoLoginUrl + "?currentUrl=redirect%3A%2Fa+b". Any other URL comes back unchanged.
     */
    private String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = host;
        } else if (marketFirstLoad) {
            if (url.toLowerCase().startsWith("redirect")) {
                StringBuffer currentUrl = new StringBuffer(autoLoginUrl);
                currentUrl.append("?");
                try {
                    url = URLEncoder.encode(url, "UTF-8");
                    currentUrl.append("currentUrl").append("=").append(url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                url = currentUrl.toString();
            }
        }
        return url;
    }

    /**
     * Sets needReload2 first, so the page reloads on the next onResume even when the activity is
     * null or finishing. A RewardsHostActivity refreshes its REWARDS tab; any other host activity
     * is finished.
     */
    final void closeWithRewards() {
        needReload2 = true;
        FragmentActivity activity = getActivity();
        if ((activity != null) && (!activity.isFinishing())) {
            if (activity instanceof RewardsHostActivity) {
                ((RewardsHostActivity) activity).refreshCurrentTab("REWARDS");
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Only a live RewardsHostActivity switches tab; other hosts are left as they are.
     */
    final void showRewardsTab() {
        FragmentActivity activity = getActivity();
        if ((activity != null) && (!activity.isFinishing()) && (activity instanceof RewardsHostActivity)) {
            ((RewardsHostActivity) activity).selectTab("REWARDS");
        }
    }

    /**
     * In debug mode the permission and location steps are skipped. On grant, location updates
     * start before loading; on denial the load runs from the dialog's cancel callback. Each path
     * selects the REWARDS tab before loading.
     */
    final void requestLocationPermission() {
        if (AppConfig.debugMode) {
            showRewardsTab();
            loadOrShowError();
        } else {
            PermissionManager.getInstance().requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    showRewardsTab();
                    startLocation();
                    loadOrShowError();
                }

                @Override
                public void onDenied(String permission) {
                    PermissionDialogHelper.getInstance().showDeniedDialog(getActivity(), new PermissionCancelCallback() {
                        @Override
                        public void onCancle() {
                            showRewardsTab();
                            loadOrShowError();
                        }
                    }, permission);
                }
            });
        }
    }

    private LocationHelper locationManager;

    /**
     * The helper is built lazily with the application context and reused until stopLocation drops
     * it.
     */
    private void startLocation() {
        if (locationManager == null) {
            locationManager = new LocationHelper(BaseApp.mContext);
        }
        locationManager.start();
    }

    private void stopLocation() {
        if (locationManager != null) {
            locationManager.stop();
            // Nulling it makes the next startLocation build a fresh helper.
            locationManager = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops location updates when the view goes, before the base class tears the view down.
        stopLocation();
        super.onDestroyView();
    }

    private void loadOrShowError() {
        // Offline ends loading with status 3, the same status onReceivedError uses for non-timeout
        // errors; online, the page loads.
        if (!NetInfoHelper.isConnectNet(getActivity())) {
            loadingView.endLoading(false, 3);
        } else {
            reloadPage();
        }
    }

    @Override
    public void onResume() {
        // loadContent runs before super.onResume.
        if (needReload2) {
            loadContent(LoadTrigger.RESUME);
            if (NetInfoHelper.isConnectNet(getContext())) {
                needReload2 = false;
            }
        }
        super.onResume();
    }

    protected void injectNativeMethods() {
        // Calls the page's resume function only when the page defines one.
        runJs("javascript:if(window.resume){resume()}");
    }

    private void applyDefaultAccount() {
        // No default account, or one with an empty authToken, starts a full login; otherwise a
        // re-login for that account name.
        NewDBAccountEntity dbAccountEntity = NewDBHandlerHelper.getDefaultAccount();
        accountLoginDone = true;
        if (dbAccountEntity == null || TextUtils.isEmpty(dbAccountEntity.authToken)) {
            WebViewLauncher.startLogin((Context) getActivity());
        } else {
            WebViewLauncher.startReLogin(getContext(), dbAccountEntity.accountName);
        }
    }

    /**
     * Its result becomes currentUrl before super.initWebView runs, so a subclass returns its start
     * URL here; if currentUrl is still empty afterwards, resolveUrl falls back to host.
     */
    public String addJsInterfaces() {
        return null;
    }

    @Override
    public void initWebView(View rootView) {
        currentUrl = addJsInterfaces();
        super.initWebView(rootView);
        currentUrl = resolveUrl(currentUrl);
        // Keeps the resolved URL as the page's start address.
        startUrl = currentUrl;

        loadingView = rootView.findViewById(R.id.web_error_view);
        // A tap on the error view reloads directly, skipping the connectivity check and the
        // permission step.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });

        // With needReload2 set, onResume performs the first load instead.
        if (!needReload2) {
            loadContent(LoadTrigger.CREATE);
        }
    }

    protected void loadContent(LoadTrigger trigger) {
        // needJsRequest comes from the base class and chooses the permission path.
        if (needJsRequest) {
            requestLocationPermission();
        } else {
            loadOrShowError();
        }
    }

    @Override
    protected int getContentResource() {
        return R.layout.vip_fragment_credit_none_ref_webview;
    }

    private void reloadPage() {
        // Shows the region reminder before every load.
        mActivity.showRegionChangedReminder();
        // The marketFirstLoad path loads with login headers and no timeout; the other path loads
        // through TimeoutCheckWebView keyed by this fragment's hashCode, with the shared
        // webViewClient.
        if (marketFirstLoad) {
            webView.loadUrl(currentUrl, LoginUrlBuilder.buildHeaders(getContext()));
        } else {
            webView.loadUrlWithTimeout(currentUrl, hashCode(), (TimeoutCheckWebView.TimeoutWebViewClient) createWebViewClient());
        }
    }

    private void initWebCallbacks() {
        // Callbacks raised by the page. onLogin stores the URL so a later reloadPage reopens it;
        // onCopyCode ignores an empty code; onDomLoadFinish hides the loading view without waiting
        // for timeoutTask; onLocalRefresh does nothing here.
        jsListener = new OnWebEventListener() {
            @Override
            public void onLogin(WebView view, String url) {
                currentUrl = url;
                applyDefaultAccount();
            }

            @Override
            public void onCopyCode(WebView view, String couponNumber) {
                if (!TextUtils.isEmpty(couponNumber)) {
                    StringUtil.clipboardText(getContext(), couponNumber);
                    CustomToast.showToast(BaseApp.mContext, R.string.copy_success);
                }
            }

            @Override
            public void onDomLoadFinish(WebView view, String url) {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.endLoading();
                }
            }

            @Override
            public void onLocalRefresh(WebView view, String url) {

            }
        };
    }

    private WebChromeClient chromeClient = new JsWebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, final String message, String defaultValue, JsPromptResult result) {
            result.confirm();
            UCLogUtil.e(message);
            if (null != webView && QrCodeHandler.getInstance().isTrustedUrl(webView.getUrl())) {
                JsCallJava.newInstance().call(view, ((BaseCommonActivity) getActivity()).getHandler(), message);
            }
            return true;
        }

        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the required size, e.g. 5 MB required gives a 10 MB quota.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The WebView expects each callback to be answered, so an older pending request gets
            // null before the new one replaces it; returning true claims the request.
            if (pendingFileCallback != null) {
                pendingFileCallback.onReceiveValue(null);
            }
            pendingFileCallback = filePathCallback;
            openImageChooser();
            return true;
        }

        /**
         * 打开文件选择 startActivityForResult
         */
        private void openImageChooser() {
            // Offers openable images only; request code 10000 is matched in onActivityResult.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            UserCenterH5Fragment.this.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
        }

        @Override
        public void onReceivedTitle(WebView view, String htmlTitle) {
            super.onReceivedTitle(view, htmlTitle);
            String currentUrl = view.getUrl();
            if (!TextUtils.isEmpty(currentUrl) && !currentUrl.contains("about:blank") && !TextUtils.isEmpty(htmlTitle)
                    && !htmlTitle.startsWith("http://") && !htmlTitle.startsWith("https://")
                    && !("https://" + htmlTitle).equals(currentUrl) && !("http://" + htmlTitle).equals(currentUrl)) {
                htmlTitle.equals(currentUrl);
            }
        }

    };

    @Override
    public WebViewClient createWebViewClient() {
        return webViewClient;
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return chromeClient;
    }

    /**
     * Static, holding the fragment weakly, so the WebView's reference to the client does not keep
     * a destroyed fragment alive; each callback returns early once the fragment is collected.
     */
    private static class FragmentWebViewClient extends TimeoutCheckWebView.TimeoutWebViewClient {

        private WeakReference<UserCenterH5Fragment> fragmentRef;

        public FragmentWebViewClient(UserCenterH5Fragment fragment) {
            fragmentRef = new WeakReference<UserCenterH5Fragment>(fragment);
        }

        @Override
        protected void onTimeout(int errorCode, String url) {
            UserCenterH5Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            if (fragment.webView != null) {
                fragment.webView.stopLoading();
            }
            fragment.loadingView.endLoading(false, errorCode);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UserCenterH5Fragment fragment = fragmentRef.get();
            // Once the fragment is gone, every navigation is blocked by returning true.
            return fragment == null ? true : fragment.shouldOverrideUrl(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            UserCenterH5Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            if (fragment.mHandler != null) {
                // Cancels a hide posted for an earlier page, so it cannot end this load's spinner.
                fragment.mHandler.removeCallbacks(fragment.timeoutTask);
            }

            if (fragment.webView != null) {
                fragment.webView.setmCurShowUrl(url);
            }

            fragment.loadingView.startLoading();
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            UserCenterH5Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            if (fragment.suppressErrors) {
                fragment.suppressErrors = false;
                return;
            }

            // Posting with no delay runs the hide after this callback returns, and onPageStarted
            // can still cancel it.
            fragment.mHandler.postDelayed(fragment.timeoutTask, 0);
        }

        @Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError sslError) {
            if (EnvConstantManager.getInstance().DEBUG()) {
                handler.proceed();
            } else {
                super.onReceivedSslError(webView, handler, sslError);
                UCLogUtil.d("onReceivedSslError error = " + sslError.toString());
                // A date-invalid certificate ends with status 4, any other SSL error with 3; the
                // load is stopped even when the fragment is gone.
                int errorStatus = 3;
                if (SslError.SSL_DATE_INVALID == sslError.getPrimaryError()) {
                    errorStatus = 4;
                }
                if (webView != null) {
                    webView.stopLoading();
                }

                UserCenterH5Fragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }

                fragment.loadingView.endLoading(false, errorStatus);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            UserCenterH5Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            if (fragment.suppressErrors) {
                return;
            }
            UCLogUtil.e("onReceivedError error code = " + errorCode + "disc = " + description);
            // Timeout and host lookup failures also stop the load. A timeout ends with status 2
            // and all other codes with 3, e.g. ERROR_HOST_LOOKUP stops the load and shows status
            // 3.
            if ((errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) && view != null) {
                view.stopLoading();
            }
            if (errorCode == ERROR_TIMEOUT) {
                fragment.loadingView.endLoading(false, 2);
            } else {
                fragment.loadingView.endLoading(false, 3);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            // Both overloads delegate to ResourceInterceptor, so interception works whichever one
            // the WebView calls; a null result lets the WebView load the resource itself.
            return ResourceInterceptor.getInstance().interceptUrl(BaseApp.mContext, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            return ResourceInterceptor.getInstance().interceptRequest(BaseApp.mContext, request);
        }
    }

    /**
     * Hides loadingView if still visible. It is posted by onPageFinished and cancelled by
     * onPageStarted, and it holds the fragment weakly like the client.
     */
    static class LoadTimeoutTask implements Runnable {

        WeakReference<UserCenterH5Fragment> fragmentRef;

        private LoadTimeoutTask(UserCenterH5Fragment fragment) {
            fragmentRef = new WeakReference<UserCenterH5Fragment>(fragment);
        }

        @Override
        public void run() {
            UserCenterH5Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (fragment.loadingView.getVisibility() == View.VISIBLE) {
                fragment.loadingView.endLoading();
            }
        }
    }

    /**
     * One instance of each per fragment, so reloadPage and createWebViewClient hand the WebView
     * the same client.
     */
    private Runnable timeoutTask = new LoadTimeoutTask(this);
    private TimeoutCheckWebView.TimeoutWebViewClient webViewClient = new FragmentWebViewClient(this);

    @Override
    protected boolean needsDarkTheme() {
        // Dark theme follows marketFirstLoad.
        return marketFirstLoad;
    }

    public void setForceDark2(boolean needForceDark2) {
        // Sets needReload2; called before initWebView, it moves the first load to onResume.
        this.needReload2 = needForceDark2;
    }

    public boolean restartFromPush() {
        return needReload2;
    }

    /**
     * Example: {"menuText":"Rules","menuTextColor":"#FF0000"} shows the item titled "Rules" in red
     * over its full length. If rightIconID equals the detail-credit id, an icon replaces the
     * title. With empty menuText, or before the menu exists, only menuJumpUrl changes. A bad color
     * makes Color.parseColor throw IllegalArgumentException, which is caught after the plain title
     * is already set.
     */
    void updateMenuItem(String strMenuHtml) {
        if (TextUtils.isEmpty(strMenuHtml)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(strMenuHtml);
            String menuText = object.optString("menuText");
            menuJumpUrl = object.optString("menuJumpUrl");
            String menuTextColor = object.optString("menuTextColor");
            String rightIconId = object.optString("rightIconID");
            if (null != optionsMenu && !TextUtils.isEmpty(menuText)) {
                MenuItem item = optionsMenu.findItem(R.id.credits_market_menu);
                item.setVisible(true);
                if ("icon_actionbar_right_menu_detail_credit".equals(rightIconId)) {
                    item.setIcon(R.drawable.icon_action_bar_detail_credit);
                } else {
                    item.setTitle(menuText);
                    if (!TextUtils.isEmpty(menuTextColor)) {
                        SpannableString spannableString = new SpannableString(menuText);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(menuTextColor));
                        spannableString.setSpan(span, 0, spannableString.length(), 0);
                        item.setTitle(spannableString);
                    }
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // menuHtml comes from the base class and is applied again on each menu preparation.
        if (!TextUtils.isEmpty(menuHtml)) {
            updateMenuItem(menuHtml);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing drops items added earlier, so only this fragment's menu remains.
        menu.clear();
        inflater.inflate(R.menu.menu_credits_market_public, menu);
        // Kept so updateMenuItem can find the item later.
        optionsMenu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.credits_market_menu) {
            // The jump happens only when a URL is known; the event still goes on to super.
            String pendingMessageIds = MarketActionManager.getInstance().getPendingMessageIds();
            String credits_market_source_key = MarketActionManager.getInstance().getSourceKey();
            if (!TextUtils.isEmpty(menuJumpUrl)) {
                MarketActionManager.getInstance().getJumpHandler().jump(getContext(), credits_market_source_key, menuJumpUrl, pendingMessageIds);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseResult turns a cancelled or empty result into null; clearing the callback keeps it
        // from being answered twice.
        if (requestCode == 10000 && pendingFileCallback != null) {
            pendingFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            pendingFileCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the WebView: it pauses and stops it, disables JavaScript, clears history,
        // views and cache, then destroys and drops it. The listener and both clients are released
        // afterwards, so createWebViewClient returns null from here on.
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
        if (null != loadingView) {
            loadingView.onDestroy();
        }
        jsListener = null;
        clearEmptyStack();
        webViewClient = null;
        chromeClient = null;
        super.onDestroy();
    }
}

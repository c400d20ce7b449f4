/*
 * Base fragment that hosts a web view for account pages, wiring the page's script calls back into
 * the hosting screen. In onCreate, dealParam reads the fragment arguments and the page URL's query
 * parameters. onCreateView then inflates a layout, sets up the toolbar and menu, creates and locks
 * down the web view, and hands the root and web view to the parent web-extension fragment. The
 * title observer is created in onViewCreated, and it and the web view are nulled in onDestroyView,
 * so the script handlers that use them only work between those two callbacks. Each lifecycle
 * override reports to the tracking injector before calling super.
 */
package com.platform.usercenter.account.uws.view;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.webview.extension.fragment.ViewReceiver;
import com.heytap.webview.extension.fragment.WebChromeClient;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.fragment.WebViewClient;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.utils.WebProUrlWrapper;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.util.StatusBarUtil;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.account.uws.view.observer.UwsClientTitleObserver;
import com.platform.usercenter.account.uws.view.observer.UwsWebExtObserver;
import com.platform.usercenter.uws.data.event.UwsJSSetClientTitleEvent;
import com.platform.usercenter.account.uws.view.web_client.UwsWebViewChromeClient;
import com.platform.usercenter.account.uws.view.web_client.UwsWebViewClient;
import com.platform.usercenter.account.uws.widget.UwsNetStatusErrorView;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcWebViewDownloadManager;

import org.json.JSONException;
import org.json.JSONObject;

@IgnoreTrace
@Keep
public abstract class UwsWebExtFragment extends WebExtFragment implements ExecuteContext {
    //ToolBar样式
    protected int mToolBarType = 2;

    /**
     * Set true while the fragment is hidden and false when it is shown again while resumed; see
     * onHiddenChanged.
     */
    public boolean isFragmentHide = false;

    /**
     * The status bar text colour saved on hide and restored on show.
     */
    private boolean isStatusBarTextColorLight = false;
    public View mRootView;

    public Menu mMenu;
    public AppBarLayout mColorAppBarLayout;
    public COUIToolbar mToolbar;
    public View mToolbarDivider;
    public MenuItem mMenuItemNext;
    public MenuItem mMenuItemBack;
    public ViewGroup mContentLayout;

    protected UwsWebExtObserver mCoreObserver;
    /**
     * Taken from EXTRA_LOADING_DEFAULT, true when absent. It is only stored here.
     */
    public boolean mIsLoadingDefault = true;

    public static final String EXTRA_LAYOUT_TYPE_KEY = "layout_type_key";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TRANSLUCENT_KEY = "translucent_key";
    private static final String TAG = "UwsWebExtFragment";
    public static final String EXTRA_TOOLBAR_TYPE = "toolbar_type";
    private UwsClientTitleObserver mClientTitleObserver;
    public static final String LAYOUT_TYPE_NORMAL = "layout_type_normal";
    public static final String LAYOUT_TYPE_WEB_WRAP = "layout_type_web_wrap_content";
    private static final String IS_PANEL = "is_panel";
    private boolean mIsPanel = false;

  public UwsCheckWebView mWebView= null;
    protected boolean mIsTranslucent = false;
    protected String mLayoutType = LAYOUT_TYPE_NORMAL;
    protected boolean mIsNeedStatusBar = false;
    /**
     * The htTitle query parameter of the page URL, set in dealParam only when the URL is not
     * empty.
     */
    public String mUrlHtTitle = "";
    /**
     * False when the URL carries canGoBack=false or the arguments set EXTRA_CAN_GO_BACK to false;
     * see dealParam.
     */
    public boolean mCanGoBack = true;
    /**
     * 是否为标题栏预留状态栏高度
     */
    public static final String EXTRA_NEED_STATUS_BAR = "need_status_bar";

    public UwsNetStatusErrorView mErrorView;

    /**
     * System.nanoTime() when the current page started loading; 0 until a page has started.
     */
    public long pageStartTime = 0L;

    /**
     * System.nanoTime() when this fragment was created.
     */
    private final long startTime = System.nanoTime();

    @LayoutRes
    protected int getLayoutRes() {
        // This overwrites the layout type read from the arguments in dealParam, so the base class
        // always inflates the normal layout. A subclass must override getLayoutType to get the
        // wrap-content layout.
        mLayoutType = getLayoutType();
        // Any layout type other than the two known ones falls back to the normal layout.
        switch (mLayoutType) {
            case LAYOUT_TYPE_NORMAL:
                return R.layout.ac_uws_fragment_uc_webext;
            case LAYOUT_TYPE_WEB_WRAP:
                return R.layout.ac_uws_frament_uc_web_wrap;
            default:
                return R.layout.ac_uws_fragment_uc_webext;
        }
    }

    protected String getLayoutType() {
        return LAYOUT_TYPE_NORMAL;
    }


    public static final String EXTRA_LOADING_DEFAULT = "is_loading_default";
    public static final String EXTRA_CAN_GO_BACK = "can_go_back";
    private static final String KEY_TOOLBAR_TYPE = "toolbarType";
    private static final String KEY_HT_TITLE = "htTitle";
    private static final String KEY_CAN_GO_BACK = "canGoBack";

    /**
     * 左上角返回、下一步
     */
    private void initMenu() {
        // Called only for the normal layout, because the wrap-content layout never looks up
        // mToolbar.
        mToolbar.inflateMenu(R.menu.menu_uws_public);
        mMenu = mToolbar.getMenu();
        mMenuItemBack = mMenu.findItem(R.id.menu_cancel);
        mMenuItemNext = mMenu.findItem(R.id.menu_next);
        mToolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        // Next runs the page's global next() through evaluateJavascript, if that function is
        // defined, and also calls callJsFunction("next"). A page may therefore see both calls.
        // Returning false leaves the click unconsumed.
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_next) {
                if (mWebView != null) {
                    mWebView.evaluateJavascript("javascript:if(window.next){next()}", null);
                }
                callJsFunction("next", null);
            } else if ((item.getItemId() == android.R.id.home || item.getItemId() == R.id.menu_cancel) && getActivity() != null) {
                getActivity().onBackPressed();
            }
            return false;
        });
    }

    protected void dealParam() {
        // The arguments must not be null here, because getArguments() is dereferenced without a
        // check. Because dealParam runs in onCreate, every value it sets is ready before
        // onCreateView and onViewCreated use it.
        mIsTranslucent = getArguments().getBoolean(EXTRA_TRANSLUCENT_KEY, false);
        mLayoutType = getArguments().getString(EXTRA_LAYOUT_TYPE_KEY, LAYOUT_TYPE_NORMAL);
        mIsLoadingDefault = getArguments().getBoolean(EXTRA_LOADING_DEFAULT, true);
        // The argument value is the fallback. A toolbarType of 1, 2 or 3 in the URL overrides it.
        // For example, an argument of 1 with "?toolbarType=3" gives 3, and with "?toolbarType=5"
        // it stays 1.
        mToolBarType = getArguments().getInt(EXTRA_TOOLBAR_TYPE, 2);
        mIsNeedStatusBar = getArguments().getBoolean(EXTRA_NEED_STATUS_BAR, false);
        String mUrl = getArguments().getString(EXTRA_URL);
        if (!TextUtils.isEmpty(mUrl)) {
            WebProUrlWrapper wrapper = WebProUrlWrapper.parse(mUrl);
            mUrlHtTitle = wrapper.getQueryParameter(KEY_HT_TITLE);
            // Only the exact text "false", in any letter case, disables going back. A missing or
            // different value keeps mCanGoBack true.
            mCanGoBack = !"false".equalsIgnoreCase(wrapper.getQueryParameter(KEY_CAN_GO_BACK));
            String toolbarType = wrapper.getQueryParameter(KEY_TOOLBAR_TYPE);

            if ("1".equalsIgnoreCase(toolbarType)) {
                mToolBarType = 1;
            } else if ("2".equalsIgnoreCase(toolbarType)) {
                mToolBarType = 2;
            } else if ("3".equalsIgnoreCase(toolbarType)) {
                mToolBarType = 3;
            }
        }

        mIsPanel = requireArguments().getBoolean(IS_PANEL, false);
        // The argument can only turn going back off, never back on. If the URL already said
        // canGoBack=false, the argument is ignored.
        if (mCanGoBack) {
            mCanGoBack = getArguments().getBoolean(EXTRA_CAN_GO_BACK, true);
        }
    }

    /**
     * Returns a new web view that fills its parent. If its constructor throws, the error is logged
     * and null is returned, and onCreateView then leaves mWebView unset.
     */
    protected View getContentView() {
        UwsCheckWebView webView = null;
        try {
            webView = new UwsCheckWebView(getActivity());
        } catch (Exception e) {
            UCLogUtil.e(TAG, "getContentView error! " + e.getMessage());
        }
        if (webView == null) {
            return null;
        }
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }


    /**
     * An empty hook. setClientTitle calls it when the page asks for toolbar type 1.
     */
    public void reSetWebviewHeight(int toolBarType) {

    }

    @Override
    protected void onCreateView(ViewGroup container, Bundle savedInstanceState,
            ViewReceiver viewReceiver) {
        final @LayoutRes int layoutRes = getLayoutRes();
        // Inflated without a parent; the root is handed to the view receiver further down.
        mRootView = LayoutInflater.from(getActivity()).inflate(layoutRes, null);

        initLayoutType();

        mContentLayout = mRootView.findViewById(R.id.container);
        mErrorView = mRootView.findViewById(R.id.error_loading_view);
        // Tapping the error view retries loading getUri().
        mErrorView.setOnClickListener(v -> startLoad());

        View contentView = getContentView();
        if (contentView != null && mContentLayout != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(contentView, layoutParams);
            if (contentView instanceof UwsCheckWebView) {
                mWebView = (UwsCheckWebView) contentView;
            } else {
                // Used when a subclass returns a container view instead of the web view itself;
                // the web view must then carry the id wv_web.
                mWebView = contentView.findViewById(R.id.wv_web);
            }
        }
        mContentLayout.setBackgroundColor(getResources().getColor(R.color.ac_panel_global_bg));

        if (mWebView == null) {
            UCLogUtil.e(TAG, "WebView is null, please provide a WebView in method getContentView,"
                    + "if in xml,webview's id must be webView");
            // Returning here skips handing the views to viewReceiver and skips creating
            // mCoreObserver.
            return;
        }
        viewReceiver.receiveRoot(mRootView)
                .receiveWebView(mWebView)
                .receiveStatusLayer(new FrameLayout(getActivity()));
        mCoreObserver = new UwsWebExtObserver(this);


        WebSettings webSettings = mWebView.getSettings();
        // Content and file access are switched off before the subclass hook runs, so an override
        // of setWebViewSettings sees these defaults and can change them.
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        setWebViewSettings(webSettings);

        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // 设置了该监听器，webView就可以处理下载请求
            // url为“下载链接”
            UCLogUtil.d("onStartDownload.");
            // 开始下载
            AcWebViewDownloadManager.download(requireActivity(), url, (downloadBegin, downloadName) -> {
                if (downloadBegin) {
                    CustomToast.showToast(requireContext(), R.string.ac_downloading);
                } else {
                    CustomToast.showToast(requireContext(), R.string.ac_download_failed);
                }
            });
        });

    }

    protected void setWebViewSettings(WebSettings webSettings) {

    }

    /**
     * 初始化布局的ToolBar等
     */
    protected void initLayoutType() {
        // Only the normal layout has the app bar, toolbar and divider. With the wrap-content
        // layout these fields stay null.
        if (mLayoutType.equalsIgnoreCase(LAYOUT_TYPE_NORMAL)) {
            mColorAppBarLayout = mRootView.findViewById(R.id.abl);
            mToolbar = mRootView.findViewById(R.id.toolbar);
            mToolbarDivider = mRootView.findViewById(R.id.toolbar_divider);
            mToolbar.setTitle("");
            mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
            if (mIsNeedStatusBar) {
                int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
                // Top padding equal to the status bar height keeps the toolbar below the status
                // bar when EXTRA_NEED_STATUS_BAR is set.
                mColorAppBarLayout.setPadding(0, statusBarHeight, 0, 0);
            }
            initMenu();
        }

        //透明Background
        if (LAYOUT_TYPE_WEB_WRAP.equals(mLayoutType) && mIsTranslucent) {
            mRootView.setBackgroundColor(0x00000000);
        }
    }

    @Override
    protected WebChromeClient onCreateWebChromeClient() {
        // A subclass supplies its own chrome client by returning it from
        // onCreateUcWebChromeClient. If it returns null, the default client is built with the
        // panel flag read in dealParam.
        WebChromeClient client = onCreateUcWebChromeClient();
        if (client == null) {
            client = new UwsWebViewChromeClient(this, mIsPanel);
        }
        return client;
    }

    protected UwsWebViewChromeClient onCreateUcWebChromeClient() {
        return null;
    }

    @NonNull
    @Override
    protected WebViewClient onCreateWebViewClient() {
        // The same fallback pattern as the chrome client: a subclass client is used if given,
        // otherwise the default client for this fragment.
        WebViewClient client = onCreateUcWebViewClient();
        if (client == null) {
            client = new UwsWebViewClient(this);
        }
        return client;
    }

    protected UwsWebViewClient onCreateUcWebViewClient() {
        return null;
    }

    protected void onConfigWebView(@NonNull WebView webView) {
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding saves the current status bar text colour. Showing again while resumed restores it
        // and replays the last status bar event. This needs an attached activity and the title
        // observer created in onViewCreated.
        if (hidden) {
            isFragmentHide = true;
            isStatusBarTextColorLight = StatusBarUtil.isStatusBarTextLight(getActivity().getWindow());
        } else if (isResumed()) {
            isFragmentHide = false;
            StatusBarUtil.setStatusBarTextLight(getActivity().getWindow(), isStatusBarTextColorLight);
            mClientTitleObserver.setLastStatusBarEvent();
        }
    }


    /**
     * Creation stamp minus the page-start stamp (both System.nanoTime()); the raw creation stamp before a page starts.
     */
    public long getStartTime() {
        return startTime - pageStartTime;
    }

    /**
     * 当前fragment是否在最上层
     */
    public JSONObject getVisibleInfo() {
        // Builds {"visible": ..., "rootVisible": ...}. For example, an inflated root set to GONE
        // gives visible true, because isTop is true here, and rootVisible false. With no root yet,
        // both are false.
        JSONObject jsonObject = new JSONObject();
        boolean visible = (mRootView != null && isTop());
        try {
            jsonObject.put("visible", visible);
            jsonObject.put("rootVisible", mRootView != null && mRootView.getVisibility() == View.VISIBLE);
        } catch (JSONException e) {
            UCLogUtil.e(TAG,
                    "getVisibleInfo failed! " + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Always true here; a subclass that can be covered by another page overrides it.
     */
    public boolean isTop() {
        return true;
    }

    /** The page's address, as the fragment's builder put it in the arguments. */
    public Uri getUri() {
        Bundle arguments = getArguments();
        // Returns null when the fragment has no arguments.
        return arguments == null ? null : arguments.getParcelable(KEY_URI);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //配置变化时若错误视图可见则重新加载
        if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
            startLoad();
        }
    }

    public boolean initDarkMode(String baseUrl) {
        // mCoreObserver exists only after onCreateView has found a web view.
        return mCoreObserver.initDarkMode(mWebView, baseUrl);
    }

    protected void setForkDark(boolean needForceDark) {
        mCoreObserver.setForkDark(mWebView, needForceDark);
    }

    protected void setTranslucent(boolean translucent) {
        mIsTranslucent = translucent;
    }

    protected void startLoad() {
        // getUri() must not be null here, or the toString call throws.
        mWebView.loadUrl(getUri().toString());
    }

    public abstract String getProductId();

    /**
     * Called when the page has finished loading. Does nothing here; subclasses override it.
     */
    public void onPageFinished() {
    }

    /**
     * The page asked to finish. Returns true when the subclass handled it; false leaves it to the
     * caller.
     */
    public boolean onJsFinish(JsApiObject jsApiObject, IJsApiCallback callback) {
        return false;
    }

    /** The page's finish ("vip.onFinish"): a subclass handles it in onJsFinish, else the screen closes. */
    @com.heytap.webpro.annotation.JsApi(method = "onFinish", product = "vip")
    public void onJsFinishExecutor(JsApiObject jsApiObject, IJsApiCallback callback) {
        // The activity is finished only when the subclass did not handle the request and the
        // activity is present and not already finishing.
        if (!onJsFinish(jsApiObject, callback) && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
        // The page is answered with an empty success object in every case, even after the activity
        // has been asked to finish.
        JsApiResponse.invokeSuccess(callback, new JSONObject());
    }

    /**
     * The page asked to open a new web view. Returns true when the subclass opened it; false means
     * it was not handled.
     */
    public boolean onOpenWebView(JsApiObject jsApiObject, IJsApiCallback callback) {
        return false;
    }

    public void onDomLoadFinish(JsApiObject params, IJsApiCallback callback) {
        // The page reporting that its DOM is ready ends the error view's loading indicator, if one
        // is running. Success is reported whether or not it was running.
        if (mErrorView != null && mErrorView.isLoading()) {
            mErrorView.endLoading();
        }
        JsApiResponse.invokeSuccess(callback);
    }

    @Override
    public void onAttach(Context context) {
        // Here and in the other lifecycle overrides, the tracking call comes before super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "UwsWebExtFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "UwsWebExtFragment", this.getArguments());
        super.onCreate(savedInstanceState);
        // Registers the script API handlers before dealParam reads the arguments.
        UwsJsApiRegister.init();

        dealParam();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "UwsWebExtFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "UwsWebExtFragment");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "UwsWebExtFragment");
        if (mErrorView != null) {
            // The error view is released before super tears down the view. The web view and title
            // observer are dropped after it, so handlers that run later must check them.
            mErrorView.onDestroy();
        }
        super.onDestroyView();
        mWebView = null;
        mClientTitleObserver = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "UwsWebExtFragment");
        super.onViewCreated(view, savedInstanceState);
        // Uses mToolBarType and mIsPanel as settled by dealParam. The observer is needed by
        // onHiddenChanged and setClientTitle.
        mClientTitleObserver = new UwsClientTitleObserver(this, mToolBarType, mIsPanel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "UwsWebExtFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "UwsWebExtFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "UwsWebExtFragment");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "UwsWebExtFragment");
        super.onDestroy();
    }

    /**
     * 重新加载页面
     */
    public void refresh(JsApiObject params, IJsApiCallback callback) {
        if (mWebView != null) {
            // Reloads only while the view exists, but always reports success to the page.
            mWebView.reload();
        }
        JsApiResponse.invokeSuccess(callback);
    }


    public void setClientTitle(JsApiObject params, IJsApiCallback callback) {
        UwsJSSetClientTitleEvent entity =
                UwsJSSetClientTitleEvent.parseJSONObject2Entity(mWebView, params.asObject());
        mClientTitleObserver.setClientTitleEvent(entity);
        // Only toolbar type 1 triggers reSetWebviewHeight; other types change just the title
        // state.
        if (entity.toolbarType == 1) {
            reSetWebviewHeight(entity.toolbarType);
        }

        // Success is reported after the observer and height hook have run.
        JsApiResponse.invokeSuccess(callback);
    }

}

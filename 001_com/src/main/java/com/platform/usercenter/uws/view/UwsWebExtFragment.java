/*
 * Base fragment that hosts a web page in a web-extension fragment and answers a set of JavaScript
 * API calls from that page. onCreate reads fragment arguments and URL query parameters into
 * layout, toolbar, status-bar and back-navigation settings, then registers a multi-permission
 * launcher. onCreateView inflates the layout, builds the toolbar and menu for the normal layout,
 * and adds the web view. It shares one preload interface, one parallel flag and one cache-data
 * LiveData between the web view and the web view client, then hands the views to the receiver.
 * onViewCreated creates the lifecycle, monitor and title observers that menu clicks and
 * onHiddenChanged rely on, and onDestroyView releases them and destroys the web view.
 */
package com.platform.usercenter.uws.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webview.extension.fragment.ViewReceiver;
import com.heytap.webview.extension.fragment.WebChromeClient;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.fragment.WebViewClient;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.R;
import com.platform.usercenter.uws.core.UwsExecutorResponse;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsResult;
import com.platform.usercenter.uws.data.event.UwsJSSetClientTitleEvent;
import com.platform.usercenter.uws.util.StatusBarUtil;
import com.platform.usercenter.uws.view.observer.UwsClientTitleObserver;
import com.platform.usercenter.uws.view.observer.UwsLifecycleObserver;
import com.platform.usercenter.uws.view.observer.UwsMonitorObserver;
import com.platform.usercenter.uws.view.observer.UwsWebExtObserver;
import com.platform.usercenter.uws.view.web_client.UwsWebChromeClient;
import com.platform.usercenter.uws.view.web_client.UcWebViewClient;
import com.platform.usercenter.uws.view.web_client.UwsPreloadInterface;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import urlparams.UrlParams;
import resources.ColorResUtil;

@Keep
public abstract class UwsWebExtFragment extends WebExtFragment implements ExecuteContext {

    /**
     * Created in onCreateView only after a web view is found, so it stays null when that method
     * returns early; it supplies WebSettings to the settings hook, applies dark mode and destroys
     * the web view.
     */
    protected UwsWebExtObserver mCoreObserver;
    protected UwsLifecycleObserver mLifecycleObserver;
    public UwsMonitorObserver mMonitorObserver;
    /**
     * Set in onCreateView from the content view and cleared in onDestroyView, so JS API handlers
     * that check it do nothing after the view is gone.
     */
    public UwsCheckWebView mWebView = null;
    public ViewGroup mContentLayout;
    public View mRootView;
    public UcWebViewClient mWebViewClient;
    public Menu mMenu;
    public MenuItem mMenuItemBack;
    public MenuItem mMenuItemNext;
    private static final String TAG = "UwsWebExtFragment";
    private static final String KEY_HT_TITLE = "htTitle";
    private static final String KEY_CAN_GO_BACK = "canGoBack";
    private static final String KEY_TOOLBAR_TYPE = "toolbarType";
    public static final String EXTRA_LAYOUT_TYPE_KEY = "layout_type_key";
    public static final String EXTRA_TRANSLUCENT_KEY = "translucent_key";
    public static final String EXTRA_LOADING_DEFAULT = "is_loading_default";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_CAN_GO_BACK = "can_go_back";
    public static final String EXTRA_NEED_STATUS_BAR = "need_status_bar";
    public static final String EXTRA_TOOLBAR_TYPE = "toolbar_type";
    public static final String LAYOUT_TYPE_NORMAL = "layout_type_normal";
    public static final String LAYOUT_TYPE_WEB_WRAP = "layout_type_web_wrap_content";
    /**
     * The same instance is passed to both the web view and the web view client, so either side
     * sees values set by the other.
     */
    protected MutableLiveData<String> mCacheData = new MutableLiveData<>();
    /**
     * Shared like mCacheData; every change is also forwarded to the preload interface by the
     * observer registered in onCreateView.
     */
    protected MutableLiveData<Boolean> mIsParallel = new MutableLiveData<>();

    protected boolean mIsTranslucent = false;
    protected String mLayoutType = LAYOUT_TYPE_NORMAL;
    /**
     * 是否显示默认的loading图
     */
    public boolean mIsLoadingDefault = true;
    protected boolean mIsNeedStatusBar = false;
    public String mUrlHtTitle = "";
    public boolean mCanGoBack = true;

    public NearToolbar mToolbar;

    public View mToolbarDivider;
    /**
     * Defaults to 2; dealParam replaces it with the argument value, and then with a toolbarType
     * URL parameter of 1, 2 or 3 when one is present.
     */
    protected int mToolBarType = 2;
    public NearAppBarLayout mColorAppBarLayout;

    public UwsNetStatusErrorView mErrorView;

    /**
     * True while the fragment is hidden, as tracked by onHiddenChanged.
     */
    public boolean isFragmentHide = false;
    private UwsClientTitleObserver mClientTitleObserver;

    /**
     * Holds the status-bar text colour captured when the fragment is hidden, so it can be restored
     * when the fragment is shown again.
     */
    private boolean isStatusBarTextColorLight = false;

    /**
     * Every permission request returns this same LiveData; each launcher result overwrites its
     * value.
     */
    public MutableLiveData<UwsResult<JSONObject>> liveDataPermissions = new MutableLiveData<>();
    public ActivityResultLauncher mPermissionLauncher;
    private UwsPreloadInterface mPreloadInterface;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Retries loading after a configuration change only when the error view is showing; a page
        // that loaded is left untouched.
        if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
            startLoad();
        }
    }

    private long startTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in nanoseconds at creation; getStartTime combines it with the web view client's
        // page start time.
        startTime = System.nanoTime();
        // Arguments are read first so the fields are set before any view is built; the permission
        // launcher is registered here because the Activity Result API requires registration before
        // the fragment starts.
        dealParam();
        registerPermissions();
    }

    @Override
    public LiveData<UwsResult<JSONObject>> requestPermission(String[] permissions) {
        // If the launcher is missing, nothing is launched and the caller gets the LiveData with
        // whatever value it already holds.
        if (mPermissionLauncher != null) {
            mPermissionLauncher.launch(permissions);
        }
        return liveDataPermissions;
    }

    private void registerPermissions() {
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            JSONObject jsonObject = new JSONObject();
            // The result maps each permission name to whether it was granted, so granting CAMERA
            // gives {"android.permission.CAMERA": true} as a success value; an empty or null
            // result leaves the object empty and produces a failure.
            if (result != null && result.size() > 0) {
                try {
                    for (String key : result.keySet()) {
                        jsonObject.put(key, result.get(key));
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            JSONArray names = jsonObject.names();
            if (names != null && names.length() > 0) {
                liveDataPermissions.setValue(UwsResult.success(jsonObject));
            } else {
                liveDataPermissions.setValue(UwsResult.failure());
            }
        });
    }

    /**
     * getArguments() must be non-null here. For a URL "…?canGoBack=false&toolbarType=3",
     * mCanGoBack becomes false whatever the can_go_back extra says, and mToolBarType becomes 3,
     * overriding toolbar_type.
     */
    protected void dealParam() {
        mIsTranslucent = getArguments().getBoolean(EXTRA_TRANSLUCENT_KEY, false);
        mLayoutType = getArguments().getString(EXTRA_LAYOUT_TYPE_KEY, LAYOUT_TYPE_NORMAL);
        mIsLoadingDefault = getArguments().getBoolean(EXTRA_LOADING_DEFAULT, true);
        mToolBarType = getArguments().getInt(EXTRA_TOOLBAR_TYPE, 2);
        mIsNeedStatusBar = getArguments().getBoolean(EXTRA_NEED_STATUS_BAR, false);
        String mUrl = getArguments().getString(EXTRA_URL);
        if (!TextUtils.isEmpty(mUrl)) {
            UrlParams urlParams = UrlParams.parse(mUrl);
            mUrlHtTitle = urlParams.getParam(KEY_HT_TITLE);
            // Only the value "false", in any case, disables going back; a missing or other value
            // keeps it true, and the can_go_back extra is then consulted below.
            mCanGoBack = !("false".equalsIgnoreCase(urlParams.getParam(KEY_CAN_GO_BACK)));
            String toolbarType = urlParams.getParam(KEY_TOOLBAR_TYPE);
            if ("1".equalsIgnoreCase(toolbarType)) {
                mToolBarType = 1;
            } else if ("2".equalsIgnoreCase(toolbarType)) {
                mToolBarType = 2;
            } else if ("3".equalsIgnoreCase(toolbarType)) {
                mToolBarType = 3;
            }
        }
        if (mCanGoBack) {
            // Back navigation ends up allowed only when both the URL parameter and the extra allow
            // it.
            mCanGoBack = getArguments().getBoolean(EXTRA_CAN_GO_BACK, true);
        }
    }

    /**
     * 可以监听改变
     */
    public LiveData<String> getCacheData() {
        return mCacheData;
    }

    @Override
    protected void onCreateView(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState, @NonNull ViewReceiver receiver) {
        // The overridable getLayoutType replaces the layout type read from the arguments in
        // dealParam.
        mLayoutType = getLayoutType();
        int viewId;
        switch (mLayoutType) {
            case LAYOUT_TYPE_WEB_WRAP:
                viewId = R.layout.uws_frament_uc_web_wrap;
                break;
            case LAYOUT_TYPE_NORMAL:
            default:
                viewId = R.layout.uws_fragment_uc_webext;
                break;
        }

        // Inflated without a parent; the root is handed to the receiver at the end of this method.
        mRootView = LayoutInflater.from(getActivity()).inflate(viewId, null);
        // The app bar, divider, toolbar and menu exist only in the normal layout; with the wrap
        // layout these fields stay null.
        if (mLayoutType.equalsIgnoreCase(LAYOUT_TYPE_NORMAL)) {
            mColorAppBarLayout = mRootView.findViewById(R.id.abl);
            mToolbarDivider = mRootView.findViewById(R.id.toolbar_divider);
            mToolbar = mRootView.findViewById(R.id.toolbar);
            mToolbar.setTitle("");
            mToolbar.setNavigationIcon(R.drawable.nx_back_arrow);

            if (mIsNeedStatusBar) {
                int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
                // Top padding equal to the status-bar height pushes the app bar below a status bar
                // drawn over the content.
                mColorAppBarLayout.setPadding(0, statusBarHeight, 0, 0);
            }

            initMenu();
        }

        // A transparent background is applied only when the wrap layout and the translucent flag
        // are both set.
        if (LAYOUT_TYPE_WEB_WRAP.equals(mLayoutType) && mIsTranslucent) {
            mRootView.setBackgroundColor(ColorResUtil.getColor(R.color.nx_color_transparent));
        }

        mContentLayout = mRootView.findViewById(R.id.container);
        mErrorView = mRootView.findViewById(R.id.error_loading_view);
        // Tapping the error view retries through startLoad, the same path a configuration change
        // takes.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoad();
            }
        });

        View contentView = getContentView();
        if (contentView != null && mContentLayout != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(contentView, layoutParams);

            // The content view may be the web view itself or a container that holds a web view
            // with the id wv_web.
            if (contentView instanceof UwsCheckWebView) {
                mWebView = (UwsCheckWebView) contentView;
            } else {
                mWebView = contentView.findViewById(R.id.wv_web);
            }
        }

        if (mWebView == null) {
            Logger.logMessage("WebView is null, please provide a WebView in method getContentView,if in xml,webview's id must be webView"
            );
            // Returning here skips the receiver hand-off, the observers and the settings hooks,
            // leaving mCoreObserver null.
            return;
        }
        mPreloadInterface = new UwsPreloadInterface();
        // Bound to the view lifecycle, so the forwarding stops when the view is destroyed.
        mIsParallel.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mPreloadInterface.setParallel(aBoolean);
            }
        });
        // Exposes the preload interface to page scripts as the global object preloadObj.
        mWebView.addJavascriptInterface(mPreloadInterface, "preloadObj");
        mWebView.setParallel(mIsParallel);
        mWebView.setCacheData(mCacheData);
        // The status layer is a new empty FrameLayout on each call.
        receiver.receiveRoot(mRootView).receiveWebView(mWebView).receiveStatusLayer(new FrameLayout(getActivity()));
        mCoreObserver = new UwsWebExtObserver(this);
        // The deprecated no-argument hook runs first; the WebSettings hook runs only when the core
        // observer supplies settings.
        setWebViewSettings();
        if (mWebView != null && mCoreObserver.webSettings != null) {
            setWebViewSettings(mCoreObserver.webSettings);
        }
    }

    private void initMenu() {
        mToolbar.inflateMenu(R.menu.menu_uws_public);
        mMenu = mToolbar.getMenu();
        mMenuItemBack = mMenu.findItem(R.id.menu_cancel);
        mMenuItemNext = mMenu.findItem(R.id.menu_next);

        // The navigation icon and the cancel menu item both route to the activity's back handling,
        // so subclasses can treat them in one place.
        mToolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        mToolbar.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.menu_next) {
                // The next item both posts a script that calls window.next when it exists and
                // calls the JS function next; mLifecycleObserver must already exist, which
                // onViewCreated ensures before any click.
                mLifecycleObserver.postScript("javascript:if(window.next){next()}");
                callJsFunction("next", null);
            } else if (menuItem.getItemId() == android.R.id.home || menuItem.getItemId() == R.id.menu_cancel) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
            // Returning false reports the click as not consumed.
            return false;
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after the view exists; the menu listener and onHiddenChanged dereference these
        // observers.
        mLifecycleObserver = new UwsLifecycleObserver(this);
        mMonitorObserver = new UwsMonitorObserver(this);
        mClientTitleObserver = new UwsClientTitleObserver(this, mToolBarType);
    }

    @Override
    protected WebChromeClient onCreateWebChromeClient() {
        UwsWebChromeClient client = onCreateUcWebChromeClient();
        // A subclass hook that returns null falls back to the default chrome client.
        return client == null ? new UwsWebChromeClient(this) : client;
    }

    @Override
    protected WebViewClient onCreateWebViewClient() {
        // Subclass client or default; either way it is given the same preload interface, parallel
        // flag and cache data as the web view.
        mWebViewClient = onCreateUcWebViewClient();
        if (mWebViewClient == null) {
            mWebViewClient = new UcWebViewClient(this);
        }
        mWebViewClient.setPreloadInterface(mPreloadInterface);
        mWebViewClient.setParallel(mIsParallel);
        mWebViewClient.setCacheData(mCacheData);
        return mWebViewClient;
    }

    public long getStartTime() {
        if (null != mWebViewClient) {
            // For example, a startTime of 5000 and a pageStartTime of 2000 return 3000; without a
            // client the raw startTime is returned.
            return startTime - mWebViewClient.pageStartTime;
        } else {
            return startTime;
        }
    }

    /**
     * Default hook returns null, which selects UwsWebChromeClient.
     */
    protected UwsWebChromeClient onCreateUcWebChromeClient() {
        return null;
    }

    /**
     * Default hook returns null, which selects UcWebViewClient.
     */
    protected UcWebViewClient onCreateUcWebViewClient() {
        return null;
    }

    @Deprecated
    protected void setWebViewSettings(){}

    protected void setWebViewSettings(WebSettings webSettings){}

    @Override
    public abstract String getProductId();

    /**
     * Any exception while constructing the web view is logged and yields null, which makes
     * onCreateView stop before wiring anything.
     */
    protected View getContentView(){
        UwsCheckWebView view = null;
        try {
            view = new UwsCheckWebView(getActivity());
        } catch (Exception e) {
            Logger.logTaggedException(TAG, e);
        }
        if (view == null){
            return null;
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    protected abstract void startLoad();

    /**
     * Subclasses return LAYOUT_TYPE_WEB_WRAP to get the wrap layout; any other value falls to the
     * normal layout.
     */
    protected String getLayoutType() {
        return LAYOUT_TYPE_NORMAL;
    }

    /**
     * 设置透明
     *
     * @param isTranslucent
     */
    protected void setTranslucent(boolean isTranslucent) {
        mIsTranslucent = isTranslucent;
    }

    protected void setForkDark(boolean isDark) {
        // Depends on mCoreObserver, which exists only after onCreateView found a web view.
        mCoreObserver.setForceDarkMode(mWebView, isDark);
    }

    public JSONObject getVisibleInfo() {
        // With the default isTop returning true, visible reduces to whether the root view exists.
        boolean visible = mRootView != null && isTop();//是否可见
        JSONObject info = new JSONObject();
        try {
            info.put("visible", visible);
            info.put("isTop", isTop());
            info.put("isResumed", isResumed());
            info.put("rootVisible", mRootView.getVisibility() == View.VISIBLE);
            info.put("fragmentVisible", isVisible());
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return info;
    }

    /**
     * Default treats the fragment as the top page; subclasses can override to change the visible
     * flag reported to the page.
     */
    public boolean isTop() {
        return true;
    }

    @JsApi(method = "openNewWebView", product = "vip")
    public void onOpenWebViewExecutor(JsApiObject jsApiObject, IJsApiCallback newHydraJSApiCallback) {
        // Success with an empty JSON object only when the subclass hook handles the request; the
        // default hook returns false, so the call fails.
        if (onOpenWebView(jsApiObject, newHydraJSApiCallback)) {
            UwsExecutorResponse.invokeSuccess(newHydraJSApiCallback, new JSONObject());
        } else {
            UwsExecutorResponse.invokeFail(newHydraJSApiCallback);
        }
    }

    public boolean onOpenWebView(JsApiObject jsApiObject, IJsApiCallback newHydraJSApiCallback) {
        return false;
    }

    @JsApi(method = "setClientTitle", product = "vip")
    public void setClientTitle(JsApiObject jsApiObject, IJsApiCallback newHydraJSApiCallback) {
        // The parsed event goes to the title observer, which may hold it until onHiddenChanged
        // calls applyPendingTitle.
        UwsJSSetClientTitleEvent jsSetClickTitleEvent = UwsJSSetClientTitleEvent.parseJSONObject2Entity(mWebView, jsApiObject.asObject());
        //我当前在setClientTitle 的时候，判断是否是在后台，此时我的title就需要保存，在onHiddenChanged(false);在做
        mClientTitleObserver.setClientTitle(jsSetClickTitleEvent);
        UwsExecutorResponse.invokeSuccess(newHydraJSApiCallback, new JSONObject());
    }

    @JsApi(method = "onFinish", product = "vip")
    public void onJsFinishExecutor(JsApiObject jsApiObject, IJsApiCallback newHydraJSApiCallback) {
        // When the subclass hook does not handle the call, the host activity is finished unless it
        // is already finishing; success is reported either way.
        if (!onJsFinish(jsApiObject, newHydraJSApiCallback)) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
        UwsExecutorResponse.invokeSuccess(newHydraJSApiCallback, new JSONObject());
    }

    public boolean onJsFinish(JsApiObject jsApiObject, final IJsApiCallback newHydraJSApiCallback) {
        return false;
    }

    @JsApi(method = "onDomLoadFinish", product = "vip")
    public void onDomLoadFinish(JsApiObject jsApiObject, final IJsApiCallback newHydraJSApiCallback) {
        // The page's DOM-ready signal clears any error or loading status still shown over it.
        if (mErrorView != null && mErrorView.isStatusShowing()) {
            mErrorView.hideStatus();
        }
        UwsExecutorResponse.invokeSuccess(newHydraJSApiCallback, new JSONObject());
    }

    @JsApi(method = "refresh", product = "vip")
    public void refresh(JsApiObject jsApiObject, IJsApiCallback newHydraJSApiCallback) {
        // Success is reported even when there is no web view to reload.
        if (mWebView != null) {
            mWebView.reload();
        }
        UwsExecutorResponse.invokeSuccess(newHydraJSApiCallback, new JSONObject());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 第一次显示的时候，会调用hidden现实，但是isResumed还是false
        if (!hidden && isResumed()) {
            mLifecycleObserver.onResume(this);
            this.isFragmentHide = false;
            StatusBarUtil.setStatusBarTextLight(getActivity().getWindow(), isStatusBarTextColorLight);
            //判断是否有需要设置
            mClientTitleObserver.applyPendingTitle();
        } else if (hidden) {
            mLifecycleObserver.onPause(this);
            this.isFragmentHide = true;
            // The current status-bar text colour is captured on hide so the shown branch can
            // restore it.
            isStatusBarTextColorLight = StatusBarUtil.isStatusBarTextLight(getActivity().getWindow());
        }
    }

    public boolean initDarkMode(String url) {
        // Returns whatever the core observer decides for this URL; it requires onCreateView to
        // have created that observer.
        return mCoreObserver.applyDarkModeFromUrl(mWebView, url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Release runs in order: monitor observer, error view, then web view destruction, all
        // before the superclass tears down the view.
        mMonitorObserver.release();
        if (mErrorView != null) {
            mErrorView.release();
        }
        if (mCoreObserver != null) {
            mCoreObserver.destroyWebView(mWebView);
        }
        // Cleared so that later JS API calls such as refresh find no web view and skip their work.
        mWebView = null;
        super.onDestroyView();
    }

}

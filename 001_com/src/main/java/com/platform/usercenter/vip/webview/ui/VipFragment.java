/*
 * Hosts a web page in a styled fragment whose toolbar the page configures through a JavaScript
 * bridge method, and keeps the status bar's light or dark icons in step with it. Setup runs in
 * onCreateView: the layout is inflated and handed to the base class, initView applies settings
 * from the fragment bundle or the page URI, and initListener wires scroll-driven toolbar fading
 * and a local broadcast receiver. Page calls to setTitle rewrite the toolbar, the menu item and
 * the window colors, and record mAppBarColor and mIsLightStatusModel. The scroll listener, resume,
 * configuration-change, activity-result and broadcast paths reuse those two values. Fragments of
 * this class share one local broadcast action: a fragment destroyed while its activity lives
 * announces its exit, and each receiver restores its status bar and, if on top, runs the page's
 * onResume hook.
 */
package com.platform.usercenter.vip.webview.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webview.extension.activity.BaseStyleFragment;
import com.heytap.webview.extension.activity.Style;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.fragment.IStateViewAdapter;
import com.heytap.webview.extension.fragment.ViewReceiver;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.support.webview.NavigationHelper;
import com.platform.usercenter.sdk.teenage.auth.utils.DayNightThemeUtils;
import com.platform.usercenter.utils.TranslucentBarUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.webview.JsHelp;
import com.platform.usercenter.vip.webview.VipExecutorResponse;

@Style(activity = WebExtCompatActivity.class, name = "vip")
public class VipFragment extends BaseStyleFragment {

    /**
     * Local broadcast action for every instance; the intent carries a type extra and a data extra,
     * and only the exit type is acted on.
     */
    private static final String ACTION_FRAGMENT_DEAL = "com.veldatia.action.fragment.deal";
    private static final String TYPE_ACTION_FRAGMENT_EXIT = "exit_fragment";
    /**
     * Request code checked in onActivityResult; a result carrying it makes the page run prevExit.
     */
    private static final int CODE_EXIT_FRAGMENT = -10;
    private View mRootView;
    protected NearAppBarLayout mColorAppBarLayout;
    private NearToolbar mToolbar;
    private View mSpace;
    private FadingWebView mWebView;
    private boolean mIsbigfont;
    /**
     * Set only in dealArguments; when true the toolbar is gone and the scroll listener does
     * nothing.
     */
    private boolean mIsHideToolbar;
    /**
     * When true the app bar starts transparent with the spacer hidden, and scrolling decides
     * whether it turns opaque.
     */
    private boolean mIsGradualBar;
    /**
     * Light or dark icon choice requested by the page through setTitle's statusBarModel; it stays
     * false until the page sets it. It is reapplied on resume, on configuration change, on the
     * exit result and on exit broadcasts.
     */
    private boolean mIsLightStatusModel;
    /**
     * Navigation icon captured at setup; it is restored whenever the page asks for the default
     * icon instead of the close icon.
     */
    private Drawable originBackArrow;
    private WebExtActivity mWebExtActivity;
    /**
     * Created lazily on the first setTitle call and reused afterwards.
     */
    private MenuItem mMenuItemNext;
    private LocalBroadcastManager mLocalBroadcastManager;
    private LocalReceiver mLocalReceiver;

    /**
     * Last toolbar color from setTitle that parsed, always with a leading #; used when the bar
     * turns opaque on scroll, with white used while it is empty.
     */
    private String mAppBarColor;
    /**
     * Host from onAttach; used for window and status bar changes, including after the web view has
     * been torn down.
     */
    private WebExtActivity mActivity;

    /**
     * Handles exit announcements; intents with no type extra or with another type are ignored.
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type == null) return;
            if (type.equals(TYPE_ACTION_FRAGMENT_EXIT)) {
                // Only the top fragment runs the page's onResume hook, while the status bar mode
                // is reapplied either way.
                if (isTop()) {
                    callJsFunction("onResume", null);
                }
                setVipStatusBarModel(mIsLightStatusModel);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a WebExtActivity; any other context throws ClassCastException here.
        mActivity = (WebExtActivity) context;
    }

    @Override
    protected IStateViewAdapter onCreateStateViewAdapter() {
        return new StateViewAdapter(this);
    }

    @Override
    public void onCreateView(ViewGroup container, Bundle savedInstanceState, ViewReceiver receiver) {

        // Inflated without a parent. The base class receives the root, the web view and the status
        // layer before initView and initListener run, and both of those need mWebView set.
        mRootView = LayoutInflater.from(container.getContext()).inflate(R.layout.vip_fragment_vip_style_layout, null);
        mWebView = mRootView.findViewById(R.id.webext_webview);
        ViewGroup mStatusLayer = mRootView.findViewById(R.id.default_status_Layer);
        receiver.receiveRoot(mRootView).receiveWebView(mWebView).receiveStatusLayer(mStatusLayer);
        initView(mRootView);
        initListener();
    }

    private void initView(View rootView) {
        mColorAppBarLayout = rootView.findViewById(R.id.appBarLayout);
        mToolbar = rootView.findViewById(R.id.default_style_toolbar);
        mWebExtActivity = (WebExtActivity) getActivity();
        mWebExtActivity.setSupportActionBar(mToolbar);
        mWebExtActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Fragment arguments must be present, or this throws; a missing title just leaves it null.
        String title = getArguments().getString("DefaultStyle.title");
        mWebExtActivity.getSupportActionBar().setTitle(title);
        // Captured before any setTitle call can replace it.
        originBackArrow = mToolbar.getNavigationIcon();
        mToolbar.setTitleTextSize(16f);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation button hands off to the activity's back handling.
                getActivity().onBackPressed();
            }
        });

        mSpace = rootView.findViewById(R.id.space);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        // Runs after mToolbar, mSpace and mWebView are found, because it hides or styles them.
        dealArguments();

    }

    private void initListener() {

        mWebView.setScrollListener(new FadingWebView.ScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // A hidden toolbar or non-gradual mode leaves the app bar as it is.
                if (mIsHideToolbar) {
                    return;
                }
                if (!mIsGradualBar) {
                    return;
                }
                // Half the app bar height is the scroll distance to full opacity, and negative
                // offsets clamp to 0. With a 200 px bar, max is 100, so t = 95 gives 0.95 and an
                // opaque bar with dark icons, while t = 50 gives 0.5 and a transparent bar with
                // the page's chosen icons. Before layout the height is 0 and 0/0f is NaN, so the
                // comparison fails and the bar stays transparent.
                int max = mColorAppBarLayout.getMeasuredHeight() / 2;
                float alpha = Math.min(Math.max(t, 0), max) / (float) max;
                if (alpha > 0.9) {
                    // Dark icons are forced only when the page asked for light ones; the requested
                    // mode comes back once the bar fades out again.
                    if (mIsLightStatusModel) {
                        setVipStatusBarModel(false);
                    }

                    setScrollToolbar(true);
                } else {
                    setScrollToolbar(false);
                    setVipStatusBarModel(mIsLightStatusModel);
                }
            }
        });
        registerDealBroadcast();


    }

    private void registerDealBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FRAGMENT_DEAL);
        // Drops any earlier receiver first, so repeated view creation leaves only one registration
        // per fragment.
        if (mLocalReceiver != null) {
            unRegisterDealBroadcast();
        }
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);

    }

    /**
     * Needs registerDealBroadcast to have run; otherwise mLocalBroadcastManager is null.
     */
    private void unRegisterDealBroadcast() {
        mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
    }

    /**
     * Sent through the manager this fragment registered with, so every receiver registered there
     * for this action gets it.
     */
    private void sendBroadcast(String type, String content) {
        Intent intent = new Intent(ACTION_FRAGMENT_DEAL);
        intent.putExtra("type", type);
        intent.putExtra("data", content);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * The opaque state uses mAppBarColor when it starts with # and white otherwise; the
     * transparent state ignores mAppBarColor.
     */
    private void setScrollToolbar(final boolean isScroll) {
        if (isScroll) {
            if (!TextUtils.isEmpty(mAppBarColor) && mAppBarColor.startsWith("#")) {
                mColorAppBarLayout.setBackgroundColor(Color.parseColor(mAppBarColor));
            } else {
                mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } else {
            mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }


    /**
     * 处理Style透传参数
     */
    private void dealArguments() {
        // Each flag prefers the bundle string and falls back to the page URI's query parameter
        // only when that string is empty and a URI exists, with case ignored. For example, no
        // isHideToolbar argument and a URI ending in ?isHideToolbar=TRUE gives true. An exception
        // outside the inner color parse skips every remaining setting and is only logged.
        try {
            Uri uri = getArguments().getParcelable("$webext_fragment_uri");
            String isHideToolbar = getArguments().getString("isHideToolbar");
            mIsHideToolbar = "true".equalsIgnoreCase(TextUtils.isEmpty(isHideToolbar) && uri != null ? uri.getQueryParameter("isHideToolbar") : isHideToolbar);
            if (mIsHideToolbar) {
                mToolbar.setVisibility(View.GONE);
            }
            String isGradualToolbar = getArguments().getString("isGradualToolbar");
            mIsGradualBar = "true".equalsIgnoreCase(TextUtils.isEmpty(isGradualToolbar) && uri != null ? uri.getQueryParameter("isGradualToolbar") : isGradualToolbar);
            if (mIsGradualBar) {
                // The spacer is removed and the bar starts transparent, so scrolling then decides
                // its color.
                mSpace.setVisibility(View.GONE);
                setScrollToolbar(false);
            }
            String isbigfont = getArguments().getString("isbigfont");
            mIsbigfont = "true".equalsIgnoreCase(TextUtils.isEmpty(isbigfont) && uri != null ? uri.getQueryParameter("isbigfont") : isbigfont);
            // Text zoom is pinned to 100 and the user agent suffix is appended unless big font was
            // requested and the device language tag is zh-CN. In that one case the system text
            // zoom and the unchanged user agent remain.
            if ((!mIsbigfont || !"zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) && mWebView != null) {
                WebSettings settings = mWebView.getSettings();
                settings.setTextZoom(100);
                String defaultUserAgent = settings.getUserAgentString() + NavigationHelper.getUserAgentSuffix();
                settings.setUserAgentString(defaultUserAgent);
            }

            String setBackColor = getArguments().getString("setBackColor");
            if (TextUtils.isEmpty(setBackColor) && uri != null) {
                setBackColor = uri.getQueryParameter("setBackColor");
            }
            if (!TextUtils.isEmpty(setBackColor)) {
                // A missing # is added, so ff0000 becomes #ff0000; a value that fails to parse is
                // only logged and the layout's background stays.
                if (!setBackColor.startsWith("#")) {
                    setBackColor = "#" + setBackColor;
                }
                try {
                    int parseColor = Color.parseColor(setBackColor);
                    if (null != mRootView) {
                        mRootView.setBackgroundColor(parseColor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridge method setTitle exposed to the page. It queues all toolbar and window changes on the
     * UI thread and reports success right after queuing, so when called off that thread the
     * callback can come before the changes, and parse failures never reach the page.
     */
    @JsApi(method = "setTitle", product = "vip")
    public void vipTitle(final JsApiObject params, IJsApiCallback callback) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every call resets the navigation icon, so a call without isCloseIcon goes back
                // to the original icon.
                boolean isCloseIcon = params.getBoolean("isCloseIcon", false);
                if (isCloseIcon) {
                    mToolbar.setNavigationIcon(R.drawable.ic_back_close);
                } else {
                    mToolbar.setNavigationIcon(originBackArrow);
                }
                // Colors below follow one rule: empty means unchanged, a missing # is added, and a
                // value Color.parseColor rejects is logged and skipped.
                String backcolor = params.getString("backColor", "");
                if (!TextUtils.isEmpty(backcolor)) {
                    if (!backcolor.startsWith("#")) {
                        backcolor = "#" + backcolor;
                    }
                    try {
                        // Tints the icon that was just set, so the tint follows the close or
                        // default choice above.
                        NearDrawableUtil.tintDrawable(mToolbar.getNavigationIcon(), Color.parseColor(backcolor));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String title = params.getString("title", "");
                String itleColor = params.getString("titleColor", "");
                String titleSize = params.getString("titleSize", "");
                String toolBarBackColor = params.getString("toolBarBackColor", "");
                // The title is always replaced, so an omitted title clears it.
                mToolbar.setTitle(title);
                if (!TextUtils.isEmpty(itleColor)) {
                    if (!itleColor.startsWith("#")) {
                        itleColor = "#" + itleColor;
                    }
                    try {
                        mToolbar.setTitleTextColor(Color.parseColor(itleColor));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (!TextUtils.isEmpty(titleSize)) {
                    try {
                        // Must be a plain integer such as 18; 18.5 or 18sp fail here and leave the
                        // size unchanged.
                        int textSize = Integer.parseInt(titleSize);
                        mToolbar.setTitleTextSize(textSize);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(toolBarBackColor)) {
                    if (!toolBarBackColor.startsWith("#")) {
                        toolBarBackColor = "#" + toolBarBackColor;
                    }
                    try {
                        mColorAppBarLayout.setBackgroundColor(Color.parseColor(toolBarBackColor));
                        // Recorded only after parsing succeeds, so the scroll listener always gets
                        // a value that parses.
                        mAppBarColor = toolBarBackColor;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String rightTitle = params.getString("nextText", "");
                String rightTitleColor = params.getString("nextTextColor", "");
                String rightIconID = params.getString("rightIconID", "");
                String rightIconColor = params.getString("rightIconColor", "");
                String statusBarModel = params.getString("statusBarModel", "");
                // Only the exact lowercase light or dark changes the mode; anything else keeps the
                // previous one, which is applied immediately either way.
                if (!TextUtils.isEmpty(statusBarModel)) {
                    if (TextUtils.equals("light", statusBarModel)) {
                        mIsLightStatusModel = true;
                    } else if (TextUtils.equals("dark", statusBarModel)) {
                        mIsLightStatusModel = false;
                    }
                }
                setVipStatusBarModel(mIsLightStatusModel);
                // The first call replaces whatever menu the toolbar had; later calls reuse the
                // item found here.
                if (mMenuItemNext == null) {
                    mToolbar.getMenu().clear();
                    mToolbar.inflateMenu(R.menu.vip_menu_vip_fragement_toolbar);
                    mMenuItemNext = mToolbar.getMenu().findItem(R.id.action_next);
                }
                // The right item is shown when text or an icon is given and hidden otherwise, so
                // each call fully redefines it.
                if (!TextUtils.isEmpty(rightTitle) || !TextUtils.isEmpty(rightIconID)) {
                    mMenuItemNext.setVisible(true);

                    if (!TextUtils.isEmpty(rightIconID)) {
                        // The icon ID is mapped through JsHelp, and the tint goes on the icon read
                        // back after it is set.
                        int resId = JsHelp.getRigitIconResId(rightIconID);
                        mMenuItemNext.setIcon(resId);
                        if (!TextUtils.isEmpty(rightIconColor)) {
                            if (!rightIconColor.startsWith("#")) {
                                rightIconColor = "#" + rightIconColor;
                            }
                            try {
                                NearDrawableUtil.tintDrawable(mMenuItemNext.getIcon(), Color.parseColor(rightIconColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        mMenuItemNext.setIcon(null);
                    }
                    if (!TextUtils.isEmpty(rightTitle)) {
                        if (!TextUtils.isEmpty(rightTitleColor)) {
                            if (!rightTitleColor.startsWith("#")) {
                                rightTitleColor = "#" + rightTitleColor;
                            }
                            try {
                                int textColor = Color.parseColor(rightTitleColor);
                                SpannableString spannableString = new SpannableString(rightTitle);
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
                                // The span covers the whole text, so the entire label takes the
                                // color.
                                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), 0);
                                mMenuItemNext.setTitle(spannableString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mMenuItemNext.setTitle(rightTitle);
                        }
                    } else {
                        mMenuItemNext.setTitle("");
                    }

                    // The listener is replaced on every call; a tap calls the page's next function
                    // and returns false, so the event is not consumed here.
                    mMenuItemNext.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            callJsFunction("next", null);
                            return false;
                        }
                    });

                    // Navigation and status bar background colors are read only inside this
                    // branch, so they apply only when the right item is shown, and only on
                    // Lollipop or later.
                    String navigationBarColor = params.getString("navigationBarColor", "");
                    if (!TextUtils.isEmpty(navigationBarColor)) {
                        if (!navigationBarColor.startsWith("#")) {
                            navigationBarColor = "#" + navigationBarColor;
                        }
                        try {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                mActivity.getWindow().setNavigationBarColor(Color.parseColor(navigationBarColor));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    String statusBarBackColor = params.getString("statusBarBackColor", "");
                    if (!TextUtils.isEmpty(statusBarBackColor)) {
                        if (!statusBarBackColor.startsWith("#")) {
                            statusBarBackColor = "#" + statusBarBackColor;
                        }
                        try {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                mActivity.getWindow().setStatusBarColor(Color.parseColor(statusBarBackColor));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    mMenuItemNext.setVisible(false);
                }


            }
        });

        VipExecutorResponse.invokeSuccess(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with CODE_EXIT_FRAGMENT trigger the page's prevExit hook and restore this
        // fragment's status bar mode.
        if (requestCode == CODE_EXIT_FRAGMENT) {
            callJsFunction("prevExit", null);
            setVipStatusBarModel(mIsLightStatusModel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exit is announced only while the host stays alive, so a finishing activity sends
        // nothing; the receiver is unregistered afterwards in every case.
        if (!mActivity.isFinishing()) {
            sendBroadcast(TYPE_ACTION_FRAGMENT_EXIT, "");
        }
        unRegisterDealBroadcast();
    }

    @Override
    public void onDestroyView() {
        // Teardown pauses and stops loading first, turns off JavaScript before clearing, then
        // destroys the view and drops the reference; any later code that touches mWebView must
        // expect null.
        if (null != mWebView) {
            mWebView.onPause();
            mWebView.stopLoading();
            mWebView.setVisibility(View.GONE);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed so the icon mode is checked against the current theme state.
        setVipStatusBarModel(mIsLightStatusModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        setVipStatusBarModel(mIsLightStatusModel);
        // The page's onResume hook runs only when isTop() holds.
        if (isTop()) {
            callJsFunction("onResume", null);
        }
    }


    private void setVipStatusBarModel(boolean isLightStatusModel) {
        // When getDarkLightStatus returns false the icons are always light and the requested mode
        // is ignored; otherwise isLightStatusModel picks light or dark.
        boolean isNightMode = !DayNightThemeUtils.getDarkLightStatus(mActivity);
        Window window = mActivity.getWindow();
        if (isNightMode) {
            TranslucentBarUtil.toStatusbarLight(window);
        } else {
            if (isLightStatusModel) {
                TranslucentBarUtil.toStatusbarLight(window);
            } else {
                TranslucentBarUtil.toStatusbarDark(window);
            }
        }
    }

}

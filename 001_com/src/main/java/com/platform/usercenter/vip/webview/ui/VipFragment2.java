/*
 * Hosts a web page in a web-extension fragment and styles the native toolbar, status bar and
 * navigation bar from launch arguments and from a page-callable "setTitle" JS API. View creation
 * inflates the layout, hands the root, web view and status layer to the base fragment, then reads
 * arguments to hide or make the toolbar transparent, intercept the back key, pin text zoom and set
 * a background color. A scroll listener, onResume and onPause share the activity's mHeytapIsLight
 * flag and isNeedModify to keep the status-bar text color matched to the scroll position. A local
 * broadcast receiver is registered during view creation and unregistered in onDestroy, after an
 * exit broadcast is sent when the activity is not finishing.
 */
package com.platform.usercenter.vip.webview.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webview.extension.fragment.StatusView;
import com.heytap.webview.extension.fragment.StatusViewController;
import com.heytap.webview.extension.fragment.ViewReceiver;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.NavigationHelper;
import com.platform.usercenter.utils.TranslucentBarUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.ui.configs.VipMainActivity;
import com.platform.usercenter.uws.data.event.UwsJSSetClientTitleEvent;
import com.platform.usercenter.vip.webview.VipExecutorResponse;
import com.platform.usercenter.vip.webview.VipWebContract;

/**
 * The host must be a VipMainActivity, which onAttach casts to and registers this fragment with as
 * its web back handler; onBackPressed consumes the key only when launch flags asked for
 * interception.
 */
public class VipFragment2 extends WebExtFragment implements VipWebContract {

    /**
     * Combined with the instance hash in getFragmentTag so two instances never share a tag.
     */
    public static final String TAG = "VipFragment2";
    private BaseCommonActivity mActivity;
    private MenuItem mMenuItemNext;
    private boolean mIsHideToolbar;
    private boolean mIsGradualBar;
    /**
     * Set by the setTitle JS API, always with a leading "#" even if parsing then fails;
     * setScrollToolbar(true) applies it only when it starts with "#".
     */
    private String mAppBarColor;
    /**
     * Captured in initView before any JS call swaps the navigation icon, so setTitle with
     * isCloseIcon false can restore the default arrow.
     */
    private Drawable originBackArrow;
    protected NearAppBarLayout mColorAppBarLayout;
    private NearToolbar mToolbar;
    private FadingWebView mWebView;
    private View mSpace;
    private static final String ACTION_FRAGMENT_DEAL = "com.veldatia.action.fragment.deal";
    private static final String TYPE_ACTION_FRAGMENT_EXIT = "exit_fragment";
    private LocalDealReceiver mLocalReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Request code checked in onActivityResult; a result for -10 makes the page's "prevExit"
     * function run.
     */
    private static final int CODE_EXIT_FRAGMENT = -10;
    /**
     * Set once in dealArguments from the URI query; when false, onBackPressed leaves back handling
     * to the host.
     */
    private boolean mIntercept;
    private View mRootView;
    private boolean mIsbigfont;
    //是否需要修改状态栏颜色
    private boolean isNeedModify = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseCommonActivity; the next statement
        // further requires VipMainActivity.
        mActivity = (BaseCommonActivity) context;
        UCLogUtil.e("#####VipFragment", "aaaaaaaaaaaaaaaaaaaa:" + context.hashCode());
        ((VipMainActivity) mActivity).setWebBackHandler(this);
    }

    @Override
    protected StatusView onCreateStateViewAdapter() {
        return new StatusViewController(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The inflated view is handed to viewReceiver rather than returned; initView runs after
     * mRootView and mWebView are set because dealArguments reads both.
     */
    @Override
    public void onCreateView(ViewGroup container, Bundle savedInstanceState,
                             ViewReceiver viewReceiver) {
        // Inflated with a null parent, so the layout root's XML layout params are not resolved
        // against the container.
        View view = LayoutInflater.from(container.getContext())
                                  .inflate(R.layout.vip_fragment_vip_style_layout, null);
        mRootView = view;
        mWebView = view.findViewById(R.id.webext_webview);
        ViewGroup stateLayer = view.findViewById(R.id.default_status_Layer);

        viewReceiver.receiveRoot(view)
                    .receiveWebView(mWebView)
                    .receiveStatusLayer(stateLayer);

        // initView must precede initListener, which uses mToolbar assigned inside initView.
        initView(view);
        initListener();
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Requires an AppCompatActivity host and non-null arguments; the toolbar becomes the support
     * action bar with an up arrow and the "DefaultStyle.title" argument as its title.
     */
    private void initView(View view) {

        mColorAppBarLayout = view.findViewById(R.id.appBarLayout);
        mToolbar = view.findViewById(R.id.default_style_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getArguments().getString("DefaultStyle.title");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        // Read after setDisplayHomeAsUpEnabled(true), so it holds the default up arrow rather than
        // null.
        originBackArrow = mToolbar.getNavigationIcon();
        mToolbar.setTitleTextSize(16);
        mSpace = view.findViewById(R.id.space);

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // Runs last because it may hide mToolbar or mSpace and restyle the bar through
        // setScrollToolbar, which needs every view field above.
        dealArguments();
    }

    public String getFragmentTag() {
        return TAG + this.hashCode();
    }


    /**
     * Wires toolbar navigation clicks to the base fragment's goBack, installs the scroll-driven
     * status-bar switch, then registers the local broadcast receiver.
     */
    private void initListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mWebView.setScrollListener(new FadingWebView.ScrollListener() {
            // Compares vertical offset t with the uc_56_dp dimension in pixels: for a 168 px
            // threshold, t = 200 gives dark status-bar text and isNeedModify false, while t = 100
            // gives light text and isNeedModify true, which onResume later consults.
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                if (t > getResources().getDimensionPixelSize(R.dimen.uc_56_dp)) {
                    TranslucentBarUtil.toStatusbarDark(mActivity.getWindow(), getContext());
                    mActivity.mHeytapIsLight = false;
                    isNeedModify = false;
                } else {
                    isNeedModify = true;
                    TranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), false);
                    mActivity.mHeytapIsLight = true;
                }
            }
        });
        registerDealBroadcast();
    }

    /***
     * 注册本地广播
     ***/
    private void registerDealBroadcast() {
        // Any receiver left from an earlier view creation is unregistered first, so repeated calls
        // keep a single registration; only in-process broadcasts with ACTION_FRAGMENT_DEAL reach
        // it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FRAGMENT_DEAL);
        if (mLocalReceiver != null) {
            unRegisterDealBroadcast();
        }
        mLocalReceiver = new LocalDealReceiver();
        // 获取实例
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // 注册本地动态广播
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    /**
     * Must run only after registerDealBroadcast has set both mLocalBroadcastManager and
     * mLocalReceiver.
     */
    private void unRegisterDealBroadcast() {
        // 注销本地广播
        mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
    }

    /**
     * Packs type and data as extras; delivered only to receivers on the same local manager,
     * including this fragment's own while it is still registered.
     */
    private void sendBroadcast(String type, String data) {
        Intent intent = new Intent(ACTION_FRAGMENT_DEAL);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Returns goBack's result only when mIntercept is set; false lets the host activity perform
     * its default back action.
     */
    @Override
    public boolean onBackPressed() {
        if (mIntercept) {
            // 有效地拦截系统返回键消息
            return goBack();
        }
        return false;
    }

    /**
     * True when either query parameter equals "true" exactly, case-sensitive unlike the other
     * flags: "?interrupt_key=TRUE" yields false. A null uri throws inside the try and also yields
     * false.
     */
    public boolean isInterceptBack(Uri uri) {
        boolean isIntercept = false;
        try {
            String param = uri.getQueryParameter("interrupt_key");
            String paramBack = uri.getQueryParameter("interruptbackkey");
            if ("true".equals(param) || "true".equals(paramBack)) {
                isIntercept = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isIntercept;
    }

    /**
     * Dark branch uses the resource title color, mAppBarColor or white for the bar, and dark
     * status text; the light branch uses a white title, transparent bar and light status text.
     * Only the false branch is reached from this file, via dealArguments.
     */
    private void setScrollToolbar(boolean isNight) {
        Window window = getActivity().getWindow();
        if (isNight) { //滚动 DarkStyle
            mToolbar.setTitleTextColor(getResources().getColor(R.color.heytap_action_bar_title_text_color));
            if (!TextUtils.isEmpty(mAppBarColor) && mAppBarColor.startsWith("#")) {
                mColorAppBarLayout.setBackgroundColor(Color.parseColor(mAppBarColor));
            } else {
                mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            TranslucentBarUtil.toStatusbarDark(window, getActivity());
        } else { //非滚动 LightStyle 状态
            mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
            mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            TranslucentBarUtil.toStatusbarLight(window, getActivity());
        }
    }

    /**
     * Each flag comes from the fragment arguments first, falling back to the URI query parameter
     * when the argument is empty and the uri exists; with no argument and "?isHideToolbar=TRUE",
     * mIsHideToolbar becomes true and the toolbar is GONE. An exception skips every later setting.
     */
    private void dealArguments() {
        try {
            Uri uri = getArguments().getParcelable("$webext_fragment_uri");
            //是否隐藏Toolbar
            String isHideToolbarStr = getArguments().getString("isHideToolbar");
            if (TextUtils.isEmpty(isHideToolbarStr) && uri != null) {
                isHideToolbarStr = uri.getQueryParameter("isHideToolbar");
            }

            mIsHideToolbar = "true".equalsIgnoreCase(isHideToolbarStr);
            if (mIsHideToolbar) {
                mToolbar.setVisibility(View.GONE);
            }
            String isGradualToolbarStr = getArguments().getString("isGradualToolbar");
            if (TextUtils.isEmpty(isGradualToolbarStr) && uri != null) {
                isGradualToolbarStr = uri.getQueryParameter("isGradualToolbar");
            }
            mIsGradualBar = "true".equalsIgnoreCase(isGradualToolbarStr);
            // A gradual bar removes the spacer so content sits under a transparent app bar.
            if (mIsGradualBar) {
                mSpace.setVisibility(View.GONE);
                setScrollToolbar(false);
            }
            mIntercept = isInterceptBack(uri);

            String isBigfontstr = getArguments().getString("isbigfont");
            if (TextUtils.isEmpty(isBigfontstr) && uri != null) {
                isBigfontstr = uri.getQueryParameter("isbigfont");
            }
            mIsbigfont = "true".equalsIgnoreCase(isBigfontstr);

            // Text zoom is pinned to 100 and the user-agent suffix appended unless big font was
            // requested and the language tag is "zh-CN"; isbigfont=true with "en-US" still pins
            // the zoom at 100.
            if (!mIsbigfont || !"zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) { //英文不用跟随大字体变化
                if (mWebView != null) {
                    WebSettings webSettings = mWebView.getSettings();
                    webSettings.setTextZoom(100);
                    webSettings.setUserAgentString(webSettings.getUserAgentString() + NavigationHelper.getUserAgentSuffix());
                }
            }

            String backColor = getArguments().getString("setBackColor");
            if (TextUtils.isEmpty(backColor) && uri != null) {
                backColor = uri.getQueryParameter("setBackColor");
            }
            // A missing "#" is prefixed, so "ff0000" becomes "#ff0000"; an unparsable value is
            // caught and the background stays unchanged.
            if (!TextUtils.isEmpty(backColor)) {
                if (!backColor.startsWith("#")) {
                    backColor = "#" + backColor;
                }
                try {
                    int color = Color.parseColor(backColor);
                    if (mRootView != null) {
                        mRootView.setBackgroundColor(color);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置Toolbar的样式
     **/
    @JsApi(method = "setTitle", product = "vip")
    public void vipTitle(final JsApiObject params, final IJsApiCallback callback) {

        // All view work is posted to the UI thread, and success is reported to the callback
        // straight away, before that work runs and whether or not any value parses. Empty
        // parameters leave their setting untouched, except the navigation icon, which is always
        // reset, and the title, which is always set, so an empty title clears it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isCloseIcon = params.getBoolean("isCloseIcon", false);
                if (isCloseIcon) {
                    mToolbar.setNavigationIcon(R.drawable.ic_back_close);
                } else {
                    mToolbar.setNavigationIcon(originBackArrow);
                }

                String backColor = params.getString("backColor", "");
                if (!TextUtils.isEmpty(backColor)) {
                    if (!backColor.startsWith("#")) {
                        backColor = "#" + backColor;
                    }
                    try {
                        int color = Color.parseColor(backColor);
                        // Tints whichever icon was just chosen, so the close icon or the restored
                        // arrow gets the color.
                        NearDrawableUtil.tintDrawable(mToolbar.getNavigationIcon(), color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                String title = params.getString("title", "");
                String titleColor = params.getString("titleColor", "");
                String titleSize = params.getString("titleSize", "");
                String toolBarBackColor = params.getString("toolBarBackColor", "");
                mToolbar.setTitle(title);
                if (!TextUtils.isEmpty(titleColor)) {
                    if (!titleColor.startsWith("#")) {
                        titleColor = "#" + titleColor;
                    }
                    try {
                        int colorInt = Color.parseColor(titleColor);
                        mToolbar.setTitleTextColor(colorInt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(titleSize)) {
                    try {
                        int size = Integer.parseInt(titleSize);
                        mToolbar.setTitleTextSize(size);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(toolBarBackColor)) {
                    if (!toolBarBackColor.startsWith("#")) {
                        toolBarBackColor = "#" + toolBarBackColor;
                    }
                    // Stored before parsing so setScrollToolbar can reuse it later.
                    mAppBarColor = toolBarBackColor;
                    try {
                        int color = Color.parseColor(mAppBarColor);
                        mColorAppBarLayout.setBackgroundColor(color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                String nextText = params.getString("nextText", "");
                String nextTextColor = params.getString("nextTextColor", "");
                String rightIconId = params.getString("rightIconID", "");
                String rightIconColor = params.getString("rightIconColor", "");
                // The menu is inflated only on the first call; later calls reuse the cached item.
                if (mMenuItemNext == null) {
                    mToolbar.getMenu().clear();
                    mToolbar.inflateMenu(R.menu.vip_menu_vip_fragement_toolbar);
                    mMenuItemNext = mToolbar.getMenu().findItem(R.id.action_next);
                }


                // The item is hidden only when both text and icon are empty; rightIconColor has
                // effect only together with rightIconID.
                if(TextUtils.isEmpty(nextText) && TextUtils.isEmpty(rightIconId)){
                    mMenuItemNext.setVisible(false);
                }else {
                    mMenuItemNext.setVisible(true);
                    if (!TextUtils.isEmpty(rightIconId)) {
                        mMenuItemNext.setIcon(UwsJSSetClientTitleEvent.getRigitIconResId(rightIconId));
                        if (!TextUtils.isEmpty(rightIconColor)) {
                            if (!rightIconColor.startsWith("#")) {
                                rightIconColor = "#" + rightIconColor;
                            }
                            try {
                                int color = Color.parseColor(rightIconColor);
                                NearDrawableUtil.tintDrawable(mMenuItemNext.getIcon(), color);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        mMenuItemNext.setIcon(null);
                    }

                    if (!TextUtils.isEmpty(nextText)) {
                        if (TextUtils.isEmpty(nextTextColor)) {
                            mMenuItemNext.setTitle(nextText);
                        } else {
                            if (!nextTextColor.startsWith("#")) {
                                nextTextColor = "#" + nextTextColor;
                            }
                            try {
                                int color = Color.parseColor(nextTextColor);
                                SpannableString spannableString = new SpannableString(nextText);
                                // The span covers the whole text; an unparsable color is caught
                                // and the previous title remains.
                                spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), 0);
                                mMenuItemNext.setTitle(spannableString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        mMenuItemNext.setTitle("");
                    }
                    // Replaced on each call; a tap invokes the page's "next" function with no
                    // arguments and returns false.
                    mMenuItemNext.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            callJsFunction("next", null);
                            return false;
                        }
                    });
                }

                String navigationBarColor = params.getString("navigationBarColor", "");
                if (!TextUtils.isEmpty(navigationBarColor)) {
                    if (!navigationBarColor.startsWith("#")) {
                        navigationBarColor = "#" + navigationBarColor;
                    }
                    try {
                        // Window navigation and status bar colors can only be set from API level
                        // 21.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mActivity.getWindow().setStatusBarColor(Color.parseColor(statusBarBackColor));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        VipExecutorResponse.invokeSuccess(callback);
    }


    /**
     * Only the -10 request code is forwarded to the page, as "prevExit".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_EXIT_FRAGMENT) {
            callJsFunction("prevExit", null);
        }
    }

    /**
     * The exit broadcast goes out only when the fragment is destroyed while its activity keeps
     * running, and it is sent before unregistering so this fragment's receiver is still on the
     * manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!mActivity.isFinishing()) {
            sendBroadcast(TYPE_ACTION_FRAGMENT_EXIT, "");
        }
        unRegisterDealBroadcast();
    }

    /**
     * Notifies the page through "onResume", then restores the status bar: onPause cleared
     * mHeytapIsLight, so when the page was not scrolled past the threshold the text goes light,
     * otherwise it stays dark.
     */
    @Override
    public void onResume() {
        super.onResume();
        callJsFunction("onResume", null);
        if (!mActivity.mHeytapIsLight && isNeedModify) {//防止下滑时改变状态栏颜色
            TranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), false);
            mActivity.mHeytapIsLight = true;
        } else {
            TranslucentBarUtil.toStatusbarDark(mActivity.getWindow(), getContext());
        }
    }

    /**
     * Clearing the flag makes onResume re-evaluate the status-bar text color.
     */
    @Override
    public void onPause() {
        super.onPause();
        mActivity.mHeytapIsLight = false;
    }

    class LocalDealReceiver extends BroadcastReceiver {

        /**
         * Intents lacking a "type" extra are dropped before the switch.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type == null) {
                return;
            }
            switch (type) {
                case TYPE_ACTION_FRAGMENT_EXIT:
                    break;
                default:
                    break;
            }
        }
    }

}

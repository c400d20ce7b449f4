/*
 * Hosts a web page inside a draggable panel: it reads display flags from the page URL's query
 * string, embeds a loading web fragment as a child, and restyles the toolbar, status bar and
 * navigation bar from events the page's script posts. initView drives setup in a fixed order: it
 * reads the URL, builds and commits the child fragment, parses the query flags into fields,
 * applies them to the toolbar, then installs the toolbar as the support action bar. Event handlers
 * registered in onCreate accept only events whose subscribeHash matches the child's web view,
 * cache the latest title event, and apply it through updateActionBar. Scroll offsets fade the app
 * bar colour and switch status bar icons, and isLastScrollStatus records which side of the 0.9
 * threshold was last applied so each switch happens once per crossing.
 */
package com.platform.usercenter.support.webview;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.StringBuilderOutlines;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.panel.COUIPanelFragment;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.eventbus.JSDomLoadFinishEvent;

import color.ColorResolver;
import app.common.ui.DeviceUtils;
import app.livedata.EventBus;
import account.nearlog.LogUtil2;
import account.lifecycle.WindowInsetsUtils;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class WebviewPanelFragment extends COUIPanelFragment {
    public static String TAG = "WebviewPanelFragment";
    /**
     * True after the scroll passed the 0.9 threshold and the status bar mode was switched; cleared
     * when the scroll falls back below it.
     */
    private boolean isLastScrollStatus;
    private String mBackKeyWord;
    /**
     * Last title event accepted from this page's web view, reused by the scroll handlers to
     * restore page-requested styling.
     */
    public JSClientTitleEvent mCacheTitleEvent;
    public boolean mCanGoBack;
    private View mColorAppBarLayout;
    private View mDivider;
    private View mFragmentContainer;
    private WebViewFragment mFragmentWebViewLoading;
    public boolean mIntercept;
    private boolean mIsLightStatusModel;
    private boolean mIsPanel;
    public boolean mNeedBackRefresh;
    /**
     * 0 is the default; 1 hides the app bar, 2 shows it with an opaque colour and top padding, 3
     * shows it over the content without padding.
     */
    private int mToolBarType;
    private COUIToolbar mToolbar;
    private String mUrl;
    private Drawable originBackArrow;
    private View viewContainer;
    private boolean mShowToolbar = true;
    public boolean mIsNeedRedrawTranslucentBar = false;
    /**
     * Title taken from the URL's htTitle parameter; while non-empty, titles sent by the page are
     * ignored.
     */
    private String mTitle = "";
    /**
     * Page-supplied toolbar colour, stored only after it parsed successfully; empty means the
     * theme card colour is used.
     */
    private String mAppBarColor = "";

    /**
     * Only an explicit canGoBack=false (any case) disables back; a missing parameter gives null,
     * which does not equal "false", so the result is true.
     */
    private boolean canGoBack(String url) {
        try {
            return !"false".equalsIgnoreCase(Uri.parse(url).getQueryParameter("canGoBack"));
        } catch (Exception e2) {
            LogUtil2.logException(e2);
            return true;
        }
    }

    private void handleClientTitle(JSClientTitleEvent jSClientTitleEvent) {
        // Events from other web views are dropped by comparing the posted hash with this child's
        // web view; this relies on initView having created the child.
        if (jSClientTitleEvent == null || jSClientTitleEvent.subscribeHash != this.mFragmentWebViewLoading.webView.hashCode()) {
            return;
        }
        this.mCacheTitleEvent = jSClientTitleEvent;
        updateActionBar(jSClientTitleEvent);
    }

    public void handleDomLoadFinish(JSDomLoadFinishEvent jSDomLoadFinishEvent) {
        // isAdded keeps the completion callback from reaching a child that is not attached yet.
        if (jSDomLoadFinishEvent != null && jSDomLoadFinishEvent.subscribeHash == this.mFragmentWebViewLoading.webView.hashCode() && this.mFragmentWebViewLoading.isAdded()) {
            this.mFragmentWebViewLoading.onWebPageFinished(null, null);
        }
    }

    private boolean handleDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Acting only on release of BACK keeps a single press from triggering back twice.
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            // Other keys, and the DOWN half of BACK, return false so the dialog's default handling
            // still sees them; returning true consumes the event.
            return false;
        }
        requireActivity().onBackPressed();
        return true;
    }

    private void handleJsFinishEvent(JSFinishEvent jSFinishEvent) {
        // Forwarded only when the page asked for a result and the host is a UcLoadingWebActivity;
        // every other case is ignored.
        if (jSFinishEvent == null || jSFinishEvent.subscribeHash != this.mFragmentWebViewLoading.webView.hashCode() || !jSFinishEvent.needResult || !(getActivity() instanceof UcLoadingWebActivity)) {
            return;
        }
        ((UcLoadingWebActivity) getActivity()).handleJsFinish(jSFinishEvent);
    }

    private void initEvent() {
        // Each observer is bound to this fragment as lifecycle owner; the casts assume each named
        // channel carries only the matching event type.
        EventBus eventBus = EventBus.getInstance();
        eventBus.with("JSDomLoadFinishEvent").observe(this, event -> handleDomLoadFinish((JSDomLoadFinishEvent) event));
        eventBus.with("type_JsFinish").observe(this, event -> handleJsFinishEvent((JSFinishEvent) event));
        eventBus.with("JSClientTitleEvent").observe(this, event -> handleClientTitle((JSClientTitleEvent) event));
    }

    private void initFragment() {
        // Creates a new child on each call, so this must run before showWebViewFragment, which
        // sets its arguments and commits it.
        this.mFragmentWebViewLoading = UcLoadingWebFragment.newInstance(this.mUrl, true);
    }

    private boolean initStatusbar(String url) {
        // An empty URL gives false, but a URL without isTranslucentBar gives true, because only an
        // explicit "false" disables it.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            return !"false".equalsIgnoreCase(Uri.parse(url).getQueryParameter("isTranslucentBar"));
        } catch (Exception e2) {
            LogUtil2.logException(e2);
            return false;
        }
    }

    private String initTitle(String url) {
        // The substring check skips the URI parse when the name does not appear anywhere in the
        // URL; parse failures fall through to "".
        if (!TextUtils.isEmpty(url) && url.contains("htTitle")) {
            try {
                return Uri.parse(url).getQueryParameter("htTitle");
            } catch (Exception e2) {
                LogUtil2.logException(e2);
            }
        }
        return "";
    }

    private int initToolBarType(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("toolbarType")) {
            try {
                // A missing or non-numeric value makes parseInt throw NumberFormatException, which
                // is caught and yields 0; for example toolbarType=2 gives 2 and toolbarType=x
                // gives 0.
                return Integer.parseInt(Uri.parse(url).getQueryParameter("toolbarType"));
            } catch (Exception e2) {
                LogUtil2.logException(e2);
            }
        }
        return 0;
    }

    private void initToolbar() {
        // Hiding here can be undone by type 2 below, which sets the bar visible again.
        if (!this.mShowToolbar) {
            this.mColorAppBarLayout.setVisibility(View.GONE);
        }
        int cardColor = ColorResolver.getAttrColor(requireContext(), R.attr.couiColorBackgroundWithCard);
        int toolBarType = this.mToolBarType;
        if (toolBarType == 1) {
            this.mColorAppBarLayout.setVisibility(View.GONE);
        } else {
            if (toolBarType != 2) {
                if (toolBarType != 3) {
                    // Type 0 and unknown types colour the bar and status bar with the card colour
                    // only when the translucent bar is off, so a translucent page starts with
                    // whatever background the layout gives.
                    if (!this.mIsNeedRedrawTranslucentBar) {
                        this.mColorAppBarLayout.setBackgroundColor(cardColor);
                        requireActivity().getWindow().setStatusBarColor(cardColor);
                    }
                } else {
                    View view = this.mColorAppBarLayout;
                    FragmentActivity requireActivity = requireActivity();
                    view.setBackgroundColor(ContextCompat.getColor(requireActivity, R.color.ac_transparent));
                }
            } else {
                this.mColorAppBarLayout.setVisibility(View.VISIBLE);
                requireActivity().getWindow().setStatusBarColor(cardColor);
                this.mColorAppBarLayout.setBackgroundColor(cardColor);
            }
        }
        // The URL title is applied once here; updateActionBar then leaves page titles out while
        // mTitle stays non-empty.
        if (!"".equals(this.mTitle)) {
            this.mToolbar.setTitle(this.mTitle);
        }
    }

    private void initUrlParam() {
        // With an empty URL every flag keeps its default (toolbar shown, type 0, empty title);
        // showWebViewFragment has already finished the activity in that case.
        if (!TextUtils.isEmpty(this.mUrl)) {
            this.mIsNeedRedrawTranslucentBar = initStatusbar(this.mUrl);
            this.mShowToolbar = isShowToolbar(this.mUrl);
            this.mNeedBackRefresh = isNeedBackRefresh(this.mUrl);
            this.mIntercept = isInterceptBack(this.mUrl);
            this.mCanGoBack = canGoBack(this.mUrl);
            this.mToolBarType = initToolBarType(this.mUrl);
            this.mTitle = initTitle(this.mUrl);
        }
    }

    private void initWebView(View view) {
        this.mFragmentContainer = view.findViewById(R.id.activity_fragment_frame_layout);
        this.mDivider = view.findViewById(R.id.divider_line);
        this.mToolbar = (COUIToolbar) view.findViewById(R.id.tb);
        this.mColorAppBarLayout = view.findViewById(R.id.abl);
        this.viewContainer = view.findViewById(R.id.container);
        // The original arrow is captured before any event replaces it, so setTitleBarInner can
        // restore it after a close icon was shown.
        this.originBackArrow = this.mToolbar.getNavigationIcon();
        initFragment();
        showWebViewFragment();
    }

    private boolean isNeedBackRefresh(String url) {
        try {
            // Only an explicit onBackRefresh=true (any case) enables refresh; parse errors give
            // false without logging.
            return "true".equalsIgnoreCase(Uri.parse(url).getQueryParameter("onBackRefresh"));
        } catch (Exception unused) {
            return false;
        }
    }

    private boolean isShowToolbar(String url) {
        try {
            // isHideToolbar=true (any case) hides the toolbar; anything else, including absence or
            // a parse error, keeps it shown.
            return !"true".equalsIgnoreCase(Uri.parse(url).getQueryParameter("isHideToolbar"));
        } catch (Exception e2) {
            LogUtil2.logException(e2);
            return true;
        }
    }

    public static WebviewPanelFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        // The panel flag travels in the arguments; back_to_keyword, which initView also reads, is
        // not set here.
        bundle.putBoolean("is_panel", true);
        WebviewPanelFragment webviewPanelFragment = new WebviewPanelFragment();
        webviewPanelFragment.setArguments(bundle);
        return webviewPanelFragment;
    }

    private void setAppBarColor() {
        // Only values beginning with '#' are parsed; because mAppBarColor is stored only after
        // Color.parseColor succeeded, this parse does not meet a new format.
        if (TextUtils.isEmpty(this.mAppBarColor) || !this.mAppBarColor.startsWith("#")) {
            this.mColorAppBarLayout.setBackgroundColor(ColorResolver.getAttrColor(requireContext(), R.attr.couiColorBackgroundWithCard));
        } else {
            this.mColorAppBarLayout.setBackgroundColor(Color.parseColor(this.mAppBarColor));
        }
    }

    private void setNavigationBar(JSClientTitleEvent jSClientTitleEvent) {
        if (!TextUtils.isEmpty(jSClientTitleEvent.navigationBarColor)) {
            // A bare hex value is prefixed, e.g. "ff0000" becomes "#ff0000"; the event field
            // itself is rewritten, so the cached event keeps the prefixed form.
            if (!jSClientTitleEvent.navigationBarColor.startsWith("#")) {
                StringBuilder builder = StringBuilderOutlines.newBuilder("#");
                builder.append(jSClientTitleEvent.navigationBarColor);
                jSClientTitleEvent.navigationBarColor = builder.toString();
            }
            try {
                requireActivity().getWindow().setNavigationBarColor(Color.parseColor(jSClientTitleEvent.navigationBarColor));
            } catch (Exception e2) {
                // An unparsable colour is logged and the navigation bar keeps its current colour.
                LogUtil2.logException(e2);
            }
        }
    }

    private void setScrollToolbar(boolean fullyShown) {
        // Fully scrolled, or not translucent, the bar gets a solid colour; only a translucent bar
        // near the top goes transparent.
        if (fullyShown) {
            setAppBarColor();
            return;
        }
        if (!this.mIsNeedRedrawTranslucentBar) {
            setAppBarColor();
            return;
        }
        View view = this.mColorAppBarLayout;
        view.setBackgroundColor(getResources().getColor(R.color.ac_transparent));
    }

    private void setStatusBar(JSClientTitleEvent jSClientTitleEvent) {
        // Only "light" and "dark" change the flag; any other value leaves the previous mode in
        // place.
        if (!TextUtils.isEmpty(jSClientTitleEvent.statusBarModel)) {
            if (TextUtils.equals("light", jSClientTitleEvent.statusBarModel)) {
                this.mIsLightStatusModel = true;
            } else if (TextUtils.equals("dark", jSClientTitleEvent.statusBarModel)) {
                this.mIsLightStatusModel = false;
            }
        }
        if (!TextUtils.isEmpty(jSClientTitleEvent.statusBarBackColor)) {
            if (!jSClientTitleEvent.statusBarBackColor.startsWith("#")) {
                StringBuilder builder = StringBuilderOutlines.newBuilder("#");
                builder.append(jSClientTitleEvent.statusBarBackColor);
                jSClientTitleEvent.statusBarBackColor = builder.toString();
            }
            try {
                requireActivity().getWindow().setStatusBarColor(Color.parseColor(jSClientTitleEvent.statusBarBackColor));
            } catch (Exception e2) {
                LogUtil2.logException(e2);
            }
        }
    }

    private void setStatusBarModel(boolean dark) {
        // In system dark mode setDarkStatusBar is applied whatever the argument; otherwise true
        // picks setDarkStatusBar and false setLightStatusBar, and callers pass
        // mIsLightStatusModel.
        boolean darkMode = !DeviceUtils.isLightMode(requireActivity());
        Window window = requireActivity().getWindow();
        if (darkMode) {
            WindowInsetsUtils.setDarkStatusBar(window);
        } else if (dark) {
            WindowInsetsUtils.setDarkStatusBar(window);
        } else {
            WindowInsetsUtils.setLightStatusBar(window);
        }
    }

    private void setTitleBarColor(JSClientTitleEvent jSClientTitleEvent) {
        if (!TextUtils.isEmpty(jSClientTitleEvent.backColor)) {
            if (!jSClientTitleEvent.backColor.startsWith("#")) {
                StringBuilder builder = StringBuilderOutlines.newBuilder("#");
                builder.append(jSClientTitleEvent.backColor);
                jSClientTitleEvent.backColor = builder.toString();
            }
            Drawable navigationIcon = this.mToolbar.getNavigationIcon();
            // Without a navigation icon there is nothing to tint, so the back colour is dropped.
            if (navigationIcon != null) {
                try {
                    DrawableCompat.setTint(navigationIcon, Color.parseColor(jSClientTitleEvent.backColor));
                } catch (Exception e2) {
                    LogUtil2.logException(e2);
                }
            }
        }
        if (!TextUtils.isEmpty(jSClientTitleEvent.titleSize)) {
            try {
                // titleSize must be a plain integer; a value such as "18.5" throws and the size
                // stays unchanged.
                this.mToolbar.setTitleTextSize(Integer.parseInt(jSClientTitleEvent.titleSize));
            } catch (NumberFormatException e2) {
                LogUtil2.logException(e2);
            }
        }
        if (!TextUtils.isEmpty(jSClientTitleEvent.toolBarBackColor)) {
            if (!jSClientTitleEvent.toolBarBackColor.startsWith("#")) {
                StringBuilder builder2 = StringBuilderOutlines.newBuilder("#");
                builder2.append(jSClientTitleEvent.toolBarBackColor);
                jSClientTitleEvent.toolBarBackColor = builder2.toString();
            }
            try {
                // Parsing before storing means an invalid colour neither reaches mAppBarColor nor
                // changes the bar.
                int toolBarColor = Color.parseColor(jSClientTitleEvent.toolBarBackColor);
                this.mAppBarColor = jSClientTitleEvent.toolBarBackColor;
                setToolBarColor(toolBarColor);
            } catch (Exception e2) {
                LogUtil2.logException(e2);
            }
        }
    }

    private void setTitleBarInner(JSClientTitleEvent jSClientTitleEvent) {
        // The close icon replaces the arrow; otherwise the arrow captured in initWebView is
        // restored, if there was one.
        if (jSClientTitleEvent.isCloseIcon) {
            this.mToolbar.setNavigationIcon(R.drawable.icon_login_exit);
        } else {
            Drawable drawable = this.originBackArrow;
            if (drawable != null) {
                this.mToolbar.setNavigationIcon(drawable);
            }
        }
        // The framework action bar may be null; updateActionbarSimple checks it before use.
        ActionBar actionBar = requireActivity().getActionBar();
        androidx.appcompat.app.ActionBar supportActionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            // The up button shows only when the page asks for it and the URL did not pass
            // canGoBack=false.
            supportActionBar.setDisplayHomeAsUpEnabled(jSClientTitleEvent.isNeedBackIcon && this.mCanGoBack);
            if (!jSClientTitleEvent.isNeedBackIcon) {
                // Clearing the icon here also removes a close icon set above.
                this.mToolbar.setNavigationIcon((Drawable) null);
            }
            if (JSClientTitleEvent.needResetHomeAsUpIndicator(jSClientTitleEvent.homeAsUpIndicator)) {
                supportActionBar.setHomeAsUpIndicator(JSClientTitleEvent.getHomeAsUpIndicator(jSClientTitleEvent.homeAsUpIndicator));
            }
        }
        updateActionbarSimple(actionBar, jSClientTitleEvent.titleColor, jSClientTitleEvent.statusbarTint, jSClientTitleEvent.homeAsUpIndicator);
    }

    private void setToolbarStyle(JSClientTitleEvent jSClientTitleEvent) {
        int eventToolbarType = jSClientTitleEvent.toolbarType;
        // A type of 0 in the event keeps the URL or earlier type; any other value overrides it for
        // later events and scroll handling.
        if (eventToolbarType != 0) {
            this.mToolBarType = eventToolbarType;
        }
        int toolBarType = this.mToolBarType;
        if (toolBarType == 1) {
            this.mColorAppBarLayout.setVisibility(View.GONE);
            // Types 1 and 3 let content start at the top, while 2 and the default push it below
            // the app bar's measured height.
            setContainerPadding(false);
        } else if (toolBarType == 2) {
            this.mColorAppBarLayout.setVisibility(View.VISIBLE);
            setContainerPadding(true);
            Window window = requireActivity().getWindow();
            Context requireContext = requireContext();
            window.setStatusBarColor(ContextCompat.getColor(requireContext, R.color.ac_color_panel_global_bg));
        } else if (toolBarType == 3) {
            this.mColorAppBarLayout.setVisibility(View.VISIBLE);
            setToolBarColor(getResources().getColor(R.color.ac_color_panel_global_bg));
            setContainerPadding(false);
        } else {
            setContainerPadding(true);
        }
    }

    private void showWebViewFragment() {
        // The child gets the URL in fresh arguments before the transaction that places it in the
        // frame layout.
        if (!TextUtils.isEmpty(this.mUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("web_view_init_url", this.mUrl);
            bundle.putBoolean("is_panel", true);
            this.mFragmentWebViewLoading.setArguments(bundle);
            FragmentManager childFragmentManager = getChildFragmentManager();
            childFragmentManager.beginTransaction()
                    .replace(R.id.activity_fragment_frame_layout, this.mFragmentWebViewLoading, null)
                    .commit();
            return;
        }
        LogUtil2.logWarning("url is empty.");
        // Without a URL there is nothing to show, so the host activity is closed.
        requireActivity().finish();
    }

    public WebViewFragment getFragmentWebViewLoading() {
        return this.mFragmentWebViewLoading;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Inflated without a parent and then added to the panel's content view, so the web layout
        // sits inside the panel chrome.
        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.ac_layout_fragment_diff_webview_web_client_container, (ViewGroup) null);
        ((ViewGroup) getContentView()).addView(inflate);
        // mUrl must be read before initWebView, because showWebViewFragment uses it to decide
        // whether to load or finish.
        this.mUrl = requireArguments().getString("extra_url");
        this.mBackKeyWord = requireArguments().getString("back_to_keyword");
        // The drag handle is hidden so the panel shows no grab bar above the web content.
        getDraggableLinearLayout().getDragView().setVisibility(View.GONE);
        initWebView(inflate);
        // URL flags are parsed after the child is committed but before initToolbar, which reads
        // them.
        initUrlParam();
        initToolbar();
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.mToolbar);
        // This runs after initToolbar, so it replaces the app bar colour that initToolbar picked
        // for types 0, 2 and 3.
        View view2 = this.mColorAppBarLayout;
        Context requireContext = requireContext();
        view2.setBackgroundColor(ContextCompat.getColor(requireContext, R.color.ac_color_panel_global_bg));
    }

    public boolean isInterceptBack(String url) {
        try {
            // Unlike the other flags this comparison is case-sensitive: interrupt_key=TRUE gives
            // false.
            return "true".equals(Uri.parse(url).getQueryParameter("interrupt_key"));
        } catch (Exception e2) {
            LogUtil2.logException(e2);
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach so the listener is in place before the panel dialog receives key
        // events.
        setDialogOnKeyListener((dialogInterface, i2, keyEvent) -> handleDialogKey(dialogInterface, i2, keyEvent));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Observers are set up once per fragment instance, before initView creates the child they
        // compare hashes against.
        initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setContainerPadding(boolean withPadding) {
        if (withPadding) {
            // getMeasuredHeight is 0 before the app bar has been laid out, in which case no
            // padding is added.
            this.viewContainer.setPadding(0, this.mColorAppBarLayout.getMeasuredHeight(), 0, 0);
        } else {
            this.viewContainer.setPadding(0, 0, 0, 0);
        }
    }

    public void setToolBarColor(int color) {
        this.mColorAppBarLayout.setBackgroundColor(color);
    }

    public void updateActionBar(JSClientTitleEvent jSClientTitleEvent) {
        if (this.mToolbar == null) {
            LogUtil2.logWarningTagged(TAG, "mToolbar == null");
            return;
        }
        // A page title applies only when the URL gave none.
        if ("".equals(this.mTitle)) {
            this.mToolbar.setTitle(jSClientTitleEvent.title);
        }
        setTitleBarInner(jSClientTitleEvent);
        setTitleBarColor(jSClientTitleEvent);
        // setStatusBar may update mIsLightStatusModel, so it must run before setStatusBarModel
        // reads it.
        setStatusBar(jSClientTitleEvent);
        setStatusBarModel(this.mIsLightStatusModel);
        setNavigationBar(jSClientTitleEvent);
        // Style is applied last so its visibility and padding decisions override earlier colour
        // changes.
        setToolbarStyle(jSClientTitleEvent);
    }

    public void updateActionBarOnScroll(int scrollOffset) {
        int statusBarHeight = WindowInsetsUtils.getStatusBarHeight(requireContext());
        // Example: app bar 200 px and status bar 80 px give range 120; offset 60 gives ratio 0.5
        // and alpha (int)(255 × 0.5) = 127, offset -10 clamps to 0 and offset 300 to 1.
        int range = this.mColorAppBarLayout.getMeasuredHeight() - statusBarHeight;
        // Scroll progress across the app bar height, from 0 to 1
        float ratio = (float) Math.min(Math.max(scrollOffset, 0), range) / range;
        if ("".equals(this.mAppBarColor)) {
            int cardColor = ColorResolver.getAttrColor(requireContext(), R.attr.couiColorBackgroundWithCard);
            int argb = Color.argb((int) (255.0f * ratio), Color.red(cardColor), Color.green(cardColor), Color.blue(cardColor));
            int toolBarType = this.mToolBarType;
            // The fade applies only when the page gave no colour, and only for type 0 with a
            // translucent bar or type 3.
            if ((toolBarType == 0 && this.mIsNeedRedrawTranslucentBar) || toolBarType == 3) {
                setToolBarColor(argb);
            }
        }
        updateActionBarOnScrollInner(this.mCacheTitleEvent, ratio, DeviceUtils.isLightMode(requireContext()));
    }

    public void updateActionBarOnScrollInner(JSClientTitleEvent jSClientTitleEvent, float ratio, boolean lightMode) {
        // Example: offset 110 of range 120 gives 0.9167, past the threshold, so the bar turns
        // solid and, in light mode, the status bar mode switches once.
        if (ratio > 0.9d) {
            if (!"".equals(this.mAppBarColor)) {
                setScrollToolbar(true);
            }
            // isLastScrollStatus stops repeated window updates while scrolling further past the
            // threshold.
            if (!this.isLastScrollStatus && lightMode) {
                setStatusBarModel(false);
                this.mIsLightStatusModel = false;
                this.isLastScrollStatus = true;
                return;
            }
            return;
        }
        // Ratios at or below 0.9 go to the handler that restores the page-requested styling.
        updateActionBarOnScrollWhenRadioBig(jSClientTitleEvent, lightMode);
    }

    public void updateActionBarOnScrollWhenRadioBig(JSClientTitleEvent jSClientTitleEvent, boolean lightMode) {
        if (!"".equals(this.mAppBarColor)) {
            setScrollToolbar(false);
        }
        // Before any title event has been cached only the bar colour is reset.
        if (jSClientTitleEvent != null) {
            if (JSClientTitleEvent.homeAsUpIndicatorToDark(jSClientTitleEvent.homeAsUpIndicator) || JSClientTitleEvent.homeAsUpIndicatorToBlue(jSClientTitleEvent.homeAsUpIndicator) || JSClientTitleEvent.homeAsUpIndicatorToLight(jSClientTitleEvent.homeAsUpIndicator)) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(JSClientTitleEvent.getHomeAsUpIndicator(jSClientTitleEvent.homeAsUpIndicator));
            }
            if (JSClientTitleEvent.statusbarToDark(jSClientTitleEvent.statusbarTint) && lightMode) {
                this.mIsLightStatusModel = false;
            } else if (JSClientTitleEvent.statusbarToLight(jSClientTitleEvent.statusbarTint)) {
                this.mIsLightStatusModel = true;
            }
            // The status bar mode is reapplied only on the first call after coming back from above
            // the threshold.
            if (this.isLastScrollStatus) {
                setStatusBarModel(this.mIsLightStatusModel);
                this.isLastScrollStatus = false;
            }
            this.mDivider.setVisibility(View.GONE);
        }
    }

    public void updateActionbarSimple(ActionBar actionBar, String titleColor, String statusbarTint, String homeAsUpIndicator) {
        if (!TextUtils.isEmpty(titleColor)) {
            try {
                // '#' is always prepended, so the page sends bare hex such as "333333"; a parse
                // failure is logged as a warning and the colour stays as it was.
                this.mToolbar.setTitleTextColor(Color.parseColor("#" + titleColor));
            } catch (Exception e2) {
                LogUtil2.logWarning(e2.getMessage());
            }
        } else {
            // With no colour from the page the title falls back to the default text colour
            // resource.
            this.mToolbar.setTitleTextColor(getResources().getColor(R.color.ac_color_text_85_000000));
        }
        if (JSClientTitleEvent.statusbarToDark(statusbarTint)) {
            WindowInsetsUtils.setStatusBarIconTint(requireActivity().getWindow(), DeviceUtils.isLightMode(requireActivity()));
        } else if (JSClientTitleEvent.statusbarToLight(statusbarTint)) {
            WindowInsetsUtils.applyStatusBarTheme(requireActivity().getWindow(), requireActivity());
        }
        // The framework action bar gets the indicator only when it exists and the event value asks
        // for a reset.
        if (actionBar != null && JSClientTitleEvent.needResetHomeAsUpIndicator(homeAsUpIndicator)) {
            actionBar.setHomeAsUpIndicator(JSClientTitleEvent.getHomeAsUpIndicator(homeAsUpIndicator));
        }
    }
}

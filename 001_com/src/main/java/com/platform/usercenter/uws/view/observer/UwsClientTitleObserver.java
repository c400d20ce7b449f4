/*
 * Drives the web page's toolbar, status bar and navigation bar from the fragment's views and from
 * client-title events sent by page script. The constructor copies the fragment's toolbar, app bar,
 * divider and web view and registers for lifecycle events. initialize then stores the toolbar
 * type, hooks web view scrolling to the divider and app bar alpha, and lays out the bar.
 * setClientTitle checks the activity and toolbar, then applyClientTitle runs the title, icon,
 * menu, layout and style steps in a fixed order. While the fragment is hidden, the style step is
 * parked in pendingEvent until applyPendingTitle runs, and colour strings that fail to parse are
 * logged and skipped.
 */
package com.platform.usercenter.uws.view.observer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.usercenter.uws.R;
import com.platform.usercenter.uws.data.event.UwsJSSetClientTitleEvent;
import com.platform.usercenter.uws.util.ImmersiveUtil;
import com.platform.usercenter.uws.util.StatusBarUtil;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.account.uws.view.UwsWebExtFragment;

import java.lang.ref.SoftReference;

import log.Logger;
import theme.ThemeUtils;

public class UwsClientTitleObserver extends UwsBaseObserver {
    // dependency
    private final UwsCheckWebView webView;
    public UwsWebExtFragment fragment;
    private final Activity activity;
    /**
     * Captured once at construction; applyBackButton uses it to drop the navigation arrow when the
     * page cannot go back.
     */
    private final boolean canGoBack;
    private final COUIToolbar toolbar;
    private final View toolbarDivider;
    private final AppBarLayout appBarLayout;
    /**
     * Title taken from the URL: when it is non-empty it wins over event titles, and it is set on
     * the first layout pass.
     */
    private String urlTitle;

    /**
     * Last 0–255 app bar alpha computed from scrolling; refreshBarLayout reuses it for type 3 so a
     * relayout keeps the current fade.
     */
    private int scrollAlpha;
    /**
     * Original navigation icon saved in initialize, so applyHomeIcon can restore it after an event
     * showed the close icon.
     */
    private Drawable navigationIcon;

    /**
     * Bar layout mode handled by refreshBarLayout (0 to 4); an event with a non-zero toolbarType
     * overrides it.
     */
    public int toolbarType = 2;

    /**
     * Event whose style step was deferred while the fragment was hidden; a newer event replaces an
     * older one.
     */
    private UwsJSSetClientTitleEvent pendingEvent;

    /**
     * The fragment's views are read here, so they must already be created; references the fragment
     * assigns later are not picked up.
     */
    public UwsClientTitleObserver(UwsWebExtFragment fragment, int toolbarType) {
        this.fragment = fragment;
        fragment.addLifecycleObserver(this);
        this.activity = fragment.getActivity();
        this.toolbar = fragment.mToolbar;
        this.appBarLayout = fragment.mColorAppBarLayout;
        this.webView = fragment.mWebView;
        this.canGoBack = fragment.mCanGoBack;
        this.urlTitle = fragment.mUrlHtTitle;
        this.toolbarDivider = fragment.mToolbarDivider;

        initialize(toolbarType);
    }


    private void setDividerAlpha(int translationY) {
        // Maps scroll offset to a percentage: t = 250 gives 50, so alpha 0.5; from t = 505 on the
        // value exceeds 100 and the divider keeps its last alpha, and negative offsets are ignored
        // too.
        int alpha = (int) (translationY * 0.2);
        if (alpha >= 0 && alpha <= 100) {
            toolbarDivider.setAlpha(alpha / 100f);// 透明度
        }
    }

    private void onScroll(int l, int t, int oldl, int oldt) {
        // Only the vertical offset matters to both the divider and the app bar fade.
        setDividerAlpha(t);
        updateScrollAlpha(toolbarType, t);
    }


    private void applyHomeIcon(UwsJSSetClientTitleEvent clientTitle, ActionBar actionBar) {
        if (UwsJSSetClientTitleEvent.needResetHomeAsUpIndicator(clientTitle.homeAsUpIndicator)) {
            actionBar.setHomeAsUpIndicator(UwsJSSetClientTitleEvent.getHomeAsUpIndicator(clientTitle.homeAsUpIndicator));
        }

        //关闭按钮
        if (clientTitle.isCloseIcon) {
            // The close icon takes precedence; otherwise the icon saved in initialize is put back,
            // undoing an earlier close icon.
            toolbar.setNavigationIcon(R.drawable.uws_ic_back_close);
        } else if (null != navigationIcon) {
            toolbar.setNavigationIcon(navigationIcon);
        }

        if (!TextUtils.isEmpty(clientTitle.backColor)) {
            // The "#" prefix is written back into the event, e.g. "ff0000" becomes "#ff0000", and
            // the startsWith check keeps a second pass from adding another.
            if (!clientTitle.backColor.startsWith("#")) {
                clientTitle.backColor = "#" + clientTitle.backColor;
            }
            try {
                // Tinting runs after the icon choice above, so it colours whichever icon is now
                // shown; Color.parseColor throws on malformed input, which is caught and logged.
                NearDrawableUtil.tintDrawable(toolbar.getNavigationIcon(), Color.parseColor(clientTitle.backColor));
            } catch (Exception e) {
                Logger.error("UwsSetClientTitleController", e);
            }
        }

        if (!TextUtils.isEmpty(clientTitle.toolBarBackColor)) {
            // set ToolBar background color
            if (!clientTitle.toolBarBackColor.startsWith("#")) {
                clientTitle.toolBarBackColor = "#" + clientTitle.toolBarBackColor;
            }
            try {
                appBarLayout.setBackgroundColor(Color.parseColor(clientTitle.toolBarBackColor));
            } catch (Exception e) {
                Logger.error("UwsSetClientTitleController", e);
            }
        }
    }


    private void applyNavigationBarColor(UwsJSSetClientTitleEvent clientTitle, AppCompatActivity activity) {
        // Update NavigationBar
        if (!TextUtils.isEmpty(clientTitle.navigationBarColor)) {
            if (!clientTitle.navigationBarColor.startsWith("#")) {
                clientTitle.navigationBarColor = "#" + clientTitle.navigationBarColor;
            }
            try {
                // Window.setNavigationBarColor exists only from API 21, so older devices skip the
                // colour.
                if (Build.VERSION.SDK_INT >= 21) {
                    activity.getWindow().setNavigationBarColor(Color.parseColor(clientTitle.navigationBarColor));
                }
            } catch (Exception e) {
                Logger.error("UwsSetClientTitleController", e);
            }
        }
    }


    private void applyBackButton(UwsJSSetClientTitleEvent clientTitle, MenuItem menuItemBack, MenuItem menuItemNext, Menu menu, ActionBar actionBar) {

        // 是否需要返回按钮
        if (!clientTitle.isNeedBackIcon || !canGoBack) {
            // 去掉箭头符号
            toolbar.setNavigationIcon(null);
        }
        if (null != menuItemBack) {
            // The text back item is shown exactly when the arrow is not wanted, with backText as
            // its label.
            menuItemBack.setVisible(!clientTitle.isNeedBackIcon);
            menuItemBack.setTitle(clientTitle.backText);
        }

        applyRightMenu(clientTitle, menuItemNext, menu);
    }

    private void applyRightMenu(UwsJSSetClientTitleEvent clientTitle, MenuItem menuItemNext, Menu menu) {
        // 是否右显示图标
        if (null != menuItemNext) {
            // Precedence for the right item: an explicit rightIconID icon first, then an icon
            // named by nextText, then plain or coloured text.
            menuItemNext.setVisible(true);
            if (!TextUtils.isEmpty(clientTitle.rightIconID)) {
                menuItemNext.setIcon(UwsJSSetClientTitleEvent.getRigitIconResId(clientTitle.rightIconID));
                if (!TextUtils.isEmpty(clientTitle.rightIconColor)) {
                    if (!clientTitle.rightIconColor.startsWith("#")) {
                        clientTitle.rightIconColor = "#" + clientTitle.rightIconColor;
                    }
                    try {
                        NearDrawableUtil.tintDrawable(menuItemNext.getIcon(), Color.parseColor(clientTitle.rightIconColor));
                    } catch (Exception e) {
                        Logger.error("UwsSetClientTitleController", e);
                    }
                }
            } else {
                applyRightIcon(clientTitle, menuItemNext, menu);
            }
        }
    }

    private void applyRightIcon(UwsJSSetClientTitleEvent clientTitle, MenuItem menuItemNext, Menu menu) {

        if (clientTitle.isNeedRightIcon) {
            //  图标的颜色需要单独处理
            menuItemNext.setIcon(UwsJSSetClientTitleEvent.getRigitIconResId(clientTitle.nextText));

            if (!TextUtils.isEmpty(clientTitle.rightIconColor)) {
                if (!clientTitle.rightIconColor.startsWith("#")) {
                    clientTitle.rightIconColor = "#" + clientTitle.rightIconColor;
                }
                try {
                    NearDrawableUtil.tintDrawable(menuItemNext.getIcon(), Color.parseColor(clientTitle.rightIconColor));
                } catch (Exception e) {
                    Logger.error("UwsSetClientTitleController", e);
                }
            }
        } else {
            applyNextText(clientTitle, menuItemNext, menu);
        }
    }

    private void applyNextText(UwsJSSetClientTitleEvent clientTitle, MenuItem menuItemNext, Menu menu) {
        // menuTextColor wins over nextTextColor and is always prefixed with "#", so it is expected
        // without one; it titles the item found by R.id.menu_next.
        if (!TextUtils.isEmpty(clientTitle.menuTextColor)) {
            MenuItem next = menu.findItem(R.id.menu_next);
            SpannableString spanText = new SpannableString(clientTitle.nextText);
            try {
                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#" + clientTitle.menuTextColor)), 0, spanText.length(), 0);
                next.setTitle(spanText);
            } catch (Exception e) {
                Logger.error("UwsSetClientTitleController", e);
            }
        } else if (!TextUtils.isEmpty(clientTitle.nextTextColor)) {
            if (!clientTitle.nextTextColor.startsWith("#")) {
                clientTitle.nextTextColor = "#" + clientTitle.nextTextColor;
            }
            try {
                int color = Color.parseColor(clientTitle.nextTextColor);
                SpannableString spanText = new SpannableString(clientTitle.nextText);
                spanText.setSpan(new ForegroundColorSpan(color), 0, spanText.length(), 0);
                menuItemNext.setTitle(spanText);
            } catch (Exception e) {
                Logger.error("UwsSetClientTitleController", e);
            }
        } else if (TextUtils.isEmpty(clientTitle.nextText)) {
            menuItemNext.setVisible(false);
        } else {
            menuItemNext.setTitle(clientTitle.nextText);
        }
        // Clears the icon in every branch so the text title is what shows.
        menuItemNext.setIcon(null);
    }

    private void applyStatusBarStyle(AppCompatActivity activity, boolean isNeedLight) {
        boolean isNotNight = !ThemeUtils.isNightMode(activity);
        Window window = activity.getWindow();
        // Outside night mode the light style is used whatever the event asks; only in night mode
        // does isNeedLight choose.
        if (isNotNight) {
            // 非暗黑模式
            StatusBarUtil.setLightStatusBar(window);
        } else {
            // 暗黑模式
            if (isNeedLight) {
                // 亮色
                StatusBarUtil.setLightStatusBar(window);
            } else {
                // 暗色
                StatusBarUtil.setDarkStatusBar(window);
            }
        }
    }

    private void applyTitle(UwsJSSetClientTitleEvent clientTitle) {


        // 标题，URL 中的标题优先
        if (TextUtils.isEmpty(urlTitle)) {
            if (!TextUtils.isEmpty(clientTitle.title)) {
                toolbar.setTitle(clientTitle.title);
            }
        }

        if (!TextUtils.isEmpty(clientTitle.titleSize)) {
            try {
                // titleSize must be a plain integer string; "18" gives size 18, and anything else
                // is logged and ignored.
                int textSize = Integer.parseInt(clientTitle.titleSize);
                toolbar.setTitleTextSize(textSize);
            } catch (Exception e) {
                Logger.error("UwsSetClientTitleController", e);
            }
        }
    }


    /**
     * 根据 WebView 滑动距离动态改变标题栏背景透明度
     */
    public void updateScrollAlpha(int toolbarType, int scrollY) {
        // Only type 3 fades the bar with scrolling; every other type keeps its background.
        if (toolbarType != 3) {
            return;
        }

        int height = appBarLayout.getMeasuredHeight();
        // Scroll is clamped to 0..height and scaled to 0–255: height 200, scrollY 50 gives 63, and
        // scrollY 200 or more gives 255.
        scrollAlpha = (int) (Math.min(Math.max(scrollY, 0), height) / (float) height * 255);
        ColorDrawable drawable = (ColorDrawable) appBarLayout.getBackground();
        if (null != drawable) {
            int color = drawable.getColor();
            // Keeps the background's RGB and replaces only the alpha, so the configured colour
            // survives the fade.
            appBarLayout.setBackgroundColor(Color.argb(scrollAlpha, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }


    /**
     * Holds the observer through a SoftReference so the pending layout callback does not keep it
     * reachable.
     */
    private static class ToolbarLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
        //防止内存泄漏
        SoftReference<UwsClientTitleObserver> observerRef;

        public ToolbarLayoutListener(UwsClientTitleObserver observer) {
            observerRef = new SoftReference<>(observer);
        }

        @Override
        public void onGlobalLayout() {
            if (null != observerRef && null != observerRef.get()) {
                // 第一次进入时，设置title
                observerRef.get().appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!TextUtils.isEmpty(observerRef.get().urlTitle)) {
                    observerRef.get().toolbar.setTitle(observerRef.get().urlTitle);
                }
            }
        }
    }

    public void initialize(int toolbarType) {
        // Starts the status bar tint from the night-mode state; later events can change it.
        StatusBarUtil.setStatusBarTinted(activity.getWindow(), ThemeUtils.isNightMode(activity));
        setToolbarType(toolbarType);

        // Without a toolbar, initialization stops here, skipping the scroll hook, bar layout and
        // immersive navigation.
        if (null != toolbar) {
            navigationIcon = toolbar.getNavigationIcon();
        } else {
            return;
        }

        if (activity instanceof AppCompatActivity) {

            // The scroll hook and the first-layout title are installed only for an
            // AppCompatActivity host.
            webView.setOnScrollListener((l, t, oldl, oldt) -> onScroll(l, t, oldl, oldt));
            //第一次进入时，设置一次title
            appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ToolbarLayoutListener(this));

        } else {
            Logger.info("UcWebExtFragment's container mActivity must be " + "AppCompatActivity");
        }
        // Lays out the bar for the type stored by setToolbarType above, so that call must come
        // first.
        refreshBarLayout();
        ImmersiveUtil.setImmersiveNavigation(activity);
    }


    public void setClientTitle(UwsJSSetClientTitleEvent clientTitle) {
        // Returns silently when there is no event, fragment, AppCompatActivity or toolbar, so
        // nothing partial is applied.
        if (null == clientTitle || null == fragment) {
            return;
        }

        if (!(fragment.getActivity() instanceof AppCompatActivity)) {
            Logger.info("activity of web must be AppCompatActivity");
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
        // 右边菜单
        MenuItem menuItemBack = fragment.mMenuItemBack;
        MenuItem menuItemNext = fragment.mMenuItemNext;
        Menu menu = fragment.mMenu;
        if (null == toolbar) {
            return;
        }
        applyClientTitle(activity, clientTitle, menuItemBack, menuItemNext, menu);
    }

    public void setContentPadding(boolean immersive) {
        ViewGroup rlContentLayout = fragment.mContentLayout;
        if (immersive) {
            // measure(0, 0) measures the bar with unspecified bounds, giving its height before
            // layout so the content can be pushed below it.
            appBarLayout.measure(0, 0);
            rlContentLayout.setPadding(0, appBarLayout.getMeasuredHeight(), 0, 0);
        } else {
            // Without immersion the content starts at the top, under a hidden or overlaying bar.
            rlContentLayout.setPadding(0, 0, 0, 0);
        }
    }

    public void applyPendingTitle() {
        // Waits until the fragment has an activity and a toolbar; pendingEvent is kept until then.
        if (null == fragment || null == fragment.getActivity() || null == fragment.mToolbar) return;
        if (null == pendingEvent) return;

        applyTitleStyle((AppCompatActivity) fragment.getActivity(), pendingEvent);

        // Cleared after applying so the deferred style runs once.
        pendingEvent = null;
    }

    public void applyTitleStyle(AppCompatActivity activity, UwsJSSetClientTitleEvent clientTitle) {
        if (!TextUtils.isEmpty(clientTitle.titleColor)) {
            if (!clientTitle.titleColor.startsWith("#")) {
                clientTitle.titleColor = "#" + clientTitle.titleColor;
            }
            try {
                toolbar.setTitleTextColor(Color.parseColor(clientTitle.titleColor));
            } catch (Exception e) {
                Logger.error("UwsSetClientTitleController", e);
            }
        } else {
            // Without titleColor the title falls back to the theme colour resource, undoing an
            // earlier event's colour.
            toolbar.setTitleTextColor(activity.getResources().getColor(R.color.uws_toolbar_title_text_color));
        }

        // 是否修改变量颜色(状态栏字体颜色)
        if (UwsJSSetClientTitleEvent.statusbarToDark(clientTitle.statusbarTint)) {
            StatusBarUtil.setStatusBarTinted(activity.getWindow(), false);
        } else if (UwsJSSetClientTitleEvent.statusbarToLight(clientTitle.statusbarTint)) {
            StatusBarUtil.setStatusBarTinted(activity.getWindow(), true);
        }

        // Only the exact string "light" asks for the light style; anything else, including null,
        // asks for dark.
        if (TextUtils.equals("light", clientTitle.statusBarModel)) {
            applyStatusBarStyle(activity, true);
        } else {
            applyStatusBarStyle(activity, false);
        }

        if (!TextUtils.isEmpty(clientTitle.statusBarBackColor)) {
            if (!clientTitle.statusBarBackColor.startsWith("#")) {
                clientTitle.statusBarBackColor = "#" + clientTitle.statusBarBackColor;
            }
            try {
                // Window.setStatusBarColor exists only from API 21.
                if (Build.VERSION.SDK_INT >= 21) {

                    activity.getWindow().setStatusBarColor(Color.parseColor(clientTitle.statusBarBackColor));
                }
            } catch (Exception e) {
                Logger.error("UwsSetClientTitleController", e);
            }
        }
    }

    public void refreshBarLayout() {
        if (null == appBarLayout) return;

        // Type 0 leaves the bar untouched; 1 hides it, 2 shows it above padded content, 3 overlays
        // content with the scroll fade, and 4 overlays it transparently.
        if (0 == toolbarType) {
        } else if (1 == toolbarType) {
            appBarLayout.setVisibility(View.GONE);
            setContentPadding(false);
            // The tint is read before applyTranslucentStatusBar and turned back on afterwards if
            // it was set.
            boolean isDeepStyle = StatusBarUtil.isStatusBarTinted(activity.getWindow());
            StatusBarUtil.applyTranslucentStatusBar(activity);
            if (isDeepStyle) StatusBarUtil.setStatusBarTinted(activity.getWindow(), true);
        } else if (2 == toolbarType) {
            StatusBarUtil.applyTranslucentStatusBar(activity);
            boolean isNight = ThemeUtils.isNightMode(activity);
            StatusBarUtil.setStatusBarTinted(activity.getWindow(), isNight);
            int statusHeight = StatusBarUtil.getStatusBarHeight(activity);
            // Pads the bar by the status bar height because the translucent status bar lets it
            // draw underneath.
            appBarLayout.setPadding(0, statusHeight, 0, 0);
            appBarLayout.setVisibility(View.VISIBLE);
            setContentPadding(true);
        } else if (3 == toolbarType) {
            StatusBarUtil.applyTranslucentStatusBar(activity);
            appBarLayout.setVisibility(View.VISIBLE);
            int statusHeight = StatusBarUtil.getStatusBarHeight(activity);
            appBarLayout.setPadding(0, statusHeight, 0, 0);
            // Reapplies the stored scrollAlpha so relayout keeps the current fade.
            ColorDrawable drawable = (ColorDrawable) appBarLayout.getBackground();
            if (null != drawable) {
                int color = drawable.getColor();
                appBarLayout.setBackgroundColor(Color.argb(scrollAlpha, Color.red(color), Color.green(color), Color.blue(color)));
            }
            setContentPadding(false);
        } else if (4 == toolbarType) {
            StatusBarUtil.applyTranslucentStatusBar(activity);
            appBarLayout.setVisibility(View.VISIBLE);
            int statusHeight = StatusBarUtil.getStatusBarHeight(activity);
            appBarLayout.setPadding(0, statusHeight, 0, 0);
            appBarLayout.setBackgroundColor(activity.getResources().getColor(R.color.nx_color_transparent));
            setContentPadding(false);
        }
    }

    // ======================================= 控制标题栏 =====================================

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    public void applyClientTitle(
            AppCompatActivity activity,
            UwsJSSetClientTitleEvent clientTitle,
            MenuItem menuItemBack,
            MenuItem menuItemNext,
            Menu menu) {
        ActionBar actionBar = activity.getSupportActionBar();


        // A zero toolbarType in the event means keep the current type.
        if (0 != clientTitle.toolbarType) {
            toolbarType = clientTitle.toolbarType;
        }

        applyTitle(clientTitle);

        applyHomeIcon(clientTitle, actionBar);

        applyBackButton(clientTitle, menuItemBack, menuItemNext, menu, actionBar);

        // Runs after the type update above, so the new type's layout applies.
        refreshBarLayout();

        // The divider colour is reset on every event.
        toolbarDivider.setBackgroundColor(ContextCompat.getColor(activity, R.color.uws_toolbar_divide_color));

        if (clientTitle.isImmerseNavigation) {
            ImmersiveUtil.setImmersiveNavigation(activity);
        }
        // Only the style step is deferred for a hidden fragment; title, menus and layout are
        // applied at once.
        if (null != fragment && !fragment.isFragmentHide) {
            applyTitleStyle(activity, clientTitle);
        } else {
            // 页面隐藏时暂存，稍后再设置
            pendingEvent = clientTitle;
        }

        // The navigation bar colour is applied even while the fragment is hidden.
        applyNavigationBarColor(clientTitle, activity);
    }

}

/*
 * Drives the title bar above a web page in a Fragment: it shows, hides and pads the title
 * container, pads the content view beneath it, and styles the status bar and the toolbar title.
 * The constructor copies the Builder's values, registers on the fragment's lifecycle and, when a
 * toolbar is given, installs a scroll listener and a one-shot layout listener and applies the
 * title mode. applyTitleEvent later restyles colours from a page event, and onDestroy detaches the
 * scroll listener.
 */
package com.platform.account.webview.observer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.ixlalor.account.R;
import com.platform.account.webview.event.JSSetClientTitleEvent;
import com.platform.account.webview.webview.AccountWebView;

import app.graphics.DarkModeChecker;
import app.graphics.Logger2;
import app.graphics.TitleBarHelper;
import app.graphics.WindowStatusBarHelper;

import java.lang.ref.SoftReference;

/**
 * <pre>
 *  顶部导航栏监听类
 *  Toolbar： 非必传控件
 *  头部控件：必传
 *  webview：必传, 默认滚动监听
 *  页面所在容器Fragment：必传
 * </pre>
 */
public class ClientTitleObserver extends BaseObserver {
    private static final String TAG = "ClientTitleObserver";
    /**
     * Default title mode; the value 2 selects the applyTitleMode branch that shows the title bar
     * and pushes content below it.
     */
    private static final int BASE_STATUS_BAR = 2;
    public final Activity activity;
    public final Toolbar toolbar;
    public final ViewGroup titleContainer;
    public final AccountWebView webView;
    public final boolean keepNavigationIcon;
    public final View headerView;

    /**
     * Captured before the constructor may remove the toolbar icon, so the original icon stays
     * available.
     */
    public Drawable navigationIcon;
    public String clientTitle;

    public ViewGroup contentView;

    public Fragment fragment;
    public JSSetClientTitleEvent clientTitleEvent;
    public boolean compactPadding;
    /**
     * applyTitleMode handles only 1 to 4; any other value leaves the views as they are.
     */
    public int titleMode = BASE_STATUS_BAR;
    /**
     * Read only by mode 3, as the alpha for Color.argb. The constructor never sets it, so it stays
     * 0 (fully transparent) unless assigned beforehand.
     */
    public int backgroundAlpha;
    public TitleCallback titleListener;


    /**
     * The fragment must already be attached, since its activity's window is used at once; with a
     * toolbar and an AppCompatActivity host, webView and titleContainer must also be non-null.
     */
    public ClientTitleObserver(Builder builder) {
        fragment = builder.fragment;
        fragment.getLifecycle().addObserver(this);
        activity = fragment.getActivity();
        toolbar = builder.toolbar;

        titleContainer = builder.titleContainer;
        webView = builder.webView;
        keepNavigationIcon = builder.keepNavigationIcon;
        clientTitle = builder.clientTitle;
        headerView = builder.headerView;
        compactPadding = builder.compactPadding;
        titleMode = builder.titleMode;
        contentView = builder.contentView;
        titleListener = builder.titleListener;
        WindowStatusBarHelper.setLightStatusBar(activity.getWindow(), DarkModeChecker.isDarkMode(activity));
        // Without a toolbar, no listeners are added and neither the title mode nor TitleBarHelper
        // is applied.
        if (toolbar != null) {
            navigationIcon = toolbar.getNavigationIcon();
            if (activity instanceof AppCompatActivity) {
                //设置是否保留导航图标
                if (!keepNavigationIcon) {
                    toolbar.setNavigationIcon(null);
                }

                //设置滚动事件
                webView.setOnScrollListener(new androidx.core.app.b_2(this, 13));
                //布局完成后设置客户端标题
                titleContainer.getViewTreeObserver().addOnGlobalLayoutListener(new WeakLayoutListener(this));



            } else {
                Logger2.log("ClientTitleObserver", "UcWebExtFragment's container mActivity must be AppCompatActivity");
            }

            applyTitleMode();

            TitleBarHelper.apply(activity);
        }

    }

    /**
     * 首次布局完成后移除自身，并设置客户端标题
     */
    public static class WeakLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * A SoftReference, so the listener in the view tree does not keep the observer strongly
         * reachable.
         */
        public SoftReference<ClientTitleObserver> observerRef;

        public WeakLayoutListener(ClientTitleObserver clientTitleObserver) {
            observerRef = new SoftReference<ClientTitleObserver>(clientTitleObserver);
        }

        @Override
        public void onGlobalLayout() {
            if (observerRef == null || observerRef.get() == null) {
                return;
            }
            // The toolbar is non-null here because this listener is registered only when a toolbar
            // exists.
            observerRef.get().titleContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // A null or empty clientTitle keeps whatever title the toolbar already has.
            if (!TextUtils.isEmpty(observerRef.get().clientTitle)) {
                observerRef.get().toolbar.setTitle(observerRef.get().clientTitle);
            }
        }
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs and gives the container's natural height including
     * its own padding, so a 56 px bar with 24 px top padding gives the content a top padding of
     * 80. Left, right and bottom content padding are reset to 0, and contentView must be non-null.
     */
    public final void applyTopPadding(boolean apply) {
        if (apply) {
            titleContainer.measure(0, 0);
            int height = titleContainer.getMeasuredHeight();
            contentView.setPadding(0, height, 0, 0);
        } else {
            contentView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Builder 建造者
     */
    public static class Builder {
        public Fragment fragment;
        public Toolbar toolbar;
        public ViewGroup titleContainer;
        public AccountWebView webView;
        public boolean keepNavigationIcon;
        public String clientTitle;
        public View headerView;
        public ViewGroup contentView;
        public boolean compactPadding;
        public int titleMode = BASE_STATUS_BAR;
        public TitleCallback titleListener;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

    }

    /**
     * A colour without a leading '#' gets one, and the result is written back into the event, so
     * 'ff0000' becomes '#ff0000' there too. An empty or unparsable colour falls back to the
     * web_sdk_toolbar_title_color resource.
     */
    public final void applyTitleEvent(AppCompatActivity mActivity, JSSetClientTitleEvent event) {
        String title = event.titleColor;
        if (!TextUtils.isEmpty(title)) {
            if (!title.startsWith("#")) {
                title = "#" + title;
                event.titleColor = title;
            }
            try {
                toolbar.setTitleTextColor(Color.parseColor(title));
            } catch (IllegalArgumentException e) {
                Logger2.log(TAG, "setTitleTextColor failed! " + e.getMessage());
                toolbar.setTitleTextColor(mActivity.getResources().getColor(R.color.web_sdk_toolbar_title_color));
            }
        } else {
            toolbar.setTitleTextColor(mActivity.getResources().getColor(R.color.web_sdk_toolbar_title_color));
        }
        if (JSSetClientTitleEvent.statusbarToDark(event.statusbarTint)) {
            WindowStatusBarHelper.setLightStatusBar(mActivity.getWindow(), false);
        } else if (JSSetClientTitleEvent.statusbarToLight(event.statusbarTint)) {
            WindowStatusBarHelper.setLightStatusBar(mActivity.getWindow(), true);
        }
        // Only the exact value 'light' passes true; null or any other value passes false.
        if (TextUtils.equals("light", event.statusBarModel)) {
            setStatusBarStyle(mActivity, true);
        } else {
            setStatusBarStyle(mActivity, false);
        }
        // Uses the same '#' normalisation as the title colour, but a parse failure is only logged
        // and leaves the status bar colour unchanged.
        if (!TextUtils.isEmpty(event.statusBarBackColor)) {
            if (!event.statusBarBackColor.startsWith("#")) {
                event.statusBarBackColor = "#" + event.statusBarBackColor;
            }
            try {
                mActivity.getWindow().setStatusBarColor(Color.parseColor(event.statusBarBackColor));
            } catch (Exception e) {
                android.support.v4.media.RouteLogOutlines.logErrorWithMessage(e, android.support.v4.media.StringBuilderOutlines.newBuilder("setStatusBarColor failed! "), TAG);
            }
        }
    }

    @SuppressLint( "InlinedApi")
    public final void setStatusBarStyle(AppCompatActivity activity, boolean isLight) {
        boolean mDarkMode = DarkModeChecker.isDarkMode(activity);
        if (!mDarkMode) {
            WindowStatusBarHelper.resetStatusBar(activity.getWindow());
        } else {
            if (isLight) {
                WindowStatusBarHelper.resetStatusBar(activity.getWindow());
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView()
                        .getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }


    public void applyTitleMode() {
        if (titleContainer == null) {
            return;
        }
        switch (titleMode) {
            //隐藏标题栏
            case 1:
                titleContainer.setVisibility(View.GONE);
                applyTopPadding(false);
                // The light-icon bit is read before setupStatusBar, so that if it was on, it is
                // switched on again afterwards.
                boolean isLightStatusBar = (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
                WindowStatusBarHelper.setupStatusBar(activity);
                if (isLightStatusBar) {
                    WindowStatusBarHelper.setLightStatusBar(activity.getWindow(), true);
                }

                break;
            //显示标题栏，内容区域留出标题栏高度
            case 2:
                WindowStatusBarHelper.setupStatusBar(activity);
                boolean isDarkMode = DarkModeChecker.isDarkMode(activity);
                WindowStatusBarHelper.setLightStatusBar(activity.getWindow(), isDarkMode);
                int statusBarHeight;
                statusBarHeight = WindowStatusBarHelper.getStatusBarHeight(activity);
                // Compact padding uses a fixed 4 dp on the left and 10 dp on top instead of the
                // status bar height.
                if (compactPadding) {
                    this.titleContainer.setPadding(
                            (int) activity.getResources().getDimension(R.dimen.web_sdk_4_dp),
                            (int)( activity.getResources().getDimension(R.dimen.web_sdk_10_dp)), 0, 0);
                } else {
                    this.titleContainer.setPadding(0, statusBarHeight, 0, 0);
                }
                titleContainer.setVisibility(View.VISIBLE);
                // Runs after the padding and visibility are set, so the measured height used to
                // pad the content includes the new top padding.
                applyTopPadding(true);
                break;

            //按 backgroundAlpha 设置标题栏背景透明度
            case 3:
                WindowStatusBarHelper.setupStatusBar(activity);
                titleContainer.setVisibility(View.VISIBLE);
                statusBarHeight = WindowStatusBarHelper.getStatusBarHeight(activity);
                this.titleContainer.setPadding(0, statusBarHeight, 0, 0);
                // Requires the container's background to be a ColorDrawable. Only its alpha is
                // replaced: alpha 128 on opaque white 0xFFFFFFFF gives 0x80FFFFFF, so repeated
                // calls do not compound.
                int color = ((ColorDrawable) this.titleContainer.getBackground()).getColor();
                titleContainer.setBackgroundColor(Color.argb(this.backgroundAlpha, Color.red(color), Color.green(color), Color.blue(color)));
                // Modes 3 and 4 leave the content unpadded, so the page runs under the title bar.
                applyTopPadding(false);
                break;
            //叠加模式，标题栏背景透明
            case 4:

                WindowStatusBarHelper.setupStatusBar(activity);
                titleContainer.setVisibility(View.VISIBLE);
                statusBarHeight = WindowStatusBarHelper.getStatusBarHeight(activity);
                this.titleContainer.setPadding(0, statusBarHeight, 0, 0);
                this.titleContainer.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                applyTopPadding(false);
                break;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        webView.setOnScrollListener(null);
        // 释放 Fragment 引用
        fragment = null;
    }

    public interface TitleCallback {
        void onTitleChanged();

        void onReset();

        void onScrolled(float precent);

        void onStatusBarChanged(boolean status);
    }
}

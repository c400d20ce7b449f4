/*
 * Base activity that shows a web page either in a bottom sheet panel or full screen with its own
 * toolbar. The subclass chooses the mode through isPanel and supplies the URL through getInitUrl.
 * The panel path hands the URL to a WebviewPanelFragment inside a non-draggable bottom sheet sized
 * to the screen. The full-screen path sets up the toolbar, system bar flags and padding, then
 * creates and loads a WebViewFragment, finishing at once if the URL is empty. Back always finishes
 * the activity.
 */
package com.platform.usercenter.support.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.ixlalor.account.R;
import com.platform.usercenter.support.ui.WebviewBaseActivity;

import account.lifecycle.WindowInsetsUtils;
import account.nearlog.LogUtil2;

import app.common.ui.DeviceUtils;
import app.common.ui.DpConverter;

import app.component.ProviderRouter;

import layout.LayoutPaddingListener;

/**
 * 基础.
 */
public abstract class WebviewLoadingActivity extends WebviewBaseActivity {
    /**
     * Called by onCreate just before loadFragment, which uses webViewFragment; subclasses can
     * override it to supply another fragment instance.
     */
    public void initFragment() {
        webViewFragment = new WebViewFragment();
    }

    public RelativeLayout fragmentContainer;
    public WebViewFragment webViewFragment;
    /**
     * Set only in panel mode; webViewFragment and the toolbar views stay null there.
     */
    public WebviewPanelFragment panelFragment;
    public COUIBottomSheetDialogFragment couiPanel;

    public abstract boolean isPanel();

    public abstract String getInitUrl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isPanel()) {
            panelFragment = WebviewPanelFragment.newInstance(getInitUrl());

            couiPanel = new COUIBottomSheetDialogFragment();
            couiPanel.setDraggable(false);
            couiPanel.setMainPanelFragment(panelFragment);
            couiPanel.show(getSupportFragmentManager(), "WebviewLoadingActivity");
            int width = DpConverter.getScreenWidthDp(this);
            // Screens under 800dp wide or 480dp high show the sheet at its maximum height.
            if (width < 800 || DpConverter.getScreenHeightDp(this) < 480) {
                couiPanel.setIsShowInMaxHeight(true);
            } else {
                // Otherwise the height is the usable height minus twelve times that dimension,
                // e.g. 2400px usable and a 100px dimension give 1200px.
                int height = (int) (WindowInsetsUtils.getUsableHeight(this) - (getResources().getDimension(R.dimen.ac_dimen_common_40_dp) * 2 * 6));
                couiPanel.setHeight(height);
            }

        } else {
            setContentView(R.layout.ac_layout_activity_diff_webview_web_client_fragment_container);
            fragmentContainer = findViewById(R.id.container);
            boolean isSupportFullScreen = this.supportFullScreen;
            toolbar = findViewById(R.id.tb);
            anchorView = findViewById(R.id.divider_line);
            appBarLayout = findViewById(R.id.abl);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            Window window = getWindow();
            ProviderRouter router = ProviderRouter.InstanceHolder.instance;
            // With gesture navigation, the window is laid out behind a transparent navigation bar
            // whose icon tint follows night mode. Without it, a full-screen request only lays
            // content out under a transparent status bar.
            if (WindowInsetsUtils.isGestureNavigationEnabled(router.context)) {
                if (WindowInsetsUtils.isGestureNavigation(this)) {
                    Window mWindow = getWindow();
                    if (WindowInsetsUtils.isGestureNavigation(this)) {
                        int visibility = mWindow.getDecorView().getSystemUiVisibility();
                        mWindow.getDecorView().setSystemUiVisibility(visibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                    mWindow.setNavigationBarContrastEnforced(false);
                    mWindow.setNavigationBarColor(Color.TRANSPARENT);
                    DeviceUtils.setNavigationBarIconTint(this, DeviceUtils.isNightMode(this));
                }
            } else if (isSupportFullScreen) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            ViewCompat.setNestedScrollingEnabled(fragmentContainer, true);
            // The listener is given the full-screen flag and the container and runs on each global
            // layout of the app bar's view tree.
            appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutPaddingListener(this, isSupportFullScreen, fragmentContainer));

            if (isSupportFullScreen) {
                appBarLayout.setBackgroundColor(getResources().getColor(R.color.ac_transparent));
            }
            // When content draws under the status bar, padding the app bar by the status bar
            // height keeps the toolbar below it.
            if (isSupportFullScreen || WindowInsetsUtils.isGestureNavigationEnabled(router.context)) {
                appBarLayout.setPadding(0, WindowInsetsUtils.getStatusBarHeight(this), 0, 0);
            }
            WindowInsetsUtils.setStatusBarIconTint(window, DeviceUtils.isNightMode(this));
            FrameLayout container = (FrameLayout) findViewById(R.id.activity_fragment_frame_layout);
            anchorView = findViewById(R.id.divider_line);
            // initFragment must come first, since loadFragment sets arguments on webViewFragment.
            initFragment();
            loadFragment();
        }
    }


    public void setContainerPadding(boolean hasPadding) {
        if (hasPadding) {
            // The measured height is 0 until the app bar has been laid out, so calling this
            // earlier leaves no top padding.
            int measuredHeight = appBarLayout.getMeasuredHeight();
            fragmentContainer.setPadding(0, measuredHeight, 0, 0);
        } else {
            fragmentContainer.setPadding(0, 0, 0, 0);
        }
    }

    public void loadFragment() {
        if (!TextUtils.isEmpty(getInitUrl())) {
            Bundle bundle = new Bundle();
            // The fragment receives the URL in its arguments under web_view_init_url.
            bundle.putString("web_view_init_url", getInitUrl());
            webViewFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.activity_fragment_frame_layout, webViewFragment, null)
                    .addToBackStack(null)
                    .commit();
        } else {
            LogUtil2.logWarning("url is empty.");
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Back finishes the activity at once, in both panel and full-screen mode.
        finish();
    }

    @Override
    public void onDestroy() {
        // The fragment's onDestroy is called directly before the activity's own; in panel mode
        // webViewFragment is null and this step is skipped.
        if (webViewFragment != null) {
            webViewFragment.onDestroy();
            webViewFragment = null;
        }
        super.onDestroy();
    }
}

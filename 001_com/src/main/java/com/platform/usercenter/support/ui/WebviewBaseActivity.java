/*
 * Base activity for web screens. onCreate colors the navigation bar, makes the status bar
 * translucent or tinted, applies the theme overlay and records whether the screen came from a
 * push. The activity registers on the default EventBus in onStart, and each resume may report a
 * page start once the CTA state arrives. Leaving through back, the home arrow or finish hides the
 * keyboard and can relaunch the main screen for push entries. Subclasses call setupToolbar to bind
 * the app bar and pad their scrollable content below it, and override handleMessage to receive
 * Handler messages.
 */
package com.platform.usercenter.support.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.calrario.usercenter.webview.R;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider;
import com.platform.usercenter.utils.WBTranslucentBarUtil;
import com.platform.usercenter.utils.WebViewSpHelper;

import account.AccountDbUtil;

import device.StorageUtil;

import handler.FragmentHandler;
import handler.FragmentHandlerFactory;

import immersive.ImmersiveHelper;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

import router.core.Router;

import statistics.PageStatistics;

import uiutils.DisplayUtils;
import uiutils.KeyboardUtils;
import uiutils.ViewUtils;

public class WebviewBaseActivity extends AppCompatActivity {

    public NearToolbar toolbar;
    public NearAppBarLayout appBarLayout;
    public View dividerLine;
    public boolean fromPush = false;
    /**
     * Read once in onCreate to choose translucent or tinted bars, so a subclass must set it before
     * calling super.onCreate.
     */
    public boolean translucentBar = false;
    /**
     * Messages posted to getHandler reach handleMessage through the static dispatchMessage; after
     * onDestroy this field is null.
     */
    protected FragmentHandler<WebviewBaseActivity> messageHandler = FragmentHandlerFactory.create(this, (msg, activity) -> dispatchMessage(msg, activity));

    private void parseFromPushIntent() {
        // True when the boolean extra is set or when the intent action equals that same string.
        fromPush = getIntent().getBooleanExtra("com.veldatia.action.activity.FROM_PUSH", false)
                || "com.veldatia.action.activity.FROM_PUSH".equals(getIntent().getAction());
    }

    /**
     * Page id passed to PageStatistics; it is null unless a subclass overrides it.
     */
    protected String currentPageId() {
        return null;
    }

    protected WebviewBaseActivity self() {
        return this;
    }

    public Handler getHandler() {
        return messageHandler;
    }

    private static void dispatchMessage(Message msg, WebviewBaseActivity activity) {
        activity.handleMessage(msg);
    }

    protected void handleMessage(Message msg) {
    }

    protected void statisticsStartPage() {
        IPublicAccountProvider provider = (IPublicAccountProvider) Router.getInstance()
                .build("/PublicService/AccountProvider")
                .navigation();
        if (provider != null) {
            // The observer is bound to this activity's lifecycle. If the router finds no provider,
            // no statistics are sent.
            provider.getCtaPassState(this).observe(this, isCtaDone -> onStartupTipChecked(isCtaDone));
        }
    }

    private void onStartupTipChecked(Boolean isCtaDone) {
        // Statistics are skipped only when CTA is not done and the startup tip dialog is still
        // due. Otherwise the page start is recorded with the class name and current title.
        if (!isCtaDone && WebViewSpHelper.shouldShowStartupTipDialog(getApplicationContext())) {
            Logger.info("CTA not done");
            return;
        }
        PageStatistics.onPageStart(currentPageId(), getClass().getName(), String.valueOf(getTitle()), null);
    }

    @Override
    public void finish() {
        KeyboardUtils.hideSoftInput(this);
        backToMainIfNeeded();
        super.finish();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup, including the colors read in onCreate, goes through the
        // DisplayUtils adjustment.
        return DisplayUtils.adjustResources(this, super.getResources());
    }

    protected void backToMainIfNeeded() {
        // All three conditions must hold. Example: version code 310, opened from push, and
        // needBackMain true starts the main action with CLEAR_TOP. Version 299, or a missing
        // extra, just finishes. FROM_PUSH is reset to false so the main screen is not marked as a
        // push entry.
        if (AccountDbUtil.getVersionCode(this) >= 300) {
            if (fromPush) {
                if (getIntent().getBooleanExtra("needBackMain", false)) {
                    Intent toMain = new Intent("com.veldatia.action.activity.vip_main");
                    toMain.putExtra("com.veldatia.action.activity.FROM_PUSH", false);
                    toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(toMain);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through finish so the keyboard hiding and back-to-main handling also
        // apply.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (StorageUtil.isNavigationBarColorEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.webview_navigation_bar_color));
            }
        }
        if (translucentBar) {
            WBTranslucentBarUtil.generateTranslucentBar(this);
        } else {
            WBTranslucentBarUtil.generateTintBar(this, R.color.webview_toolbar_back);
        }
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        parseFromPushIntent();
    }

    @Override
    public void onDestroy() {
        if (getHandler() != null) {
            // The null token clears every pending message and callback so none runs after destroy;
            // getHandler then returns null.
            getHandler().removeCallbacksAndMessages(null);
            messageHandler = null;
        }

        // Registration happens in onStart but removal only here, so the activity stays subscribed
        // while stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Home still falls through to super, whose result is returned for every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticsStartPage();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus rejects a subscriber class that has no @Subscribe method, so subclasses
            // that reach onStart need at least one.
            EventBus.getDefault().register(this);
        }

    }

    protected void setupTranslucentBar(boolean immersive, ViewGroup scrollableContent) {
        // The same view receives both the top padding and nested scrolling.
        setupToolbar(immersive, scrollableContent, scrollableContent);
    }

    public void setupToolbar(boolean immersive, ViewGroup scrollableContent, View nestedScroll) {
        toolbar = (NearToolbar) findViewById(R.id.tb);
        dividerLine = ViewUtils.findView(this, R.id.divider_line);
        appBarLayout = (NearAppBarLayout) findViewById(R.id.abl);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.hideDivider();

        Window window = getWindow();
        if (ImmersiveHelper.isEnabled()) {
            ImmersiveHelper.apply(this);
        } else if (immersive) {
            // Without ImmersiveHelper, immersive mode lays content under the status bar and makes
            // the bar fully transparent (color 0).
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(0);
        }

        ViewCompat.setNestedScrollingEnabled(nestedScroll, true);

        appBarLayout.addOnScaleRangeChangedListener(new NearAppBarLayout.OnScaleRangeChangedListener() {
            @Override
            public void onScaleRangeChanged(NearAppBarLayout nearAppBarLayout, float v) {
            }
        });

        /*
         * Register a callback to be invoked when the abl has been measured
         * and laid out. Set a top padding which is the same as the height of abl
         * for the webview
         */
        appBarLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself only after it has padded once. When the
                        // screen is immersive or content padding is off, it stays attached and
                        // does nothing on each layout. Example: a 200 px app bar gives
                        // scrollableContent a 200 px top padding with clipping off, so content
                        // starts below the bar and scrolls under it.
                        if (!immersive && StorageUtil.isContentPaddingEnabled()) {
                            appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            final int padding = appBarLayout.getMeasuredHeight();
                            scrollableContent.setPadding(0, padding, 0, 0);
                            scrollableContent.setClipToPadding(false);
                        }
                    }
                });

        if (immersive) {
            toolbar.hideDivider();
            appBarLayout.setBackgroundColor(getResources().getColor(R.color.webview_transparent));
        }

        if (immersive || ImmersiveHelper.isEnabled()) {
            final int statusBarHeight = WBTranslucentBarUtil.getStatusBarHeight(this);
            // Keeps the toolbar below the status bar when content is drawn under it; for example,
            // a 72 px status bar gives the app bar 72 px of top padding.
            appBarLayout.setPadding(0, statusBarHeight, 0, 0);
        }
        // Status bar text color follows night mode.
        WBTranslucentBarUtil.setStatusBarTextColor(window, DisplayUtils.isNightMode(this));
    }

    public void setAppBarBackgroundColor(@ColorInt int color) {
        // appBarLayout is set only by setupToolbar, so call this after it.
        appBarLayout.setBackgroundColor(color);
    }
}

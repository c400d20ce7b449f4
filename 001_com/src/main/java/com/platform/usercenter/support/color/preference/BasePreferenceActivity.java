/*
 * Abstract base for preference screens that styles the window, drives an ActivityDelegate through
 * the lifecycle and registers with the default EventBus. onCreate builds the delegate, colours the
 * navigation and status bars and applies the theme overlay. Content changes, menu selections and
 * destruction are then forwarded to the delegate. Bus registration happens in onStart and is
 * undone in onDestroy. baseEvent gives every subclass a main-thread subscriber method, so
 * registering a subclass with no handlers of its own does not fail.
 */
package com.platform.usercenter.support.color.preference;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.nearactivity.NearBasePreferenceActivity;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.usercenter.common.business.R;

import locale.LocaleResources;
import logging.Logger;
import screen.ScreenUtil;
import statusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePreferenceActivity  extends NearBasePreferenceActivity  implements ToolbarConfig {
    protected static final boolean DBG = true;
    private ActivityDelegate mActivityDelegate = null;

    /**
     * Logs the stack trace and returns null when getListView throws, so callers must handle a null
     * list.
     */
    public RecyclerView getListViewV2() {
        try {
            return getListView();
        } catch (Exception e) {
            Logger.logStackTrace(e);
        }
        return null;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mActivityDelegate.onContentChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate is created before super.onCreate so it already exists if content is set
        // during superclass setup, because onContentChanged uses it without a null check.
        mActivityDelegate = new ActivityDelegate(this);
        super.onCreate(savedInstanceState);
        if (ScreenUtil.isNavigationBarColorSupported()) {
            getWindow().addFlags(Integer.MIN_VALUE);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.common_business_navigation_bar_color));
        }
        Window window = getWindow();
        // The status bar is made transparent only where this is supported, but the style from
        // LocaleResources is applied in every case.
        if (ScreenUtil.isStatusBarColorSupported()) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        StatusBarUtil.setStatusBarStyle(getWindow(),LocaleResources.getStatusBarStyle(this));
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        mActivityDelegate.onCreate(getDelegate());
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        getListView().setBackgroundColor(getResources().getColor(R.color.activity_bg));
        getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivityDelegate != null) {
            mActivityDelegate.onDestroy();
            mActivityDelegate = null;
        }
        // Passes this activity's hashCode to the hook. The base version does nothing, so only
        // subclasses that override it act on the value.
        cancleRequestById(hashCode());
        if (EventBus.getDefault().j(this)){
            EventBus.getDefault().r(this);
        }
    }

    protected void cancleRequestById(int hash) {
    }

    protected ActionBar onGetActionBar() {
        return getSupportActionBar();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delegate sees the item first, but its result is ignored and the return value comes
        // from the superclass.
        mActivityDelegate.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean isTitleNeedUpdate() {
        return true;
    }

    @Override
    public boolean isShowMenuDescription() {
        return true;
    }

    @Override
    public int getStatusType() {
        return 1;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().j(this)){
            EventBus.getDefault().p(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baseEvent(Object event) {
    }
}

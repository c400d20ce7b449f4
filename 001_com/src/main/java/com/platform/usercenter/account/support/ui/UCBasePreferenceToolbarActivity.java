/*
 * Preference-list screen with a toolbar above the list. onCreate sets the layout from
 * getContentResource, finds the error view, toolbar and app bar, and by default installs the
 * toolbar as the action bar with the window title. onCreateFragmentViewForActivity then takes the
 * preference list, turns on nested scrolling and, once the app bar is measured, pads the list
 * below it and calls onLayoutReady. Each lifecycle override reports to ActivityInjector before the
 * superclass runs.
 */
package com.platform.usercenter.account.support.ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.preference.UCBasePreferenceActivity;
import com.platform.usercenter.util.NavigationCommonUtils;
import com.platform.usercenter.account.uws.widget.UwsNetStatusErrorView;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;

@IgnoreTrace
public class UCBasePreferenceToolbarActivity extends UCBasePreferenceActivity {

    // 内容主区域
    protected RecyclerView mContentLayout;

    /**
     * toolbar
     */
    protected COUIToolbar mToolbar;

    protected boolean mIsNeedRedrawTranslucentBar;

    protected AppBarLayout mColorAppBarLayout;

    /**
     * 状态错误页面
     */
    protected UwsNetStatusErrorView mErrorView;

    /**
     * A subclass may return another layout, but it must hold the toolbar and abl ids that onCreate
     * and the later padding step use.
     */
    protected int getContentResource() {
        return R.layout.ac_preference_list_toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Common", "UCBasePreferenceToolbarActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        // Status-bar padding for the decor view is settled before the content layout is set.
        NavigationCommonUtils.scrollPageNeedStatusBarPadding(this, getWindow().getDecorView());
        setContentView(getContentResource());
        mErrorView = (UwsNetStatusErrorView) Views.findViewById(this, R.id.error_loading_view);
        mToolbar = (COUIToolbar) findViewById(R.id.toolbar);
        mColorAppBarLayout = (AppBarLayout) findViewById(R.id.abl);
        if (supportToolBarAsActionBar()) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The title goes on the toolbar itself, as the action bar's own title display is
            // switched off above.
            mToolbar.setTitle(getWindowTitle());
        }
        // Empty here; it runs once the views are found, so an override can hide a divider.
        hideDivider();
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        // mContentLayout is the preference list itself, not a wrapping container.
        mContentLayout = getListView();
        // Nested scrolling lets a nested-scrolling parent react to scrolls of the list.
        ViewCompat.setNestedScrollingEnabled(getListView(), true);
        // Posted so the app bar has been measured. Example: a 180px bar gives the list 180px top
        // padding, and clipToPadding off lets rows scroll under the bar. onLayoutReady runs even
        // when getListViewV2 returns null.
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int appbarOffset = mColorAppBarLayout.getMeasuredHeight();
                RecyclerView listView = getListViewV2();
                if (listView != null) {
                    listView.setPadding(0, appbarOffset, 0, 0);
                    listView.setClipToPadding(false);
                }
                onLayoutReady();
            }
        });
        // Runs at once, before the posted padding step.
        getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Does nothing when supportToolBarAsActionBar is false, since no action bar was set from the
     * toolbar.
     */
    protected void setDisplayHomeAsUpEnabled(boolean isEnabled) {
        if (supportToolBarAsActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isEnabled);
        }
    }

    public void setIsTitleCenterStyle(boolean isCenter) {
        mToolbar.setIsTitleCenterStyle(isCenter);
    }

    public void setSubtitle(String subTitle) {
        mToolbar.setSubtitle(subTitle);
    }

    /**
     * A String argument selects this overload, so the text goes to the toolbar rather than the
     * window title.
     */
    protected void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    protected void hideDivider() {

    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Common", "UCBasePreferenceToolbarActivity");
        super.onDestroy();
    }

    /**
     * Hook run right after the list padding step; empty by default.
     */
    protected void onLayoutReady() {

    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Common", "UCBasePreferenceToolbarActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Common", "UCBasePreferenceToolbarActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Common", "UCBasePreferenceToolbarActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Common", "UCBasePreferenceToolbarActivity");
        super.onStop();
    }

    /**
     * Override to false to skip the action-bar setup in onCreate.
     */
    protected boolean supportToolBarAsActionBar() {
        return true;
    }
}

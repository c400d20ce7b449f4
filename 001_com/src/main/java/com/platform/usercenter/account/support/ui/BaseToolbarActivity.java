/*
 * Sets up an activity screen with a toolbar above a content area. onCreate inflates the shared
 * toolbar layout, then initBaseView finds the toolbar, app bar, content container and
 * network-error view, and pads the container down by the app bar's measured height once layout has
 * run. Subclasses add their page through setContentResource and pick the title through
 * getWindowTitle. They show or hide the error view and wire its retry button through
 * INetworkError. Each lifecycle override reports to ActivityInjector before calling the
 * superclass.
 */
package com.platform.usercenter.account.support.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;

@IgnoreTrace
public class BaseToolbarActivity extends BaseCommonActivity {

    /**
     * Retry button inside the error view; found in initBaseView and given a listener only by
     * setNetworkError.
     */
    private View mTryRefreshDataBtn;

    /**
     * 网络失败提示
     */
     protected View mNetErrorView;

    /**
     * 内容主区域
     */
     protected ConstraintLayout mContentLayout;

    /**
     * 窗口标题, 子类重写指定页面标题
     */
    protected String getWindowTitle() {
        // Falls back to the activity's own title; a null or empty title gives "" so the toolbar
        // never gets null.
        CharSequence title = getTitle();
        if (TextUtils.isEmpty(title)) {
            return "";
        } else {
            return title.toString();
        }
    }

    protected void hideNetworkError() {
        if (mNetErrorView != null) {
            mNetErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; the layout must
     * hold error_loading_view, because its child is looked up with no null check.
     */
    protected void initBaseView() {
        mToolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = ((TextView) findViewById(R.id.toolbar_title));
        // The toolbar_title view shows the app name for this package; the page title goes to the
        // toolbar through setTitle.
        toolbarTitle.setText(ApkInfoHelper.getAppName(this, getPackageName()));
        mContentLayout = findViewById(R.id.container);
        mColorAppBarLayout = findViewById(R.id.abl);
        mDivider = findViewById(R.id.divider_line);

        mNetErrorView = findViewById(R.id.error_loading_view);
        mTryRefreshDataBtn = mNetErrorView.findViewById(R.id.empty_setting_btn);

        // Posted so it runs after layout, when the app bar has a measured height; read during
        // onCreate the height would still be 0. Example: a 168px app bar gives the container 168px
        // top padding, and clipToPadding false lets content scroll under the bar.
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int appbarOffset = mColorAppBarLayout.getMeasuredHeight();
                mContentLayout.setPadding(0, appbarOffset, 0, 0);
                mContentLayout.setClipToPadding(false);
            }
        });

        // A subclass returning false skips the up button, the title and the status-bar padding
        // below.
        if (supportToolBarAsActionBar()) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar's own title is hidden, so the only title shown is the one the next
            // line puts on the toolbar.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            setTitle(getWindowTitle());
            // When the translucent bar is redrawn and Version.hasL_MR1() holds, the app bar is
            // padded down by the status-bar height so the toolbar sits below it.
            if (mIsNeedRedrawTranslucentBar && Version.hasL_MR1()) {
                mColorAppBarLayout.setPadding(0, TranslucentBarUtil.getStatusBarHeight(this), 0, 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reports creation, with the intent extras, before the superclass runs; the other
        // lifecycle overrides report in the same order.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Common", "BaseToolbarActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        // The layout must be set before initBaseView, which looks up its views.
        setContentView(R.layout.ac_usercenter_ui_activity_fragment_toolbar);
        initBaseView();
    }

    /**
     * Visibility changes at once and the content padding follows on the next frame: GONE gives
     * padding 0, while VISIBLE or INVISIBLE reuse the measured height, so an invisible bar still
     * keeps its space.
     */
    public void setAppBarVisibility(final int visibility) {
        if (mColorAppBarLayout != null && mContentLayout != null) {
            mColorAppBarLayout.setVisibility(visibility);
            mColorAppBarLayout.post(new Runnable() {
                @Override
                public void run() {
                    int appbarOffset = mColorAppBarLayout.getMeasuredHeight();
                    if (visibility == View.GONE) {
                        appbarOffset = 0;
                    }
                    mContentLayout.setPadding(0, appbarOffset, 0, 0);
                }
            });
        } else {
            // Before initBaseView has run, nothing changes except this log line.
            UCLogUtil.d("appbarLayout or contentLayout is null");
        }
    }

    /**
     * Adds the inflated page to the container at full size, keeping the toolbar layout; before
     * initBaseView has set the container, it replaces the whole activity content instead.
     */
    protected void setContentResource(@LayoutRes int layoutResID) {
        if (mContentLayout != null) {
            // Inflated with no parent so the ConstraintLayout params built below decide its size.
            View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(contentView, lp);
        } else {
            setContentView(layoutResID);
        }
    }

    protected void setDisplayHomeAsUpEnabled(boolean isEnabled) {
        if (supportToolBarAsActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isEnabled);
        }
    }

    public void setIsTitleCenterStyle(boolean isCenter) {
        mToolbar.setIsTitleCenterStyle(isCenter);
    }

    public void setNavigationIcon(int id) {
        mToolbar.setNavigationIcon(id);
    }

    protected void setNavigationDivider(Drawable drawable) {
    }

    /**
     * Nothing is wired when called with null or before initBaseView; a second call replaces the
     * earlier click listener.
     */
    protected void setNetworkError(final INetworkError networkError){
        if(networkError != null && mTryRefreshDataBtn != null){
            mTryRefreshDataBtn.setOnClickListener(view -> networkError.onTryRefreshData());
        }
    }

    public void setSubtitle(String subTitle) {
        mToolbar.setSubtitle(subTitle);
    }

    /**
     * A String argument resolves to this overload, so the text goes to the toolbar rather than the
     * window title.
     */
    protected void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    public void setNavigationIcon(Drawable drawable) {
        mToolbar.setNavigationIcon(drawable);
    }

    /**
     * Subclasses override this to false to keep the toolbar from becoming the action bar;
     * setDisplayHomeAsUpEnabled then does nothing.
     */
    protected boolean supportToolBarAsActionBar(){
        return true;
    }

    protected void showNetworkError() {
        if (mNetErrorView != null) {
            mNetErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Common", "BaseToolbarActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Common", "BaseToolbarActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Common", "BaseToolbarActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Common", "BaseToolbarActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Common", "BaseToolbarActivity");
        super.onStop();
    }

    /**
     * Callback run on each click of the retry button once setNetworkError has registered it.
     */
    protected interface INetworkError {
        void onTryRefreshData();
    }
}

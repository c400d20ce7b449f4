/*
 * Activity base that inflates a fixed toolbar layout in onCreate and then wires its views: the app
 * bar, a ConstraintLayout content area, and a network error view with a retry button. Content is
 * pushed below the app bar by setting its top padding to the bar's measured height once layout has
 * run, and again whenever the bar is shown or hidden. When supportToolBarAsActionBar is true the
 * toolbar becomes the action bar and gets the window title. Subclasses add content with
 * setContentResource, toggle the error view, and register a retry callback through
 * setNetworkError.
 */
package com.platform.usercenter.support.ui;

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
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.ui.R;

public class BaseToolbarActivity extends BaseCommonActivity {

    /**
     * Looked up in initBaseView; null until then, so showNetworkError and hideNetworkError do
     * nothing before onCreate.
     */
    protected View mNetErrorView;
    private View mTryRefreshDataBtn;
    protected ConstraintLayout mContentLayout;

    /**
     * Callback run by the error view's retry button once registered through setNetworkError.
     */
    protected interface INetworkError {
        void onTryRefreshData();
    }

    /**
     * @return 用于设置maintitle，默认取Activity的title
     */
    protected String getWindowTitle() {
        CharSequence title = getTitle();
        // A null or empty activity title yields an empty string, so setTitle never receives null
        // from here.
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title.toString();
    }

    protected void hideNetworkError() {
        if (mNetErrorView != null) {
            mNetErrorView.setVisibility(View.GONE);
        }
    }

    protected void initBaseView() {
        mToolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        // The toolbar_title view always shows the app name for this package, separately from the
        // toolbar title set below.
        toolbarTitle.setText(ApkInfoHelper.getAppName(this, getPackageName()));
        mContentLayout = findViewById(R.id.container);
        mColorAppBarLayout = findViewById(R.id.abl);
        mNetErrorView = findViewById(R.id.error_loading_view);
        // The layout must contain error_loading_view, otherwise this lookup throws a
        // NullPointerException.
        mTryRefreshDataBtn = mNetErrorView.findViewById(R.id.empty_setting_btn);
        // Posted so the bar is measured after the first layout pass; read at once, its height
        // would still be 0. With clipToPadding false, content can still draw in the padded area
        // under the bar.
        mColorAppBarLayout.post(new Runnable() {

            @Override
            public void run() {
                int appbarHeight = mColorAppBarLayout.getMeasuredHeight();
                mContentLayout.setPadding(0, appbarHeight, 0, 0);
                mContentLayout.setClipToPadding(false);
            }
        });
        // A subclass that returns false skips action bar setup, the title and the status bar
        // padding entirely.
        if (supportToolBarAsActionBar()) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            setTitle(getWindowTitle());
            if (mIsNeedRedrawTranslucentBar) {
                //延伸到标题栏的设计下，需要手动添加padding来避免和状态栏重叠
                if (Version.hasL_MR1()) {
                    // Only when Version.hasL_MR1() holds, the bar gets top padding equal to the
                    // standard status bar height so its content clears the status bar.
                    mColorAppBarLayout.setPadding(0, TranslucentBarUtil.getStatusBarStandardHeight(this), 0, 0);
                }
            }
        }
    }

    /**
     * 设置隐藏/显示AppBar
     *
     * @param visibility
     */
    public void setAppBarVisibility(final int visibility) {
        // Both views exist only after initBaseView; an earlier call only logs.
        if (mColorAppBarLayout != null && mContentLayout != null) {
            mColorAppBarLayout.setVisibility(visibility);
            // Content padding is recomputed after layout; GONE forces 0 because the measured
            // height may still hold the old value, while INVISIBLE keeps the bar's space.
            mColorAppBarLayout.post(new Runnable() {
                @Override
                public void run() {
                    int appbarHeight = mColorAppBarLayout.getMeasuredHeight();
                    if (visibility == View.GONE) {
                        appbarHeight = 0;
                    }
                    mContentLayout.setPadding(0, appbarHeight, 0, 0);
                }
            });
        } else {
            UCLogUtil.d("appbarLayout or contentLayout is null");
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initBaseView looks up views in this layout, so it must be set first.
        setContentView(R.layout.usercenter_ui_activity_fragment_toolbar);
        initBaseView();
    }

    protected void setContentResource(@LayoutRes int resourceId) {
        if (mContentLayout != null) {
            // Inflated with a null root, so the layout's own root params are dropped in favour of
            // match_parent. Before initBaseView the content area is null and setContentView
            // replaces the whole toolbar layout instead.
            View contentView = LayoutInflater.from(this).inflate(resourceId, null);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(contentView, layoutParams);
        } else {
            setContentView(resourceId);
        }
    }

    protected void setDisplayHomeAsUpEnabled(boolean showHomeUp) {
        if (supportToolBarAsActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeUp);
        }
    }

    public void setIsTitleCenterStyle(boolean isOn) {
        mToolbar.setIsTitleCenterStyle(isOn);
    }

    /**
     * 标题栏返回按钮设置
     *
     * @param drawableId drawableId
     */
    public void setNavigationIcon(int drawableId) {
        mToolbar.setNavigationIcon(drawableId);
    }

    protected void setNetworkError(final INetworkError networkError) {
        if (networkError != null && mTryRefreshDataBtn != null) {
            // Registers only when both the callback and the button exist; a later call replaces
            // the listener.
            mTryRefreshDataBtn.setOnClickListener(v -> networkError.onTryRefreshData());
        }
    }

    public void setSubtitle(String subtitle) {
        mToolbar.setSubtitle(subtitle);
    }

    protected void setTitle(String title) {
        mToolbar.setTitle(title);
        // Every title uses size 18; the divider drawable is passed to the hook only when the title
        // is non-empty.
        mToolbar.setTitleTextSize(18);
        if (!TextUtils.isEmpty(title)) {
            setNavigationDivider(getResources().getDrawable(R.drawable.coui_navigation_linear_divider));
        }
    }

    /**
     * Hook for subclasses; it receives the divider drawable from setTitle.
     */
    protected void setNavigationDivider(Drawable drawable) {

    }

    protected void showNetworkError() {
        if (mNetErrorView != null) {
            mNetErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returning false also turns setDisplayHomeAsUpEnabled into a no-op.
     */
    protected boolean supportToolBarAsActionBar() {
        return true;
    }

    public void setNavigationIcon(Drawable drawable) {
        mToolbar.setNavigationIcon(drawable);
    }

}

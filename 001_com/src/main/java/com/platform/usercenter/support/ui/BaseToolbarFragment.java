/*
 * Fragment base that builds its own toolbar screen: onCreateView inflates a layout, makes the
 * fragment's toolbar the host activity's action bar, optionally sizes a status bar spacer,
 * inflates subclass content into the container and sets up the app bar. Subclasses steer it
 * through overridable hooks for layout, content, title, menus, status bar and top padding. When
 * top padding is requested, content is pushed below the app bar by its measured height, through a
 * draw listener on Q and later or a single post before that, and the draw listener is removed in
 * onDestroyView. Toolbar menus and CoordinatorLayout behaviors can be swapped at runtime.
 */
package com.platform.usercenter.support.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.ui.R;
import com.platform.usercenter.uws.widget.UwsLoadingErrorView;

public abstract class BaseToolbarFragment extends BaseCommonFragment {
    /**
     * getFragmentTag appends hashCode, so "BaseToolbarFragment" with hash 12345 gives
     * "BaseToolbarFragment12345", which usually differs between instances.
     */
    protected String fragmentTag = BaseToolbarFragment.class.getSimpleName();
    protected ConstraintLayout mContentLayout;

    public UwsLoadingErrorView mErrorView;
    protected AppBarLayout mColorAppBarLayout;
    public COUIToolbar mToolbar;
    protected View mRootView;
    /**
     * Set in onCreate by casting the host; a host that is not a BaseCommonActivity throws
     * ClassCastException there.
     */
    protected BaseCommonActivity mActivity;
    public View statusBar;
    protected View mDivider;
    /**
     * Set only on Q and later when needPaddingTop is true, and cleared in onDestroyView.
     */
    private ViewTreeObserver.OnDrawListener mDrawListener;

    public AppBarLayout getColorAppBarLayout() {
        return mColorAppBarLayout;
    }

    public String getFragmentTag() {
        return fragmentTag + hashCode();
    }

    /**
     * A replacement layout must still contain toolbar, error_loading_view, divider_line, abl and
     * container; toolbar_title is optional.
     */
    protected int getLayout() {
        return R.layout.usercenter_ui_activity_fragment_toolbar;
    }

    /**
     * 0 means no content is inflated into the container.
     */
    protected int getContentResource() {
        return 0;
    }

    protected boolean needStatusBar() {
        return false;
    }

    /**
     * 标题栏title
     * 
     * @return
     */
    protected String getWindowTitle() {
        return "";
    }

    /**
     * 标题栏右侧菜单
     * 
     * @return
     */
    protected int getIconMenuRes() {
        return 0;
    }

    /**
     * 操作按钮菜单
     * 
     * @return
     */
    protected int getOperaMenuRes() {
        return 0;
    }

    /**
     * The app bar's parent must be a CoordinatorLayout for this cast, and the bar is null before
     * onCreateView.
     */
    public CoordinatorLayout.Behavior getLayoutBehavior() {
        CoordinatorLayout.LayoutParams mAppBarLayoutParams = (CoordinatorLayout.LayoutParams) mColorAppBarLayout
                .getLayoutParams();
        return mAppBarLayoutParams.getBehavior();
    }

    public ActionBar getSupportActionBar() {
        return mActivity.getSupportActionBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseCommonActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayout(), container, false);
        mErrorView = mRootView.findViewById(R.id.error_loading_view);
        mToolbar = mRootView.findViewById(R.id.toolbar);
        // Each fragment claims the shared action bar as its view is created, so the most recently
        // created view wins.
        mActivity.setSupportActionBar(mToolbar);
        TextView textView = mRootView.findViewById(R.id.toolbar_title);
        // Custom layouts may omit the title view, so it is filled in only when present.
        if (textView != null) {
            textView.setText(ApkInfoHelper.getAppName(getContext(), getContext().getPackageName()));
        }
        if (needStatusBar()) {
            // With needStatusBar the layout must contain status_bar; its params type assumes an
            // AppBarLayout parent, and its height is set to the standard status bar height.
            statusBar = mRootView.findViewById(R.id.status_bar);
            statusBar.setVisibility(View.VISIBLE);
            int statusBarHeight = TranslucentBarUtil.getStatusBarStandardHeight(getContext());
            statusBar.setLayoutParams(new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            statusBar.setBackgroundColor(getResources().getColor(R.color.common_business_transparent));
        }

        // The up arrow starts hidden; setDisplayHomeAsUpEnabled turns it on.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDivider = mRootView.findViewById(R.id.divider_line);
        // Runs before initAppBarLayout so mContentLayout is assigned before any padding callback
        // uses it.
        initContentLayout();
        initAppBarLayout();
        // Status bar text colour follows the dark or light state reported for the activity.
        TranslucentBarUtil.setStatusBarTextColor(getActivity().getWindow(),
                DisplayUtil.getDarkLightStatus(getActivity()));
        return mRootView;
    }

    private void initAppBarLayout() {
        mColorAppBarLayout = mRootView.findViewById(R.id.abl);
        // Off by default, in which case the content keeps its layout padding and may sit under the
        // app bar.
        if (needPaddingTop()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later, padding is applied on a draw while content top padding is still
                // 0, which retries until the app bar has a height. The listener stays registered
                // until the view is destroyed. Older versions apply it once after the first layout.
                mDrawListener = () -> {
                            if (mContentLayout != null && mColorAppBarLayout != null &&
                                    mContentLayout.getPaddingTop() == 0) {
                                setAppBarPadding();
                            }
                        };
                mColorAppBarLayout.getViewTreeObserver().addOnDrawListener(mDrawListener);
            } else {
                // Runs once after layout, when the bar has a measured height.
                mColorAppBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setAppBarPadding();
                    }
                });
            }
        }
    }

    private void initContentLayout() {
        mContentLayout = mRootView.findViewById(R.id.container);
        int layoutId = getContentResource();
        if (layoutId != 0 && mContentLayout != null) {
            // Inflated with a null root, so the content's own root params are replaced by
            // match_parent.
            View contentView = LayoutInflater.from(mRootView.getContext()).inflate(layoutId, null);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(contentView, layoutParams);
        }
    }

    private void setAppBarPadding() {
        // A bar measuring 168 px gives content top padding 168, and clipToPadding false lets
        // scrolled content draw under the bar.
        int appbarHeight = mColorAppBarLayout.getMeasuredHeight();
        mContentLayout.setPadding(0, appbarHeight, 0, 0);
        mContentLayout.setClipToPadding(false);
    }

    /** Makes this fragment's toolbar the host's action bar again (another fragment's view may have taken it). */
    public void initToolbar() {
        mActivity.setSupportActionBar(mToolbar);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeUp) {
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeUp);
    }

    public void setIsShowMenu(boolean isShowIcon) {
        // The menu is cleared first so repeated calls never stack items; false, or no icon menu,
        // leaves it empty.
        mToolbar.getMenu().clear();
        if (isShowIcon && getIconMenuRes() != 0) {
            mToolbar.inflateMenu(getIconMenuRes());
        }
    }

    public void setIsShowMenuAndOperation(boolean isShow) {
        mToolbar.getMenu().clear();
        // Both menus go into the same cleared menu, operations inflated first and icons after.
        if (isShow) {
            if (getOperaMenuRes() != 0) {
                mToolbar.inflateMenu(getOperaMenuRes());
            }
            if (getIconMenuRes() != 0) {
                mToolbar.inflateMenu(getIconMenuRes());
            }
        }
    }

    public void setIsShowOperation(boolean isShowIcon) {
        mToolbar.getMenu().clear();
        if (isShowIcon && getOperaMenuRes() != 0) {
            mToolbar.inflateMenu(getOperaMenuRes());
        }
    }

    public void setIsTitleCenterStyle(boolean isOn) {
        mToolbar.setIsTitleCenterStyle(isOn);
    }

    public void setLayoutBehavior(CoordinatorLayout.Behavior behavior) {
        CoordinatorLayout.LayoutParams mAppBarLayoutParams = (CoordinatorLayout.LayoutParams) mColorAppBarLayout
                .getLayoutParams();
        mAppBarLayoutParams.setBehavior(behavior);
    }

    public void setSubtitle(String subtitle) {
        mToolbar.setSubtitle(subtitle);
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);
        // Every title uses size 18.
        mToolbar.setTitleTextSize(18);
    }

    /**
     * Subclasses return true to get the app bar padding logic in initAppBarLayout.
     */
    protected boolean needPaddingTop() {
        return false;
    }

    public void setLayoutBehavior(@StringRes int behaviorName) {
        try {
            // The string resource must hold a fully qualified class name with an accessible
            // no-argument constructor; lookup and instantiation failures are logged and the
            // current behavior stays.
            Class behaviorClass = Class.forName(getString(behaviorName));
            CoordinatorLayout.LayoutParams mAppBarLayoutParams = (CoordinatorLayout.LayoutParams) mColorAppBarLayout
                    .getLayoutParams();
            mAppBarLayoutParams.setBehavior((CoordinatorLayout.Behavior) behaviorClass.newInstance());
        } catch (ClassNotFoundException e) {
            UCLogUtil.e(e);
        } catch (IllegalAccessException e) {
            UCLogUtil.e(e);
        } catch (java.lang.InstantiationException e) {
            UCLogUtil.e(e);
        }

    }

    @Override
    public void onDestroyView() {
        // The view has left the window by now (its own observer would be a new, empty one), so the
        // listener comes off the window's observer, which the decor view shares.
        if (mDrawListener != null && mActivity != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(mDrawListener);
            // Cleared so a repeated call removes nothing.
            mDrawListener = null;
        }
        super.onDestroyView();
    }

    @Override
    protected String currentPageId() {
        // Reports no page id; subclasses override to supply one.
        return null;
    }
}

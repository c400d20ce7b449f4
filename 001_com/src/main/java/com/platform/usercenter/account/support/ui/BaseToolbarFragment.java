/*
 * Base fragment that builds its own toolbar page. onCreateView inflates getLayout(), installs the
 * toolbar as the host activity's action bar, can size a status-bar spacer, adds the page from
 * getContentResource into the container, and can pad that container below the app bar. Subclasses
 * steer it through hooks that default to off, zero or empty: getContentResource, needPaddingTop,
 * needStatusBar, getOperaMenuRes, getIconMenuRes and hideDivider. Menus are rebuilt from those
 * resource ids by the setIsShow methods, and the app bar's CoordinatorLayout behavior can be read
 * or replaced. mActivity, cast in onCreate, is used by onCreateView and the action-bar methods, so
 * the fragment must be attached to a BaseCommonActivity.
 */
package com.platform.usercenter.account.support.ui;

import android.content.Context;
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
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.support.webview.IProcessStatus;
import com.platform.usercenter.account.uws.widget.UwsNetStatusErrorView;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

@IgnoreTrace
public abstract class BaseToolbarFragment extends BaseCommonFragment implements IProcessStatus {

    /**
     * Root of the inflated layout; set in onCreateView and read by initContentLayout and
     * initAppBarLayout afterwards.
     */
    protected View mRootView;

    /**
     * 内容主区域
     */
    protected ConstraintLayout mContentLayout;

    /**
     * toolbar
     */
    public COUIToolbar mToolbar;

    /**
     * 标题栏分割线
     */
    protected View mDivider;

    /**
     * Set by a cast in onCreate, which throws ClassCastException if the host activity is not a
     * BaseCommonActivity.
     */
    protected BaseCommonActivity mActivity;

    protected AppBarLayout mColorAppBarLayout;

    /**
     * Kept so onDestroyView can remove it; non-null only on Q and later when needPaddingTop is
     * true.
     */
    private ViewTreeObserver.OnDrawListener mDrawListener;

    /**
     * Prefix used by getFragmentTag; subclasses may assign their own.
     */
    protected String fragmentTag = BaseToolbarFragment.class.getSimpleName();

    /**
     * Spacer view that is looked up, shown and sized only when needStatusBar is true; otherwise it
     * stays null.
     */
    public View statusBar;

    /**
     * 状态错误页面
     */
    public UwsNetStatusErrorView mErrorView;

    /**
     * A zero from getContentResource adds no page and leaves the container empty for the subclass
     * to fill.
     */
    private void initContentLayout() {
        mContentLayout = mRootView.findViewById(R.id.container);

        int resId = getContentResource();
        if (resId != 0 && mContentLayout != null) {
            // Inflated with no parent so the full-size ConstraintLayout params built below decide
            // its size.
            View contentView = LayoutInflater.from(mRootView.getContext()).inflate(resId, null);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(contentView, lp);
        }
    }

    /**
     * Does nothing unless needPaddingTop is true; the top padding then waits until the app bar is
     * measured, through a draw listener on Q and later or through a single post on older versions.
     */
    private void initAppBarLayout() {
        mColorAppBarLayout = mRootView.findViewById(R.id.abl);
        if (needPaddingTop()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later this runs on every draw until the view is destroyed, but padding is
                // reapplied only while the top padding is still 0. An app bar that measures 0 is
                // retried on the next frame.
                mDrawListener = () -> {
                    if (mContentLayout != null && mColorAppBarLayout != null) {
                        if (mContentLayout.getPaddingTop() == 0) {
                            setAppBarPadding();
                        }
                    }
                };
                mColorAppBarLayout.getViewTreeObserver().addOnDrawListener(mDrawListener);
            } else {
                // Before Q the padding is set only once, on the next frame, so a later change in
                // app bar height is not followed.
                mColorAppBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setAppBarPadding();
                    }
                });
            }
        }
    }

    /**
     * Both views must already be found. Example: an app bar measured at 200px gives the container
     * 200px top padding, and clipToPadding off lets the page scroll up under the bar.
     */
    private void setAppBarPadding() {
        int appbarOffset = mColorAppBarLayout.getMeasuredHeight();
        mContentLayout.setPadding(0, appbarOffset, 0, 0);
        mContentLayout.setClipToPadding(false);
    }

    public AppBarLayout getColorAppBarLayout() {
        return mColorAppBarLayout;
    }

    public String getFragmentTag() {
        // The hash code is appended so two instances that share fragmentTag usually get different
        // tags.
        return fragmentTag + hashCode();
    }

    @Override
    protected String currentPageId() {
        return null;
    }

    protected int getContentResource() {
        return 0;
    }

    protected int getLayout() {
        return R.layout.ac_usercenter_ui_activity_fragment_toolbar;
    }

    /**
     * The app bar must sit in a CoordinatorLayout, since its layout params are cast to
     * CoordinatorLayout's.
     */
    public CoordinatorLayout.Behavior getLayoutBehavior() {
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) mColorAppBarLayout.getLayoutParams()).getBehavior();
        return behavior;
    }

    protected int getOperaMenuRes() {
        return 0;
    }

    protected int getIconMenuRes() {
        return 0;
    }

    /**
     * Returns the host's action bar, which onCreateView has set to this fragment's toolbar; it
     * needs onCreate to have set mActivity.
     */
    public ActionBar getSupportActionBar() {
        return mActivity.getSupportActionBar();
    }

    /**
     * 窗口标题, 子类重写指定页面标题
     */
    protected String getWindowTitle() {
        return "";
    }

    protected void hideDivider() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    /**
     * Default false, so the content is not padded below the app bar unless a subclass opts in.
     */
    protected boolean needPaddingTop() {
        return false;
    }

    protected boolean needStatusBar() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "BaseToolbarFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "BaseToolbarFragment", getArguments());
        super.onCreate(savedInstanceState);
        mActivity = (BaseCommonActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "BaseToolbarFragment");
        // Inflated without attaching; the returned root is what the fragment shows.
        mRootView = inflater.inflate(getLayout(), container, false);
        mErrorView = mRootView.findViewById(R.id.error_loading_view);
        mToolbar = mRootView.findViewById(R.id.toolbar);
        // The host's action bar becomes this fragment's toolbar, so the fragment that last created
        // its view owns the action bar.
        mActivity.setSupportActionBar(mToolbar);
        TextView toolbarTitle = mRootView.findViewById(R.id.toolbar_title);
        // A layout from getLayout may leave out the title view, hence the null check; when present
        // it shows the app name.
        if (toolbarTitle != null) {
            toolbarTitle.setText(ApkInfoHelper.getAppName(getContext(), getContext().getPackageName()));
        }
        if (needStatusBar()) {
            // With needStatusBar true the layout must contain status_bar; the spacer gets the
            // status-bar height in pixels and a transparent background.
            statusBar = mRootView.findViewById(R.id.status_bar);
            statusBar.setVisibility(View.VISIBLE);
            int statusH = TranslucentBarUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusH);
            statusBar.setLayoutParams(layoutParams);
            statusBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        // The up arrow starts hidden; subclasses turn it on with setDisplayHomeAsUpEnabled.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDivider = mRootView.findViewById(R.id.divider_line);
        // Content comes first, because the app bar padding code reads mContentLayout.
        initContentLayout();
        initAppBarLayout();
        // The status-bar text colour follows DisplayUtil's dark or light result each time the view
        // is created.
        TranslucentBarUtil.setStatusBarTextColor(getActivity().getWindow(), DisplayUtil.getDarkLightStatus(getActivity()));
        // Called last, after mDivider is found, so an override can act on it.
        hideDivider();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "BaseToolbarFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "BaseToolbarFragment");
        // The view has left the window by now, so the listener comes off the window's observer,
        // which the decor view shares.
        if (mDrawListener != null && mActivity != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(mDrawListener);
            mDrawListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "BaseToolbarFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "BaseToolbarFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "BaseToolbarFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "BaseToolbarFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "BaseToolbarFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    public void setDisplayHomeAsUpEnabled(boolean isEnabled) {
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(isEnabled);
    }

    /**
     * The menu is cleared on each call, so repeated calls don't stack items; false leaves the
     * toolbar with no menu.
     */
    public void setIsShowMenu(boolean show) {
        mToolbar.getMenu().clear();
        if (show) {
            if (getIconMenuRes() != 0) {
                mToolbar.inflateMenu(getIconMenuRes());
            }
        }
    }

    /**
     * Operation items are inflated before icon items, both into the same menu.
     */
    public void setIsShowMenuAndOperation(boolean show) {
        mToolbar.getMenu().clear();
        if (show) {
            if (getOperaMenuRes() != 0) {
                mToolbar.inflateMenu(getOperaMenuRes());
            }
            if (getIconMenuRes() != 0) {
                mToolbar.inflateMenu(getIconMenuRes());
            }
        }
    }

    public void setIsShowOperation(boolean show) {
        mToolbar.getMenu().clear();
        if (show) {
            if (getOperaMenuRes() != 0) {
                mToolbar.inflateMenu(getOperaMenuRes());
            }
        }
    }

    public void setIsTitleCenterStyle(boolean isCenter) {
        mToolbar.setIsTitleCenterStyle(isCenter);
    }

    public void setLayoutBehavior(CoordinatorLayout.Behavior behavior) {
        ((CoordinatorLayout.LayoutParams) mColorAppBarLayout.getLayoutParams()).setBehavior(behavior);
    }

    public void setSubtitle(String subTitle) {
        mToolbar.setSubtitle(subTitle);
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void showLoadingDialog(boolean show, int resid) {

    }

    /**
     * The string resource holds a class name; that class is loaded and created through its
     * no-argument constructor. If the class is not found, cannot be instantiated or is not
     * accessible, the error is logged and the current behavior stays.
     */
    public void setLayoutBehavior(@StringRes int behavior) {
        try {
            Class mWebBehaviorClass = Class.forName(getString(behavior));
            ((CoordinatorLayout.LayoutParams) mColorAppBarLayout.getLayoutParams())
                    .setBehavior((CoordinatorLayout.Behavior) mWebBehaviorClass.newInstance());
        } catch (ClassNotFoundException | IllegalAccessException | java.lang.InstantiationException e) {
            UCLogUtil.e(e);
        }
    }
}

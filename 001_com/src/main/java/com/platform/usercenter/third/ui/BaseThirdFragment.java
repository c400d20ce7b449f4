/*
 * Abstract base for the third-party login fragments hosted by ThirdActivity. Each lifecycle
 * callback first reports to FragmentInjector under fixed "Account"/"Login"/"BaseThirdFragment"
 * labels and then calls super. onCreateView inflates the subclass layout from getContentResource()
 * and then runs the init() hook. Loading indicators and navigation are passed on to the host
 * activity held in mBaseActivity.
 */
package com.platform.usercenter.third.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.BaseInjectFragment;

/**
 * 第三方登录Fragment的抽象基类
 * Fragment相关扩展放这里
 **/
@IgnoreTrace
public abstract class BaseThirdFragment extends BaseInjectFragment {

    /**
     * Set in onAttach(Activity); stays null until then, which is why the loading helpers check for
     * null.
     */
    protected ThirdActivity mBaseActivity;
    protected View mContentView;

    public void showLoading() {
        // Also skips the call while the host is finishing; hideLoading has no such check.
        if (mBaseActivity != null && (!mBaseActivity.isFinishing())) {
            mBaseActivity.showLoading();
        }
    }

    public void hideLoading() {
        if (mBaseActivity != null) {
            mBaseActivity.hideLoading();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must be a ThirdActivity, or this cast throws ClassCastException.
        mBaseActivity = (ThirdActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The injector runs before super.onCreate, and the options-menu flag is taken from the
        // overridable hook below.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BaseThirdFragment", getArguments());
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(isHasOptionsMenu());
    }

    /**
     * Subclasses return true to receive option-menu callbacks; the default leaves the menu off.
     */
    protected boolean isHasOptionsMenu() {
        return false;
    }

    /***
     * 页面跳转调用此方法
     * @param intent 跳转的intent包含信息
     */
    public void switchActivity(Intent intent) {
        // Starts the activity through IPCInjector, not startActivity, so the launch is reported
        // under the same fixed labels.
        IPCInjector.injectStartActivity(mBaseActivity, intent, "Account", "Login", "BaseThirdFragment", "startActivity", false);
    }

    /***
     * 页面跳转调用此方法
     * @param fragment 跳转的fragment
     */
    public void switchFragment(Fragment fragment) {
        // Both overloads pass the same fixed arguments to replaceFragment and differ only in the
        // bundle, which is null here.
        mBaseActivity.replaceFragment(0, fragment, true, true, null);
    }

    public void switchFragment(Fragment fragment, Bundle bundle) {
        mBaseActivity.replaceFragment(0, fragment, true, true, bundle);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BaseThirdFragment");
        // In androidx, super.onAttach(Context) goes on to call onAttach(Activity) when the host is
        // an activity, which sets mBaseActivity.
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BaseThirdFragment");
        // attachToRoot is false, so the view is returned to the framework rather than added to
        // container here.
        mContentView = inflater.inflate(getContentResource(), container, false);
        // Runs after mContentView is set and before onViewCreated, so subclasses can look up views
        // on mContentView.
        init();
        return mContentView;
    }

    public abstract int getContentResource();

    /**
     * Empty hook that subclasses override to bind views after inflation.
     */
    protected void init() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BaseThirdFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BaseThirdFragment");
        super.onStart();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BaseThirdFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BaseThirdFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BaseThirdFragment");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BaseThirdFragment");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BaseThirdFragment");
        super.onDestroy();
    }

}

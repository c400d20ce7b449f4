/*
 * Hosts the user-info settings screens through a Navigation host fragment. onCreate first reports
 * to ActivityInjector. It then builds the user info core component and injects it into the
 * UserInfoInject singleton, before super.onCreate. Next it adjusts page padding, sets the layout
 * and attaches the nav_setting_user_info graph to the nav_main host. If the host is missing, the
 * activity logs a warning and finishes. The other lifecycle callbacks are reported to
 * ActivityInjector under "Account"/"Info" before calling the superclass.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;

/**
 * modify account
 */
@IgnoreTrace
public class SettingUserInfoActivity extends BaseAccountActivity {

    private static final String TAG = "SettingUserInfoActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Info", "SettingUserInfoActivity", getIntent().getExtras());
        UserInfoInject.getInstance().getUserInfoComponent().
                provideUserInfoCoreComponentFactory().create().injectComponent(UserInfoInject.getInstance());
        super.onCreate(savedInstanceState);
        UcNavigationUtils.scrollPageNoNeedPadding(this);
        setContentView(R.layout.activity_setting_user_info);

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_main);
        // The host is null when the layout has no fragment with id nav_main. Returning here skips
        // setGraph, since there is no controller to set it on.
        if (navHostFragment == null) {
            UCLogUtil.w(TAG, "navHostFragment is null");
            finish();
            return;
        }
        // The graph is set on every onCreate, including when the activity is recreated.
        navHostFragment.getNavController().setGraph(R.xml.nav_setting_user_info);

    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Info", "SettingUserInfoActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Info", "SettingUserInfoActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Info", "SettingUserInfoActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Info", "SettingUserInfoActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Info", "SettingUserInfoActivity");
        super.onStop();
    }
}

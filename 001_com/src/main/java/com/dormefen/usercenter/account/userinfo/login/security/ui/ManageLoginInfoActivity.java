/*
 * Runs the login management screen. On creation it builds a LoginSecurityComponent through
 * ComponentBuilderProvider and injects it, then lets the base activity set up, paints the global
 * background and inflates the layout. Each lifecycle override calls the matching ActivityInjector
 * hook, with the same "Account", "Security" and "ManageLoginInfoActivity" labels, before it
 * delegates to super.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalrovik.component.ComponentBuilderProvider;
import com.jalrovik.component.LoginSecurityComponent;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectActivity;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;

/**
 * 登录管理主页
 */
@IgnoreTrace
public class ManageLoginInfoActivity extends BaseLoginSecurityInjectActivity {

    protected LoginSecurityComponent presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The injector hook runs first and receives the launching intent's extras, which may be
        // null.
        ActivityInjector.INSTANCE.injectOnCreate("Account","Security","ManageLoginInfoActivity", getIntent().getExtras());
        ComponentBuilderProvider instance = ComponentBuilderProvider.getInstance();
        // The component is built and injected before super.onCreate, so it already exists when the
        // base class's onCreate runs.
        presenter = instance.builder().build().create();
        presenter.inject(ComponentBuilderProvider.getInstance());

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));
        setContentView(R.layout.activity_manage_login_info);
        // This must follow setContentView, because findViewById only finds parent_cotainer once
        // the layout is inflated.
        UcNavigationUtils.scrollPageNeedStatusBarPadding(this, getWindow().getDecorView(), findViewById(R.id
                .parent_cotainer));
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account","Security","ManageLoginInfoActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account","Security","ManageLoginInfoActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account","Security","ManageLoginInfoActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account","Security","ManageLoginInfoActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account","Security","ManageLoginInfoActivity");
        super.onStop();
    }
}

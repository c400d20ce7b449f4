/*
 * Runs a screen whose work is handed to a CaptureObserver. onCreate reports the event to
 * ActivityInjector, injects the core component into the UserInfoInject singleton and calls super.
 * It then builds the observer from mFactory, registers it on the activity lifecycle and launches
 * it. Every other lifecycle callback reports to ActivityInjector with the same module, page and
 * class labels before it calls super.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.observer.CaptureObserver;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;

@IgnoreTrace
public class AccountCaptureActivity extends BaseUserInfoInjectActivity {

    /**
     * Package-private so that AccountCaptureActivity_MembersInjector can assign it directly. It
     * must be set before onCreate reaches the CaptureObserver constructor, which is the only place
     * it is read.
     */
    ViewModelProvider.Factory mFactory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Info", "AccountCaptureActivity", getIntent().getExtras());
        UserInfoInject.getInstance().getUserInfoComponent().provideUserInfoCoreComponentFactory().create().injectComponent(UserInfoInject.getInstance());
        super.onCreate(savedInstanceState);
        CaptureObserver observer = new CaptureObserver(this, mFactory);
        getLifecycle().addObserver(observer);
        observer.launch();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Info", "AccountCaptureActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Info", "AccountCaptureActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Info", "AccountCaptureActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Info", "AccountCaptureActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Info", "AccountCaptureActivity");
        super.onStop();
    }
}

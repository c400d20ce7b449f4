/*
 * Holds the ApkComponent built on top of AccountInject's client component and serves as the
 * HasAndroidInjector for Android classes. init must be called before getInstance, which otherwise
 * throws; init sets the flag, builds the component, then injects the singleton so androidInjector
 * is filled. inject forwards to that injector, so it works only after init.
 */
package com.platform.usercenter;

import dagger.android.HasAndroidInjector;
import com.platform.usercenter.di.ApkComponent;
import com.platform.usercenter.di.DaggerApkComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public class ApkInject implements HasAndroidInjector {
    private static boolean mHasInit;

    /**
     * Filled by mApkComponent.injectComponent during init and null before that.
     */
    DispatchingAndroidInjector<Object> androidInjector;
    private static ApkComponent mApkComponent;

    public static ApkInject getInstance() {
        if (!mHasInit) {
            throw new RuntimeException("ApkInject::Init::Invoke init() first!");
        }
        return SingletonHolder.instant;
    }

    private static class SingletonHolder {
        public static ApkInject instant = new ApkInject();
    }

    public static void init() {
        if (!mHasInit) {
            mHasInit = true;
        }
        // The flag must already be set here, because the getInstance call on the next line checks
        // it.
        mApkComponent = DaggerApkComponent.builder().htClientComponent(AccountInject.getInstance().getClientComponent()).build();
        mApkComponent.injectComponent(ApkInject.getInstance());
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }


    public ApkComponent getApkComponent() {
        // Runs init when the component is missing.
        if (mApkComponent == null) {
            init();
        }
        return mApkComponent;
    }

    public void inject(Object instance) {
        androidInjector.inject(instance);
    }

    private ApkInject() {

    }
}

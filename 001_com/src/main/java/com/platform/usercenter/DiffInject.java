/*
 * Builds a DiffComponent on top of the client component from AccountInject. It uses that component
 * to fill this singleton's DispatchingAndroidInjector, which then injects other objects through
 * inject(). init() must run before getInstance(), which throws otherwise. getDiffComponent() calls
 * init() itself when no component exists yet.
 */
package com.platform.usercenter;

import dagger.android.HasAndroidInjector;
import com.platform.usercenter.di.DaggerDiffComponent;
import com.platform.usercenter.di.DiffComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Inject class
 *
 */

public class DiffInject implements HasAndroidInjector {

    private static boolean mHasInit = false;
    private static DiffComponent diffComponent;

    DispatchingAndroidInjector<Object> androidInjector;

    private DiffInject() {

    }

    public static DiffInject getInstance() {
        if (mHasInit) {
            return SingletonHolder.instant;
        }
        throw new RuntimeException("DiffInject::Init::Invoke init() first!");
    }

    public static void init() {
        if (!mHasInit) {
            mHasInit = true;
        }
        // Each init() call builds a new component and re-injects, replacing any earlier injector.
        // AccountInject.getInstance() must succeed at this point.
        diffComponent = DaggerDiffComponent.builder().htClientComponent(AccountInject.getInstance().getClientComponent()).build();
        // Works only because mHasInit was set above; without it, getInstance() would throw here.
        diffComponent.injectComponent(DiffInject.getInstance());
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public DiffComponent getDiffComponent() {
        if (diffComponent == null) {
            init();
        }
        return diffComponent;
    }

    public void inject(Object instance) {
        androidInjector.inject(instance);
    }

    private static class SingletonHolder {
        public static DiffInject instant = new DiffInject();
    }
}

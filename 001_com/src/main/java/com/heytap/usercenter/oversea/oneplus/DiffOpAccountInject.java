/*
 * Lazily created singleton that owns the DiffOpAccountComponent and uses it to inject objects
 * through dagger.android. The constructor builds the component on top of the core component and an
 * HtClient component. The first inject call has the component fill androidInjector, and every
 * inject then delegates to that dispatching injector.
 */
package com.heytap.usercenter.oversea.oneplus;

import dagger.android.HasAndroidInjector;
import com.heytap.usercenter.oversea.oneplus.di.DaggerDiffOpAccountComponent;
import com.heytap.usercenter.oversea.oneplus.di.DiffOpAccountComponent;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.core.di.component.DaggerHtClientComponent;
import com.platform.usercenter.core.di.module.AppModule;
import com.platform.usercenter.inject.CoreInject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public class DiffOpAccountInject implements HasAndroidInjector {
    private boolean mHasInit;
    DispatchingAndroidInjector<Object> androidInjector;
    private static DiffOpAccountInject INSTANCE;

    public static DiffOpAccountInject getInstance() {
        return DiffOpAccountInjectHolder.INSTANCE;
    }

    @Override // dagger.android.HasAndroidInjector
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    private static DiffOpAccountComponent mOPAccountComponent;

    private DiffOpAccountInject() {
        if (null == mOPAccountComponent) {
            mOPAccountComponent = DaggerDiffOpAccountComponent.factory()
                    .create(DaggerHtClientComponent.factory()
                            .create(CoreInject.Companion.get().getCoreComponent(), new AppModule(BaseApp.mContext))
                    );
        }
    }

    public DiffOpAccountComponent getDiffOpAccountComponent() {
        return mOPAccountComponent;
    }

    public void inject(Object obj) {
        // mHasInit limits self-injection to the first call. androidInjector stays null until then,
        // so androidInjector() returns null if it is called before any inject.
        if (!mHasInit) {
            mHasInit = true;
            this.mOPAccountComponent.injectComponent(this);
        }
        this.androidInjector.inject(obj);
    }

    private static class DiffOpAccountInjectHolder {
        /**
         * Java initializes the holder class only on its first access, so the single instance is
         * built lazily the first time getInstance runs.
         */
        private static final DiffOpAccountInject INSTANCE = new DiffOpAccountInject();
    }
}

/*
 * Process-wide entry point for injection in this account module. The single instance is created
 * lazily the first time getInstance loads SingletonHolder, and its instance initializer builds the
 * module component from AccountInject's client component, so that must be ready first. The
 * androidInjector field starts null and is filled only when the component's injectComponent is
 * called with this instance, which must happen before inject or androidInjector is used.
 */
package com.platform.usercenter.diff.account;

import dagger.android.HasAndroidInjector;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.diff.account.di.DaggerDiffAccountComponent;
import com.platform.usercenter.diff.account.di.DiffAccountComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public class DiffAccountInject implements HasAndroidInjector {

    public static DiffAccountInject getInstance() {
        return SingletonHolder.instant;
    }

    private DiffAccountInject() {
    }

    /**
     * JVM class initialization of this holder makes the lazy creation thread-safe without explicit
     * locking.
     */
    private static class SingletonHolder {
        public static final DiffAccountInject instant = new DiffAccountInject();
    }

    private DiffAccountComponent mAccountComponent;

    /**
     * Package-private so DiffAccountInject_MembersInjector, in the same package, can assign it
     * directly.
     */
    DispatchingAndroidInjector<Object> androidInjector;

    {
        // Runs on first access to the singleton; a failure here surfaces as an initialization
        // error of SingletonHolder.
        mAccountComponent = DaggerDiffAccountComponent.factory().create(AccountInject.getInstance().getClientComponent());
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public DiffAccountComponent getDiffAccountComponent() {
        return mAccountComponent;
    }

    /**
     * 对象注入
     *
     * @param object 一个非空的对象
     */
    public void inject(Object object) {
        // Dispatches by the object's runtime class to the matching fragment injector; a null
        // androidInjector here throws NullPointerException.
        androidInjector.inject(object);
    }
}

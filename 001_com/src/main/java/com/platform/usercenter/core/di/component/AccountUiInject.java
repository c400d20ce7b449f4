/*
 * Lazily created process-wide singleton that holds a Dagger DispatchingAndroidInjector and
 * forwards inject calls to it.
 */
package com.platform.usercenter.core.di.component;

import dagger.android.HasAndroidInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public class AccountUiInject implements HasAndroidInjector {

    /**
     * Package-private so that AccountUiInject_MembersInjector can assign it; inject and
     * androidInjector rely on that assignment having happened first.
     */
    DispatchingAndroidInjector<Object> androidInjector;

    private static AccountUiInject INSTANCE;

    private AccountUiInject() {

    }

    public synchronized static AccountUiInject getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AccountUiInject();
        }
        return INSTANCE;
    }

    public void inject(Object instance) {
        androidInjector.inject(instance);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}

/*
 * Lazy singleton that builds the user-info Dagger component on top of the account client component
 * and exposes an Android injector for member injection.
 */
package com.platform.usercenter;

import dagger.android.HasAndroidInjector;
import com.platform.usercenter.di.component.DaggerUserInfoComponent;
import com.platform.usercenter.di.component.UserInfoComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public class UserInfoInject implements HasAndroidInjector {
    private static UserInfoInject INSTANCE;

    private final UserInfoComponent mUserInfoComponent;

    /**
     * Null until UserInfoInject_MembersInjector assigns it; inject() dereferences it, so it must
     * be set first.
     */
    DispatchingAndroidInjector<Object> androidInjector;

    private UserInfoInject() {
        mUserInfoComponent = DaggerUserInfoComponent.factory().create(AccountInject.getInstance().getClientComponent());
    }


    /**
     * Synchronised, so concurrent first calls create only one instance and one component.
     */
    public static synchronized UserInfoInject getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserInfoInject();
        }
        return INSTANCE;
    }


    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public UserInfoComponent getUserInfoComponent() {
        return mUserInfoComponent;
    }

    public void inject(Object object) {
        androidInjector.inject(object);
    }

}

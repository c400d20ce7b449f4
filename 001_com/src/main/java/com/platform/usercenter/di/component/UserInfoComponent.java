/*
 * User-info-scoped parent contract, built from an HtClientComponent, that hands out the
 * UserInfoCoreComponent and UserInfoOpenProviderComponent factories and exposes the Retrofit that
 * child code builds on.
 */
package com.platform.usercenter.di.component;

import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.di.scope.UserInfoScope;

import retrofit2.Retrofit;

@UserInfoScope
public interface UserInfoComponent {

    UserInfoCoreComponent.Factory provideUserInfoCoreComponentFactory();

    UserInfoOpenProviderComponent.Factory provideUserInfoOpenProviderComponentFactory();

    Retrofit getRetrofit();

    interface Factory {
        UserInfoComponent create(HtClientComponent htClientComponent);
    }
}

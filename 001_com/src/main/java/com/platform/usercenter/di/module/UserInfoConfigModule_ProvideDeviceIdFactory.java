/*
 * Exposes UserInfoConfigModule.provideDeviceId as a Provider<String>. get() takes a Context from
 * contextProvider on every call and forwards it, with the stored module, to the static
 * provideDeviceId. That method performs the module call and the null check, and no value is cached
 * between calls.
 */
package com.platform.usercenter.di.module;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserInfoConfigModule_ProvideDeviceIdFactory implements Provider<String> {
    private final Provider<Context> contextProvider;
    private final UserInfoConfigModule module;

    public UserInfoConfigModule_ProvideDeviceIdFactory(UserInfoConfigModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static UserInfoConfigModule_ProvideDeviceIdFactory create(UserInfoConfigModule module, Provider<Context> contextProvider) {
        return new UserInfoConfigModule_ProvideDeviceIdFactory(module, contextProvider);
    }

    public static String provideDeviceId(UserInfoConfigModule module, Context context) {
        String provideDeviceId = module.provideDeviceId(context);
        // A null here would throw NullPointerException, though the module already substitutes an
        // empty string when the client id is missing.
        return Preconditions.checkNotNullFromProvides(provideDeviceId);
    }

    @Override
    public String get() {
        UserInfoConfigModule userInfoConfigModule = this.module;
        Context context = this.contextProvider.get();
        String provideDeviceId = provideDeviceId(userInfoConfigModule, context);
        return provideDeviceId;
    }
}

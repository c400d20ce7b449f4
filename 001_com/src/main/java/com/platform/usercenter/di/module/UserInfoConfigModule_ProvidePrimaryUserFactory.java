/*
 * Adapts UserInfoConfigModule.providePrimaryUser, which returns a primitive boolean, to a
 * Provider<Boolean>. get() obtains a Context, asks the module through the static
 * providePrimaryUser, and boxes the answer.
 */
package com.platform.usercenter.di.module;

import android.content.Context;

import javax.inject.Provider;

public final class UserInfoConfigModule_ProvidePrimaryUserFactory implements Provider<Boolean> {
    private final Provider<Context> contextProvider;
    private final UserInfoConfigModule module;

    public UserInfoConfigModule_ProvidePrimaryUserFactory(UserInfoConfigModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static UserInfoConfigModule_ProvidePrimaryUserFactory create(UserInfoConfigModule module, Provider<Context> contextProvider) {
        return new UserInfoConfigModule_ProvidePrimaryUserFactory(module, contextProvider);
    }

    public static boolean providePrimaryUser(UserInfoConfigModule module, Context context) {
        boolean providePrimaryUser = module.providePrimaryUser(context);
        // Unlike the other factories, there is no checkNotNullFromProvides call here, because a
        // primitive boolean cannot be null.
        return providePrimaryUser;
    }

    @Override
    public Boolean get() {
        UserInfoConfigModule userInfoConfigModule = this.module;
        Context context = this.contextProvider.get();
        boolean providePrimaryUser = providePrimaryUser(userInfoConfigModule, context);
        // Boxing is needed only because Provider<Boolean>.get() must return an object;
        // Boolean.valueOf reuses the cached TRUE and FALSE instances.
        Boolean primaryUser = Boolean.valueOf(providePrimaryUser);
        return primaryUser;
    }
}

/*
 * Wraps UserInfoConfigModule.providePackageNameMd5 as a Provider<String> whose input comes from
 * another String provider. Each get() reads the package name afresh, has the module sign it, and
 * returns the result after Dagger's non-null check.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserInfoConfigModule_ProvidePackageNameMd5Factory implements Provider<String> {
    private final UserInfoConfigModule module;
    /**
     * Supplies the package name that is passed to the module as input on each get().
     */
    private final Provider<String> packageNameProvider;

    public UserInfoConfigModule_ProvidePackageNameMd5Factory(UserInfoConfigModule module, Provider<String> packageNameProvider) {
        this.module = module;
        this.packageNameProvider = packageNameProvider;
    }

    public static UserInfoConfigModule_ProvidePackageNameMd5Factory create(UserInfoConfigModule module, Provider<String> packageNameProvider) {
        return new UserInfoConfigModule_ProvidePackageNameMd5Factory(module, packageNameProvider);
    }

    public static String providePackageNameMd5(UserInfoConfigModule module, String packageName) {
        String providePackageNameMd5 = module.providePackageNameMd5(packageName);
        // Fails with NullPointerException if HmacHelper.hmacSign yields null.
        return Preconditions.checkNotNullFromProvides(providePackageNameMd5);
    }

    @Override
    public String get() {
        UserInfoConfigModule userInfoConfigModule = this.module;
        String packageName = this.packageNameProvider.get();
        String providePackageNameMd5 = providePackageNameMd5(userInfoConfigModule, packageName);
        return providePackageNameMd5;
    }
}

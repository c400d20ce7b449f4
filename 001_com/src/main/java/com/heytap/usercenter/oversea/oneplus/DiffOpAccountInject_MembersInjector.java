/*
 * Dagger members injector for DiffOpAccountInject. injectMembers takes one
 * DispatchingAndroidInjector from its provider and writes it into the package-private
 * androidInjector field, so that field must not become private.
 */
package com.heytap.usercenter.oversea.oneplus;

import dagger.MembersInjector;
import javax.inject.Provider;

import dagger.android.DispatchingAndroidInjector;

public final class DiffOpAccountInject_MembersInjector implements MembersInjector<DiffOpAccountInject> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public DiffOpAccountInject_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
    }

    public static MembersInjector<DiffOpAccountInject> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new DiffOpAccountInject_MembersInjector(androidInjectorProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(DiffOpAccountInject injectValue) {
        injectAndroidInjector(injectValue, androidInjectorProvider.get());
    }

    /**
     * Static entry point that assigns the field directly, usable without going through a provider.
     */
    public static void injectAndroidInjector(DiffOpAccountInject instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}

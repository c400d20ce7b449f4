/*
 * Assigns DiffAccountInject's package-private androidInjector field. The instance form pulls a
 * value from its provider on each injectMembers call, while the static injectAndroidInjector lets
 * a component pass in a dispatcher it has already built. Calling either again simply overwrites
 * the field.
 */
package com.platform.usercenter.diff.account;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.android.DispatchingAndroidInjector;

public final class DiffAccountInject_MembersInjector implements MembersInjector<DiffAccountInject> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public DiffAccountInject_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
    }

    public static MembersInjector<DiffAccountInject> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new DiffAccountInject_MembersInjector(androidInjectorProvider);
    }

    @Override
    public void injectMembers(DiffAccountInject instance) {
        injectAndroidInjector(instance, androidInjectorProvider.get());
    }

    public static void injectAndroidInjector(DiffAccountInject instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}

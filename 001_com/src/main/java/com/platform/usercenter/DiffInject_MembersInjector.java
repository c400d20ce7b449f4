/*
 * Sets the androidInjector field of a DiffInject to a DispatchingAndroidInjector from a Provider.
 * injectMembers fetches a value from the provider on each call and hands it to the static setter,
 * which can also be called directly.
 */
package com.platform.usercenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.android.DispatchingAndroidInjector;

public final class DiffInject_MembersInjector implements MembersInjector<DiffInject> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public DiffInject_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
    }

    public static MembersInjector<DiffInject> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new DiffInject_MembersInjector(androidInjectorProvider);
    }

    @Override
    public void injectMembers(DiffInject instance) {
        injectAndroidInjector(instance, androidInjectorProvider.get());
    }

    public static void injectAndroidInjector(DiffInject instance,
            DispatchingAndroidInjector<Object> androidInjector) {
        // Writes the package-visible field directly. DiffInject.androidInjector must stay
        // non-private and in this package for this assignment to compile.
        instance.androidInjector = androidInjector;
    }
}

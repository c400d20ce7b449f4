/*
 * Lets Dagger-Android inject BootAccountLoginActivity. The bound factory builds a
 * BootAccountLoginActivitySubcomponent for each instance handed to the dispatching injector, which
 * then fills that activity's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootAccountLoginActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of BootAccountLoginActivity's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.class)
public abstract class BootLoginModule_BootAccountLoginActivityInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private BootLoginModule_BootAccountLoginActivityInject() {
    }

    /**
     * Adds the factory to the map keyed by BootAccountLoginActivity's class; a duplicate key in
     * one component fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(BootAccountLoginActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootAccountLoginActivitySubcomponent.Factory builder);

    /**
     * Lists no modules, so its bindings come from the parent graph.
     */
    @Subcomponent
    public interface BootAccountLoginActivitySubcomponent extends AndroidInjector<BootAccountLoginActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootAccountLoginActivity> {
        }
    }
}

/*
 * Lets Dagger-Android inject BootForgetPasswordFragment. The bound factory creates a
 * BootForgetPasswordFragmentSubcomponent for each fragment instance sent to the dispatching
 * injector, and that subcomponent fills the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootForgetPasswordFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of BootForgetPasswordFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.class)
public abstract class BootLoginModule_BootForgetPasswordFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private BootLoginModule_BootForgetPasswordFragmentInject() {
    }

    /**
     * Keys the factory by BootForgetPasswordFragment's exact class; a second entry with the same
     * key in one component fails the build.
     */
    @Binds
    @IntoMap
    @ClassKey(BootForgetPasswordFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootForgetPasswordFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so dependencies come from the parent graph.
     */
    @Subcomponent
    public interface BootForgetPasswordFragmentSubcomponent extends AndroidInjector<BootForgetPasswordFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootForgetPasswordFragment> {
        }
    }
}

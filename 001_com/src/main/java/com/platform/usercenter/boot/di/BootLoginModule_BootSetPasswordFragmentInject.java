/*
 * Lets Dagger-Android inject BootSetPasswordFragment. The bound factory creates a
 * BootSetPasswordFragmentSubcomponent per instance handed to the dispatching injector, which fills
 * the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootSetPasswordFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of BootSetPasswordFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.class)
public abstract class BootLoginModule_BootSetPasswordFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private BootLoginModule_BootSetPasswordFragmentInject() {
    }

    /**
     * Keys the factory by BootSetPasswordFragment's class; a duplicate key in one component fails
     * the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(BootSetPasswordFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootSetPasswordFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface BootSetPasswordFragmentSubcomponent extends AndroidInjector<BootSetPasswordFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootSetPasswordFragment> {
        }
    }
}

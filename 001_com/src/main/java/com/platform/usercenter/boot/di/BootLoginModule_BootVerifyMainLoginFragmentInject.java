/*
 * Lets Dagger-Android inject BootVerifyMainLoginFragment. The bound factory creates a
 * BootVerifyMainLoginFragmentSubcomponent for each instance passed to the dispatching injector,
 * which fills the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of BootVerifyMainLoginFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.class)
public abstract class BootLoginModule_BootVerifyMainLoginFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private BootLoginModule_BootVerifyMainLoginFragmentInject() {
    }

    /**
     * Keys the factory by BootVerifyMainLoginFragment's exact class; a second entry with this key
     * in one component fails the build.
     */
    @Binds
    @IntoMap
    @ClassKey(BootVerifyMainLoginFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootVerifyMainLoginFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface BootVerifyMainLoginFragmentSubcomponent extends AndroidInjector<BootVerifyMainLoginFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootVerifyMainLoginFragment> {
        }
    }
}

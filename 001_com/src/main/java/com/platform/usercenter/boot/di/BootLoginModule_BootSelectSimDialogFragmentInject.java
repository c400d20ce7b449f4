/*
 * Lets Dagger-Android inject BootSelectSimDialogFragment. The bound factory creates a
 * BootSelectSimDialogFragmentSubcomponent for each dialog instance sent to the dispatching
 * injector, which fills its @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of BootSelectSimDialogFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.class)
public abstract class BootLoginModule_BootSelectSimDialogFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private BootLoginModule_BootSelectSimDialogFragmentInject() {
    }

    /**
     * Keys the factory by BootSelectSimDialogFragment's exact class; a second entry with this key
     * in one component fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(BootSelectSimDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootSelectSimDialogFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface BootSelectSimDialogFragmentSubcomponent extends AndroidInjector<BootSelectSimDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootSelectSimDialogFragment> {
        }
    }
}

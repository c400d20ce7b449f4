/*
 * Lets Dagger-Android inject BootLoginSuccessFragment. The bound factory creates a
 * BootLoginSuccessFragmentSubcomponent per instance given to the dispatching injector, and that
 * subcomponent fills the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootLoginSuccessFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of BootLoginSuccessFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.class)
public abstract class BootLoginModule_BootLoginSuccessFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private BootLoginModule_BootLoginSuccessFragmentInject() {
    }

    /**
     * Puts the factory into the class-keyed injector map under BootLoginSuccessFragment; a
     * duplicate key in one component fails the build.
     */
    @Binds
    @IntoMap
    @ClassKey(BootLoginSuccessFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootLoginSuccessFragmentSubcomponent.Factory builder);

    /**
     * No modules of its own; bindings come from the parent component.
     */
    @Subcomponent
    public interface BootLoginSuccessFragmentSubcomponent extends AndroidInjector<BootLoginSuccessFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootLoginSuccessFragment> {
        }
    }
}

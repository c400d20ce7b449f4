/*
 * Lets Dagger-Android inject BootVerifyCodeLoginFragment. The bound factory creates a
 * BootVerifyCodeLoginFragmentSubcomponent for each instance given to the dispatching injector,
 * which fills the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of BootVerifyCodeLoginFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.class)
public abstract class BootLoginModule_BootVerifyCodeLoginFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private BootLoginModule_BootVerifyCodeLoginFragmentInject() {
    }

    /**
     * Puts the factory into the class-keyed injector map under BootVerifyCodeLoginFragment; a
     * duplicate key in one component fails the build.
     */
    @Binds
    @IntoMap
    @ClassKey(BootVerifyCodeLoginFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootVerifyCodeLoginFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface BootVerifyCodeLoginFragmentSubcomponent extends AndroidInjector<BootVerifyCodeLoginFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootVerifyCodeLoginFragment> {
        }
    }
}

/*
 * Lets Dagger-Android inject ThirdConfirmIdentityFragment. The bound factory creates a
 * ThirdConfirmIdentityFragmentSubcomponent per instance sent to the dispatching injector, which
 * fills the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.third.ui.ThirdConfirmIdentityFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of ThirdConfirmIdentityFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.class)
public abstract class ThirdModule_ThirdConfirmIdentityFragment {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private ThirdModule_ThirdConfirmIdentityFragment() {
    }

    /**
     * Keys the factory by ThirdConfirmIdentityFragment's exact class; a duplicate key in one
     * component fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdConfirmIdentityFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdConfirmIdentityFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface ThirdConfirmIdentityFragmentSubcomponent extends AndroidInjector<ThirdConfirmIdentityFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdConfirmIdentityFragment> {
        }
    }
}

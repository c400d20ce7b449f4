/*
 * Lets Dagger-Android inject ThirdCountryRegionPassFragment. The bound factory creates a
 * ThirdCountryRegionPassFragmentSubcomponent for each instance given to the dispatching injector,
 * which fills the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.third.ui.ThirdCountryRegionPassFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of ThirdCountryRegionPassFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent.class)
public abstract class ThirdModule_ThirdCountryRegionPassFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private ThirdModule_ThirdCountryRegionPassFragmentInject() {
    }

    /**
     * Puts the factory into the class-keyed injector map under ThirdCountryRegionPassFragment; a
     * duplicate key in one component fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdCountryRegionPassFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdCountryRegionPassFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface ThirdCountryRegionPassFragmentSubcomponent extends AndroidInjector<ThirdCountryRegionPassFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdCountryRegionPassFragment> {
        }
    }
}

/*
 * Lets Dagger-Android inject ThirdAccountListFragment. The bound factory creates a
 * ThirdAccountListFragmentSubcomponent for each instance sent to the dispatching injector, which
 * fills the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.third.ui.ThirdAccountListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of ThirdAccountListFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent.class)
public abstract class ThirdModule_ThirdAccountListFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private ThirdModule_ThirdAccountListFragmentInject() {
    }

    /**
     * Keys the factory by ThirdAccountListFragment's exact class; a duplicate key in one component
     * fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdAccountListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdAccountListFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface ThirdAccountListFragmentSubcomponent extends AndroidInjector<ThirdAccountListFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdAccountListFragment> {
        }
    }
}

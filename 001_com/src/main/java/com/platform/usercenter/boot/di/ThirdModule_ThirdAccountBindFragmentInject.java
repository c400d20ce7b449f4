/*
 * Lets Dagger-Android inject ThirdAccountBindFragment. The bound factory creates a
 * ThirdAccountBindFragmentSubcomponent for each instance given to the dispatching injector, which
 * fills the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.third.ui.ThirdAccountBindFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of ThirdAccountBindFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent.class)
public abstract class ThirdModule_ThirdAccountBindFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private ThirdModule_ThirdAccountBindFragmentInject() {
    }

    /**
     * Keys the factory by ThirdAccountBindFragment's exact class; a duplicate key in one component
     * fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdAccountBindFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdAccountBindFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface ThirdAccountBindFragmentSubcomponent extends AndroidInjector<ThirdAccountBindFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdAccountBindFragment> {
        }
    }
}

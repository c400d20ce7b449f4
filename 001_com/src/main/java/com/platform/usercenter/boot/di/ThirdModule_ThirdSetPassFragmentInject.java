/*
 * Lets Dagger-Android inject ThirdSetPassFragment. The bound factory creates a
 * ThirdSetPassFragmentSubcomponent per instance handed to the dispatching injector, which fills
 * the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.third.ui.ThirdSetPassFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of ThirdSetPassFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent.class)
public abstract class ThirdModule_ThirdSetPassFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private ThirdModule_ThirdSetPassFragmentInject() {
    }

    /**
     * Keys the factory by ThirdSetPassFragment's class; a duplicate key in one component fails the
     * Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdSetPassFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdSetPassFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface ThirdSetPassFragmentSubcomponent extends AndroidInjector<ThirdSetPassFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdSetPassFragment> {
        }
    }
}

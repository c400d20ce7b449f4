/*
 * Lets Dagger-Android inject ThirdInputCodeFragment. The bound factory creates a
 * ThirdInputCodeFragmentSubcomponent for each instance passed to the dispatching injector, which
 * fills the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.third.ui.ThirdInputCodeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of ThirdInputCodeFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.class)
public abstract class ThirdModule_ThirdInputCodeFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private ThirdModule_ThirdInputCodeFragmentInject() {
    }

    /**
     * Keys the factory by ThirdInputCodeFragment's class; a duplicate key in one component fails
     * the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdInputCodeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdInputCodeFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface ThirdInputCodeFragmentSubcomponent extends AndroidInjector<ThirdInputCodeFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdInputCodeFragment> {
        }
    }
}

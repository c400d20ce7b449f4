/*
 * Lets Dagger-Android inject ThirdCheckPwdFragment. The bound factory creates a
 * ThirdCheckPwdFragmentSubcomponent for each instance handed to the dispatching injector, which
 * fills the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.third.ui.ThirdCheckPwdFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of ThirdCheckPwdFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.class)
public abstract class ThirdModule_ThirdCheckPwdFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private ThirdModule_ThirdCheckPwdFragmentInject() {
    }

    /**
     * Keys the factory by ThirdCheckPwdFragment's class; a duplicate key in one component fails
     * the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdCheckPwdFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdCheckPwdFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface ThirdCheckPwdFragmentSubcomponent extends AndroidInjector<ThirdCheckPwdFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdCheckPwdFragment> {
        }
    }
}

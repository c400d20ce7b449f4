/*
 * Lets Dagger-Android inject ThirdChangeBindFragment. The bound factory creates a
 * ThirdChangeBindFragmentSubcomponent per instance given to the dispatching injector, which fills
 * the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.third.ui.ThirdChangeBindFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of ThirdChangeBindFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.class)
public abstract class ThirdModule_ThirdChangeBindFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private ThirdModule_ThirdChangeBindFragmentInject() {
    }

    /**
     * Keys the factory by ThirdChangeBindFragment's class; a duplicate key in one component fails
     * the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdChangeBindFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdChangeBindFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface ThirdChangeBindFragmentSubcomponent extends AndroidInjector<ThirdChangeBindFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdChangeBindFragment> {
        }
    }
}

/*
 * Lets Dagger-Android inject HalfThirdChangeBindFragment. The bound factory creates a
 * HalfThirdChangeBindFragmentSubcomponent per instance handed to the dispatching injector, which
 * fills the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of HalfThirdChangeBindFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.class)
public abstract class ThirdModule_HalfThirdChangeBindFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private ThirdModule_HalfThirdChangeBindFragmentInject() {
    }

    /**
     * Keys the factory by HalfThirdChangeBindFragment's exact class; a duplicate key in one
     * component fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(HalfThirdChangeBindFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HalfThirdChangeBindFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface HalfThirdChangeBindFragmentSubcomponent extends AndroidInjector<HalfThirdChangeBindFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HalfThirdChangeBindFragment> {
        }
    }
}

/*
 * Adds HalfLoginSimsFragment to the dispatching injector's map, pointing at the factory of a
 * subcomponent this module declares for that fragment.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_HalfLoginSimsFragmentInject.
        HalfLoginSimsFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_HalfLoginSimsFragmentInject {
    private BaseOneKeyModule_HalfLoginSimsFragmentInject() {
    }

    /**
     * Without this entry, asking the dispatching injector to inject the fragment fails, because no
     * factory is found for its class.
     */
    @Binds
    @IntoMap
    @ClassKey(HalfLoginSimsFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") HalfLoginSimsFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface HalfLoginSimsFragmentSubcomponent extends AndroidInjector<HalfLoginSimsFragment> {
        /**
         * create binds the given fragment into the subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HalfLoginSimsFragment> {
        }
    }
}

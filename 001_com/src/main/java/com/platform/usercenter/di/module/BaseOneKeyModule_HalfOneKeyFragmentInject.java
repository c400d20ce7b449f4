/*
 * Registers HalfOneKeyFragment for member injection, pairing a dedicated subcomponent with a map
 * entry keyed by the fragment class.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.loginhalf.HalfOneKeyFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_HalfOneKeyFragmentInject.
        HalfOneKeyFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_HalfOneKeyFragmentInject {
    private BaseOneKeyModule_HalfOneKeyFragmentInject() {
    }

    /**
     * The wildcard factory type means Dagger does not check that the key and the factory agree;
     * keep both naming HalfOneKeyFragment.
     */
    @Binds
    @IntoMap
    @ClassKey(HalfOneKeyFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") HalfOneKeyFragmentSubcomponent.
                                       Factory factory);

    /**
     * Dependencies resolve through the parent component.
     */
    @Subcomponent
    public interface HalfOneKeyFragmentSubcomponent extends AndroidInjector<HalfOneKeyFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HalfOneKeyFragment> {
        }
    }
}

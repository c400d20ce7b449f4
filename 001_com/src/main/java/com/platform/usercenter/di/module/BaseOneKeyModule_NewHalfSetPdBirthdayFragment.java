/*
 * Lets HalfSetPdBirthdayFragment be injected by declaring a dedicated subcomponent and binding its
 * factory into the class-keyed injector map of the installing component.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_NewHalfSetPdBirthdayFragment.
        HalfSetPdBirthdayFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_NewHalfSetPdBirthdayFragment {
    private BaseOneKeyModule_NewHalfSetPdBirthdayFragment() {
    }

    /**
     * A duplicate key for HalfSetPdBirthdayFragment elsewhere in the component would make the
     * Dagger build fail.
     */
    @Binds
    @IntoMap
    @ClassKey(HalfSetPdBirthdayFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") HalfSetPdBirthdayFragmentSubcomponent.
                                       Factory factory);

    /**
     * No modules are listed, so every dependency comes from the parent graph.
     */
    @Subcomponent
    public interface HalfSetPdBirthdayFragmentSubcomponent extends AndroidInjector<HalfSetPdBirthdayFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HalfSetPdBirthdayFragment> {
        }
    }
}

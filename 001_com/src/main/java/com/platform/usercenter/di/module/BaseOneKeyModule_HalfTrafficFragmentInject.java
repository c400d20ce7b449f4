/*
 * Lets HalfTrafficFragment receive injected members: a subcomponent for the fragment is declared
 * here, and its factory is filed in the class-keyed injector map.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.loginhalf.HalfTrafficFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_HalfTrafficFragmentInject.
        HalfTrafficFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_HalfTrafficFragmentInject {
    /**
     * Never instantiated; all methods are abstract.
     */
    private BaseOneKeyModule_HalfTrafficFragmentInject() {
    }

    /**
     * Registering HalfTrafficFragment again elsewhere in the same component makes Dagger reject
     * the duplicate map key at build time.
     */
    @Binds
    @IntoMap
    @ClassKey(HalfTrafficFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") HalfTrafficFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface HalfTrafficFragmentSubcomponent extends AndroidInjector<HalfTrafficFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HalfTrafficFragment> {
        }
    }
}

/*
 * Registers MulChooseLoginMainFragment with dagger.android. It declares a subcomponent for the
 * fragment and maps the fragment's class to that subcomponent's factory, so the parent component
 * can inject it.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_MulChooseLoginMainFragmentInject.
        MulChooseLoginMainFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_MulChooseLoginMainFragmentInject {
    private BaseOneKeyModule_MulChooseLoginMainFragmentInject() {
    }

    /**
     * Lookup is by exact class, so only MulChooseLoginMainFragment instances, not subclasses,
     * reach this factory.
     */
    @Binds
    @IntoMap
    @ClassKey(MulChooseLoginMainFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") MulChooseLoginMainFragmentSubcomponent.
                                       Factory factory);

    /**
     * The subcomponent adds no bindings of its own.
     */
    @Subcomponent
    public interface MulChooseLoginMainFragmentSubcomponent extends AndroidInjector<MulChooseLoginMainFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MulChooseLoginMainFragment> {
        }
    }
}

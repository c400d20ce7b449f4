/*
 * Ties ChooseLoginFragment to a subcomponent of its own and publishes that subcomponent's factory
 * under the fragment's class for the dispatching injector.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_ChooseLoginFragmentInject.
        ChooseLoginFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_ChooseLoginFragmentInject {
    private BaseOneKeyModule_ChooseLoginFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(ChooseLoginFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") ChooseLoginFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface ChooseLoginFragmentSubcomponent extends AndroidInjector<ChooseLoginFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChooseLoginFragment> {
        }
    }
}

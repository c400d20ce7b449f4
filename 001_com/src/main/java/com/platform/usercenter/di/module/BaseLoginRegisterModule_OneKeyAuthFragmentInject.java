/*
 * Registers OneKeyAuthFragment with dagger.android: the module declares a subcomponent for the
 * fragment and binds that subcomponent's factory into the map keyed by fragment class.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.third.OneKeyAuthFragment;

@Module(subcomponents = BaseLoginRegisterModule_OneKeyAuthFragmentInject
        .OneKeyAuthFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_OneKeyAuthFragmentInject {

    private BaseLoginRegisterModule_OneKeyAuthFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(OneKeyAuthFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") OneKeyAuthFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface OneKeyAuthFragmentSubcomponent extends AndroidInjector<OneKeyAuthFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OneKeyAuthFragment> {
        }
    }
}

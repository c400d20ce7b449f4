/*
 * Makes BiometricSelectAcFragment injectable: this module declares its subcomponent and adds the
 * subcomponent's factory to the map that the dispatching injector searches by class.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_BiometricSelectAcFragmentInject.
        BiometricSelectAcFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_BiometricSelectAcFragmentInject {
    /**
     * All methods are abstract, so no instance is ever created.
     */
    private BaseOneKeyModule_BiometricSelectAcFragmentInject() {
    }

    /**
     * A second binding for the same class key anywhere in the component makes the Dagger build
     * fail.
     */
    @Binds
    @IntoMap
    @ClassKey(BiometricSelectAcFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BiometricSelectAcFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface BiometricSelectAcFragmentSubcomponent extends AndroidInjector<BiometricSelectAcFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BiometricSelectAcFragment> {
        }
    }
}

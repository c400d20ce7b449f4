/*
 * Lets BiometricLoginFragment be member-injected by giving it a dedicated subcomponent and binding
 * that subcomponent's factory into the class-keyed injector map.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.biometric.BiometricLoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_BiometricLoginFragmentInject.
        BiometricLoginFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_BiometricLoginFragmentInject {
    private BaseOneKeyModule_BiometricLoginFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(BiometricLoginFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") BiometricLoginFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface BiometricLoginFragmentSubcomponent extends AndroidInjector<BiometricLoginFragment> {
        /**
         * create binds the fragment instance itself into the subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BiometricLoginFragment> {
        }
    }
}

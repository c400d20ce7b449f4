/*
 * Registers BiometricMainPanelFragment for dagger.android injection. The module is named
 * BiometricMain, but its key, subcomponent and factory all refer to BiometricMainPanelFragment.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_BiometricMainFragmentInject.
        BiometricMainPanelFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_BiometricMainFragmentInject {
    private BaseOneKeyModule_BiometricMainFragmentInject() {
    }
    /**
     * Dagger files this factory under the exact BiometricMainPanelFragment class, so a subclass
     * would need its own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(BiometricMainPanelFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") BiometricMainPanelFragmentSubcomponent.
                                       Factory factory);
    @Subcomponent
    public interface BiometricMainPanelFragmentSubcomponent extends AndroidInjector<BiometricMainPanelFragment> {
        /**
         * Every injection request creates a new subcomponent through this factory.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BiometricMainPanelFragment> {
        }
    }
}

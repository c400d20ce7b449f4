/*
 * Registers, under FamilyShareHomeFragment's class, the factory that builds an injector
 * subcomponent for that fragment.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.family.ui.FamilyShareHomeFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFamilyShareUiModule_FamilyShareHomeFragmentInject.FamilyShareHomeFragmentSubcomponent.class)
public abstract class BaseFamilyShareUiModule_FamilyShareHomeFragmentInject {
    private BaseFamilyShareUiModule_FamilyShareHomeFragmentInject() {
    }

    /**
     * A second entry with the same class key in one component would make the Dagger build fail.
     */
    @Binds
    @IntoMap
    @ClassKey(FamilyShareHomeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FamilyShareHomeFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface FamilyShareHomeFragmentSubcomponent extends AndroidInjector<FamilyShareHomeFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FamilyShareHomeFragment> {
            /**
             * Each create call yields a subcomponent for the fragment instance that was passed in,
             * which can then be injected into.
             */
            @Override
            AndroidInjector<FamilyShareHomeFragment> create(
                    @BindsInstance FamilyShareHomeFragment instance);
        }
    }
}

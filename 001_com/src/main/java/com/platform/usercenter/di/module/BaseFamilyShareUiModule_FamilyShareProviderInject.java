/*
 * Registers an injector factory for FamilyShareProvider, so the provider object can be injected
 * the same way the family-sharing screens are.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.provider.FamilyShareProvider;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFamilyShareUiModule_FamilyShareProviderInject.FamilyShareProviderSubcomponent.class)
public abstract class BaseFamilyShareUiModule_FamilyShareProviderInject {
    private BaseFamilyShareUiModule_FamilyShareProviderInject() {
    }

    /**
     * The class key is FamilyShareProvider.class. Only an object of exactly that runtime class
     * finds this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(FamilyShareProvider.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FamilyShareProviderSubcomponent.Factory builder);

    @Subcomponent()
    public interface FamilyShareProviderSubcomponent extends AndroidInjector<FamilyShareProvider> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FamilyShareProvider> {
            @Override
            AndroidInjector<FamilyShareProvider> create(
                    @BindsInstance FamilyShareProvider instance);
        }
    }
}

/*
 * Adds the injector factory for FamilyShareMemberInfoFragment to the class-keyed factory map.
 * Injecting that fragment then runs through a subcomponent created around the fragment instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.family.ui.FamilyShareMemberInfoFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFamilyShareUiModule_FamilyShareMemberInfoFragmentInject.FamilyShareMemberInfoFragmentSubcomponent.class)
public abstract class BaseFamilyShareUiModule_FamilyShareMemberInfoFragmentInject {
    /**
     * The private constructor means this module is never instantiated; Dagger uses only its
     * abstract binding method.
     */
    private BaseFamilyShareUiModule_FamilyShareMemberInfoFragmentInject() {
    }

    /**
     * Matches only FamilyShareMemberInfoFragment itself. Its nested
     * FamilyShareShowMemberInfoFragment is keyed separately.
     */
    @Binds
    @IntoMap
    @ClassKey(FamilyShareMemberInfoFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FamilyShareMemberInfoFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface FamilyShareMemberInfoFragmentSubcomponent extends AndroidInjector<FamilyShareMemberInfoFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FamilyShareMemberInfoFragment> {
            @Override
            AndroidInjector<FamilyShareMemberInfoFragment> create(
                    @BindsInstance FamilyShareMemberInfoFragment instance);
        }
    }
}

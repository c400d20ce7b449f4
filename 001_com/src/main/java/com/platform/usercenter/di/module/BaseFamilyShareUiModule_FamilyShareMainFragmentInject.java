/*
 * Registers the injector factory for FamilyShareMembersFragment, keyed by that class, backed by a
 * subcomponent bound to the fragment instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.family.ui.FamilyShareMembersFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFamilyShareUiModule_FamilyShareMainFragmentInject.FamilyShareMembersFragmentSubcomponent.class)
public abstract class BaseFamilyShareUiModule_FamilyShareMainFragmentInject {
    private BaseFamilyShareUiModule_FamilyShareMainFragmentInject() {
    }

    /**
     * Dagger rejects a repeated FamilyShareMembersFragment key in the same component.
     */
    @Binds
    @IntoMap
    @ClassKey(FamilyShareMembersFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FamilyShareMembersFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface FamilyShareMembersFragmentSubcomponent extends AndroidInjector<FamilyShareMembersFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FamilyShareMembersFragment> {
            @Override
            AndroidInjector<FamilyShareMembersFragment> create(
                    @BindsInstance FamilyShareMembersFragment instance);
        }
    }
}

/*
 * Registers an injector factory for the nested FamilyShareShowMemberInfoFragment. Instances of it
 * get @Inject members filled through a subcomponent built around them.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.family.ui.FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent is declared here so that Dagger creates it as a child of the component
 * installing this module.
 */
@Module(subcomponents = BaseFamilyShareUiModule_FamilyShareShowMemberInfoFragmentInject.FamilyShareShowMemberInfoFragmentSubcomponent.class)
public abstract class BaseFamilyShareUiModule_FamilyShareShowMemberInfoFragmentInject {
    private BaseFamilyShareUiModule_FamilyShareShowMemberInfoFragmentInject() {
    }

    /**
     * Without this entry, injecting the nested fragment would fail at run time, because the entry
     * for FamilyShareMemberInfoFragment matches only that outer class.
     */
    @Binds
    @IntoMap
    @ClassKey(FamilyShareShowMemberInfoFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FamilyShareShowMemberInfoFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface FamilyShareShowMemberInfoFragmentSubcomponent extends AndroidInjector<FamilyShareShowMemberInfoFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FamilyShareShowMemberInfoFragment> {
            @Override
            AndroidInjector<FamilyShareShowMemberInfoFragment> create(
                    @BindsInstance FamilyShareShowMemberInfoFragment instance);
        }
    }
}

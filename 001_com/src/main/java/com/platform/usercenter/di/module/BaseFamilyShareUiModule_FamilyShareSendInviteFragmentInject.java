/*
 * Binds FamilyShareSendInviteFragment's injector factory into the class-keyed map of
 * AndroidInjector factories. The factory is backed by a subcomponent that receives the fragment
 * instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.family.ui.FamilyShareSendInviteFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFamilyShareUiModule_FamilyShareSendInviteFragmentInject.FamilyShareSendInviteFragmentSubcomponent.class)
public abstract class BaseFamilyShareUiModule_FamilyShareSendInviteFragmentInject {
    /**
     * The private constructor prevents instances. Dagger only reads the abstract method and the
     * subcomponent declaration.
     */
    private BaseFamilyShareUiModule_FamilyShareSendInviteFragmentInject() {
    }

    /**
     * Each class key may occur once per component; adding another binding for
     * FamilyShareSendInviteFragment breaks the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(FamilyShareSendInviteFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FamilyShareSendInviteFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface FamilyShareSendInviteFragmentSubcomponent extends AndroidInjector<FamilyShareSendInviteFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FamilyShareSendInviteFragment> {
            /**
             * Each call builds a fresh subcomponent around the given fragment. Everything else the
             * fragment injects must be resolvable in the parent component.
             */
            @Override
            AndroidInjector<FamilyShareSendInviteFragment> create(
                    @BindsInstance FamilyShareSendInviteFragment instance);
        }
    }
}

/*
 * Binds FamilyShareInviteListFragment's injector factory into the class-keyed factory map. The
 * fragment can then be injected through a subcomponent that holds the fragment instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.family.ui.FamilyShareInviteListFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFamilyShareUiModule_FamilyShareInviteListFragmentInject.FamilyShareInviteListFragmentSubcomponent.class)
public abstract class BaseFamilyShareUiModule_FamilyShareInviteListFragmentInject {
    /**
     * The private constructor stops instantiation. Dagger reads only the abstract binding and
     * never creates this module.
     */
    private BaseFamilyShareUiModule_FamilyShareInviteListFragmentInject() {
    }

    /**
     * The lookup is by the fragment's exact class. The nested FamilyShareShowInviteListFragment
     * therefore needs its own entry and is not covered here.
     */
    @Binds
    @IntoMap
    @ClassKey(FamilyShareInviteListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FamilyShareInviteListFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface FamilyShareInviteListFragmentSubcomponent extends AndroidInjector<FamilyShareInviteListFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FamilyShareInviteListFragment> {
            /**
             * The passed fragment becomes a bound instance, so objects built in this subcomponent
             * can depend on it.
             */
            @Override
            AndroidInjector<FamilyShareInviteListFragment> create(
                    @BindsInstance FamilyShareInviteListFragment instance);
        }
    }
}

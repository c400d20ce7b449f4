/*
 * Registers an injector factory for FamilyShareShowInviteListFragment, a class nested in
 * FamilyShareInviteListFragment. The nested fragment is injected through its own subcomponent
 * rather than its outer class's.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.family.ui.FamilyShareInviteListFragment.FamilyShareShowInviteListFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFamilyShareUiModule_FamilyShareShowInvitListFragmentInject.FamilyShareShowInviteListFragmentSubcomponent.class)
public abstract class BaseFamilyShareUiModule_FamilyShareShowInvitListFragmentInject {
    private BaseFamilyShareUiModule_FamilyShareShowInvitListFragmentInject() {
    }

    /**
     * Lookup uses the runtime class, so the enclosing fragment's entry never serves this nested
     * class, and this entry never serves the enclosing one.
     */
    @Binds
    @IntoMap
    @ClassKey(FamilyShareShowInviteListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FamilyShareShowInviteListFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface FamilyShareShowInviteListFragmentSubcomponent extends AndroidInjector<FamilyShareShowInviteListFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FamilyShareShowInviteListFragment> {
            /**
             * The nested fragment is bound as an instance inside the subcomponent. The
             * subcomponent has no modules, so other dependencies are inherited.
             */
            @Override
            AndroidInjector<FamilyShareShowInviteListFragment> create(
                    @BindsInstance FamilyShareShowInviteListFragment instance);
        }
    }
}

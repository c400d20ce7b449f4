/*
 * Adds the injector factory for FamilyShareStartGuideFragment to the class-keyed factory map. The
 * factory is backed by a subcomponent that holds the fragment instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.family.ui.FamilyShareStartGuideFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFamilyShareUiModule_FamilyShareStartGuideFragmentInject.FamilyShareStartGuideFragmentSubcomponent.class)
public abstract class BaseFamilyShareUiModule_FamilyShareStartGuideFragmentInject {
    /**
     * The private constructor prevents instantiation. Dagger never constructs an abstract binding
     * module.
     */
    private BaseFamilyShareUiModule_FamilyShareStartGuideFragmentInject() {
    }

    /**
     * Keyed to the exact class FamilyShareStartGuideFragment; a duplicate key in the same
     * component fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(FamilyShareStartGuideFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FamilyShareStartGuideFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface FamilyShareStartGuideFragmentSubcomponent extends AndroidInjector<FamilyShareStartGuideFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FamilyShareStartGuideFragment> {
            /**
             * The fragment passed in is bound inside the subcomponent. Its other dependencies are
             * resolved from the parent component, since no modules are listed.
             */
            @Override
            AndroidInjector<FamilyShareStartGuideFragment> create(
                    @BindsInstance FamilyShareStartGuideFragment instance);
        }
    }
}

/*
 * Puts the injector factory for FamilyShareActivity into the class-keyed map of AndroidInjector
 * factories. The factory is backed by a subcomponent that receives the activity instance itself.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.family.ui.FamilyShareActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFamilyShareUiModule_FamilyShareActivityInject.FamilyShareActivitySubcomponent.class)
public abstract class BaseFamilyShareUiModule_FamilyShareActivityInject {

    private BaseFamilyShareUiModule_FamilyShareActivityInject() {
    }

    /**
     * Keyed by FamilyShareActivity.class, so the lookup matches only that exact runtime class and
     * not a subclass.
     */
    @Binds
    @IntoMap
    @ClassKey(FamilyShareActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FamilyShareActivitySubcomponent.Factory builder);

    @Subcomponent()
    public interface FamilyShareActivitySubcomponent extends AndroidInjector<FamilyShareActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FamilyShareActivity> {
            @Override
            AndroidInjector<FamilyShareActivity> create(@BindsInstance FamilyShareActivity instance);
        }
    }
}

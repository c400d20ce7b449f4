/*
 * Provides member injection for OpenNoticeFragment by pairing a dedicated subcomponent with a map
 * entry from the fragment class to that subcomponent's factory.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.empty.OpenNoticeFragment;

@Module(subcomponents = BaseLoginRegisterModule_OpenNoticeFragmentInject
        .OpenNoticeFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_OpenNoticeFragmentInject {

    private BaseLoginRegisterModule_OpenNoticeFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(OpenNoticeFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") OpenNoticeFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface OpenNoticeFragmentSubcomponent extends AndroidInjector<OpenNoticeFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OpenNoticeFragment> {
        }
    }
}

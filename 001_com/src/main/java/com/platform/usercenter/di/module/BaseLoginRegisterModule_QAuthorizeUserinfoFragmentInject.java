/*
 * Registers AuthorizeUserinfoFragment for dagger.android injection. The module's name differs from
 * the fragment's, but the map key, the subcomponent and its factory all refer to
 * AuthorizeUserinfoFragment.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.login.qrcode.AuthorizeUserinfoFragment;

@Module(subcomponents = BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject
        .AuthorizeUserinfoFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject {
    private BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(AuthorizeUserinfoFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") AuthorizeUserinfoFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface AuthorizeUserinfoFragmentSubcomponent extends AndroidInjector<AuthorizeUserinfoFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AuthorizeUserinfoFragment> {
        }
    }
}

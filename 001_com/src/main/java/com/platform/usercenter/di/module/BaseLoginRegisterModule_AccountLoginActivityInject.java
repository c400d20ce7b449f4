/*
 * Registers the injector factory for AccountLoginActivity, so the login activity can be injected
 * through a subcomponent bound to the activity instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.AccountLoginActivity;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountLoginActivityInject {

    /**
     * The private constructor means the module is never instantiated; Dagger only reads its
     * abstract parts.
     */
    private BaseLoginRegisterModule_AccountLoginActivityInject() {
    }

    /**
     * Lookup is by runtime class. A subclass of AccountLoginActivity would need its own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountLoginActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountLoginActivitySubcomponent.Factory builder);

    @Subcomponent()
    public interface AccountLoginActivitySubcomponent extends AndroidInjector<AccountLoginActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountLoginActivity> {
            @Override
            AndroidInjector<AccountLoginActivity> create(@BindsInstance AccountLoginActivity instance);
        }
    }
}

package com.platform.usercenter.core.di.component;

import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.core.di.scope.AccountActivityScope;
import com.platform.usercenter.di.module.RepositoryModule;

import dagger.Subcomponent;

/**
 * Account UI subcomponent of HtClientComponent: hands the Android injector of the account screens
 * to AccountUiInject.
 */
@AccountActivityScope
@Subcomponent(modules = {RepositoryModule.class, HelpModule.class})
public interface AccountCoreComponent {

    void injectComponent(AccountUiInject inject);

    @Subcomponent.Factory
    interface Factory {
        AccountCoreComponent create();
    }
}

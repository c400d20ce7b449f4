/*
 * Dagger subcomponent whose only job is member injection of the account provider, using the
 * repository bindings.
 */
package com.platform.usercenter.core.di.component;

import com.platform.usercenter.core.di.scope.AccountActivityScope;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.provider.AccountProvider;

import dagger.Subcomponent;

/**
 * Account subcomponent of HtClientComponent: fills the members of the account provider.
 */
@AccountActivityScope
@Subcomponent(modules = {RepositoryModule.class})
public interface AccountComponent {

    void injectProvider(AccountProvider provider);

    // create takes no arguments, so every binding comes from RepositoryModule or the parent
    // component.
    @Subcomponent.Factory
    interface Factory {
        AccountComponent create();
    }
}

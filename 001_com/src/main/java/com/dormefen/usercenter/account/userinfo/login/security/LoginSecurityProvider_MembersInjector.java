/*
 * One static method writes the repository into the provider's field, so that field can be neither
 * private nor final.
 */
package com.dormefen.usercenter.account.userinfo.login.security;

import com.platform.usercenter.repository.LoginSecurityRepository;

/**
 * Sets the repository of LoginSecurityProvider from the login-security component.
 */
public final class LoginSecurityProvider_MembersInjector {

    private LoginSecurityProvider_MembersInjector() {
    }

    /**
     * There is no null check, so a null repository is stored as it is.
     */
    public static void injectRepository(LoginSecurityProvider instance, LoginSecurityRepository repository) {
        instance.repository = repository;
    }
}

package com.jalrovik.component;

import com.dormefen.usercenter.account.userinfo.login.security.LoginSecurityProvider;

/**
 * Component of the login-security screens: it holds their repository and view-model factory and
 * injects them into the screens, the provider and the holder.
 */
public interface LoginSecurityComponent {

    /**
     * Makes this component the one that the holder's inject(Object) uses from now on.
     */
    void inject(ComponentBuilderProvider holder);

    void inject(LoginSecurityProvider provider);

    /**
     * Injects an activity or fragment of the login-security screens.
     */
    void injectMembers(Object target);

    interface Factory {
        LoginSecurityComponent create();
    }
}

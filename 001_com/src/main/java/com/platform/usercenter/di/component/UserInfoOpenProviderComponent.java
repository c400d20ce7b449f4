/*
 * Contract under UserInfoProviderScope with two injection targets, UserInfoProvider and
 * UserInfoService. Its no-argument Factory is handed out by UserInfoComponent.
 */
package com.platform.usercenter.di.component;

import com.platform.usercenter.UserInfoProvider;
import com.platform.usercenter.di.scope.UserInfoProviderScope;
import com.platform.usercenter.service.UserInfoService;

@UserInfoProviderScope
public interface UserInfoOpenProviderComponent {

    void inject(UserInfoProvider instance);

    void injectService(UserInfoService instance);

    interface Factory {
        UserInfoOpenProviderComponent create();
    }
}

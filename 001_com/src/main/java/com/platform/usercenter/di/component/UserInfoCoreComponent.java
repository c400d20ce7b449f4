/*
 * Dagger subcomponent in the UserInfoCoreScope that injects UserInfoInject; a parent component
 * creates it through the nested Factory.
 */
package com.platform.usercenter.di.component;

import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.di.scope.UserInfoCoreScope;

import dagger.Subcomponent;

@UserInfoCoreScope
@Subcomponent
public interface UserInfoCoreComponent {

    void injectComponent(UserInfoInject userInfoInject);

    @Subcomponent.Factory
    interface Factory {
        UserInfoCoreComponent create();
    }
}

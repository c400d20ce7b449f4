/*
 * Declares one activity and six fragments for the differentiated module; each abstract method
 * returns the type it covers. Every method has a matching DiffModule_ class in this document,
 * named after the method, that holds its subcomponent and Factory.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.cysalia.CysaLiaAccountFragment;
import com.platform.usercenter.ui.freezetoken.FrozenTokenFragment;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenDispatchFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenOneKeyFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenPwdLoginFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenVerifyLoginFragment;

/**
 * 差异化模块的activity的注册
 */
public abstract class DiffModule {

    /**
     * Takes no arguments; only the return type carries meaning for the declaration.
     */
    abstract UserCenterContainerActivity contributesUserCenterContainerActivity();

    abstract RefreshTokenDispatchFragment contributesRefreshTokenDispatchFragment();

    abstract RefreshTokenOneKeyFragment refreshTokenOneKeyFragmentInject();

    abstract RefreshTokenPwdLoginFragment refreshTokenPwdLoginFragmentInject();

    abstract RefreshTokenVerifyLoginFragment refreshTokenVerifyLoginFragmentInject();

    abstract FrozenTokenFragment frozenTokenFragmentInject();

    abstract CysaLiaAccountFragment cysaLiaAccountFragmentInject();
}

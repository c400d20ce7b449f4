/*
 * Dagger component in RefreshTokenScope that fills the fields of AccountTokenRefresh, RefreshToken
 * and CysaLiaAccountObserver, each through its own inject overload.
 */
package com.platform.usercenter.di;

import com.platform.usercenter.AccountTokenRefresh;
import com.platform.usercenter.RefreshToken;
import com.platform.usercenter.di.scope.RefreshTokenScope;
import com.platform.usercenter.ui.cysalia.CysaLiaAccountObserver;

/**
 * 描述： token刷新组件
 */
@RefreshTokenScope
public interface RefreshTokenProviderComponent {

    void inject(AccountTokenRefresh accountTokenRefresh);

    void inject(RefreshToken refreshToken);

    void inject(CysaLiaAccountObserver cysaLiaAccountObserver);
}

/*
 * Dagger component contract with two inject overloads, for IDiffOverseaOPProviderImpl and for
 * OpTeltaTra, implemented by DaggerOpRefreshTokenProviderComponent.
 */
package com.heytap.usercenter.oversea.oneplus.di;

import com.heytap.usercenter.op.utils.OpTeltaTra;
import com.heytap.usercenter.oversea.oneplus.IDiffOverseaOPProviderImpl;
import com.heytap.usercenter.oversea.oneplus.di.scope.OpRefreshTokenScope;

@OpRefreshTokenScope
public interface OpRefreshTokenProviderComponent {
    void inject(IDiffOverseaOPProviderImpl provider);
    void inject(OpTeltaTra opTeltaTra);

}

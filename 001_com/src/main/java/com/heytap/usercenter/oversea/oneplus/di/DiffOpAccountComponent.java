/*
 * Dagger component contract that injects into DiffOpAccountInject, is created through its Factory
 * from an HtClientComponent, and carries the OpRefreshTokenScope annotation.
 */
package com.heytap.usercenter.oversea.oneplus.di;

import com.heytap.usercenter.oversea.oneplus.DiffOpAccountInject;
import com.heytap.usercenter.oversea.oneplus.di.scope.OpRefreshTokenScope;
import com.platform.usercenter.core.di.component.HtClientComponent;

@OpRefreshTokenScope
public interface DiffOpAccountComponent {
    void injectComponent(DiffOpAccountInject componentInject);

    interface Factory {
        DiffOpAccountComponent create(HtClientComponent htClientComponent);
    }
}

/*
 * Supplies an IAccountProvider looked up through HtClient's component service.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.provider.EmptyAccountProvider;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 家庭共享三方账号依赖提供module
 *
 */
public class FamilyShareProxyModule {

    IAccountProvider provideAccountProvider() {
        // Any exception thrown during the lookup is logged and replaced by a new
        // EmptyAccountProvider, so the failure does not reach the caller.
        try {
            return HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
            return new EmptyAccountProvider();
        }
    }
}

/*
 * Looks up the account-core, account and diff providers from the component service, then derives
 * BasicParams, the brand and the show-op-login flag from the diff provider. The account-core and
 * diff lookups turn any exception into a RuntimeException. The account lookup instead falls back
 * to EmptyAccountProvider.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.di.scope.DiffScope;
import com.platform.usercenter.provider.EmptyAccountProvider;
import com.platform.usercenter.provider.IComponentService;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 区分各个模块的差异化代理获取
 */
public class DiffProxyModule {
    private static final String TAG = "DiffProxyModule";

    /**
     * Fetched once when the module is constructed, so HtClient must already be usable by then; all
     * three lookups go through it.
     */
    private final IComponentService mService = HtClient.get().getComponentService();

    @DiffScope
    IAccountCoreProvider provideAccountCoreProvider() {
        IAccountCoreProvider provider = null;
        try {
            provider = mService.getProvider(IAccountCoreProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
            throw new RuntimeException("please implement account-core module");
        }
        return provider;
    }

    @DiffScope
    IAccountProvider provideAccountProvider() {
        IAccountProvider provider = null;
        try {
            provider = mService.getProvider(IAccountProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
            // Falling back keeps the account binding satisfiable when the lookup throws, unlike
            // the two lookups that rethrow.
            provider = new EmptyAccountProvider();
        }
        return provider;
    }

    @DiffScope
    IDiffProvider provideDiffProvider() {
        IDiffProvider provider = null;
        try {
            provider = mService.getProvider(IDiffProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            throw new RuntimeException("please use DiffProvider impl");
        }
        return provider;
    }

    /**
     * Casts whatever getBasicParams returns; an object of another type throws ClassCastException
     * here.
     */
    @DiffScope
    BasicParams provideBasicParams(IDiffProvider provider) {
        return (BasicParams) provider.getBasicParams();
    }

    @DiffScope
    String provideBrand(BasicParams params) {
        return params.getBrand();
    }

    @DiffScope
    boolean provideShowOpLogin(BasicParams params) {
        return params.getShowOpLogin();
    }
}

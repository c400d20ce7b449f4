/*
 * Forwards subscription change and query calls to OpSubscribeDataSource, supplying the access
 * token from the core provider resolved once at construction, or an empty string if that lookup
 * threw a ComponentException.
 */
package com.platform.account.oversea.oneplus.repository;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.oversea.oneplus.data.OpSubscribeQuery;
import com.platform.account.oversea.oneplus.repository.remote.OpSubscribeDataSource;
import com.platform.account.support.net.bean.AcApiResponse;

public class OpSubscribeRepository implements IOpSubscribeRepository{

    public OpSubscribeRepository() {
        try {
            mProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
        } catch (ComponentException e) {
            AccountLogUtil.e(e);
        }
        mRemote = new OpSubscribeDataSource();
    }

    private final OpSubscribeDataSource mRemote;

    /**
     * Stays null if the provider lookup failed; both methods check it before reading the token.
     */
    private ICoreProvider mProvider;

    @Override
    public AcApiResponse<String> opSubscribeChange(boolean subscribe) {
        return mRemote.opSubscribeChange(null == mProvider ? "" : mProvider.getAccessToken(), subscribe);
    }

    @Override
    public AcApiResponse<OpSubscribeQuery.Response> opSubscribeQuery() {
        return mRemote.opSubscribeQuery(null == mProvider ? "" : mProvider.getAccessToken());
    }
}

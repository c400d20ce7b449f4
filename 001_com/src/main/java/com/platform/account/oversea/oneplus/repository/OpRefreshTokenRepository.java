/*
 * Passes the three token calls through to OpRefreshTokenDataSource, adding the current access
 * token where the remote request needs one. The core provider is resolved once in the constructor;
 * if that lookup throws a ComponentException, it stays null and the empty string is sent as the
 * access token.
 */
package com.platform.account.oversea.oneplus.repository;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.oversea.oneplus.data.OpHeyTapAuthBean;
import com.platform.account.oversea.oneplus.data.OpShortTokenAuthBean;
import com.platform.account.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.account.oversea.oneplus.repository.remote.OpRefreshTokenDataSource;
import com.platform.account.support.net.bean.AcApiResponse;

public class OpRefreshTokenRepository implements IOpRefreshTokenRepository {
    private static final String TAG = "OpRefreshTokenRepository";

    private final OpRefreshTokenDataSource mRemote;

    public OpRefreshTokenRepository() {
        try {
            mProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
        } catch (ComponentException e) {
            AccountLogUtil.e(e);
        }
        mRemote = new OpRefreshTokenDataSource();
    }

    /**
     * Null when the constructor's lookup failed; only opHeyTapAuth and opTeltaTra read it.
     */
    private ICoreProvider mProvider;

    @Override
    public AcApiResponse<OpHeyTapAuthBean.Response> opHeyTapAuth(String oneplusToken, String packageName) {
        return mRemote.opHeyTapAuth(null == mProvider ? "" : mProvider.getAccessToken(), oneplusToken, packageName);
    }

    @Override
    public AcApiResponse<OpShortTokenAuthBean.Response> opShortTokenAuth(String token,String packageName) {
        return mRemote.opShortTokenAuth(token,packageName);
    }

    @Override
    public AcApiResponse<OpTeltaTraBean.Response> opTeltaTra(String packageName) {
        return mRemote.opTeltaTra(null == mProvider ? "" : mProvider.getAccessToken(), packageName);
    }

}

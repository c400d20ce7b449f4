/*
 * Turns each token call into a request bean, makes the call from an OpRefreshTokenApi proxy
 * created once from the shared NetworkManager client, and runs it through executeSync with the
 * caller's package name, returning the wrapped response directly.
 */
package com.platform.account.oversea.oneplus.repository.remote;

import com.platform.account.oversea.oneplus.api.OpRefreshTokenApi;
import com.platform.account.oversea.oneplus.data.OpHeyTapAuthBean;
import com.platform.account.oversea.oneplus.data.OpShortTokenAuthBean;
import com.platform.account.oversea.oneplus.data.OpTeltaTraBean;
import network.client.NetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;

public class OpRefreshTokenDataSource {

    private final OpRefreshTokenApi mApi;

    public OpRefreshTokenDataSource() {
        // Created once per data source and reused by all three calls.
        mApi = NetworkManager.SingletonHolder.instance.createClient().create(OpRefreshTokenApi.class);
    }

    public AcApiResponse<OpHeyTapAuthBean.Response> opHeyTapAuth(String accessToken, String oneplusToken, String packageName) {
        OpHeyTapAuthBean.Request request = new OpHeyTapAuthBean.Request(accessToken,oneplusToken);
        return NetworkManager.SingletonHolder.instance.executeSync(mApi.opHeyTapAuth(request),packageName);
    }
    public AcApiResponse<OpShortTokenAuthBean.Response> opShortTokenAuth(String token, String packageName) {
        OpShortTokenAuthBean.Request request = new OpShortTokenAuthBean.Request(token);
        return NetworkManager.SingletonHolder.instance.executeSync(mApi.opShortTokenAuth(request),packageName);
    }
    public AcApiResponse<OpTeltaTraBean.Response> opTeltaTra(String accessToken, String packageName) {
        // opTeltaTra is the only call whose request body also carries the package name, besides
        // passing it to executeSync.
        OpTeltaTraBean.Request request = new OpTeltaTraBean.Request(accessToken,packageName);
        return NetworkManager.SingletonHolder.instance.executeSync(mApi.opTeltaTra(request),packageName);
    }
}

/*
 * Sends subscription change and query requests, each built from the access token, through an
 * OpSubscribeApi proxy and NetworkManager's executeSync, returning the wrapped response.
 */
package com.platform.account.oversea.oneplus.repository.remote;

import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.oversea.oneplus.api.OpSubscribeApi;
import com.platform.account.oversea.oneplus.data.OpSubscribeChange;
import com.platform.account.oversea.oneplus.data.OpSubscribeQuery;
import network.client.NetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;

import retrofit2.Call;

public class OpSubscribeDataSource {

    private final OpSubscribeApi mApi;

    public OpSubscribeDataSource() {
        mApi = NetworkManager.SingletonHolder.instance.createClient().create(OpSubscribeApi.class);
    }

    public AcApiResponse<String> opSubscribeChange(String accessToken, boolean subscribe) {
        // The request gets the subscribe flag first and the access token second, the reverse of
        // this method's own parameter order.
        Call<AcApiResponse<String>> apiServiceCall = mApi.opSubscribeChange(new OpSubscribeChange.Request(subscribe,accessToken));
        // Both calls run under AppInfoUtil.getHostPkgName() instead of a caller-given package
        // name.
        return NetworkManager.SingletonHolder.instance.executeSync(apiServiceCall, AppInfoUtil.getHostPkgName());
    }

    public AcApiResponse<OpSubscribeQuery.Response> opSubscribeQuery(String accessToken) {
        Call<AcApiResponse<OpSubscribeQuery.Response>> apiServiceCall = mApi.opSubscribeQuery(new OpSubscribeQuery.Request(accessToken));
        return NetworkManager.SingletonHolder.instance.executeSync(apiServiceCall, AppInfoUtil.getHostPkgName());
    }

}

/*
 * Builds the authorise-info request from an access token and executes it synchronously through the
 * shared NetworkManager client, returning the wrapped list of auth info records.
 */
package com.platform.account.oversea.oneplus.repository.remote;

import com.platform.account.db.userinfo.table.AcOpAuthInfo;
import com.platform.account.oversea.oneplus.api.OpAuthApi;
import com.platform.account.oversea.oneplus.data.BusinessAuthoriseInfo;
import network.client.NetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

public class OpAuthDataSource {

    private final OpAuthApi mApi;

    public OpAuthDataSource() {
        mApi = NetworkManager.SingletonHolder.instance.createClient().create(OpAuthApi.class);
    }

    public AcApiResponse<List<AcOpAuthInfo>> authoriseInfo(String accessToken, String packageName) {
        BusinessAuthoriseInfo.Request request = new BusinessAuthoriseInfo.Request(accessToken);
        // The package name is passed to executeSync, not placed in the request body.
        return NetworkManager.SingletonHolder.instance.executeSync(mApi.authoriseInfo(request),packageName);
    }

}

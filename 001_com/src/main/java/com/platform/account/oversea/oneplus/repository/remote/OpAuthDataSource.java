package com.platform.account.oversea.oneplus.repository.remote;

import com.platform.account.db.userinfo.table.AcOpAuthInfo;
import com.platform.account.oversea.oneplus.api.OpAuthApi;
import com.platform.account.oversea.oneplus.data.BusinessAuthoriseInfo;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

public class OpAuthDataSource {

    private final OpAuthApi mApi;

    public OpAuthDataSource() {
        // The API object is created once per data source and reused by every call.
        mApi = UCNetworkManager.getInstance().getRetrofit().b(OpAuthApi.class);
    }

    public AcApiResponse<List<AcOpAuthInfo>> authoriseInfo(String accessToken, String packageName) {
        BusinessAuthoriseInfo.Request request = new BusinessAuthoriseInfo.Request(accessToken);
        // The call is synchronous. packageName is passed beside the request, not inside it.
        return UCNetworkManager.getInstance().retrofitCallSync(mApi.authoriseInfo(request),packageName);
    }

}

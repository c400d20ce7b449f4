package com.platform.account.oversea.oneplus.api;

import com.platform.account.db.userinfo.table.AcOpAuthInfo;
import com.platform.account.oversea.oneplus.data.BusinessAuthoriseInfo;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

import retrofit2.b_2;

import th.a;
import th.o_2;

/**
 * 授权接口
 */
public interface OpAuthApi {

    /**
     * The response carries a list of authorization entries for a single request.
     */
    @o_2("api/authorise/business/authorise-info")
    b_2<AcApiResponse<List<AcOpAuthInfo>>> authoriseInfo(
            @a BusinessAuthoriseInfo.Request request);
}

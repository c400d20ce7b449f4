package com.platform.account.oversea.oneplus.api;

import com.platform.account.oversea.oneplus.data.OpSubscribeChange;
import com.platform.account.oversea.oneplus.data.OpSubscribeQuery;
import com.platform.account.support.net.bean.AcApiResponse;

import retrofit2.b_2;

import th.a;
import th.o_2;

/**
 * 开放平台订阅
 */
public interface OpSubscribeApi {

    /**
     * A change returns only a string payload, while a query returns a typed
     * OpSubscribeQuery.Response.
     */
    @o_2("api/oneplus/subscribe/change")
    b_2<AcApiResponse<String>> opSubscribeChange(@a OpSubscribeChange.Request request);

    @o_2("api/oneplus/subscribe/query")
    b_2<AcApiResponse<OpSubscribeQuery.Response>> opSubscribeQuery(@a OpSubscribeQuery.Request request);
}

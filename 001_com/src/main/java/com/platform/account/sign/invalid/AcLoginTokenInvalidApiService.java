package com.platform.account.sign.invalid;

import com.platform.account.support.net.bean.AcApiResponse;

import retrofit2.b_2;

import th.a;
import th.o_2;

/**
 * This call has no encryption or access-token annotation, and its replies come wrapped in
 * AcApiResponse.
 */
public interface AcLoginTokenInvalidApiService {
    /**
     * 查询业务跳转链接
     *
     * @param request request
     */
    @o_2("api/v8.32/common-check/get-business-url")
    b_2<AcApiResponse<GetFreezeUrlBean.Response>> queryBusinessUrl(@a GetFreezeUrlBean.Request request);
}

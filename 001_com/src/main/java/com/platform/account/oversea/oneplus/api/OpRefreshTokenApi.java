package com.platform.account.oversea.oneplus.api;

import com.platform.account.oversea.oneplus.data.OpHeyTapAuthBean;
import com.platform.account.oversea.oneplus.data.OpShortTokenAuthBean;
import com.platform.account.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.account.support.net.bean.AcApiResponse;

import retrofit2.b_2;

import th.a;
import th.o_2;

/**
 * 开放平台交换token
 */
public interface OpRefreshTokenApi {

    /**
     * The three calls take and return different bean types. A request must be built with the bean
     * matching its path.
     */
    @o_2("api/oneplus/token/swap-token")
    b_2<AcApiResponse<OpTeltaTraBean.Response>> opTeltaTra(
            @a OpTeltaTraBean.Request request);

    @o_2("api/oneplus/heytap-auth")
    b_2<AcApiResponse<OpHeyTapAuthBean.Response>> opHeyTapAuth(
            @a OpHeyTapAuthBean.Request request);

    @o_2("api/oneplus/token/auth")
    b_2<AcApiResponse<OpShortTokenAuthBean.Response>> opShortTokenAuth(
            @a OpShortTokenAuthBean.Request request);
}

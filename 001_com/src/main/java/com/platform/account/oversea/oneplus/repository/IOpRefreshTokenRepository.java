/*
 * Contract for three token calls, each taking the package name the call runs under and returning a
 * wrapped response; opHeyTapAuth also takes a oneplusToken and opShortTokenAuth a caller-supplied
 * token.
 */
package com.platform.account.oversea.oneplus.repository;

import com.platform.account.oversea.oneplus.data.OpHeyTapAuthBean;
import com.platform.account.oversea.oneplus.data.OpShortTokenAuthBean;
import com.platform.account.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.account.support.net.bean.AcApiResponse;

public interface IOpRefreshTokenRepository {

    AcApiResponse<OpHeyTapAuthBean.Response> opHeyTapAuth(String oneplusToken, String packageName);
    AcApiResponse<OpShortTokenAuthBean.Response> opShortTokenAuth(String token, String packageName);
    AcApiResponse<OpTeltaTraBean.Response> opTeltaTra(String packageName);

}

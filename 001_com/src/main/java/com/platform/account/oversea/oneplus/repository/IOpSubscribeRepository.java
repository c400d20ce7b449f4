/*
 * Contract for reading the current subscription state and for switching it on or off, each
 * returning a wrapped API response.
 */
package com.platform.account.oversea.oneplus.repository;

import com.platform.account.oversea.oneplus.data.OpSubscribeQuery;
import com.platform.account.support.net.bean.AcApiResponse;

public interface IOpSubscribeRepository {

    AcApiResponse<String> opSubscribeChange(boolean subscribe);

    AcApiResponse<OpSubscribeQuery.Response> opSubscribeQuery();
}

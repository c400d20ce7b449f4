/*
 * Contract for writing and reading a subscription consent setting, with each call exposed as
 * observable LiveData wrapped in a Resource.
 */
package com.heytap.usercenter.oversea.oneplus.repository;

import androidx.lifecycle.LiveData;

import com.platform.account.oversea.oneplus.data.OpSubscribeQuery;
import com.platform.usercenter.basic.core.mvvm.Resource;

public interface IOpSubscribeRepository {

    /**
     * 上报订阅设置
     */
    LiveData<Resource<String>> opSubscribeChange(boolean consentStatus);
    /**
     * 查询订阅设置
     */
    LiveData<Resource<OpSubscribeQuery.Response>> opSubscribeQuery();
}

/*
 * Declares carrier traffic login support. It starts a pre-token request, and reads, inserts,
 * clears or deletes stored pre-token config keyed by keyPrePhone. hasTrafficLogin answers
 * synchronously as a boolean.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.storage.table.AccountConfig;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.TrafficBean;

public interface ITrafficRepository {

    /**
     * 开始使用流量登录
     */
    LiveData<Resource<TrafficBean>> startTrafficPreToken(int mPreTokenType, String pkg);

    LiveData<AccountConfig> getLastPreTokenConfig(String keyPrePhone);

    void clearPreToken(String keyPrePhone);

    boolean hasTrafficLogin();

    void insertConfig(String keyPrePhone, String number);

    void deleteConfig(String keyPrePhone);
}

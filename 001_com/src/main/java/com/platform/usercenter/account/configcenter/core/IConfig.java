/*
 * Contract for one config type: refresh it through LiveData or a callback, and read its current
 * value.
 */
package com.platform.usercenter.account.configcenter.core;

import androidx.lifecycle.LiveData;

public interface IConfig<T> {
    /**
     * 更新配置
     *
     */
    LiveData<ConfigCommonResponse<T>> updateConfig();

    void updateConfig(ConfigCallback<T> configCallback);

    T getConfig();
}

/*
 * Single-method callback that receives a config result wrapped in ConfigCommonResponse.
 */
package com.platform.usercenter.account.configcenter.core;

public interface ConfigCallback<T> {

    void onResponse(ConfigCommonResponse<T> response);
}

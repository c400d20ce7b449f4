/*
 * Declares the same observable key-value list contract as AccountCloudConfigApi, but the
 * annotation binds it to config code C2001 instead.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;

import java.util.List;

@Config(configCode = "C2001", type = 1)
public interface AccountCloudConfigByCountryApi {
    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}

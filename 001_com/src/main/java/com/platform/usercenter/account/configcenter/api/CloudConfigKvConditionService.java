/*
 * Binds config code C1005 to an observable list of key-value entities, with the same shape as the
 * other key-value interfaces.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;

import java.util.List;

@Config(configCode = "C1005", type = 1)
public interface CloudConfigKvConditionService {
    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}

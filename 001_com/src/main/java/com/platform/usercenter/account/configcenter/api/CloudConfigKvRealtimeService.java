/*
 * Maps config code C1006 onto a single method that returns an observable list of key-value
 * entities through the cloud-config library.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;

import java.util.List;

@Config(configCode = "C1006", type = 1)
public interface CloudConfigKvRealtimeService {
    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}

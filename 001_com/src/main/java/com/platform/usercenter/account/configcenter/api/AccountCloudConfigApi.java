/*
 * Declares a cloud-config library interface bound to config code C2000, whose single method yields
 * an observable list of key-value entities.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;

import java.util.List;

@Config(configCode = "C2000", type = 1)
public interface AccountCloudConfigApi {
    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}

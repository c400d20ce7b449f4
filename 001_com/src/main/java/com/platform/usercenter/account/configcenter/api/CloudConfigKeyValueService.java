/*
 * Binds config code C1002 to an observable key-value list; CloudConfigCtrlWrapper registers this
 * interface as the controller's default config class.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;

import java.util.List;

@Config(configCode = "C1002", type = 1)
public interface CloudConfigKeyValueService {
    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}

/*
 * Maps config code C1004 onto an observable key-value entity list; only the config code separates
 * it from the sibling key-value interfaces.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;

import java.util.List;

@Config(configCode = "C1004", type = 1)
public interface CloudConfigKvUniformityService {
    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}

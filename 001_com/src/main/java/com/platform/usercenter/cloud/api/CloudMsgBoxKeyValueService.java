/*
 * Binds this service via @Config to cloud configuration code C2010; getKeyValueList exposes that
 * configuration as an observable list of key-value entities.
 */
package com.platform.usercenter.cloud.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;

import java.util.List;

@Config(configCode = "C2010", type = 1)
public interface CloudMsgBoxKeyValueService {

    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();

}

/*
 * Binds config code C1003 to a method that returns an observable list of white entities rather
 * than key-value pairs.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigWhiteEntity;

import java.util.List;

@Config(configCode = "C1003", type = 1)
public interface CloudConfigNormalWhiteService {
    Observable<List<CloudConfigWhiteEntity>> getWhiteList();
}

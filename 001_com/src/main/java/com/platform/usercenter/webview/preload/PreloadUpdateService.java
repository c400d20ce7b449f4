package com.platform.usercenter.webview.preload;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;

/**
 * The preload resources' update entry of the cloud config: its "checkCode" changes when the preload
 * resources must be refreshed.
 */
@Config(configCode = "C1007", type = 1)
public interface PreloadUpdateService {
    Observable<CloudConfigKeyValueEntity> getPreloadResCheckCode();
}

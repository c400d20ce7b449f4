/*
 * Binds config code C1001 to an interface whose one method returns an observable list of domain
 * score entities from the library.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigDomainScoreEntity;

import java.util.List;

@Config(configCode = "C1001", type = 1)
public interface CloudConfigDomainService {
    Observable<List<CloudConfigDomainScoreEntity>> getDomainScoreList();
}

package com.heytap.ipswitcher.config

import com.heytap.nearx.cloudconfig.observable.Observable

/**
 * Cloud config service of the hosts' ip strategies; HostConfigManager loads them from it.
 */
interface HostService {
    fun getAllHosts(): Observable<List<HostEntity>>
}

package com.heytap.okhttp.extension.gslbconfig

import com.heytap.nearx.cloudconfig.observable.Observable

/**
 * Cloud config service of the GSLB commands ("GSLB"); GslbLogic subscribes to it.
 */
interface GslbSource {
    fun gslbEntities(): Observable<List<GslbEntity>>
}

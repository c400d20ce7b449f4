/*
 * Declares the cloud config source whose stream delivers lists of timeout entities.
 */
package com.heytap.okhttp.extension.timeouts

import com.heytap.nearx.cloudconfig.observable.Observable

/**
 *@describe 服务订阅
 */
interface TimeoutsSource {
    fun observeEntities(): Observable<List<TimeoutsEntity>>
}

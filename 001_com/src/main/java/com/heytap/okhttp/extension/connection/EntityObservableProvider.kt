/*
 * Cloud-config source whose observe() streams ConnectionEntity updates to ConnectionConfigLogic.
 */
package com.heytap.okhttp.extension.connection

import com.heytap.nearx.cloudconfig.observable.Observable

internal interface EntityObservableProvider {
    fun observe(): Observable<ConnectionEntity>
}

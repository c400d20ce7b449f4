/*
 * Cloud-config source whose observable pushes QuicConfigEntity updates to subscribers.
 */
package com.heytap.okhttp.extension.quicconfig

import com.heytap.nearx.cloudconfig.observable.Observable

interface QuicConfigObservableSource {
    val observable: Observable<QuicConfigEntity>
}

/*
 * Declares the cloud-config source for configCode HubbleConfig, whose observeConfig stream
 * HubbleConfigLogic subscribes to.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig

import cloudconfig.annotation.CloudConfigClass
import com.heytap.nearx.cloudconfig.observable.Observable

@CloudConfigClass(configCode = "HubbleConfig")
interface HubbleConfigSource {

    fun observeConfig(): Observable<HubbleConfigEntity>
}

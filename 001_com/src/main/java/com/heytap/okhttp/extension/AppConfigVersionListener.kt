/*
 * Turns a product id and config version read from a response header into an update notice for the
 * matching cloud config controller.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import iinterface.ConfigVersionListener
import utils.unboxOrZero

/**
 * Passes the config version reported in the TAP-APP-CONF-VER header
 * to the cloud config of the same product.
 *
 */
internal class AppConfigVersionListener(
    private val cloudConfigCtrl: CloudConfigCtrl,
    center: HeyCenter,
    private val productId: String
) :
    ConfigVersionListener {

    override fun onConfigUpdate(
        cloudKey: String,
        getHeaderValue: (key: String) -> String?
    ) {
        // The header value is a product id and a version joined by a colon. A missing header, or
        // one with fewer than two parts, gives null and nothing happens.
        getHeaderValue("TAP-APP-CONF-VER")?.split(":")?.run {
            if (size >= 2) {
                // Parts after the second are ignored, so "p1:7:x" yields ("p1", 7).
                first() to get(1).toIntOrNull().unboxOrZero()
            } else {
                null
            }
        }?.let {
            // Headers that name other products are ignored.
            if (it.first == productId) {
                cloudConfigCtrl.notifyProductUpdated(it.second)
            }
        }
    }
}

/*
 * Adds headers to outgoing requests carrying the cloud config product id and version, in the same
 * colon-joined form that AppConfigVersionListener parses.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import netsdk.HeaderProvider
import utils.nullToEmpty

internal class ConfigHeaderProvider(private val cloudConfigCtrl: CloudConfigCtrl) :
    HeaderProvider {

    override fun getHeaders(domain: String): Map<String, String> {
        val pair = cloudConfigCtrl.run {
            cloudConfigCtrl.productVersion().let { it.first to it.second }
        }
        // A product version of ("p1", 5) gives the header value "p1:5".
        return mapOf(
            "TAP-APP-CONF-VER" to "${pair.first}:${pair.second}".nullToEmpty(),
            "GSLB-OKHTTP" to "okhttp/3.12.12.338.3"
        )
    }
}

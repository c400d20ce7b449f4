/*
 * Supplies the same single fixed header for every request, whatever URL is passed in.
 */
package app.network

import netsdk.HeaderProvider

class DnsHeaderProvider : HeaderProvider {
    override fun getHeaders(urlStr: String): Map<String, String> {
        return mapOf("GSLB-OKHTTP" to "dns/3.12.12.338.3")
    }
}

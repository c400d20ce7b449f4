package com.heytap.httpdns.serverHost

/**
 * A request to the HTTP DNS servers at [path], with its query parameters and headers. The
 * [DnsServerClient] maps each server answer with [responseMapper] and takes the first result that
 * [resultFilter] accepts.
 */
class ServerRequest<RESULT>(
    val path: String,
    val isGet: Boolean,
    val headers: MutableMap<String, String> = mutableMapOf(),
    val cacheEnable: Boolean = false
) {
    val params: MutableMap<String, String> = mutableMapOf()

    /** Sends the stored GSLB command versions (TAP-GSLB) instead of the TAP-GSLB-KEY. */
    var withCmdVersion: Boolean = false

    /** Whether the answer is checked as a signed (Accept-Security v2) answer. */
    var parseMode: Boolean = true

    var responseMapper: ((ServerResponse?) -> RESULT?)? = null
        private set

    var resultFilter: ((RESULT?) -> Boolean)? = null
        private set

    fun addParam(key: String, value: String) {
        params[key] = value
    }

    fun responseParser(mapper: (ServerResponse?) -> RESULT?) {
        responseMapper = mapper
    }

    fun resultCheck(filter: (RESULT?) -> Boolean) {
        resultFilter = filter
    }
}

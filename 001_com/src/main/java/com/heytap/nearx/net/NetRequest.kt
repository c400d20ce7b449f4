package com.heytap.nearx.net

/**
 * A request sent through the registered RequestHandler: the url, headers, query parameters,
 * properties (e.g. the timeouts) and extras the handler may fill in (e.g. "targetIp").
 */
class NetRequest(
    val url: String,
    val headers: MutableMap<String, String>,
    val params: Map<String, String>,
    val properties: Map<String, Any>,
    val extras: MutableMap<String, Any> = mutableMapOf()
) {
    class Builder {
        private var url = ""
        val headers: MutableMap<String, String> = mutableMapOf()
        private val params: MutableMap<String, String> = mutableMapOf()
        private val properties: MutableMap<String, Any> = mutableMapOf()

        fun httpUrl(url: String) = apply { this.url = url }

        fun addHeader(name: String, value: String) = apply { headers[name] = value }

        /** The connect, read and write timeouts in milliseconds. */
        fun timeout(connect: Int, read: Int, write: Int) = apply {
            properties["connectTimeout"] = connect
            properties["readTimeout"] = read
            properties["writeTimeout"] = write
        }

        fun build() = NetRequest(url, headers, params, properties)
    }
}

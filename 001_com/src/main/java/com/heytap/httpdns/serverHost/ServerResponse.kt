package com.heytap.httpdns.serverHost

import com.heytap.common.Logger
import com.heytap.httpdns.env.RegionConfig
import com.heytap.nearx.net.NetResponse

/** An answer of the HTTP DNS servers: its body, whether it succeeded, its headers and a message. */
class ServerResponse(
    val body: String?,
    val success: Boolean,
    val headers: Map<String, String>?,
    val message: String?
) {
    companion object {
        /**
         * The answer [respData] to a request of [url]: successful with code 200, its body read as
         * UTF-8 text. A missing answer is a failed one.
         */
        fun create(
            tag: String,
            url: String,
            respData: NetResponse?,
            parseMode: Boolean,
            env: RegionConfig,
            logger: Logger?
        ): ServerResponse {
            if (respData == null) {
                logger?.d(tag, "no response from $url", null)
                return ServerResponse(null, false, null, "response is null")
            }
            val success = respData.code == 200
            val body = respData.body?.toString(Charsets.UTF_8)
            logger?.d(tag, "response of $url code:${respData.code}", null)
            return ServerResponse(body, success, respData.headers, respData.message.ifEmpty { "code ${respData.code}" })
        }
    }
}

/*
 * Sends cloud-config requests through one OkHttp client and maps the results back to IResponse.
 * sendRequest joins url and params with UrlBuilder, converts the header map with toHeaders, and
 * runs the call blocking on the caller's thread. It then copies the code, the headers (via toMap),
 * the body bytes and the length into the response.
 */
package com.platform.usercenter.configcenter.cloudconfig

import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse

import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request

/*
 *
 * Requires：
 * 1.okhttp3.x above
 */

typealias OkHttpHeader = Headers

/**
 * OkHttp3-based implementation of [ICloudHttpClient]
 */
class CloudConfigOKHttpRequestHandler : ICloudHttpClient {

    private val client = OkHttpClient()

    override fun sendRequest(request: IRequest): IResponse {
        val okHttpRequest = Request.Builder()
            .url(UrlBuilder(request.url).addParam(request.params).build())
            .headers(request.header.toHeaders()).build()
        client.newCall(okHttpRequest).execute().apply {
            // the body is read right away; the response only hands out the captured values
            val responseBody = body
            // A null body leaves both bytes and contentLength null, so the lambdas then return
            // null.
            val bytes = responseBody?.bytes()
            val contentLength = responseBody?.contentLength()
            return IResponse(
                code,
                "",
                headers.toMap(),
                { bytes },
                { contentLength },
                request.configs
            )
        }
    }

    companion object {
        val instance: CloudConfigOKHttpRequestHandler by lazy { CloudConfigOKHttpRequestHandler() }

        fun Map<String, String>.toHeaders(): OkHttpHeader = Headers.Builder().apply {
            forEach { key, value -> add(key, value) }
        }.build()

        fun OkHttpHeader.toMap(): Map<String, String> {
            val map = mutableMapOf<String, String>()
            names().forEach {
                // Headers.get returns the last value of a repeated name, so duplicate headers
                // collapse into one map entry.
                val value: String = get(it) ?: return@forEach
                map[it] = value
            }
            return map
        }
    }

}

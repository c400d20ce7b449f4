/*
 * Adds a header listing local config product versions to each outgoing request, then reads the
 * same header from the response and calls action for each product whose server version is higher.
 * versionChecker is called once per request, and its map is turned into comma-joined "id:version"
 * pairs. Requests to the config API are sent unchanged, with no header and no comparison. On an
 * exception the error is logged, and a response already received is returned, if there is one.
 */
package com.platform.usercenter.net

import com.platform.usercenter.tools.log.UCLogUtil
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class CloudVersionCheckerInterceptor(
    private val versionChecker: () -> Map<String, String>,
    private val action: (String, Int) -> Unit = { _, _ -> }
) : Interceptor {

    companion object {
        const val CLOUD_CONFIG_VER = "TAP-APP-CONF-VER"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var received: Response? = null
        try {
            val map = versionChecker.invoke()
            val ver = map.entries.map {
                "${it.key}:${it.value}"
            }.joinToString(separator = ",")
            val newRequest = chain.request().newBuilder().addHeader(
                CLOUD_CONFIG_VER,
                ver
            ).build()
            val path = newRequest.url.encodedPath
            if (isConfigApi(path)) {
                return chain.proceed(chain.request())
            }
            val response = chain.proceed(newRequest)
            received = response
            response.header(CLOUD_CONFIG_VER)?.split(",")?.forEach {
                val split = it.split(":")
                // Entries without a colon are skipped.
                if (split.size < 2) {
                    // ignore
                } else {
                    val id = split.first()
                    // Non-numeric or missing versions count as 0, so "a:5" with no local "a"
                    // triggers action (5 > 0).
                    val productVersion = split[1].toIntOrNull() ?: 0
                    val localVersion = map[id]?.toIntOrNull() ?: 0

                    if (productVersion > localVersion) {
                        action.invoke(id, productVersion)
                    }
                }
            }
            return response
        } catch (e: Exception) {
            UCLogUtil.e("CloudVersionCheckerInterceptor", e.message)
            received?.let { return it }
        }
        return chain.proceed(chain.request())
    }

    private fun isConfigApi(urlPath: String): Boolean {
        return when {
            urlPath.contains("api/client/v8.37/config/get") -> true
            else -> false
        }
    }

}

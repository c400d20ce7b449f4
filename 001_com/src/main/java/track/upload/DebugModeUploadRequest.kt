/*
 * Sends event content to uploadHost/appId as plain bytes, neither compressed nor encrypted. The
 * parameters app_key and timestamp are built first. A SHA-256 sign is computed over their sorted
 * query, then the body, then the app secret. The parameter map is then built again with the sign
 * added, and the request is sent with five-second timeouts.
 */
package track.upload

import app.track.TrackRequest
import app.track.TrackResponse
import app.util3.CommonUtils
import com.oplus.nearx.track.internal.upload.net.control.OkHttpClientNetworkControl
import com.oplus.nearx.track.internal.utils.LogConfig
import java.security.SecureRandom
import account.nearlog.AccountUtils

class DebugModeUploadRequest(appId: Long) : BaseUploadRequest(appId) {


    fun sendRequest(uploadHost: String, content: String): TrackResponse {
        val random = SecureRandom()
        val secretBytes = ByteArray(20)
        random.nextBytes(secretBytes)
        val appKey = getAppKey()
        val post = content.toByteArray()
        val config = getAppSecret()
        val timeStamp = (System.currentTimeMillis() / 1000).toString()
        // This first map has no sign because the sign is computed from it; the later newParams
        // call adds it.
        val params = newParams(appKey, timeStamp)
        // With a non-empty app key, the signed bytes are "app_key=K&timestamp=T", then the
        // content, then the secret, joined with no separator; a null hash becomes an empty sign.
        val sign = CommonUtils.sha256Hex(AccountUtils.concatBytes(AccountUtils.concatBytes(buildSortedQuery(params).toByteArray(), post), config.toByteArray()))
            ?: ""
        val newParams = newParams(appKey, timeStamp, sign)
        LogConfig.TAG.debug(
            "DebugModeUploadRequest",
            "sendRequest appId[$appId] sign[$sign] newParams=[$newParams]"
        )

        val request = run {
            val header = mutableMapOf<String, String>()
            val requestParams = mutableMapOf<String, String>()
            // These are the same bytes as post, so the body sent matches the body that was signed.
            val requestBody = content.toByteArray()

            fun settingHeader() {
                // There is no Content-Encoding header here because this body is not gzipped.
                header["Content-Type"] = "text/json; charset=UTF-8"
            }

            fun settingParams(maps: Map<String, String>): Map<String, String> {
                return mutableMapOf<String, String>().apply {
                    putAll(maps)
                }
            }

            // A timeout of zero or less is left out of the map, so only positive values are set.
            fun settingConfig(
                connectTimeOut: Int = 0,
                readTimeOut: Int = 0,
                writeTimeOut: Int = 0
            ): Map<String, Any> {
                return mutableMapOf<String, Any>().apply {
                    if (connectTimeOut > 0) put("CONNECT_TIME_OUT", connectTimeOut)
                    if (readTimeOut > 0) put("READ_TIME_OUT", readTimeOut)
                    if (writeTimeOut > 0) put("WRITE_TIME_OUT", writeTimeOut)
                }
            }

            settingHeader()
            // Copies newParams, which holds the sign, into the request parameters.
            settingParams(newParams).also { requestParams.putAll(it) }
            val configs = settingConfig(
                5 * 1000,
                5 * 1000,
                5 * 1000
            )

            // The URL is uploadHost, a slash and appId, with no version path.
            TrackRequest(
                "$uploadHost/${appId}",
                header,
                requestParams,
                configs,
                requestBody,
                "POST",
                sign
            )
        }

        return OkHttpClientNetworkControl(appId, request).sendRequest()
    }

    /**
     * A null sign leaves out the sign key, and an empty appKey leaves out app_key, which also
     * drops it from the signed query.
     */
    private fun newParams(
        appKey: String,
        timestamp: String,
        sign: String? = null
    ) = hashMapOf<String, String>().apply {
        if (appKey.isNotEmpty()) put("app_key", appKey)
        put("timestamp", timestamp)
        if (null != sign) {
            put("sign", sign)
        }
    }
}

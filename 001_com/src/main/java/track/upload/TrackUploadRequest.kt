/*
 * Uploads an event as a gzip-compressed, AES-encrypted body to uploadHost/v3_1/track/appId. The
 * query parameters are app_key, brand, iv, nonce, timestamp and sdk_version, and each optional one
 * is skipped when empty. A SHA-256 sign covers the sorted query, the encrypted body and the app
 * secret. It is added to a copy of the map and also passed as the request's sign argument. Unlike
 * BalanceUploadRequest, the AES key here is the app secret, not the app key.
 */
package track.upload

import app.track.TrackRequest
import app.track.TrackResponse
import app.util3.CommonUtils
import com.oplus.nearx.track.internal.upload.net.control.OkHttpClientNetworkControl
import com.oplus.nearx.track.internal.utils.LogConfig
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import java.security.SecureRandom
import account.nearlog.AccountUtils

class TrackUploadRequest(appId: Long) : BaseUploadRequest(appId) {

    fun sendRequest(uploadHost: String, originEvent: String?): TrackResponse {
        // Encrypts with the app secret; on failure the body is empty and no iv parameter is added.
        val encryptPair = encryptWithAes(CommonUtils.gzipCompress(originEvent.orEmpty()), getAppSecret())
        val ivString = encryptPair.second
        val random = SecureRandom()
        val secretBytes = ByteArray(20)
        random.nextBytes(secretBytes)
        val appKey = getAppKey()
        // nextInt(10000) gives 0 to 9999, so nonce runs from 1000 to 10999 and the emptiness check
        // below always passes.
        val nonce = (random.nextInt(10000) + 1000).toString()
        val timeStamp = (System.currentTimeMillis() / 1000).toString()

        val params = hashMapOf<String, String>().apply {
            if (appKey.isNotEmpty()) put("app_key", appKey)

            val brand = PhoneMsgUtil.getBrand()
            if (brand.isNotEmpty()) {
                put("brand", brand)
            }
            // iv is skipped when encryption failed or the compressed content was empty, matching
            // the empty fallback from encryptWithAes.
            if (ivString.isNotEmpty()) {
                put("iv", ivString)
            }
            if (nonce.isNotEmpty()) {
                put("nonce", nonce)
            }
            put("timestamp", timeStamp)
            put("sdk_version", 30424.toString())
        }

        val requestBody = encryptPair.first
        val appSecret = getAppSecret()
        // The signing input is the sorted query, then the encrypted body, then the secret bytes;
        // params has no sign yet, so the sign is not part of its own input.
        val sign = CommonUtils.sha256Hex(
            AccountUtils.concatBytes(AccountUtils.concatBytes(buildSortedQuery(params).toByteArray(), requestBody), appSecret.toByteArray())
        ) ?: ""

        // The sign goes into a copy, so params itself stays without it.
        val newParams = hashMapOf<String, String>().apply {
            putAll(params)
            put("sign", sign)
        }

        LogConfig.TAG.debug(
            "TrackUpload",
            "TrackUploadRequest sendRequest appId[$appId] sign[$sign] newParams=[$newParams]"
        )

        val request = run {

            fun settingHeader(): Map<String, String> {
                return mutableMapOf<String, String>().apply {
                    // The gzip encoding header is set because the plaintext was compressed before
                    // encryption.
                    put("Content-Encoding", "gzip")
                    put("Content-Type", "text/json; charset=UTF-8")
                }
            }

            fun settingParams(maps: Map<String, String>): Map<String, String> {
                return mutableMapOf<String, String>().apply {
                    putAll(maps)
                }
            }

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

            val header = settingHeader()
            val requestParams = settingParams(newParams)
            // All three timeouts are positive, so each key is set to five seconds.
            val configs = settingConfig(5 * 1000, 5 * 1000, 5 * 1000)

            // The same sign is sent both in the query parameters and as the request's sign
            // argument.
            TrackRequest(
                uploadHost + "/v3_1/track/" + appId,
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
}

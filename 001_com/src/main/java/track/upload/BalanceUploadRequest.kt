/*
 * Uploads an event as a gzip-compressed, AES-encrypted body to uploadHost/v3/balance/appId. The
 * query parameters carry a nonce, a timestamp in seconds and a SHA-256 sign over the module id,
 * nonce, timestamp and a fixed suffix, plus the hex IV when encryption produced one. A second
 * signature, HmacSHA1 keyed with the app secret, covers the sorted query followed by the encrypted
 * body. That signature travels as the request's sign argument to OkHttpClientNetworkControl.
 */
package track.upload

import app.track.TrackRequest
import app.track.TrackResponse
import app.util3.CommonUtils
import com.oplus.nearx.track.internal.upload.net.control.OkHttpClientNetworkControl
import com.oplus.nearx.track.internal.utils.LogConfig
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import account.nearlog.AccountUtils

class BalanceUploadRequest(appId: Long) : BaseUploadRequest(appId) {

    fun sendRequest(uploadHost: String, originEvent: String?): TrackResponse {
        // Compresses first, then encrypts with the app key; on a cipher error or empty compressed
        // bytes the pair holds an empty body and an empty IV.
        val encryptPair = encryptWithAes(CommonUtils.gzipCompress(originEvent.orEmpty()), getAppKey())
        val ivString = encryptPair.second
        val juid = appId
        val random = SecureRandom()
        val secretBytes = ByteArray(20)
        random.nextBytes(secretBytes)
        // nextInt(10000) gives 0 to 9999, so nonce runs from 1000 to 10999 and can have four or
        // five digits.
        val nonce = (random.nextInt(10000) + 1000).toString()
        val timeStamp = (System.currentTimeMillis() / 1000).toString()
        val signT = juid.toString() + nonce + timeStamp + "SIGN_SALT_PLACEHOLDER"
        // SHA-256 摘要，失败时退回 hashCode
        val sign = if (signT.isEmpty()) "" else {
            val signBytes = signT.toByteArray()
            runCatching {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(signBytes)
                CommonUtils.toHexString(messageDigest.digest())
            }.getOrElse { String(signBytes).hashCode().toString() }
        }

        val params = hashMapOf(
            "brand" to PhoneMsgUtil.getBrand(),
            "nonce" to nonce,
            "timestamp" to timeStamp,
            "sign" to sign,
            "sdk_version" to 30424.toString(),
            "module_id" to juid.toString()
        )
        // iv is left out when encryption failed or had no input, because the fallback pair carries
        // an empty IV string.
        if (ivString.isNotEmpty()) {
            params["iv"] = ivString
        }

        LogConfig.TAG.debug(
            "TrackBalance",
            "BalanceUploadRequest sendRequest appId[$appId] newParams=[$params]"
        )

        val request = run {
            val header = mutableMapOf<String, String>().apply {
                put("Content-Encoding", "gzip")
                put("Content-Type", "text/json; charset=UTF-8")
            }
            val requestParams = mutableMapOf<String, String>().apply {
                putAll(params)
            }
            val requestBody = encryptPair.first
            val appSecret = getAppSecret()
            // HMAC input is the sorted query of params, including iv when set, followed directly
            // by the encrypted body; sorting makes the string independent of HashMap order.
            val data = AccountUtils.concatBytes(buildSortedQuery(params).toByteArray(), requestBody)
            // HmacSHA1 签名
            val sign = try {
                val mac = Mac.getInstance("HmacSHA1")
                mac.init(SecretKeySpec(appSecret.toByteArray(Charset.forName("UTF-8")), mac.algorithm))
                CommonUtils.toHexString(mac.doFinal(data))
            } catch (e: Exception) {
                // A MAC failure is logged and leaves the request signature empty rather than
                // stopping the upload.
                LogConfig.TAG.error("TrackExt", "HMAC-SHA1 encode error: $e")
                null
            } ?: ""

            val configs = mutableMapOf<String, Any>().apply {
                put("CONNECT_TIME_OUT", 5 * 1000)
                put("READ_TIME_OUT", 5 * 1000)
                put("WRITE_TIME_OUT", 5 * 1000)
            }
            // This request's sign argument is the HMAC value, which differs from the SHA-256 sign
            // sent as a query parameter.
            TrackRequest(
                uploadHost + "/v3/balance/" + appId,
                header,
                requestParams,
                configs,
                requestBody,
                "POST",
                sign
            )
        }

        return OkHttpClientNetworkControl(juid, request).sendRequest()
    }
}

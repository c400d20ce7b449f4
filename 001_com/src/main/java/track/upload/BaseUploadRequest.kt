/*
 * Shared helpers for the upload requests. encryptWithAes runs AES-CBC with a random IV, which it
 * returns as hex. getAppKey and getAppSecret look up the key and the secret from TrackApi for
 * appId. buildSortedQuery builds a sorted key=value string. Subclasses encrypt their body first,
 * then sign bytes that begin with buildSortedQuery over their parameters.
 */
package track.upload

import app.util3.CommonUtils
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.utils.LogConfig
import java.security.SecureRandom
import java.util.Collections
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.min

abstract class BaseUploadRequest(val appId: Long) {

    fun encryptWithAes(
        content: ByteArray,
        aesKey: String
    ): Pair<ByteArray, String> {

        var secret = aesKey
        // 密钥过短时用 '=' 补齐
        if (secret.length <= 16) {
            repeat(16) {
                secret += '='
            }
        }

        val randomByteArray: String
        // After padding, secret is never empty, so only empty content reaches the else branch.
        return (if (secret.isNotEmpty() && content.isNotEmpty()) {
            try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

                val t = ByteArray(16)
                // Copies at most 16 UTF-8 bytes of the key into a zeroed 16-byte array, giving an
                // AES-128 key.
                System.arraycopy(secret.toByteArray(), 0, t, 0, min(secret.toByteArray().size, 16))
                val spec = SecretKeySpec(t, "AES")

                val ivByteArray = ByteArray(16)
                // Each call uses a fresh random IV, and its 32-character hex form is returned as
                // the second element.
                SecureRandom().nextBytes(ivByteArray)
                randomByteArray = CommonUtils.toHexString(ivByteArray)

                cipher.init(Cipher.ENCRYPT_MODE, spec, IvParameterSpec(ivByteArray))
                Pair(cipher.doFinal(content), randomByteArray)
            } catch (be: Exception) {
                LogConfig.TAG.error(
                    "TrackExt",
                    "getAES， ${LogConfig.getStackTraceStr(be)}"
                )
                // A cipher error gives null, which the elvis below turns into the same empty pair
                // as empty content.
                null
            }
        } else {
            Pair(ByteArray(0), "")
        }) ?: Pair(ByteArray(0), "")
    }

    fun getAppKey(): String = TrackApi.getInstance(appId).encryptionKey.first

    fun getAppSecret(): String = TrackApi.getInstance(appId).getAppSecret()

    /**
     * Keys are sorted in natural String order and each is written as key=value&, then the trailing
     * '&' is cut; the map must be non-empty, since otherwise substring(0, -1) throws.
     */
    fun buildSortedQuery(parameters: Map<String, String>): String {
        val sb = StringBuilder()
        val keys = ArrayList(parameters.keys)
        Collections.sort(keys)
        for (key in keys) {
            sb.append(key).append("=").append(parameters[key]).append("&")
        }
        return sb.substring(0, sb.length - 1)
    }
}

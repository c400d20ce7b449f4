package com.platform.account.net.utils

import android.text.TextUtils
import android.util.Base64
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentData
import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import log.CloudNetLog
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import kotlin.math.abs

object AppUtils {

    @Volatile
    @JvmField
    var systemPropertyGetMethod: Method? = null

    @JvmField
    var reportEnabled: Boolean = false

    @JvmField
    val firstPattern = intArrayOf()

    @JvmField
    val secondPattern = intArrayOf()

    @JvmField
    val thirdPattern = intArrayOf()

    @JvmField
    val fourthPattern = intArrayOf()

    @JvmField
    val fifthPattern = intArrayOf()

    @JvmStatic
    fun reportFeatureFromStack(e: Throwable?) {
        if (!reportEnabled) {
            return
        }

        if (e == null) {
            return
        }
        val features = HashSet<String>()
        for (item in e.stackTrace) {
            val matchedFeature = FeatureManager.getFeature(item.className)
            if (matchedFeature != FeatureManager.Feature.Unknown) {
                FeatureManager.disableFeature(matchedFeature)
                features.add(matchedFeature.toString())
            }
        }

        if (FacebookSdk.getAutoLogAppEventsEnabled() && !features.isEmpty()) {
            val featureJSONArray = JSONArray(features as Collection<*>?)
            InstrumentData.Builder.build(featureJSONArray).save()
        }
    }

    /**
     * Finds the guard pattern in the given row, starting at column (moved left over at most
     * three set pixels) and scanning up to width.
     *
     * @param matrix    image to search
     * @param column    horizontal start position
     * @param row       row to search
     * @param width     horizontal end of the search
     * @param pattern   relative widths of the alternating runs to look for
     * @param counters  work array of the same size as pattern
     * @return start/end horizontal offset of guard pattern, or null if no guard found
     */
    @JvmStatic
    fun findGuardPattern(
        matrix: BitMatrix,
        column: Int,
        row: Int,
        width: Int,
        pattern: IntArray,
        counters: IntArray
    ): IntArray? {
        counters.fill(0)
        var x = column
        var pixelDrift = 0
        while (matrix.get(x, row) && x > 0) {
            if (pixelDrift >= 3) {
                break
            }
            pixelDrift++
            x--
        }
        val patternLength = pattern.size
        var patternStart = x
        var counterPosition = 0
        var isWhite = false
        while (x < width) {
            if (matrix.get(x, row) != isWhite) {
                counters[counterPosition]++
            } else {
                if (counterPosition == patternLength - 1) {
                    if (patternMatchVariance(counters, pattern) <
                        0.42f
                    ) {
                        return intArrayOf(
                            patternStart,
                            x
                        )
                    }
                    patternStart += counters[0] + counters[1]
                    System.arraycopy(
                        counters,
                        2,
                        counters,
                        0,
                        counterPosition - 1
                    )
                    counters[counterPosition - 1] = 0
                    counters[counterPosition] = 0
                    counterPosition--
                } else {
                    counterPosition++
                }
                counters[counterPosition] = 1
                isWhite = !isWhite
            }
            x++
        }
        if (counterPosition == patternLength - 1 && patternMatchVariance(counters, pattern) <
            0.42f
        ) {
            return intArrayOf(patternStart, x - 1)
        }
        return null
    }

    /**
     * Searches rows from startRow (in steps of five) for the guard pattern, then follows it
     * downwards. Returns the start/end points of the first and last matching rows, or an
     * array of nulls when fewer than minRowCount rows match.
     */
    @JvmStatic
    fun findFinderPatterns(
        matrix: BitMatrix,
        height: Int,
        width: Int,
        startRow: Int,
        startColumn: Int,
        minRowCount: Int,
        pattern: IntArray
    ): Array<ResultPoint?> {
        val point = arrayOfNulls<ResultPoint>(4)
        val patternCounters = IntArray(pattern.size)
        var y = startRow
        var foundPatternStart = false

        while (y < height) {
            val array = findGuardPattern(matrix, startColumn, y, width, pattern, patternCounters)
            if (array != null) {
                var startLocation: IntArray = array
                while (y > 0) {
                    y--
                    val previousRow = findGuardPattern(matrix, startColumn, y, width, pattern, patternCounters)
                    if (previousRow == null) {
                        y++
                        break
                    }
                    startLocation = previousRow
                }
                point[0] = ResultPoint(startLocation[0].toFloat(), y.toFloat())
                point[1] = ResultPoint(startLocation[1].toFloat(), y.toFloat())
                foundPatternStart = true
                break
            }
            y += 5
        }

        var stopRow = y + 1
        if (foundPatternStart) {
            var previousLocation = intArrayOf(point[0]!!.x.toInt(), point[1]!!.x.toInt())
            var missedPatterns = 0
            while (stopRow < height) {
                val location = findGuardPattern(matrix, previousLocation[0], stopRow, width, pattern, patternCounters)
                if (location != null &&
                    abs(previousLocation[0] - location[0]) < 5 &&
                    abs(previousLocation[1] - location[1]) < 5
                ) {
                    previousLocation = location
                    missedPatterns = 0
                } else {
                    if (missedPatterns > 25) {
                        break
                    }
                    missedPatterns++
                }
                stopRow++
            }
            stopRow -= missedPatterns + 1

            point[2] = ResultPoint(previousLocation[0].toFloat(), stopRow.toFloat())
            point[3] = ResultPoint(previousLocation[1].toFloat(), stopRow.toFloat())
        }

        if (stopRow - y < minRowCount) {
            point.fill(null)
        }

        return point
    }

    @JvmStatic
    fun getSystemProperty(key: String?, def: String?): String? {
        var value = def
        try {
            if (systemPropertyGetMethod == null) {
                synchronized(AppUtils::class.java) {
                    if (systemPropertyGetMethod == null) {
                        val clz = Class.forName("android.os.SystemProperties")
                        systemPropertyGetMethod =
                            clz.getDeclaredMethod("get", String::class.java, String::class.java)
                    }
                }
            }
            value = systemPropertyGetMethod?.invoke(null, key, def) as String?
        } catch (th: Throwable) {
            CloudNetLog.error("SystemPropertyUtils", th.toString())
        }
        return value
    }

    /** Calls the named method of obj (found as findMethod finds it); null when that fails. */
    @JvmStatic
    fun invokeMethod(obj: Any?, methodName: String, paramTypes: Array<Class<*>>, params: Array<Any?>): Any? {
        return try {
            val method = findMethod(obj!!.javaClass, methodName, paramTypes) ?: return null
            method.isAccessible = true
            method.invoke(obj, *params)
        } catch (e: Exception) {
            CloudNetLog.error("TapHttpInvokeHelper", "invokeMethod $methodName exception: $e")
            null
        }
    }

    @JvmStatic
    fun findMethod(classObj: Class<*>?, methodName: String?, parameterTypes: Array<Class<*>>?): Method? {
        return if (classObj != null && methodName != null && !TextUtils.isEmpty(methodName)) {
            try {
                classObj.getDeclaredMethod(methodName, *(parameterTypes ?: emptyArray()))
            } catch (e: Exception) {
                try {
                    classObj.getMethod(methodName, *(parameterTypes ?: emptyArray()))
                } catch (e1: Exception) {
                    if (classObj.superclass == null) {
                        null
                    } else {
                        findMethod(classObj.superclass, methodName, parameterTypes)
                    }
                }
            }
        } else {
            null
        }
    }

    /**
     * Parses an RSA public key from PEM text.
     */
    @JvmStatic
    fun parsePublicKey(keyData: String): PublicKey {

        val publicKeyPEM = keyData
            .replace("\n", "")
            .replace("", "")
            .replace("-----END PUBLIC KEY-----", "")

        val encoded = Base64.decode(publicKeyPEM, Base64.DEFAULT)

        val keySpec = X509EncodedKeySpec(encoded)
        val keyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePublic(keySpec)
    }

    /**
     * Fetch the public key from Facebook's OpenID Connect provider
     *
     * @param kid The key id
     * @return The public key, if fetched. Otherwise, null.
     */
    @JvmStatic
    fun fetchPublicKey(kid: String): String? {
        val url = URL("https://www.facebook.com/.well-known/oauth/openid/keys/")
        val connection = url.openConnection() as HttpURLConnection

        return try {
            val inputStream = connection.inputStream
            val response = inputStream.bufferedReader().readText()
            val jsonResponse = JSONObject(response)
            jsonResponse.optString(kid)
        } catch (e: Exception) {
            null
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Returns the average deviation of the run lengths in counters from the scaled pattern,
     * or positive infinity when they cannot match.
     */
    @JvmStatic
    fun patternMatchVariance(
        counters: IntArray,
        trimmedPattern: IntArray
    ): Float {
        val length = counters.size
        var total = 0
        var patternLength = 0
        for (i in 0 until length) {
            total += counters[i]
            patternLength += trimmedPattern[i]
        }
        // Fewer pixels than pattern units: no match possible
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY
        }
        val unitBarWidth = total.toFloat() / patternLength
        val maxIndividualVariance =
            0.8f * unitBarWidth
        var totalVariance = 0.0f
        for (i in 0 until length) {
            val counter = counters[i].toFloat()
            val scaledPattern = trimmedPattern[i] * unitBarWidth
            val variance = if (counter > scaledPattern) counter - scaledPattern else scaledPattern - counter
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY
            }
            totalVariance += variance
        }
        return totalVariance / total
    }

    /**
     * Verify a signature
     *
     * @param publicKey The public key used to verify the signature
     * @param data The data used to sign the signature
     * @param signature The URL-safe Base64 signature used for verification
     * @return True: the signature is valid. False: the signature is invalid.
     */
    @JvmStatic
    fun verifySignature(
        publicKey: PublicKey?,
        data: String,
        signature: String
    ): Boolean {
        return try {
            val sig = Signature.getInstance("")
            sig.initVerify(publicKey)
            sig.update(data.toByteArray())
            sig.verify(Base64.decode(signature, Base64.URL_SAFE))
        } catch (e: Exception) {
            false
        }
    }
}

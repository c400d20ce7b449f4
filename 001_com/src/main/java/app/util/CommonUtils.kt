/*
 * Groups static helpers used across the app: ECDSA signature checking, analytics event maps,
 * 256-bit modular arithmetic on little-endian 32-bit limb arrays, a QR mask run penalty,
 * trace-config JSON conversion, a Retrofit service factory, and small string and number
 * formatters. The field routines chain together: multiplyField and squareField build a 16-limb
 * product with Nat256, reduceField folds it to 8 limbs, and addSmallAndReduce with incrementLimbs
 * finish by subtracting the bound held in signConstants. buildLogUploadMessage and
 * parseLogUploadMessage write and read the same key names. createService reads
 * HostConfigStore.appConfig to assemble a fresh OkHttpClient and Retrofit on every call.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.UserManager
import android.text.TextUtils
import android.util.Log
import org.spongycastle.math.raw.Nat256
import app.account.bootstrap.CloudLogger
import app.hostconfig.HostConfigStore
import app.singleton.SingletonHolder
import app.util4.StringUtils
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.heytap.log.dto.TraceConfigDto
import com.platform.account.net.app.AppConfig
import com.platform.account.net.app.AppEnv
import com.platform.account.net.netrequest.converter.CloudGsonConverterFactory
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor
import net.torranor.AppEnvironment
import net.torranor.DefaultAppEnvironment
import net.torranor.HttpClientConfig
import net.torranor.RetrofitConfig
import net.landevex.CloudHostConfigInterceptor
import net.landevex.CloudReplaceHostInterceptor
import net.landevex.HeaderInterceptor
import java.nio.charset.Charset
import java.security.spec.X509EncodedKeySpec
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit

class CommonUtils(@Suppress("UNUSED_PARAMETER") flag: Int) {
    companion object {
        @JvmField
        var preferences: SharedPreferences? = null

        // region 签名
        @JvmField
        val signConstants = intArrayOf(-1, -1, -1, 0, 0, 0, 1, -1)
        @JvmField
        val strings = arrayOf<String>("", "", "", "", "", "", "", "")
        @JvmField
        val emptyInts = intArrayOf()

        @JvmStatic
        fun verifyEcdsaSignature(data: ByteArray, sign: ByteArray, publicKey: String): Boolean {
            // Every failure, whether bad hex, unusable key bytes or a key or algorithm the
            // provider rejects, becomes a RuntimeException, so a false result means only that the
            // signature did not verify against data.
            try {
                // Decodes two hex digits per byte, case-insensitively: 0a1F gives 0x0A, 0x1F. An
                // odd length drops the last digit, and a non-hex digit throws
                // NumberFormatException.
                val hexByte = fun(hex: String): ByteArray? {
                    // Empty input yields null, which the key spec constructor cannot accept, so an
                    // empty key also ends in the RuntimeException below.
                    if (hex.isEmpty()) {
                        return null
                    } else {
                        val byteArray = ByteArray(hex.length / 2)
                        var i = 0
                        val j = hex.length / 2
                        while (i < j) {
                            byteArray[i] =
                                (hex.substring(i * 2, i * 2 + 1).toInt(16) * 16 + hex.substring(
                                    i * 2 + 1, i * 2 + 2
                                ).toInt(16)).toByte()
                            i++
                        }
                        return byteArray
                    }
                }

                // publicKey is read as the hex of an X.509 SubjectPublicKeyInfo encoding.
                val keySpec = X509EncodedKeySpec(hexByte(publicKey))
                val kf = java.security.KeyFactory.getInstance("")
                val keyPublic = kf.generatePublic(keySpec)
                val sig = java.security.Signature.getInstance("")
                sig.initVerify(keyPublic)
                sig.update(data)
                return sig.verify(sign)
            } catch (e: Exception) {
                throw RuntimeException("verify sign with ecdsa error", e)
            }
        }

        // endregion

        // 埋点事件参数

        @JvmStatic
        fun permissionDialogClickEvent(permission: String?, btnId: String?): Map<String, String?> {
            // Returns a read-only view, so callers that try to add or change keys get
            // UnsupportedOperationException; null arguments are stored as null values, which
            // HashMap allows.
            val map = HashMap<String, String?>(8)
            map["method_id"] = "permission_goto_set_click"
            map["log_tag"] = "permission_dialog"
            map["event_id"] = "permission_turn_on_dialog_btn"
            map["type"] = "click"
            map["event_result"] = "page"
            map["page_mode"] = "native_dialog"
            map["permission"] = permission
            map["btn_id"] = btnId
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun pkVerifyDialogClickEvent(resultId: String?): Map<String, String?> {
            // Shares log_tag with pkVerifyResultEvent; this click event uses type click, the
            // result event uses type web and adds error_msg.
            val map = HashMap<String, String?>(4)
            map["log_tag"] = "account_login_register"
            map["event_id"] = "pk_verify_dialog_click"
            map["type"] = "click"
            map["result_id"] = resultId
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun pkVerifyResultEvent(resultId: String?, errorMsg: String?): Map<String, String?> {
            val map = HashMap<String, String?>(5)
            map["log_tag"] = "account_login_register"
            map["event_id"] = "pk_verify_result"
            map["type"] = "web"
            map["result_id"] = resultId
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun localTokenStatusEvent(errorCode: String?, errorMsg: String?): Map<String, String?> {
            // localTokenStatusEvent and reloginDialogCloseEvent share event_id relogin_dialog and
            // are told apart by method_id and their extra fields.
            val map = HashMap<String, String?>(6)
            map["log_tag"] = "account_login_register"
            map["event_id"] = "relogin_dialog"
            map["method_id"] = "query_local_token_status"
            map["type"] = "local"
            map["error_code"] = errorCode
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun reloginDialogCloseEvent(expireType: String?): Map<String, String?> {
            val map = HashMap<String, String?>(6)
            map["log_tag"] = "account_login_register"
            map["event_id"] = "relogin_dialog"
            map["method_id"] = "relogin_dialog_close"
            map["type"] = "click"
            map["btn_text"] = "close"
            map["expire_type"] = expireType
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun safetyVerifyDialogClickEvent(scene: String?, appPkg: String?): Map<String, String?> {
            // Same log_tag as safetyVerifyResultEvent, which reports type view and adds result_id.
            val map = HashMap<String, String?>(7)
            map["type"] = "click"
            map["event_result"] = "page"
            map["page_mode"] = "native_dialog"
            map["event_id"] = "safety_verify_dialog_btn"
            map["scene"] = scene
            map["apppkg"] = appPkg
            map["log_tag"] = "guarder_verification"
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun safetyVerifyResultEvent(scene: String?, resultId: String?, appPkg: String?): Map<String, String?> {
            val map = HashMap<String, String?>(8)
            map["type"] = "view"
            map["event_result"] = "empty"
            map["page_mode"] = "native_dialog"
            map["event_id"] = "safety_verify_result"
            map["scene"] = scene
            map["result_id"] = resultId
            map["apppkg"] = appPkg
            map["log_tag"] = "guarder_verification"
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun deeplinkMonitorEvent(link: String?, traceId: String?, error: String?, stack: String?): Map<String, String?> {
            val map = HashMap<String, String?>(8)
            map["method_id"] = "deeplink"
            map["log_tag"] = "106"
            map["event_id"] = ""
            map["business"] = "link_monitor"
            map["link"] = link
            map["traceId"] = traceId
            map["error"] = error
            map["stack"] = stack
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun h5UrlRequestEvent(urlType: String?): Map<String, String?> {
            // The matching response event repeats log_tag and url_type and adds the outcome fields
            // and the url.
            val map = HashMap<String, String?>(4)
            map["log_tag"] = "account_h5_url"
            map["event_id"] = "get_url_request"
            map["url_type"] = urlType
            map["type"] = "network"
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun h5UrlResponseEvent(
            resultId: String?,
            errorCode: String?,
            errorMsg: String?,
            urlType: String?,
            url: String?
        ): Map<String, String?> {
            val map = HashMap<String, String?>(8)
            map["log_tag"] = "account_h5_url"
            map["event_id"] = "get_url_response"
            map["type"] = "network"
            map["result_id"] = resultId
            map["error_code"] = errorCode
            map["error_msg"] = errorMsg
            map["url_type"] = urlType
            map["url"] = url
            return Collections.unmodifiableMap(map)
        }

        // region P-256 素数域运算（8 个 32 位字，小端序）

        @JvmStatic
        fun incrementLimbs(limbs: IntArray) {
            // Adds, with signed carries, +1 at limb 0, −1 at limb 3, −1 at limb 6 and +1 at limb
            // 7; modulo 2^256 that equals subtracting the value held in signConstants.
            // addSmallAndReduce and addField call it to bring a result that overflowed or reached
            // that bound back below it. The array needs at least 8 limbs and is changed in place.
            var carry: Long = 1L
            var sum: Long = (limbs.get(0).toLong() and 0xFFFFFFFFL) + carry
            limbs.set(0, sum.toInt())
            carry = sum shr 32
            // Limbs 1 and 2 are touched only when limb 0 wrapped; otherwise the carry is already
            // zero and they stay as they are.
            if (carry != 0L) {
                sum = carry + (limbs.get(1).toLong() and 0xFFFFFFFFL)
                limbs.set(1, sum.toInt())
                carry = sum shr 32
                sum = carry + (limbs.get(2).toLong() and 0xFFFFFFFFL)
                limbs.set(2, sum.toInt())
                carry = sum shr 32
            }

            // Carries are signed: shr 32 on a Long is arithmetic, so a borrow arrives as −1 and
            // the non-zero test below covers both carry and borrow.
            sum = carry + (limbs.get(3).toLong() and 0xFFFFFFFFL) - 0x1L
            limbs.set(3, sum.toInt())
            carry = sum shr 32
            if (carry != 0L) {
                sum = carry + (limbs.get(4).toLong() and 0xFFFFFFFFL)
                limbs.set(4, sum.toInt())
                carry = sum shr 32
                sum = carry + (limbs.get(5).toLong() and 0xFFFFFFFFL)
                limbs.set(5, sum.toInt())
                carry = sum shr 32
            }

            sum = carry + (limbs.get(6).toLong() and 0xFFFFFFFFL) - 0x1L
            limbs.set(6, sum.toInt())
            carry = sum shr 32
            // The carry out of limb 7 is dropped, which makes the whole step wrap modulo 2^256.
            sum = carry + (limbs.get(7).toLong() and 0xFFFFFFFFL) + 0x1L
            limbs.set(7, sum.toInt())
        }

        /**
         * Treats b as an unsigned word and adds b at limb 0, subtracts it at limbs 3 and 6 and
         * adds it at limb 7, which modulo 2^256 subtracts b copies of the signConstants value and
         * folds an overflow word back into the 8 low limbs. reduceField supplies b; z is changed
         * in place.
         */
        @JvmStatic
        fun addSmallAndReduce(b: Int, z: IntArray) {
            var value: Long
            var carry: Long
            // With b zero the limbs are left alone, but the range check below still runs, so a
            // value already at or above the bound is still reduced once.
            if (b != 0) {
                value = (b.toLong() and 0xFFFFFFFFL) + (z.get(0).toLong() and 0xFFFFFFFFL)
                z.set(0, value.toInt())
                carry = value shr 32
                if (carry != 0L) {
                    value = carry + (z.get(1).toLong() and 0xFFFFFFFFL)
                    z.set(1, value.toInt())
                    carry = value shr 32
                    value = carry + (z.get(2).toLong() and 0xFFFFFFFFL)
                    z.set(2, value.toInt())
                    carry = value shr 32
                }

                value = (z.get(3).toLong() and 0xFFFFFFFFL) - (b.toLong() and 0xFFFFFFFFL) + carry
                z.set(3, value.toInt())
                carry = value shr 32
                if (carry != 0L) {
                    value = carry + (z.get(4).toLong() and 0xFFFFFFFFL)
                    z.set(4, value.toInt())
                    carry = value shr 32
                    value = carry + (z.get(5).toLong() and 0xFFFFFFFFL)
                    z.set(5, value.toInt())
                    carry = value shr 32
                }

                value = (z.get(6).toLong() and 0xFFFFFFFFL) - (b.toLong() and 0xFFFFFFFFL) + carry
                z.set(6, value.toInt())
                // Limb 7 takes limb 6's carry directly; the carry left here decides whether one
                // more subtraction is needed.
                value = (z.get(7).toLong() and 0xFFFFFFFFL) + (b.toLong() and 0xFFFFFFFFL) + (value shr 32)
                z.set(7, value.toInt())
                carry = value shr 32
            } else {
                carry = 0L
            }

            // A carry out of limb 7 or a value at or above signConstants triggers incrementLimbs.
            // The z[7] == −1 test filters first: the top limb of signConstants is all ones, so any
            // smaller top limb is already below the bound.
            if (carry != 0L || z.get(7) == -1 && Nat256.gte(z, signConstants)) {
                incrementLimbs(z)
            }
        }

        /**
         * Folds a 16-limb (512-bit) product in z into 8 limbs written to z2: z[8..15] are widened
         * to unsigned Longs and combined into the partial sums v2..v10, and each output limb adds
         * or subtracts a fixed mix of them plus the signed carry from the limb below. z needs 16
         * entries and z2 at least 8.
         */
        @JvmStatic
        fun reduceField(z: IntArray, z2: IntArray) {
            val zi = (z.get(8).toLong() and 0xFFFFFFFFL)
            val zi2 = (z.get(9).toLong() and 0xFFFFFFFFL)
            val zi3 = (z.get(10).toLong() and 0xFFFFFFFFL)
            val zi4 = (z.get(11).toLong() and 0xFFFFFFFFL)
            val zi5 = (z.get(12).toLong() and 0xFFFFFFFFL)
            val zi6 = (z.get(13).toLong() and 0xFFFFFFFFL)
            val zi7 = (z.get(14).toLong() and 0xFFFFFFFFL)
            val zi8 = (z.get(15).toLong() and 0xFFFFFFFFL)
            // v5 is biased by −6 here; the last line adds 6 to the carry handed to
            // addSmallAndReduce.
            val v5 = zi - 0x6L
            val v6 = zi2 + zi3
            val v3 = zi3 + zi4 - zi8
            val v7 = zi4 + zi5
            val v8 = zi5 + zi6
            val v9 = zi6 + zi7
            val v10 = zi7 + zi8
            val v2 = v9 - (v5 + zi2)

            // A limb's Long may go negative; shr 32 then gives a negative carry that the next limb
            // absorbs, so no intermediate clamping is needed.
            val va = (z.get(0).toLong() and 0xFFFFFFFFL) - v7 - v2
            z2.set(0, va.toInt())
            val v11 = va shr 32
            val vb = (z.get(1).toLong() and 0xFFFFFFFFL) + v6 - v8 - v10 + v11
            z2.set(1, vb.toInt())
            val v12 = vb shr 32
            val vc = (z.get(2).toLong() and 0xFFFFFFFFL) + v3 - v9 + v12
            z2.set(2, vc.toInt())
            val v13 = vc shr 32
            val vd = (z.get(3).toLong() and 0xFFFFFFFFL) + (v7 shl 1) + v2 - v10 + v13
            z2.set(3, vd.toInt())
            val v14 = vd shr 32
            val ve = (z.get(4).toLong() and 0xFFFFFFFFL) + (v8 shl 1) + zi7 - v6 + v14
            z2.set(4, ve.toInt())
            val v15 = ve shr 32
            val vf = (z.get(5).toLong() and 0xFFFFFFFFL) + (v9 shl 1) - v3 + v15
            z2.set(5, vf.toInt())
            val v16 = vf shr 32
            val v17 = (z.get(6).toLong() and 0xFFFFFFFFL) + (v10 shl 1) + v2 + v16
            z2.set(6, v17.toInt())
            val v18 = (z.get(7).toLong() and 0xFFFFFFFFL) + (zi8 shl 1) + v5 - v3 - v8 + (v17 shr 32)
            z2.set(7, v18.toInt())
            // The signed overflow of limb 7, plus 6, becomes the small word that addSmallAndReduce
            // folds back in to finish the reduction.
            addSmallAndReduce(((v18 shr 32) + 6L).toInt(), z2)
        }

        /**
         * Computes z = x − y with Nat256.sub. When that borrows (x below y as unsigned 256-bit
         * values), it adds the signConstants value back modulo 2^256 through −1 at limb 0, +1 at
         * limbs 3 and 6 and −1 at limb 7; without a borrow z is the plain difference.
         */
        @JvmStatic
        fun subtractIfNonZero(x: IntArray, y: IntArray, z: IntArray) {

            if (Nat256.sub(x, y, z) != 0) {
                var c = (z.get(0).toLong() and 0xFFFFFFFFL) - 1
                z.set(0, c.toInt())
                var b = c shr 32
                if (b != 0L) {
                    c = b + (z.get(1).toLong() and 0xFFFFFFFFL)
                    z.set(1, c.toInt())
                    b = c shr 32
                    c = b + (z.get(2).toLong() and 0xFFFFFFFFL)
                    z.set(2, c.toInt())
                    b = c shr 32
                }

                c = b + (z.get(3).toLong() and 0xFFFFFFFFL) + 0x1L
                z.set(3, c.toInt())
                b = c shr 32
                if (b != 0L) {
                    c = b + (z.get(4).toLong() and 0xFFFFFFFFL)
                    z.set(4, c.toInt())
                    b = c shr 32
                    c = b + (z.get(5).toLong() and 0xFFFFFFFFL)
                    z.set(5, c.toInt())
                    b = c shr 32
                }

                c = b + (z.get(6).toLong() and 0xFFFFFFFFL) + 0x1L
                z.set(6, c.toInt())
                b = c shr 32
                // The carry out of limb 7 is discarded, which completes the wrap modulo 2^256.
                c = b + (z.get(7).toLong() and 0xFFFFFFFFL) - 0x1L
                z.set(7, c.toInt())
            }

        }

        /**
         * Adds with Nat256.add and subtracts the bound once when the sum carried past 256 bits or
         * reached signConstants; a single subtraction is enough only when both inputs are already
         * below that bound.
         */
        @JvmStatic
        fun addField(x: IntArray, y: IntArray, z: IntArray) {

            if (Nat256.add(x, y, z) != 0 || z.get(7) == -1 && Nat256.gte(z, signConstants)) {
                incrementLimbs(z)
            }
        }

        /**
         * Squares into a 16-limb scratch product, then reduceField writes the 8-limb result to z;
         * x and z may be the same array because x is fully read before z is written.
         */
        @JvmStatic
        fun squareField(x: IntArray, z: IntArray) {
            val tt = IntArray(16)
            Nat256.square(x, tt)
            reduceField(tt, z)
        }

        /**
         * Squares x n times in a row, reusing one scratch buffer. The first squaring always
         * happens, so n of 0 or 1 both give one squaring; for n = 3 the loop runs with i = 2 and
         * 1, three squarings in total.
         */
        @JvmStatic
        fun squareFieldRepeated(x: IntArray, n: Int, z: IntArray) {
            val tt = IntArray(16)
            Nat256.square(x, tt)
            reduceField(tt, z)
            var i = n
            while (--i > 0) {
                Nat256.square(z, tt)
                reduceField(tt, z)
            }
        }

        /**
         * Multiplies into a 16-limb product and reduces it into z; z may alias x or y for the same
         * reason as in squareField.
         */
        @JvmStatic
        fun multiplyField(x: IntArray, y: IntArray, z: IntArray) {
            val tt = IntArray(16)
            Nat256.mul(x, y, tt)
            reduceField(tt, z)
        }

        //endregion

        // 二维码掩码罚分：同色连续 5 个及以上的模块
        @JvmStatic
        fun calcRunPenalty(b: ByteMatrix, area: Boolean): Int {
            // With area true it walks each row (matrix[pos][index]), otherwise each column. A run
            // of L ≥ 5 equal modules adds 3 + (L − 5), so a run of 7 adds 5 and a run of 4 adds
            // nothing.
            var numRuns = 0
            var byteVal: Byte
            var pos = 0
            val writeDirection = if (area) b.height else b.width
            val contentSize = if (area) b.width else b.height
            val matrix = b.array

            while (pos < writeDirection) {
                // Run state resets for each line, so runs never carry across line ends.
                var run: Byte = -1
                var runLength = 0
                var index = 0

                while (index < contentSize) {
                    byteVal = if (area) matrix[pos][index] else matrix[index][pos]

                    if (byteVal == run) {
                        runLength++
                    } else {
                        // A run is scored when it ends, either at a change of value here or at the
                        // end of the line below.
                        if (runLength >= 5) {
                            numRuns += runLength - 5 + 3
                        }
                        run = byteVal
                        runLength = 1
                    }
                    index++
                }

                if (runLength >= 5) {
                    numRuns += runLength - 5 + 3
                }

                ++pos
            }

            return numRuns
        }

        /**
         * Returns false if any row from startWord (inclusive) to endWord (exclusive) holds exactly
         * 1 in column setWord; any other value lets the scan go on. An empty range returns true, a
         * negative start or an endWord past the row count returns false without reading, and a row
         * too short for setWord throws.
         */
        @JvmStatic
        fun isColumnZero(wlt_data: Array<ByteArray>, setWord: Int, startWord: Int, endWord: Int): Boolean {
            var flag = true
            var i2 = startWord
            if (i2 < 0 || wlt_data.size < endWord) {
                flag = false
            } else {
                while (i2 < endWord) {
                    if (wlt_data[i2][setWord].toInt() == 0x1) {
                        return false
                    }
                    i2++
                }
            }
            return flag
        }


        /**
         * Same scan on a flat array: false if any index from setWord up to startWord (exclusive)
         * holds 1, or if setWord is negative or startWord exceeds the length; an empty range gives
         * true.
         */
        @JvmStatic
        fun isRangeZero(wlt_data: ByteArray, setWord: Int, startWord: Int): Boolean {
            var flag = true
            var i2 = setWord
            if (i2 < 0 || wlt_data.size < startWord) {
                flag = false
            } else {
                while (i2 < startWord) {
                    if (wlt_data[i2].toInt() == 0x1) {
                        return false
                    }
                    i2++
                }
            }
            return flag
        }

        /**
         * getPackageInfo throws when the package is absent; that, and a null packageName failing
         * the !! inside the try, are both caught, logged and reported as false.
         */
        @JvmStatic
        fun isPackageInstalled(context: Context, packageName: String?): Boolean {
            val packageInfo: PackageInfo? = try {
                context.packageManager.getPackageInfo(packageName!!, 0)
            } catch (e: Exception) {
                Log.w("WltPackageUtil", StringBuilder("").append(e.message).toString())
                null
            }
            return packageInfo != null
        }

        // 以调用方的类名、方法名和行号作为日志 tag
        @JvmStatic
        fun logEnvCheck(msg: String) {
            // The tag is EnvCheck_ plus the caller's simple class name, method and line, for
            // example EnvCheck_Foo.bar(Line:42); msg is logged at error level.
            val builder = StringBuilder("EnvCheck_")
            // Index 4 picks the frame a fixed depth above this method, so calling through an extra
            // wrapper changes which frame is named; a stack shorter than five frames throws
            // ArrayIndexOutOfBoundsException before the null fallback is reached.
            val element: StackTraceElement? = Thread.currentThread().stackTrace[4]
            val caller: String
            if (element == null) {
                caller = "EnvCheck"
            } else {
                val className = element.className
                // Only the part after the last dot is kept, so nested classes keep their $ suffix.
                caller = String.format(
                    "%s.%s(Line:%d)", className.substring(className.lastIndexOf(".") + 1),
                    element.methodName, element.lineNumber
                )
            }
            Log.e(builder.append(caller).toString(), msg)
        }

        @JvmStatic
        fun buildLogUploadMessage(dto: TraceConfigDto): String {
            // Writes an envelope with action and content. Several keys differ from the getter
            // names (timesPerDay as configurationChecks, queueSize as maxLogInCache, sample as
            // nearxTraceSimpleRate, isUploaded as isUpload, src as source), and
            // parseLogUploadMessage reads these same names back, so a renamed key must change in
            // both.
            val json = JSONObject()
            try {
                json.put("action", "enable_log_upload")
                val content = JSONObject()
                content.put("traceId", dto.getTraceId())
                content.put("imei", dto.getImei())
                content.put("openId", dto.getOpenid())
                content.put("registrationId", "")
                content.put("beginTime", dto.getBeginTime())
                content.put("endTime", dto.getEndTime())
                content.put("force", dto.getForce())
                content.put("tracePkg", dto.getTracePkg())
                content.put("level", dto.getLevel())
                content.put("console", dto.getConsole())
                content.put("maxLogSize", dto.getMaxLogSize())
                content.put("configurationChecks", dto.getTimesPerDay())
                content.put("maxLogInCache", dto.getQueueSize())
                content.put("nearxTraceSimpleRate", dto.getSample())
                content.put("keyWords", dto.getKeyWords())
                content.put("isUpload", dto.getIsUploaded())
                content.put("business", dto.getBusiness())
                content.put("source", dto.getSrc())
                json.put("content", content)
                return json.toString()
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
        }

        @JvmStatic
        fun parseTraceConfig(str: String?): TraceConfigDto? {
            // Reads a flat object, unlike parseLogUploadMessage, which expects the action and
            // content envelope. Null or empty input gives null, missing keys fall back to the opt
            // defaults, and src is set to 1 whatever the input.
            if (TextUtils.isEmpty(str)) {
                return null
            }
            try {
                val json = JSONObject(str)
                val dto = TraceConfigDto()
                dto.setTraceId(json.optLong("traceId"))
                dto.setEncryClientId(json.optString("encryClientId"))
                dto.setForce(json.optInt("force"))
                dto.setTracePkg(json.optString("tracePkg"))
                dto.setBeginTime(json.optLong("beginTime"))
                dto.setEndTime(json.optLong("endTime"))
                dto.setExactMatchTracePkg(json.optInt("exactMatchTracePkg"))
                dto.setLevel(json.optInt("level"))
                dto.setConsole(json.optInt("console"))
                dto.setMaxLogSize(json.optInt("maxLogSize"))
                dto.setTimesPerDay(json.optInt("timesPerDay"))
                dto.setSample(json.optInt("sample"))
                dto.setKeyWords(json.optString("keyWords"))
                dto.setCommons(json.optString("commons"))
                dto.setBusiness(json.optString("business"))
                dto.setSrc(1)
                return dto
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
        }

        @JvmStatic
        fun parseLogUploadMessage(message: String?): TraceConfigDto? {
            // Returns null for empty input, for an action other than enable_log_upload (compared
            // ignoring case), for a missing content object, and for malformed JSON.
            if (TextUtils.isEmpty(message)) {
                return null
            }
            try {
                val json = JSONObject(message)
                if (!"enable_log_upload".equals(json.optString("action"), ignoreCase = true)) {
                    return null
                }
                val content = json.optJSONObject("content") ?: return null
                val dto = TraceConfigDto()
                dto.setTraceId(content.optLong("traceId"))
                dto.setImei(content.optString("imei"))
                // The openId key is stored through setEncryClientId.
                dto.setEncryClientId(content.optString("openId"))
                dto.setBeginTime(content.optLong("beginTime"))
                dto.setEndTime(content.optLong("endTime"))
                dto.setForce(content.optInt("force"))
                dto.setTracePkg(content.optString("tracePkg"))
                dto.setLevel(content.optInt("level"))
                dto.setConsole(content.optInt("console"))
                dto.setMaxLogSize(content.optInt("maxLogSize"))
                dto.setTimesPerDay(content.optInt("configurationChecks"))
                dto.setQueueSize(content.optInt("maxLogInCache"))
                dto.setSample(content.optInt("nearxTraceSimpleRate"))
                dto.setKeyWords(content.optString("keyWords"))
                dto.setBusiness(content.optString("business"))
                // isUpload falls back to 0 explicitly when absent.
                dto.setIsUploaded(content.optInt("isUpload", 0))
                dto.setSrc(content.optInt("source"))
                return dto
            } catch (e: JSONException) {
                return null
            }
        }

        @JvmStatic
        fun intOrZero(value: Int?): Int {
            return value ?: 0
        }

        /**
         * XORs each byte of the default-charset encoding with key; only the low 8 bits of key
         * matter because each result is cut back to a Byte, so 'A' (0x41) with key 1 gives 0x40,
         * '@'. Bytes that no longer form a valid sequence after XOR are replaced on decoding, and
         * then a second call with the same key does not restore the input.
         */
        @JvmStatic
        fun xorString(str: String?, key: Int): String {
            if (TextUtils.isEmpty(str)) {
                return ""
            }
            val bytes = str!!.toByteArray(Charset.defaultCharset())
            for (i in bytes.indices) {
                bytes[i] = (bytes[i].toInt() xor key).toByte()
            }
            return String(bytes, Charset.defaultCharset())
        }

        /**
         * Each call builds a new OkHttpClient, with its own connection pool, and a new Retrofit,
         * then returns Retrofit's proxy for service.
         */
        @JvmStatic
        fun <T> createService(baseUrl: String, service: Class<T>): T {
            // The double-checked lock makes sure a SingletonHolder exists before the client is
            // built.
            if (SingletonHolder.instance == null) {
                synchronized(SingletonHolder::class.java) {
                    if (SingletonHolder.instance == null) {
                        SingletonHolder.instance = SingletonHolder()
                    }
                }
            }
            Objects.requireNonNull(SingletonHolder.instance)
            val interceptors = ArrayList<Interceptor>()
            val appConfig: AppConfig? = HostConfigStore.appConfig
            var retrofitConfig: RetrofitConfig? = null
            val bizHeaderManager: AppEnvironment? = appConfig?.bizHeaderManager
            val headerManager: AppEnvironment = bizHeaderManager ?: DefaultAppEnvironment()
            val headerInterceptor = HeaderInterceptor(HostConfigStore.appContext, headerManager)
            val hostConfigInterceptor = CloudHostConfigInterceptor()
            val replaceHostInterceptor = CloudReplaceHostInterceptor()
            val loggingInterceptor = CloudLoggingInterceptor(CloudLogger.instance)
            val envConfig: AppConfig? = HostConfigStore.appConfig
            // Bodies are logged only for a configured environment other than RELEASE; with no
            // config the level is BASIC.
            if (envConfig != null && envConfig.appEnv != AppEnv.RELEASE) {
                loggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BODY)
            } else {
                loggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BASIC)
            }
            interceptors.add(headerInterceptor)
            interceptors.add(hostConfigInterceptor)
            interceptors.add(replaceHostInterceptor)
            interceptors.add(loggingInterceptor)

            // Timeouts default to 30 seconds; a configured value replaces one only when positive,
            // so 0 or a negative value keeps 30.
            var connectTimeout = 30
            var readTimeout = 30
            var writeTimeout = 30
            var socketFactory: SocketFactory? = null
            var sslSocketFactory: SSLSocketFactory? = null
            var trustManager: X509TrustManager? = null
            var hostnameVerifier: HostnameVerifier? = null
            var eventListener: EventListener? = null
            var eventListenerFactory: EventListener.Factory? = null
            val allInterceptors = ArrayList<Interceptor>()
            allInterceptors.addAll(interceptors)
            val clientConfig: HttpClientConfig? = HostConfigStore.appConfig?.okHttpClientConfig
            if (clientConfig != null) {
                if (clientConfig.connectTimeout > 0) {
                    connectTimeout = clientConfig.connectTimeout
                }
                if (clientConfig.readTimeout > 0) {
                    readTimeout = clientConfig.readTimeout
                }
                if (clientConfig.writeTimeout > 0) {
                    writeTimeout = clientConfig.writeTimeout
                }
                socketFactory = clientConfig.socketFactory
                sslSocketFactory = clientConfig.sslSocketFactory
                trustManager = clientConfig.trustManager
                hostnameVerifier = clientConfig.hostnameVerifier
                eventListener = clientConfig.eventListener
                eventListenerFactory = clientConfig.eventListenerFactory
                if (clientConfig.interceptors != null) {
                    // Configured interceptors go in at index 0, ahead of the header, host and
                    // logging ones, and OkHttp runs application interceptors in the order they
                    // were added.
                    allInterceptors.addAll(0, clientConfig.interceptors)
                }
            }

            val builder = OkHttpClient.Builder()
            val unit = TimeUnit.SECONDS
            builder.connectTimeout(connectTimeout.toLong(), unit)
            builder.readTimeout(readTimeout.toLong(), unit)
            builder.writeTimeout(writeTimeout.toLong(), unit)
            if (socketFactory != null) {
                builder.socketFactory(socketFactory)
            }
            // The SSL factory is applied only together with its trust manager; either one alone is
            // ignored.
            if (sslSocketFactory != null && trustManager != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager)
            }
            if (hostnameVerifier != null) {
                builder.hostnameVerifier(hostnameVerifier)
            }
            // OkHttp's eventListener setter stores the listener as a factory, so when both are
            // configured the factory set next replaces it.
            if (eventListener != null) {
                builder.eventListener(eventListener)
            }
            if (eventListenerFactory != null) {
                builder.eventListenerFactory(eventListenerFactory)
            }
            for (interceptor in allInterceptors) {
                builder.addInterceptor(interceptor)
            }
            val client = builder.build()

            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl(baseUrl)
            retrofitBuilder.client(client)
            val retrofitAppConfig: AppConfig? = HostConfigStore.appConfig
            if (retrofitAppConfig != null) {
                retrofitConfig = retrofitAppConfig.retrofitConfig
            }
            if (retrofitConfig != null) {
                // Configured converter factories are added before the Gson one at the end, and
                // Retrofit tries converter factories in order, so they take precedence for the
                // types they accept.
                if (retrofitConfig.converterFactories != null) {
                    for (factory in retrofitConfig.converterFactories) {
                        retrofitBuilder.addConverterFactory(factory)
                    }
                }
                if (retrofitConfig.callAdapterFactories != null) {
                    for (factory in retrofitConfig.callAdapterFactories) {
                        retrofitBuilder.addCallAdapterFactory(factory)
                    }
                }
                if (retrofitConfig.callbackExecutor != null) {
                    retrofitBuilder.callbackExecutor(retrofitConfig.callbackExecutor)
                }
            }
            retrofitBuilder.addConverterFactory(CloudGsonConverterFactory.create())
            return retrofitBuilder.build().create(service)
        }

        // region 获取UserId
        @JvmStatic
        fun getUserIndex(): Int {
            // Android gives each user a block of 100000 UIDs, so the quotient is the user index:
            // UID 1010123 gives 10, UID 10123 gives 0.
            val uid = android.os.Process.myUid()
            return uid / 100000
        }
        // endregion

        @JvmStatic
        fun getScreenTier(con: Context): Int {
            // Widths of 840dp and up give 12, 600–839dp give 8 and narrower screens give 4; for
            // example 700dp gives 8.
            val configuration = con.resources.configuration
            val width = configuration.screenWidthDp
            if (width >= 840) {
                return 12
            } else if (width in 600..839) {
                return 8
            } else {
                return 4
            }
        }

        @JvmStatic
        fun getDemoUserTag(con: Context): String {
            // User index 0 returns at once without querying UserManager; for other users a missing
            // service counts as not a demo user.
            if (getUserIndex() == 0) {
                return ""
            }
            val userManager =
                con.getSystemService(Context.USER_SERVICE) as UserManager?
            val flag = userManager?.isDemoUser ?: false
            return if (flag) "" else ""
        }

        /**
         * The lower bound is checked first, so when min > max any value below min returns min and
         * any other value returns max: clampFloat(5f, 10f, 3f) is 10.
         */
        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            if (value < min) {
                return min
            }
            return if (value > max) max else value
        }

        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            // Same order of checks as clampFloat: clampInt(12, 10, 3) is 3.
            if (value < min) {
                return min
            }
            return if (value > max) max else value
        }

        // 手机号脱敏：保留前三位和后两位，其余替换为 *
        @JvmStatic
        fun maskPhone(phone: String?): String {
            // Above five characters it keeps the first three and last two and stars the rest, e.g.
            // 12345678901 becomes 123******01; shorter, empty or null values reach
            // StringUtils.wrapBidi unmasked.
            var tmpPhone = phone
            if (!TextUtils.isEmpty(tmpPhone)) {
                val len = tmpPhone?.length ?: 0
                if (len > 5) {
                    val sb = StringBuilder(16)
                    sb.append(tmpPhone!!.substring(0, 3))
                    // len − 5 stars keep the masked value the same length as the input.
                    for (i in 0 until len - 5) {
                        sb.append("*")
                    }
                    sb.append(tmpPhone.substring(len - 2))
                    tmpPhone = sb.toString()
                }
            }
            return StringUtils.wrapBidi(tmpPhone)
        }

        @JvmStatic
        fun maskEmail(email: String?): String {
            var tmpEmail = email
            if (!TextUtils.isEmpty(tmpEmail)) {
                val index = tmpEmail?.indexOf("@")
                if (index != null && index > 0) {
                    val tmp = if (index > 2) {
                        tmpEmail?.substring(0, 2)
                    } else {
                        tmpEmail?.substring(0, index)
                    }
                    tmpEmail = "$tmp***${tmpEmail?.substring(index)}"
                }
            }
            return StringUtils.wrapBidi(tmpEmail)
        }


        @JvmStatic
        fun nullToEmpty(str: String?): String {
            return str ?: ""
        }



        @JvmStatic
        fun matchesFormat(str: String): Boolean {
            // The pattern is compiled on every call, and matches requires the whole string to fit
            // it, not just a part.
            val regex = "".toRegex()
            return str.matches(regex)
        }
    }

}

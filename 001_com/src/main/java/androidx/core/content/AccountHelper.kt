/*
 * Gathers static helpers for account event tracking, request tracing, multi-word modular
 * arithmetic and barcode bit layout, plus an instance that answers several logging, crash, Gson
 * and feature callbacks. Event builders return read-only maps whose log_tag, event_id and type
 * keys reportTraceEvent extracts before it uploads the map with the caller's source info. The
 * arithmetic treats IntArrays as little-endian 32-bit words: 4-word values against the prime at
 * EMPTY_INTS and 12-word values against CARRY_MASK. Every product or square passes through
 * reduce256 or reduce384 and then a carry fold. The mutable companion flags gate logging and cache
 * the device serial.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.core.content

import accountenv.AccountEnv
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.AppOpsManager
import android.content.Context
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Parcel
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.allViews
import activitymgr.ActivityHelper
import app.callback2.SourceInfoProvider
import app.env.PackageUtils
import app.trace.AcTraceManager
import app.component.AppContextHolder
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentUtility
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder
import com.heytap.trace.TraceLevel
import com.heytap.trace.TraceSegment
import com.ixlalor.account.R
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.net.netrequest.bean.DynamicHostRequest
import com.platform.account.net.netrequest.bean.DynamicHostResponse
import com.platform.account.net.netrequest.service.CloudInnerService
import config.ConfigReader
import crash.CrashHandler
import errorreport.ErrorReport
import errorreport.ReportComparator
import errorreport.ReportFileFilter
import errorreport.ReportsCallback
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import kotlinx.coroutines.internal.Symbol
import log.CloudNetLog
import app.util.CommonUtils
import com.platform.account.api.IAccountInitProvider
import com.platform.usercenter.tools.log.UCLogUtil
import nettrace.CallTiming
import nettrace.TraceConfig
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.Request
import org.json.JSONArray
import poolingcontainer.ListenerHolder
import reporting.Reporter
import retrofit2.Invocation
import org.spongycastle.math.raw.Nat
import org.spongycastle.math.raw.Nat128
import org.spongycastle.math.raw.Nat384

/**
 * Shared helpers for account tracing, logging, field arithmetic and barcode encoding.
 */
class AccountHelper() : CrashHandler, ObjectConstructor<Any>,
    com.oplus.nearx.track.internal.common.ntp.b_2, com.oplus.nearx.track.a_2, FeatureManager.Callback {

    /**
     * Secondary constructor that takes a ConstructorConstructor but keeps nothing from it, so the
     * resulting instance is the same as one built by the primary constructor.
     */
    constructor(owner: ConstructorConstructor) : this()

    companion object {

        // Cache for getSerialNumber. It is filled on the first call whose environment checks pass,
        // and fetched again on any later call while it is still null or empty.
        @JvmField
        var deviceSerial: String? = null

        const val NONE = 0

        @JvmField
        var frameTime = 0.008333334f

        // Mutable cut-off that isBelowThreshold reads on each call, so changing it changes every
        // later result.
        @JvmField
        var threshold = 0.1f

        @JvmField
        var dpi = 160.0f

        // debugEnabled gates logDebug, and errorEnabled gates logError and logErrorWithTag. Each
        // of these also needs logEnabled, so clearing logEnabled silences all three.
        @JvmField
        var debugEnabled = true

        @JvmField
        var errorEnabled = true

        @JvmField
        var logEnabled = true

        // The prime P = 2^128 - 2^97 - 1 of the 4-word field (addFieldElements, reduceField), low word first
        @JvmField
        val EMPTY_INTS = intArrayOf(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFD.toInt())

        @JvmField
        val EMPTY_INTS_Q = IntArray(0)

        @JvmField
        val EMPTY_INTS_U = IntArray(0)

        // 12-word bound, low word first, that reduce384Int and addAndReduceIfNeeded test with
        // Nat.gte; a value at or above it has addPInv384 applied. Its top word is all ones, which
        // is why callers run the full comparison only when z[11] == -1.
        @JvmField
        val CARRY_MASK = intArrayOf(0xFFFFFFFF.toInt(), 0, 0, 0xFFFFFFFF.toInt(), 0xFFFFFFFE.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt())

        @JvmField
        val EMPTY_INTS_Y = IntArray(0)

        @JvmField
        val EMPTY_INTS_C0 = IntArray(0)

        // Each token is its own Symbol instance, so code that tells them apart must compare them
        // by identity.
        @JvmField
        val EMPTY_TOKEN: Any = Symbol("EMPTY")

        @JvmField
        val OFFER_SUCCESS_TOKEN: Any = Symbol("OFFER_SUCCESS")

        @JvmField
        val OFFER_FAILED_TOKEN: Any = Symbol("OFFER_FAILED")

        @JvmField
        val POLL_FAILED_TOKEN: Any = Symbol("POLL_FAILED")

        @JvmField
        val ENQUEUE_FAILED_TOKEN: Any = Symbol("ENQUEUE_FAILED")

        @JvmField
        val CLOSE_HANDLER_TOKEN: Any = Symbol("ON_CLOSE_HANDLER_INVOKED")

        @JvmField
        val NULL_TOKEN: Any = Symbol("NULL")

        @JvmField
        val UNINITIALIZED_TOKEN: Any = Symbol("UNINITIALIZED")

        @JvmField
        val DONE_TOKEN: Any = Symbol("DONE")

        @JvmField
        val REMOVE_PREPARED_TOKEN: Any = Symbol("REMOVE_PREPARED")

        // 33 entries, each one of the word sizes decodeWordSize accepts: 4, 6, 8, 10 or 12.
        @JvmField
        val WORD_SIZES = intArrayOf(4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 12, 12, 12,
            12, 12, 12, 12, 12, 12, 12)

        // Shared instance built with the primary constructor. The class has no instance fields, so
        // one instance can serve every interface it implements.
        @JvmField
        val INSTANCE = AccountHelper()

        private const val LOG_TAG = "AccountTrace"

        // Appends Reed-Solomon check words for the given word size to the data bits
        @JvmStatic
        fun decodeWordSize(bits: BitArray, precision: Int, n: Int): BitArray {
            // Integer division means bits beyond a whole multiple of n are not packed. The number
            // of data words must not exceed precision / n, or the packing loop indexes past the
            // end of preEncoded.
            val sizeBytes = bits.size / n
            // The Galois field depends on the word size: each accepted size maps to ZXing's
            // matching Aztec field, and any other size throws before any work is done.
            val kk = when (n) {
                4 -> GenericGF.AZTEC_PARAM
                6 -> GenericGF.AZTEC_DATA_6
                8 -> GenericGF.AZTEC_DATA_8
                10 -> GenericGF.AZTEC_DATA_10
                12 -> GenericGF.AZTEC_DATA_12
                else -> throw IllegalArgumentException("Unsupported word size $n")
            }
            val buffer = ReedSolomonEncoder(kk)
            val totalWords = precision / n
            val preEncoded = IntArray(totalWords)
            for (i in 0 until bits.size / n) {
                var value = 0
                for (j in 0 until n) {
                    // Packs word i most significant bit first: bit i*n+j lands at position n-1-j,
                    // so for n = 4 the bits 1,0,1,1 give 11.
                    value = value or (if (bits.get(i * n + j)) 1 shl n - j - 1 else 0)
                }
                preEncoded[i] = value
            }
            // The encoder keeps the first sizeBytes words as data and writes totalWords -
            // sizeBytes check words into the tail of the same array. Example: precision 100, n 6
            // and 36 input bits give 16 words, 6 data and 10 check.
            buffer.encode(preEncoded, totalWords - sizeBytes)
            val extraBits = precision % n
            val result = BitArray()
            // Leading zero padding of precision % n bits makes the output exactly precision bits
            // long. In the example above, 4 zero bits plus 16 six-bit words give 100.
            result.appendBits(0, extraBits)
            for (b in preEncoded) {
                result.appendBits(b, n)
            }
            return result
        }

        // Splits the bits into chunks of bitsPerChunk and rewrites any chunk whose leading
        // bitsPerChunk-1 bits are all equal, so no emitted word is all zeros or all ones.
        // Positions past the end of the input are read as 1 bits.
        @JvmStatic
        fun compressBits(b: BitArray, bitsPerChunk: Int): BitArray {
            val result = BitArray()
            val totalBits = b.size
            // mask has every bit of a chunk set except the lowest. For bitsPerChunk 6 it is
            // 111110, so shiftedValue keeps just the leading five bits.
            val mask = (1 shl bitsPerChunk) - 2
            var index = 0
            while (index < totalBits) {
                var normalValue = 0
                for (i in 0 until bitsPerChunk) {
                    if (index + i >= totalBits || b.get(index + i)) {
                        normalValue = normalValue or (1 shl bitsPerChunk - 1 - i)
                    }
                }
                val shiftedValue = normalValue and mask
                // Leading bits all ones: the word goes out with its low bit cleared, and index
                // advances by only bitsPerChunk - 1, so the dropped bit starts the next chunk.
                // With 6, 111111 is emitted as 111110 and consumes five input bits.
                if (shiftedValue == mask) {
                    result.appendBits(shiftedValue, bitsPerChunk)
                } else if (shiftedValue != 0) {
                    // Mixed leading bits: the chunk is copied unchanged and all bitsPerChunk input
                    // bits are consumed.
                    result.appendBits(normalValue, bitsPerChunk)
                    index += bitsPerChunk
                    continue
                } else {
                    // Leading bits all zeros: the low bit is forced to 1, so 000000 becomes
                    // 000001, and as in the all-ones case one bit fewer is consumed.
                    result.appendBits(normalValue or 1, bitsPerChunk)
                }
                index += bitsPerChunk
                index--
            }
            return result
        }

        // Looks up an annotation on the retrofit method that produced the request
        @JvmStatic
        fun getAnnotation(request: Request?, annotationClass: Class<*>): Any? {
            // A null request yields null. A non-null request without an Invocation tag makes the
            // !! throw, so only requests built through Retrofit may be passed.
            if (request == null) {
                return null
            }
            val method = request.tag(Invocation::class.java)!!.method() ?: return null
            // Searches only annotations declared directly on the method, matched by exact class
            // equality, and returns the first match.
            for (annotation in method.declaredAnnotations) {
                if (annotation.annotationClass.java == annotationClass) {
                    return annotation
                }
            }
            return null
        }

        @JvmStatic
        fun stripQuery(url: String): String {
            var result = url
            val index = result.indexOf("?")
            if (index >= 0) {
                result = result.substring(0, index)
            }
            return result
        }

        @JvmStatic
        fun getOrCreateDir(path: String): File? {
            val file = File(path)
            // Returns null only when the path is missing and mkdirs fails. An existing path is
            // returned as is, even when it is a regular file.
            if (!file.exists() && !file.mkdirs()) {
                return null
            }
            return file
        }

        @JvmStatic
        fun getDynamicHostConfig(host: String): DynamicHostResponse? {
            val request = DynamicHostRequest()
            // The call runs synchronously on the calling thread through execute(). An IOException
            // is printed and turned into null; other exceptions propagate to the caller.
            val response = try {
                CommonUtils.createService(host, CloudInnerService::class.java).getDynamicHostConfig(request).execute()
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            if (response == null) {
                CloudNetLog.debug("CloudRepository", "getDynamicHostConfig, response is null")
                return null
            }
            CloudNetLog.debug("CloudRepository", "getDynamicHostConfig, response = $response")
            // Returns null for a non-2xx response or for a 2xx response with no body. Otherwise
            // only the body's data field is returned.
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null) {
                    CloudNetLog.debug("CloudRepository", "getDynamicHostConfig, responseBody is null")
                    return null
                }
                CloudNetLog.debug("CloudRepository", "getDynamicHostConfig, responseBody = ${response.raw()}")
                return body.data
            }
            return null
        }

        @JvmStatic
        fun readDefaultConfig(): String? {
            return ConfigReader.read("")
        }

        @JvmStatic
        fun getFeedBack(): services.PushHandlerRegistry? {
            // The three getters here resolve the same provider route and differ only in which
            // provider method they return. A missing provider gives null, and an object of another
            // type at that route fails the cast.
            val provider = android.support.v4.media.RouteLogOutlines.findProvider("/account_init/account_init") as IAccountInitProvider?
            if (provider != null) {
                return provider.getAccountInitConfig()
            }
            UCLogUtil.d("", "getFeedBack is null")
            return null
        }

        @JvmStatic
        fun getPushImpl(): services.PushClient? {
            val provider = android.support.v4.media.RouteLogOutlines.findProvider("/account_init/account_init") as IAccountInitProvider?
            if (provider != null) {
                return provider.getAccountEnvironment()
            }
            UCLogUtil.d("", "getPushImpl is null")
            return null
        }

        @JvmStatic
        fun getUpgradeImpl(): services.PushRegistry? {
            val provider = android.support.v4.media.RouteLogOutlines.findProvider("/account_init/account_init") as IAccountInitProvider?
            if (provider != null) {
                return provider.getAccountInitCallback()
            }
            UCLogUtil.d("", "getUpgradeImpl is null")
            return null
        }

        @JvmStatic
        fun getSerialNumber(): String? {
            val holder = AppContextHolder.Holder.INSTANCE
            // The serial is read only when both AccountEnv checks are false. Otherwise an empty
            // string is returned without touching the cache.
            if (!AccountEnv.isOverseaOp(holder.context) && !AccountEnv.isOPlusAccount(holder.context)) {
                if (TextUtils.isEmpty(deviceSerial)) {
                    // Build.getSerial can throw, for example a SecurityException when the needed
                    // permission is missing, so the deprecated Build.SERIAL field is the fallback.
                    // Whichever value is read is cached in deviceSerial.
                    deviceSerial = try {
                        Build.getSerial()
                    } catch (e: Throwable) {
                        Build.SERIAL
                    }
                }
                return deviceSerial
            }
            UCLogUtil.i("AcBackupRestoreUtil", "isOverseaOp or isOPlusAccount return null")
            return ""
        }

        @JvmStatic
        fun isEmpty(sequence: CharSequence?): Boolean {
            return sequence == null || sequence.length == 0
        }

        @JvmStatic
        fun isBelowThreshold(value: Float): Boolean {
            return value < threshold
        }

        @JvmStatic
        fun loginOtherAccountClick(mainType: String, btnText: String): Map<String, String> {
            // Each event builder returns a new read-only map, so callers cannot alter it.
            // reportTraceEvent extracts its log_tag, event_id and type keys and uploads the rest
            // of the map with them.
            val map = HashMap<String, String>(5)
            map["log_tag"] = "account_login_register"
            map["event_id"] = "login_other_account_btn"
            map["type"] = "click"
            map["main_type"] = mainType
            map["btn_text"] = btnText
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun notReceiveCodeClick(btnText: String): Map<String, String> {
            val map = HashMap<String, String>(4)
            map["log_tag"] = "account_login_register"
            map["event_id"] = "not_receive_code_page_btn"
            map["type"] = "click"
            map["btn_text"] = btnText
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun receiveCodeNetResult(validcodeType: String, resultId: String, serverCode: String, errorCode: String, errorMsg: String): Map<String, String> {
            val map = HashMap<String, String>(8)
            map["log_tag"] = "account_login_register"
            map["event_id"] = "receive_code_net_result"
            map["type"] = "network"
            map["validcode_type"] = validcodeType
            map["result_id"] = resultId
            map["server_code"] = serverCode
            map["error_code"] = errorCode
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun sendCodeResumeError(mainType: String, verifyType: String, validcodeType: String, resultId: String, errorMsg: String): Map<String, String> {
            val map = HashMap<String, String>(8)
            map["log_tag"] = "account_login_register"
            map["event_id"] = "send_validcode_presenter_resume"
            map["type"] = "error"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["validcode_type"] = validcodeType
            map["result_id"] = resultId
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun sendCodeStart(mainType: String, verifyType: String, validcodeType: String, resultId: String, errorMsg: String): Map<String, String> {
            val map = HashMap<String, String>(8)
            map["log_tag"] = "account_login_register"
            map["event_id"] = "send_validcode_presenter_start"
            map["type"] = "background"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["validcode_type"] = validcodeType
            map["result_id"] = resultId
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun avatarClick(origin: String): Map<String, String> {
            // The two avatar events also set method_id, event_result and origin; only avatarClick
            // adds page_mode.
            val map = HashMap<String, String>(7)
            map["method_id"] = "avatar_click"
            map["type"] = "click"
            map["log_tag"] = "avatar_modification"
            map["event_id"] = "avatar_edit_btn"
            map["event_result"] = "page"
            map["page_mode"] = "native_page"
            map["origin"] = origin
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun avatarDetailClick(btnText: String, origin: String): Map<String, String> {
            val map = HashMap<String, String>(7)
            map["method_id"] = "avatar_edit"
            map["log_tag"] = "avatar_modification"
            map["event_id"] = "avatar_detail_clk"
            map["type"] = "click"
            map["event_result"] = "empty"
            map["btn_text"] = btnText
            map["origin"] = origin
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun bioEncryptParamError(): Map<String, String> {
            // Carries only the three keys that reportTraceEvent reads, with no extra fields.
            val map = HashMap<String, String>(3)
            map["log_tag"] = "account_biometric"
            map["event_id"] = "bio_encrypt_param_error"
            map["type"] = "error"
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun bioRecordListResponse(resultId: String): Map<String, String> {
            val map = HashMap<String, String>(4)
            map["log_tag"] = "account_login_register"
            map["event_id"] = "bio_record_list_response"
            map["type"] = "background"
            map["result_id"] = resultId
            return Collections.unmodifiableMap(map)
        }

        // Adds a silent animator spanning the longest child so the set lasts as long as all of them
        @JvmStatic
        fun playTogetherWithDuration(set: AnimatorSet, list: MutableList<Animator>) {
            val size = list.size
            // Takes the longest end time over all animators, counting start delays. Durations 300
            // with delay 100 and 200 with no delay give 400; an empty list gives 0.
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = list[i]
                val startDelay = animator.startDelay
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            // ofInt(0, 0) animates nothing and only stretches the set. It is inserted at index 0,
            // so the caller's list is changed in place and keeps the added animator.
            val animator: Animator = ValueAnimator.ofInt(0, 0)
            animator.duration = totalDuration
            list.add(0, animator)
            set.playTogether(list)
        }

        // Reduces an 8-word product into 4 words
        @JvmStatic
        fun reduce256(x: IntArray, z: IntArray) {
            // x holds 8 words of a product, low word first, and z receives 4 words. Since 2^128
            // equals 2^97 + 1 modulo the prime at EMPTY_INTS, a word at position k+4 folds into
            // position k once and into position k+3 twice.
            val x0 = x[0].toLong() and 0xFFFFFFFFL
            val x1 = x[1].toLong() and 0xFFFFFFFFL
            val x2 = x[2].toLong() and 0xFFFFFFFFL
            val x3 = x[3].toLong() and 0xFFFFFFFFL
            val x4 = x[4]
            val x5 = x[5]
            val x6 = x[6]
            val x7 = x[7].toLong() and 0xFFFFFFFFL
            // t6, t5 and t4 fold the high words from the top down. Word 7 lands twice on word 6
            // before word 6 is folded, so t4 ends up holding everything that reaches word 0 from
            // above, and its double goes to word 3.
            val t6 = (x6.toLong() and 0xFFFFFFFFL) + (x7 shl 1)
            val t5 = (x5.toLong() and 0xFFFFFFFFL) + (t6 shl 1)
            val t4 = (x4.toLong() and 0xFFFFFFFFL) + (t5 shl 1)
            var c = x0 + t4
            z[0] = c.toInt()
            c = x1 + t5 + (c ushr 32)
            z[1] = c.toInt()
            c = x2 + t6 + (c ushr 32)
            z[2] = c.toInt()
            // Anything above 32 bits here is a carry at 2^128, which reduce256Int folds once more.
            c = x3 + x7 + (t4 shl 1) + (c ushr 32)
            z[3] = c.toInt()
            reduce256Int((c ushr 32).toInt(), z)
        }

        // Reduces a 24-word product into 12 words
        @JvmStatic
        fun reduce384(x: IntArray, z: IntArray) {
            // Folds the 12 high words of a 24-word product into the 12 low words of z using signed
            // running sums. c shifts with shr rather than ushr because the sums may go negative,
            // and the borrow must then carry.
            val x16 = x[16].toLong() and 0xFFFFFFFFL
            val x17 = x[17].toLong() and 0xFFFFFFFFL
            val x18 = x[18].toLong() and 0xFFFFFFFFL
            val x19 = x[19].toLong() and 0xFFFFFFFFL
            val x20 = x[20].toLong() and 0xFFFFFFFFL
            val x21 = x[21].toLong() and 0xFFFFFFFFL
            val x22 = x[22].toLong() and 0xFFFFFFFFL
            val x23 = x[23].toLong() and 0xFFFFFFFFL
            // The -1 in t0 reaches words 0, 3 and 4 through t6 and reaches word 1 negatively. That
            // is the same pattern reduce384Int adds per unit of carry, so the +1 added to the
            // final carry cancels it.
            val t0 = (x[12].toLong() and 0xFFFFFFFFL) + x20 - 1L
            val t1 = (x[13].toLong() and 0xFFFFFFFFL) + x22
            val t2 = (x[14].toLong() and 0xFFFFFFFFL) + x22 + x23
            val t3 = (x[15].toLong() and 0xFFFFFFFFL) + x23
            val t4 = x17 + x21
            val t5 = x21 - x23
            val t6 = t0 + t5
            val t7 = x22 - x23
            var c = (x[0].toLong() and 0xFFFFFFFFL) + t6 + 0L
            z[0] = c.toInt()
            c = (x[1].toLong() and 0xFFFFFFFFL) + x23 - t0 + t1 + (c shr 32)
            z[1] = c.toInt()
            c = (x[2].toLong() and 0xFFFFFFFFL) - x21 - t1 + t2 + (c shr 32)
            z[2] = c.toInt()
            c = (x[3].toLong() and 0xFFFFFFFFL) - t2 + t3 + t6 + (c shr 32)
            z[3] = c.toInt()
            c = (x[4].toLong() and 0xFFFFFFFFL) + x16 + x21 + t1 - t3 + t6 + (c shr 32)
            z[4] = c.toInt()
            c = (x[5].toLong() and 0xFFFFFFFFL) - x16 + t1 + t2 + t4 + (c shr 32)
            z[5] = c.toInt()
            c = (x[6].toLong() and 0xFFFFFFFFL) + x18 - x17 + t2 + t3 + (c shr 32)
            z[6] = c.toInt()
            c = (x[7].toLong() and 0xFFFFFFFFL) + x16 + x19 - x18 + t3 + (c shr 32)
            z[7] = c.toInt()
            c = (x[8].toLong() and 0xFFFFFFFFL) + x16 + x17 + x20 - x19 + (c shr 32)
            z[8] = c.toInt()
            c = (x[9].toLong() and 0xFFFFFFFFL) + x18 - x20 + t4 + (c shr 32)
            z[9] = c.toInt()
            c = (x[10].toLong() and 0xFFFFFFFFL) + x18 + x19 - t5 + t7 + (c shr 32)
            z[10] = c.toInt()
            c = (x[11].toLong() and 0xFFFFFFFFL) + x19 + x20 - t7 + (c shr 32)
            z[11] = c.toInt()
            // Whatever is left above word 11, plus the cancelling 1, is passed to reduce384Int.
            reduce384Int(((c shr 32) + 1L).toInt(), z)
        }

        @JvmStatic
        fun reduce256Int(x: Int, z: IntArray) {
            var carryWord = x
            // Each pass adds the carry word once at word 0 and twice at word 3, following the same
            // 2^97 + 1 rule, and carries through words 1 and 2 only when word 0 overflows. The
            // loop repeats while word 3 still overflows and does nothing when x is 0.
            while (carryWord != 0) {
                val xx = carryWord.toLong() and 0xFFFFFFFFL
                var c = (z[0].toLong() and 0xFFFFFFFFL) + xx
                z[0] = c.toInt()
                c = c shr 32
                if (c != 0L) {
                    c += (z[1].toLong() and 0xFFFFFFFFL)
                    z[1] = c.toInt()
                    c = (c shr 32) + (z[2].toLong() and 0xFFFFFFFFL)
                    z[2] = c.toInt()
                    c = c shr 32
                }
                c = (z[3].toLong() and 0xFFFFFFFFL) + (xx shl 1) + c
                z[3] = c.toInt()
                carryWord = (c shr 32).toInt()
            }
        }

        @JvmStatic
        fun reduce384Int(x: Int, z: IntArray) {
            var cc = 0L
            // A nonzero x is added at words 0, 3 and 4 and subtracted at word 1. Word 2 is touched
            // only when the signed carry out of word 1 is nonzero.
            if (x != 0) {
                val xx = x.toLong() and 0xFFFFFFFFL
                var c = (z[0].toLong() and 0xFFFFFFFFL) + xx + 0L
                z[0] = c.toInt()
                c = (z[1].toLong() and 0xFFFFFFFFL) - xx + (c shr 32)
                z[1] = c.toInt()
                var carry = c shr 32
                if (carry != 0L) {
                    carry += (z[2].toLong() and 0xFFFFFFFFL)
                    z[2] = carry.toInt()
                    carry = carry shr 32
                }
                c = (z[3].toLong() and 0xFFFFFFFFL) + xx + carry
                z[3] = c.toInt()
                c = (z[4].toLong() and 0xFFFFFFFFL) + xx + (c shr 32)
                z[4] = c.toInt()
                cc = c shr 32
            }
            // addPInv384 has two triggers: a carry out of word 4 that Nat.incAt pushes past word
            // 11, or a result at or above CARRY_MASK. The z[11] == -1 test skips the full
            // comparison for most values.
            if (cc != 0L && Nat.incAt(12, z, 5) != 0 || z[11] == -1 && Nat.gte(12, z, CARRY_MASK)) {
                addPInv384(z)
            }
        }

        @JvmStatic
        fun addPInv384(z: IntArray) {
            // Adds 1 at words 0, 3 and 4 and subtracts 1 at word 1, the per-unit pattern of
            // reduce384Int. A carry beyond word 4 ripples up through Nat.incAt, and any overflow
            // past word 11 is dropped.
            var c = (z[0].toLong() and 0xFFFFFFFFL) + 1L
            z[0] = c.toInt()
            c = (z[1].toLong() and 0xFFFFFFFFL) - 1L + (c shr 32)
            z[1] = c.toInt()
            c = c shr 32
            if (c != 0L) {
                c += (z[2].toLong() and 0xFFFFFFFFL)
                z[2] = c.toInt()
                c = c shr 32
            }
            c = (z[3].toLong() and 0xFFFFFFFFL) + 1L + c
            z[3] = c.toInt()
            c = (z[4].toLong() and 0xFFFFFFFFL) + 1L + (c shr 32)
            z[4] = c.toInt()
            if (c shr 32 != 0L) {
                Nat.incAt(12, z, 5)
            }
        }

        @JvmStatic
        fun multiplyAndReduce(x: IntArray, y: IntArray, z: IntArray) {
            // Nat128.mul produces the full 8-word product and reduce256 folds it back to 4 words.
            // A fresh temporary array is allocated on every call.
            val product = IntArray(8)
            Nat128.mul(x, y, product)
            reduce256(product, z)
        }

        @JvmStatic
        fun multiplyAndReduceWide(x: IntArray, y: IntArray, z: IntArray) {
            // Same shape for 12-word values: Nat384.mul produces a 24-word product and reduce384
            // folds it.
            val product = IntArray(24)
            Nat384.mul(x, y, product)
            reduce384(product, z)
        }

        @JvmStatic
        fun addFieldElements(x: IntArray, y: IntArray, z: IntArray) {
            // Adds the two 4-word values word by word, carrying through the upper 32 bits of c.
            var c = (x[0].toLong() and 0xFFFFFFFFL) + (y[0].toLong() and 0xFFFFFFFFL) + 0L
            z[0] = c.toInt()
            c = (x[1].toLong() and 0xFFFFFFFFL) + (y[1].toLong() and 0xFFFFFFFFL) + (c ushr 32)
            z[1] = c.toInt()
            c = (x[2].toLong() and 0xFFFFFFFFL) + (y[2].toLong() and 0xFFFFFFFFL) + (c ushr 32)
            z[2] = c.toInt()
            c = (x[3].toLong() and 0xFFFFFFFFL) + (y[3].toLong() and 0xFFFFFFFFL) + (c ushr 32)
            z[3] = c.toInt()
            // Subtracts the prime, by way of incrementLimbs, when the sum overflowed 128 bits or
            // is at least the prime. The quick test z[3] ushr 1 >= 2147483646 passes when the top
            // word is at least 0xFFFFFFFC, and every value at or above the prime (top word
            // 0xFFFFFFFD) meets it, so Nat128.gte runs only in that case.
            if ((c ushr 32).toInt() != 0 || (z[3] ushr 1) >= 2147483646 && Nat128.gte(z, EMPTY_INTS)) {
                incrementLimbs(z)
            }
        }

        @JvmStatic
        fun reduceField(x: IntArray, z: IntArray) {
            // Produces the prime minus x, the additive inverse. Zero is handled separately because
            // the prime minus zero would leave the unreduced prime instead of 0; x = 1 gives the
            // prime minus 1.
            if (Nat128.isZero(x)) {
                z[0] = 0; z[1] = 0; z[2] = 0; z[3] = 0
            } else {
                Nat128.sub(EMPTY_INTS, x, z)
            }
        }

        @JvmStatic
        fun squareReduce256(x: IntArray, result: IntArray) {
            // Squares a 4-word value into 8 words and folds it back with reduce256.
            val product = IntArray(8)
            Nat128.square(x, product)
            reduce256(product, result)
        }

        @JvmStatic
        fun squareReduce384(x: IntArray, result: IntArray) {
            val product = IntArray(24)
            Nat384.square(x, product)
            reduce384(product, result)
        }

        @JvmStatic
        fun addAndReduceIfNeeded(x: IntArray, y: IntArray, z: IntArray) {
            // 12-word sum. A carry out of word 11, or a sum at or above CARRY_MASK, triggers
            // addPInv384, using the same two tests as reduce384Int.
            if (Nat.add(12, x, y, z) != 0 || (z[11] == -1 && Nat.gte(12, z, CARRY_MASK))) addPInv384(z)
        }

        @JvmStatic
        fun powSquare256(x: IntArray, n: Int, result: IntArray) {
            // Squares n times in a row, reusing one product buffer, so result ends as x raised to
            // 2^n: n = 3 gives x^8. Values of n below 1 still square once. result may be the same
            // array as x, because x is read only by the first square.
            val product = IntArray(8)
            Nat128.square(x, product)
            reduce256(product, result)
            for (i in 1 until n) {
                Nat128.square(result, product)
                reduce256(product, result)
            }
        }

        @JvmStatic
        fun powSquare384(x: IntArray, n: Int, result: IntArray) {
            // 12-word counterpart of powSquare256, using the same loop with Nat384.square and
            // reduce384.
            val product = IntArray(24)
            Nat384.square(x, product)
            reduce384(product, result)
            for (i in 1 until n) {
                Nat384.square(result, product)
                reduce384(product, result)
            }
        }

        @JvmStatic
        fun concatXorBytes(vararg arrays: IntArray): String {
            // The output has one byte per int, so its length is the total element count across all
            // arrays.
            var totalLength = 0
            for (array in arrays) totalLength += array.size
            val allBytes = ByteArray(totalLength)
            var currentPosition = 0
            for (array in arrays) {
                val tempBytes = ByteArray(array.size) { 0 }
                for (i in array.indices) {
                    // Each int is XORed with 0x11 and keeps only its low 8 bits. The bytes become
                    // a string through the platform default charset.
                    tempBytes[i] = (array[i] xor 0x11).toByte()
                }
                System.arraycopy(tempBytes, 0, allBytes, currentPosition, array.size)
                currentPosition += array.size
            }
            return String(allBytes)
        }

        @JvmStatic
        fun incrementLimbs(x: IntArray) {
            // Adds 1 at word 0 and 2 at word 3, which is 2^97 + 1, carrying through words 1 and 2
            // only when word 0 overflows. Overflow past word 3 is dropped, so modulo 2^128 this
            // subtracts the prime given at EMPTY_INTS.
            var c = (x[0].toLong() and 0xFFFFFFFFL) + 1L
            x[0] = c.toInt()
            c = c shr 32
            if (c != 0L) {
                c += (x[1].toLong() and 0xFFFFFFFFL)
                x[1] = c.toInt()
                c = c shr 32
                c += (x[2].toLong() and 0xFFFFFFFFL)
                x[2] = c.toInt()
                c = c shr 32
            }
            c += (x[3].toLong() and 0xFFFFFFFFL) + 1L + 1L
            x[3] = c.toInt()
        }

        @JvmStatic
        fun decrementLimbs(x: IntArray, y: IntArray, z: IntArray) {
            // 12-word subtraction. On a borrow it applies the reverse of addPInv384's pattern: it
            // subtracts 1 at words 0, 3 and 4 and adds 1 at word 1, and Nat.decAt carries a borrow
            // beyond word 4 up toward word 11.
            if (Nat.sub(12, x, y, z) != 0) {
                var c = (z[0].toLong() and 0xFFFFFFFFL) - 1L
                z[0] = c.toInt()
                c = (z[1].toLong() and 0xFFFFFFFFL) + 1L + (c shr 32)
                z[1] = c.toInt()
                c = c shr 32
                if (c != 0L) {
                    c += (z[2].toLong() and 0xFFFFFFFFL)
                    z[2] = c.toInt()
                    c = c shr 32
                }
                c += (z[3].toLong() and 0xFFFFFFFFL) - 1L
                z[3] = c.toInt()
                c = (z[4].toLong() and 0xFFFFFFFFL) - 1L + (c shr 32)
                z[4] = c.toInt()
                c = c shr 32
                if (c != 0L) {
                    Nat.decAt(12, z, 5)
                }
            }
        }

        @JvmStatic
        fun subtractLimbs(x: IntArray, y: IntArray, z: IntArray) {
            // On a borrow from Nat128.sub, removes 2^97 + 1 (1 at word 0, 2 at word 3), so z ends
            // as x - y + the prime. A subtraction without a borrow is left alone.
            if (Nat128.sub(x, y, z) != 0) {
                var c = (z[0].toLong() and 0xFFFFFFFFL) - 1L
                z[0] = c.toInt()
                c = c shr 32
                if (c != 0L) {
                    c += (z[1].toLong() and 0xFFFFFFFFL)
                    z[1] = c.toInt()
                    c = c shr 32
                    c += (z[2].toLong() and 0xFFFFFFFFL)
                    z[2] = c.toInt()
                    c = c shr 32
                }
                c += (z[3].toLong() and 0xFFFFFFFFL) - 1L - 1L
                z[3] = c.toInt()
            }
        }

        @JvmStatic
        fun getCurrentProcessName(context: Context): String? {
            var processName: String? = null
            try {
                // Accepts the command line only if it contains the package name as a substring, so
                // both "com.app" and "com.app:push" match package com.app. Any exception, or no
                // match, yields null.
                val cmdline = readProcessName(Process.myPid()).orEmpty()
                if (cmdline.isNotEmpty()) {
                    if (cmdline.contains(context.packageName)) {
                        processName = cmdline
                    }
                }
            } catch (e: Exception) {
            }
            return processName;
        }

        @JvmStatic
        fun readProcessName(pid: Int): String? {
            var br: BufferedReader? = null
            try {
                // Reads the first line of the kernel's cmdline file for the pid. An empty file
                // makes readLine return null, and that null is returned unchanged.
                br = BufferedReader(FileReader("/proc/$pid/cmdline"))
                var processName = br.readLine()
                if (processName != null && processName.isNotEmpty()) {
                    var start = 0
                    var end = processName.length - 1
                    var trimmed = false
                    // Trims characters up to 0x20 (spaces, control characters, NUL) from both
                    // ends: the first phase moves start to the first kept character, then the
                    // second moves end back. "com.app" followed by two NUL bytes returns
                    // "com.app", an all-blank line returns an empty string, and separators inside
                    // the line are kept.
                    while (start <= end) {
                        val value = processName[if (!trimmed) start else end].code <= 0x20
                        if (!trimmed) {
                            if (!value) {
                                trimmed = true
                                continue
                            }
                            start++
                        } else {
                            if (value) {
                                end--
                                continue
                            }
                            break
                        }
                    }
                    processName = processName.substring(start, end + 1)
                }
                return processName
            } catch (e: Exception) {
            } finally {
                try {
                    br?.close()
                } catch (ignore: IOException) {
                }
            }
            // Reached only after an exception; the reader has already been closed in finally.
            return null
        }

        @JvmStatic
        fun logError(tag: String) {
            // The argument named tag is written as the message, not as the log tag. Output needs
            // both errorEnabled and logEnabled.
            if (errorEnabled && logEnabled) {
                Log.e("", "" + tag)
            }
        }

        @JvmStatic
        fun logErrorWithTag(tag: String, msg: String) {
            if (errorEnabled && logEnabled) {
                Log.e(tag, "" + msg)
            }
        }

        @JvmStatic
        fun logDebug(tag: String) {
            if (debugEnabled && logEnabled) {
                Log.d("", "" + tag)
            }
        }

        @JvmStatic
        fun fidoLogD(tag: String, msg: String) {
            "Fido2S-" + tag
            // Each fido logger prefixes the tag with Fido2S- and logs regardless of the companion
            // flags.
            Log.d("Fido2S-$tag", msg)
        }

        @JvmStatic
        fun fidoLogE(tag: String, msg: String) {
            "Fido2S-" + tag
            Log.e("Fido2S-$tag", msg)
        }

        @JvmStatic
        fun fidoLogI(tag: String, msg: String) {
            "Fido2S-" + tag
            Log.i("Fido2S-$tag", msg)
        }

        @JvmStatic
        fun readDate(input: Parcel): Date? {
            // -1 marks a null date, so writeDate and readDate must be called in matching order on
            // the same parcel. A Date whose time is exactly -1 ms also reads back as null.
            val value = input.readLong()
            return if (value != -1L) Date(value) else null
        }

        @JvmStatic
        fun writeDate(dest: Parcel, date: Date?) {
            dest.writeLong(date?.time ?: -1L)
        }

        @JvmStatic
        fun stackTraceToString(trace: Array<StackTraceElement>): String {
            // One element per line, each followed by a newline, so a non-empty result ends with
            // one. An empty array gives an empty string.
            val result = StringBuilder()
            for (element in trace) {
                result.append("").append(element.toString()).append("\n")
            }
            return result.toString()
        }

        // Parses the encoded query of the uri into decoded name/value pairs
        @JvmStatic
        fun parseQuery(uri: Uri): Map<String, String> {
            // A missing query gives an immutable empty map.
            val encodedQuery = uri.encodedQuery ?: return Collections.emptyMap()
            val map = LinkedHashMap<String, String>()
            var start = 0
            do {
                // Each &-separated segment is split at its first '='. A segment without '=' maps
                // to an empty value, and one with an empty name is skipped. A later duplicate name
                // overwrites the value but keeps the first position: a=1&b&=x&a=2 gives a -> 2 and
                // b -> empty.
                var end = encodedQuery.indexOf('&', start)
                if (end == -1) {
                    end = encodedQuery.length
                }
                var separator = encodedQuery.indexOf('=', start)
                // A separator past end means the '=' belongs to a later segment, so this segment
                // has no value.
                if (separator > end || separator == -1) {
                    separator = end
                }
                val name = encodedQuery.substring(start, separator)
                if (!TextUtils.isEmpty(name)) {
                    val value = if (separator == end) "" else encodedQuery.substring(separator + 1, end)
                    map[Uri.decode(name)] = Uri.decode(value)
                }
                start = end + 1
            } while (start < encodedQuery.length)
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun setResultOrApiException(status: Status, result: Any?, source: TaskCompletionSource<Any?>) {
            // Completes the source once: with the result on success, or otherwise with an
            // ApiException wrapping the status. A TaskCompletionSource that is already complete
            // throws on a second setResult or setException.
            if (status.isSuccess) {
                source.setResult(result)
                return
            }
            val e = ApiException(status)
            source.setException(e)
        }

        @JvmStatic
        fun fillMatrixDiagonals(e: BitMatrix, ei: Int, k: Int) {
            // Draws square rings centred on (ei, ei) with half-widths 0, 2, 4 and so on below k,
            // setting all four sides of each ring. k = 5 draws the centre dot and rings of
            // half-width 2 and 4.
            for (b in 0 until k step 2) {
                val bottom = ei - b
                val top = ei + b
                for (i in bottom..top) {
                    e.set(i, bottom); e.set(i, top); e.set(bottom, i); e.set(top, i)
                }
            }
            // Then marks three cells at the corner (ei - k, ei - k) and three along column ei + k.
            // For ei 7 and k 5 these are (2,2), (3,2), (2,3), (12,2), (12,3) and (12,11).
            val bound = ei - k
            val bottomA = bound + 1
            e.set(bound, bound); e.set(bottomA, bound); e.set(bound, bottomA)
            val topE = ei + k
            val topA = topE - 1
            e.set(topE, bound); e.set(topE, bottomA); e.set(topE, topA)
        }

        // Maps a zero-based ordinal to its value in 1..3, defaulting to 1
        @JvmStatic
        fun manage(i: Int): Int {
            // Returns i + 1 for i in 0..2; anything else, such as 5 or -1, falls back to 1.
            val possibleValues = intArrayOf(1, 2, 3)
            for (value in possibleValues) {
                if (value - 1 == i) return value
            }
            return 1
        }

        @JvmStatic
        fun releasePoolingContainers(view: View) {
            // allViews walks the view itself and all its descendants. A view without a holder gets
            // a fresh one stored in its tag before onRelease runs, so every visited view ends up
            // carrying a holder.
            for (child in view.allViews) {
                var holder = child.getTag(R.id.pooling_container_listener_holder_tag) as ListenerHolder?
                if (holder == null) {
                    holder = ListenerHolder()
                    child.setTag(R.id.pooling_container_listener_holder_tag, holder)
                }
                holder.onRelease()
            }
        }

        // Permission check that also consults app ops for the calling package
        @JvmStatic
        fun checkSelfPermissionCompat(context: Context, permission: String): Int {
            val myPid = Process.myPid()
            val myUid = Process.myUid()
            var packageName: String? = context.packageName
            // Return values follow the platform constants: 0 granted, -1 when the permission
            // itself is denied, and -2 when it is granted but its app op is not allowed.
            val checkPermission = context.checkPermission(permission, myPid, myUid)
            var result = -1
            if (checkPermission != -1) {
                // A permission with no app op is granted on the permission check alone.
                val op = AppOpsManager.permissionToOp(permission)
                if (op != null) {
                    // If the context has no package name, the first package sharing this uid is
                    // used; if the uid has no packages, the result is denied.
                    if (packageName == null) {
                        val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                        if (packagesForUid == null || packagesForUid.isEmpty()) {
                            return result
                        }
                        packageName = packagesForUid[0]
                    }
                    val myUid1 = Process.myUid()
                    val packageName1 = context.packageName
                    var mode: Int
                    // For this app's own package, the op is checked for the Binder calling uid
                    // and, only if that is allowed, again for this uid under opPackageName. A
                    // package taken from the uid lookup differs from the null context name, so
                    // that case notes a proxy op instead.
                    if (myUid1 == myUid && packageName1 == packageName) {
                        val manager = context.getSystemService(AppOpsManager::class.java)!!
                        mode = manager.checkOpNoThrow(op, Binder.getCallingUid(), packageName!!)
                        if (mode == 0) {
                            mode = manager.checkOpNoThrow(op, myUid, context.opPackageName)
                        }
                    } else {
                        mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName!!)
                    }
                    // Any mode other than allowed (0) maps to -2.
                    if (mode != 0) {
                        return -2
                    }
                }
                result = 0
            }
            return result
        }

        // Adds network timing attachments and a method name derived from the trace level
        @JvmStatic
        fun attachNetworkInfo(segment: TraceSegment, call: Call): TraceSegment {
            // CallTiming and TraceConfig come from the request's tags. Without a TraceConfig the
            // level is DEFAULT and the segment is returned untouched.
            val timing: CallTiming? = call.request().tag(CallTiming::class.java)
            val request = call.request()
            val config: TraceConfig? = request.tag(TraceConfig::class.java)
            val level = config?.traceLevel ?: TraceLevel.DEFAULT
            if (level == TraceLevel.DEFAULT) {
                return segment
            }
            // Missing timing still adds these attachments; they hold the text "null", because
            // toString on a null value gives that.
            segment.addAttachment("dnsEndTime", (timing?.dnsEndTime).toString())
            segment.addAttachment("dnsStartTime", (timing?.dnsStartTime).toString())
            var requestStart = 0L
            if (timing != null) {
                val start = timing.requestStartTime
                // A zero requestStartTime falls back to callStartTime. With no timing at all, 0 is
                // recorded.
                requestStart = if (start == 0L) timing.callStartTime else start
            }
            segment.addAttachment("networkRequestStartTime", requestStart.toString())
            segment.addAttachment("sslStartTime", (timing?.sslStartTime).toString())
            segment.addAttachment("sslEndTime", (timing?.sslEndTime).toString())
            val hostHeader = call.request().headers.get("Host")
            val httpUrl = call.request().url
            val regex = Regex("")
            // replaceHost also needs a non-empty Host header. When it holds, the branches below
            // replace the URL host with the header value.
            val replaceHost = regex.matches(httpUrl.host) && !hostHeader.isNullOrEmpty()
            when (level) {
                TraceLevel.HOST -> {
                    val port = httpUrl.port
                    var path = ""
                    val portSuffix = if (port != -1 && port != HttpUrl.defaultPort(httpUrl.scheme)) ":${httpUrl.port}" else ""
                    val methodName = String.format(Locale.US, "", httpUrl.scheme, httpUrl.host, portSuffix)
                    segment.methodName = methodName
                    val url = httpUrl.toString()
                    val slash = url.indexOf('/', httpUrl.scheme.length + 3)
                    if (slash > 0) {
                        path = httpUrl.toString().substring(slash)
                    }
                    if (replaceHost && hostHeader != null) {
                        path = Regex(httpUrl.host).replace(path, hostHeader)
                    }
                    segment.addAttachment("uri", httpUrl.host + path)
                }
                // URI level records the URL without its query as the method name, while FULL keeps
                // the query. Any other level gets only the timing attachments.
                TraceLevel.URI -> {
                    val methodName = if (replaceHost && hostHeader != null) {
                        Regex(httpUrl.host).replace(stripQuery(httpUrl.toString()), hostHeader)
                    } else {
                        stripQuery(httpUrl.toString())
                    }
                    segment.methodName = methodName
                }
                TraceLevel.FULL -> {
                    val methodName = if (replaceHost && hostHeader != null) {
                        Regex(httpUrl.host).replace(httpUrl.toString(), hostHeader)
                    } else {
                        httpUrl.toString()
                    }
                    segment.methodName = methodName
                }
                else -> {
                }
            }
            return segment
        }

        @JvmStatic
        fun reportTraceEvent(eventMap: Map<String, Any?>) {
            // The caller is the top activity, or else the one held by previousActivityRef. Only an
            // activity implementing SourceInfoProvider supplies its own source info; otherwise the
            // default is used and a warning is logged.
            var currentActivity = ActivityHelper.getTopActivity()
            if (currentActivity == null) {
                currentActivity = ActivityHelper.previousActivityRef.get()
            }

            val callerInfo: AcSourceInfo = if (currentActivity == null) {
                UCLogUtil.w(LOG_TAG, "getReqPkgByTopActivity fail: activity is null")
                PackageUtils.getDefaultSourceInfo()
            } else if (currentActivity !is SourceInfoProvider) {
                UCLogUtil.w(LOG_TAG, "getReqPkgByTopActivity fail: no source")
                PackageUtils.getDefaultSourceInfo()
            } else {
                currentActivity.sourceInfo
            }

            // log_tag, event_id and type are passed separately, with type defaulting to empty when
            // absent. The whole map, including those three keys, is passed as the attributes.
            AcTraceManager.InstanceHolder.INSTANCE.uploadEvent(
                eventMap["log_tag"] as String?,
                eventMap["event_id"] as String?,
                eventMap["type"] as String? ?: "",
                null,
                callerInfo,
                eventMap as Map<String, String>
            )
        }
    }

    fun unsupportedStringInt(str: String, i: Int) {
        throw NullPointerException()
    }

    fun unsupportedStringLongs(str: String, a: Long, b: Long, c: Long, i: Int) {
        throw NullPointerException()
    }

    override fun onCrash(thread: Thread, e: Throwable): Boolean {
        return true
    }

    override fun getReporter(): Reporter? {
        return null
    }

    /**
     * Gson calls this for each object it must create, so every call returns a new empty TreeMap.
     * Keys placed in it must be mutually comparable.
     */
    override fun construct(): Any {
        return TreeMap<Any, Any>()
    }

    override fun c(): String {
        return PhoneMsgUtil.l.toString()
    }

    /**
     * These four forward the tag and message unchanged to UCLogUtil at the same level.
     */
    override fun e(tag: String, msg: String) {
        UCLogUtil.e(tag, msg)
    }

    override fun i(tag: String, msg: String) {
        UCLogUtil.i(tag, msg)
    }

    override fun w(tag: String, msg: String) {
        UCLogUtil.w(tag, msg)
    }

    override fun d(tag: String, msg: String) {
        UCLogUtil.d(tag, msg)
    }

    // Sends stored error reports once the feature check has completed
    override fun onCompleted(enabled: Boolean) {
        // Nothing is sent unless the feature is enabled, automatic app-event logging is on and
        // data processing is not restricted.
        if (enabled) {
            if (FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted) {
                val dir = InstrumentUtility.getInstrumentReportDir()
                // A missing report directory yields no files, but sendReports is still called,
                // with an empty array.
                val files: Array<File> = if (dir != null) dir.listFiles(ReportFileFilter.INSTANCE) else arrayOf()

                val reports = ArrayList<ErrorReport>()
                for (file in files) {
                    val report = ErrorReport(file)
                    // Reports that lack a message or a timestamp are left out.
                    if (report.message != null && report.timestamp != null) {
                        reports.add(report)
                    }
                }

                reports.sortWith(ReportComparator.INSTANCE)

                val validReports = JSONArray()
                for (i in reports.indices) {
                    // At most the first 1000 reports after sorting go into the array, while
                    // ReportsCallback receives the full sorted list.
                    if (i >= 1_000) {
                        break
                    }
                    validReports.put(reports[i])
                }

                InstrumentUtility.sendReports("error_reports", validReports, ReportsCallback(reports))
            }
        }
    }
}

/*
 * Collects static helpers in one companion: statistics upload with page tracking, arithmetic on
 * binary polynomials held in two or four longs, system-property parsing, access to data attached
 * to OkHttp calls, and small set, character and response-code utilities. uploadStatistics merges
 * the caller's map with device values and a lazily built commonParams map before handing it on.
 * trackPageEnter updates the two page-id fields before calling it. In the polynomial helpers,
 * gfMultiply, gfSquareInto and gfMultiplyAdd leave unreduced four-long values, and gcmReduce folds
 * such a value back into two longs, so gfSquare, gfSquareN and gfMultiplyReduce chain a product
 * with that reduction. The call helpers find data only on calls that are y_2 instances and do
 * nothing or return null for others.
 */
package kotlin.jvm.internal

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.j0_2
import app.env.PackageUtils
import org.spongycastle.math.raw.Interleave
import callextras.CallExtras
import calltag.CallTag
import calltrace.CallTrace
import codec.StringCodec
import com.heytap.common.bean.NetworkType
import com.platform.account.net.utils.AppUtils
import com.platform.account.net.utils.BuildInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import app.component.AppContextHolder
import coroutinestart.Undispatched
import app.common.io.AccountStdIdUtil
import app.common.io.DeviceInfo2
import androidx.core.graphics.drawable.DrawableCompat
import account.nearlog.LogUtil2
import messages.MessageContract
import okhttp3.y_2
import account.AccountInitHelper.PushIdProvider
import sizing.CollectionSizing
import java.io.IOException
import java.nio.file.Files
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Both view overrides ignore their argument and do nothing.
 */
open class n_2 : j0_2, org.spongycastle.crypto.CipherParameters {

    override fun a(view: View?) {}

    override fun c(view: View?) {}

    companion object {

        /**
         * Built on the first uploadStatistics call and reused by every later one, so its
         * DeviceInfo2 values are read once and then only copied.
         */
        @JvmField
        var commonParams: MutableMap<String?, String?>? = null

        /**
         * Page ids as strings, with "0" standing for no page; trackPageEnter moves currentPageId
         * into sourcePageId on each real page entry.
         */
        @JvmField
        var sourcePageId: String? = "0"

        @JvmField
        var currentPageId: String? = "0"

        @JvmField
        @Volatile
        var flag = false

        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        @JvmStatic
        fun uploadStatistics(
            logTag: String?,
            eventId: String?,
            params: MutableMap<String?, String?>?
        ) {
            val context: Context = AppContextHolder.instance.context
            var params = params
            // A null map is replaced by a fresh HashMap, while a non-null map is filled in place,
            // so the caller sees every key added below.
            if (params == null) {
                params = HashMap()
            }
            // A non-empty reqpkg from the caller is kept; a missing, null or empty one becomes
            // this app's package name.
            if (TextUtils.isEmpty(params!!["reqpkg"])) {
                params!!["reqpkg"] = context.packageName
            }
            params["app_version"] = java.lang.String.valueOf(PackageUtils.getVersionCode(context))
            val iPush = androidx.core.content.d_2.J()
            // regid is the empty string when J() returns null.
            params["regid"] = if (iPush != null) (iPush as PushIdProvider).getRegisterId() else ""
            params.putAll(AccountStdIdUtil.getOpenIdHeader(context))
            if (commonParams == null) {
                commonParams = HashMap()
                commonParams!!["regionMask"] = DeviceInfo2.getOsVersionName()
                commonParams!!["curRegion"] = DeviceInfo2.getRomVersion()
                commonParams!!["region"] = DeviceInfo2.getRomVersion()
            }
            // putAll overwrites equal keys, so open-id header values and then commonParams replace
            // any same-named entries the caller passed, and isexp is always set from
            // DeviceInfo2.isOverseas().
            params.putAll(commonParams!!)
            params["isexp"] = if (DeviceInfo2.isOverseas()) "true" else "false"
            LogUtil2.logVerboseTagged("WBStatisticsHelper", "onCommon")
            // log_tag and event_id are written last so they win over any same keys; any Throwable
            // in this block, including from d_2.o0, is logged as a warning and dropped.
            try {
                params["log_tag"] = logTag
                params["event_id"] = eventId
                androidx.core.content.d_2.o0(params)
            } catch (th: Throwable) {
                LogUtil2.logWarningTagged("WBStatisticsHelper", "acTrace.upload is error")
            }
        }

        @JvmStatic
        fun trackPageEnter(pageId: String?, pageClassName: String?, pageTitle: String?, param: HashMap<*, *>?) {
            // A null, empty or "0" page id only resets sourcePageId to "0"; currentPageId keeps
            // its value and nothing is uploaded.
            if (TextUtils.isEmpty(pageId) || TextUtils.equals(pageId, "0")) {
                sourcePageId = "0"
                return
            }
            // For entries A then B, the second call sends page_id B with source_page_id A under
            // log tag "100" and event "100001".
            sourcePageId = currentPageId
            currentPageId = pageId
            val param = HashMap<String?, String?>()
            param["page_id"] = pageId
            param["source_page_id"] = sourcePageId
            param["page_class_name"] = pageClassName
            param["page_title"] = pageTitle
            uploadStatistics("100", "100001", param)
        }

        /**
         * Reduces a four-long product to two longs, keeping the low 49 bits of the upper word.
         */
        @JvmStatic
        fun gcmReduce(z: LongArray, r: LongArray) {
            val r0 = z[0]
            val r1 = z[1]
            val r2 = z[2]
            val r3 = z[3]

            // Bits at position 113 and above fold back as x^113 = x^9 + 1. r3 is folded first
            // because it feeds both r1 and r2, and s1 must be final before it is folded into r0
            // and r1. Example: bit 0 of r3 sits at position 192 and goes to 79 and 88, that is
            // bits 15 and 24 of word 1, hence shl 15 and shl 24; the ushr 40 and ushr 49 parts
            // carry what spills into the word above.
            val s1 = r2 xor (r3 ushr 40 xor (r3 ushr 49))
            val s2 = r1 xor (r3 shl 15 xor (r3 shl 24)) xor (s1 ushr 40 xor (s1 ushr 49))

            // t holds the bits of s2 from position 113 (64 + 49) up; each is folded into bit 0 and
            // bit 9 of the low word, and the mask keeps only positions 64..112 in r[1].
            val t = s2 ushr 49
            r[0] = r0 xor (s1 shl 15 xor (s1 shl 24)) xor t xor (t shl 9)
            r[1] = 0x1ffffffffffffL and s2
        }

        @JvmStatic
        fun logException(message: String?, e: Exception) {
            Log.e(
                "IDHelper",
                android.support.v4.media.ArithmeticLogOutlines.newBuilderOfTwo(message, ":")
                    .append(if (e.message != null) e.message else e.localizedMessage).toString()
            )
        }

        @JvmStatic
        fun setNetworkType(call: okhttp3.Call, type: NetworkType?) {
            // Nothing is stored when type is null or the call carries no extras; otherwise the
            // value goes under the NETWORK_TYPE attribute.
            if (type != null) {
                val callExtras = getCallExtras(call)
                if (callExtras != null) {
                    callExtras.attributes.put("NETWORK_TYPE", type)
                }
            }
        }

        @JvmStatic
        fun <T> singleElementSet(element: T): Set<T> {
            return Collections.singleton(element)
        }

        @JvmStatic
        fun <T> linkedSetOfElements(vararg elements: T): Set<T> {
            // Zero elements give emptySet() and one gives an immutable singleton. More go into a
            // LinkedHashSet that keeps first-seen order and drops repeats, so ("a", "b", "a")
            // yields [a, b].
            return if (elements.size > 0) {
                when (elements.size) {
                    0 -> emptySet()
                    1 -> singleElementSet(elements[0])
                    else -> elements.toCollection(LinkedHashSet<T>(CollectionSizing.capacityFor(elements.size)))
                }
            } else {
                emptySet()
            }
        }

        @JvmStatic
        fun gfSquare(x: LongArray, z: LongArray) {
            // x is read into a four-long temporary before z is written, so x and z may be the same
            // array.
            val t = LongArray(4)
            gfSquareInto(x, t)
            gcmReduce(t, z)
        }

        /**
         * Squares [x] and then the result again until [n] squarings have been done.
         */
        @JvmStatic
        fun gfSquareN(x: LongArray, n: Int, z: LongArray) {
            val t = LongArray(4)
            gfSquareInto(x, t)
            gcmReduce(t, z)
            // At least one squaring always happens: n = 3 runs the loop twice for three squarings
            // in total, while n = 1, 0 or a negative n gives one squaring.
            var count = n
            while (--count > 0) {
                gfSquareInto(z, t)
                gcmReduce(t, z)
            }
        }

        @JvmStatic
        fun systemPropInt(propertyName: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int {
            // Bounds and default come from Int, and the long check rejects anything outside
            // minValue..maxValue, so toInt() never truncates the returned value.
            return systemPropLong(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
        }

        @JvmStatic
        fun systemPropLong(
            propertyName: String,
            defaultValue: Long,
            minValue: Long = 1,
            maxValue: Long = Long.MAX_VALUE
        ): Long {
            // An absent property returns defaultValue as is, without the range check that a set
            // value goes through.
            val value = systemProp(propertyName) ?: return defaultValue
            val parsed = value.toLongOrNull()
                ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$value'")
            // With the default range 1..Long.MAX_VALUE, "0" and "-5" throw IllegalStateException,
            // as does a non-numeric value such as "abc".
            if (parsed !in minValue..maxValue) {
                throw IllegalStateException(
                    "System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'"
                )
            }
            return parsed
        }

        @JvmStatic
        fun systemProp(propertyName: String): String? {
            val loaded = kotlinx.coroutines.internal.u_2.a
            var value: String? = null
            try {
                // A SecurityException is treated like an absent property, so callers fall back to
                // their default.
                value = System.getProperty(propertyName)
            } catch (e: SecurityException) {
            }
            return value
        }

        @JvmStatic
        fun systemPropBoolean(propertyName: String, defaultValue: Boolean): Boolean {
            val value = systemProp(propertyName)
            // A present value is true only if it equals "true" ignoring case; "yes" or "1" gives
            // false, not defaultValue.
            return if (value != null) java.lang.Boolean.parseBoolean(value) else defaultValue
        }

        @JvmStatic
        fun tintDrawable(drawable: Drawable, color: Int): Drawable {
            // mutate() is called first so the tint stays on this drawable instead of spreading to
            // others that share its constant state.
            DrawableCompat.setTint(drawable.mutate(), color)
            return drawable
        }

        /**
         * Returns true when one of the node's ancestors refers to the same file as the node itself.
         */
        @JvmStatic
        fun hasCycle(node: kotlin.io.path.f_2): Boolean {
            // Walks from node through c to each ancestor in turn until c is null.
            var parent = node.c
            while (parent != null) {
                val parentKey = parent.b
                val nodeKey = node.b
                // When both b values are non-null they are compared with equals and the file
                // system is not touched; otherwise Files.isSameFile decides on the a values.
                if (parentKey != null && nodeKey != null) {
                    if (parentKey == nodeKey) {
                        return true
                    }
                } else {
                    try {
                        // An IOException or SecurityException here counts as no match, and the
                        // walk moves on to the next ancestor.
                        if (Files.isSameFile(parent.a, node.a)) {
                            return true
                        }
                    } catch (e: IOException) {
                    } catch (e: SecurityException) {
                    }
                }
                parent = parent.c
            }
            return false
        }

        @JvmStatic
        fun hexDigitValue(ch: Char): Int {
            val value: Int
            // ':' is the character after '9', so this range is '0'..'9'; '7' gives 55 - 48 = 7.
            if ('0' <= ch && ch < ':') {
                value = ch.code - 48
            } else {
                var base = 97
                if (!('a' <= ch && ch < 'g')) {
                    base = 65
                    if ('A' > ch || ch >= 'G') {
                        throw IllegalArgumentException(android.support.v4.media.StringBuilderOutlines.concatChar("Unexpected hex digit: ", ch))
                    }
                }
                // Letters map to 10..15 relative to 'a' (97) or 'A' (65): 'c' gives 99 - 97 + 10 =
                // 12 and 'F' gives 70 - 65 + 10 = 15, while 'g' or 'G' throws
                // IllegalArgumentException.
                value = ch.code - base + 10
            }
            return value
        }

        @JvmStatic
        fun putCallException(call: okhttp3.Call, key: String?, e: Exception?) {
            // Stores e under the caller's key on calls that have extras; other calls are left
            // unchanged.
            val callExtras = getCallExtras(call)
            if (callExtras != null) {
                callExtras.attributes.put(key, e)
            }
        }

        @JvmStatic
        fun gfXor(x: LongArray, y: LongArray, z: LongArray) {
            // In binary polynomials addition is XOR, so this adds two four-long values word by
            // word; z may be the same array as x or y.
            z[0] = x[0] xor y[0]
            z[1] = x[1] xor y[1]
            z[2] = x[2] xor y[2]
            z[3] = x[3] xor y[3]
        }

        @JvmStatic
        fun checkRadix(radix: Int): Int {
            // 2..36 matches Character.MIN_RADIX..Character.MAX_RADIX, and a valid radix is
            // returned unchanged so the call can wrap an argument inline.
            if (!IntRange(2, 36).contains(radix)) {
                throw IllegalArgumentException(
                    android.support.v4.media.LogOutlines.newBuilderWithInt("radix ", radix, " was not in valid range ")
                        .append(IntRange(2, 36)).toString()
                )
            }
            return radix
        }

        /**
         * Runs [block] in a scope bound to [continuation], returning its result or the suspension marker.
         */
        @JvmStatic
        fun runInScope(block: Function2<Any?, kotlin.coroutines.Continuation<Any?>, Any?>, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
            // The scope wraps the caller's continuation and its context, and the same scope object
            // is passed to startOrReturn both as receiver and as completion.
            val scope = kotlinx.coroutines.internal.q_2<Any?>(continuation.context, continuation)
            val result = Undispatched.startOrReturn(scope, scope, block)
            val suspended = COROUTINE_SUSPENDED
            return result
        }

        @JvmStatic
        fun deleteAllMessages(context: Context, packageName: String?) {
            LogUtil2.logVerbose("deleteAllMessageByQ $packageName")
            try {
                val uri: Uri = MessageContract.CONTENT_URI
                // Deletes every row whose package_name equals packageName; any exception from the
                // resolver is logged and swallowed, so callers cannot tell whether rows were
                // removed.
                context.contentResolver.delete(MessageContract.CONTENT_URI, "package_name = ?", arrayOf(packageName))
            } catch (e: Exception) {
                LogUtil2.logWarning("MessageEntryAgent.deleteMessage does not function")
                LogUtil2.logException(e)
            }
        }

        @JvmStatic
        fun buildCalibrationEventParams(eventResult: String?, resultId: String?, scene: String?): Map<*, *> {
            // Six keys are added to the map the helper returns, and the caller gets an
            // unmodifiable view, so put on the result throws UnsupportedOperationException.
            val params = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(8, "method_id", "enter_the_process", "type", "view")
            params.put("event_result", eventResult)
            params.put("page_mode", "native_page")
            params.put("result_id", resultId)
            params.put("event_id", "enter_the_process")
            params.put("scene", scene)
            params.put("log_tag", "calibration_system")
            return Collections.unmodifiableMap(params)
        }

        @JvmStatic
        fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // Comparing upper case and then the lower case of those upper forms also matches pairs
            // whose upper-case forms differ but whose lower-case forms agree; 'a' and 'A' already
            // match at the upper-case test.
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        @JvmStatic
        fun getCallExtras(call: okhttp3.Call): CallExtras? {
            // Extras exist only on y_2 calls, and any other Call gives null, which turns
            // setNetworkType and putCallException into no-ops.
            return if (call is y_2) call.x else null
        }

        @JvmStatic
        fun getCallTag(call: okhttp3.Call): CallTag? {
            return if (call is y_2) call.y else null
        }

        @JvmStatic
        fun getReflectedIntValue(): Int {
            var value = 0
            try {
                // Loads the class and calls its declared no-argument method with the Class object
                // as receiver; a missing class or method, a null or non-Int result, or any other
                // Exception leaves the value at 0.
                val clazz = Class.forName(BuildInfo.reflectClassName)
                value = clazz.getDeclaredMethod(BuildInfo.reflectMethodName).invoke(clazz) as Int
            } catch (e: Exception) {
            }
            return value
        }

        @JvmStatic
        fun getSystemPropertyValue(): String? {
            val className = BuildInfo.reflectClassName
            // The first property is read with "" as default, and only when it comes back empty is
            // the second property tried and its value returned.
            val value = AppUtils.getSystemProperty(StringCodec.decode("zg&j}adl&~mz{agf&gxd}{zge"), "")
            return if ("" == value) AppUtils.getSystemProperty(StringCodec.decode("zg&j}adl&~mz{agf&gxxgzge"), "") else value
        }

        @JvmStatic
        fun getRealCode(code: String, originCode: String?): Int {
            LogUtil2.logInfoTagged("ResponseHelper", "code: $code")
            LogUtil2.logInfoTagged("ResponseHelper", "originCode: $originCode")
            // The three named codes map to their ResponseEnum codes; any other code returns
            // originCode parsed as an int, so code "OTHER" with originCode "3001" gives 3001.
            return when (code) {
                "COMPLETE_RESULT_CODE_EXIST" -> ResponseEnum.COMPLETE_RESULT_CODE_EXIST.code
                "COMPLETE_RESULT_CODE_CANCEL" -> ResponseEnum.COMPLETE_RESULT_CODE_CANCEL.code
                "VERIFY_RESULT_CODE_CANCEL" -> ResponseEnum.VERIFY_RESULT_CODE_CANCEL.code
                else -> try {
                    // A null or non-numeric originCode makes parseInt throw NumberFormatException,
                    // which is logged and mapped to AUTH_VERIFY_ERROR's code.
                    Integer.parseInt(originCode)
                } catch (e: NumberFormatException) {
                    LogUtil2.logException(e)
                    ResponseEnum.AUTH_VERIFY_ERROR.code
                }
            }
        }

        @JvmStatic
        fun getRealMessage(code: String): String {
            LogUtil2.logInfoTagged("ResponseHelper", "getRealMessage code: $code")
            // Uses the same three codes as getRealCode but returns their remark; every other code
            // gives an empty string.
            return when (code) {
                "COMPLETE_RESULT_CODE_EXIST" -> ResponseEnum.COMPLETE_RESULT_CODE_EXIST.remark
                "COMPLETE_RESULT_CODE_CANCEL" -> ResponseEnum.COMPLETE_RESULT_CODE_CANCEL.remark
                "VERIFY_RESULT_CODE_CANCEL" -> ResponseEnum.VERIFY_RESULT_CODE_CANCEL.remark
                else -> ""
            }
        }

        @JvmStatic
        fun getCallTrace(call: okhttp3.Call?): CallTrace? {
            // Unlike the other call accessors this accepts a null call, which is not a y_2 and so
            // yields null.
            return if (call is y_2) call.u else null
        }

        @JvmStatic
        fun <T> hashSetOfElements(vararg elements: T): HashSet<T> {
            // Capacity comes from the element count so filling does not grow the set; repeats
            // collapse, order is not kept, and no elements give an empty mutable HashSet rather
            // than emptySet().
            val set = HashSet<T>(CollectionSizing.capacityFor(elements.size))
            elements.toCollection(set)
            return set
        }

        /**
         * Multiplies two two-long values by splitting each into 57-bit halves (Karatsuba),
         * giving an unreduced four-long product.
         */
        @JvmStatic
        fun gfMultiply(x: LongArray, y: LongArray, z: LongArray) {
            val x0 = x[0]
            // Each operand is split into a low part, bits 0..56 of word 0, and a high part made of
            // the bits from 57 up. Bit 0 of x[1], at position 64, lands at bit 7 of the high part.
            val xHigh = ((x[1] shl 7) xor (x0 ushr 57)) and 0x1ffffffffffffffL
            val xLow = x0 and 0x1ffffffffffffffL
            val y0 = y[0]
            val yHigh = ((y[1] shl 7) xor (y0 ushr 57)) and 0x1ffffffffffffffL
            val yLow = 0x1ffffffffffffffL and y0
            val T = LongArray(6)
            // Karatsuba with three 57-bit products: low times low into T[0..1], high times high
            // into T[2..3], and the XOR-summed halves into T[4..5], each as a low 57-bit word and
            // a high word.
            clmulStep(xLow, yLow, T, 0)
            clmulStep(xHigh, yHigh, T, 2)
            clmulStep(xLow xor xHigh, yLow xor yHigh, T, 4)
            val c1 = T[1] xor T[2]
            val c0 = T[0]
            val c3 = T[3]
            // Read as 57-bit chunks at positions 0, 57, 114 and 171, c2 and c4 are the middle
            // chunks: the cross term T[4..5] minus both outer products (XOR in GF(2)), plus the
            // outer products' overlapping halves.
            val c2 = T[4] xor c0 xor c1
            val c4 = c1 xor (T[5] xor c3)
            // Chunks are repacked into 64-bit words: c2 starts at bit 57, c4 at 114 (word 1, bit
            // 50) and c3 at 171 (word 2, bit 43).
            z[0] = c0 xor (c2 shl 57)
            z[1] = (c2 ushr 7) xor (c4 shl 50)
            z[2] = (c4 ushr 14) xor (c3 shl 43)
            z[3] = c3 ushr 21
        }

        /**
         * Carry-less product of two 57-bit values using a table of the multiples of [y] by 0..7;
         * the result is written to z[off] and z[off + 1].
         */
        @JvmStatic
        fun clmulStep(x: Long, y: Long, z: LongArray, off: Int) {
            // T[i] is the carry-less product of y and i for i = 0..7, so each 3-bit group of x
            // costs one lookup; for example T[3] = 2y XOR y.
            val T = LongArray(8)
            T[1] = y
            T[2] = T[1] shl 1
            T[3] = T[2] xor y
            T[4] = T[2] shl 1
            T[5] = T[4] xor y
            T[6] = T[3] shl 1
            T[7] = T[6] xor y

            // Bits 0..2 of x are handled here. The loop takes nine bits at a time at offsets 48,
            // 39, 30, 21, 12 and 3, reaching bit 56 with three lookups each.
            var s = T[x.toInt() and 7]
            var u = 0L
            var i = 48

            do {
                val j = (x ushr i).toInt()
                val k = T[j and 7] xor (T[(j ushr 3) and 7] shl 3) xor (T[(j ushr 6) and 7] shl 6)
                s = s xor (k shl i)
                // A negative shift count uses its low six bits, so ushr (-i) acts as ushr (64 -
                // i): with i = 48 it keeps the bits of k that landed at 64 and above.
                u = u xor (k ushr (-i))
                i -= 9
            } while (i > 0)

            // The low word keeps bits 0..56, and bits 57..63 of s move into the high word below.
            z[off] = s and 0x01FFFFFFFFFFFFFF
            // The high word is u shifted up by 7, joined with the top seven bits of s. When bit 56
            // of y is set, (y shl 7) shr 63 is all ones and the masked bits of x, shifted down by
            // 8, are XORed into u; otherwise that term is zero.
            z[off + 1] = ((((x and 0x100804020100800L and ((y shl 7) shr 63)) ushr 8) xor u) shl 7) xor (s ushr 57)
        }

        @JvmStatic
        fun gfSquareInto(x: LongArray, z: LongArray) {
            // Squaring a binary polynomial only spreads its bits, with bit i moving to bit 2i, so
            // each input word expands into two output words without any multiplication.
            Interleave.expand64To128(x[0], z, 0)
            Interleave.expand64To128(x[1], z, 2)
        }

        @JvmStatic
        fun isWhitespaceChar(ch: Char): Boolean {
            return Character.isWhitespace(ch) || Character.isSpaceChar(ch)
        }

        @JvmStatic
        fun gfMultiplyReduce(x: LongArray, y: LongArray, z: LongArray) {
            // Full product then reduction, leaving two longs in z; z may alias x or y because both
            // are read before z is written.
            val t = LongArray(4)
            gfMultiply(x, y, t)
            gcmReduce(t, z)
        }

        @JvmStatic
        fun gfMultiplyAdd(x: LongArray, y: LongArray, z: LongArray) {
            // The product is XORed into z without reduction, so z must hold four longs and needs
            // gcmReduce to come down to two.
            val t = LongArray(4)
            gfMultiply(x, y, t)
            gfXor(z, t, z)
        }
    }
}

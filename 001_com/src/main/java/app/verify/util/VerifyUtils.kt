/*
 * Collects unrelated static helpers in the companion of a Gson ObjectConstructor whose construct()
 * yields a new ConcurrentHashMap. The helpers cover several areas: input pattern checks and
 * clamping; 409-bit binary-field arithmetic, where a raw product or bit-spread square is folded
 * back by gfReduce; undispatched coroutine starts and channel selection; and launching the
 * verification screen, with results returned over a Messenger. The rest build analytics maps, gzip
 * files, POST JSON over HTTPS, read Retrofit annotations, look up named curves and read package
 * versions. The only shared state is the mutable companion fields; getVersionName fills
 * cachedVersionName and reuses it. The file-level Suppress lets this code reach kotlinx.coroutines
 * internals such as Symbol, ScopeCoroutine.makeCompletingOnce and IncompleteStateBox.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "DEPRECATION")

package app.verify.util

import app.account.util.AccountUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.support.v4.media.RouteLogOutlines
import android.support.v4.media.StringBuilderOutlines
import android.support.v4.media.MapStringOutlines
import android.text.TextUtils
import org.spongycastle.asn1.anssi.ANSSINamedCurves
import org.spongycastle.asn1.ASN1ObjectIdentifier
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.heytap.common.util.InputPatterns
import com.platform.usercenter.config.AppConfig
import com.ixlalor.account.R
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity
import com.platform.usercenter.sdk.UCVerifyResultEntity
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import org.spongycastle.asn1.x9.X9ECParameters
import org.spongycastle.asn1.x9.X962NamedCurves
import org.spongycastle.pqc.math.linearalgebra.GF2mField
import org.spongycastle.pqc.math.linearalgebra.GF2Matrix
import org.spongycastle.pqc.math.linearalgebra.PolynomialGF2mSmallM
import org.spongycastle.asn1.gm.GMNamedCurves
import app.util4.JsonUtils
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.Empty
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.IncompleteStateBox
import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.channels.ArrayChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedChannel
import kotlinx.coroutines.channels.LinkedListChannel
import kotlinx.coroutines.channels.RendezvousChannel
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.Symbol
import log.Logger2
import org.spongycastle.asn1.nist.NISTNamedCurves
import okhttp3.Request
import okio.SegmentedByteString
import org.spongycastle.math.raw.Interleave
import org.spongycastle.util.Strings
import retrofit2.Invocation
import org.spongycastle.asn1.sec.SECNamedCurves
import org.spongycastle.asn1.teletrust.TeleTrusTNamedCurves
import account.nearlog.LogUtil2
import verifystate.VerifySession
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.Method
import java.net.URL
import java.nio.charset.Charset
import java.util.Collections
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import java.util.zip.GZIPOutputStream
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.random.Random
import kotlin.random.nextLong

/**
 * Gson calls construct() whenever it needs a fresh instance of the map type this constructor is
 * registered for; the constructorConstructor argument is not kept.
 */
class VerifyUtils(constructorConstructor: ConstructorConstructor?) : ObjectConstructor<Any> {

    /** Creates an empty concurrent map. */
    override fun construct(): Any {
        // Each call returns a new, independent map; putting a null key or value into a
        // ConcurrentHashMap throws NullPointerException.
        return ConcurrentHashMap<Any, Any>()
    }

    companion object {

        /**
         * Whatever Context is stored here stays reachable for as long as the class is loaded,
         * because the field is static and mutable by any caller.
         */
        @JvmField
        var appContext: Context? = null

        @JvmField
        var cachedValue: String? = null

        @JvmField
        var cachedValueAlt: String? = null

        /**
         * Filled by getVersionName after its first successful package lookup; null or empty counts
         * as unset, so the lookup runs again.
         */
        @JvmField
        var cachedVersionName: String? = null

        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * Symbol instances are sentinels compared by reference (===), so only this exact object
         * satisfies the check in startUndispatchedScope, not another Symbol with the same name.
         */
        @JvmField
        internal val completingWaitingChildren = Symbol("COMPLETING_WAITING_CHILDREN")

        @JvmField
        internal val completingRetry = Symbol("COMPLETING_RETRY")

        @JvmField
        internal val tooLateToCancel = Symbol("TOO_LATE_TO_CANCEL")

        @JvmField
        internal val sealedState = Symbol("SEALED")

        @JvmField
        internal val completingAlready = Symbol("COMPLETING_ALREADY")

        // Built when read: Empty is not public in kotlinx.coroutines, so building it while the class loads throws
        // IllegalAccessError and no screen could use VerifyUtils.
        private val emptyFalse: Any get() = Empty(false)

        /**
         * Like emptyFalse, every read allocates a new Empty, so two reads never return the same
         * object.
         */
        private val emptyTrue: Any get() = Empty(true)

        /**
         * Matches [s] against the plain pattern without stripping whitespace.
         */
        @JvmStatic
        fun matchesCommonPattern(s: String?): Boolean {
            // A null argument yields false instead of a NullPointerException from the matcher.
            if (s == null) {
                return false
            } else {
                // matches() needs the whole string to fit the pattern; a matching substring alone
                // is not enough.
                return InputPatterns.plainPattern.matcher(s).matches()
            }
        }

        /**
         * Turns map-like text into JSON-like text with global replacements, e.g. a=1;b="[2]"
         * becomes a:1;b="[2]", then a:1,b="[2]", then a:1,b=[2]" and finally a:1,b:[2]. Every '='
         * and ';' is replaced, including those inside string values.
         */
        @JvmStatic
        fun normalizeJsonQuotes(jsonString: String): String {
            var result = jsonString
            result = result.replace("=", ":", false)
            result = result.replace(";", ",", false)
            result = result.replace("\"[", "[", false)
            result = result.replace("]\"", "]", false)
            // Unescaping \" runs last, so the quote-bracket rules above only act on quotes that
            // were already unescaped in the input.
            return result.replace("\\\"", "\"", false)
        }

        @JvmStatic
        fun nullToEmpty(str: String?): String {
            // TextUtils.isEmpty treats both null and "" as empty, so the !! is reached only for a
            // non-empty string.
            return if (TextUtils.isEmpty(str)) "" else str!!
        }

        /**
         * Strips all whitespace from [s] before matching it.
         */
        @JvmStatic
        fun matchesPatternStripped(s: String?): Boolean {
            // Every whitespace character is removed first, e.g. "138 0013 8000" is tested as
            // "13800138000"; the Regex is compiled again on each call.
            return if (s == null) false else InputPatterns.patternWithoutSpaces.matcher(Regex("\\s").replace(s, ""))
                .matches()
        }

        @JvmStatic
        fun matchesAnyPattern(str: String?): Boolean {
            val matches: Boolean
            // The whitespace-stripped pattern is tried first, and the plain pattern is consulted
            // only when it fails; null gives false from both.
            if (matchesPatternStripped(str)) {
                matches = true
            } else {
                matches = matchesCommonPattern(str)
            }

            return matches
        }

        @JvmStatic
        fun matchesRegex(regex: String, content: CharSequence?): Boolean {
            // Pattern.matches compiles regex on every call and needs a full match; null or empty
            // content returns false even when the regex would accept "".
            return if (content == null) false else (if (content.length == 0) false else Pattern.matches(regex, content))
        }

        @JvmStatic
        fun coerceAtMostLong(v: Long, maximumValue: Long): Long {
            // No check that the bound is sensible; coerceAtMostLong(7, 5) gives 5 and
            // coerceAtMostLong(3, 5) gives 3.
            return if (v > maximumValue) maximumValue else v
        }

        @JvmStatic
        fun coerceAtLeastFloat(v: Float, minimumValue: Float): Float {
            // A NaN v makes the comparison false, so NaN comes back unchanged rather than being
            // raised to minimumValue.
            return if (v < minimumValue) minimumValue else v
        }

        @JvmStatic
        fun coerceAtMostFloat(v: Float, maximumValue: Float): Float {
            return if (v > maximumValue) maximumValue else v
        }

        @JvmStatic
        fun coerceAtLeastLong(v: Long, minimumValue: Long): Long {
            return if (v < minimumValue) minimumValue else v
        }

        @JvmStatic
        fun valueOrDefault(value: Any?, defaultValue: Any?): Any? {
            // Only null is replaced; an empty string or empty collection is returned as it is.
            return value ?: defaultValue
        }

        @JvmStatic
        fun createIntRange(rangeStart: Int, untilExclusive: Int): IntRange {
            // Subtracting 1 from Int.MIN_VALUE would wrap to Int.MAX_VALUE, so that case returns
            // EMPTY; e.g. (0, 5) gives 0..4 and (3, 3) gives the empty 3..2.
            return if (untilExclusive <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(rangeStart, untilExclusive - 1)
        }

        @JvmStatic
        fun randomFromRange(range: LongRange, random: Random): Long {
            try {
                // nextLong(range) rejects an empty range such as 5L..4L with
                // IllegalArgumentException, which is rethrown as NoSuchElementException with the
                // same message.
                return random.nextLong(range)
            } catch (e: IllegalArgumentException) {
                throw NoSuchElementException(e.message)
            }
        }

        @JvmStatic
        fun isNotEmpty(map: Map<*, *>?): Boolean {
            val notEmpty: Boolean
            // A null map counts as empty, so the result is true only for a non-null map holding at
            // least one entry.
            if (map != null && !map.isEmpty()) {
                notEmpty = true
            } else {
                notEmpty = false
            }

            return notEmpty
        }

        @JvmStatic
        fun isMimeTypeMatch(mimeType: String?, mimeTypeFilter: String): Boolean {
            // A null mimeType returns false before the filter is validated, so a malformed filter
            // throws only when mimeType is non-null.
            var matches = false
            if (mimeType == null) {
                return false
            }

            // dropLastWhile removes trailing empty parts, so "image/" splits to ["image"] and
            // counts as one part.
            val mimeTypeSplit = mimeType.split("/").dropLastWhile { it.isEmpty() }
            val filterSplit = mimeTypeFilter.split("/").dropLastWhile { it.isEmpty() }
            if (filterSplit.size != 2) {
                throw IllegalArgumentException("Ill-formatted MIME type filter. Must be type/subtype.")
            } else if (!filterSplit[0].isEmpty() && !filterSplit[1].isEmpty()) {
                if (mimeTypeSplit.size == 2 && ("*" == filterSplit[0] || filterSplit[0] == mimeTypeSplit[0]) && ("*" == filterSplit[1] || filterSplit[1] == mimeTypeSplit[1])) {
                    matches = true
                }

                return matches
            } else {
                throw IllegalArgumentException("Ill-formatted MIME type filter. Type or subtype empty.")
            }
        }

        @JvmStatic
        fun requireNotNull(value: Any?, message: String?) {
            if (value == null) {
                // The message is always logged, but the exception is thrown only when
                // AppConfig.debugMode is set; otherwise the method returns and the caller carries
                // on with the null value.
                AccountUtils.logKeyMessage("Checker", message)
                if (AppConfig.debugMode) {
                    throw IllegalArgumentException(message)
                }
            }
        }

        /** Finds the index of the segment that holds byte [pos]. */
        @JvmStatic
        internal fun binarySearchSegment(byteString: SegmentedByteString, pos: Int): Int {
            // The search assumes the first segments.size entries of directory are ascending
            // cumulative end offsets, one per segment, and looks for pos + 1 among them.
            val directory = byteString.directory
            // Offsets are exclusive ends, so byte pos is the last byte of a segment exactly when
            // that segment's end equals pos + 1.
            val segmentIndex = pos + 1
            var lowerBound = 0
            var upperBound = byteString.segments.size - 1

            var mid: Int
            while (true) {
                if (lowerBound <= upperBound) {
                    mid = (lowerBound + upperBound) ushr 1
                    val targetIndex = directory[mid]
                    if (targetIndex < segmentIndex) {
                        lowerBound = mid + 1
                        continue
                    }

                    if (targetIndex > segmentIndex) {
                        upperBound = mid - 1
                        continue
                    }
                } else {
                    // No exact hit: lowerBound is the first segment whose end exceeds pos + 1,
                    // encoded as -lowerBound - 1 and decoded by inv() below. With segment sizes 3
                    // and 4 (ends 3, 7) and pos 3, the search for 4 ends with lowerBound 1, giving
                    // segment 1.
                    mid = -lowerBound - 1
                }

                // On an exact hit mid is already the segment index, e.g. pos 2 with ends 3, 7
                // finds 3 at index 0.
                return if (mid < 0) mid.inv() else mid
            }
        }

        /**
         * Fresh 14-word scratch space matters because gfMultiplyRaw accumulates with xor; gfReduce
         * then folds the 13-word product into 7 words in z.
         */
        @JvmStatic
        fun gfMultiply(a: LongArray, b: LongArray, z: LongArray) {
            val tt = LongArray(14)
            gfMultiplyRaw(a, b, tt)
            gfReduce(tt, z)
        }

        /**
         * Adds the unreduced product into z without reducing, so z needs at least 13 words; a
         * later gfReduce call brings the sum back to 7 words.
         */
        @JvmStatic
        fun gfMultiplyXor(a: LongArray, b: LongArray, z: LongArray) {
            val tt = LongArray(14)
            gfMultiplyRaw(a, b, tt)
            var index = 0
            // Only 13 words are added, because gfMultiplyRaw always leaves word 13 at zero.
            while (index < 13) {
                z[index] = z[index] xor tt[index]
                index++
            }
        }

        /**
         * Carry-less (polynomial over GF(2)) product of two 7-word elements into zz, which must
         * start all-zero because every step xors into it; the result is 13 words, and zz[13] is
         * zero on return.
         */
        @JvmStatic
        fun gfMultiplyRaw(a: LongArray, b: LongArray, zz: LongArray) {
            // Each operand is re-split into 59-bit limbs, so a limb times a 6-bit window (59 + 5 =
            // 64 bits) still fits in one Long.
            val aLimbs = LongArray(7)
            val bLimbs = LongArray(7)
            gfNormalize(a, aLimbs)
            gfNormalize(b, bLimbs)
            // Schoolbook loop: each limb of b is multiplied against each limb of a, and the
            // partial product lands at limb i + j.
            for (i in 0 until 7) {
                val bi = bLimbs[i]
                val table = LongArray(8)
                // table[k] is the carry-less product k·bi for every 3-bit k, e.g. table[3] = (bi
                // shl 1) xor bi; two lookups then cover a 6-bit window of aj.
                table[1] = bi
                table[2] = table[1] shl 1
                table[3] = table[2] xor bi
                table[4] = table[2] shl 1
                table[5] = table[4] xor bi
                table[6] = table[3] shl 1
                table[7] = table[6] xor bi
                for (j in 0 until 7) {
                    val aj = aLimbs[j]
                    // The first window takes bits 0..5 of aj; the loop below takes windows at
                    // shifts 54, 48, ..., 6, so all 59 limb bits are used.
                    val lowBits = aj.toInt()
                    var lo = table[lowBits and 7] xor (table[(lowBits ushr 3) and 7] shl 3)
                    var shift = 54
                    var hi = 0L
                    do {
                        val bits = (aj ushr shift).toInt()
                        val product = table[bits and 7] xor (table[(bits ushr 3) and 7] shl 3)
                        lo = lo xor (product shl shift)
                        // Shift counts on Long use only their low 6 bits, so ushr -shift equals
                        // ushr (64 - shift); e.g. shift 54 becomes ushr 10, keeping the bits that
                        // product shl 54 pushed out of lo.
                        hi = hi xor (product ushr -shift)
                        shift -= 6
                    } while (shift > 0)
                    val index = i + j
                    // Low 59 bits stay at limb i + j; everything above bit 59 (lo's top 5 bits
                    // plus hi shifted by 5) carries into limb i + j + 1.
                    zz[index] = zz[index] xor (lo and 0x7ffffffffffffffL)
                    zz[index + 1] = zz[index + 1] xor ((hi shl 5) xor (lo ushr 59))
                }
            }

            // The 14 accumulated 59-bit limbs are repacked into 64-bit words: word k takes limb k
            // shifted right by 5k and limb k + 1 shifted left by 59 - 5k, e.g. word 1 = (z1 ushr
            // 5) xor (z2 shl 54).
            val z0 = zz[0]
            val z1 = zz[1]
            val z2 = zz[2]
            val z3 = zz[3]
            val z4 = zz[4]
            val z5 = zz[5]
            val z6 = zz[6]
            val z7 = zz[7]
            val z8 = zz[8]
            val z9 = zz[9]
            val z10 = zz[10]
            val z11 = zz[11]
            val z12 = zz[12]
            val z13 = zz[13]
            zz[0] = z0 xor (z1 shl 59)
            zz[1] = (z1 ushr 5) xor (z2 shl 54)
            zz[2] = (z2 ushr 10) xor (z3 shl 49)
            zz[3] = (z3 ushr 15) xor (z4 shl 44)
            zz[4] = (z4 ushr 20) xor (z5 shl 39)
            zz[5] = (z5 ushr 25) xor (z6 shl 34)
            zz[6] = (z6 ushr 30) xor (z7 shl 29)
            zz[7] = (z7 ushr 35) xor (z8 shl 24)
            zz[8] = (z8 ushr 40) xor (z9 shl 19)
            zz[9] = (z9 ushr 45) xor (z10 shl 14)
            zz[10] = (z10 ushr 50) xor (z11 shl 9)
            zz[11] = (z11 ushr 55) xor (z12 shl 4) xor (z13 shl 63)
            zz[12] = (z12 ushr 60) xor (z13 ushr 1)
            // 14 × 59 = 826 bits fit in 13 words, so the last word is cleared.
            zz[13] = 0L
        }

        /** Splits seven 64-bit words into 59-bit limbs. */
        @JvmStatic
        fun gfNormalize(a: LongArray, z: LongArray) {
            val a0 = a[0]
            val a1 = a[1]
            val a2 = a[2]
            val a3 = a[3]
            val a4 = a[4]
            val a5 = a[5]
            val a6 = a[6]
            // Limb k takes bits 59k .. 59k+58, e.g. z[1] is the top 5 bits of a0 followed by the
            // low 54 bits of a1, masked to 59 bits.
            z[0] = a0 and 0x7ffffffffffffffL
            z[1] = ((a0 ushr 59) xor (a1 shl 5)) and 0x7ffffffffffffffL
            z[2] = ((a1 ushr 54) xor (a2 shl 10)) and 0x7ffffffffffffffL
            z[3] = ((a2 ushr 49) xor (a3 shl 15)) and 0x7ffffffffffffffL
            z[4] = ((a3 ushr 44) xor (a4 shl 20)) and 0x7ffffffffffffffL
            z[5] = ((a4 ushr 39) xor (a5 shl 25)) and 0x7ffffffffffffffL
            // The last limb is not masked; it holds bits from 354 upward, which for a reduced
            // 409-bit input is at most 55 bits.
            z[6] = (a5 ushr 34) xor (a6 shl 30)
        }

        /**
         * Folds a 13-word product (only a[0..12] are read) back into 7 words; z[6] keeps 25 bits,
         * so elements are 6 × 64 + 25 = 409 bits wide.
         */
        @JvmStatic
        fun gfReduce(a: LongArray, z: LongArray) {
            val a0 = a[0]
            val a1 = a[1]
            val a2 = a[2]
            val a3 = a[3]
            val a4 = a[4]
            val a5 = a[5]
            val a6 = a[6]
            val a7 = a[7]
            val a12 = a[12]
            // Words 11 and 12 fold into positions 6 and 7 first, so t6 and t7 already include
            // their contributions before the low words are formed.
            val t7 = a7 xor (a12 ushr 2)
            val a11 = a[11]
            val t6 = a6 xor ((a12 ushr 25) xor (a12 shl 62)) xor (a11 ushr 2)
            val a10 = a[10]
            val a9 = a[9]
            val a8 = a[8]
            // carry holds the bits of word 6 above bit 25 (bit 409 overall); it is folded into
            // z[0] and, shifted left by 23, into z[1].
            val carry = t6 ushr 25
            z[0] = a0 xor (t7 shl 39) xor carry
            z[1] = (carry shl 23) xor (a1 xor (a8 shl 39) xor ((t7 ushr 25) xor (t7 shl 62)))
            z[2] = a2 xor (a9 shl 39) xor ((a8 ushr 25) xor (a8 shl 62)) xor (t7 ushr 2)
            z[3] = a3 xor (a10 shl 39) xor ((a9 ushr 25) xor (a9 shl 62)) xor (a8 ushr 2)
            z[4] = a4 xor (a11 shl 39) xor ((a10 ushr 25) xor (a10 shl 62)) xor (a9 ushr 2)
            z[5] = a5 xor (a12 shl 39) xor ((a11 ushr 25) xor (a11 shl 62)) xor (a10 ushr 2)
            // Only the low 25 bits of word 6 remain, which keeps z within 409 bits.
            z[6] = t6 and 0x1ffffffL
        }

        /**
         * Computes x squared n times, i.e. x^(2^n). The pre-decrement loop gives n squarings for n
         * ≥ 1: n = 3 squares once before the loop, then at counts 2 and 1. n ≤ 0 still squares
         * once.
         */
        @JvmStatic
        fun gfSquareRepeated(x: LongArray, n: Int, z: LongArray) {
            val tt = LongArray(13)
            gfSquare(x, tt)
            gfReduce(tt, z)
            var count = n
            // x and z may be the same array, because each gfSquare reads its whole input into tt
            // before gfReduce writes z.
            while (--count > 0) {
                gfSquare(z, tt)
                gfReduce(tt, z)
            }
        }

        @JvmStatic
        fun gfSquare(x: LongArray, z: LongArray) {
            // Squaring over GF(2) moves bit i to bit 2i; expand64To128 spreads each input word
            // into the two words at 2i and 2i + 1.
            for (i in 0 until 6) {
                Interleave.expand64To128(x[i], z, i shl 1)
            }
            // Word 6 is expanded from its low 32 bits only, so the input must already be reduced
            // (25 bits in x[6]), or higher bits are lost.
            z[12] = Interleave.expand32to64(x[6].toInt())
        }

        /** Runs [block] without dispatching and passes its result to [completion]. */
        @JvmStatic
        fun <T> startCoroutine(block: (Continuation<T>) -> Any?, completion: Continuation<T>) {
            // The block runs on the caller's thread with completion as its continuation. A value
            // returned directly is delivered at once, a thrown exception becomes a failure, and
            // COROUTINE_SUSPENDED leaves completion to be resumed by whoever resumes the block.
            val result: Any?
            try {
                result = block(completion)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                return
            }
            // A suspended block must not be resumed here too, or completion would be resumed
            // twice.
            if (result !== COROUTINE_SUSPENDED) {
                completion.resumeWith(Result.success(result as T))
            }
        }

        /**
         * Same flow as the single-argument version, with receiver passed as the block's first
         * argument.
         */
        @JvmStatic
        fun <R, T> startCoroutine(block: (R, Continuation<T>) -> Any?, receiver: R, completion: Continuation<T>) {
            val result: Any?
            try {
                result = block(receiver, completion)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                return
            }
            if (result !== COROUTINE_SUSPENDED) {
                completion.resumeWith(Result.success(result as T))
            }
        }

        /**
         * The block runs at once with scope as its continuation, and its outcome is pushed through
         * the scope's completion so the caller receives the result or exception directly.
         */
        @JvmStatic
        internal fun <R, T> startUndispatchedScope(scope: ScopeCoroutine<T>, receiver: R, block: (R, Continuation<T>) -> Any?): Any? {
            val result: Any? = try {
                block(receiver, scope)
            } catch (e: Throwable) {
                // A synchronous throw is wrapped so it passes through makeCompletingOnce like any
                // other result, instead of skipping the scope.
                CompletedExceptionally(e)
            }

            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            } else {
                // The scope's completion settles the final state; the completingWaitingChildren
                // sentinel means children are still running, so the caller is told to suspend.
                val state = scope.makeCompletingOnce(result)
                if (state === completingWaitingChildren) {
                    return COROUTINE_SUSPENDED
                } else {
                    // The scope failed, so its cause is rethrown to the caller instead of being
                    // returned as a value.
                    if (state is CompletedExceptionally) {
                        throw state.cause
                    } else {
                        return unwrapCompleted(state)
                    }
                }
            }
        }

        /**
         * A boxed incomplete state is unwrapped to its inner state; any other value, or a box
         * whose state is null, is returned unchanged.
         */
        @JvmStatic
        fun unwrapCompleted(o: Any?): Any? {
            val box = o as? IncompleteStateBox
            if (box != null) {
                val state: Incomplete? = box.state
                if (state != null) {
                    return state
                }
            }
            return o
        }

        @JvmStatic
        fun startVerifyActivity(
            activity: Activity,
            param: VerifyBusinessParamConfig,
            handler: Handler?,
            isPanel: Boolean?,
            params: VerifyBusinessExtraParams?
        ) {
            // The device id goes into the shared VerifySession field before the screen starts, and
            // a null params object sets it to null.
            VerifySession.deviceId = params?.deviceId
            val intent = Intent(activity, VerifySystemBasicMainActivity::class.java)
            // If the verification activity is already in the task, CLEAR_TOP removes the
            // activities above it instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("is_panel", isPanel as Serializable?)
            intent.putExtra("key_verify_param", param)
            if (params != null) {
                intent.putExtra("key_extra_params", JsonUtils.toJson(params))
            }
            // The Messenger wraps handler so results can be posted back into the caller's handler;
            // sendResultMessage delivers them on the sending side.
            intent.putExtra("key_messenger", Messenger(handler))
            activity.startActivity(intent)
        }

        @JvmStatic
        fun sendCancelResult(resultMessage: String?, entity: UCVerifyResultEntity?, messenger: Messenger?) {
            // A passed-in entity is changed in place; the cancel, failed and token-invalid helpers
            // differ only in the errorCode string.
            val result = entity ?: UCVerifyResultEntity()
            result.resultMessage = resultMessage
            result.isSuccess = false
            result.ticketNo = ""
            result.errorCode = "VERIFY_RESULT_CODE_CANCEL"
            sendResultMessage(result, messenger)
        }

        @JvmStatic
        fun sendFailedResult(resultMessage: String?, entity: UCVerifyResultEntity?, messenger: Messenger?) {
            val result = entity ?: UCVerifyResultEntity()
            result.resultMessage = resultMessage
            result.isSuccess = false
            result.ticketNo = ""
            result.errorCode = "VERIFY_RESULT_CODE_FAILED"
            sendResultMessage(result, messenger)
        }

        /**
         * Puts the result in a Bundle under KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT and sends it as
         * a pooled Message; a null entity sends an empty UCVerifyResultEntity.
         */
        @JvmStatic
        fun sendResultMessage(entity: UCVerifyResultEntity?, messenger: Messenger?) {
            val result = entity ?: UCVerifyResultEntity()
            LogUtil2.logInfo(StringBuilderOutlines.newBuilder("sendThirdCallbackMsg = ").append(result.toString()).toString())
            val bundle = Bundle()
            bundle.putParcelable("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", result)
            // With a null messenger the result is only logged and nothing is sent.
            if (messenger != null) {
                val message = Message.obtain()
                message.data = bundle
                try {
                    messenger.send(message)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Marks the result as failed with VERIFY_RESULT_CODE_TOKEN_INVALID, clears ticketNo and
         * sends it through sendResultMessage.
         */
        @JvmStatic
        fun sendTokenInvalidResult(resultMessage: String?, entity: UCVerifyResultEntity?, messenger: Messenger?) {
            val result = entity ?: UCVerifyResultEntity()
            result.resultMessage = resultMessage
            result.isSuccess = false
            result.ticketNo = ""
            result.errorCode = "VERIFY_RESULT_CODE_TOKEN_INVALID"
            sendResultMessage(result, messenger)
        }

        /** Parses a dotted IPv4 address into four bytes, or returns null if it is malformed. */
        @JvmStatic
        fun parseIpv4(src: String): ByteArray? {
            val bytes = ByteArray(4)
            val length = src.length
            // At most 15 characters, so at most 15 digits are accumulated and value cannot
            // overflow a Long.
            if (length != 0 && length <= 15) {
                var value = 0L
                var index = 0
                for (i in 0 until length) {
                    val ch = src[i]
                    if (ch == '.') {
                        if (value < 0L || value > 255 || index == 3) {
                            return null
                        }
                        bytes[index] = (value and 0xffL).toInt().toByte()
                        value = 0L
                        index++
                    } else {
                        // Character.digit accepts any Unicode decimal digit, not only ASCII 0-9;
                        // any other character returns null.
                        val digit = Character.digit(ch, 10)
                        if (digit < 0) {
                            return null
                        }
                        value = value * 10 + digit
                    }
                }
                if (value >= 0L && value < (1L shl ((4 - index) * 8))) {
                    // index is 0..3 here, because a fourth dot already returned null above.
                    when (index) {
                        0 -> {
                            bytes[0] = ((value shr 24) and 0xffL).toInt().toByte()
                            bytes[1] = ((value shr 16) and 0xffL).toInt().toByte()
                            bytes[2] = ((value shr 8) and 0xffL).toInt().toByte()
                            bytes[3] = (value and 0xffL).toInt().toByte()
                        }
                        1 -> {
                            bytes[1] = ((value shr 16) and 0xffL).toInt().toByte()
                            bytes[2] = ((value shr 8) and 0xffL).toInt().toByte()
                            bytes[3] = (value and 0xffL).toInt().toByte()
                        }
                        2 -> {
                            bytes[2] = ((value shr 8) and 0xffL).toInt().toByte()
                            bytes[3] = (value and 0xffL).toInt().toByte()
                        }
                        3 -> {
                            bytes[3] = (value and 0xffL).toInt().toByte()
                        }
                    }
                    return bytes
                }
            }
            return null
        }

        /**
         * Key names and fixed values must stay as they are for whoever consumes these log events;
         * the arguments are stored as given, including null.
         */
        @JvmStatic
        fun buildAbilityClickLog(abilityId: String?): Map<String, String?> {
            val map: HashMap<String, String?> = MapStringOutlines.newMapWithTwoEntries(6, "method_id", "setting_function_click", "log_tag", "self_setup_page")
            map.put("event_id", "ability_btn")
            map.put("type", "click")
            map.put("event_result", "page")
            map.put("btn_ability_id", abilityId)
            // The unmodifiable wrapper stops callers from changing the event; only the local map
            // backs it, so it cannot change afterwards.
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun buildThirdJumpLog(thirdType: String?): Map<String, String?> {
            val map: HashMap<String, String?> = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_register", "event_id", "third_jump_bind_no_email")
            map.put("type", "background")
            map.put("third_type", thirdType)
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun buildThirdNeedBindLog(): Map<String, String?> {
            val map: HashMap<String, String?> = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "third_need_bind_error")
            map.put("type", "error")
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun buildH5ExitLog(scenario: String?, resultId: String?, errorCode: String?, errorMsg: String?): Map<String, String?> {
            val map: HashMap<String, String?> = MapStringOutlines.newMapWithTwoEntries(7, "log_tag", "sdk_verify", "event_id", "exit")
            map.put("type", "h5")
            map.put("verify_scen", scenario)
            map.put("result_id", resultId)
            map.put("err_code", errorCode)
            map.put("err_msg", errorMsg)
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun buildSmsRandCodeLog(resultId: String?, errorCode: String?, errorMsg: String?): Map<String, String?> {
            val map: HashMap<String, String?> = MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_register", "event_id", "smsup_randcode_response")
            map.put("type", "network")
            map.put("result_id", resultId)
            map.put("error_code", errorCode)
            map.put("error_msg", errorMsg)
            return Collections.unmodifiableMap(map)
        }

        /** Creates a channel for the given capacity and overflow strategy. */
        @JvmStatic
        fun <E> createChannel(
            capacity: Int = 0,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
            onUndeliveredElement: ((E) -> Unit)? = null
        ): Channel<E> {
            // The capacity values follow the public kotlinx.coroutines constants: -2 is BUFFERED,
            // -1 CONFLATED, 0 RENDEZVOUS and Int.MAX_VALUE UNLIMITED; any other value is taken as
            // a buffer size.
            var defaultCapacity = 1
            val channel: AbstractChannel<E>
            if (capacity != -2) {
                if (capacity != -1) {
                    channel = if (capacity != 0) {
                        if (capacity != Int.MAX_VALUE) {
                            // A one-slot buffer that drops the oldest element behaves as a
                            // conflated channel, so it gets ConflatedChannel instead of
                            // ArrayChannel.
                            if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST) {
                                ConflatedChannel<E>(onUndeliveredElement)
                            } else {
                                ArrayChannel<E>(capacity, onBufferOverflow, onUndeliveredElement)
                            }
                        } else {
                            LinkedListChannel<E>(onUndeliveredElement)
                        }
                    } else {
                        // A rendezvous channel cannot drop elements, so any overflow strategy
                        // other than SUSPEND gets a one-slot ArrayChannel instead.
                        if (onBufferOverflow == BufferOverflow.SUSPEND) {
                            RendezvousChannel<E>(onUndeliveredElement)
                        } else {
                            ArrayChannel<E>(1, onBufferOverflow, onUndeliveredElement)
                        }
                    }
                } else {
                    // CONFLATED already implies dropping the oldest element, so combining it with
                    // another strategy is rejected with IllegalArgumentException.
                    require(onBufferOverflow == BufferOverflow.SUSPEND) {
                        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                    }
                    channel = ConflatedChannel<E>(onUndeliveredElement)
                }
            } else {
                // BUFFERED with SUSPEND uses Channel.CHANNEL_DEFAULT_CAPACITY; with a dropping
                // strategy the buffer stays at 1.
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    defaultCapacity = Channel.CHANNEL_DEFAULT_CAPACITY
                }
                channel = ArrayChannel<E>(defaultCapacity, onBufferOverflow, onUndeliveredElement)
            }
            return channel
        }

        /**
         * Builds the binary check matrix for a polynomial code over GF(2^m): column i comes from
         * the field element i, and row block j holds the sum over l ≤ j of coefficient k + l - j
         * times i^l divided by code(i).
         */
        @JvmStatic
        fun buildCodeMatrix(field: GF2mField, code: PolynomialGF2mSmallM): GF2Matrix {
            // With field degree 4, n = 16 columns; a polynomial of degree 3 gives k = 3 and 3 × 4
            // = 12 binary rows.
            val n = 1 shl field.degree
            val k = code.degree
            val m = Array(k) { IntArray(n) }
            val composedPolynomials = Array(k) { IntArray(n) }
            for (i in 0 until n) {
                // Column i starts with the inverse of code's polynomial evaluated at i.
                composedPolynomials[0][i] = field.inverse(code.evaluateAt(i))
            }

            // Each entry is the previous power times the column element, so
            // composedPolynomials[j][i] = i^j / code(i).
            for (j in 1 until k) {
                for (i in 0 until n) {
                    composedPolynomials[j][i] = field.mult(composedPolynomials[j - 1][i], i)
                }
            }

            for (j in 0 until k) {
                for (i in 0 until n) {
                    // Row j uses the coefficients from k - j up to k, so row 0 takes only the
                    // leading coefficient and row k - 1 takes coefficients 1..k.
                    for (l in 0..j) {
                        m[j][i] = field.mult(composedPolynomials[l][i], code.getCoefficient(k + l - j)) xor m[j][i]
                    }
                }
            }
            // Each binary row packs n bits into ints of 32 bits: (16 + 31) ushr 5 = 1 int for n =
            // 16.
            val result = Array(k * field.degree) { IntArray((n + 31) ushr 5) }
            for (i in 0 until n) {
                val pos = i ushr 5
                val bit = 1 shl (i and 0x1f)
                for (j in 0 until k) {
                    val p = m[j][i]
                    for (t in 0 until field.degree) {
                        if (((p ushr t) and 1) != 0) {
                            // Bit t of field element j goes to row (j + 1)·m - t - 1, so the
                            // highest bit comes first, e.g. with m = 4, j = 0 and t = 0 gives row
                            // 3.
                            val row = (j + 1) * field.degree - t - 1
                            result[row][pos] = result[row][pos] xor bit
                        }
                    }
                }
            }
            return GF2Matrix(n, result)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun gzipFile(path: String, deleteSource: Boolean): String {
            val file = File(path)
            // The output is the input path plus ".gz", and an existing file there is overwritten.
            val gzipFileStr = file.path + ".gz"
            val fin = FileInputStream(file)
            val fout = FileOutputStream(gzipFileStr)
            val gzip = GZIPOutputStream(fout)
            val buf = ByteArray(5 * 1024)
            while (true) {
                val num = fin.read(buf, 0, 5 * 1024)
                if (num == -1) {
                    break
                }
                gzip.write(buf, 0, num)
            }
            // Closing the GZIPOutputStream finishes the compressed data and writes the gzip
            // trailer; this must happen before the file is used.
            gzip.close()
            fin.close()
            fout.flush()
            fout.close()
            // Delete runs only after the archive is fully written; its boolean result is ignored.
            if (deleteSource) {
                file.delete()
            }
            return gzipFileStr
        }

        /**
         * Returns the response body for 200, 201 or 202, the error body for other status codes, or
         * null when any Exception occurs.
         */
        @JvmStatic
        fun postJson(urlString: String?, jsonParams: String?): ByteArray? {
            var istream: InputStream? = null
            var ouStream: ByteArrayOutputStream? = null
            val TAG_REQUEST = "HttpMultipartRequest"
            try {
                val url = URL(urlString)
                // Only https URLs pass this cast; any other scheme throws ClassCastException,
                // which ends in the null return.
                val conn = url.openConnection() as HttpsURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.doInput = true
                conn.useCaches = false
                conn.readTimeout = 60000
                conn.connectTimeout = 60000
                // Chunk length 0 selects the default chunk size, so the body streams without being
                // buffered first.
                conn.setChunkedStreamingMode(0)
                conn.setRequestProperty("Connection", "Keep-Alive")
                conn.setRequestProperty("Charset", "UTF-8")
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                conn.setRequestProperty("accept", "application/json")
                if (jsonParams != null && !TextUtils.isEmpty(jsonParams)) {
                    // The body is sent only when non-empty, encoded with the platform default
                    // charset, which is UTF-8 on Android and matches the declared Content-Type.
                    val sendBody = jsonParams.toByteArray(Charset.defaultCharset())
                    conn.setRequestProperty("Content-Length", sendBody.size.toString())
                    val out = conn.outputStream
                    out.write(sendBody)
                    out.flush()
                    out.close()
                }

                val code = conn.responseCode
                Logger2.debug(TAG_REQUEST, "responseCode=$code")
                // The status code is only logged, so a caller cannot tell the error-body bytes
                // from a success body.
                val input: InputStream = if (code != 202 && code != 201 && code != 200) {
                    conn.errorStream
                } else {
                    conn.inputStream
                }
                istream = input
                val output = ByteArrayOutputStream()
                ouStream = output
                // Reads one byte per call until end of stream and collects everything in memory.
                while (true) {
                    val ch = input.read()
                    if (ch == -1) {
                        break
                    }
                    output.write(ch)
                }
                conn.disconnect()
                val bytes = output.toByteArray()
                try {
                    output.close()
                    input.close()
                } catch (e: Exception) {
                    Logger2.error(TAG_REQUEST, "exceptionInfo：$e")
                }
                return bytes
            } catch (e: Exception) {
                Logger2.error(TAG_REQUEST, "exceptionInfo：$e")
                try {
                    ouStream?.close()
                    istream?.close()
                } catch (e2: Exception) {
                    Logger2.error(TAG_REQUEST, "exceptionInfo：$e2")
                }
                return null
            } catch (e: Throwable) {
                try {
                    ouStream?.close()
                    istream?.close()
                } catch (e2: Exception) {
                    Logger2.error(TAG_REQUEST, "exceptionInfo：$e2")
                }
                throw e
            }
        }

        /**
         * Retrofit tags each Request it builds with an Invocation naming the called service
         * method; a request without that tag makes the !! throw NullPointerException.
         */
        @JvmStatic
        fun <T> getMethodAnnotation(request: Request?, cls: Class<T>?): T? {
            if (null == request) {
                return null
            }
            val method: Method? = request.tag(Invocation::class.java)!!.method()
            if (null == method) {
                return null
            }
            // Only annotations placed directly on the method are checked, and the first whose type
            // equals cls is returned.
            for (annotation in method.declaredAnnotations) {
                if (annotation.annotationClass.java == cls) {
                    return annotation as T
                }
            }
            return null
        }

        /**
         * Same lookup as getMethodAnnotation, but reads annotations declared on the service
         * interface that declares the method.
         */
        @JvmStatic
        fun <T> getClassAnnotation(request: Request?, cls: Class<T>?): T? {
            if (null == request) {
                return null
            }
            val declaringClass: Class<*>? = request.tag(Invocation::class.java)!!.method().declaringClass
            if (null == declaringClass) {
                return null
            }
            val annotations = declaringClass.declaredAnnotations
            val length = annotations.size
            var i = 0
            while (i < length) {
                val annotation = annotations[i]
                if (annotation.annotationClass.java == cls) {
                    return annotation as T
                }
                i++
            }
            return null
        }

        /** Looks the curve name up in each named-curve table in turn. */
        @JvmStatic
        fun findNamedCurve(name: String?): X9ECParameters? {
            // The first table that knows the name wins: X9.62, then SEC, NIST, TeleTrusT, ANSSI
            // and GM; an unknown name returns null.
            var ec: X9ECParameters? = null
            val x962Oid = X962NamedCurves.getOID(name)
            if (x962Oid != null) {
                ec = X962NamedCurves.getByOID(x962Oid)
            }
            if (ec == null) {
                val oid = SECNamedCurves.getOID(name)
                if (oid != null) {
                    ec = SECNamedCurves.getByOID(oid)
                }
            }
            // NIST curve names are aliases of SEC curves, so the OID from the NIST table is
            // resolved through the SEC table.
            if (ec == null) {
                val oid = NISTNamedCurves.getOID(name)
                if (oid != null) {
                    ec = SECNamedCurves.getByOID(oid)
                }
            }
            if (ec == null) {
                val oid = TeleTrusTNamedCurves.getOID(name)
                if (oid != null) {
                    ec = TeleTrusTNamedCurves.getByOID(oid)
                }
            }
            if (ec == null) {
                val oid = ANSSINamedCurves.getOID(name)
                if (oid != null) {
                    ec = ANSSINamedCurves.getByOID(oid)
                }
            }
            if (ec == null) {
                val oid = GMNamedCurves.getOID(name)
                if (oid != null) {
                    ec = GMNamedCurves.getByOID(oid)
                }
            }
            return ec
        }

        /**
         * Maps a network status code to a tip: 0 airplane mode, 1 open connection, 2 and 3 no
         * connection, 4 SSL date invalid, 5 server error, any other value the generic network
         * error title.
         */
        @JvmStatic
        fun getNetworkErrorTip(context: Context?, status: Int): String {
            if (context == null) {
                throw RuntimeException("context is null")
            }
            var appContext: Context = context
            // An Activity is replaced by its application context before the string resources are
            // read.
            if (appContext is Activity) {
                appContext = appContext.applicationContext
            }
            if (status == 0) {
                return appContext.getString(R.string.ac_string_cord_network_status_tips_air_plane)
            }
            if (1 == status) {
                return appContext.getString(R.string.ac_string_ui_network_status_tips_open_connect)
            }
            if (2 == status) {
                return appContext.getString(R.string.ac_string_network_status_tips_no_connect)
            }
            if (3 == status) {
                return appContext.getString(R.string.ac_string_network_status_tips_no_connect)
            }
            if (5 == status) {
                return appContext.getString(R.string.ac_string_ui_network_status_tips_server_error)
            }
            if (4 == status) {
                return appContext.getString(R.string.ac_string_cord_network_status_ssl_date_invalid)
            }
            return appContext.getString(R.string.ac_string_ui_dialog_net_error_title)
        }

        /**
         * Only whether clientIdentity is null matters: null gives an empty map, anything else
         * gives five X-Client-* keys each mapped to "", which ConcurrentHashMap accepts.
         */
        @JvmStatic
        fun buildClientIdHeaders(clientIdentity: Any?): Map<String, String> {
            val map = ConcurrentHashMap<String, String>()
            if (clientIdentity != null) {
                map.put("X-Client-GUID", nullToEmpty(""))
                map.put("X-Client-OUID", nullToEmpty(""))
                map.put("X-Client-DUID", nullToEmpty(""))
                map.put("X-Client-AUID", nullToEmpty(""))
                map.put("X-Client-APID", nullToEmpty(""))
            }
            return map
        }

        /**
         * Reads the deprecated int versionCode (allowed by the file's DEPRECATION suppression); a
         * missing package or any other failure is logged and 0 is returned, and nothing is cached.
         */
        @JvmStatic
        fun getVersionCode(context: Context, packageName: String): Int {
            val packageManager = context.packageManager
            var versionCode = 0
            try {
                versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
            } catch (e: Exception) {
                Logger2.error("ApkInfoHelper", "getVersionCode failed! exception:$e")
            }
            return versionCode
        }

        @JvmStatic
        fun getVersionName(context: Context): String? {
            // Both null and empty count as not cached, so a failed or empty lookup is retried on
            // the next call.
            if (!TextUtils.isEmpty(cachedVersionName)) {
                return cachedVersionName
            }
            val packageManager = context.packageManager
            var versionName: String? = null
            try {
                versionName = packageManager.getPackageInfo(context.packageName, 0).versionName
                // The value is cached before it is returned; concurrent first calls may both query
                // the package manager and store the same value.
                cachedVersionName = versionName
            } catch (e: Exception) {
                RouteLogOutlines.logErrorWithMessage(e, StringBuilderOutlines.newBuilder("getVersionName failed! exception:"), "ApkInfoHelper")
            }
            return versionName
        }
    }
}

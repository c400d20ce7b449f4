/*
 * Gathers unrelated helpers in one object: precondition checks, reflection lookups, logging with
 * login context, statistics and trace events, account backup and restore conversion, color
 * blending, a character-cost lookahead that picks one of six modes, and arithmetic on binary
 * polynomials held as nine 64-bit words. For the arithmetic, expandPolynomial builds a 288-word
 * table of nibble multiples that multiplyPolynomials reads to form an unreduced 18-word product,
 * and reduceField or reduceStep fold overflow bits back into nine words. Restore data flows from
 * JSON through transformToRestoreData, which normalizes old account entities into
 * AcPrimaryTokenInfo records, while secondary tokens pass through filterSecondaryTokens.
 * buildEncryptedAccountJson maps records back to the old entity form. The only mutable state is
 * the lazily cached SystemProperties getter, set once under a class lock, and an appContext
 * property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package account.nearlog

import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import app.account.datasource.BackupDataSource
import app.account.datasource.BlockStoreDataSource
import app.account.datasource.ExternalDataSourceWrapper
import app.account.datasource.PrivateFileDataSourceWrapper
import app.common.io.DeviceInfo2
import app.component.ProviderRouter
import app.env.PackageUtils
import app.trace.AcTraceManager
import app.usercenter.TokenChecker
import app.util4.JsonUtils
import org.spongycastle.math.raw.Interleave
import com.heytap.usercenter.accountsdk.helper.Base64Helper
import com.jalrovik.nfc.rmcard.bean.WltDealConfig
import com.jalrovik.nfc.rmcard.bean.WltOpenResult
import com.jalrovik.nfc.rmcard.bean.WltQueryResult
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.statistics.NearMeStatistics
import com.heytap.statistics.event.CustomEvent
import com.oplus.nearx.track.internal.utils.d_2
import com.platform.account.backup.restore.bean.AcLoginEntity
import com.platform.account.backup.restore.bean.AcOldDbAccountEntity
import com.platform.account.backup.restore.bean.AcRestoreData
import com.platform.account.backup.restore.bean.AcSDAccountEntity
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.db.token.algorithm.AcRoomAlgorithm
import com.platform.account.db.token.table.AcPrimaryTokenInfo
import com.platform.account.db.token.table.AcSecondaryTokenInfo
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean
import com.platform.account.sign.chain.component.ILoginRegisterStartParam
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.InetAddress
import java.util.Collections
import kotlinx.coroutines.internal.Symbol
import log.CloudNetLog
import logger.Logger2
import net.elrara.sort.AddressSorter
import kotlin.math.ceil

/**
 * Singleton object, so systemPropertiesGetter and appContext are shared by every caller in the
 * process; the d_2 and AddressSorter members at the end are implemented with fixed results.
 */
object AccountUtils : d_2, AddressSorter {
    /**
     * Throws IllegalStateException carrying message, which may be null, when condition is false;
     * otherwise returns with no effect.
     */
    fun checkState(condition: Boolean, message: String?) {
        if (!condition) {
            throw IllegalStateException(message)
        }
    }

    /**
     * obj becomes the exception message through toString, so a null obj yields the message "null"
     * instead of failing.
     */
    fun checkArgument(condition: Boolean, obj: Any?) {
        if (!condition) {
            throw IllegalArgumentException(obj.toString())
        }
    }

    /**
     * Returns obj itself when it is non-null, so callers can use the check inline; a null message
     * becomes the text "null".
     */
    fun requireNonNullWithMessage(obj: Any?, message: Any?): Any? {
        if (obj == null) {
            throw NullPointerException(message.toString())
        } else {
            return obj
        }
    }

    /**
     * Zero is accepted; only negative values throw, carrying message.
     */
    fun requireNonNegativeWithMessage(value: Int, message: String?): Int {
        if (value < 0) {
            throw IllegalArgumentException(message)
        } else {
            return value
        }
    }

    /**
     * Same rule as requireNonNegativeWithMessage, but the exception carries no message.
     */
    fun requireNonNegative(value: Int): Int {
        if(value < 0) throw IllegalArgumentException()
        return value
    }

    /**
     * Sends one custom event under the fixed app ID "10000", using eventID and map as its payload.
     * The Boolean is true after a send and also after any Exception. It is false only when a
     * NoClassDefFoundError is thrown, meaning a class the statistics call needs could not be
     * loaded at runtime. Every other Error also returns true.
     */
    fun reportStatistics(
        context: Context,
        taplog: Logger2,
        map: Map<String, Any?>,
        eventID: String
    ): Boolean {
        return try {
            NearMeStatistics.onBaseEvent(
                context,
                HttpStatHelper.l,
                CustomEvent("10000", eventID, map)
            )
            taplog.i("Statistics-Helper", "统计数据已通过1.0上报")
            true
        } catch (exception: Exception) {
            true
        } catch (throwable: Throwable) {
            throwable !is NoClassDefFoundError
        }
    }

    @Volatile
    var systemPropertiesGetter: Method? = null

    var appContext: Context? = null

    /**
     * Reads the largest bounds the window could occupy, taken from
     * WindowManager.getMaximumWindowMetrics, which needs API level 30 or higher; the width is also
     * written to the log before it is returned.
     */
    fun getRealScreenWidth(context: Context): Int {
        val bounds =
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).maximumWindowMetrics.bounds
        return bounds.width().also {
            CloudNetLog.error("DisplayUtil", "realScreenWidth = $it")
        }
    }

    /**
     * Height counterpart of getRealScreenWidth, with the same API level requirement and the same
     * logging.
     */
    fun getRealScreenHeight(context: Context): Int {
        val bounds =
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).maximumWindowMetrics.bounds
        return bounds.height().also {
            CloudNetLog.error("DisplayUtil", "realScreenHeight = $it")
        }
    }

    /**
     * Nine 64-bit words, the same width as the field elements handled by the arithmetic below.
     */
    val polyConstants = longArrayOf(
        3161836309350906777L,
        -7642453882179322845L,
        -3821226941089661423L,
        7312758566309945096L,
        -556661012383879292L,
        8945041530681231562L,
        -4750851271514160027L,
        6847946401097695794L,
        541669439031730457L
    )

    /**
     * Field addition is a word-wise XOR of two 9-word elements, because each bit is a coefficient
     * mod 2 and there are no carries. zz may be the same array as either input, since each word is
     * read before it is written.
     */
    fun xorNineWords(z: LongArray, xx: LongArray, zz: LongArray) {
        for (i in 0..8) {
            zz[i] = xx[i] xor z[i]
        }
    }

    /**
     * Adds the constant polynomial 1 by flipping bit 0 of word 0 and copying the other eight words
     * unchanged.
     */
    fun addOne(z: LongArray, zz: LongArray) {
        zz[0] = z[0] xor 1L
        for (i in 1..8) {
            zz[i] = z[i]
        }
    }

    /**
     * XORs nine words of a at aOffset and nine words of b at bOffset into z at zOffset.
     * multiplyPolynomials uses it to add two table entries in one pass, one for the low nibble of
     * a byte and one for the high nibble.
     */
    fun xorAccumulateBlock(
        a: LongArray,
        aOffset: Int,
        b: LongArray,
        bOffset: Int,
        z: LongArray,
        zOffset: Int
    ) {
        for (i in 0..8) {
            z[zOffset + i] = z[zOffset + i] xor (a[aOffset + i] xor b[bOffset + i])
        }
    }

    /**
     * Nine-word form of xorAccumulateBlock with every offset at zero.
     */
    fun xorAccumulateNine(x: LongArray, yy: LongArray, z: LongArray) {
        for (i in 0..8) {
            z[i] = z[i] xor (x[i] xor yy[i])
        }
    }

    /**
     * XOR of two 18-word values, the size of an unreduced product; z may alias x or y.
     */
    fun xorEighteen(x: LongArray, y: LongArray, z: LongArray) {
        for (i in 0..17) {
            z[i] = x[i] xor y[i]
        }
    }

    /**
     * Squares without reducing. Squaring in GF(2)[x] doubles every exponent, because the cross
     * terms cancel mod 2. Interleave.expand64To128 therefore moves bit k of word i to bit 2k of
     * the 128-bit slot at words 2i and 2i+1, and the nine words fill all 18 of zz.
     */
    fun squareExpand(x: LongArray, zz: LongArray) {
        for (i in 0..8) {
            Interleave.expand64To128(x[i], zz, i shl 1)
        }
    }

    /**
     * Adds the unreduced square of x into the 18-word accumulator z; z must hold 18 words and
     * stays unreduced.
     */
    fun squareAddReduce(x: LongArray, z: LongArray) {
        val tt = LongArray(18)
        squareExpand(x, tt)
        xorEighteen(z, tt, z)
    }

    /**
     * Squares x and reduces the result into nine words of z. tt is fresh scratch space, so x and z
     * may be the same array.
     */
    fun squareReduce(x: LongArray, z: LongArray) {
        val tt = LongArray(18)
        squareExpand(x, tt)
        reduceField(tt, z)
    }

    /**
     * Multiplies x by y and XORs the unreduced 18-word product into z, so z must hold 18 words. y
     * is a plain 9-word element that is first turned into its 288-word table.
     */
    fun multiplyXorReduce(x: LongArray, y: LongArray, z: LongArray) {
        val tt = LongArray(18)
        multiplyPolynomials(x, expandPolynomial(y), tt)
        xorEighteen(z, tt, z)
    }

    /**
     * Here y must already be the 288-word table from expandPolynomial, so one table can serve many
     * products with the same element; the product is reduced into nine words of z.
     */
    fun multiplyReduce(x: LongArray, y: LongArray, z: LongArray) {
        val tt = LongArray(18)
        multiplyPolynomials(x, y, tt)
        reduceField(tt, z)
    }

    /**
     * Gives the same result as multiplyReduce, but takes y as a plain 9-word element and builds
     * its table on every call.
     */
    fun multiplyAndReduce(x: LongArray, y: LongArray, z: LongArray) {
        val tt = LongArray(18)
        multiplyPolynomials(x, expandPolynomial(y), tt)
        reduceField(tt, z)
    }

    /**
     * Comb multiplication over bytes: each byte of x picks yy entry lo (y times the low nibble)
     * and entry 16+hi (y times the high nibble times x^4), and their sum is y times that byte. zz
     * must be 18 zeroed words on entry. Odd words go first, one word low at j-1, and zz shifts up
     * 8 bits after each of the eight byte columns. The even pass then shifts seven more times. A
     * byte at bit k of an odd word moves k+8+56 bits from word j-1 and ends at bit 64*j+k, the
     * same place an even-word byte reaches.
     */
    fun multiplyPolynomials(x: LongArray, yy: LongArray, zz: LongArray) {
        var k = 56
        while (k >= 0) {
            var j = 1
            while (j < 9) {
                val hi = (x[j] ushr k).toInt()
                val lo = hi and 15
                val hi2 = (hi ushr 4) and 15
                xorAccumulateBlock(yy, lo * 9, yy, (hi2 + 16) * 9, zz, j - 1)
                j += 2
            }
            org.spongycastle.math.raw.Nat.shiftUpBits64(16, zz, 0, 8, 0L)
            k -= 8
        }
        var k2 = 56
        while (k2 >= 0) {
            var j2 = 0
            while (j2 < 9) {
                val hi3 = (x[j2] ushr k2).toInt()
                val lo2 = hi3 and 15
                val hi4 = (hi3 ushr 4) and 15
                xorAccumulateBlock(yy, lo2 * 9, yy, (hi4 + 16) * 9, zz, j2)
                j2 += 2
            }
            // No shift follows the k2 = 0 column, so even-word bytes end exactly at their own bit
            // positions.
            if (k2 > 0) {
                org.spongycastle.math.raw.Nat.shiftUpBits64(18, zz, 0, 8, 0L)
            }
            k2 -= 8
        }
    }

    /**
     * Builds 32 entries of nine words in one 288-word array. Entry 0 is zero and entry 1 is a. For
     * n = 1..7, entry 2n is entry n shifted left one bit and reduced, and entry 2n+1 is entry 2n
     * XOR a, so entries 0..15 hold a times each 4-bit value. Example: entry 6 is entry 3 shifted
     * once, and entry 7 is entry 6 XOR entry 1.
     */
    fun expandPolynomial(a: LongArray): LongArray {
        val b = LongArray(288)
        System.arraycopy(a, 0, b, 9, 9)
        var d = 7
        var aw = 0
        var c = 0L
        var bw: Long
        while (d > 0) {
            bw = 0L
            aw += 18
            val apw = aw ushr 1
            for (i in 0..8) {
                c = b[apw + i]
                b[aw + i] = (bw ushr 63) or (c shl 1)
                bw = c
            }
            // The one-bit shift can raise the top word to 60 bits; reduceStep folds that bit back
            // before entry 2n+1 is derived from this entry.
            reduceStep(b, aw)
            val dw = aw + 9
            for (i2 in 0..8) {
                b[dw + i2] = b[9 + i2] xor b[aw + i2]
            }
            d--
        }
        // Shifts entries 0..15, treated as one 144-word run, left by 4 bits into entries 16..31,
        // giving a times each nibble times x^4 without reduction. Each reduced top word holds at
        // most 59 bits, so bw ushr 60 is zero at every entry boundary and no bits leak into the
        // next entry.
        bw = 0L
        for (i3 in 0..143) {
            c = b[0 + i3]
            b[144 + i3] = (bw ushr 60) or (c shl 4)
            bw = c
        }
        return b
    }

    /**
     * Squares t times in total: the first squaring happens before the loop and the loop adds t-1
     * more. Example with t = 3: square once, then i becomes 2 (square), 1 (square) and 0 (stop). A
     * t of 1 or less still gives exactly one squaring.
     */
    fun squareReduceTimes(x: LongArray, t: Int, z: LongArray) {
        val tt = LongArray(18)
        squareExpand(x, tt)
        reduceField(tt, z)
        var i = t
        while (true) {
            i--
            if (i <= 0) {
                break
            }
            squareExpand(z, tt)
            reduceField(tt, z)
        }
    }

    /**
     * Takes the bits above bit 58 of the top word, at bOff + 8, which starts at element bit 571,
     * and folds them into word 0 at offsets 0, 2, 5 and 10. It then masks the top word down to 59
     * bits. After a one-bit shift only bit 59 can be set there.
     */
    fun reduceStep(b: LongArray, bOff: Int) {
        val bOff2 = bOff + 8
        val bVal = b[bOff2]
        val c = bVal ushr 59
        b[bOff] = b[bOff] xor (c shl 10 xor (c shl 5) xor (c shl 2) xor c)
        b[bOff2] = bVal and 0x7FFFFFFFFFFFFFFL
    }

    // Reduces an 18-word product modulo x^571 + x^10 + x^5 + x^2 + 1.
    fun reduceField(zz: LongArray, z: LongArray) {
        // A bit in word i (i ≥ 9) sits at 571 + 64(i-9) + 5 + b, so it folds to that position
        // minus 571, plus 0, 2, 5 and 10. The left shifts by 5, 7, 10 and 15 land in word i-9, and
        // the right shifts by 59, 57, 54 and 49 carry the rest into word i-8. Word 17 is handled
        // first: zz17 collects its part of word 9 and zz12 its part of word 8.
        val zz22 = zz[17]
        val zz17 = zz[9] xor (zz22 ushr 49) xor (zz22 ushr 54) xor (zz22 ushr 57) xor (zz22 ushr 59)
        var zz12 =
            zz[8] xor (zz22 shl 5) xor (zz22 shl 7) xor (zz22 shl 10) xor (zz22 shl 15)
        // Walks words 16 down to 10. zz12 carries each partly folded lower word into the next
        // round, so every output word gets both its carry and its shifted part before it is
        // stored. Word 9 is folded after the loop through zz17.
        var i = 16
        while (i > 9) {
            val u = zz[i]
            z[i - 8] = zz12 xor (u ushr 49) xor (u ushr 54) xor (u ushr 57) xor (u ushr 59)
            zz12 = zz[i - 9] xor (u shl 5) xor (u shl 7) xor (u shl 10) xor (u shl 15)
            i--
        }
        z[1] = zz12 xor (zz17 ushr 49) xor (zz17 ushr 54) xor (zz17 ushr 57) xor (zz17 ushr 59)
        val zz02 = zz[0] xor (zz17 shl 5) xor (zz17 shl 7) xor (zz17 shl 10) xor (zz17 shl 15)
        // After folding, z[8] can exceed 59 bits. Its bits 59..63 are folded once more into word
        // 0, which is therefore written last from zz02, and are then cleared.
        val zz8 = z[8]
        val c = zz8 ushr 59
        z[0] = zz02 xor c xor (c shl 2) xor (c shl 5) xor (c shl 10)
        z[8] = 0x7FFFFFFFFFFFFFFL and zz8
    }

    /**
     * 十六进制转字节数组
     */
    fun hexToBytes(hexStr: String): ByteArray? {
        // An empty string gives null. Each pair of characters makes one byte, a trailing odd
        // character is dropped, and a non-hex character makes toInt(16) throw
        // NumberFormatException. Example: "7f" gives 7*16+15 = 127, and "ff" gives 255, stored as
        // byte -1.
        if (hexStr.length < 1) {
            return null
        }
        val result = ByteArray(hexStr.length / 2)
        for (i in 0 until hexStr.length / 2) {
            val high = hexStr.substring(i * 2, i * 2 + 1).toInt(16)
            val low = hexStr.substring(i * 2 + 1, i * 2 + 2).toInt(16)
            result[i] = (high * 16 + low).toByte()
        }
        return result
    }

    internal val closedMarker = Symbol("CLOSED")

    /**
     * Only ClassNotFoundException is turned into null plus a warning; any other failure from
     * Class.forName, such as a linkage error, reaches the caller.
     */
    fun classForNameOrNull(className: String?): Class<*>? {
        try {
            return Class.forName(className)
        } catch (exception: ClassNotFoundException) {
            Log.w("upgrade_ReflectHelp", exception.message?.let { "getClassFromName failed : $it" } ?: "getClassFromName failed : null")
            return null
        }
    }

    /**
     * Tests in order for Int, Char, Float, Double, Byte and Boolean, each as boxed class identity
     * or as the primitive class (isAssignableFrom on a primitive is true only for that primitive).
     * Long, Short and every other type give null. Char maps to the character '0' (code 48), and
     * Double to 0.0.
     */
    fun defaultValueForType(type: Class<*>): Any? {
        if (Int::class.javaObjectType !== type && !Int::class.java.isAssignableFrom(type)) {
            if (Char::class.javaObjectType !== type && !Char::class.java.isAssignableFrom(type)) {
                if (Float::class.javaObjectType !== type && !Float::class.java.isAssignableFrom(
                        type
                    )
                ) {
                    if (Double::class.javaObjectType !== type && !Double::class.java.isAssignableFrom(
                            type
                        )
                    ) {
                        if (Byte::class.javaObjectType !== type && !Byte::class.java.isAssignableFrom(
                                type
                            )
                        ) {
                            return if (Boolean::class.javaObjectType !== type
                                && !Boolean::class.java.isAssignableFrom(type)
                            ) {
                                null
                            } else java.lang.Boolean.FALSE
                        }
                        return java.lang.Byte.valueOf(0.toByte())
                    }
                    return 0.0
                }
                return java.lang.Float.valueOf(0.0f)
            }
            return Character.valueOf('0')
        }
        return Integer.valueOf(0)
    }

    /**
     * Tries the class's own declared methods of any visibility first, then public methods
     * including inherited ones, then recurses into the superclass to reach non-public inherited
     * methods. A null parameterTypes selects a method with no parameters. Lookup exceptions are
     * swallowed, so the result is null when nothing matches up the chain, or when the class is
     * null or the name is empty.
     */
    fun findMethodRecursive(
        targetClass: Class<*>?,
        methodName: String?,
        parameterTypes: Array<Class<*>>?
    ): Method? {
        return if (targetClass != null && !TextUtils.isEmpty(methodName)) {
            var method: Method? = null
            try {
                return targetClass.getDeclaredMethod(methodName, *(parameterTypes ?: emptyArray()))
            } catch (e: Exception) {
                // falls back to public (inherited) methods below
            }
            try {
                method = targetClass.getMethod(methodName, *(parameterTypes ?: emptyArray()))
            } catch (e: Exception) {
                if (targetClass.superclass != null) {
                    return findMethodRecursive(
                        targetClass.superclass,
                        methodName,
                        parameterTypes
                    )
                }
            }
            method
        } else {
            null
        }
    }

    /**
     * Resolves the method through findMethodRecursive and forces accessibility so private methods
     * can be called. It invokes with a null receiver, so the target must be static, and a null
     * args means no arguments. Security, access, argument and invocation-target exceptions are
     * logged and give null. An exception thrown by the called method arrives wrapped in
     * InvocationTargetException and is handled the same way.
     */
    fun invokeStaticMethod(
        targetClass: Class<*>?,
        methodName: String?,
        parameterTypes: Array<Class<*>>?,
        args: Array<out Any?>?
    ): Any? {
        return try {
            if (targetClass != null && !TextUtils.isEmpty(methodName)) {
                val method = findMethodRecursive(targetClass, methodName, parameterTypes)
                if (method != null) {
                    method.isAccessible = true
                    return method.invoke(null, *args ?: arrayOfNulls<Any>(0))
                }
                null
            } else {
                null
            }
        } catch (exception: SecurityException) {
            Log.w("upgrade_ReflectHelp", "invokeStatic failed : " + exception.message)
            null
        } catch (exception: IllegalAccessException) {
            Log.w("upgrade_ReflectHelp", "invokeStatic failed : " + exception.message)
            null
        } catch (exception: IllegalArgumentException) {
            Log.w("upgrade_ReflectHelp", "invokeStatic failed : " + exception.message)
            null
        } catch (exception: InvocationTargetException) {
            Log.w("upgrade_ReflectHelp", "invokeStatic failed : " + exception.message)
            null
        }
    }

    /**
     * Uses the same order as findMethodRecursive: declared fields, then public fields, then the
     * superclass. The result is null once the chain reaches a class with no superclass, or when
     * the class is null or the name is empty.
     */
    fun findFieldRecursive(targetClass: Class<*>?, fieldName: String?): Field? {
        return if (targetClass != null && !TextUtils.isEmpty(fieldName)) {
            var field: Field?
            try {
                field = targetClass.getDeclaredField(fieldName)
            } catch (e: NoSuchFieldException) {
                try {
                    field = targetClass.getField(fieldName)
                } catch (e1: NoSuchFieldException) {
                    if (targetClass.superclass == null) {
                        return null
                    }
                    field = findFieldRecursive(targetClass.superclass, fieldName)
                    Log.w("upgrade_ReflectHelp", "getField failed : " + e1.message)
                }
                Log.w("upgrade_ReflectHelp", "getField failed : " + e.message)
            }
            field
        } else {
            null
        }
    }

    /**
     * Finds the field by the rules of findFieldRecursive, makes it accessible and reads it with a
     * null receiver, which reads a static field. Argument and access failures are logged and give
     * null, and so does a missing field.
     */
    fun getStaticFieldValue(targetClass: Class<*>?, instance: Any?, fieldName: String?): Any? {
        if (targetClass == null || TextUtils.isEmpty(fieldName)) {
            return null
        }
        val field = findFieldRecursive(targetClass, fieldName)
        if (field != null) {
            field.isAccessible = true
            try {
                return field[null]
            } catch (exception: IllegalArgumentException) {
                Log.w("upgrade_ReflectHelp", "getFieldValue failed : " + exception.message)
                return null
            } catch (exception: IllegalAccessException) {
                Log.w("upgrade_ReflectHelp", "getFieldValue failed : " + exception.message)
                return null
            }
        }
        return null
    }

    /**
     * Looks up the name with no parameter types, so only a no-argument method matches. The lookup
     * walks the runtime class of instance and its superclasses, and the method is called on
     * instance with no arguments. The same four exception types as invokeStaticMethod are logged
     * and give null.
     */
    fun invokeInstanceMethod(
        instance: Any?,
        methodName: String?,
        parameterTypes: Array<Class<*>>?,
        args: Array<Any?>?
    ): Any? {
        return try {
            if (instance != null && !TextUtils.isEmpty(methodName)) {
                val method = findMethodRecursive(instance.javaClass, methodName, null)
                if (method != null) {
                    method.isAccessible = true
                    return method.invoke(instance)
                }
                null
            } else {
                null
            }
        } catch (exception: SecurityException) {
            Log.w("upgrade_ReflectHelp", "invoke failed : ${exception.message}")
            null
        } catch (exception: IllegalAccessException) {
            Log.w("upgrade_ReflectHelp", "invoke failed : ${exception.message}")
            null
        } catch (exception: IllegalArgumentException) {
            Log.w("upgrade_ReflectHelp", "invoke failed : ${exception.message}")
            null
        } catch (exception: InvocationTargetException) {
            Log.w("upgrade_ReflectHelp", "invoke failed : ${exception.message}")
            null
        }
    }

    /**
     * Calls android.os.SystemProperties.get(key, defaultValue) through reflection. The Method is
     * resolved once, by double-checked locking on the class, and reused afterwards. Any exception
     * during lookup or invocation is logged and leaves defaultValue as the result.
     */
    fun getSystemProperty(key: String?, defaultValue: String?): String? {
        var `val` = defaultValue
        try {
            if (systemPropertiesGetter == null) {
                synchronized(AccountUtils::class.java) {
                    if (systemPropertiesGetter == null) {
                        val spClz: Class<*> = Class.forName("android.os.SystemProperties")
                        systemPropertiesGetter = spClz.getDeclaredMethod(
                            "get", *arrayOf<Class<*>>(
                                String::class.java, String::class.java
                            )
                        )
                    }
                }
            }
            val r = systemPropertiesGetter!!.invoke(null, key, defaultValue)
            `val` = r as String?
        } catch (e: Exception) {
            LogUtil2.logInfoTagged("AccountPropertiesUtil", e.toString())
        }
        return `val`
    }

    /**
     * Tries the plain column name first and then the same name wrapped in backticks. Example: if
     * "id" is missing, "`id`" is looked up; -1 results when neither exists.
     */
    fun getColumnIndexSafe(cursor: Cursor, name: String?): Int {
        var ret = cursor.getColumnIndex(name)
        if (ret < 0) {
            ret = cursor.getColumnIndex("`$name`")
        }
        return ret
    }

    /**
     * Like getColumnIndexSafe, except that the backtick lookup uses getColumnIndexOrThrow, so a
     * column missing under both names raises IllegalArgumentException instead of returning -1.
     */
    @JvmStatic
    fun getColumnIndexOrThrowSafe(cursor: Cursor, name: String?): Int {
        var ret = cursor.getColumnIndex(name)
        if (ret < 0) {
            ret = cursor.getColumnIndexOrThrow("`$name`")
        }
        return ret
    }

    /**
     * All the logging helpers below prefix the tag with "LG."; logDebug forwards to logInfoTagged,
     * and logInfo forwards to logWarningTagged.
     */
    @JvmStatic
    fun logDebug(tag: String?, msg: String?) {
        LogUtil2.logInfoTagged("LG.$tag", msg)
    }

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) {
        LogUtil2.logWarningTagged("LG.$tag", msg)
    }

    /**
     * Prepends the summary from describeLoginParam to msg; a null param contributes only
     * "traceId:".
     */
    @JvmStatic
    fun logDebugWithParam(tag: String?, param: ILoginRegisterStartParam?, msg: String?) {
        val logTag = "LG.$tag"
        val s = buildString {
            append(describeLoginParam(param))
            append(msg)
        }
        LogUtil2.logInfoTagged(logTag, s)
    }

    @JvmStatic
    fun logInfoWithParam(tag: String?, param: ILoginRegisterStartParam?, msg: String?) {
        val logTag = "LG.$tag"
        val s = buildString {
            append(describeLoginParam(param))
            append(msg)
        }
        LogUtil2.logWarningTagged(logTag, s)
    }

    /**
     * Same message shape as logDebugWithParam, but sent through LogUtil2.logAsync.
     */
    @JvmStatic
    fun logErrorWithParam(tag: String?, param: ILoginRegisterStartParam?, msg: String?) {
        val logTag = "LG.$tag"
        val s = buildString {
            append(describeLoginParam(param))
            append(msg)
        }
        LogUtil2.logAsync(logTag, s)
    }

    /**
     * Prepends only the app trace ID taken from sourceInfo.
     */
    @JvmStatic
    fun logDebugWithSource(tag: String?, sourceInfo: LoginRegisterSourceInfo, msg: String?) {
        val logTag = "LG.$tag"
        val s = buildString {
            append(describeSourceInfo(sourceInfo))
            append(msg)
        }
        LogUtil2.logInfoTagged(logTag, s)
    }

    @JvmStatic
    fun logInfoWithSource(tag: String?, sourceInfo: LoginRegisterSourceInfo, msg: String?) {
        val logTag = "LG.$tag"
        val s = buildString {
            append(describeSourceInfo(sourceInfo))
            append(msg)
        }
        LogUtil2.logWarningTagged(logTag, s)
    }

    /**
     * Emits key:value pairs in a fixed order: traceId, triggerId, loginRegisterTypeId,
     * specialScene (only when a special scene object is present), validateType and isLoginPage.
     * Each pair ends with a space, so msg follows directly. Example for a null param: the bare
     * text "traceId:".
     */
    fun describeLoginParam(param: ILoginRegisterStartParam?): String {
        val builder = StringBuilder()
        builder.append("traceId:")
        if (param == null) {
            return builder.toString()
        }
        val traceId = param.sourceInfo.sourceInfo.appTraceId
        builder.append(traceId).append(" ")
        val triggerId = param.singleProcessId
        builder.append("triggerId:").append(triggerId).append(" ")
        val loginRegisterTypeId = param.loginRegisterTypeId
        builder.append("loginRegisterTypeId:").append(loginRegisterTypeId).append(" ")
        if (param.loginRegisterSpecialScene != null) {
            val scene = param.loginRegisterSpecialScene.scene
            builder.append("specialScene:").append(scene).append(" ")
        }
        val validateType = param.validateType()
        builder.append("validateType:").append(validateType).append(" ")
        val isLoginPage = param.isLogin
        builder.append("isLoginPage:").append(isLoginPage).append(" ")
        return builder.toString()
    }

    fun describeSourceInfo(sourceInfo: LoginRegisterSourceInfo): String {
        val builder = StringBuilder()
        builder.append("traceId:")
        val traceId = sourceInfo.sourceInfo.appTraceId
        builder.append(traceId).append(" ")
        return builder.toString()
    }

    /**
     * Both JSON lists are parsed before any check. A null primary list gives null, while a null
     * secondary list is allowed and becomes an empty list through filterSecondaryTokens. Each
     * primary token is passed to AcRoomAlgorithm.transDecryptData, whose return value is not used,
     * before the list is stored in the result.
     */
    @JvmStatic
    fun restoreFromPrimaryJson(encryptedAuthToken: String, secondaryJson: String): AcRestoreData? {
        val primaryRestoredList = JsonUtils.stringToList(
            encryptedAuthToken,
            AcPrimaryTokenInfo::class.java
        )
        val secondaryRestoredList =
            JsonUtils.stringToList(secondaryJson, AcSecondaryTokenInfo::class.java)
        if (primaryRestoredList == null) {
            return null
        }
        val secondaryList = filterSecondaryTokens(secondaryRestoredList)
        for (primaryToken in primaryRestoredList) {
            AcRoomAlgorithm.transDecryptData(primaryToken)
        }
        return AcRestoreData().apply {
            accountInfoList = primaryRestoredList
            this.secondaryList = secondaryList
        }
    }

    /**
     * XORs every byte of the string's default-charset encoding with key. toByte keeps only the low
     * 8 bits, so only the low byte of key has any effect. Example: byte 0x41 with key 8 becomes
     * 0x49. Null or empty input gives "". XOR twice with the same key restores the original bytes.
     */
    @JvmStatic
    fun xorDecode(input: String?, key: Int): String {
        if (TextUtils.isEmpty(input)) {
            return ""
        }
        val bytes = input!!.toByteArray()
        var index = 0
        val size = bytes.size
        while (index < size) {
            bytes[index] = (bytes[index].toInt() xor key).toByte()
            index++
        }
        return String(bytes)
    }

    /**
     * Same as xorDecode with the key fixed at 8, which flips bit 3 of each byte; example: 0x30
     * becomes 0x38.
     */
    fun xorDecodeFixed(data: String?): String {
        if (TextUtils.isEmpty(data)) {
            return ""
        }
        val charsArray = data!!.toByteArray()
        val len = charsArray.size
        for (i in 0 until len) {
            charsArray[i] = (charsArray[i].toInt() xor 0b1000).toByte()
        }
        return String(charsArray)
    }

    /**
     * The sRGB decoding curve, with input and output in 0..1: value/12.92 up to 0.04045, and
     * ((value+0.055)/1.055)^2.4 above it. Example: 0.04 gives about 0.0031, and 1.0 gives 1.0.
     */
    fun srgbToLinear(value: Float): Float {
        return if (value <= 0.04045f) {
            value / 12.92f
        } else {
            Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
        }
    }

    /**
     * Inverse of srgbToLinear: value*12.92 up to 0.0031308, otherwise 1.055*value^(1/2.4) - 0.055,
     * with the constants written as float-rounded doubles. Example: 1.0 gives 1.055 - 0.055 = 1.0.
     */
    fun linearToSrgb(value: Float): Float {
        return if (value <= 0.0031308f) {
            value * 12.92f
        } else {
            (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
        }
    }

    // Interpolates two ARGB colors in linear color space.
    fun evaluateArgb(fraction: Float, startColor: Int, endColor: Int): Int {
        // Equal colors are returned unchanged, with no conversion or rounding.
        if (startColor == endColor) {
            return startColor
        }
        // Each channel is taken with shr and masked with 0xff, so the sign of a negative ARGB int
        // cannot leak into alpha. Alpha is scaled to 0..1 but never passed through the sRGB curve;
        // red, green and blue are.
        val startA = ((startColor shr 24) and 0xff) / 255.0f
        val startR = srgbToLinear(((startColor shr 16) and 0xff) / 255.0f)
        val startG = srgbToLinear(((startColor shr 8) and 0xff) / 255.0f)
        val startB = srgbToLinear((startColor and 0xff) / 255.0f)
        val endR = srgbToLinear(((endColor shr 16) and 0xff) / 255.0f)
        val endG = srgbToLinear(((endColor shr 8) and 0xff) / 255.0f)
        val endB = srgbToLinear((endColor and 0xff) / 255.0f)
        val a = android.support.v4.media.ArithmeticLogOutlines.interpolate(((endColor shr 24) and 0xff) / 255.0f, startA, fraction, startA)
        val r = android.support.v4.media.ArithmeticLogOutlines.interpolate(endR, startR, fraction, startR)
        val g = android.support.v4.media.ArithmeticLogOutlines.interpolate(endG, startG, fraction, startG)
        val b = android.support.v4.media.ArithmeticLogOutlines.interpolate(endB, startB, fraction, startB)
        // The blended channels are converted back to sRGB, scaled to 0..255, rounded, and packed
        // as alpha<<24 | red<<16 | green<<8 | blue.
        val red = linearToSrgb(r) * 255.0f
        val green = linearToSrgb(g) * 255.0f
        val blue = linearToSrgb(b) * 255.0f
        val alphaBits = Math.round(a * 255.0f) shl 24
        val upperBits = (Math.round(red) shl 16) or alphaBits or (Math.round(green) shl 8)
        return Math.round(blue) or upperBits
    }

    /**
     * Returns a read-only six-entry map, so a put on it throws UnsupportedOperationException. The
     * error fields here use the keys err_code and err_msg.
     */
    fun buildOauthExitEvent(
        eventResultId: String?,
        errorCode: String?,
        errorMsg: String?
    ): Map<String, String?> {
        val eventMap = HashMap<String, String?>(6).apply {
            put("log_tag", "sdk_oauth")
            put("event_id", "exit")
            put("type", "background")
            put("result_id", eventResultId)
            put("err_code", errorCode)
            put("err_msg", errorMsg)
        }
        return Collections.unmodifiableMap(eventMap)
    }

    /**
     * Same shape as buildOauthExitEvent, but the error keys are error_code and error_msg and the
     * tag and event id differ, so readers must use the key names that match each event.
     */
    @JvmStatic
    fun buildQrAuthResultEvent(
        eventResultId: String?,
        errorCode: String?,
        errorMsg: String?
    ): Map<String, String?> {
        val eventMap = HashMap<String, String?>(6).apply {
            put("log_tag", "account_login_register")
            put("event_id", "pk_qr_auth_result")
            put("type", "background")
            put("result_id", eventResultId)
            put("error_code", errorCode)
            put("error_msg", errorMsg)
        }
        return Collections.unmodifiableMap(eventMap)
    }

    /**
     * Fixed failure result: code 50013, status "fail" and an empty walletLink.
     */
    @JvmStatic
    fun wltOpenErrorResult(): WltOpenResult {
        return WltOpenResult().apply {
            msg = "Wlt service is error"
            code = 50013
            walletLink = ""
            status = "fail"
        }
    }

    /**
     * Fixed failure result, with code 50012 set after construction.
     */
    @JvmStatic
    fun wltRemoveErrorResult(): WltRemoveResult {
        return WltRemoveResult("removeAllFinish", "fail", "Wlt service is error").apply {
            code = 50012
        }
    }

    /**
     * Fixed failure result with code 50003 and a config whose minimum and maximum deal seconds are
     * both -1 and whose walletLink is empty.
     */
    @JvmStatic
    fun wltQueryErrorResult(): WltQueryResult {
        return WltQueryResult().apply {
            code = 50003
            msg = "Wlt service is error"
            status = "fail"
            config = WltDealConfig().apply {
                minDealSeconds = -0x1
                maxDealSeconds = -0x1
                walletLink = ""
            }
        }
    }

    /**
     * Keeps only tokens whose pkg has a non-empty version name from PackageUtils, looked up with
     * the ProviderRouter application context. Each kept token is rebuilt with that version name
     * and with userId's hashCode as a decimal string. Example: userId "123" gives "48690". A null
     * input gives an empty list, never null, and every entry is newly constructed.
     */
    fun filterSecondaryTokens(list: List<AcSecondaryTokenInfo>?): List<AcSecondaryTokenInfo?>? {
        val newList = ArrayList<AcSecondaryTokenInfo?>()
        list?.forEach {
            val packageValue =
                PackageUtils.getVersionName(ProviderRouter.InstanceHolder.instance.appContext, it.pkg)
            if (!packageValue.isNullOrEmpty()) {
                newList.add(
                    AcSecondaryTokenInfo(
                        it.userId,
                        it.pkg,
                        packageValue,
                        it.secondaryToken,
                        it.getUserId().hashCode().toString(),
                        it.json
                    )
                )
            }
        }
        return newList
    }

    /**
     * The string goes to JsonUtils.stringToClass as AcSDAccountEntity; a null result is logged and
     * gives null. Otherwise its account entities pass through transformToRestoreData with no
     * secondary tokens, so the secondaryList of the result is empty.
     */
    @JvmStatic
    fun restoreFromEncryptedJson(encrypted: String): AcRestoreData? {
        val decryptedEntity = JsonUtils.stringToClass(
            encrypted,
            AcSDAccountEntity::class.java
        )
        if (decryptedEntity == null) {
            LogUtil2.logAsync(
                "AcTransformsUtil",
                "decrypt to entity is null"
            )
            return null
        }
        return transformToRestoreData(decryptedEntity.accountEntities, null)
    }

    /**
     * A null old-database list gives null, while a null secondary list still produces an empty
     * secondary list.
     */
    @JvmStatic
    fun restoreFromOldDb(dbJson: String, secondaryJson: String): AcRestoreData? {
        val oldRestoredList =
            JsonUtils.stringToList(dbJson, AcOldDbAccountEntity::class.java)
        val secondaryRestoredList =
            JsonUtils.stringToList(secondaryJson, AcSecondaryTokenInfo::class.java)
        if (oldRestoredList == null) {
            return null
        }
        return transformToRestoreData(oldRestoredList, secondaryRestoredList)
    }

    /**
     * Records a start event and then runs each data source in order: external, private file, and
     * block store only when includeBlockStore is true and DeviceInfo2.isOverseas() holds. It ends
     * by recording an end event whose result field is the accumulated summary. Each source appends
     * "name,result=…,message=…;" to that summary. An exception from a source's backup() leaves the
     * loop, so neither the summary log nor the end event is produced.
     */
    @JvmStatic
    fun runBackup(sourceInfo: AcSourceInfo?, includeBlockStore: Boolean) {
        LogUtil2.logWarningTagged(
            "bs_AcBackupRestoreManager",
            "start backup"
        )
        val startEvent = HashMap<String, String?>(5).apply {
            put("method_id", "backup_start")
            put("log_tag", "ac_backpu_restore_manager")
            put("event_id", "backup")
            put("type", "background")
            put("method", "start")
        }
        AcTraceManager.InstanceHolder.INSTANCE
            .recordEvent(sourceInfo, null, Collections.unmodifiableMap(startEvent))
        val backupDataSourceList =
            ArrayList<BackupDataSource>()
        backupDataSourceList.also {
            it.add(ExternalDataSourceWrapper())
            it.add(PrivateFileDataSourceWrapper())
        }
        if (includeBlockStore && DeviceInfo2.isOverseas()) {
            backupDataSourceList.add(BlockStoreDataSource())
        }
        val stringBuilder = StringBuilder()
        for (dataSource in backupDataSourceList) {
            val result = dataSource.backup()
            stringBuilder.apply {
                append(dataSource.getName())
                    .append(",")
                    .append("result=")
                    .append(result.result)
                    .append(",")
                    .append("message=")
                    .append(result.message).append(";")
            }
        }
        LogUtil2.logWarningTagged(
            "bs_AcBackupRestoreManager",
            stringBuilder.toString()
        )
        LogUtil2.logWarningTagged(
            "bs_AcBackupRestoreManager",
            "end backup"
        )
        val endEvent = HashMap<String, String?>(6).apply {
            put("method_id", "backup_end")
            put("log_tag", "ac_backpu_restore_manager")
            put("event_id", "backup")
            put("type", "background")
            put("result", stringBuilder.toString())
            put("method", "end")
        }
        AcTraceManager.InstanceHolder.INSTANCE
            .recordEvent(sourceInfo, null, Collections.unmodifiableMap(endEvent))
    }

    /**
     * Works in two passes. The first normalizes each entity in place. The second builds
     * AcPrimaryTokenInfo records and skips entities that lack a refresh value. If any entity ends
     * the first pass with an empty authToken, the whole call returns null, even when the other
     * entities are fine.
     */
    fun transformToRestoreData(
        oldAccountEntities: List<AcOldDbAccountEntity>,
        secondaryList: List<AcSecondaryTokenInfo>?
    ): AcRestoreData? {
        for (entity in oldAccountEntities) {
            if (!TokenChecker.isValidToken(entity.authToken)) {
                var authToken: String? = entity.authToken
                LogUtil2.logWarningTagged("AcTokenVerifyUtil", "start verifyOrDecodeToken")
                val empty = TextUtils.isEmpty(authToken)
                var decodedSsoid = ""
                if (empty) {
                    LogUtil2.logWarningTagged("AcTokenVerifyUtil", "token is null")
                } else if (TokenChecker.isValidToken(authToken)) {
                    LogUtil2.logWarningTagged("AcTokenVerifyUtil", "token isUnencryptedToken return")
                } else {
                    var times = 0
                    // Each pass strips one Base64 layer, at most TokenChecker.defaultLevel
                    // times. A token that is still invalid after that becomes "", which the check
                    // below rejects.
                    while (times < TokenChecker.defaultLevel && !TokenChecker.isValidToken(authToken)) {
                        authToken = Base64Helper.base64Decode(authToken)
                        times++
                        LogUtil2.logWarningTagged(
                            "AcTokenVerifyUtil",
                            String.format("[尝试base64 decode authToken 第{%d}次]", times)
                        )
                    }
                    if (TokenChecker.isValidToken(authToken)) {
                        LogUtil2.logWarningTagged("AcTokenVerifyUtil", "base64Decode tempToken isUnencryptedToken return")
                    } else {
                        LogUtil2.logWarningTagged("AcTokenVerifyUtil", "end verifyOrDecodeToken")
                        authToken = ""
                    }
                }
                entity.authToken = authToken
                // The ssoid is normalized only on this invalid-token path. A digits-only value is
                // kept; an empty one, or one still non-numeric after all decode passes, becomes
                // "". The empty-ssoid check further down then replaces "" with DEFAULT_SSOID.
                var ssoid: String? = entity.ssoid
                LogUtil2.logWarningTagged("AcTokenVerifyUtil", "start verifyOrDecodeSSOID")
                if (TextUtils.isEmpty(ssoid)) {
                    LogUtil2.logWarningTagged("AcTokenVerifyUtil", "ssoid is null")
                } else if (TextUtils.isDigitsOnly(ssoid)) {
                    LogUtil2.logWarningTagged("AcTokenVerifyUtil", "ssoid isUnencryptedSSOID return")
                    decodedSsoid = ssoid!!
                } else {
                    // Uses the same bounded decode as the token: at most defaultLevel passes,
                    // stopping early once the value is digits only.
                    var times = 0
                    while (times < TokenChecker.defaultLevel && !TextUtils.isDigitsOnly(ssoid)) {
                        ssoid = Base64Helper.base64Decode(ssoid)
                        times++
                        LogUtil2.logWarningTagged(
                            "AcTokenVerifyUtil",
                            String.format("[尝试base64 decode ssoid 第{%d}次:{%s}]", times, ssoid)
                        )
                    }
                    if (!TextUtils.isDigitsOnly(ssoid)) {
                        LogUtil2.logWarningTagged("AcTokenVerifyUtil", "end verifyOrDecodeSSOID")
                    } else {
                        decodedSsoid = ssoid!!
                    }
                }
                entity.ssoid = decodedSsoid
            }

            // This check runs for every entity, including those whose token was valid from the
            // start.
            if (TextUtils.isEmpty(entity.authToken)) {
                LogUtil2.logAsync(
                    "AcTransformsUtil", "transform2DecryptResult decrypt data error, authToken is decode fail"
                )
                return null
            }
            // An empty ssoid is replaced here, so the second pass hashes "DEFAULT_SSOID".
            val ssoid = entity.ssoid
            if (TextUtils.isEmpty(ssoid)) {
                LogUtil2.logWarningTagged(
                    "AcTransformsUtil", "transform2DecryptResult ssoid is null or empty"
                )
                entity.ssoid = "DEFAULT_SSOID"
            }
        }
        val accountInfoList = ArrayList<AcPrimaryTokenInfo>()
        for (entity in oldAccountEntities) {
            // primaryToken prefers refreshTicket and falls back to authToken. The record's refresh
            // value comes from entity.primaryToken and falls back to that result. Example:
            // refreshTicket empty, authToken T and primaryToken empty make both values T.
            val primaryToken = if (TextUtils.isEmpty(entity.refreshTicket)) {
                entity.authToken
            } else {
                entity.refreshTicket
            }
            val accountName = if (TextUtils.isEmpty(entity.accountName)) {
                entity.showUserName
            } else {
                entity.accountName
            }
            // validity and accountState default to "1" when the entity leaves them empty.
            var validity = "1"
            if (!TextUtils.isEmpty(entity.alive)) {
                validity = entity.alive
            }
            var accountState = "1"
            if (!TextUtils.isEmpty(entity.loginStatus)) {
                accountState = entity.loginStatus
            }
            var refreshTicket = entity.primaryToken
            if (TextUtils.isEmpty(refreshTicket)) {
                refreshTicket = primaryToken
            }
            if (TextUtils.isEmpty(refreshTicket)) {
                continue
            }
            // The hash slot holds the decimal String.hashCode of the ssoid, and
            // autoTokenExpirationTime is widened to Long.
            val primaryTokenInfo = AcPrimaryTokenInfo(
                entity.ssoid,
                refreshTicket,
                primaryToken,
                accountName,
                entity.country,
                entity.isNeed2Bind,
                entity.isNameModified,
                entity.autoTokenExpirationTime.toLong(),
                entity.avatar,
                "",
                entity.showUserName,
                validity,
                accountState,
                entity.ssoid.hashCode().toString(),
                entity.json,
                ""
            )
            accountInfoList.add(primaryTokenInfo)
        }
        // A null secondaryList becomes an empty list here.
        val secondaryTokenList = filterSecondaryTokens(secondaryList)
        return AcRestoreData().apply {
            this.accountInfoList = accountInfoList
            this.secondaryList = secondaryTokenList
        }
    }

    /**
     * Gives "true" when the switch is really open, "false" when it is really closed, and "" for a
     * null bean or any other state; the open check runs first.
     */
    @JvmStatic
    fun switchStatusString(bean: FindPhoneSwitchStatusBean?): String {
        var status = ""
        if (bean == null) {
            return ""
        }
        if (bean.isSwitchRealOpen()) {
            status = "true"
        } else if (bean.isSwitchRealClose()) {
            status = "false"
        }
        return status
    }

    /**
     * Maps token records back to the old entity shape. authToken and refreshTicket both take the
     * record's refreshTicket, and accountName is copied into showUserName, boundMobile and
     * boundEmail. An empty list gives null, and the wrapper always holds one placeholder login
     * entry made of three empty strings.
     */
    @JvmStatic
    fun buildEncryptedAccountJson(list: List<AcPrimaryTokenInfo>): String? {
        if (list.isEmpty()) {
            return null
        }
        val accountEntities = ArrayList<AcOldDbAccountEntity>()
        for (tokenInfo in list) {
            val entity = AcOldDbAccountEntity()
            entity.authToken = tokenInfo.refreshTicket
            entity.accountName = tokenInfo.accountName
            entity.ssoid = tokenInfo.ssoid
            entity.autoTokenExpirationTime = tokenInfo.autoTokenExpirationTime
            entity.avatar = tokenInfo.avatar
            entity.country = tokenInfo.country
            entity.isNeed2Bind = tokenInfo.isNeed2Bind
            entity.isNameModified = tokenInfo.isNameModified
            entity.showUserName = tokenInfo.accountName
            entity.boundMobile = tokenInfo.accountName
            entity.boundEmail = tokenInfo.accountName
            entity.primaryToken = tokenInfo.primaryToken
            entity.refreshTicket = tokenInfo.refreshTicket
            accountEntities.add(entity)
        }
        val loginInfos: MutableList<AcLoginEntity?> =
            java.util.ArrayList<AcLoginEntity?>()
        loginInfos.add(AcLoginEntity("", "", ""))
        val accountEntity = AcSDAccountEntity(accountEntities, loginInfos)
        return JsonUtils.toJson(accountEntity)
    }

    /**
     * Example: arrays of sizes 3 and 2 give a 5-byte array, with a at indices 0..2 and b at 3..4.
     */
    fun concatBytes(a: ByteArray, b: ByteArray): ByteArray {
        val c = ByteArray(a.size + b.size)
        System.arraycopy(a, 0, c, 0, a.size)
        System.arraycopy(b, 0, c, a.size, b.size)
        return c
    }

    /**
     * Always throws. The code point is printed as lowercase hex, zero-padded to four digits; a
     * Char is 16 bits, so it never needs more than four. Example: 'é' is e9, padded to 00e9.
     */
    fun throwIllegalCharacter(c: Char) {
        val hex = Integer.toHexString(c.code)
        val padded = "0000".substring(0, 4 - hex.length) + hex
        throw IllegalArgumentException("Illegal character: $c (0x$padded)")
    }

    fun isDigit(c: Char): Boolean {
        return c in '0'..'9'
    }

    fun isUpperAlnumOrSpace(c: Char): Boolean {
        return c == ' ' || c in '0'..'9' || c in 'A'..'Z'
    }

    /**
     * Covers 0x80 through 0xFF; these characters cost more in every mode of chooseEncodingMode
     * except mode 5.
     */
    fun isLatin1Supplement(c: Char): Boolean {
        return c in '\u0080'..'\u00FF'
    }

    fun isLowerAlnumOrSpace(c: Char): Boolean {
        return c == ' ' || c in '0'..'9' || c in 'a'..'z'
    }

    fun min4(v1: Int, v2: Int, v3: Int, v4: Int): Int {
        return Math.min(v1, Math.min(v2, Math.min(v3, v4)))
    }

    fun min5(v1: Int, v2: Int, v3: Int, v4: Int, v5: Int): Int {
        return Math.min(min4(v1, v2, v3, v4), v5)
    }

    /**
     * Covers 0x20 (space) through 0x5E ('^'), so lowercase letters, '_', '`' and '{' through '~'
     * all fall outside.
     */
    fun isPrintableAscii(c: Char): Boolean {
        return c in ' '..'^'
    }

    fun isSpecialControl(c: Char): Boolean {
        return c == '\r' || c == '*' || c == '>'
    }

    /**
     * Accepts uppercase letters only; lowercase letters are rejected.
     */
    fun isAlphanumericOrSpace(c: Char): Boolean {
        return isSpecialControl(c) || c == ' ' || c in '0'..'9' || c in 'A'..'Z'
    }

    // Rounds each cost up into counts and marks in flags which modes share the lowest count.
    fun fillCeilingCounts(ratios: FloatArray, counts: IntArray, current: Int, flags: ByteArray): Int {
        // Example: ratios 0.5, 1.0, 1.0, 1.0, 1.0, 1.25 with current Int.MAX_VALUE give counts
        // 1,1,1,1,1,2, return 1, and set flags to 1,1,1,1,1,0. flags is cleared only when a
        // strictly smaller count appears, so callers must clear it first. The sum of flags is then
        // the number of tied modes.
        var current = current
        for (i in 0..5) {
            val x = ceil((ratios[i]).toDouble()).toInt()
            counts[i] = x
            if (current > x) {
                flags.fill(0)
                current = x
            }
            if (current == x) {
                flags[i]++
            }
        }
        return current
    }

    // Looks ahead from start and picks the cheapest of the six encodation modes (0..5).
    fun chooseEncodingMode(input: CharSequence, start: Int, currentMode: Int): Int {
        val length = input.length
        // Past the end of input there is nothing to weigh, so the current mode is kept.
        if (start >= length) {
            return currentMode
        }
        var mode = 5
        // The current mode starts at cost 0 and every other mode pays a switch. From mode 0 the
        // others start at 1, and mode 5 at 1.25. From any other mode, mode 0 starts at 1, the rest
        // at 2, and mode 5 at 2.25.
        val costs = if (currentMode == 0) {
            floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
        } else {
            floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f).apply { this[currentMode] = 0.0f }
        }
        val flags = ByteArray(6)
        val counts = IntArray(6)
        var index = 0
        while (true) {
            val actualIndex = start + index
            if (actualIndex != input.length) {
                // Mode 0 pays half a unit per digit and whole units otherwise, rounding up first
                // so a pending half unit is completed. Modes 1 to 3 pay 2/3 for a character in
                // their own set, mode 4 pays 3/4 inside 0x20..0x5E, and mode 5 pays 1 for any
                // character.
                val c = input[actualIndex]
                index++
                if (isDigit(c)) {
                    costs[0] = costs[0] + 0.5f
                } else if (isLatin1Supplement(c)) {
                    costs[0] = ceil(costs[0].toDouble()).toFloat()
                    costs[0] = costs[0] + 2.0f
                } else {
                    costs[0] = ceil(costs[0].toDouble()).toFloat()
                    costs[0] = costs[0] + 1.0f
                }
                if (isUpperAlnumOrSpace(c)) {
                    costs[1] = costs[1] + 0.666666666666666666666666666667f
                } else if (isLatin1Supplement(c)) {
                    costs[1] = costs[1] + 2.666666666666666666666667f
                } else {
                    costs[1] = costs[1] + 1.333333333333333333333333333333f
                }
                if (isLowerAlnumOrSpace(c)) {
                    costs[2] = costs[2] + 0.666666666666666666666666666667f
                } else if (isLatin1Supplement(c)) {
                    costs[2] = costs[2] + 2.666666666666666666666667f
                } else {
                    costs[2] = costs[2] + 1.333333333333333333333333333333f
                }
                if (isAlphanumericOrSpace(c)) {
                    costs[3] = costs[3] + 0.666666666666666666666666666667f
                } else if (isLatin1Supplement(c)) {
                    costs[3] = costs[3] + 4.333333333333333333333333f
                } else {
                    costs[3] = costs[3] + 3.333333333333333333333333f
                }
                if (isPrintableAscii(c)) {
                    costs[4] = costs[4] + 0.75f
                } else if (isLatin1Supplement(c)) {
                    costs[4] = costs[4] + 4.25f
                } else {
                    costs[4] = costs[4] + 3.25f
                }
                costs[5] = costs[5] + 1.0f
                // Nothing is decided before four characters have been read; the comparisons use
                // the ceil-rounded counts.
                if (index < 4) {
                    continue
                }
                flags.fill(0)
                counts.fill(0)
                fillCeilingCounts(costs, counts, Int.MAX_VALUE, flags)
                // Example from mode 0 with "1234": costs 2.0, 3.67, 3.67, 3.67, 4.0 and 5.25 give
                // counts 2,4,4,4,4,6, and 2 < 4 picks mode 0.
                if (counts[0] < min5(counts[5], counts[1], counts[2], counts[3], counts[4])) {
                    mode = 0
                    break
                }
                // Mode 5 wins when it is strictly below mode 0, or when it is more than one below
                // the best of modes 1 to 4. Modes 4 and 2 each need a margin of more than one over
                // every other mode.
                if (counts[5] < counts[0]) {
                    mode = 5
                    break
                }
                if (counts[5] + 1 < min4(counts[1], counts[2], counts[3], counts[4])) {
                    mode = 5
                    break
                }
                if (counts[4] + 1 < min5(counts[5], counts[1], counts[2], counts[3], counts[0])) {
                    mode = 4
                    break
                }
                if (counts[2] + 1 < min5(counts[5], counts[1], counts[4], counts[3], counts[0])) {
                    mode = 2
                    break
                }
                // Mode 3 wins outright only when its count plus one is below every other count.
                // Otherwise mode 1 is tried with the same margin over modes 0, 5, 4 and 2. A tie
                // between modes 1 and 3 is settled by scanning from start+index+1: mode 3 is
                // chosen when '\r', '*' or '>' appears before any character outside
                // isAlphanumericOrSpace.
                if (counts[3] + 1 >= min5(counts[5], counts[1], counts[4], counts[2], counts[0])) {
                    if (counts[1] + 1 < min4(counts[0], counts[5], counts[4], counts[2])) {
                        if (counts[1] < counts[3]) {
                            mode = 1
                            break
                        }
                        if (counts[1] == counts[3]) {
                            var specialFound = false
                            for (i in start + index + 1 until input.length) {
                                val c2 = input[i]
                                if (isSpecialControl(c2)) {
                                    specialFound = true
                                    break
                                }
                                if (!isAlphanumericOrSpace(c2)) {
                                    break
                                }
                            }
                            mode = if (specialFound) 3 else 1
                            break
                        }
                    }
                    // No mode has a clear lead yet, so another character is read. This repeats
                    // until a branch decides or the input ends.
                    continue
                }
                mode = 3
                break
            } else {
                // End of input: the final counts decide. Mode 0 wins any tie that includes it, any
                // other tie gives mode 1, and a single minimum maps to its own mode, with mode 1
                // as the fallback.
                flags.fill(0)
                counts.fill(0)
                val min = fillCeilingCounts(costs, counts, Int.MAX_VALUE, flags)
                var minCount = 0
                for (i in 0..5) {
                    minCount += flags[i]
                }
                if (counts[0] == min) {
                    mode = 0
                    break
                }
                if (minCount != 1) {
                    mode = 1
                    break
                }
                if (flags[5] > 0) {
                    mode = 5
                    break
                }
                if (flags[4] > 0) {
                    mode = 4
                    break
                }
                if (flags[2] > 0) {
                    mode = 2
                    break
                }
                if (flags[3] <= 0) {
                    mode = 1
                    break
                }
                mode = 3
                break
            }
        }
        // A result that keeps mode 3 or 4 falls back to mode 0 when any of the next 3 characters
        // (mode 3) or 4 characters (mode 4), capped at the end of the input, lies outside that
        // mode's character set.
        if (currentMode == 3 && mode == 3) {
            val limit = minOf(start + 3, input.length)
            var i = start
            while (i < limit) {
                if (!isAlphanumericOrSpace(input[i])) {
                    return 0
                }
                i++
            }
        } else if (currentMode == 4 && mode == 4) {
            val limit = minOf(start + 4, input.length)
            var i = start
            while (i < limit) {
                if (!isPrintableAscii(input[i])) {
                    return 0
                }
                i++
            }
        }
        return mode
    }

    /**
     * The five d_2 overrides ignore their arguments and return false.
     */
    override fun a(tag: String, format: String?, throwable: Throwable?, vararg obj: Any?): Boolean {
        return false
    }

    override fun b(tag: String, format: String?, throwable: Throwable?, vararg obj: Any?): Boolean {
        return false
    }

    override fun c(tag: String, format: String?, throwable: Throwable?, vararg obj: Any?): Boolean {
        return false
    }

    override fun d(tag: String, format: String?, throwable: Throwable?, vararg obj: Any?): Boolean {
        return false
    }

    override fun e(tag: String, format: String?, throwable: Throwable?, vararg obj: Any?): Boolean {
        return false
    }

    override fun sortAddresses(addrList: List<InetAddress?>): List<InetAddress?> {
        // Returns the same list instance with its order unchanged.
        return addrList
    }
}

/*
 * Keeps a rounded card drawable's state in step with its card and sets the card's content padding.
 * It also holds static helpers: a reflective lookup of Android system properties, a failure
 * recorder for OkHttp calls, XOR-based assembly of strings from int arrays, and arithmetic on
 * 8-word little-endian integers modulo P. The card methods all reach the RoundRectState through
 * getCardState, and j always ends by calling r, so padding is recomputed after any state change.
 * Most field helpers follow one path: compute into a 16-word buffer, fold it back into 8 words
 * with fieldReduce, then call fieldFinalize once when the e_2.s0 check on z and P passes.
 */
package app.graphics

import androidx.cardview.widget.CardView
import androidx.preference.e_2
import cardview.CardDelegate
import cardview.CardViewImpl
import cardview.RoundRectMath
import cardview.RoundRectState
import java.lang.reflect.Method
import java.nio.charset.Charset
import okhttp3.OkHttpClient

class RoundRectDelegateImpl : CardViewImpl {
    /**
     * Casts the delegate to CardView.a and reads its a field as the RoundRectState; any other
     * delegate type, or a field holding another type, ends in ClassCastException.
     */
    fun getCardState(delegate: CardDelegate): RoundRectState {
        return (delegate as CardView.a).a as RoundRectState
    }

    /**
     * Reports the padding stored in the state, which is the value j last wrote there.
     */
    override fun d(delegate: CardDelegate): Float {
        return getCardState(delegate).padding
    }

    override fun e(delegate: CardDelegate): Float {
        return getCardState(delegate).radius
    }

    /**
     * Writes the new padding and the card's current compat-padding and inset flags into the state
     * only when at least one of them differs, so bounds are recomputed and the drawable redrawn
     * only on a real change. updateBounds runs before invalidateSelf so the redraw uses the new
     * bounds. r is called either way, so the card's padding is refreshed even when nothing
     * changed.
     */
    override fun j(delegate: CardDelegate, padding: Float) {
        val state: RoundRectState = getCardState(delegate)
        val view = delegate as CardView.a
        val useCompatPadding: Boolean = view.`this$0`.getUseCompatPadding()
        val insetCorners: Boolean = view.a()
        if (padding != state.padding || state.useCompatPadding != useCompatPadding || state.insetCorners != insetCorners) {
            state.padding = padding
            state.useCompatPadding = useCompatPadding
            state.insetCorners = insetCorners
            state.updateBounds(null)
            state.invalidateSelf()
        }
        r(delegate)
    }

    /**
     * With compat padding off, the card gets zero padding on every side. Otherwise the horizontal
     * and vertical amounts from RoundRectMath are rounded up to whole pixels (3.2 becomes 4) and
     * applied symmetrically to left/right and top/bottom.
     */
    override fun r(delegate: CardDelegate) {
        val view = delegate as CardView.a
        if (!view.`this$0`.getUseCompatPadding()) {
            view.b(0, 0, 0, 0)
            return
        }
        val padding: Float = getCardState(delegate).padding
        val radius: Float = getCardState(delegate).radius
        val horizontal: Int = Math.ceil(RoundRectMath.horizontalPadding(padding, radius, view.a()).toDouble()).toInt()
        val vertical: Int = Math.ceil(RoundRectMath.verticalPadding(padding, radius, view.a()).toDouble())
            .toInt()
        view.b(horizontal, vertical, horizontal, vertical)
    }

    companion object {
        /**
         * Cached reflective handle to SystemProperties.get(String, String). It is volatile so that
         * a value written under the lock in getSystemProperty is seen by threads that read it
         * without the lock.
         */
        @Volatile
        @JvmField
        var systemPropertyMethod: Method? = null

        // 2^255 - 19 as little-endian 32-bit words
        @JvmField
        val P = intArrayOf(-19, -1, -1, -1, -1, -1, -1, Int.MAX_VALUE)

        /**
         * Code arrays fed to decode. Empty ones add nothing to the result, and assemble fixes the
         * order in which the arrays are joined.
         */
        @JvmField
        val EMPTY_SEGMENT = intArrayOf()

        @JvmField
        val FIRST_SEGMENT = intArrayOf()

        @JvmField
        val SECOND_SEGMENT = intArrayOf()

        @JvmField
        val MIDDLE_SEGMENT = intArrayOf()

        @JvmField
        val LAST_SEGMENT = intArrayOf(114, 126, 124)

        @JvmField
        val INNER_SEGMENT = intArrayOf(117, 125)

        @JvmField
        val REPEATED_SEGMENT = intArrayOf(63)

        @JvmField
        val FORMAT_SEGMENT = intArrayOf(60, 52, 98)

        @JvmField
        val SPARE_SEGMENT = intArrayOf()

        @JvmField
        val ALTERNATE_SEGMENT = intArrayOf(124, 117, 97)

        @JvmField
        val BLANK_SEGMENT = intArrayOf()

        @JvmField
        val OTHER_SEGMENT = intArrayOf(60, 98, 118)

        @JvmField
        val EXTRA_SEGMENT = intArrayOf(60, 120, 127)

        @JvmField
        val OPTIONAL_SEGMENT = intArrayOf()

        @JvmField
        val TRAILING_EMPTY_SEGMENT = intArrayOf()

        // With a non-empty argument the decoded segments are used as a format pattern.
        @JvmStatic
        fun assemble(s: String?): String {
            // Null and empty input both take the second branch, which joins the same segments but
            // leaves out FORMAT_SEGMENT; only a non-empty s adds that segment to the pattern that
            // String.format fills with s.
            if (s != null && !s.isEmpty()) {
                return String.format(
                    decode(
                        FIRST_SEGMENT,
                        SECOND_SEGMENT,
                        FORMAT_SEGMENT,
                        REPEATED_SEGMENT,
                        MIDDLE_SEGMENT,
                        INNER_SEGMENT,
                        REPEATED_SEGMENT,
                        LAST_SEGMENT
                    ), s
                )
            }
            return decode(
                FIRST_SEGMENT,
                SECOND_SEGMENT,
                REPEATED_SEGMENT,
                MIDDLE_SEGMENT,
                INNER_SEGMENT,
                REPEATED_SEGMENT,
                LAST_SEGMENT
            )
        }

        /**
         * Returns the platform property value for key, with str as the fallback. The default is
         * passed through to SystemProperties.get, and if resolving the class or method or the call
         * itself throws anything, the failure is logged and str comes back unchanged.
         */
        @JvmStatic
        fun getSystemProperty(key: String?, str: String?): String? {
            var str: String? = str
            val cls: Class<RoundRectDelegateImpl> = RoundRectDelegateImpl::class.java
            try {
                // Double-checked locking on the class object: the outer check skips the lock once
                // the method is cached, and the inner check keeps two racing threads from both
                // resolving it.
                if (systemPropertyMethod == null) {
                    synchronized(cls) {
                        if (systemPropertyMethod == null) {
                            systemPropertyMethod =
                                Class.forName("android.os.SystemProperties")
                                    .getDeclaredMethod(
                                        "get",
                                        String::class.java,
                                        String::class.java
                                    )
                        }
                    }
                }
                // The target is a static method, so the receiver is null; the result is cast to
                // String? and replaces the default.
                str = systemPropertyMethod!!.invoke(null, key, str) as String?
            } catch (e: Throwable) {
                LogUtil.log(
                    RoundRectDelegateImpl::class.java.getSimpleName(), "get system properties failed! exception:" + e.message
                )
            }
            return str
        }

        /**
         * Looks up a value for the call through kotlin.jvm.internal.n_2.n. When that value is
         * non-null, the exception's class name, a colon and its message are appended to its
         * record's exceptionDetail; in that case e must be non-null, or e!! throws.
         */
        @JvmStatic
        fun recordFailure(client: OkHttpClient, call: okhttp3.e_2?, e: Exception?) {
            val httpEventCollector = kotlin.jvm.internal.n_2.n(call)
            if (httpEventCollector != null) {
                httpEventCollector.record.exceptionDetail
                    .append(e!!.javaClass.getName())
                    .append(":")
                    .append(e.message)
            }
        }

        /**
         * Multiplies into a fresh 16-word buffer with e_2.g1, then reduces that product modulo P
         * into z. Because the product sits in a local buffer, z may be the same array as x or y.
         */
        @JvmStatic
        fun fieldMultiply(x: IntArray, y: IntArray, z: IntArray) {
            val tt = IntArray(16)
            e_2.g1(x, y, tt)
            fieldReduce(tt, z)
        }

        // Reduces a 16-word value modulo P into z.
        @JvmStatic
        fun fieldReduce(x: IntArray, z: IntArray) {
            // x7 keeps word 7 of the low half. Its top bit, bit 255, is also copied into z[0] by
            // the loop below, so the fold at the end subtracts it back out.
            var prev: Int = x[7]
            val x7 = prev
            var i2 = 0
            // Builds z from the value's bits at 255 and above: each word takes the top bit of the
            // word below plus its own bits shifted left by one. Since 2^255 is congruent to 19
            // modulo P, those bits are worth 19 times as much once they are moved down.
            while (i2 < 8) {
                val next = x[i2 + 8]
                z[i2] = (prev ushr 31) or (next shl 1)
                i2++
                prev = next
            }
            val factor = 19L and 0xffffffffL
            // Computes z times 19 plus the low eight words of x, word by word with 64-bit carries;
            // masking with 0xffffffffL reads each word as unsigned.
            val c0 = (z[0].toLong() and 0xffffffffL) * factor + (x[0].toLong() and 0xffffffffL) + 0L
            z[0] = c0.toInt()
            val c1 = (z[1].toLong() and 0xffffffffL) * factor + (x[1].toLong() and 0xffffffffL) + (c0 ushr 32)
            z[1] = c1.toInt()
            val c2 = (z[2].toLong() and 0xffffffffL) * factor + (x[2].toLong() and 0xffffffffL) + (c1 ushr 32)
            z[2] = c2.toInt()
            val c3 = (z[3].toLong() and 0xffffffffL) * factor + (x[3].toLong() and 0xffffffffL) + (c2 ushr 32)
            z[3] = c3.toInt()
            val c4 = (z[4].toLong() and 0xffffffffL) * factor + (x[4].toLong() and 0xffffffffL) + (c3 ushr 32)
            z[4] = c4.toInt()
            val c5 = (z[5].toLong() and 0xffffffffL) * factor + (x[5].toLong() and 0xffffffffL) + (c4 ushr 32)
            z[5] = c5.toInt()
            val c6 = (z[6].toLong() and 0xffffffffL) * factor + (x[6].toLong() and 0xffffffffL) + (c5 ushr 32)
            z[6] = c6.toInt()
            val c7 = factor * (z[7].toLong() and 0xffffffffL) + (0xffffffffL and x[7].toLong()) + (c6 ushr 32)
            z[7] = c7.toInt()
            // The carry out of word 7 and the top bit of z7 both sit at or above bit 255, so they
            // are folded once more as multiples of 19 through e_2.x. x7's top bit is subtracted
            // because it was already counted in the shifted high part, and only the low 31 bits of
            // z7 stay in word 7.
            val z7 = z[7]
            z[7] = e_2.x(7, ((z7 ushr 31) - (x7 ushr 31) + ((c7 ushr 32).toInt() shl 1)) * 19, z) +
                (0x7fffffff and z7)
            if (e_2.s0(z, P)) {
                fieldFinalize(z)
            }
        }

        /**
         * Folds an extra carry c, worth c times 2^256, together with bit 255 of z into word 7.
         * Both count as multiples of 2^255, so ((c shl 1) or top bit) times 19 goes to e_2.x and
         * bit 255 is cleared. With c = 1 and bit 255 set, 3 × 19 = 57 is folded in.
         */
        @JvmStatic
        fun fieldDoubleSmall(c: Int, z: IntArray) {
            val z7 = z[7]
            z[7] = e_2.x(7, ((c shl 1) or (z7 ushr 31)) * 19, z) + (z7 and 0x7fffffff)
            if (e_2.s0(z, P)) {
                fieldFinalize(z)
            }
        }

        /**
         * Squares with e_2.G1 into a 16-word buffer before reducing, in the same way fieldMultiply
         * does with two operands.
         */
        @JvmStatic
        fun fieldSquare(x: IntArray, z: IntArray) {
            val tt = IntArray(16)
            e_2.G1(x, tt)
            fieldReduce(tt, z)
        }

        /**
         * Squares x n times into z. The first squaring always runs, and the pre-decrement loop
         * adds n − 1 more, so n = 3 gives three squarings and any n of 0 or less still gives one.
         * One buffer is reused, and after the first round z is both input and output.
         */
        @JvmStatic
        fun fieldSquareRepeated(x: IntArray, n: Int, z: IntArray) {
            var count = n
            val tt = IntArray(16)
            e_2.G1(x, tt)
            fieldReduce(tt, z)
            while (--count > 0) {
                e_2.G1(z, tt)
                fieldReduce(tt, z)
            }
        }

        // Adds 19 and subtracts 2^255, returning the final carry.
        @JvmStatic
        fun fieldFinalize(z: IntArray): Int {
            // The net effect subtracts P from z. The carry out of word 0 is passed up through
            // e_2.w0 only when it is nonzero, and 2^31 taken from word 7 equals 2^255 in the full
            // value. The returned high part is negative when that subtraction borrows past word 7.
            val c0 = (z[0].toLong() and 0xffffffffL) + 19L
            z[0] = c0.toInt()
            val carry = c0 shr 32
            val c1 = if (carry != 0L) e_2.w0(7, z, 1).toLong() else carry
            val c7 = (0xffffffffL and z[7].toLong()) - 2147483648L + c1
            z[7] = c7.toInt()
            return (c7 shr 32).toInt()
        }

        @JvmStatic
        fun fieldSubtract(x: IntArray, y: IntArray, z: IntArray) {
            // When e_2.R1 returns nonzero after writing into z, P is added back: 19 comes off word
            // 0, a borrow is passed up through e_2.I, and 2^31 is added to word 7, which is 2^255
            // overall.
            if (e_2.R1(x, y, z) != 0) {
                val c0 = (z[0].toLong() and 0xffffffffL) - 19L
                z[0] = c0.toInt()
                val borrow = c0 shr 32
                val c1 = if (borrow != 0L) e_2.I(7, z, 1).toLong() else borrow
                z[7] = ((0xffffffffL and z[7].toLong()) + 2147483648L + c1).toInt()
            }
        }

        // XORs every code with 0x11 and joins the parts into one string.
        @JvmStatic
        fun decode(vararg parts: IntArray): String {
            // Sizes the output as the sum of all part lengths, then XORs each part and copies it
            // at the running offset, so parts appear in argument order. Each result is cut to a
            // byte, and the bytes are read in the platform default charset. No parts, or only
            // empty ones, give an empty string.
            val length = parts.size
            var total = 0
            for (i1 in 0 until length) {
                total += parts[i1].size
            }
            val bytes = ByteArray(total)
            var offset = 0
            for (i2 in 0 until length) {
                val part = parts[i2]
                val partLength = part.size
                val partBytes = ByteArray(partLength)
                for (i3 in 0 until partLength) {
                    partBytes[i3] = (part[i3] xor 0x11).toByte()
                }
                System.arraycopy(partBytes, 0, bytes, offset, parts[i2].size)
                offset += parts[i2].size
            }
            return String(bytes, Charset.defaultCharset())
        }

        @JvmStatic
        fun decodeParts(vararg parts: IntArray): String {
            // Performs the same steps as decode on its arguments and so returns the same string
            // for the same input.
            val length = parts.size
            var total = 0
            for (i1 in 0 until length) {
                total += parts[i1].size
            }
            val bytes = ByteArray(total)
            var offset = 0
            for (i2 in 0 until length) {
                val part = parts[i2]
                val partLength = part.size
                val partBytes = ByteArray(partLength)
                for (i3 in 0 until partLength) {
                    partBytes[i3] = (part[i3] xor 0x11).toByte()
                }
                System.arraycopy(partBytes, 0, bytes, offset, parts[i2].size)
                offset += parts[i2].size
            }
            return String(bytes, Charset.defaultCharset())
        }

        @JvmStatic
        fun fieldDouble(x: IntArray, z: IntArray) {
            // Computes z from x through e_2.w1 over eight words, then calls fieldFinalize once
            // when the e_2.s0 check on z and P passes.
            e_2.w1(8, x, 0, z)
            if (e_2.s0(z, P)) {
                fieldFinalize(z)
            }
        }
    }
}

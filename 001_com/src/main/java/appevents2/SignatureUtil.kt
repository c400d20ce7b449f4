/*
 * Gathers several helpers in one class: the JSON and Bundle for custom app events, arithmetic on
 * 224-bit numbers held as seven 32-bit words, a sorted field string read by reflection, and RSA
 * signature checking. For events, buildEventParams calls buildCustomEventsJson on the shared
 * INSTANCE, which filters a copy of the events and reads the fetched app settings. The arithmetic
 * methods write into a result array that the caller supplies. Most of them end with one check: a
 * carry out of the top word, or a value not below MODULUS_LIMBS, triggers a single reduceOnce.
 */
package appevents2

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.FetchedAppSettings
import com.facebook.FacebookSdk
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.okhttp.extension.hubble.HubbleEntity
import com.platform.account.init.AccountInitProvider
import com.platform.usercenter.account.ams.ipc.AcAuthLoginCallback
import collection.CollectionUtils
import fensatix.FensaTix
import app.events.filter.DeprecatedEventFilter
import log.CloudNetLog
import account.nearlog.LogUtil2
import net.elrara.sort.AddressSorter
import account.annotation.FieldMarker
import java.lang.reflect.Field
import java.net.Inet4Address
import java.net.InetAddress
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import org.json.JSONArray
import org.spongycastle.math.raw.Nat
import org.spongycastle.math.raw.Nat224

class SignatureUtil() : IDbTransactionCallback, AcAuthLoginCallback, AddressSorter {

    /**
     * The AccountInitProvider argument is ignored and no state is kept.
     */
    constructor(accountInitProvider: AccountInitProvider) : this()

    /**
     * Returns true whatever db.delete does, but a throw from db.delete propagates.
     */
    override fun onTransaction(db: ITapDatabase): Boolean {
        db.delete("", HubbleEntity::class.java)
        return true
    }

    // Keeps only IPv4 addresses that are not loopback addresses.
    override fun sortAddresses(addresses: List<InetAddress?>): List<InetAddress?> {
        // The result is a new list in the input order.
        return addresses.filter { it is Inet4Address && !it.isLoopbackAddress }.toMutableList()
    }

    fun buildCustomEventsJson(
        appEvents: MutableList<AppEvent>,
        applicationId: String
    ): JSONArray? {
        if (FensaTix.isTracked(this)) {
            return null
        }
        try {
            val eventsJsonArray: JSONArray = JSONArray()
            // Filtering works on a copy, so the deprecated-event filter does not change appEvents.
            // Returns null if FensaTix tracks this instance or anything throws.
            val eventsToProcess: MutableList<AppEvent> = appEvents.toMutableList()
            DeprecatedEventFilter.filterDeprecatedEvents(eventsToProcess)
            // Implicit events are sent only when fetched settings exist and their implicit-logging flag is set,
            // and a settings failure leaves this false.
            var reportEvents: Boolean = false
            // When FensaTix tracks this instance, the settings query is skipped and reportEvents
            // stays false, so implicit events are dropped.
            if (!FensaTix.isTracked(this)) {
                try {
                    val appSettings: FetchedAppSettings? =
                        FetchedAppSettingsManager.queryAppSettings(applicationId, false)
                    if (appSettings != null) {
                        reportEvents = appSettings.supportsImplicitLogging()
                    }
                } catch (th: Throwable) {
                    FensaTix.reportCrash(th, this)
                }
            }
            for (event: AppEvent in eventsToProcess) {
                // Valid explicit events are always kept, and valid implicit ones only when
                // reportEvents is true. Events that fail isChecksumValid add nothing. With no
                // fetched settings, one explicit and one implicit valid event give an array
                // holding only the explicit one.
                if (event.isChecksumValid()) {
                    if (!event.isImplicit) {
                        eventsJsonArray.put(event.getJSONObject())
                    } else if (event.isImplicit && reportEvents) {
                        eventsJsonArray.put(event.getJSONObject())
                    }
                } else {
                    event.toString()
                    val loggingBehaviors: Set<LoggingBehavior> = FacebookSdk.getLoggingBehaviors()
                }
            }
            return eventsJsonArray
        } catch (th2: Throwable) {
            FensaTix.reportCrash(th2, this)
            return null
        }
    }

    // Field arithmetic on 7-word little-endian integers modulo MODULUS_LIMBS.
    companion object {

        @JvmField
        val INSTANCE: SignatureUtil = SignatureUtil()

        @JvmStatic
        fun logWarning(tag: String, msg: String) {
            Log.w(tag, msg)
        }

        @JvmField
        val EMPTY_CONTEXTS: Array<kotlin.coroutines.Continuation<*>?> = arrayOfNulls(0)
        @JvmField
        var helper: CollectionUtils = CollectionUtils()

        // Reduces a 14-word product to 7 words modulo MODULUS_LIMBS.
        @JvmStatic
        fun reduceFull(a: IntArray, r: IntArray) {
            // Words 7 to 13 are folded into words 0 to 6 by their weights, using 2^224 ≡ 2^96 − 1
            // modulo MODULUS_LIMBS. Each running sum is a signed 64-bit value, and its shr 32
            // passes a signed carry or borrow to the next word.
            val d: IntArray = a
            val l: Long = 4294967295
            val a0: Long = d[10].toLong() and l
            val a1: Long = d[11].toLong() and l
            val a2: Long = d[12].toLong() and l
            val a3: Long = l and d[13].toLong()
            // This −1 is undone by the +1 in s8. s is subtracted at word 0 and added at word 3,
            // while s8 goes the other way round, so the two biases cancel.
            val s: Long = (a1 - 1) + (l and d[7].toLong())
            val s2: Long = a2 + (l and d[8].toLong())
            val s3: Long = a3 + (l and d[9].toLong())
            val d1: Long = (l and d[0].toLong()) - s + 0
            val d2: Long = d1 and l
            val d3: Long = ((l and d[1].toLong()) - s2) + (d1 shr 32)
            r[1] = d3.toInt()
            val d4: Long = ((l and d[2].toLong()) - s3) + (d3 shr 32)
            r[2] = d4.toInt()
            val s4: Long =
                (((l and d[3].toLong()) + s) - a0) + (d4 shr 32)
            val s5: Long =
                (((l and d[4].toLong()) + s2) - a1) + (s4 shr 32)
            r[4] = s5.toInt()
            val s6: Long = (((l and d[5].toLong()) + s3) - a2) + (s5 shr 32)
            r[5] = s6.toInt()
            val s7: Long = (((l and d[6].toLong()) + a0) - a3) + (s6 shr 32)
            r[6] = s7.toInt()
            // s8 is the carry out of word 6 plus that bias. Its 2^224 weight is folded back as −s8
            // at word 0 and +s8 at word 3.
            val s8: Long = 1 + (s7 shr 32)
            var d5: Long = (l and s4) + s8
            r[0] = ((d2 - s8) and l).toInt()
            val s9: Long = (d2 - s8) shr 32
            // A borrow out of word 0 ripples through r[1] and r[2] and reaches d5, which is why
            // r[3] is written only after this step.
            if (s9 != 0L) {
                val s10: Long = s9 + (l and r[1].toLong())
                r[1] = (s10 and l).toInt()
                val s11: Long = (s10 shr 32) + (l and r[2].toLong())
                r[2] = (s11 and l).toInt()
                d5 += s11 shr 32
            }
            r[3] = d5.toInt()
            // && binds tighter than ||. reduceOnce runs at most once: when r[3] carried out and
            // Nat.incAt returned nonzero, or when r[6] is all ones and Nat224.gte holds for r against
            // MODULUS_LIMBS.
            if ((d5 shr 32) != 0L && Nat.incAt(7, r, 4) != 0 || r[6] == -1 && Nat224.gte(r, SignatureUtil.MODULUS_LIMBS)) {
                SignatureUtil.reduceOnce(r)
            }
        }

        /**
         * Subtracts MODULUS_LIMBS once, modulo 2^224, in place. It does this as −1 at word 0 and
         * +1 at word 3, and Nat.incAt carries into words 4 to 6; a carry past word 6 is dropped.
         * For r equal to MODULUS_LIMBS, word 0 becomes 0, word 3 wraps to 0 with a carry, and
         * words 4 to 6 wrap to 0, giving zero.
         */
        @JvmStatic
        fun reduceOnce(r: IntArray) {
            var s: Long = (r[0].toLong() and 0xFFFFFFFFL) - 1
            r[0] = s.toInt()
            var carry: Long = s shr 32
            if (carry != 0L) {
                s = carry + (r[1].toLong() and 0xFFFFFFFFL)
                r[1] = s.toInt()
                s = (s shr 32) + (r[2].toLong() and 0xFFFFFFFFL)
                r[2] = s.toInt()
                carry = s shr 32
            }
            s = (r[3].toLong() and 0xFFFFFFFFL) + 1 + carry
            r[3] = s.toInt()
            if ((s shr 32) != 0L) {
                Nat.incAt(7, r, 4)
            }
        }

        /**
         * Inputs below MODULUS_LIMBS give a sum below twice that value, so one reduceOnce is
         * enough.
         */
        @JvmStatic
        fun add(a: IntArray, b: IntArray, r: IntArray) {
            var c: Int = Nat224.add(a, b, r)
            // Any 7-word value at or above MODULUS_LIMBS has an all-ones top word, as the modulus
            // does, so r[6] == -1 filters cheaply before Nat224.gte. A carry from Nat224.add
            // always leads to reduceOnce.
            if (c != 0 || r[6] == -1 && Nat224.gte(r, MODULUS_LIMBS)) {
                SignatureUtil.reduceOnce(r)
            }
        }

        @JvmStatic
        fun subtract(a: IntArray, b: IntArray, r: IntArray) {
            // When Nat224.sub returns nonzero, MODULUS_LIMBS is added back modulo 2^224, done as +1 at
            // word 0 and -1 at word 3.
            if (Nat224.sub(a, b, r) != 0) {
                var l: Long =
                    (r[0].toLong() and 0xFFFFFFFFL) + 1
                r[0] = l.toInt()
                var carry: Long = l shr 32
                if (carry != 0L) {
                    l = carry + (r[1].toLong() and 0xFFFFFFFFL)
                    r[1] = l.toInt()
                    l = (l shr 32) + (r[2].toLong() and 0xFFFFFFFFL)
                    r[2] = l.toInt()
                    carry = l shr 32
                }
                l = (r[3].toLong() and 0xFFFFFFFFL) - 1 + carry
                r[3] = l.toInt()
                if ((l shr 32) != 0L) {
                    // A borrow out of word 3 continues through words 4 to 6.
                    Nat.decAt(7, r, 4)
                }
            }
        }

        @JvmStatic
        fun twice(a: IntArray, r: IntArray) {
            // Nat.shiftUpBit doubles a into r and returns the bit shifted out of word 6. A set bit
            // sends the result through reduceOnce.
            if (Nat.shiftUpBit(7, a, 0, r) != 0 || r[6] == -1 && Nat224.gte(r, MODULUS_LIMBS)) {
                SignatureUtil.reduceOnce(r)
            }
        }

        /**
         * Adds i × (2^96 − 1) to a in place, reading i as unsigned: i is subtracted at word 0 and
         * added at word 3. Modulo MODULUS_LIMBS that amount equals i × 2^224. With i = 0 the words
         * stay unchanged, and only the final check can run reduceOnce.
         */
        @JvmStatic
        fun subtractSmall(i: Int, a: IntArray) {
            val i2: Int = i
            val b = a
            val s: Long = if (i2 != 0) {
                val s2: Long = i2.toLong() and 0xFFFFFFFF
                val s3: Long = (b[0].toLong() and 0xFFFFFFFF) - s2 + 0
                b[0] = s3.toInt()
                var s4: Long = s3 shr 32
                if (s4 != 0L) {
                    val s6: Long = s4 + (b[1].toLong() and 0xFFFFFFFF)
                    b[1] = s6.toInt()
                    val s7: Long = (s6 shr 32) + (b[2].toLong() and 0xFFFFFFFF)
                    b[2] = s7.toInt()
                    s4 = s7 shr 32
                }
                val s8: Long = (b[3].toLong() and 0xFFFFFFFF) + s2 + s4
                b[3] = s8.toInt()
                s8 shr 32
            } else {
                0L
            }
            // s is the carry out of word 3. Nat.incAt carries it into words 4 to 6. Only a carry
            // past word 6, or a result not below the modulus, leads to reduceOnce.
            if (s != 0L && Nat.incAt(7, b, 4) != 0 || b[6] == -1 && Nat224.gte(b, MODULUS_LIMBS)) {
                SignatureUtil.reduceOnce(b)
            }
        }

        @JvmStatic
        fun negate(a: IntArray, r: IntArray) {
            if (Nat224.isZero(a)) {
                Nat224.zero(r)
            } else {
                Nat224.sub(MODULUS_LIMBS, a, r)
            }
        }

        @JvmStatic
        fun addTo(a: IntArray, r: IntArray) {
            if (Nat.addTo(7, a, r) != 0 || r[6] == -1 && Nat224.gte(r, MODULUS_LIMBS)) {
                SignatureUtil.reduceOnce(r)
            }
        }

        /**
         * The full product needs 14 words, held in a fresh temporary on each call until reduceFull
         * brings it down to seven words in r.
         */
        @JvmStatic
        fun square(a: IntArray, r: IntArray) {
            val t: IntArray = IntArray(14)
            Nat224.square(a, t)
            SignatureUtil.reduceFull(t, r)
        }

        @JvmStatic
        fun multiply(a: IntArray, b: IntArray, r: IntArray) {
            val t: IntArray = IntArray(14)
            Nat224.mul(a, b, t)
            SignatureUtil.reduceFull(t, r)
        }

        @JvmField
        val MODULUS_LIMBS: IntArray = intArrayOf(1, 0, 0, -1, -1, -1, -1)
        @JvmField
        val ORDER_LIMBS: IntArray = intArrayOf(1, 0, 0, -2, -1, -1, 0, 2, 0, 0, -2, -1, -1, -1)
        @JvmField
        val REDUCTION_LIMBS: IntArray = intArrayOf(-1, -1, -1, 1, 0, 0, -1, -3, -1, -1, 1)


        /**
         * Builds a name=value& entry for each non-empty field of obj. It reads by reflection the
         * declared fields of obj's class and of each superclass below Object, private and static
         * ones included. Entries are sorted case-insensitively as whole strings and joined,
         * keeping the trailing &: fields b = "2" and A = "1" give A=1&b=2&. Returns null for a
         * null obj or when no entry was gathered.
         */
        @JvmStatic
        public fun buildSignString(obj: Any?): String? {
            if (obj == null) {
                return null
            }
            val arrayList = ArrayList<String>()
            try {
                var cls: Class<*> = obj.javaClass
                val fields: MutableList<Field> = ArrayList()
                while (cls != Any::class.java) {
                    fields.addAll(Arrays.asList(*cls.declaredFields))
                    cls = cls.superclass
                }
                for (field in fields) {
                    field.isAccessible = true
                    // Fields carrying FieldMarker are left out of the sign string.
                    if (field.getAnnotation(FieldMarker::class.java) != null) {
                        continue
                    }
                    // Null values, and values whose toString is empty, are skipped. A String array
                    // is rendered with Arrays.toString, such as [a, b].
                    var value: Any? = field[obj]
                    if (value != null && value !== "" && !TextUtils.isEmpty(value.toString())) {
                        if (value is Array<*> && value.isArrayOf<String>()) {
                            value = Arrays.toString(value)
                        }
                        val name = field.name
                        if (TextUtils.isEmpty(null)) {
                            if (name != "\$jacocoData") {
                                arrayList.add("$name=$value&")
                            }
                        } else {
                            throw NullPointerException()
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
                // An argument or access error ends the loop, but the entries gathered before it
                // are still sorted and returned below.
                LogUtil2.logWarningTagged(
                    "AcSignHelper",
                    StringBuilder().append("filterSourceList 1").append(e.message).toString()
                )
            } catch (e2: IllegalAccessException) {
                LogUtil2.logWarningTagged(
                    "AcSignHelper",
                    StringBuilder().append("filterSourceList 2").append(e2.message).toString()
                )
            }
            if (arrayList.isEmpty()) {
                return null
            }
            val size = arrayList.size
            val stringArray = arrayList.toTypedArray()
            Arrays.sort(stringArray, String.CASE_INSENSITIVE_ORDER)
            val sb = java.lang.StringBuilder()
            for (i in 0 until size) {
                sb.append(stringArray[i])
            }
            return sb.toString()
        }

        /**
         * Checks a SHA1withRSA signature over the UTF-8 bytes of str. str2 is the Base64 signature
         * and str3 the Base64 X.509-encoded public key, both decoded with flag 2, Android's
         * NO_WRAP. Any exception, such as bad Base64 or a malformed key, is logged under RsaCoder
         * and gives false.
         */
        @JvmStatic
        fun verifyRsaSignature(
            str: String,
            str2: String,
            str3: String
        ): Boolean {
            try {
                val keyFactory = KeyFactory.getInstance("RSA")
                val decode = Base64.decode(str3, 2)
                val generatePublic = keyFactory.generatePublic(X509EncodedKeySpec(decode))
                val instance = Signature.getInstance("SHA1WithRSA")
                instance.initVerify(generatePublic)
                instance.update(str.toByteArray(StandardCharsets.UTF_8))
                return instance.verify(Base64.decode(str2, 2))
            } catch (e: Exception) {
                CloudNetLog.error("RsaCoder", e.toString())
                return false
            }
        }

        /**
         * Builds a Bundle with event and app_id. A custom_events JSON array is added only when the
         * enum's name is CUSTOM_APP_EVENTS. Returns null when FensaTix tracks the class, when no
         * event is left after filtering, or on any throw, which is reported to FensaTix.
         */
        @JvmStatic
        fun buildEventParams(
            eventType: Enum<*>, // RemoteServiceWrapper.EventType, package-private in the served facebook-core
            applicationId: String,
            appEvents: MutableList<AppEvent>
        ): Bundle? {
            if (FensaTix.isTracked(SignatureUtil::class.java)) {
                return null
            }
            try {
                val eventParams: Bundle = Bundle()
                eventParams.putString("event", eventType.toString())
                eventParams.putString("app_id", applicationId)
                if (eventType.name == "CUSTOM_APP_EVENTS") {
                    val eventsJsonArray =
                        INSTANCE.buildCustomEventsJson(appEvents, applicationId)

                    // A null array from buildCustomEventsJson throws here and ends in the catch,
                    // so the result is null in that case too.
                    if (eventsJsonArray!!.length() == 0) {
                        return null
                    }
                    eventParams.putString("custom_events", eventsJsonArray.toString())
                }
                return eventParams
            } catch (th: Throwable) {
                FensaTix.reportCrash(th, SignatureUtil::class.java)
                return null
            }
        }
    }
}

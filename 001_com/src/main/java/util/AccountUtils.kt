/*
 * A singleton of unrelated helpers. It covers array sizing and binary search, fragment and view
 * helpers, account-manager and connectivity queries, reflection, an IPC executor that returns an
 * encoded ssoid, log routing, analytics event maps, curve lookup, proto tag reading and date
 * formats. Two families of field arithmetic are included: a prime field over six little-endian
 * 32-bit words, and a binary field over four 64-bit words. In both families the arithmetic writes
 * into caller-supplied output arrays. Multiply and square first build a double-width product in a
 * scratch array and then reduce it. The only state the arithmetic shares is the read-only
 * FIELD_PRIME.
 */
package util

import android.accounts.AccountManager
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.ViewLogOutlines
import android.support.v4.media.MapStringOutlines
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.WithHint
import androidx.fragment.app.FragmentManager
import org.spongycastle.asn1.ASN1ObjectIdentifier
import callback.IntCallback
import cloud.AppContext
import com.facebook.appevents.ml.ModelManager
import com.google.android.material.internal.ViewUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.heytap.upgrade.util.UpgradeSdkState
import com.platform.account.db.token.table.AcPrimaryTokenInfo
import com.platform.account.token.manager.AcTokenManager
import com.platform.usercenter.account.ams.bean.AcEncryptSsoidResponse
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import com.platform.usercenter.account.ams.ipc.sendError
import com.platform.usercenter.account.ams.ipc.sendSuccess
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import fensatix.FensaTix
import org.spongycastle.crypto.params.ECDomainParameters
import org.spongycastle.asn1.cryptopro.ECGOST3410NamedCurves
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec
import drawing.ShapeDrawer
import encode.EncodeUtils
import app.ipc.IpcExecutor
import app.util4.JsonUtils
import kotlinx.coroutines.internal.t_2
import logapi.LogPrinter
import account.nearlog.LogUtil2
import nearlog.TextUtil
import okio.ByteString
import org.json.JSONObject
import org.spongycastle.crypto.CipherParameters
import org.spongycastle.math.raw.Interleave
import org.spongycastle.math.raw.Nat
import org.spongycastle.math.raw.Nat192
import shape.AlternateStrategy
import shape.DefaultStrategy
import support.SupportUtils
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

object AccountUtils : CipherParameters, IpcExecutor {

    @JvmField
    var logFlag = false

    @JvmField
    var debugFlag = false

    // Little-endian 32-bit words of the prime used by the primeField* functions.
    @JvmField
    val FIELD_PRIME: IntArray = intArrayOf(-1, -1, -2, -1, -1, -1)

    @JvmField
    val EMPTY_INTS: IntArray = intArrayOf()

    @JvmField
    val EMPTY_INT_ARRAY: IntArray = intArrayOf()

    @JvmField
    val ZERO_LENGTH_INTS: IntArray = IntArray(0)

    @JvmField
    val EMPTY_LONGS: LongArray = LongArray(0)

    @JvmField
    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)

    @JvmField
    val RESUME_TOKEN = t_2("RESUME_TOKEN")

    /**
     * Returns the smallest value of the form 2^i − 12 (i from 4 to 31) that is at least capacity,
     * or capacity itself if no bucket fits. For example, 10 skips 4 (i=4) and stops at 20 (i=5).
     */
    @JvmStatic
    fun findSizeBucket(capacity: Int): Int {
        var lengthHint: Int = capacity

        var i: Int = 4
        while (i < 32) {
            val cap = (1 shl i) - 12

            if (capacity <= cap) {
                lengthHint = cap
                break
            }
            i++
        }
        return lengthHint
    }

    /**
     * Scales to bytes, buckets, then scales back. For example, size 5 gives 20 bytes, which is
     * already a bucket, so the result is 5. Size 6 gives 24 bytes, which rounds to the next bucket
     * of 52, so the result is 13.
     */
    @JvmStatic
    fun alignTo4(size: Int): Int {
        return findSizeBucket(size * 4) / 4;
    }

    @JvmStatic
    fun alignTo8(size: Int): Int {
        return findSizeBucket(size * 8) / 8;
    }

    @JvmStatic
    fun nullifyAt(objects: Array<Any?>, index: Int) {
        objects[index] = null
    }

    /**
     * Clears indices from startIndex inclusive to endIndexExclusive exclusive. An empty or
     * inverted range does nothing.
     */
    @JvmStatic
    fun nullifyRange(objects: Array<Any?>, startIndex: Int, endIndexExclusive: Int) {
        for (i in startIndex until endIndexExclusive) {
            nullifyAt(objects, i)
        }
    }

    /**
     * The result has exactly capacity slots. It is truncated when capacity is smaller, or padded
     * with nulls when capacity is larger.
     */
    @JvmStatic
    fun copyArray(objects: Array<Any?>, capacity: Int): Array<Any?> {
        return objects.copyOf(capacity)
    }

    /**
     * Replaces the container content with a new instance of the given class. When a tag is given
     * and isRetain is set, it first checks for an existing fragment under that tag.
     */
    @JvmStatic
    fun replaceFragment(
        fragmentManager: FragmentManager,
        containerId: Int,
        fragment: Class<*>,
        tag: String?,
        isRetain: Boolean
    ) {
        ViewLogOutlines.appendBooleanAndLogInfo(
            StringBuilder("replaceFragment: fragment = ").append(fragment.simpleName).append(", tag = ").append(tag)
                .append(", isRetain = "),
            isRetain,
            "AcFragmentUtils"
        )
        if (tag != null && isRetain) {
            val fragmentAttach = fragmentManager.findFragmentByTag(tag)
            // The skip happens only on an exact runtime-class match; a subclass or another class
            // under the same tag is still replaced.
            if (fragmentAttach?.javaClass == fragment) {
                LogUtil2.logInfoTagged("AcFragmentUtils", "replaceFragment cancel: has fragment")
                return
            }
        }
        fragmentManager.beginTransaction().apply {
            @Suppress("UNCHECKED_CAST")
            replace(containerId, fragment as Class<out androidx.fragment.app.Fragment>, null, tag)
            // commitAllowingStateLoss lets the commit run even after the activity state has been
            // saved, at the cost that the change may be lost on restore.
            commitAllowingStateLoss()
        }
    }

    /**
     * The Boolean visibility result of getGlobalVisibleRect is discarded, so callers get the rect
     * whether or not the view is visible.
     */
    @JvmStatic
    fun globalVisibleRect(view: View): Rect {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        return rect
    }

    @JvmStatic
    fun setMaterialShadowScale(view: View, scale: Float) {
        val background: Drawable? = view.background
        if (background is MaterialShapeDrawable) {
            // setElevation changes and applies the value only when it differs.
            background.elevation = scale
        }
    }

    /**
     * Only drawables with the elevation overlay enabled get the parent's absolute elevation; the
     * others are left unchanged.
     */
    @JvmStatic
    fun updateParentElevation(view: View, drawable: MaterialShapeDrawable) {
        if (drawable.isElevationOverlayEnabled) {
            drawable.setParentAbsoluteElevation(ViewUtils.getParentAbsoluteElevation(view))
        }
    }

    @JvmStatic
    fun createObjectArray(capacity: Int): Array<Any?> {
        if (capacity < 0) {
            throw IllegalArgumentException("capacity must be non-negative.")
        }
        return arrayOfNulls(capacity)
    }

    /**
     * Type 1 selects AlternateStrategy; 0 and every other value fall back to DefaultStrategy.
     */
    @JvmStatic
    fun createStrategy(type: Int): ShapeDrawer {
        return when (type) {
            0 -> {
                DefaultStrategy()
            }
            1 -> {
                AlternateStrategy()
            }
            else -> {
                DefaultStrategy()
            }
        }
    }

    /**
     * Searches the first size entries, which must be sorted ascending, for the value passed as
     * empty. It returns the index of a match, or the bitwise inverse of the insertion point. For
     * example, searching [1,3,5] for 4 ends with lo=2 and returns −3.
     */
    @JvmStatic
    fun binarySearchInt(arr: IntArray, size: Int, empty: Int): Int {

        var lo: Int = 0
        var hi: Int = size - 1

        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even when lo + hi overflows Int.
            val mid: Int = (lo + hi).ushr(1)
            val midValue: Int = arr[mid]

            if (midValue < empty) {
                lo = mid + 1
            } else if (midValue > empty) {
                hi = mid - 1
            } else {
                return mid // value found
            }
        }
        return lo.inv() // value not present
    }

    /**
     * Same contract as binarySearchInt, applied to long keys.
     */
    @JvmStatic
    fun binarySearchLong(arr: LongArray, size: Int, key: Long): Int {

        var lo: Int = 0
        var hi: Int = size - 1

        while (lo <= hi) {
            val mid: Int = (lo + hi).ushr(1)
            val midValue: Long = arr[mid]

            if (midValue < key) {
                lo = mid + 1
            } else if (midValue > key) {
                hi = mid - 1
            } else {
                return mid // value found
            }
        }
        return lo.inv() // value not present
    }

    /**
     * Serializes the throwable's class name and message plus those of its direct cause into a JSON
     * string.
     */
    @JvmStatic
    fun throwableToJson(e: Throwable): String {
        val json = JSONObject()
        json.accumulate("name", e.javaClass.name)
        json.accumulate("message", e.message)
        json.accumulate("cause_name", e.cause?.javaClass?.name)
        json.accumulate("cause_message", e.cause?.message)
        return json.toString()
    }

    /**
     * Reads the user-data key from the first account of the fixed account type only. It returns ""
     * when no such account exists, while a missing key on an existing account gives whatever
     * getUserData returns.
     */
    @JvmStatic
    fun getAccountUserData(context: Context, type: String): String? {
        val accountManager = AccountManager.get(context)
        val accounts = accountManager.getAccountsByType("com.ixlalor.account")
        if (accounts != null && accounts.isNotEmpty()) {
            LogUtil2.logInfoTagged("AccountManagerUtil", "accounts is not empty ")
            return accountManager.getUserData(accounts[0], type)
        } else {
            return ""
        }
    }

    /**
     * Writes to the first account of the fixed type; with no such account the call silently does
     * nothing.
     */
    @JvmStatic
    fun setOneplusUserData(context: Context, type: String, token: String?) {
        val accountManager = AccountManager.get(context)
        val accounts = accountManager.getAccountsByType("com.ixlalor.account")
        if (accounts != null && accounts.isNotEmpty()) {
            accountManager.setUserData(accounts[0], type, token)
        }
    }

    @JvmStatic
    fun isListEmpty(list: List<*>?): Boolean {
        return list == null || list.isEmpty()
    }

    /**
     * A missing NetworkInfo for the type counts as not connected, because the safe call yields
     * null, which is not CONNECTED.
     */
    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        val connManager: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return (info?.state == NetworkInfo.State.CONNECTED)
    }

    @JvmStatic
    fun isMobileConnected(context: Context): Boolean {
        val connManager: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        return (info?.state == NetworkInfo.State.CONNECTED)
    }

    /**
     * Delegates to getAccountUserData, so it returns "" rather than null when there is no account.
     */
    @JvmStatic
    fun getOnePlusToken(context: Context): String? {
        return getAccountUserData(context, "oplustoken")
    }

    /**
     * Turns "a:1,b:2" into "a=1;b=2". Every colon and comma is replaced, including any inside
     * values.
     */
    @JvmStatic
    fun toKeyValueFormat(s: String): String {
        return s.replace(":", "=").replace(",", ";")
    }

    @JvmStatic
    fun shortenForLog(s: String?): String? {
        return TextUtil.shorten(s, 8)
    }

    /**
     * Looks up the method on the object's runtime class by name and parameter types, makes it
     * accessible and invokes it. Any exception, including a null obj, is logged and yields null.
     * Callers therefore cannot tell a failure from a method that returns null.
     */
    @JvmStatic
    fun invokeMethod(obj: Any?, methodName: String, paramTypes: Array<Class<*>>, params: Array<Any?>): Any? {
        try {
            // getDeclaredMethod sees only methods declared on this exact class, not inherited
            // ones.
            val declaredMethod = Class.forName(obj!!.javaClass.name).getDeclaredMethod(methodName, *paramTypes)
            declaredMethod.isAccessible = true
            return declaredMethod.invoke(obj, *params)
        } catch (e: Exception) {
            SupportUtils.logError(
                "AcIntercept.Reflect",
                "invokeMethod exception ${e.message},obj:${obj}methodName:${methodName}paramTypes:${paramTypes}, params:${params}"
            )
            return null
        }
    }

    /**
     * Static counterpart of invokeMethod: the class is resolved by name and the method is invoked
     * with a null receiver. Failures are logged and return null.
     */
    @JvmStatic
    fun invokeStaticMethod(className: String, methodName: String, paramTypes: Array<Class<*>>, params: Array<Any?>): Any? {
        try {
            val declaredMethod = Class.forName(className).getDeclaredMethod(methodName, *paramTypes)
            declaredMethod.isAccessible = true
            return declaredMethod.invoke(null, *params)
        } catch (e: Exception) {
            SupportUtils.logError(
                "AcIntercept.Reflect",
                "invokeStaticMethod1 exception ${e.message}${className}methodName:${methodName}paramTypes:${paramTypes}, params:${params}"
            )
            return null
        }
    }

    /**
     * IPC entry point that replies on the receiver exactly once. A missing primary token and an
     * encoding failure each send a distinct ResponseEnum error. On success it sends a Bundle whose
     * KEY_RESULT holds the JSON of AcEncryptSsoidResponse.
     */
    override fun execute(
        context: Context?,
        basicInfo: BasicInfoBean?,
        action: String?,
        extra: String?,
        receiver: ResultReceiver
    ) {
        val primaryToken: AcPrimaryTokenInfo? = AcTokenManager.getInstance().primaryToken
        if (primaryToken == null) {
            LogUtil2.logWarningTagged("GetEncryptGuidExecutor", "get ssoid fail, primaryTokenInfo is empty.")
            val response = ResponseEnum.MOVE_HOME_SSOID_IS_NULL
            sendError(receiver, response.code, response.remark)
            return
        }
        val encryptedSsoid: String
        try {
            // The ssoid is encoded twice; a reader of KEY_RESULT has to undo both layers.
            encryptedSsoid = EncodeUtils.encode(EncodeUtils.encode(primaryToken.ssoid))
        } catch (e: Exception) {
            LogUtil2.logWarningTagged("GetEncryptGuidExecutor", e.message)
            val response = ResponseEnum.MOVE_HOME_SSOID_ENCRYPT_ERROR
            sendError(receiver, response.code, response.remark)
            return
        }
        val result = JsonUtils.toJson(AcEncryptSsoidResponse(encryptedSsoid))
        val bundle = Bundle()
        bundle.putString("KEY_RESULT", result)
        LogUtil2.logInfoTagged("GetEncryptGuidExecutor", "account app get ssoid successfully")
        sendSuccess(receiver, bundle)
    }

    /**
     * Returns false at once when FensaTix reports this object as tracked. Otherwise it runs the
     * integrity model on a fixed vector of 30 zeros plus the string, and reports a risk when the
     * label differs from "none".
     */
    fun detectIntegrityRisk(s: String): Boolean {
        if (FensaTix.isTracked(this)) {
            return false
        }
        try {
            var label: String? = null
            if (!FensaTix.isTracked(this)) {
                try {
                    val param = FloatArray(30) { 0f }
                    val ret = ModelManager.predict(
                        ModelManager.Task.MTML_INTEGRITY_DETECT,
                        arrayOf(param),
                        arrayOf(s)
                    )
                    // A null prediction counts as "none". If predict throws, label stays null, and
                    // the comparison below then returns true.
                    label = ret?.get(0) ?: "none"
                } catch (t: Throwable) {
                    FensaTix.reportCrash(t, this)
                }
            }
            return "none" != label
        } catch (t: Throwable) {
            FensaTix.reportCrash(t, this)
            return false
        }
    }

    /**
     * When a connection exists and the editor has no hint yet, it copies the hint of the nearest
     * ancestor implementing WithHint. The walk stops at the first non-View parent. The connection
     * itself is returned unchanged in every case.
     */
    @JvmStatic
    fun applyParentHint(
        connection: InputConnection?,
        outAttrs: EditorInfo,
        child: View
    ): InputConnection? {
        if (connection != null && outAttrs.hintText == null) {
            var parent = child.parent
            while (parent is View) {
                if (parent is WithHint) {
                    outAttrs.hintText = parent.hint
                    return connection
                }
                parent = parent.parent
            }
        }
        return connection
    }

    /**
     * Appends "null" for null. Otherwise it appends the simple class name, an opening brace and
     * the hex identity hash, for example "Foo{1b6d3586". No closing brace is written.
     */
    @JvmStatic
    fun appendSimpleClassName(o: Any?, buffer: StringBuilder) {
        val name = if (null === o) {
            buffer.append("null")
            return
        } else if ((o.javaClass.simpleName).isNotEmpty()) o.javaClass.simpleName else {
            val name = o.javaClass.name
            val lastDotIndex: Int = name.lastIndexOf('.')
            if (lastDotIndex > 0) name.substring(lastDotIndex + 1) else name
        }

        buffer.append(name)
        buffer.append('{')
        buffer.append(Integer.toHexString(System.identityHashCode(o)))
    }

    @JvmStatic
    fun getLogPrinter(): LogPrinter? {
        // The log printer is the one in the configuration that BootViewModel records.
        return AppContext.config?.threads
    }

    /**
     * Prefixes the tag with "CloudSdk." and forwards it at info level; without a configured
     * printer the message is dropped. logDebug, logError and logWarn follow the same pattern.
     */
    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        if (getLogPrinter() != null) {
            getLogPrinter()!!.i("CloudSdk.$tag", msg)
        }
    }

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        if (getLogPrinter() != null) {
            getLogPrinter()!!.d("CloudSdk.$tag", message)
        }
    }

    @JvmStatic
    fun logError(tag: String, message: String) {
        if (getLogPrinter() != null) {
            getLogPrinter()!!.e("CloudSdk.$tag", message)
        }
    }

    @JvmStatic
    fun logWarn(tag: String, message: String) {
        if (getLogPrinter() != null) {
            getLogPrinter()!!.w("CloudSdk.$tag", message)
        }
    }

    /**
     * Logs at warning level under a fixed tag, only once UpgradeSdkState.context has been set.
     * Exceptions while logging are caught and reported under a separate tag.
     */
    @JvmStatic
    fun logKeyMessage(tag: String, msg: String) {
        try {
            if (UpgradeSdkState.context != null) {
                Log.w("upgrade_key_msg", "-->$tag $msg")
            }
        } catch (e: Exception) {
            Log.w("upgrade_LogUtil", "keyMsg failed : ${e.message}")
        }
    }

    /**
     * Requires both a set context and the debugLog setting before writing anything.
     */
    @JvmStatic
    fun logDebugMessage(msg: String) {
        try {
            if (UpgradeSdkState.context != null && com.heytap.upgrade.util.UpgradeSdkSettings.debugLog) {
                Log.w("upgrade_debug", "-->$msg")
            }
        } catch (e: Exception) {
            Log.w("upgrade_LogUtil", "debugMsg failed : ${e.message}")
        }
    }

    /**
     * Each event builder starts from a map holding log_tag and event_id, adds its own fields, and
     * returns an unmodifiable view, so callers cannot add to the event.
     */
    @JvmStatic
    fun securityVerifyClickEvent(content: String?): Map<*, *> {
        val map = MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "login_security_page", "event_id", "security_verify_tab")
        map.put("type", "click")
        map.put("event_result", "page")
        map.put("page_mode", "native_page")
        map.put("content", content)
        return Collections.unmodifiableMap(map)
    }

    /**
     * Seven entries in all: the two seeded keys plus type, result_id, error_msg, error_code and
     * responseBody.
     */
    @JvmStatic
    fun bioCheckRemoteEndEvent(resultId: String?, errorMsg: String?, errorCode: String?, responseBody: String?): Map<*, *> {
        val map = MapStringOutlines.newMapWithTwoEntries(7, "log_tag", "account_login_guide", "event_id", "bio_check_remote_end")
        map.put("type", "sdk")
        map.put("result_id", resultId)
        map.put("error_msg", errorMsg)
        map.put("error_code", errorCode)
        map.put("responseBody", responseBody)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun bioCheckRemoteErrorEvent(errorMsg: String?): Map<*, *> {
        val map = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_guide", "event_id", "bio_check_remote_error")
        map.put("type", "error")
        map.put("error_msg", errorMsg)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun bioGuideErrorEvent(errorMsg: String?): Map<*, *> {
        val map = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_guide", "event_id", "bio_guide_error")
        map.put("type", "error")
        map.put("error_msg", errorMsg)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun bioTipDialogClickEvent(buttonText: String?): Map<*, *> {
        val map = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_guide", "event_id", "bio_tip_dialog_click")
        map.put("type", "click")
        map.put("btn_text", buttonText)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun webInformationResultEvent(resultId: String?, errorCode: String?, errorMsg: String?): Map<*, *> {
        val map = MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_guide", "event_id", "web_information_result")
        map.put("type", "background")
        map.put("result_id", resultId)
        map.put("error_code", errorCode)
        map.put("error_msg", errorMsg)
        return Collections.unmodifiableMap(map)
    }

    /**
     * Resolves the argument first as a curve name, then as a dotted OID string. It returns null
     * when neither lookup finds parameters.
     */
    @JvmStatic
    fun getNamedCurve(name: String): ECNamedCurveParameterSpec? {
        var parameters: ECDomainParameters? = ECGOST3410NamedCurves.getByName(name)
        if (parameters == null) {
            // ASN1ObjectIdentifier rejects strings that are not valid OIDs with
            // IllegalArgumentException, which is turned into null here.
            try {
                parameters = ECGOST3410NamedCurves.getByOID(ASN1ObjectIdentifier(name))
            } catch (ie: IllegalArgumentException) {
                return null
            }
        }
        if (parameters == null) return null

        return ECNamedCurveParameterSpec(
            name,
            parameters.curve,
            parameters.g,
            parameters.n,
            parameters.h,
            parameters.seed
        )
    }

    // Reads tags until the end of the message, passing each one to the action.
    @JvmStatic
    @Throws(IOException::class)
    fun readByteString(
        reader: com.squareup.wire.ProtoReader,
        action: IntCallback
    ): ByteString {
        // The action receives each tag and has to read or skip that field's value, so that the
        // next nextTag call starts at a tag. The result is always ByteString.EMPTY once nextTag
        // returns −1 and the message is closed.
        val token: Long = reader.beginMessage()

        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) {
                reader.endMessage(token)
                return ByteString.EMPTY
            }
            action.invoke(tag)
        }
    }

    /**
     * Builds the pattern as the date part, a space, then the time part, and formats in Locale.US.
     * Date styles 0–3 and time styles 0–3 are accepted; any other style throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun createDateFormat(dateStyle: Int, timeStyle: Int): DateFormat {
        val builder = StringBuilder()
        val datePattern: String = when (dateStyle) {
            0 -> ""
            1 -> ""
            2 -> ""
            3 -> ""
            else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
        }
        builder.append(datePattern).append(" ")
        val timePattern: String = when (timeStyle) {
            0, 1 -> ""
            2 -> ""
            3 -> ""
            else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
        }
        val pattern = builder.append(timePattern).toString()
        return SimpleDateFormat(pattern, Locale.US)
    }

    /**
     * Shifts a negative remainder up by y, giving the floor result for positive y. For example, −7
     * % 3 is −1, which becomes 2.
     */
    @JvmStatic
    fun floorMod(x: Int, y: Int): Int {
        val result = x % y
        if (result < 0) {
            return result + y
        } else {
            return result
        }
    }

    @JvmStatic
    fun floorModLong(x: Long, y: Long): Long {
        val result = x % y
        if (result < 0) {
            return result + y
        } else {
            return result
        }
    }

    /**
     * Rounds up to a power of two. For example, 5 becomes 8 (the number of leading zeros of 4 is
     * 29, so 1 shl 3), 8 stays 8, and 1 gives 1.
     */
    @JvmStatic
    fun nextPowerOfTwo(x: Int): Int {
        return 1 shl (32 - Integer.numberOfLeadingZeros(x - 1))
    }

    /**
     * The identity check covers two nulls and the same instance; otherwise equals is called only
     * on a non-null a.
     */
    @JvmStatic
    fun objectsEqual(a: Any?, b: Any?): Boolean {
        return a === b || (a != null && a.equals(b))
    }

    /**
     * Adds x and y into z, then subtracts FIELD_PRIME once when the 192-bit sum carried out or
     * reached at least the prime.
     */
    @JvmStatic
    fun primeFieldAdd(x: IntArray, y: IntArray, z: IntArray) {
        // The top word of FIELD_PRIME is all ones, so z can only be at least the prime when z[5]
        // == −1; that cheap test skips most full comparisons.
        if (Nat192.add(x, y, z) != 0 || (z[5] == -1 && Nat192.gte(z, FIELD_PRIME))) {
            primeFieldAddPInv(z)
        }
    }

    // Adds 2^64 + 1 to z, which subtracts FIELD_PRIME modulo 2^192.
    @JvmStatic
    fun primeFieldAddPInv(z: IntArray) {
        // Word 0 receives +1 with its carry into word 1, then word 2 receives +1 plus that carry.
        // The 2^64 term lands in word 2, and any further carry ripples from word 3 up.
        val s0 = (z[0].toLong() and 0xffffffffL) + 1L
        z[0] = s0.toInt()
        var carry = s0 shr 32
        if (carry != 0L) {
            val s1 = carry + (z[1].toLong() and 0xffffffffL)
            z[1] = s1.toInt()
            carry = s1 shr 32
        }
        val s2 = (0xffffffffL and z[2].toLong()) + 1L + carry
        z[2] = s2.toInt()
        if ((s2 shr 32) != 0L) {
            Nat.incAt(6, z, 3)
        }
    }

    // Reduces a 12-word product into 6 words modulo FIELD_PRIME.
    @JvmStatic
    fun primeFieldReduce(xx: IntArray, z: IntArray) {
        // Folds the upper six words into the lower six by the congruence that primeFieldAddPInv
        // relies on: 2^192 equals 2^64 + 1 modulo FIELD_PRIME. Each high word is added at the word
        // positions that congruence gives.
        val xx06 = xx[6].toLong() and 0xffffffffL
        val xx07 = xx[7].toLong() and 0xffffffffL
        val xx08 = xx[8].toLong() and 0xffffffffL
        val xx09 = xx[9].toLong() and 0xffffffffL
        val xx10 = xx[10].toLong() and 0xffffffffL
        val xx11 = xx[11].toLong() and 0xffffffffL
        val t0 = xx10 + xx06
        val t1 = xx11 + xx07
        val s0 = (xx[0].toLong() and 0xffffffffL) + t0 + 0L
        val z0 = s0.toInt()
        val s1 = (xx[1].toLong() and 0xffffffffL) + t1 + (s0 shr 32)
        z[1] = s1.toInt()
        val t2 = t0 + xx08
        val t3 = t1 + xx09
        val s2 = (xx[2].toLong() and 0xffffffffL) + t2 + (s1 shr 32)
        val s3 = (xx[3].toLong() and 0xffffffffL) + t3 + (s2 shr 32)
        z[3] = s3.toInt()
        val s4 = (xx[4].toLong() and 0xffffffffL) + (t2 - xx06) + (s3 shr 32)
        z[4] = s4.toInt()
        val s5 = (xx[5].toLong() and 0xffffffffL) + (t3 - xx07) + (s4 shr 32)
        z[5] = s5.toInt()
        val carry = s5 shr 32
        // The carry out of word 5 is fed back into words 0 and 2, again as 2^64 + 1. Word 2's sum
        // is kept in a Long until the end so that both carries can land in it before it is stored.
        var z2 = (s2 and 0xffffffffL) + carry
        val s6 = carry + (z0.toLong() and 0xffffffffL)
        z[0] = s6.toInt()
        val s7 = s6 shr 32
        if (s7 != 0L) {
            val s8 = s7 + (0xffffffffL and z[1].toLong())
            z[1] = s8.toInt()
            z2 += s8 shr 32
        }
        z[2] = z2.toInt()
        // A final carry past word 5, or a result still at least the prime, is corrected by one
        // more subtraction of FIELD_PRIME.
        if (((z2 shr 32) != 0L && Nat.incAt(6, z, 3) != 0) || (z[5] == -1 && Nat192.gte(z, FIELD_PRIME))) {
            primeFieldAddPInv(z)
        }
    }

    /**
     * Reduces an overflow word x that sits at 2^192 by adding x into word 0 and word 2, that is x
     * times (2^64 + 1), then applies the same final correction. An x of 0 only performs the range
     * check.
     */
    @JvmStatic
    fun primeFieldReduce32(x: Int, z: IntArray) {
        val cc: Long
        if (x != 0) {
            val xx06 = x.toLong() and 0xffffffffL
            val s0 = (z[0].toLong() and 0xffffffffL) + xx06 + 0L
            z[0] = s0.toInt()
            var carry = s0 shr 32
            if (carry != 0L) {
                val s1 = carry + (z[1].toLong() and 0xffffffffL)
                z[1] = s1.toInt()
                carry = s1 shr 32
            }
            val s2 = (0xffffffffL and z[2].toLong()) + xx06 + carry
            z[2] = s2.toInt()
            cc = s2 shr 32
        } else {
            cc = 0L
        }
        if ((cc != 0L && Nat.incAt(6, z, 3) != 0) || (z[5] == -1 && Nat192.gte(z, FIELD_PRIME))) {
            primeFieldAddPInv(z)
        }
    }

    /**
     * Forms the full 12-word product in scratch space, then reduces it into z, so z may be the
     * same array as x or y.
     */
    @JvmStatic
    fun primeFieldMultiply(x: IntArray, y: IntArray, z: IntArray) {
        val tt = IntArray(12)
        Nat192.mul(x, y, tt)
        primeFieldReduce(tt, z)
    }

    @JvmStatic
    fun primeFieldSquare(x: IntArray, z: IntArray) {
        val tt = IntArray(12)
        Nat192.square(x, tt)
        primeFieldReduce(tt, z)
    }

    /**
     * Squares n times in total. With n of 0 or 1, exactly one squaring still happens, because the
     * loop pre-decrements before its test.
     */
    @JvmStatic
    fun primeFieldSquareN(x: IntArray, n: Int, z: IntArray) {
        val tt = IntArray(12)
        Nat192.square(x, tt)
        primeFieldReduce(tt, z)
        var count = n
        while (--count > 0) {
            Nat192.square(z, tt)
            primeFieldReduce(tt, z)
        }
    }

    /**
     * On a borrow, the result wrapped modulo 2^192. Subtracting 2^64 + 1 then corrects it modulo
     * the prime, with borrows spread by the arithmetic shift yielding −1.
     */
    @JvmStatic
    fun primeFieldSubtract(x: IntArray, y: IntArray, z: IntArray) {
        if (Nat192.sub(x, y, z) != 0) {
            val s0 = (z[0].toLong() and 0xffffffffL) - 1L
            z[0] = s0.toInt()
            var carry = s0 shr 32
            if (carry != 0L) {
                val s1 = carry + (z[1].toLong() and 0xffffffffL)
                z[1] = s1.toInt()
                carry = s1 shr 32
            }
            val s2 = (0xffffffffL and z[2].toLong()) - 1L + carry
            z[2] = s2.toInt()
            if ((s2 shr 32) != 0L) {
                Nat.decAt(6, z, 3)
            }
        }
    }

    // Splits four 64-bit words into 49-bit limbs (the last limb keeps the remaining bits).
    @JvmStatic
    fun binaryFieldExpand(x: LongArray, z: LongArray) {
        // The masks keep 49 bits per limb. The shifts 15, 30 and 45 realign each limb after 49, 98
        // and 147 bits have been consumed.
        val x0 = x[0]
        val x1 = x[1]
        val x2 = x[2]
        val x3 = x[3]
        z[0] = x0 and 0x1ffffffffffffL
        z[1] = ((x0 ushr 49) xor (x1 shl 15)) and 0x1ffffffffffffL
        z[2] = ((x1 ushr 34) xor (x2 shl 30)) and 0x1ffffffffffffL
        z[3] = (x2 ushr 19) xor (x3 shl 45)
    }

    // Carry-less multiplication of two field elements into an 8-word product.
    @JvmStatic
    fun binaryFieldMultiplyExt(x: LongArray, y: LongArray, zz: LongArray) {
        // A two-level Karatsuba-style scheme. Products of xor-combined limbs stand in for cross
        // terms, and xor serves as both addition and subtraction in this field.
        val a = LongArray(4)
        val b = LongArray(4)
        binaryFieldExpand(x, a)
        binaryFieldExpand(y, b)
        binaryFieldMulWordAcc(a[0], b[0], zz, 0)
        binaryFieldMulWordAcc(a[1], b[1], zz, 1)
        binaryFieldMulWordAcc(a[2], b[2], zz, 2)
        binaryFieldMulWordAcc(a[3], b[3], zz, 3)
        // These prefix xors spread each diagonal product into its neighbouring positions before
        // the combined-limb products are added.
        var i = 5
        while (i > 0) {
            zz[i] = zz[i] xor zz[i - 1]
            i--
        }
        binaryFieldMulWordAcc(a[0] xor a[1], b[0] xor b[1], zz, 1)
        binaryFieldMulWordAcc(a[2] xor a[3], b[2] xor b[3], zz, 3)
        for (j in 7 downTo 2) {
            zz[j] = zz[j] xor zz[j - 2]
        }
        val a0 = a[0] xor a[2]
        val a1 = a[1] xor a[3]
        val b0 = b[0] xor b[2]
        val b1 = b[1] xor b[3]
        binaryFieldMulWordAcc(a0 xor a1, b0 xor b1, zz, 3)
        // t holds the two middle products of the outer level, whose contributions are merged into
        // words 2 through 5.
        val t = LongArray(3)
        binaryFieldMulWordAcc(a0, b0, t, 0)
        binaryFieldMulWordAcc(a1, b1, t, 1)
        val t0 = t[0]
        val t1 = t[1]
        val t2 = t[2]
        zz[2] = zz[2] xor t0
        zz[3] = t0 xor t1 xor zz[3]
        zz[4] = zz[4] xor (t2 xor t1)
        zz[5] = zz[5] xor t2
        val z0 = zz[0]
        val z1 = zz[1]
        val z2 = zz[2]
        val z3 = zz[3]
        val z4 = zz[4]
        val z5 = zz[5]
        val z6 = zz[6]
        val z7 = zz[7]
        // Repacks the 49-bit-spaced intermediate words into contiguous 64-bit words. The shifts
        // are multiples of 49 taken modulo 64, and word 7 ends up zero.
        zz[0] = z0 xor (z1 shl 49)
        zz[1] = (z1 ushr 15) xor (z2 shl 34)
        zz[2] = (z2 ushr 30) xor (z3 shl 19)
        zz[3] = (z3 ushr 45) xor (z4 shl 4) xor (z5 shl 53)
        zz[4] = (z4 ushr 60) xor (z6 shl 38) xor (z5 ushr 11)
        zz[5] = (z6 ushr 26) xor (z7 shl 23)
        zz[6] = z7 ushr 41
        zz[7] = 0L
    }

    // Multiplies two 49-bit limbs without carries and xors the result into z at zOff.
    @JvmStatic
    fun binaryFieldMulWordAcc(x: Long, y: Long, z: LongArray, zOff: Int) {
        // u[i] is the carry-less product of y with i for i in 0–7, so x can be consumed three bits
        // per lookup.
        val u = LongArray(8)
        u[1] = y
        u[2] = u[1] shl 1
        u[3] = u[2] xor y
        u[4] = u[2] shl 1
        u[5] = u[4] xor y
        u[6] = u[3] shl 1
        u[7] = u[6] xor y
        val j = x.toInt()
        val first = u[j and 7]
        var lo = (u[(j ushr 3) and 7] shl 3) xor first
        var hi = 0L
        // The first six bits of x go into lo before the loop. The loop then takes 15 bits at
        // offsets 36, 21 and 6, covering bits 0–50 of the limb.
        var k = 36
        do {
            val bits = (x ushr k).toInt()
            val g = u[bits and 7] xor
                (u[(bits ushr 3) and 7] shl 3) xor
                (u[(bits ushr 6) and 7] shl 6) xor
                (u[(bits ushr 9) and 7] shl 9) xor
                (u[(bits ushr 12) and 7] shl 12)
            lo = lo xor (g shl k)
            // ushr −k shifts by 64 − k, because shift counts are taken modulo 64, and captures the
            // bits of g that moved past bit 63.
            hi = hi xor (g ushr -k)
            k -= 15
        } while (k > 0)
        // Splits the up to 98-bit product at bit 49. The low part is xored into z[zOff] and the
        // remainder into z[zOff + 1], so the results accumulate rather than overwrite.
        z[zOff] = z[zOff] xor (0x1ffffffffffffL and lo)
        z[zOff + 1] = z[zOff + 1] xor ((lo ushr 49) xor (hi shl 15))
    }

    /**
     * Squaring in a binary field spreads each bit of x to twice its position. Each 64-bit word
     * therefore expands to two words.
     */
    @JvmStatic
    fun binaryFieldSquareExt(x: LongArray, zz: LongArray) {
        Interleave.expand64To128(x[0], zz, 0)
        Interleave.expand64To128(x[1], zz, 2)
        Interleave.expand64To128(x[2], zz, 4)
        // Only bit 0 of the top word is set in a reduced element, and it lands at bit 384, which
        // is word 6.
        zz[6] = x[3] and 1L
    }

    @JvmStatic
    fun binaryFieldMultiply(x: LongArray, y: LongArray, z: LongArray) {
        val tt = LongArray(8)
        binaryFieldMultiplyExt(x, y, tt)
        binaryFieldReduce(tt, z)
    }

    /**
     * Adds the unreduced product into zz, so several products can be summed before a single
     * binaryFieldReduce.
     */
    @JvmStatic
    fun binaryFieldMultiplyAddToExt(x: LongArray, y: LongArray, zz: LongArray) {
        val tt = LongArray(8)
        binaryFieldMultiplyExt(x, y, tt)
        binaryFieldAddExt(zz, tt, zz)
    }

    // Reduces a 7-word product back to a 4-word field element.
    @JvmStatic
    fun binaryFieldReduce(xx: LongArray, z: LongArray) {
        // Folds words 4–6 down into the low words with shifted xors, then splits word 3 at bit 1.
        // The bits above bit 0 of word 3 are folded again through t, leaving z[3] with at most one
        // bit.
        val x0 = xx[0]
        val x1 = xx[1]
        val x2 = xx[2]
        val x3 = xx[3]
        val x4 = xx[4]
        val x5 = xx[5]
        val x6 = xx[6]
        val r4 = x4 xor (x6 ushr 50)
        val r3 = x3 xor ((x6 ushr 1) xor (x6 shl 14)) xor (x5 ushr 50)
        val t = r3 ushr 1
        z[0] = x0 xor (r4 shl 63) xor t xor (t shl 15)
        z[1] = (t ushr 49) xor (x1 xor (x5 shl 63) xor ((r4 ushr 1) xor (r4 shl 14)))
        z[2] = x2 xor (x6 shl 63) xor ((x5 ushr 1) xor (x5 shl 14)) xor (r4 ushr 50)
        z[3] = 1L and r3
    }

    /**
     * Addition in a binary field is xor, so no carries arise across the seven words.
     */
    @JvmStatic
    fun binaryFieldAddExt(xx: LongArray, yy: LongArray, zz: LongArray) {
        zz[0] = xx[0] xor yy[0]
        zz[1] = xx[1] xor yy[1]
        zz[2] = xx[2] xor yy[2]
        zz[3] = xx[3] xor yy[3]
        zz[4] = xx[4] xor yy[4]
        zz[5] = xx[5] xor yy[5]
        zz[6] = yy[6] xor xx[6]
    }

    /**
     * Same count rule as primeFieldSquareN: n squarings, but at least one for any n up to 1.
     */
    @JvmStatic
    fun binaryFieldSquareN(x: LongArray, n: Int, z: LongArray) {
        val tt = LongArray(8)
        binaryFieldSquareExt(x, tt)
        binaryFieldReduce(tt, z)
        var count = n
        while (--count > 0) {
            binaryFieldSquareExt(z, tt)
            binaryFieldReduce(tt, z)
        }
    }
}

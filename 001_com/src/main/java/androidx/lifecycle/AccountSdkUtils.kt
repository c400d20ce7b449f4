/*
 * Collects top-level helpers with Java-visible names set by the file-level and per-function
 * JvmName annotations, so Java callers see them as static methods on s_2. The helpers cover
 * exception-tolerant Bundle reads, mapping a region string to a TrackAreaCode, colour luminance
 * and blending, byte escaping, base64 and XOR encoding, and building read-only event-parameter
 * maps for login, token, auth and logout tracking. deleteDataOnLogout runs the logout clean-up in
 * a fixed order: token deletion through AcTokenManager, routed provider calls, notifying every
 * BroadcastDispatcher listener, an overseas follow-up, and pruning auth counters from shared
 * preferences. The parameter builders share no state, and each returns a fresh map.
 */
@file:JvmName("s_2")

package androidx.lifecycle

import account.nearlog.LogUtil2
import accountutil.StringHelper
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.core.content.d_2
import app.broadcast.BroadcastDispatcher
import androidx.core.graphics.ColorUtils
import com.google.android.gms.internal.auth.zzee
import com.oplus.nearx.track.internal.common.content.RegionHolder
import com.oplus.nearx.track.internal.utils.TrackAreaCode
import com.oplus.nearx.track.internal.utils.TrackLog
import com.platform.account.api.IDiffOverseaOpProvider
import com.platform.account.api.IPasskeyProvider
import com.platform.account.api.IUserInfoProvider
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.token.manager.AcTokenManager
import app.component.ProviderRouter
import app.common.io.DeviceInfo2
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets
import java.util.Collections
import javax.crypto.Cipher
import app.broadcast2.BroadcastAction
import account.net.RetrofitCallHelper
import okhttp3.Request
import app.env.PackageUtils
import account.prefs2.SharedPrefsHelper
import router.core.Router
import theme.ThemeAttrResolver
import trace.TraceTag

/**
 * Mutable global exposed to Java as a plain static field through JvmField, with no synchronisation
 * around reads or writes.
 */
@JvmField
var cachedValue: String? = null

/**
 * Wraps the receiver in a read-only view instead of copying it; the builders below never keep the
 * backing HashMap, so no caller can change the returned map.
 */
private fun <K, V> Map<K, V>.toUnmodifiableMap(): Map<K, V> = Collections.unmodifiableMap(this)

/**
 * Any exception thrown while reading the key is swallowed and the caller's default is returned, so
 * a bad Bundle cannot crash the caller.
 */
@JvmName("A")
fun Bundle.getIntSafely(key: String?, default: Int): Int =
    runCatching { getInt(key, default) }.getOrDefault(default)

/**
 * A null bundle short-circuits to null, and any exception during the read also yields null.
 */
@JvmName("getLongArraySafely")
fun getLongArraySafely(bundle: Bundle?, key: String?): LongArray? =
    runCatching { bundle?.getLongArray(key) }.getOrNull()

/**
 * Like the Int variant, but the default is 0L when the caller passes none, and it is also returned
 * on any exception.
 */
@JvmName("getLongSafely")
fun getLongSafely(bundle: Bundle, key: String?, default: Long = 0L): Long =
    runCatching { bundle.getLong(key, default) }.getOrDefault(default)

/**
 * Picks a class name by region flag; only the China branch returns a literal here.
 */
fun getBuildClassName(isRegionChina: Boolean): String {
    return if (isRegionChina) {
        "com.oplus.os.OplusBuild"
    } else {
        // Outside China, the returned value comes entirely from StringHelper.compose.
        StringHelper.compose("")
    }
}

/**
 * Returns null both when the key is absent and when reading it throws.
 */
@JvmName("E")
fun Bundle.getStringArrayListSafely(key: String?): ArrayList<String>? =
    runCatching { getStringArrayList(key) }.getOrNull()

/**
 * Same contract as the list reader: a missing key or an exception both give null.
 */
@JvmName("getStringSafely")
fun Bundle.getStringSafely(key: String?): String? =
    runCatching { getString(key) }.getOrNull()

/**
 * 获取适配的TrackAreaCode
 */
fun getTrackAreaCode(region: String = RegionHolder.getRegion()): TrackAreaCode {
    // Exact, case-sensitive match on the region code; for example "OC" joins "CN" under CN, "IN"
    // and "SA" both give SA, and "DE" or "GB" give EU.
    return when (region) {
        "CN",
        "OC",
        -> {
            TrackAreaCode.CN
        }

        "RU",
        -> {
            TrackAreaCode.RU
        }

        "IN",
        "SA",
        -> {
            TrackAreaCode.SA
        }

        "US",
        -> {
            TrackAreaCode.US
        }

        "EUEX",
        "IT",
        "DE",
        "GR",
        "CH",
        "NL",
        "AT",
        "TR",
        "ES",
        "SE",
        "BE",
        "PL",
        "DK",
        "FR",
        "BG",
        "PT",
        "FI",
        "RO",
        "CZ",
        "NO",
        "HU",
        "HR",
        "RS",
        "SK",
        "IE",
        "LU",
        "SI",
        "EE",
        "BA",
        "GB",
        "LT",
        "CY",
        "LV",
        "MT",
        "IS",
        "LI",
        -> {
            TrackAreaCode.EU
        }

        else -> {
            // Any code not listed, including lowercase forms such as "de" or an unknown region
            // like "JP", falls through to SEA.
            TrackAreaCode.SEA
        }
    }.also {
        // Every call logs the chosen code, including calls that rely on the default RegionHolder
        // lookup.
        TrackLog.logger.i("Region", "track area code=[" + it.value + ']')
    }
}

/**
 * The arguments go by position, not by name: result becomes "meaasage", className becomes
 * "result_id", and tag becomes "scene".
 */
fun buildExceptionInformationParams(
    result: String?,
    className: String?,
    tag: String?
): Map<String, String?> {
    // The initial capacity equals the eight keys written below; null argument values are stored as
    // null entries.
    return HashMap<String, String?>(8).apply {
        put("method_id", "information")
        put("type", "view")
        put("meaasage", result)
        put("page_mode", "native_page")
        put("result_id", className)
        put("event_id", "information")
        put("scene", tag)
        put("log_tag", "exception_information_return")
    }.toUnmodifiableMap()
}

/**
 * 根据Color来判断是否是浅色
 */
fun isLightColor(color: Int): Boolean {
    // Only the exact value 0 (fully transparent black) takes this shortcut; a transparent white
    // such as 0x00FFFFFF still goes through the RGB path, because alpha is never read.
    if (color == Color.TRANSPARENT) {
        return false
    } else {
        // Scratch array for X, Y and Z; only Y (index 1) decides the result.
        val xyzTempCache = DoubleArray(3)

        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        if (xyzTempCache.size != 3) {
            throw IllegalArgumentException("outXyz must have a length of 3.")
        }
        // sRGB -> linear, then linear RGB -> XYZ
        val sr = red / 255.0
        // Standard sRGB-to-linear transfer: values under 0.04045 are scaled linearly, others use
        // the 2.4 power curve. For example, channel 128 gives 0.502, then
        // ((0.502+0.055)/1.055)^2.4 ≈ 0.216.
        val linearRed = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
        val sg = green / 255.0
        val linearGreen = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
        val sb = blue / 255.0
        val linearBlue = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)
        // These rows are the linear-RGB-to-XYZ matrix for a D65 white point, scaled by 100; X and
        // Z are filled but never used afterwards.
        xyzTempCache[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0
        xyzTempCache[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0
        xyzTempCache[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0
        // Y is scaled back to 0..1, so opaque white gives (0.2126+0.7152+0.0722)=1.0 and counts as
        // light, while mid-grey 128 gives about 0.216 and counts as dark.
        val luminance = xyzTempCache[1] / 100.0
        return luminance > 0.5
    }
}

/**
 * Scales the foreground's own alpha by the fraction and composites the result over the background.
 */
fun blendColorWithAlpha(background: Int, foreground: Int, alpha: Float): Int {
    // Math.round on a Float returns an Int; for example, alpha 0.5 on an opaque foreground gives
    // round(127.5)=128.
    val blendedForeground = ColorUtils.setAlphaComponent(foreground, Math.round(alpha * Color.alpha(foreground)))
    return ColorUtils.compositeColors(blendedForeground, background)
}

/**
 * 如果两个账号不一致，或者其中一个为空，那么发送通知应用清空数据
 */
@JvmName("K")
fun clearOnAccountChange(context: Context, userId: String?, oldUserId: String?) {
    // Triggers a reset when either id satisfies d_2.M or when the ids differ; String?.equals
    // accepts a null receiver, so two nulls compare equal here.
    if (d_2.M(userId) || d_2.M(oldUserId) || !userId.equals(
            oldUserId
        )
    ) {
        // The only side effect: the reset goes out through BroadcastDispatcher with the given
        // context.
        BroadcastDispatcher.notifyReset(context)
    }
}

/**
 * The single status argument is stored under "status", alongside the fixed sdk_old_token tag.
 */
@JvmName("L")
fun buildPageLifeParams(result: String?): Map<String, String?> {
    return HashMap<String, String?>(4).apply {
        put("log_tag", "sdk_old_token")
        put("event_id", "page_life")
        put("type", "view")
        put("status", result)
    }.toUnmodifiableMap()
}

/** A passkey registration on the authenticator ended, with its result, code and message. */
@JvmName("M")
fun buildPkRegisterResponseParams(
    result: String?,
    className: String?,
    tag: String?
): Map<String, String?> {
    // Positional mapping: className is written to "error_code" and tag to "error_msg", whatever
    // the parameter names suggest.
    return HashMap<String, String?>(6).apply {
        put("log_tag", "account_login_guide")
        put("event_id", "pk_register_sdk_response")
        put("type", "network")
        put("result_id", result)
        put("error_code", className)
        put("error_msg", tag)
    }.toUnmodifiableMap()
}

/** A step of the token refresh dispatch: step names the path taken ("restore", "refresh", "login", "nopwd"). */
@JvmName("N")
fun buildProcessParams(result: String?): Map<String, String?> {
    return HashMap<String, String?>(4).apply {
        put("log_tag", "sdk_old_token")
        put("event_id", "process")
        put("type", "background")
        put("step", result)
    }.toUnmodifiableMap()
}

/** The protect-status request: protect_status "0" not protected, "1" protected, "2" quitting guardianship. */
@JvmName("O")
fun buildAccountExistProtectParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?
): Map<String, String?> {
    // Four arguments fill protect_status, result_id, error_code and error_msg, in that order.
    return HashMap<String, String?>(7).apply {
        put("log_tag", "account_exist")
        put("event_id", "protect_check_result")
        put("type", "network")
        put("protect_status", result)
        put("result_id", className)
        put("error_code", tag)
        put("error_msg", traceTag)
    }.toUnmodifiableMap()
}

/** A click in the logout go-to-wallet dialog: btn_id "1" open the wallet, "2" ignore and continue. */
@JvmName("P")
fun buildRemoveNfcClickParams(result: String?, className: String?): Map<String, String?> {
    // result becomes "from_id" and className becomes "btn_id".
    return HashMap<String, String?>(5).apply {
        put("log_tag", "account_exist")
        put("event_id", "remove_nfc_fail_dialog_clk")
        put("type", "click")
        put("from_id", result)
        put("btn_id", className)
    }.toUnmodifiableMap()
}

/** A family member's role was chosen in the role dialog: role "adult" or "kid", on page className. */
@JvmName("Q")
fun buildRoleSelectDialogParams(userId: String?, userName: String?): Map<String, String?> {
    // userId is stored under "result" and userName under "className"; the method_id and log_tag
    // values are fixed.
    return HashMap<String, String?>(5).apply {
        put("method_id", "show_role_select_dialog")
        put("log_tag", "104")
        put("event_id", "")
        put("result", userId)
        put("className", userName)
    }.toUnmodifiableMap()
}

/** The logout request; req_type is "ticket" or "token". */
@JvmName("R")
fun buildStepApiResultParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?,
    spanId: String?
): Map<String, String?> {
    // Every logout step builder shares method_id, log_tag, event_id and type; the step name is
    // fixed per builder, and the last argument here, spanId, lands in "req_type".
    return HashMap<String, String?>(10).apply {
        put("method_id", "step_api_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "api")
        put("result", result)
        put("code", className)
        put("msg", tag)
        put("clear_data", traceTag)
        put("req_type", spanId)
    }.toUnmodifiableMap()
}

@JvmName("S")
fun buildStepBindPhoneResultParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?
): Map<String, String?> {
    // In this step's map, traceTag lands in "needBindPhone".
    return HashMap<String, String?>(9).apply {
        put("method_id", "step_bindPhone_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "bindPhone")
        put("result", result)
        put("code", className)
        put("msg", tag)
        put("needBindPhone", traceTag)
    }.toUnmodifiableMap()
}

@JvmName("T")
fun buildStepClearDataResultParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?
): Map<String, String?> {
    // For the clearData step, traceTag is written to "need_clear".
    return HashMap<String, String?>(9).apply {
        put("method_id", "step_clearData_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "clearData")
        put("result", result)
        put("code", className)
        put("msg", tag)
        put("need_clear", traceTag)
    }.toUnmodifiableMap()
}

@JvmName("U")
fun buildStepCloudTipsResultParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?,
    spanId: String?,
    label: String?
): Map<String, String?> {
    // The three trailing arguments fill clear_data, new_cloud and btn_id, in that order.
    return HashMap<String, String?>(11).apply {
        put("method_id", "step_cloudTips_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "cloudTips")
        put("result", result)
        put("code", className)
        put("msg", tag)
        put("clear_data", traceTag)
        put("new_cloud", spanId)
        put("btn_id", label)
    }.toUnmodifiableMap()
}

@JvmName("V")
fun buildStepCompleteResultParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?,
    spanId: String?
): Map<String, String?> {
    // traceTag becomes "need" and spanId becomes "url".
    return HashMap<String, String?>(10).apply {
        put("method_id", "step_complete_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "complete")
        put("result", result)
        put("code", className)
        put("msg", tag)
        put("need", traceTag)
        put("url", spanId)
    }.toUnmodifiableMap()
}

@JvmName("W")
fun buildStepEndResultParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?,
    spanId: String?
): Map<String, String?> {
    // traceTag fills "has_ticket" and spanId fills "finish".
    return HashMap<String, String?>(10).apply {
        put("method_id", "step_end_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "end")
        put("result", result)
        put("code", className)
        put("msg", tag)
        put("has_ticket", traceTag)
        put("finish", spanId)
    }.toUnmodifiableMap()
}

@JvmName("X")
fun buildStepFindPhoneResultParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?,
    spanId: String?,
    label: String?
): Map<String, String?> {
    // The trailing arguments map to need, reason and ticket_type, in that order.
    return HashMap<String, String?>(11).apply {
        put("method_id", "step_findphone_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "findphone")
        put("result", result)
        put("code", className)
        put("msg", tag)
        put("need", traceTag)
        put("reason", spanId)
        put("ticket_type", label)
    }.toUnmodifiableMap()
}

@JvmName("Y")
fun buildStepInitResultParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?,
    spanId: String?,
    label: String?,
    status: String?
): Map<String, String?> {
    // The largest builder: twelve entries, with traceTag, spanId, label and status filling
    // from_id, openVerEngine, find_phone and acct_valid.
    return HashMap<String, String?>(12).apply {
        put("method_id", "step_init_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "init")
        put("result", result)
        put("code", className)
        put("msg", tag)
        put("from_id", traceTag)
        put("openVerEngine", spanId)
        put("find_phone", label)
        put("acct_valid", status)
    }.toUnmodifiableMap()
}

@JvmName("Z")
fun buildStepInvalidResultParams(
    result: String?,
    className: String?,
    tag: String?
): Map<String, String?> {
    // Only the common result, code and msg fields are recorded for the invalid step.
    return HashMap<String, String?>(8).apply {
        put("method_id", "step_invalid_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "invalid")
        put("result", result)
        put("code", className)
        put("msg", tag)
    }.toUnmodifiableMap()
}

/**
 * Throws IllegalArgumentException with the given message, which may be null, whenever the
 * condition is false; otherwise does nothing.
 */
fun checkArgument(condition: Boolean, message: String?) {
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}

@JvmName("a0")
fun buildStepProtectResultParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?
): Map<String, String?> {
    // traceTag is recorded under "is_protect".
    return HashMap<String, String?>(9).apply {
        put("method_id", "step_protect_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "protect")
        put("result", result)
        put("code", className)
        put("msg", tag)
        put("is_protect", traceTag)
    }.toUnmodifiableMap()
}

/** The complete-password page's answer. */
@JvmName("b")
fun buildCompleteResultParams(
    result: String?,
    className: String?,
    tag: String?
): Map<String, String?> {
    // result, className and tag go to result_id, error_code and error_msg.
    return HashMap<String, String?>(6).apply {
        put("log_tag", "account_exist")
        put("event_id", "complete_result")
        put("type", "background")
        put("result_id", result)
        put("error_code", className)
        put("error_msg", tag)
    }.toUnmodifiableMap()
}

@JvmName("b0")
fun buildStepRemindResultParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?
): Map<String, String?> {
    // traceTag is stored as the "btn_id" of the remind step.
    return HashMap<String, String?>(9).apply {
        put("method_id", "step_remind_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "remind")
        put("result", result)
        put("code", className)
        put("msg", tag)
        put("btn_id", traceTag)
    }.toUnmodifiableMap()
}

/** Whether the complete-password page is opened, and its address. */
@JvmName("c")
fun buildCompleteStartParams(result: String?, className: String?): Map<String, String?> {
    // result becomes "need" and className becomes "url".
    return HashMap<String, String?>(5).apply {
        put("log_tag", "account_exist")
        put("event_id", "complete_start")
        put("type", "background")
        put("need", result)
        put("url", className)
    }.toUnmodifiableMap()
}

@JvmName("c0")
fun buildStepUserinfoResultParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?,
    spanId: String?
): Map<String, String?> {
    // traceTag is stored under "from" and spanId under "free_pd".
    return HashMap<String, String?>(10).apply {
        put("method_id", "step_userinfo_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "userinfo")
        put("result", result)
        put("code", className)
        put("msg", tag)
        put("from", traceTag)
        put("free_pd", spanId)
    }.toUnmodifiableMap()
}

/**
 * 按比例调整Color原有的alpha
 *
 * @param color sourceColor
 * @param alpha 0..255 的比例
 * @return alpha按比例调整后的Color
 */
fun withModulatedAlpha(color: Int, alpha: Int): Int =
    ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255)

@JvmName("d0")
fun buildStepVerifyResultParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?,
    spanId: String?,
    label: String?
): Map<String, String?> {
    // traceTag becomes "verify_reason", spanId becomes "need" and label becomes "url".
    return HashMap<String, String?>(11).apply {
        put("method_id", "step_verify_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "verify")
        put("result", result)
        put("code", className)
        put("msg", tag)
        put("verify_reason", traceTag)
        put("need", spanId)
        put("url", label)
    }.toUnmodifiableMap()
}

/**
 * Returns the content unchanged if its UTF-8 bytes can be copied into a char buffer,
 * otherwise decodes them again, replacing malformed or unmappable input.
 */
fun sanitizeUtf8(content: String): String {
    // The content is encoded to UTF-8 once here and wrapped, so the loop below reads the bytes
    // sequentially.
    val allBytesInUTF8 = content.toByteArray(StandardCharsets.UTF_8)
    val buffer = ByteBuffer.wrap(allBytesInUTF8)
    // Capacity equals the byte count, so the buffer has exactly one char slot for each byte read.
    val resultBuffer = CharBuffer.allocate(buffer.limit())
    val isUserNameLegal = try {
        while (buffer.hasRemaining()) {
            val byte: Byte = buffer.get()
            resultBuffer.put(byte.toChar())
        }
        true
    } catch (e: Exception) {
        false
    }
    // On success the original string object is returned untouched.
    return if (isUserNameLegal) {
        content
    } else {
        // With REPLACE on both error kinds, bad input becomes the decoder's replacement character
        // instead of throwing CharacterCodingException.
        val decoder = StandardCharsets.UTF_8.newDecoder().apply {
            onMalformedInput(CodingErrorAction.REPLACE)
            onUnmappableCharacter(CodingErrorAction.REPLACE)
        }
        val inputByte = content.toByteArray(StandardCharsets.UTF_8)
        val buf = ByteBuffer.wrap(inputByte)
        // This output buffer is sized by the string's UTF-16 length, not by its byte count.
        val outBuf = CharBuffer.allocate(content.length)
        // endOfInput is true so the decoder treats the bytes as complete, then flush writes any
        // pending output; flip moves the limit to the written position so toString returns only
        // decoded chars.
        decoder.decode(buf, outBuf, true)
        decoder.flush(outBuf)
        outBuf.flip().toString()
    }
}

@JvmName("e0")
fun buildStepWalletResultParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?
): Map<String, String?> {
    // traceTag is stored under "need" for the wallet step.
    return HashMap<String, String?>(9).apply {
        put("method_id", "step_wallet_result")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("step", "wallet")
        put("result", result)
        put("code", className)
        put("msg", tag)
        put("need", traceTag)
    }.toUnmodifiableMap()
}
/**
 * 清除帐号信息
 * 删除Token等信息，发送各种通知
 */
@JvmName("f")
fun deleteDataOnLogout(
    sourceInfo: AcSourceInfo?,
    isForce: Boolean,
    deleteReason: String?
): Boolean {
    // Order matters here: token data is deleted first, and only that response decides the return
    // value; every later step is best-effort.
    LogUtil2.logInfoTagged(
        "AcLogoutDeleteDataUserCase",
        "delete"
    )
    // A null response leaves deleteSuccess false; otherwise the response's isSuccess flag is
    // copied.
    val response = AcTokenManager.getInstance().deleteOnLogout(sourceInfo, deleteReason)
    var deleteSuccess = false
    response?.let {
        deleteSuccess = response.isSuccess
    }
    LogUtil2.logInfoTagged(
        "AcLogoutDeleteDataUserCase",
        "deleteOnLogout"
    )
    // The OS version name read from DeviceInfo2 is passed straight to setRegion2 on the shared
    // Retrofit helper.
    val env = DeviceInfo2.getOsVersionName()
    RetrofitCallHelper.InstanceHolder.INSTANCE.setRegion2(env)
    LogUtil2.logInfoTagged(
        "AcLogoutDeleteDataUserCase",
        "setRegion $env"
    )

    // The user-info provider is optional: when the router returns null, the refresh is skipped.
    val userInfoProvider = Router.getInstance()
        .getService(IUserInfoProvider::class.java)
    if (userInfoProvider != null) {
        LogUtil2.logInfoTagged(
            "AcLogoutDeleteDataUserCase",
            "clearRerDotData"
        )
        userInfoProvider.refreshUserInfo()
    }

    // The cast here is non-nullable, unlike the optional lookup above, so a null service result
    // throws and aborts the rest of this method.
    val provider2 = (Router.getInstance().getService(IPasskeyProvider::class.java) as IPasskeyProvider)
    provider2.clearPasskeyState()
    LogUtil2.logInfoTagged(
        "AcLogoutDeleteDataUserCase",
        "clearPasskey"
    )
    // The application context from ProviderRouter is used for the listener calls and for every
    // later step, rather than a caller-supplied context.
    val providerRouter = ProviderRouter.InstanceHolder.instance
    val mContext = providerRouter.appContext
    val applicationContext = mContext.getApplicationContext()
    val listeners = BroadcastDispatcher.listeners
    // Each registered listener receives the logout result with the isForce flag, in the order the
    // dispatcher holds them.
    for (broadcastAction: BroadcastAction in listeners) {
        broadcastAction.sendLogoutResult(applicationContext, isForce)
    }
    // A fresh Throwable captures the current call stack, so the event below records which path
    // triggered the clean-up.
    val traceLog = Log.getStackTraceString(Throwable())

    // The event map is built inline and made read-only before it is passed to d_2.o0.
    d_2.o0(
        hashMapOf<String, String?>(
            "method_id" to "clear_account_info",
            "log_tag" to "106",
            "event_id" to "",
            "LogoutAndClearLogic" to "clearAccountInfo",
            "stackTraceInfo" to traceLog
        ).toUnmodifiableMap()
    )

    LogUtil2.logWarning("clearAccountInfo :" + Log.getStackTraceString(Throwable()))
    try {
        // Any exception from routing or from the overseas call is logged and swallowed, so the
        // preference clean-up still runs.
        val diffAccountOverseaOpProvider =
            (Router.getInstance().buildPostcard("/diff_account_oversea/oversea_op")
                .navigation() as IDiffOverseaOpProvider?)
        // The overseas operation starts only when the routed provider exists and PackageUtils
        // reports the account app as installed.
        if (diffAccountOverseaOpProvider != null && PackageUtils.isInstalledAccountApp(mContext)) {
            diffAccountOverseaOpProvider.startOverseaOp(mContext)
        }
    } catch (e: Exception) {
        LogUtil2.logWarningTagged("LogoutResultHelper", e.message)
    }

    LogUtil2.logInfo("dealLogoutSuccess,clear cache and accountManager data ")
    // Resetting the stored secondary-token refresh date to 0L clears the record of the last
    // refresh.
    SharedPrefsHelper.put(mContext, "key_last_refresh_secondarytoken_date", 0L)
    LogUtil2.logInfoTagged("AcLogoutDeleteDataUserCase", "dealLogoutSuccess")
    // Only keys ending in the two auth-counter suffixes are removed; other entries in the
    // account_sp file stay, and a failure is logged without affecting the return value.
    try {
        val sharedPreferences = mContext.getSharedPreferences("account_sp", Context.MODE_PRIVATE)
        val resultMap = sharedPreferences.all
        resultMap?.let {
            for (entry in it.entries) {
                // continue skips the second suffix check once a key has already been removed.
                if (entry.key.endsWith("_auth_api_first_success_time")) {
                    SharedPrefsHelper.remove(mContext, entry.key)
                    continue
                }
                if (entry.key.endsWith("_auth_api_success_count")) {
                    SharedPrefsHelper.remove(mContext, entry.key)
                }
            }
            LogUtil2.logInfoTagged("AcFeqControlUtils", "clearAuthSuccessCache finish")
        }
    } catch (e: Exception) {
        LogUtil2.logWarningTagged("AcFeqControlUtils", "clearAuthSuccessCache failed! " + e.message)
    }
    LogUtil2.logInfoTagged("AcLogoutDeleteDataUserCase", "clearAuthSuccessCache")
    // The result reflects only the token deletion step, not the later clean-up.
    return deleteSuccess
}

/** The verification page's answer. */
@JvmName("f0")
fun buildVerifyResultParams(
    result: String?,
    className: String?,
    tag: String?
): Map<String, String?> {
    // Positional mapping: result, className and tag go to result_id, error_code and error_msg.
    return HashMap<String, String?>(6).apply {
        put("log_tag", "account_exist")
        put("event_id", "verify_reslut")
        put("type", "background")
        put("result_id", result)
        put("error_code", className)
        put("error_msg", tag)
    }.toUnmodifiableMap()
}

/**
 * Null input returns null; Base64.DEFAULT inserts line breaks every 76 characters and ends with a
 * newline.
 */
fun encodeBase64(input: ByteArray?): String? =
    input?.let { Base64.encodeToString(it, Base64.DEFAULT) }

/** The verification page opened. */
@JvmName("g0")
fun buildVerifyStartParams(
    result: String?,
    className: String?,
    tag: String?
): Map<String, String?> {
    // result fills "verify_reason", className fills "need" and tag fills "url".
    return HashMap<String, String?>(6).apply {
        put("log_tag", "account_exist")
        put("event_id", "verify_start")
        put("type", "background")
        put("verify_reason", result)
        put("need", className)
        put("url", tag)
    }.toUnmodifiableMap()
}

/**
 * URL_SAFE uses '-' and '_' instead of '+' and '/', and NO_WRAP emits one line; padding '=' is
 * still added because NO_PADDING is not set.
 */
fun encodeBase64Lines(input: ByteArray?): String? =
    input?.let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_WRAP) }

/**
 * Escapes bytes as text: quotes and backslashes get a backslash, control bytes 7..13
 * get fixed replacements, and other non-printable bytes become three-digit octal escapes.
 */
fun escapeBytes(bytes: zzee): String {
    // The builder's initial capacity is the byte count, a lower bound, since escapes make the text
    // longer.
    val builder = StringBuilder(bytes.zzd())

    // Iterates indices up to zzd(), reading each byte through zza(i).
    for (i in 0 until bytes.zzd()) {
        val b: Byte = bytes.zza(i)
        when (b.toInt()) {
            '\n'.code -> builder.append("")
            '\r'.code -> builder.append("")
            '\t'.code -> builder.append("")
            '\u000b'.code -> builder.append("")
            '\u0008'.code -> builder.append("")
            '\u000c'.code -> builder.append("")
            '\u0007'.code -> builder.append("")
            '\\'.code -> builder.append("\\\\")
            '\''.code -> builder.append("\\\'")
            '"'.code -> builder.append("\\\"")
            else -> {
                // Kotlin Byte is signed, so values 0x80..0xFF are negative, fail this range check,
                // and are always written as octal escapes.
                if (b >= 0x20 && b <= 126) {
                    builder.append(b.toInt().toChar())
                } else {
                    // Three octal digits from the low eight bits: byte -1 (0xFF) gives 3,7,7, so
                    // "\377", and byte 0x01 gives "\001".
                    builder.append('\\')
                    builder.append(((b.toInt() ushr 6 and 3) + '0'.code).toChar())
                    builder.append(((b.toInt() ushr 3 and 7) + '0'.code).toChar())
                    builder.append(((b.toInt() and 7) + '0'.code).toChar())
                }
            }
        }
    }

    return builder.toString()
}

/** 异或位运算加密方法
 * password 需要加密的字符
 * key 秘钥
 * @return 加密后的字符
 */
@JvmName("i")
fun xorWithKey(password: String?, key: Int): String {
    // Null and empty input both return an empty string without touching the key.
    if (TextUtils.isEmpty(password)) {
        return ""
    }
    //String转byte[]
    val passwordBytes = password!!.toByteArray()
    for (i in passwordBytes.indices) {
        // Only the key's low eight bits survive toByte(); for example, 'A' (0x41) XOR 1 gives
        // 0x40, which is '@'.
        passwordBytes[i] = (passwordBytes[i].toInt() xor key).toByte()
    }
    return String(passwordBytes)
}

/**
 * 使用cipher加密（base64）
 */
@JvmName("j")
fun encryptToBase64(cipher: Cipher?, content: String?): String? =
    try {
        // The cipher must already be initialised by the caller; any failure, including a null
        // cipher or content hitting the !! operators, is caught and returns null.
        val bytes = cipher!!.doFinal(content!!.toByteArray(StandardCharsets.UTF_8))
        Base64.encodeToString(bytes, Base64.DEFAULT)
    } catch (e: Exception) {
        null
    }

/** A sign-in or token result sent back to the caller: callback_type names it, with the result's code and message. */
@JvmName("k")
fun buildCallbackResultParams(
    result: String?,
    className: String?,
    tag: String?
): Map<String, String?> {
    // result is stored as callback_type, and className and tag as error_code and error_msg.
    return HashMap<String, String?>(6).apply {
        put("log_tag", "sdk_old_token")
        put("event_id", "exit")
        put("type", "background")
        put("callback_type", result)
        put("error_code", className)
        put("error_msg", tag)
    }.toUnmodifiableMap()
}

/** An app's auth request answered: the response body, the caller's sdk version, the result, code and message. */
@JvmName("l")
fun buildSdkAuthParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?,
    spanId: String?
): Map<String, String?> {
    // The five arguments fill responseBody, sdkVersion, result_id, error_code and error_msg, in
    // order.
    return HashMap<String, String?>(8).apply {
        put("log_tag", "sdk_auth")
        put("event_id", "exit")
        put("type", "background")
        put("responseBody", result)
        put("sdkVersion", className)
        put("result_id", tag)
        put("error_code", traceTag)
        put("error_msg", spanId)
    }.toUnmodifiableMap()
}

/** A click in the logout cloud-data dialog: dialog_type "1" when cloud data exists, btn_id the button. */
@JvmName("m")
fun buildDialogClickParams(
    result: String?,
    className: String?,
    tag: String?
): Map<String, String?> {
    // result becomes dialog_type, className becomes from_id and tag becomes btn_id.
    return HashMap<String, String?>(6).apply {
        put("log_tag", "account_exist")
        put("event_id", "exit_account_cloud_data_btn")
        put("type", "click")
        put("dialog_type", result)
        put("from_id", className)
        put("btn_id", tag)
    }.toUnmodifiableMap()
}

/** A click in the logout wallet-card dialog: btn_id "1" keep on device, "2" delete, "3" cancel. */
@JvmName("n")
fun buildNfcDialogClickParams(result: String?, className: String?): Map<String, String?> {
    // result is stored as from_id and className as btn_id.
    return HashMap<String, String?>(5).apply {
        put("log_tag", "account_exist")
        put("event_id", "exit_account_nfc_dialog_clk")
        put("type", "click")
        put("from_id", result)
        put("btn_id", className)
    }.toUnmodifiableMap()
}

/** The find-phone protection closed, or failed to close. */
@JvmName("o")
fun buildNfcResultParams(
    result: String?,
    className: String?,
    tag: String?
): Map<String, String?> {
    // result, className and tag map to result_id, error_code and error_msg.
    return HashMap<String, String?>(6).apply {
        put("log_tag", "account_exist")
        put("event_id", "exit_account_nfc_result")
        put("type", "background")
        put("result_id", result)
        put("error_code", className)
        put("error_msg", tag)
    }.toUnmodifiableMap()
}

/** A logout step ended. */
@JvmName("p")
fun buildTraceEndParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?
): Map<String, String?> {
    // The fixed name "traceEnd" marks the event; result fills trace_step, and the other three fill
    // result, code and msg.
    return HashMap<String, String?>(9).apply {
        put("method_id", "exit_account_step_end")
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_result")
        put("type", "background")
        put("name", "traceEnd")
        put("trace_step", result)
        put("result", className)
        put("code", tag)
        put("msg", traceTag)
    }.toUnmodifiableMap()
}

/** A logout step started. */
@JvmName("q")
fun buildStepStartParams(result: String?): Map<String, String?> {
    // Four entries: the single argument is the step name, and the other three values are fixed.
    return HashMap<String, String?>(4).apply {
        put("log_tag", "account_exist")
        put("event_id", "exit_account_step_start")
        put("step", result)
        put("type", "background")
    }.toUnmodifiableMap()
}

/** The logout screen ended; has_ticket tells whether a logout ticket went back to the caller. */
@JvmName("r")
fun buildExitCallbackParams(
    result: String?,
    className: String?,
    tag: String?,
    traceTag: String?
): Map<String, String?> {
    // The fourth argument, traceTag, is recorded as has_ticket.
    return HashMap<String, String?>(7).apply {
        put("log_tag", "account_exist")
        put("event_id", "exit_callback")
        put("type", "background")
        put("result_id", result)
        put("error_code", className)
        put("error_msg", tag)
        put("has_ticket", traceTag)
    }.toUnmodifiableMap()
}

/** A click in the protected-account logout dialog: dialog_type "2" during a quit-guardianship application, else "1"; btn_id the button. */
@JvmName("s")
fun buildProtectDialogClickParams(
    result: String?,
    className: String?,
    tag: String?
): Map<String, String?> {
    // result becomes from_id, className becomes dialog_type and tag becomes btn_id.
    return HashMap<String, String?>(6).apply {
        put("log_tag", "account_exist")
        put("event_id", "exit_protect_dialog_btn")
        put("type", "click")
        put("from_id", result)
        put("dialog_type", className)
        put("btn_id", tag)
    }.toUnmodifiableMap()
}

/** The feedback entry was clicked; icon_scene tells which page it was opened from. */
@JvmName("t")
fun buildFeedbackUploadParams(result: String?): Map<String, String?> {
    // The only variable entry is icon_scene, taken from the single argument.
    return HashMap<String, String?>(5).apply {
        put("method_id", "feedback_upload")
        put("log_tag", "account_login_register")
        put("event_id", "help_icon")
        put("type", "click")
        put("icon_scene", result)
    }.toUnmodifiableMap()
}

/** The find-phone check: need is "true" or "false", reason tells why, ticket_type the close method. */
@JvmName("u")
fun buildFindPhoneStartParams(
    result: String?,
    className: String?,
    tag: String?
): Map<String, String?> {
    // result, className and tag fill need, reason and ticket_type, in that order.
    return HashMap<String, String?>(6).apply {
        put("log_tag", "account_exist")
        put("event_id", "find_phone_start")
        put("type", "background")
        put("need", result)
        put("reason", className)
        put("ticket_type", tag)
    }.toUnmodifiableMap()
}

/**
 * 从Request中获取TraceTag
 */
@JvmName("v")
fun Request.getAttachInfo(): TraceTag? = tag(TraceTag::class.java)

/**
 * Get int data of a theme attribute from context, or the default value
 */
fun getThemeAttributeData(context: Context, attrId: Int, defaultValue: Int): Int {
    // When the resolver returns null, the caller's default is used; otherwise the resolved value's
    // data field is returned as-is.
    val raw = ThemeAttrResolver.resolveAttribute(context, attrId)
    return raw?.data ?: defaultValue
}

/**
 * Passes the view's own context together with its class's canonical name, which is null for
 * anonymous or local classes.
 */
fun View.resolveViewThemeAttr(attr: Int): Int =
    ThemeAttrResolver.resolveData(context, attr, javaClass.canonicalName)

/**
 * 构建一个用于获取 sysdir 下文件路径的字符串。
 *
 * @param rootPath 根路径。
 * @param packName 包名。
 * @param fileName 文件名。
 * @return 格式化后的文件路径字符串。
 */
@JvmName("z")
fun buildSysdirPath(rootPath: String?, packName: String?, fileName: String?): String {
    // Plain string template with no separator checks: ("/data", "pkg", "f.txt") gives
    // "/data/pkg/.sysdir/f.txt", and a null argument appears as the text "null".
    return "$rootPath/$packName/.sysdir/$fileName"
}

/*
 * Collects unrelated static helpers in one object: reflection over generic `Type`s, hashing and
 * hex or Base64 encoding, gzip and zip handling, preference writes, user, package and
 * storage-context checks, and builders for statistics event maps. The file-level suppression lets
 * `failure` and `throwOnFailure` use Kotlin's internal `Result.Failure` directly. Most helpers are
 * independent and stateless. A few share the object's mutable `@JvmField` fields:
 * `loadGrayEnvScope` rewrites `grayScopeValue` on every call, and `buildLocalServiceEntity` fills
 * `familyShareSupported` once and then reuses it. The event builders each return a read-only map
 * that callers then hand to the reporting code.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util3

import app.account.util.AccountUtils
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.UserHandle
import android.os.UserManager
import android.preference.PreferenceManager
import android.support.v4.media.MapStringOutlines
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.lifecycle.ViewModel
import com.facebook.FacebookSdk
import app.install.CloudPackages
import com.facebook.internal.FetchedAppSettingsManager
import com.google.gson.Gson
import com.heytap.nearx.cloudconfig.stat.TaskStat
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent
import com.heytap.upgrade.model.UpgradeInfo
import com.oplus.nearx.track.internal.common.a_2
import com.oplus.nearx.track.internal.utils.f_2
import com.platform.account.base.data.LocalServiceEntity
import okio.ByteString
import app.config.ConfigRepository
import fensatix.FensaTix
import app.common.io.DeviceInfo2
import app.common.io.SdkVersionUtil
import app.config7.EncodedStrings
import app.common.CollectionUtils
import account.nearlog.LogUtil2
import log.CloudNetLog
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import org.json.JSONException
import org.json.JSONObject
import app.env.PackageUtils
import account.prefs2.AcPreferenceUtil
import sdk.SdkEnvironment
import system.props.SystemPropertyHelper
import com.oplus.nearx.track.internal.utils.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.Enumeration
import java.util.Locale
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlin.reflect.KClass

object CommonUtils {
    /**
     * Upper bounds checked by `isValidBitLengths`; a value equal to the bound is still accepted.
     */
    private const val MAX_RSA_BITS = 512
    private const val MAX_SIGNED_BITS = 384

    @JvmField
    var statusFlag: Boolean = false

    // 家人共享支持状态缓存
    @JvmField
    var familyShareSupported: Boolean? = null

    /**
     * Written by `loadGrayEnvScope` on every call, including its failure paths, so it holds the
     * result of the most recent evaluation.
     */
    @JvmField
    var grayScopeValue: String? = null

    @JvmField
    var defaultText: String = ""

    @JvmField
    var pendingFlag: Boolean = false

    @JvmField
    var activeFlag: Boolean = false

    @JvmField
    var readyFlag: Boolean = false

    @JvmField
    var cachedValue: String? = null

    @JvmField
    var storedValue: String? = null

    @JvmField
    var savedValue: String? = null

    @JvmField
    var lastValue: String? = null

    /**
     * Walks a reflected type recursively and reports whether any type variable or wildcard appears
     * in it. For example, `List<String>` gives false and `Map<String, T>` gives true. A
     * `WildcardType` counts as true even when its bound is a concrete class, so `List<? extends
     * Number>` gives true. A null type or any other `Type` implementation throws
     * `IllegalArgumentException`.
     */
    @JvmStatic
    fun hasTypeVariable(type: Type?): Boolean {
        if (type is Class<*>) {
            return false
        } else if (type is ParameterizedType) {
            val typeArguments: Array<Type> = type.getActualTypeArguments()

            // One argument containing a variable is enough, so the loop stops at the first hit.
            for (argType in typeArguments) {
                if (hasTypeVariable(argType)) {
                    return true
                }
            }

            return false
        } else if (type is GenericArrayType) {
            return hasTypeVariable(type.getGenericComponentType())
        } else if (type is TypeVariable<*>) {
            return true
        } else if (type !is WildcardType) {
            val typeName: String = if (type == null) "null" else type.javaClass.name
            throw IllegalArgumentException(
                "Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + typeName
            )
        } else {
            return true
        }
    }

    @JvmStatic
    fun isMediaContentUri(uri: Uri?): Boolean {
        return uri != null && "content" == uri.getScheme() && "media" == uri.getAuthority()
    }

    @JvmStatic
    fun isCloudVersionSupported(context: Context): Boolean {
        val serviceVersion =
            PackageUtils.getVersionCode(context, CloudPackages.cloudPackage)
        // The service counts as supported only when its version code is 200 or more; 199 gives
        // false.
        return if (serviceVersion < 200) false else true
    }

    @JvmStatic
    fun isSystemUser(context: Context): Boolean {
        // When `UserManager` is available it answers directly. Otherwise the process user handle
        // is compared with the hidden `OWNER` constant.
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager?
        var isSystem = true
        if (userManager != null) {
            isSystem = userManager.isSystemUser
        } else {
            val handle = android.os.Process.myUserHandle()
            try {
                // 通过反射读取 UserHandle.OWNER 进行比较
                val ownerField = UserHandle::class.java.getDeclaredField("OWNER")
                ownerField.isAccessible = true
                isSystem = handle == ownerField.get(null) as UserHandle?
            } catch (e: NoSuchFieldException) {
                LogUtil2.logException(e)
            } catch (e: IllegalAccessException) {
                LogUtil2.logException(e)
            }
        }
        return isSystem
    }

    /**
     * Decodes standard Base64 and interprets the bytes as UTF-8. Empty input returns an empty
     * string without decoding. A decode failure is logged and also yields an empty string, so null
     * is never returned despite the nullable type.
     */
    @JvmStatic
    fun decodeBase64Utf8(s: String): String? {
        if (s.isEmpty()) return ""

        val result = runCatching {
            String(Base64.decode(s, Base64.DEFAULT), charset = Charsets.UTF_8)
        }

        result.onFailure {
            com.oplus.nearx.track.internal.utils.h_2.a.d(
                "TrackExt",
                com.oplus.nearx.track.internal.utils.h_2.b(it)
            )
        }

        return result.getOrDefault("")
    }

    @JvmStatic
    fun castTo(klass: KClass<*>, value: Any?): Any? {
        // `isInstance` is false for null, so a null value always throws instead of passing
        // through.
        if (klass.isInstance(value)) {
            return value
        } else {
            throw ClassCastException("Value cannot be cast to ${klass.qualifiedName}")
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Comparable<Any?>> compareNullable(a: T?, b: T?): Int {
        if (a === b) {
            return 0
        }

        if (a == null) {
            return -1
        }

        if (b == null) {
            return 1
        }

        return a.compareTo(b)
    }

    @JvmStatic
    fun gzipCompress(data: String): ByteArray {
        if (data.isEmpty()) {
            return "".toByteArray(Charsets.UTF_8)
        }
        val byteArrayOutputStream = ByteArrayOutputStream()
        val gzipStream = GZIPOutputStream(byteArrayOutputStream)
        // 压缩过程中的异常被忽略，返回已写出的内容
        runCatching {
            // `use` closes the gzip stream before `toByteArray` runs, which writes the gzip
            // trailer into the output buffer; reading the buffer before the close would give
            // incomplete data.
            gzipStream.use { gzipOutputStream ->
                val byteArrayInputStream = ByteArrayInputStream(data.toByteArray(Charsets.UTF_8))
                runCatching {
                    byteArrayInputStream.use {
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        while ((byteArrayInputStream.read(buffer)).also { bytesRead = it } > 0) {
                            gzipOutputStream.write(buffer, 0, bytesRead)
                            gzipOutputStream.flush()
                        }
                    }
                }.getOrNull()
            }
        }
        return byteArrayOutputStream.toByteArray()
    }

    @JvmStatic
    fun isValidBitLengths(rsaBits: Int, signedBits: Int): Boolean {
        return rsaBits != Int.MIN_VALUE
                && signedBits != Int.MIN_VALUE
                && rsaBits <= MAX_RSA_BITS
                && signedBits <= MAX_SIGNED_BITS
    }

    @JvmStatic
    fun lazyLifecycleFirst(vm: Lazy<ViewModel>): ViewModel {
        return vm.value
    }

    @JvmStatic
    fun lazyLifecycleSecond(vm: Lazy<ViewModel>): ViewModel {
        return vm.value
    }

    @JvmStatic
    fun logWarning(logger: CollectionUtils?, tag: String, message: String) {
        // A null logger sends the message straight to Android `Log` at warning level.
        if (logger == null) {
            Log.w(tag, message)
        } else {
            LogUtil2.logWarningTagged(tag, message)
        }
    }

    @JvmStatic
    fun logError(logger: CollectionUtils?, tag: String, message: String) {
        // A null logger sends the message straight to Android `Log` at error level.
        if (logger == null) {
            Log.e(tag, message)
        } else {
            LogUtil2.logWarningTagged(tag, message)
        }
    }

    @JvmStatic
    fun failure(exc: Throwable): Any {
        return Result.Failure(exc)
    }

    @JvmStatic
    fun throwOnFailure(value: Any?) {
        // Any value that is not a `Result.Failure` passes silently; only a boxed failure is
        // rethrown.
        if (value is Result.Failure) {
            throw value.exception
        }
    }

    @JvmStatic
    fun parseIntOrDefault(s: String?, defaultValue: Int): Int {
        return runCatching {
            s?.toIntOrNull() ?: defaultValue
        }.getOrDefault(defaultValue)
    }

    @JvmStatic
    fun parseLongOrDefault(s: String?, defaultValue: Long): Long {
        return runCatching {
            s?.toLongOrNull() ?: defaultValue
        }.getOrDefault(defaultValue)
    }

    @JvmStatic
    fun md5Hex(string: String): String {
        // Hashes the UTF-8 bytes and renders each digest byte as exactly two lowercase hex
        // characters. If the digest algorithm is unavailable, the error goes to the SDK config
        // logger and an empty string is returned.
        return try {
            val digest: MessageDigest = MessageDigest.getInstance("")
            val bytes: ByteArray = string.toByteArray(charset = Charsets.UTF_8)
            val md5Bytes: ByteArray = digest.digest(bytes)
            // 将 MD5 字节数组转换为哈希字符串
            val sb = StringBuffer()
            md5Bytes.forEach { byte ->
                var hex: String = Integer.toHexString(255 and byte.toInt())
                // Single-digit values get a leading zero, so 10 becomes "0a" and every byte adds
                // two characters.
                if (hex.length < 2) {
                    hex = "0$hex"
                }
                sb.append(hex)
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            SdkEnvironment.sdkConfig?.error(
                "Utils",
                e.message ?: "MD5Error",
                e,
                emptyArray<Any>()
            )
            ""
        }
    }

    @JvmStatic
    fun md5String(s: String?): String? {
        if (s == null) {
            CloudNetLog.error("MD5Util", "")
            return null
        } else {
            return try {
                val messageDigest: MessageDigest = MessageDigest.getInstance("")
                val bytes: ByteArray = s.toByteArray(Charsets.UTF_8)
                val digest: ByteArray = messageDigest.digest(bytes)
                if (digest != null && digest.size != 0) ByteString.of(*digest).hex() else null
            } catch (e: NoSuchAlgorithmException) {
                throw AssertionError(e as Throwable)
            } catch (e: UnsupportedEncodingException) {
                throw AssertionError(e as Throwable)
            }
        }
    }

    @JvmStatic
    fun methodException(method: Method, message: String, vararg args: Any): RuntimeException {
        return buildMethodException(method, null as Throwable?, message, Arrays.copyOf(args, args.size))
    }

    @JvmStatic
    fun buildMethodException(
        method: Method,
        cause: Throwable?,
        message: String,
        vararg args: Any?
    ): RuntimeException {
        // `message` is a `String.format` pattern, so a literal `%` in it must be written as `%%`.
        val formatted = String.format(message, *args)
        return IllegalArgumentException(
            formatted +
                    "\n    for method " +
                    method.declaringClass.simpleName +
                    "." +
                    method.name, cause
        )
    }

    @JvmStatic
    fun parameterException(
        method: Method,
        index: Int,
        message: String,
        vararg args: Any
    ): RuntimeException {
        // The index is zero-based but is reported one-based, so index 0 appears as "(parameter
        // #1)".
        var message = message
        message += " (parameter #" + (index + 1) + ")"
        return methodException(method, message, Arrays.copyOf(args, args.size))
    }

    @JvmStatic
    fun lastFourBytes(bytes: ByteArray): ByteArray {
        val lastBytes = ByteArray(4)
        System.arraycopy(bytes, bytes.size - 4, lastBytes, 0, 4)
        return lastBytes
    }

    @JvmField
    val EMPTY_BYTES: ByteArray = byteArrayOf()

    @JvmField
    val EMPTY_PAYLOAD: ByteArray = byteArrayOf()

    @JvmStatic
    fun buildEntranceStatEvent(primaryValue: String, secondaryValue: String): Map<String, String> {
        val map = MapStringOutlines.newMapWithTwoEntries(6, "method_id", "entrance_stat", "log_tag", "")
        map.put("event_id", "")
        map.put("type", "invoke")
        map.put("", primaryValue)
        map.put("", secondaryValue)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildMoveHomeBackupEvent(method: String, isQuickSetup: String, result: String): Map<String, String> {
        // The backup and restore builders produce the same key set and differ only in the
        // `event_id` value.
        val map = MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_move_home", "event_id", "move_home_backup")
        map.put("type", "background")
        map.put("method", method)
        map.put("isQuickSetup", isQuickSetup)
        map.put("result", result)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildMoveHomeRestoreEvent(method: String, isQuickSetup: String, result: String): Map<String, String> {
        val map = MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_move_home", "event_id", "move_home_restore")
        map.put("type", "background")
        map.put("method", method)
        map.put("isQuickSetup", isQuickSetup)
        map.put("result", result)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildErrorMonitorEvent(errorCode: String, errorMessage: String, scene: String): Map<String, String> {
        val map = MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_monitor", "event_id", "monitor_event")
        map.put("type", "error")
        map.put("error_code", errorCode)
        map.put("error_msg", errorMessage)
        map.put("scene", scene)
        return Collections.unmodifiableMap(map)
    }

    /*
        应用升级模块 UTILS
         */

    @JvmStatic
    fun saveLastUpgradeInfo(ctx: Context, info: UpgradeInfo) {
        var store: String?
        try {
            store = Gson().toJson(info)
        } catch (exception: Exception) {
            Log.e("UpgradeUtil", exception.message!!)
            store = ""
        }
        AcPreferenceUtil.putString(ctx, "p.last.upgrade.info", store)
    }

    @JvmStatic
    fun saveLastUpgradeVersion(ctx: Context, version: Int) {
        // This uses the default shared preferences, whereas `saveLastUpgradeInfo` writes through
        // `AcPreferenceUtil`; readers must look up each key in the matching store. `apply` writes
        // asynchronously.
        val s = PreferenceManager.getDefaultSharedPreferences(ctx)
        s.edit().putInt("p.last.upgrade.version", version).apply()
    }

    @JvmStatic
    fun sha256Hex(bytes: ByteArray): String? {
        var result: String?
        try {
            val md = MessageDigest.getInstance("SHA-256")
            md.update(bytes)
            val digest = md.digest()
            result = toHexString(digest).lowercase(Locale.getDefault())
        } catch (e: Exception) {
            com.oplus.nearx.track.internal.utils.h_2.a.d("TrackExt", "SHA encode error: $e")
            result = null
        }
        return result
    }

    @JvmStatic
    fun toHexString(bArr: ByteArray): String {
        val str = StringBuilder("")
        for (b in bArr) {
            var intValue = b.toInt()
            if (intValue < 0) {
                intValue += 256
            }
            if (intValue < 16) {
                str.append("0")
            }
            str.append(intValue.toString(16))
        }
        return str.toString()
    }

    /**
     * 上报数据到2.0
     */
    @JvmStatic
    fun trackStatistics(logger: Logger, map: Map<*, *>, eventId: String): Boolean {
        // The event is committed only when the tracking helper has finished init; otherwise
        // nothing is sent. Every key and value is cast to `String`, so a non-string entry throws
        // `ClassCastException`, which lands in the `Exception` branch and still returns true.
        return try {
            if (NearxTrackHelper.hasInit) {
                val buildEvent = TrackEvent("", eventId).apply {
                    map.forEach { (key, value) ->
                        add(key as String, value as String)
                    }
                }
                buildEvent.commit(TrackContext.get(HttpStatHelper.l))
                logger.info(
                    "Statistics-Helper",
                    "统计数据已通过2.0上报"
                )
            }
            true // 即使NearxTrackHelper未初始化，也视为成功
        } catch (e: Exception) {
            true
        } catch (e: Throwable) {
            // 捕获Error：仅遇到NoClassDefFoundError时返回false
            e !is NoClassDefFoundError
        }
    }

    @JvmStatic fun buildLoginResultEvent(resultId: String, errorMsg: String) : Map<String, String> {
        val map = MapStringOutlines.newMapWithTwoEntries(5, "log_tag", "account_login_register", "event_id", "pk_auth_final_result")
        map.put("type", "network")
        map.put("result_id", resultId)
        map.put("error_msg", errorMsg)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic fun reloadAppSettings(self: CommonUtils) {
        // Returns early when `FensaTix.isTracked` reports true for the class or for the passed
        // instance. Otherwise it reloads the Facebook app settings rules into `AppSettingsCache`.
        // Throwables from the inner work are sent to `FensaTix.reportCrash` with the instance, and
        // those from the guard check with the class.
        if (FensaTix.isTracked(CommonUtils::class.java)) {
            return
        } else {
            try {
                if (FensaTix.isTracked(self)) {
                    return
                } else {
                    try {
                        val appId = FacebookSdk.getApplicationId()
                        // The second argument `false` asks the settings manager for its current
                        // settings without forcing a new fetch. If no settings or no rules JSON
                        // come back, the cache is left unchanged.
                        val settings = FetchedAppSettingsManager.queryAppSettings(appId, false)
                        if (settings != null) {
                            val settingsJson: String? = settings.rawAamRules
                            if (settingsJson != null) {
                                try {
                                    // Entries are cleared before loading so rules dropped from the
                                    // new JSON do not linger. If the JSON fails to parse, the
                                    // error is swallowed and the cache stays empty.
                                    AppSettingsCache.getEntries().clear()
                                    AppSettingsCache.loadFromJson(JSONObject(settingsJson))
                                } catch (e: JSONException) {}
                            }
                        }
                    } catch (e: Throwable) {
                        FensaTix.reportCrash(e, self)
                    }
                }
            } catch (e: Throwable) {
                FensaTix.reportCrash(e, CommonUtils::class.java)
            }
        }
    }

    @JvmStatic fun isSamePageExtras(a: Bundle?, b: Bundle?): Boolean {
        // Treats two browse-extras bundles as the same page when their PAGE and PAGE_SIZE values
        // match, using -1 when a value is absent. A null bundle equals a bundle that has neither
        // key. For example, null versus {PAGE=0} gives false, and {PAGE=1, PAGE_SIZE=20} versus
        // the same values gives true.
        return if (a === b) {
            true
        } else if (a == null) {
            if ((b!!.getInt("android.media.browse.extra.PAGE", -1) == -1) && (b.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1)) {
                true
            } else {
                false
            }
        } else if (b == null) {
            if ((a.getInt("android.media.browse.extra.PAGE", -1) == -1) && (a.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1)) {
                true
            } else {
                false
            }
        } else if (a.getInt("android.media.browse.extra.PAGE", -1) == b.getInt("android.media.browse.extra.PAGE", -1)) {
            a.getInt("android.media.browse.extra.PAGE_SIZE", -1) == b.getInt("android.media.browse.extra.PAGE_SIZE", -1)
        } else {
            false
        }
    }

    /**
     * Returns the type argument at `index`, replacing a wildcard with its first upper bound. For
     * example, index 0 of `List<? extends Number>` gives `Number`, and `? super X` gives `Object`.
     * An index outside [0, size) throws `IllegalArgumentException`.
     */
    @JvmStatic fun getTypeArgument(index: Int, type: ParameterizedType): Type {
        val actualTypeArguments: Array<Type> = type.getActualTypeArguments()
        val size = actualTypeArguments.size
        if (index >= 0 && index < size) {
            var argType: Type = actualTypeArguments[index]
            if (argType is WildcardType) {
                argType = argType.upperBounds[0]
            }
            return argType
        } else {
            throw IllegalArgumentException("Index $index not in range [0,$size) for $type")
        }
    }

    @JvmStatic fun getRawClass(type: Type): Class<*> {
        // Reduces a reflected type to the class used at runtime. For example, `Map<K, V>` gives
        // `Map`, `List<String>[]` gives the `List[]` class, a type variable gives `Object`, and a
        // wildcard uses its first upper bound.
        return if (type is Class<*>) {
            type
        } else if (type is ParameterizedType) {
            val rawType: Any? = type.rawType
            (if (rawType is Class<*>) rawType else null) ?: throw IllegalArgumentException()
        } else if (type is GenericArrayType) {
            val componentClass = getRawClass(type.getGenericComponentType())
            // A zero-length array is created only to get the array class of the resolved component
            // type.
            java.lang.reflect.Array.newInstance(componentClass, 0).javaClass
        } else if (type is TypeVariable<*>) {
            Any::class.java
        } else if (type is WildcardType) {
            getRawClass(type.getUpperBounds()[0])
        } else {
            throw IllegalArgumentException(
                "Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + type.javaClass
                    .getName()
            )
        }
    }

    @JvmStatic
    fun loadGrayEnvScope(): String? {
        val grayScope =
            ConfigRepository.SingletonHolder.instance.readConfig(
                "grayEnv",
                "",
                String::class.java
            )
        if (TextUtils.isEmpty(grayScope)) {
            grayScopeValue = ""
            return ""
        }
        try {
            val jSON = JSONObject(grayScope)
            val key = jSON.optString("imeiEnds")
            val string = jSON.optString("inGrayScope")
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(string)) {
                grayScopeValue = ""
                return ""
            }
            val split = key.split(",").toTypedArray()
            val imei = DeviceInfo2.ssid
            // The field is reset before matching, so a value from an earlier call does not survive
            // when nothing matches now.
            grayScopeValue = ""
            if (split.isNotEmpty() && !TextUtils.isEmpty(imei)) {
                for (item in split) {
                    if (!TextUtils.isEmpty(item) && imei.endsWith(item)) {
                        grayScopeValue = string
                        break
                    }
                }
            }
        } catch (e: JSONException) {
            LogUtil2.logException(e)
            grayScopeValue = ""
        }
        LogUtil2.logVerboseTagged("NetConfigHelper", "GrayEnvScope value = $grayScopeValue")
        return grayScopeValue
    }

    @JvmStatic
    fun buildLocalServiceEntity(ctx: Context): LocalServiceEntity {
        val serviceEntity = LocalServiceEntity()
        // 查询查找手机服务
        val findPhoneSupported = PackageUtils.isPackageInstalled(
            ctx, CloudPackages.findPhonePackage
        )
        val cloudVersionSupported =
            isCloudVersionSupported(ctx)
        var hasService = false
        // Cloud support is assumed when the installed version is new enough. Only older versions
        // fall back to checking whether the fallback package resolves the service intent.
        var cloudServiceSupported = true
        if (!cloudVersionSupported) {
            val intent =
                Intent(EncodedStrings.getFallbackKeyTwo())
            val set =
                EncodedStrings.getFallbackKeyOne()
            intent.setPackage(set)
            val queryIntentServices =
                ctx.packageManager.queryIntentServices(intent, PackageManager.GET_RESOLVED_FILTER)
            cloudServiceSupported = if (AccountUtils.isListEmpty(queryIntentServices)) false else true
        }
        // 查询家人共享
        if (familyShareSupported == null) {
            val hasFmPkg = PackageUtils.isPackageInstalled(
                ctx, "com.heytap.cloud"
            )
            val action = if (hasFmPkg) {
                "com.heytap.cloud.action.FAMILY_SHARE"
            } else {
                EncodedStrings.decodeString("")
            }
            val intent = Intent(action)
            val set =
                EncodedStrings.getFallbackKeyOne()
            intent.setPackage(set)
            val queryIntentActivities =
                ctx.packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)
            SdkVersionUtil.getSystemSdkVersion()
            familyShareSupported = !AccountUtils.isListEmpty(queryIntentActivities)
        }
        // This cast is safe because the block above assigns a non-null value whenever the field
        // was null.
        val supportFamilyShare = familyShareSupported as Boolean
        if (findPhoneSupported || cloudServiceSupported || supportFamilyShare) {
            hasService = true
        }
        serviceEntity.setHasService(hasService)
        if (hasService) {
            serviceEntity.setSupportFindPhone(findPhoneSupported)
            serviceEntity.setSupportCloud(cloudServiceSupported)
            serviceEntity.setSupportFamilyShare(supportFamilyShare)
        }
        return serviceEntity
    }

    @JvmStatic fun getSignatureSha1(context : Context) : String {
        // Hashes each signing certificate with SHA-1, Base64-encodes the digest and joins the
        // results with ":". A missing package or algorithm returns an empty string.
        try {
            val sb = StringBuilder()
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_SIGNATURES
            )
            val signatures = packageInfo.signatures
            val messageDigest = MessageDigest.getInstance("SHA1")
            for (signature in signatures!!) {
                messageDigest.update(signature.toByteArray())
                // `digest()` resets the `MessageDigest`, so each certificate is hashed on its own.
                // `Base64.DEFAULT` ends each encoded part with a line break, so two signatures
                // give the form "h1\n:h2\n".
                sb.append(Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT))
                sb.append(":")
            }
            // Removes the trailing separator left by the loop; an empty builder is returned as it
            // is.
            return if (sb.isNotEmpty()) sb.setLength(sb.length - 1).let {
                sb.toString()
            } else sb.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }

    }

    /** Asks the device's MSA service for an stoken; called off the main thread. */
    @JvmStatic
    fun requestMsaStoken(activity: android.app.Activity) {
        msa.MsaStokenClient.requestStoken(activity)
    }

    @JvmStatic
    fun getStorageContext(context: Context): Context? {
        var cryptoType: String? = null
        val systemPropertiesClass = SystemPropertyHelper.systemPropertiesClass
        if (systemPropertiesClass != null) {
            try {
                cryptoType = systemPropertiesClass.getMethod("get", String::class.java)
                    .invoke(null, "ro.crypto.type") as String
            } catch (e: Throwable) {
                SdkEnvironment.sdkConfig?.error(
                    "SysteProperty",
                    e.message ?: "getError",
                    e,
                    emptyArray<Any>()
                )
            }
        }
        var cxt: Context? = context
        if ("file" == cryptoType) {
            cxt = context.createDeviceProtectedStorageContext()
        } else if (context !is Application) {
            cxt = context.applicationContext
        }
        return cxt
    }

    @JvmStatic
    fun unzipSafely(file: File, file2: File, taskStat: TaskStat?): Boolean {
        try {
            val zipFile = ZipFile(file)
            val entries: Enumeration<out ZipEntry> = zipFile.entries()
            while (true) {
                if (!entries.hasMoreElements()) {
                    zipFile.close()
                    return true
                }
                val nextElement = entries.nextElement()
                val inputStream = zipFile.getInputStream(nextElement)
                val source: Source = inputStream.source()
                val file3 = File(
                    file2.absolutePath + File.separator.toString() + nextElement.name
                )
                // 仅写入解压目录内的文件，防止路径穿越
                if (file3.getCanonicalPath().startsWith(file2.getCanonicalPath() + File.separator)) {
                    val sink: Sink = file3.sink(false)
                    val bufferedSink = sink.buffer()
                    bufferedSink.write(source.buffer().readByteArray())
                    bufferedSink.flush()
                    bufferedSink.close()
                }
                source.close()
                inputStream.close()
            }
        } catch (e: Exception) {
            if (taskStat != null) {
                taskStat.c(-7, null)
            }
            if (taskStat != null) {
                taskStat.b(e)
            }
            return false
        }
    }

    @JvmStatic
    fun decodePrimaryString(): String = EncodedStrings.decodeString("")

    @JvmStatic
    fun decodeSecondaryString(): String = EncodedStrings.decodeString("")

    @JvmStatic
    fun buildSdkRefreshExitEvent(
        sdkVersion: String,
        resultId: String,
        errorCode: String,
        errorMsg: String
    ): Map<String, String> {
        // `sdkVersion`, `result_id`, `error_code` and `error_msg` come straight from the
        // arguments, next to a fixed "background" type.
        val map = MapStringOutlines.newMapWithTwoEntries(7, "log_tag", "sdk_refresh_v1_background", "event_id", "exit")
        map.put("type", "background")
        map.put("sdkVersion", sdkVersion)
        map.put("result_id", resultId)
        map.put("error_code", errorCode)
        map.put("error_msg", errorMsg)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildTokenUploadParams(
        accountTokenValue: String,
        hasLoginTokenValue: String,
        primaryTokenValue: String,
        idTokenValue: String,
        accessTokenValue: String,
        refreshTokenValue: String
    ): Map<String, String> {
        // Each token argument is placed under its own key beside fixed version "2.0" and channel
        // values, and the result is read-only.
        val map = MapStringOutlines.newMapWithTwoEntries(11, "method_id", "token_upload", "log_tag", "101")
        map.put("event_id", "")
        map.put("version", "2.0")
        map.put("channel", "dcs_channel")
        map.put("loginToken", accountTokenValue)
        map.put("hasLoginToken", hasLoginTokenValue)
        map.put("primaryToken", primaryTokenValue)
        map.put("idToken", idTokenValue)
        map.put("accessToken", accessTokenValue)
        map.put("refreshToken", refreshTokenValue)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildSelfUpgradeClickEvent(): Map<String, String> {
        // The click event has no arguments, so every call returns a map with the same content.
        val map = MapStringOutlines.newMapWithTwoEntries(5, "event_id", "update_btn", "event_result", "page")
        map.put("type", "click")
        map.put("page_mode", "native_dialog")
        map.put("log_tag", "self_upgrade")
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun getTrackPreferredId(): String = f_2.b(
        a_2.j,
        ""
    ).takeIf { it.isNotEmpty() }
        ?: f_2.b(
            a_2.i,
            ""
        )

    @JvmStatic
    fun getTrackFallbackId(): String = f_2.b(
        a_2.h,
        ""
    ).takeIf { it.isNotEmpty() }
        ?: (f_2.b(
            a_2.g,
            ""
        ).takeIf { it.isNotEmpty() }
            ?: (f_2.b(
                a_2.f,
                ""
            ).takeIf { it.isNotEmpty() }
                ?: f_2.b(a_2.k, "")))

    @JvmStatic
    fun encodeBase64UrlSafe(bytes: ByteArray?): String {
        if (bytes == null) {
            return ""
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    @JvmStatic
    fun appendJsonMap(builder: StringBuilder, map: HashMap<String, String?>) {
        builder.append("{")
        var isFirst = true
        for (key in map.keys) {
            if (!isFirst) {
                builder.append(",")
            }
            val value = map[key]
            builder.append("\"").append(key).append("\":")
            if (value == null) {
                builder.append("null")
            } else {
                builder.append("\"").append(value).append("\"")
            }
            isFirst = false
        }
        builder.append("}")
    }

    @JvmStatic
    fun notSupportedForLocalProperty(): Nothing {
        // Always throws, so the `Nothing` return type lets callers use it where a value of any
        // type is expected.
        throw UnsupportedOperationException("Not supported for local property reference.")
    }

    @JvmStatic
    fun getAlertDescription(description:Short): String {
        val sb = StringBuilder()
        sb.append(
            when (description) {
                0.toShort() -> "close_notify"
                10.toShort() -> "unexpected_message"
                20.toShort() -> "bad_record_mac"
                21.toShort() -> "decryption_failed"
                22.toShort() -> "record_overflow"
                30.toShort() -> "decompression_failure"
                40.toShort() -> "handshake_failure"
                41.toShort() -> "no_certificate"
                42.toShort() -> "bad_certificate"
                43.toShort() -> "unsupported_certificate"
                44.toShort() -> "certificate_revoked"
                45.toShort() -> "certificate_expired"
                46.toShort() -> "certificate_unknown"
                47.toShort() -> "illegal_parameter"
                48.toShort() -> "unknown_ca"
                49.toShort() -> "access_denied"
                50.toShort() -> "decode_error"
                51.toShort() -> "decrypt_error"
                60.toShort() -> "export_restriction"
                70.toShort() -> "protocol_version"
                71.toShort() -> "insufficient_security"
                80.toShort() -> "internal_error"
                86.toShort() -> "inappropriate_fallback"
                90.toShort() -> "user_canceled"
                100.toShort() -> "no_renegotiation"
                110.toShort() -> "unsupported_extension"
                111.toShort() -> "certificate_unobtainable"
                112.toShort() -> "unrecognized_name"
                113.toShort() -> "bad_certificate_status_response"
                114.toShort() -> "bad_certificate_hash_value"
                115.toShort() -> "unknown_psk_identity"
                else -> "UNKNOWN"
            }
        )
        sb.append("(")
        sb.append(description)
        sb.append(")")
        return sb.toString()
    }
}

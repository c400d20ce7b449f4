/*
 * Supplies the data and actions behind web-page JS bridge calls: cached client-context and header
 * JSON, relaying requests to a content provider, dialing, launching intents, statistics reporting
 * and qid encryption. The header and client-context objects live in object-level fields. Each is
 * built on first use, and later calls reuse and mutate that same instance, refreshing only the
 * keys that can change. Assistant-screen requests go from getAssistantScreenResult through
 * callAssistantScreen, parseRequest and callAssistantScreenWithParam to parseResponse. Public
 * entry points throw IllegalArgumentException on missing input, while the private helpers return
 * null instead.
 */
package com.platform.usercenter.support.js

import account.AccountInitHelper
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.core.content.d_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.io.AccountStdIdUtil
import app.common.io.ContentProviderHelper
import app.common.io.DeviceInfo2
import app.common.io.PackageUtil
import app.config.ConfigRepository
import app.config7.RsaCoder
import app.env.PackageUtils
import app.util3.CommonUtils
import account.nearlog.LogUtil2
import com.google.gson.Gson
import com.platform.account.api.ICoreProvider
import com.platform.account.base.exception.ComponentException
import debug.AcDebugFlags
import header.CommonHeaderProvider
import header.ExtraHeaderProvider
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import kotlin.jvm.internal.n_2
import network.client.NetworkManager
import org.json.JSONException
import org.json.JSONObject
import region.RegionHelper
import request.HeaderOptions
import router.core.Router

/**
 * JS接口公共能力
 *
 */
@Keep
object JsCommData {

    private const val TAG = "JsCommData"

    /**
     * 内部header json
     */
    private var sHeaderJson: JSONObject? = null

    /**
     * 内部client context json
     */
    private var sClientContext: JSONObject? = null

    /**
     * json转换map
     */
    private fun JsonToMap(jsonObject: JSONObject?): Map<String, String>? {
        // A null object gives null rather than an empty map, so callers can tell an absent field
        // from an empty one. Values are read with optString, so non-string values become their
        // string form: {"a":1,"b":true} yields {"a":"1","b":"true"}.
        if (jsonObject == null) {
            return null
        }
        val result = HashMap<String, String>()
        val iter = jsonObject.keys()
        while (iter.hasNext()) {
            val key = iter.next()
            result.put(key, jsonObject.optString(key))
        }
        return result
    }

    /**
     * 助手屏功能
     */
    private fun callAssistantScreen(context: Context?, jsonObject: JSONObject?): JSONObject? {
        // Only delegates; the null-context check happens later, in callAssistantScreenWithParam.
        return parseRequest(context, jsonObject)
    }

    private fun callAssistantScreenWithParam(
        context: Context?, uriPath: String?, action: String?,
        data: String?
    ): JSONObject? {
        if (context == null) {
            return null
        }
        val uri = Uri.parse(uriPath)
        // The only URIs accepted are content URIs whose authority equals that of DEFAULT_URI. Any
        // other uri supplied by the page is logged and answered with null, so no other provider
        // can be reached.
        if (ContentResolver.SCHEME_CONTENT != uri.scheme || Uri.parse(DEFAULT_URI).authority != uri.authority) {
            LogUtil2.logVerboseTagged(TAG, "unsupported uri= $uriPath")
            return null
        }
        val params = Bundle()
        // The payload travels to the provider as a single string under the Bundle key "data".
        params.putString("data", data)
        LogUtil2.logVerboseTagged(TAG, "action= $action")
        LogUtil2.logVerboseTagged(TAG, "uri= $uriPath")
        LogUtil2.logVerboseTagged(TAG, "data= $data")
        // The action string and Bundle are handed to ContentProviderHelper.call; a null Bundle
        // back is treated as no answer.
        val result = ContentProviderHelper.call(
            context,
            uri, action, null, params
        )
        if (result == null) {
            LogUtil2.logVerboseTagged(TAG, "Bundle result = null")
            return null
        } else {
            LogUtil2.logVerboseTagged(TAG, "response= " + result.getString("response"))
            // The provider's reply is expected as a JSON string under "response"; parseResponse
            // turns an empty or malformed reply into null.
            return parseResponse(result.getString("response"))
        }
    }


    /**
     * 默认的uri
     */
    private const val DEFAULT_URI = "content://com.coloros.assistantscreen.card.instant.provider"

    /**
     * 默认的订阅
     */
    private const val DEFAULT_SUBSCRIBE = "0"

    /**
     * 拨打电话
     *
     * @param context : 上下文
     * @param number：电话号码
     */
    @JvmStatic
    @Throws(JSONException::class, IllegalArgumentException::class)
    fun dialPhoneNumber(context: Context?, number: String?) {
        // A null context or an empty number is rejected before any Intent is built.
        if (context == null || TextUtils.isEmpty(number)) {
            throw IllegalArgumentException()
        }
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only opens the dialer prefilled with the number. If no activity handles it,
        // resolveActivity returns null and nothing happens.
        intent.data = Uri.parse("tel:$number")
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * 获取助手屏结果
     */
    @JvmStatic
    fun getAssistantScreenResult(context: Context?, jsonObject: JSONObject?): JSONObject? {
        // Both nulls are caught here, so either one yields null instead of an exception.
        return if (context != null && jsonObject != null) {
            callAssistantScreen(context, jsonObject)
        } else null
    }

    /**
     * 获取ClientContext
     */
    @JvmStatic
    @Throws(JSONException::class, IllegalArgumentException::class)
    fun getClientContext(context: Context?): JSONObject {
        if (context == null) {
            throw IllegalArgumentException()
        }
        // Values that stay fixed for the process, such as identifiers, model, build, package, app
        // version and openId, are computed only on the first call. Every key written after this
        // block is rewritten on each call, so language, locale and time zone changes show up.
        // Because the same JSONObject is returned each time, earlier holders of it also see the
        // updates.
        if (sClientContext == null) {
            sClientContext = JSONObject()
            val info = DeviceInfo2.ssid
            val imei: String? = null
            // With org.json, put with a null value removes the key, so null entries here and below
            // are left out of the JSON.
            sClientContext!!.put("imei", imei)
            // imei1 receives an MD5 hex digest only when the device is overseas and imei is
            // non-empty; otherwise it is null and therefore dropped.
            sClientContext!!.put("imei1", if (DeviceInfo2.isOverseas() && !TextUtils.isEmpty(
                    imei
                )
            ) kotlinx.coroutines.Md5Hashing.md5Hex(
                imei
            ) else null)
            sClientContext!!.put("APID", AccountStdIdUtil.getApid(context))
            sClientContext!!.put("GUID", AccountStdIdUtil.getGuid(context))
            val auid = ""
            sClientContext!!.put("AUID", auid)
            sClientContext!!.put("DUID", AccountStdIdUtil.getDuid(context))
            sClientContext!!.put("OUID", AccountStdIdUtil.getOuid(context))
            sClientContext!!.put("model", Build.MODEL)
            sClientContext!!.put("serial", "")
            sClientContext!!.put("deviceId", null)
            sClientContext!!.put("mac", "")
            sClientContext!!.put("ColorOsVersion", DeviceInfo2.getRegionProperty())
            sClientContext!!.put("romBuildDisplay", DeviceInfo2.getBuildDisplayId())
            sClientContext!!.put("isHTExp", DeviceInfo2.isOverseas())
            sClientContext!!.put("packagename", context.packageName)

            sClientContext!!.put("appVersion", PackageUtils.getVersionName(context, context.packageName))
            // openId 及 取值包名
            sClientContext!!.put("openId", getOpenIDJson(context))
        }
        sClientContext!!.put("fromPackageName", "")
        sClientContext!!.put("language", DeviceInfo2.getLanguage2())
        sClientContext!!.put("languageTag", DeviceInfo2.getLanguageTag(context))
        sClientContext!!.put("instantPlatformVersion", 0)
        sClientContext!!.put("payApkVersionCode", 0)

        // 设备海外标识
        sClientContext!!.put("deviceRegion", DeviceInfo2.getRomVersion())
        // 业务地区
        Objects.requireNonNull(RegionHelper.getInstance())
        sClientContext!!.put("buzRegion", null)

        sClientContext!!.put("locale", Locale.getDefault().toString())
        sClientContext!!.put("timeZone", Calendar.getInstance().timeZone.id)

        // Gson serializes the trusted package list into one JSON-array string, so the value is a
        // string like ["a","b"] rather than a JSONArray.
        sClientContext!!.put(
            "supportLoginPackages", Gson().toJson(
                Arrays.asList(
                    *PackageUtil.getTrustedPackages(context, null)
                )
            )
        )
        return sClientContext!!
    }

    /**
     * 获取apk的包内生biz的Header
     */
    private fun getApkBizHeaderMap(context: Context): MutableMap<String, String?> {
        // The current thread is tagged with the source package name in NetworkManager's threadTags
        // while the header providers run, and untagged at the end.
        val threadId = Thread.currentThread().id
        val userAgent = PackageUtils.getSourceInfo().packageName
        NetworkManager.SingletonHolder.instance.threadTags.put(threadId, userAgent)
        val options = HeaderOptions(1)
        // This cast requires CommonHeaderProvider to return a HashMap, otherwise it throws
        // ClassCastException. Extra headers are merged afterwards, so they overwrite common
        // headers with the same key.
        val headers = CommonHeaderProvider.getCommonHeaders(context, options) as HashMap<String, String?>
        val extraHeaders = ExtraHeaderProvider.getExtraHeaders(context, options)
        headers.putAll(extraHeaders)
        // X-Env is added only when a gray environment scope is set and the "H5GrayEnable" config
        // reads true, with false as the default.
        val env = CommonUtils.loadGrayEnvScope()
        if (!TextUtils.isEmpty(env)) {
            val zone = ConfigRepository.SingletonHolder.instance.readConfig("H5GrayEnable", false, Boolean::class.java)
            if (zone == true) {
                headers["X-Env"] = env;
            }
        }
        NetworkManager.SingletonHolder.instance.threadTags.remove(threadId)
        return headers;
    }

    /**
     * 获取Header数据
     */
    @JvmStatic
    @Throws(JSONException::class, IllegalArgumentException::class)
    fun getHeaderJson(context: Context): JSONObject {
        // Built once and cached. Open-ID headers are merged after the biz headers and win on
        // duplicate keys, and entries with null values are dropped by JSONObject.put.
        if (sHeaderJson == null) {
            sHeaderJson = JSONObject()

            val apkTroikaHeader = getApkBizHeaderMap(context);
            apkTroikaHeader.putAll(AccountStdIdUtil.getOpenIdHeader(context))
            if (apkTroikaHeader != null && apkTroikaHeader.size > 0) {
                apkTroikaHeader.keys.forEach(){ key ->
                    sHeaderJson!!.put(key!!, apkTroikaHeader[key])}
            }
        }
        // Refreshed on every call; getDeviceId returns an empty value when the provider lookup
        // fails.
        sHeaderJson!!.put("X-Client-Device", getDeviceId())
        return sHeaderJson!!
    }

    /**
     * 获取设备标识
     */
    private fun getDeviceId():String {
        // The core provider is resolved through a router path. Any exception, including a failed
        // cast to ICoreProvider, is logged, and the initial value is returned.
        var deviceId = ""
        try {
            val postcard = Router.getInstance().buildPostcard("/acDataCenter/DataCenterProvider")
            val coreProvider = postcard.navigation() as ICoreProvider
            deviceId = coreProvider.getDeviceId()
        } catch (e: Exception) {
            LogUtil2.logExceptionTagged(TAG, e)
        }
        return deviceId
    }

    /**
     * 获取OpenID信息
     */
    @JvmStatic
    fun getOpenIDJson(context: Context): String {
        // If a put throws, the catch returns whatever fields were added before the failure.
        var openIdJson = JSONObject()
        try {
            openIdJson.put("openid_packageName", context.packageName)
            openIdJson.put("GUID", AccountStdIdUtil.getGuid(context))
            openIdJson.put("OUID", AccountStdIdUtil.getOuid(context))
            openIdJson.put("DUID", AccountStdIdUtil.getDuid(context))
            openIdJson.put("AUID", "")
            openIdJson.put("APID", AccountStdIdUtil.getApid(context))
            val jsonString = openIdJson.toString()
            if (LogUtil2.systemLogOpen) {
            }
            if (AcDebugFlags.enabled) {
            }
            return jsonString
        } catch (e: Exception) {
            LogUtil2.logInfo("bean0 = " + e.message)
            return openIdJson.toString()
        }
    }

    /**
     * 获取推送Registration ID
     */
    @JvmStatic
    @Throws(JSONException::class, IllegalArgumentException::class)
    fun getPushRegId(): JSONObject {
        // The object from d_2.J() is cast to PushIdProvider only when non-null. A cast to the
        // wrong type throws ClassCastException, and a null register id becomes an empty string.
        val pushService = d_2.J()
        var registrationId = ""

        if (pushService != null) {
            registrationId = (pushService as AccountInitHelper.PushIdProvider).getRegisterId() ?: ""
        }

        var registrationIdJson = JSONObject()
        registrationIdJson.put("regId", registrationId)

        return registrationIdJson
    }

    /**
     * 页面回退
     */
    @JvmStatic
    fun goBack(webView: WebView?, jsonObject: JSONObject?) {
        // The JSON argument is ignored; navigation happens only when the WebView has history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        }
    }

    /**
     * 首页跳转Tab
     */
    @JvmStatic
    @Throws(JSONException::class, IllegalArgumentException::class)
    fun homeJumpTab(jsonObject: JSONObject?) {
        // Requires a non-null object with a non-empty tabType and throws IllegalArgumentException
        // otherwise.
        if (jsonObject == null) {
            throw IllegalArgumentException()
        }

        val tabType = jsonObject.optString("tabType")
        if (TextUtils.isEmpty(tabType)) {
            throw IllegalArgumentException()
        }
    }

    /**
     * 解析请求
     */
    private fun parseRequest(context: Context?, jsonObject: JSONObject?): JSONObject? {
        if (jsonObject == null) {
            return null
        }
        // A missing action falls back to DEFAULT_SUBSCRIBE and a missing uri to DEFAULT_URI, so a
        // page can send only "data".
        val subscribe = jsonObject.optString("action", DEFAULT_SUBSCRIBE)
        val uri = jsonObject.optString("uri", DEFAULT_URI)
        val data = jsonObject.optString("data")
        return callAssistantScreenWithParam(context, uri, subscribe, data)
    }

    /**
     * 解析响应信息
     */
    private fun parseResponse(response: String?): JSONObject? {
        // Both empty input and unparseable JSON give null, the latter after logging.
        if (TextUtils.isEmpty(response)) {
            return null
        }
        try {
            return JSONObject(response)
        } catch (e: JSONException) {
            LogUtil2.logException(e)
        }

        return null
    }

    /**
     * 启动界面，界面类型支持包括任意的可跳转界面
     */
    @JvmStatic
    @Throws(JSONException::class, IllegalArgumentException::class)
    fun startActivity(context: Context?, jsonObject: JSONObject) {
        // Fields are read before validation; only the context and a non-empty action are required.
        val action = jsonObject.optString("action")
        val pkgName = jsonObject.optString("pkgName")
        val extraData = JsonToMap(jsonObject.optJSONObject("extra"))

        if (context == null || TextUtils.isEmpty(action)) {
            throw IllegalArgumentException()
        }

        val intent = Intent(action)
        // Without pkgName the intent stays implicit and may resolve to any app.
        if (!TextUtils.isEmpty(pkgName)) {
            intent.`package` = pkgName
        }

        // Every extra is put as a String. For example, "extra":{"id":5} yields a string extra
        // id="5".
        if (extraData != null && extraData.isNotEmpty()) {
            extraData
                .keys
                .forEach { key -> intent.putExtra(key, extraData[key]) }
        }

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Unlike dialPhoneNumber, there is no resolveActivity check here, so an unmatched intent
        // throws ActivityNotFoundException to the caller.
        context.startActivity(intent)
    }

    /**
     * H5统计上报
     */
    @JvmStatic
    @Throws(JSONException::class, IllegalArgumentException::class)
    fun statisticsDCS(context: Context?, jsonObject: JSONObject) {
        val sysID = jsonObject.optString("systemID", "")
        val eventCode = jsonObject.optString("logTag", "")
        // "eventID" is preferred, and "eventId" is read only when the first key is missing or
        // empty.
        var eventId = jsonObject.optString("eventID", "")
        val eventMap = JsonToMap(jsonObject.optJSONObject("logMap"))
        if (TextUtils.isEmpty(eventId)) {
            eventId = jsonObject.optString("eventId", "")
        }

        // logMap is copied into a HashMap with nullable types for n_2.uploadStatistics; a missing
        // logMap passes null.
        n_2.uploadStatistics(eventCode, eventId, eventMap?.let { HashMap<String?, String?>(it) });
    }

    /**
     * 加密qid
     */
    @JvmStatic
    fun encryptQid(context: Context?, jsonObject: JSONObject?): LiveData<JSONObject> {
        // The result comes back as LiveData filled with postValue, so observers receive it
        // asynchronously on the main thread.
        if (jsonObject == null) {
            throw IllegalArgumentException()
        }

        var result = MutableLiveData<JSONObject>()
        try {
            val coreProvider: ICoreProvider?
            coreProvider = Router.getInstance().getService(ICoreProvider::class.java)
            // A missing service becomes a ComponentException so that the outer catch posts an
            // empty result.
            if (coreProvider == null) {
                throw ComponentException(ICoreProvider::class.java.simpleName + "is not express")
            } else {
                val userToken = coreProvider.getOldSecondaryToken(context)
                // Without an old secondary token nothing is encrypted, and an empty JSONObject is
                // posted.
                if (!TextUtils.isEmpty(userToken)) {
                    val qid = jsonObject.optString("qid")
                    try {
                        // The qid, user token and device id are packed into one JSON object. Its
                        // string form is RSA-encrypted with the embedded public key, and the hex
                        // output is posted under "encryptQid".
                        val deviceId = JSONObject()
                        deviceId.put("qid", qid)
                        deviceId.put("userToken", userToken)
                        deviceId.put("deviceId", getDeviceId())
                        val publicKey = "" +
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQ" +
                                "Cf5viGpYn1duRt9wzwca1SEuL+wwnBfBfza0n" +
                                "TuLPYR5uZyheUoFI+cudN9eB4jlvXij4yAxH5" +
                                "9ML8BhVUab/j+TmeDsCe+OLpswdHWEXtY1HacLpw/" +
                                "wpsKQHBQZYhAARZRx/4J5/fiz/pJcH5qVGYK0Yu8c9CNl9/eHDQkj9LoQIDAQAB"
                        val query = RsaCoder.encryptToHex(deviceId.toString(), publicKey)
                        result.postValue(JSONObject().also{
                            it.put("encryptQid", query)
                        })
                    } catch (e: Exception) {
                        // Errors from building or encrypting the payload are logged as warnings
                        // and answered with an empty object, so observers still get a value.
                        LogUtil2.logWarningTagged(TAG, "encryptQid error: " + e.message)
                        result.postValue(JSONObject())
                    }
                } else {
                    result.postValue(JSONObject())
                }
            }
        } catch (e: ComponentException) {
            LogUtil2.logExceptionTagged(TAG, e)
            result.postValue(JSONObject())
        }
        return result
    }

    /**
     * firebase上报统计
     */
    @JvmStatic
    @Throws(JSONException::class, IllegalArgumentException::class)
    fun firebaseAnalytics(context: Context?, jsonObject: JSONObject?) {
        // Both the context and the JSON are required, as are a non-empty eventID and a "data"
        // object. Any missing one throws IllegalArgumentException.
        if (context == null || jsonObject == null) {
            throw IllegalArgumentException()
        }
        val action = jsonObject.optString("eventID", "")
        val params = jsonObject.optJSONObject("data")
        if (TextUtils.isEmpty(action) || params == null) {
            throw IllegalArgumentException()
        }
        val bundle = Bundle()
        // The data object is placed into the Bundle as its JSON string under "data".
        bundle.putString("data", params.toString())
    }
}

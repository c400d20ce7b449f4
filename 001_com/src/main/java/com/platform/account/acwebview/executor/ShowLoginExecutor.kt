/*
 * Answers the "showLogin" call from web content by opening an in-app login activity. It first
 * builds a LiveData result from the current account fields held by the core provider. It then
 * observes that result on the host activity and, on success, starts the activity with a business
 * type chosen by login state. The account provider is looked up through the router only on first
 * use and then reused for the executor's lifetime.
 */
package com.platform.account.acwebview.executor

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApiHost
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.ApiArguments
import com.platform.account.api.ICoreProvider
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import app.config7.EncodedStrings
import app.env.PackageUtils
import account.nearlog.LogUtil2
import org.json.JSONException
import org.json.JSONObject
import util.result.Result2
import router.core.Router

@Keep
@JsApi(method = "showLogin", product = "vip")
class ShowLoginExecutor : BaseJsApiExecutor() {
    /**
     * Resolved once, on first access, from the router path; the `as` cast throws
     * ClassCastException if navigation returns anything other than an ICoreProvider.
     */
    private val accountCoreProvider: ICoreProvider by lazy {
        Router.getInstance().buildPostcard("/acDataCenter/DataCenterProvider").navigation() as ICoreProvider
    }

    /**
     * Whether an id token exists decides the content: with one, the login fields are packed into
     * JSON; without one, an empty object is returned. Each branch passes true and a non-null
     * JSONObject to Result2, and the value is set synchronously before returning.
     */
    private fun getUserEntity(): LiveData<Result2<JSONObject?>> {
        val entityLiveData: MutableLiveData<Result2<JSONObject?>> = MutableLiveData()
        val dbUserInfo = accountCoreProvider.dbUserInfo
        var result: JSONObject? = null
        if (accountCoreProvider.idToken != null) {
            try {
                result = JSONObject()
                result.put("isLogin", true)
                result.put("ssoid", dbUserInfo.ssoid)
                result.put("authToken", accountCoreProvider.idToken)
                result.put("secondaryToken", accountCoreProvider.accessToken)
                result.put("accountName", dbUserInfo.accountName)
                result.put("country", dbUserInfo.country)
                result.put("deviceId", accountCoreProvider.deviceId)
                entityLiveData.value = Result2(true, result, "success")
            } catch (e: JSONException) {
                LogUtil2.logExceptionTagged("ShowLoginExecutor", e)
                result = JSONObject()
                // On a JSON failure the partly filled object is replaced by an empty one, and the
                // exception text, or "json transform", becomes the message.
                entityLiveData.value = Result2(true, result, e.message ?: "json transform")
            }
        } else {
            entityLiveData.value = Result2(true, JSONObject(), "entity is null")
        }
        return entityLiveData
    }

    fun jump2LoginPage(context: Context) {
        // the business type differs for signed-in and signed-out users
        if (accountCoreProvider.isLogin) {
            reSign(context, 43690)
        } else {
            reSign(context, 48059)
        }
    }

    /**
     * Builds the package payload for the intent: the package name and its version code under
     * readable keys, plus two entries under decoded keys, one holding an empty value.
     */
    private fun pkgJson(context: Context): String {
        val pkg = context.packageName
        val appVersion = PackageUtils.getVersionCode(context, pkg)
        val json = JSONObject()
        json.put(EncodedStrings.decodeString(""), pkg)
        json.put(EncodedStrings.decodeString(""), "")
        json.put("packageName", pkg)
        json.put("appVersion", appVersion)
        return json.toString()
    }

    private fun reSign(context: Context, bizType: Int) {
        val intent = Intent("com.veldatia.action.activity.open.interface")
        intent.putExtra(EncodedStrings.decodeString(""), pkgJson(context))
        intent.putExtra(EncodedStrings.decodeString(""), bizType)
        // Limiting the intent to this app's own package means only activities in this app can
        // receive the action.
        intent.setPackage(context.packageName)
        context.startActivity(intent)
    }

    override fun handleJsApi(
        impl: JsApiHost?,
        args: ApiArguments?,
        callback: ApiCallback?
    ) {
        val liveData = getUserEntity()
        // The `!!` throws if no host is given. The observer is tied to the activity's lifecycle,
        // so it fires only while that activity is active.
        liveData.observe(impl!!.activity) { userEntity ->
            if (userEntity.success && userEntity.data != null && impl.activity != null) {
                jump2LoginPage(impl.activity)
                callback!!.success(JSONObject())
            } else {
                // Reached when the result is unsuccessful, has no data, or the host has no
                // activity; the caller receives code 5999.
                callback!!.fail(5999, "failed")
            }
        }
    }
}

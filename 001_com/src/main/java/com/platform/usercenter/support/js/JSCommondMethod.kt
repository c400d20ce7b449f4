/*
 * Lets web pages inside a WebView call native operations. Each bridge method takes the calling
 * WebView, an optional JSON argument, an optional JsCallback and an optional Handler, and usually
 * answers through JsCallback.invokeCallback with a success flag and an optional result object.
 * Screen-level actions such as closing, going back to a page, setting the title or reporting DOM
 * load are posted on the shared EventBus under string channel names. Most of these events carry
 * view.hashCode(), so the hosting screen can tell which WebView sent them. Data lookups are handed
 * to JsCommData, to providers found by route path, or to the StatisticsInfo singleton. Dialog
 * buttons answer the page by loading a JavaScript URL back into the same WebView.
 */
package com.platform.usercenter.support.js

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.MutableContextWrapper
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.ixlalor.account.R
import com.platform.account.api.IAcSignInProvider
import com.platform.account.api.ICoreProvider
import com.platform.usercenter.components.proxy.entity.LinkDataAccount
import com.platform.usercenter.newcommon.router.LinkInfoHelp
import com.platform.account.signin.entity.AcLoginExtra
import com.platform.account.support.eventbus.DeviceStatusDispatcher
import com.platform.account.support.eventbus.JSFinishEvent
import com.platform.usercenter.support.eventbus.JSClientTitleEvent
import com.platform.usercenter.support.eventbus.JSDomLoadFinishEvent
import com.platform.usercenter.support.eventbus.JSFinishAllEvent
import com.platform.usercenter.support.eventbus.JSReturn2SpacificPageEvent
import com.platform.usercenter.support.eventbus.JSStatisticsStartPageEvent
import com.platform.usercenter.webview.jsbridge.JsCallback


import java.util.Locale

import app.livedata.EventBus

import account.nearlog.LogUtil2

import strategy.KitStrategyHelper

import org.json.JSONException
import org.json.JSONObject

import app.util4.StringUtils

import app.common.io.DeviceInfo2
import app.common.io.PackageUtil

import app.config7.RsaCoder

import statistics.StatisticsInfo
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import deeplink.SafeNavigator
import app.env.PackageUtils
import app.util4.JsonUtils
import app.common.ui.ToastUtils

@Keep
class JSCommondMethod {

    /**
     * 跳转Path: getFromPkgName 参数 ：param 说明：发送pkg
     *
     *
     */
    @JavascriptInterface
    fun getFromPkgName(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?): String? {
        // StatisticsInfo is a process-wide singleton, so a package name stored here is also
        // returned to every later caller, including other WebViews.
        val statisticsInfo = StatisticsInfo.getInstance()
        val packageName = view.context.packageName
        // The fallback runs only while pkgName is null or empty. Example: on a first call with
        // nothing stored, this app's own package name is saved and returned, and later calls
        // return that stored value unchanged.
        if (TextUtils.isEmpty(statisticsInfo.pkgName)) { // 还没获取到，则使用当前包名
            LogUtil2.logVerbose("statistics get fromPkgName -> null")
            statisticsInfo.pkgName = packageName
        }
        return statisticsInfo.pkgName
    }

    /**
     * 跳转Path: getFromAppCode 参数 ：param 说明：发送appCode
     *
     *
     */
    @JavascriptInterface
    fun getFromAppCode(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?): String? {
        // appCode is resolved in three steps: the cached value, then the "AppCode" meta-data of
        // this app's package, then the fixed literal "3012".
        val statisticsInfo = StatisticsInfo.getInstance()
        val packageName = view.context.packageName
        if (TextUtils.isEmpty(statisticsInfo.appCode)) { // 还没获取到，则从包的 meta-data 中获取
            val appCodeObj = PackageUtil.getMetaDataValueOfPackage(view.context, "AppCode", packageName)
            statisticsInfo.appCode = appCodeObj
            // Checked again after the meta-data read because that lookup can also give an empty
            // value. Once a non-empty value is stored, later calls skip both lookups.
            if (TextUtils.isEmpty(statisticsInfo.appCode)) {
                statisticsInfo.appCode = "3012"
            }
        }
        return statisticsInfo.appCode
    }

    /**
     * 跳转Path:getVersionCode 参数 ：params 说明：获取当前app的版本号
     */
    @JavascriptInterface
    fun getVersionCode(view: WebView): String? {
        // The bridge answers this call with a String, so the numeric version code is converted
        // with toString.
        val contaxt = view.context
        val versionCode =
            PackageUtils.getVersionCode(contaxt)
        return versionCode.toString()
    }

    /**
     * Handlers here all share the (view, json, callback, handler) shape, except printLog and
     * reportSuccess. A handler that skips JsCallback.invokeCallback leaves the page with no answer
     * for that call.
     */
    companion object {
        const val TAG = "JSCommondMethod"

        /**
         * Compared with dialogType case-insensitively. Any other value, including an empty or
         * missing dialogType, selects the one-button layout.
         */
        private const val TWO_BUTTON = "DELETE_ALERT_DIALOG_TWO" // 两个按钮

        @JvmStatic
        fun h5NotifyNativeEvent(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // Success depends only on json being non-null. The payload is written to the log and
            // nothing else is done with it.
            LogUtil2.logWarningTagged("h5NotifyNativeEvent", "h5NotifyNativeEvent call")
            try {
                if (json != null) {
                    LogUtil2.logWarningTagged("h5NotifyNativeEvent", "" + json.toString())
                    JsCallback.invokeCallback(callback, true, null, null)
                    return
                }
            } catch (e: Exception) {
                LogUtil2.logException(e)
            }
            // Reached when json is null and also when logging the payload throws, so both cases
            // report failure.
            JsCallback.invokeCallback(callback, false, null, null)
        }

        @JvmStatic
        fun startActivity(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // With a null json no callback is invoked at all. Only JSONException from
            // JsCommData.startActivity is turned into a false callback.
            if (json != null) {
                try {
                    JsCommData.startActivity(view.context, json)
                    JsCallback.invokeCallback(callback, true, null, null)
                } catch (e: JSONException) {
                    LogUtil2.logException(e)
                    JsCallback.invokeCallback(callback, false, null, null)
                }
            }
        }


        /**
         * 跳转到APP
         *
         */
        @JavascriptInterface
        @JvmStatic
        fun launchActivity(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // The JSON is logged, then mapped through Gson into LinkDataAccount. LinkInfoHelp
            // turns that into launch info, and a null result means nothing could be resolved,
            // which is reported as false.
            LogUtil2.logWarningTagged(TAG, "launchActivity=" + JsonUtils.toJson(json))
            val data = Gson().fromJson(json!!.toString(), LinkDataAccount::class.java)
            val launchInfo = LinkInfoHelp.getLinkInfoFromAccount(view.context, data)
            if (launchInfo != null) {
                SafeNavigator.Holder.INSTANCE.navigate(view.context, launchInfo)
                JsCallback.invokeCallback(callback, true, null, null)
            } else {
                JsCallback.invokeCallback(callback, false, null, null)
            }
        }


        /**
         * 跳转Path: returnToSpecificPage
         *
         * 参数 ：params
         *
         * 说明：返回到任意指定页面
         *
         *     keyWord 满足该关键字的不需要重新刷新（非必填）
         *      url  指定url路径  （非必填）
         * 返回值：
         *
         *     true：成功
         */
        @JvmStatic
        fun returnToSpecificPage(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // A null argument returns silently, with no event and no callback.
            if (json == null) {
                return
            }
            // Missing keyWord or url become empty strings through optString. The view hash lets
            // only the screen that owns this WebView react.
            EventBus.getInstance().with<Any>("JSReturn2SpacificPageEvent")
                .post(JSReturn2SpacificPageEvent(view.hashCode(), json.optString("keyWord"), json.optString("url")))
            JsCallback.invokeCallback(callback, true, null, null)
        }

        /**
         * 跳转Path: openBrowser 说明：打开网页浏览器
         */
        @JvmStatic
        fun openBrowser(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // A null json gives no callback. Inside the try, a failure to parse the URL or to
            // start the activity is reported as false. ActivityNotFoundException, thrown when no
            // app handles the URI, is one such failure.
            if (json != null) {
                val url = json.optString("url")
                try {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    view.context.startActivity(intent)
                    JsCallback.invokeCallback(callback, true, null, null)
                } catch (e: Exception) {
                    LogUtil2.logExceptionTagged(TAG, e)
                    JsCallback.invokeCallback(callback, false, null, null)
                }
            }
        }

        @JvmStatic
        fun goBack(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // Left entirely to JsCommData.goBack. No callback is invoked from here.
            JsCommData.goBack(view, json)
        }

        @JvmStatic
        fun onStartSmsCode(view: WebView?, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            if (json != null) {
                // The key is read as spelled, "smsLenght". A missing key gives 0 through optInt,
                // so listening only starts for a positive length and a non-null view.
                val length = json.optInt("smsLenght") // 验证码长度
                if (length > 0 && view != null) {
                    // Keying the listener by this WebView's hash lets codes meant for other
                    // listeners be filtered out. Resetting the key first clears any earlier
                    // listening under the same key before a new listener starts.
                    val currentKey = view.hashCode().toString()
                    DeviceStatusDispatcher.getInstance(view.context).reset(currentKey)
                    DeviceStatusDispatcher.getInstance(view.context).startListening(currentKey, length,
                        object : DeviceStatusDispatcher.SmsCodeListener {
                            override fun onSmsCodeReceived(key: String?, smsCode: String?) {
                                // Empty codes and codes for another key are ignored. After a code
                                // is delivered, the key is reset, which ends the wait started
                                // here.
                                if (!TextUtils.isEmpty(smsCode) && key == currentKey) {
                                    val result = JSONObject()
                                    try {
                                        result.put("smsCode", smsCode)
                                        JsCallback.invokeCallback(callback, true, result, null)
                                        DeviceStatusDispatcher.getInstance(view.context).reset(currentKey)
                                    } catch (e: JSONException) {
                                        LogUtil2.logException(e)
                                        JsCallback.invokeCallback(callback, false, null, null)
                                    }
                                }
                            }
                        })
                }
            }
        }

        @JvmStatic
        fun getToken(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // The provider is looked up by its route path and cast to a nullable type, so an
            // absent provider takes the else branch and reports false.
            val dataCenterProvider =
                android.support.v4.media.RouteLogOutlines.findProvider("/acDataCenter/DataCenterProvider") as ICoreProvider?
            if (dataCenterProvider != null) {
                val userInfo = dataCenterProvider.dbUserInfo
                val token = dataCenterProvider.getOldSecondaryToken(view.context)
                // An empty secondary token is treated as signed out: the callback reports false
                // with no data.
                if (!TextUtils.isEmpty(token)) {
                    val result = JSONObject()
                    try {
                        // isLogin is sent as the string "true", not as a JSON boolean. The other
                        // fields come from the stored user info and the provider's device id.
                        result.put("isLogin", "true")
                        result.put("ssoid", userInfo.ssoid)
                        result.put("token", token)
                        result.put("accountName", userInfo.accountName)
                        result.put("country", userInfo.country)
                        result.put("deviceId", dataCenterProvider.deviceId)
                    } catch (e: JSONException) {
                        LogUtil2.logException(e)
                        // Returns early with the error text "json transform", so a half-filled
                        // result is never reported as a success.
                        JsCallback.invokeCallback(callback, false, null, "json transform")
                        return
                    }
                    JsCallback.invokeCallback(callback, true, result, null)
                } else {
                    JsCallback.invokeCallback(callback, false, null, null)
                }
            } else {
                JsCallback.invokeCallback(callback, false, null, null)
            }
        }

        @JvmStatic
        fun reqLogin(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // Sign-in is started for a result with request code 0. No JsCallback is invoked here,
            // so the page gets no direct answer from this call.
            val sourceExtra = AcLoginExtra.SourceExtra(PackageUtils.getAppInfo().bizAppInfo)
            val loginExtra = AcLoginExtra(sourceExtra)
            val loginProvider = android.support.v4.media.RouteLogOutlines.findProvider("/sign_in/provider") as IAcSignInProvider
            loginProvider.startLoginForResult(view.context, loginExtra, 0)
        }

        @JvmStatic
        fun controlNativeTitle(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            if (json != null) {
                // 603: 是否显示标题栏, 604: 状态栏颜色
                val msg = Message.obtain()
                // The Handler gets what=603 with bundle keys "603" and "604" as strings. Example:
                // {"isShow":false,"statusBarColor":"#000"} yields a bundle of "603"→false and
                // "604"→"#000". A missing isShow reads as false.
                msg.what = 603
                msg.data.putBoolean(603.toString(), json.optBoolean("isShow"))
                msg.data.putString(604.toString(), json.optString("statusBarColor"))
                handler!!.sendMessage(msg)
            }
        }

        @JvmStatic
        fun showClientDialog(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // 这里弹对话框内部会包在 MutableContextWrapper 中
            var context: Context? = view.context
            // Unwrapped so the base context, which the code below casts to Activity, is used to
            // build and host the dialog.
            if (context is MutableContextWrapper) {
                context = context.baseContext
            }
            // A null json or context means no dialog and no callback.
            if (context != null && json != null) {
                showClientDialogInner(view, json, callback, handler, context)
            }
        }

        private fun showClientDialogInner(
            view: WebView, json: JSONObject, callback: JsCallback?, handler: Handler?, context: Context
        ) {
            // dialogId is later put into the JavaScript that the button callbacks load.
            // canceledOnTouchOutside defaults to true when absent.
            val dialogId = json.optString("dialogId")
            val dialogType = json.optString("dialogType")
            val canceledOnTouchOutside = json.optBoolean("canceledOnTouchOutside", true)
            var alertDialog: AlertDialog? = null
            if (TWO_BUTTON.equals(dialogType, ignoreCase = true)) { // 两个按钮
                alertDialog = createTwoButtonDialog(context, view, json, dialogId)
            } else { // 一个按钮
                alertDialog = createOneButtonDialog(context, view, json, dialogId)
            }
            alertDialog!!.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // The context is cast to Activity, and the dialog is only shown while that activity is
            // not finishing, because showing a window on a finishing activity fails.
            if (!(context as Activity).isFinishing) {
                alertDialog.show()
                // Runs after show() because the dialog's message view is only inflated once the
                // dialog is shown. Before that, findViewById would find nothing.
                setDialogButton(alertDialog, json, dialogType)
            }
        }

        private fun createOneButtonDialog(context: Context?, view: WebView, json: JSONObject, dialogId: String?): AlertDialog? {
            val title = json.optString("title")
            val message = json.optString("message")
            val positiveButtonText = json.optString("PositiveButtonText")
            val negativeButtonText = json.optString("NegativeButtonText")
            val positiveButtonJSCallBack = json.optString("PositiveButtonJSCallBack")
            // The negative callback template is read from the key "PNegativeButtonJSCallBack"
            // exactly as spelled.
            val negativeButtonJSCallBack = json.optString("PNegativeButtonJSCallBack")
            val cancelable = json.optBoolean("cancelable", true)
            val positiveListener = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                if (!TextUtils.isEmpty(positiveButtonJSCallBack)) {
                    // A template runs only if it contains "@ParamStr". Every occurrence is
                    // replaced by a quoted dialogId. Example: "javascript:onOk(@ParamStr)" with
                    // dialogId "d1" loads "javascript:onOk('d1')". A template without the marker
                    // loads nothing, but the dialog is still dismissed.
                    if (positiveButtonJSCallBack.contains("@ParamStr")) {
                        view.loadUrl(String.format(Locale.US, positiveButtonJSCallBack.replace("@ParamStr", "'%s'"), dialogId))
                    }
                }
            }
            val negativeListener = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                if (!TextUtils.isEmpty(negativeButtonJSCallBack)) {
                    if (negativeButtonJSCallBack.contains("@ParamStr")) {
                        view.loadUrl(String.format(Locale.US, negativeButtonJSCallBack.replace("@ParamStr", "'%s'"), dialogId))
                    }
                }
            }

            // Title, message and each button are added only when their text is non-empty. A JSON
            // carrying only dialogId therefore yields a dialog with no title, no message and no
            // buttons.
            if (context != null) {
                val builder = COUIAlertDialogBuilder(context)
                builder.setCancelable(cancelable)
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title)
                }
                if (!TextUtils.isEmpty(message)) {
                    builder.setMessage(message)
                }
                if (!TextUtils.isEmpty(positiveButtonText)) {
                    builder.setPositiveButton(positiveButtonText, positiveListener)
                }
                if (!TextUtils.isEmpty(negativeButtonText)) {
                    builder.setNegativeButton(negativeButtonText, negativeListener)
                }
                return builder.create()
            }
            return null
        }

        /**
         * The two-button variant ignores title, message and the negative callback template. Its
         * negative button only dismisses, and it uses the BottomWarning dialog style.
         */
        private fun createTwoButtonDialog(context: Context, view: WebView, json: JSONObject, dialogId: String?): AlertDialog {
            val positiveButtonText = json.optString("PositiveButtonText")
            val negativeButtonText = json.optString("NegativeButtonText")
            val positiveButtonJSCallBack = json.optString("PositiveButtonJSCallBack")
            val cancelable = json.optBoolean("cancelable", true)
            val positiveListener = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                if (!TextUtils.isEmpty(positiveButtonJSCallBack)) {
                    if (positiveButtonJSCallBack.contains("@ParamStr")) {
                        view.loadUrl(String.format(Locale.US, positiveButtonJSCallBack.replace("@ParamStr", "'%s'"), dialogId))
                    }
                }
            }
            val negativeListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            val builder = COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_BottomWarning)
            // Unlike the one-button dialog, both buttons are set even when their text is empty.
            builder.setPositiveButton(positiveButtonText, positiveListener)
            builder.setNegativeButton(negativeButtonText, negativeListener)
            builder.setCancelable(cancelable)
            return builder.create()
        }

        private fun setDialogButton(dialog: AlertDialog, json: JSONObject?, dialogType: String?) {
            // Only one-button dialogs get their message centred horizontally. The null check
            // covers dialogs that have no message view.
            if (!TWO_BUTTON.equals(dialogType, ignoreCase = true)) {
                val tvMessage = dialog.findViewById<TextView?>(android.R.id.message)
                if (tvMessage != null) {
                    tvMessage.gravity = Gravity.CENTER_HORIZONTAL
                }
            }
        }


        /**
         * 跳转Path：dialPhoneNumber
         *
         * 参数 ：params
         *
         * 说明：电话拨号接口。
         *
         * 返回值：
         *
         *       true ：跳转成功
         *       false ：跳转失败
         *
         * @param json
         * @param view
         */
        @JvmStatic
        fun dialPhoneNumber(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            try {
                // The "phoneNumber" key must be present, but an empty value still goes to
                // JsCommData. Any exception there falls through to the false callback.
                if (json != null && json.has("phoneNumber")) {
                    val phoneNum = json.optString("phoneNumber")
                    JsCommData.dialPhoneNumber(view.context, phoneNum)
                    JsCallback.invokeCallback(callback, true, null, null)
                    return
                }
            } catch (e: Exception) {
                LogUtil2.logException(e)
            }
            JsCallback.invokeCallback(callback, false, null, null)
        }

        @JvmStatic
        fun onPackageInstalled(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // Reports the version code of the named package through PackageUtils.getVersionCode.
            // The package name is also added to the result as both key and value.
            if (json != null && json.has("packageName")) {
                val packageName = json.optString("packageName")
                val result = JSONObject()
                try {
                    result.put("versionCode", PackageUtils.getVersionCode(view.context, packageName))
                    result.put(packageName, packageName)
                    JsCallback.invokeCallback(callback, true, result, null)
                } catch (e: JSONException) {
                    LogUtil2.logException(e)
                    JsCallback.invokeCallback(callback, false, null, null)
                }
            } else {
                LogUtil2.logWarning("onPackageInstalled false")
                JsCallback.invokeCallback(callback, false, null, null)
            }
        }

        /**
         * 跳转Path：refresh
         *
         * 参数 ：params
         *
         * 说明：刷新页面
         */
        @JvmStatic
        fun refresh(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // Success is reported right after reload() is requested, before the page has finished
            // loading again.
            view.reload()
            JsCallback.invokeCallback(callback, true, null, null)
        }

        /**
         * 跳转Path：encryptQid
         *
         * 参数 ：params
         *
         * @param json jsonObject 参数
         * @param view 当前WebView
         */
        @JvmStatic
        fun encryptQid(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?): String {
            // Returns "" at once; the real answer comes later when the observable emits. It is
            // observed with the unwrapped context cast to AppCompatActivity as lifecycle owner,
            // which ties delivery to that activity's lifecycle.
            val observable = JsCommData.encryptQid(view.context, json)
            var context: Context? = view.context
            if (context is MutableContextWrapper) {
                context = context.baseContext
            }
            observable.observe(context as AppCompatActivity) { result -> encryptQidResult(callback, result) }

            return ""
        }

        /**
         * Reports success on every emission, even when the result is null. reportSuccess relies on
         * the same behaviour.
         */
        private fun encryptQidResult(callback: JsCallback?, result: JSONObject?) {
            JsCallback.invokeCallback(callback, true, result, null)
        }

        /**
         * 跳转Path：statisticsDCS
         *
         * 参数 ：params
         *
         * 说明：上报统计
         *
         * @param json    统计参数
         * @param context 当前WebView
         */
        @JvmStatic
        fun statisticsDCS(context: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // Any exception from JsCommData.statisticsDCS is logged as a warning and reported as
            // false. A null json is also reported as false.
            if (json != null) {
                try {
                    JsCommData.statisticsDCS(context.context, json)
                    JsCallback.invokeCallback(callback, true, null, null)
                    return
                } catch (e: Exception) {
                    LogUtil2.logWarning("exception = $e")
                }
            }
            JsCallback.invokeCallback(callback, false, null, null)
        }

        /**
         * 跳转Path：homeJumpTab
         *
         * 参数 ：params
         *
         * 说明：跳转Tab
         */
        @JvmStatic
        fun homeJumpTab(context: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // Same pattern as statisticsDCS: success only when JsCommData.homeJumpTab returns
            // normally for a non-null json.
            if (json != null) {
                try {
                    JsCommData.homeJumpTab(json)
                    JsCallback.invokeCallback(callback, true, null, null)
                    return
                } catch (e: Exception) {
                    LogUtil2.logException(e)
                }
            }
            JsCallback.invokeCallback(callback, false, null, null)
        }

        /**
         * 跳转Path：decryptTicketNo 参数 ：ticketNo 说明：ticketNo 解密 返回值：解密后的 ticketNo
         */
        @JvmStatic
        fun decryptTicketNo(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?): String? {
            // Starts as "", so a null json returns "" without invoking any callback.
            var decryptedTk: String? = ""
            if (json != null) {
                val ticketNo = json.optString("ticketNo")
                try {
                    // ticketNo is passed to RsaCoder.decryptHex together with the fixed literal
                    // below. On success the plain value is returned directly and also sent back as
                    // {"ticketNo": value}.
                    decryptedTk = RsaCoder.decryptHex(ticketNo,
                        ("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf5viG"
                                + "pYn1duRt9wzwca1SEuL+wwnBfBfza0nTuLPYR5uZyheUoFI+cudN9eB4jlvXij4yAxH59ML8BhVUab/j"
                                + "+TmeDsCe+OLpswdHWEXtY1HacLpw/wpsKQHBQZYhAARZ"
                                + "Rx/4J5/fiz/pJcH5qVGYK0Yu8c9CNl9/eHDQkj9LoQIDAQAB"))
                    val ticketNoObject = JSONObject()
                    ticketNoObject.put("ticketNo", decryptedTk)
                    JsCallback.invokeCallback(callback, true, ticketNoObject, null)
                    return decryptedTk
                } catch (e: Exception) {
                    LogUtil2.logException(e)
                }
                // On an exception the page gets false, and the method returns whatever decryptedTk
                // then holds. That is "" if decryption itself threw.
                JsCallback.invokeCallback(callback, false, null, null)
            }
            return decryptedTk
        }

        /**
         * 跳转Path:firebaseAnalytics 参数 ：params 说明：Firebase 统计上报
         *
         * @param context 当前WebView
         * @param json    json对象
         */
        @JvmStatic
        fun firebaseAnalytics(context: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // Success only when the JSON is non-null and JsCommData.firebaseAnalytics returns
            // normally; otherwise false.
            if (json != null) {
                try {
                    JsCommData.firebaseAnalytics(context.context, json)
                    JsCallback.invokeCallback(callback, true, null, null)
                    return
                } catch (e: Exception) {
                    LogUtil2.logException(e)
                }
            }
            JsCallback.invokeCallback(callback, false, null, null)
        }

        /**
         * 跳转Path: onFinish 参数 ：params, needResult / operate 说明：关闭页面
         *
         * @param json 包含操作参数的Json对象
         * @param view 当前WebView
         */
        @JvmStatic
        fun onFinish(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // A toast is shown first if the JSON has a non-empty "message".
            showToast(view, json, callback, handler)
            val event = JSFinishEvent(view.hashCode())
            if (json != null) {
                event.needResult = json.optBoolean("needResult")
                // operate is read only when needResult is true and the "operate" string is
                // non-empty. It is parsed through JSFinishOperate.fromGson.
                if (event.needResult) {
                    val opStr = json.optString("operate")
                    if (!TextUtils.isEmpty(opStr)) {
                        val operate = JSFinishEvent.JSFinishOperate.fromGson(opStr)
                        event.operate = operate
                    }
                }
            }
            // The finish event is posted even when json is null, with needResult left at its
            // default. No callback is invoked.
            EventBus.getInstance().with<Any>("type_JsFinish").post(event)
        }

        /**
         * 跳转Path: onFinishAll 参数 ：params, 暂无 说明：关闭所有页面
         *
         * @param context 当前WebView
         * @param json    包含操作参数的Json对象
         */
        @JvmStatic
        fun onFinishAll(context: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // Shows the optional toast, posts a TYPE_UC_LOADING finish-all event, then removes the
            // "JSFinishAllEvent" channel. The removal must follow the post. No callback is
            // invoked.
            showToast(context, json, callback, handler)
            EventBus.getInstance().with<Any>("JSFinishAllEvent")
                .post(JSFinishAllEvent(JSFinishAllEvent.TYPE_UC_LOADING))
            EventBus.getInstance().remove("JSFinishAllEvent")
        }


        @JvmStatic
        fun onDomLoadFinish(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // Tells the screen hosting this WebView that the page's DOM finished loading, then
            // reports success.
            EventBus.getInstance().with<Any>("JSDomLoadFinishEvent").post(JSDomLoadFinishEvent(view.hashCode()))
            JsCallback.invokeCallback(callback, true, null, null)
        }

        @JvmStatic
        fun printLog(view: WebView?, msg: String?, callback: JsCallback?, handler: Handler?) {
            // The message is only logged at verbose level. Nothing is sent back to the page.
            LogUtil2.logVerbose("js callback printLog = $msg")
        }


        /**
         * 跳转Path:statisticsStartPage 参数 ：params 说明：初始化统计的启动页面
         */
        @JvmStatic
        fun statisticsStartPage(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // Posts the page id and title keyed by the view hash. Missing values become empty
            // strings. In neither branch is a callback invoked.
            if (json != null) {
                val vPageId = json.optString("vPageId")
                val vPageTitle = json.optString("vPageTitle")
                EventBus.getInstance().with<Any>("JSStatisticsStartPageEvent").post(
                    JSStatisticsStartPageEvent(view.hashCode(), vPageId, vPageTitle)
                )
            } else {
                LogUtil2.logWarning("statisticsStartPage() data is null. ")
            }
        }


        @JvmStatic
        fun getClientContext(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?): String {
            try {
                // The client context is both returned as a string and sent through the callback,
                // so the page can use either path. On JSONException the method returns "".
                val jsonResult = JsCommData.getClientContext(view.context)
                JsCallback.invokeCallback(callback, true, jsonResult, null)
                return jsonResult.toString()
            } catch (e: JSONException) {
                LogUtil2.logException(e)
                JsCallback.invokeCallback(callback, false, null, null)
                return ""
            }
        }

        @JvmStatic
        fun getPushRegId(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            try {
                // The push registration id object from JsCommData is passed straight through as
                // the success result.
                JsCallback.invokeCallback(callback, true, JsCommData.getPushRegId(), null)
            } catch (e: JSONException) {
                LogUtil2.logException(e)
                JsCallback.invokeCallback(callback, false, null, null)
            }
        }

        @JvmStatic
        fun subscribeAssistantScreen(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // JsCommData decides the result from the context and JSON; a null result is reported
            // as false.
            val result = JsCommData.getAssistantScreenResult(view.context, json)
            if (result != null) {
                JsCallback.invokeCallback(callback, true, result, null)
                return
            }
            JsCallback.invokeCallback(callback, false, null, null)
        }

        @JvmStatic
        fun getClientLocation(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // On overseas devices the call always reports false. Otherwise "select_city" chooses
            // city selection, and any other type, an empty type or a null json chooses the current
            // location.
            if (DeviceInfo2.isOverseas()) {
                JsCallback.invokeCallback(callback, false, null, null)
                return
            }
            if (json != null) {
                val type = json.optString("type")
                if (!StringUtils.isNullOrEmpty(type)) {
                    if ("select_city" == type) {
                        getSelectCity(callback)
                    } else {
                        getCurrentLocation(callback)
                    }
                } else {
                    getCurrentLocation(callback)
                }
            } else {
                getCurrentLocation(callback)
            }
        }

        // 定位功能未实现
        private fun getCurrentLocation(callback: JsCallback?) {
        }

        // 选择城市功能未实现
        private fun getSelectCity(callback: JsCallback?) {
        }

        @JvmStatic
        fun getHeaderJson(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?): String {
            // Starts as an empty object, so a failing JsCommData.getHeaderJson still leaves an
            // object to add "Report-Context" to.
            var result: JSONObject? = JSONObject()
            try {
                result = JsCommData.getHeaderJson(view.context)
            } catch (e: Exception) {
                LogUtil2.logWarning("exception = $e")
            } // 追加 Report-Context
            try {
                val strategyHelper = KitStrategyHelper.instance
                var reportContext = ""
                // The current business type and its map entry are read inside one block locked on
                // the KitStrategyHelper class. Code that takes the same lock cannot change them
                // between the two reads.
                synchronized(KitStrategyHelper::class.java) {
                    try {
                        reportContext = JsonUtils.toJson(
                            strategyHelper.businessDataMap[strategyHelper.currentBusinessType])
                    } catch (e: Exception) {
                        // 转换失败时使用空的 Report-Context
                    }
                }
                // An empty or failed conversion adds an empty object, so "Report-Context" is
                // present on this path even when nothing was found.
                result!!.put("Report-Context",
                    if (!TextUtils.isEmpty(reportContext)) JSONObject(reportContext) else JSONObject())
            } catch (e: Exception) {
                LogUtil2.logException(e)
            }
            // The success flag follows whether result is non-null. The same JSON is both sent to
            // the callback and returned as a string.
            JsCallback.invokeCallback(callback, result != null, result, null)
            return result!!.toString()
        }

        /**
         * 设置Client Title的样式 <P></P> Path：setClientTitle
         *
         * 参数 ：title 文字显示的title <br></br> isNeedBackIcon 是否需要后退按钮 <br></br> isNeedRightIcon
         * 是否右侧显示区域有东西 <br></br> nextText 右侧显示的内容 <br></br> backText 后退的显示 <br></br>
         * titleColor 字体颜色 <br></br> statusbarTint 状态栏颜色 <br></br> homeAsUpIndicator 后退按钮背景颜色
         * <br></br> menuTextColor 右侧字体颜色 <br></br>
         *
         * 返回值：无
         *
         * @param view WebView进行JSBridge调用的类
         */
        @JvmStatic
        fun setClientTitle(view: WebView, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            if (json != null) {
                // Each field has a default when absent: empty strings, isNeedBackIcon true,
                // isNeedRightIcon false, isCloseIcon false and toolbarType 0.
                val title = json.optString("title", "")
                val isNeedBackIcon = json.optBoolean("isNeedBackIcon", true)
                val isNeedRightIcon = json.optBoolean("isNeedRightIcon", false)
                val nextContent = json.optString("nextText", "")
                val backContent = json.optString("backText", "")
                val titleTextColor = json.optString("titleColor")
                val statusbarTint = json.optString("statusbarTint")
                val homeAsUpIndicator = json.optString("homeAsUpIndicator")
                val menuTextColor = json.optString("menuTextColor")
                val isCloseIcon = json.optBoolean("isCloseIcon", false)
                val rightIconID = json.optString("rightIconID", "")
                val backColor = json.optString("backColor", "")
                val toolBarBackColor = json.optString("toolBarBackColor", "")
                val titleSize = json.optString("titleSize", "")
                val statusBarBackColor = json.optString("statusBarBackColor", "")
                val nextContentTextColor = json.optString("nextTextColor", "")
                val rightIconColor = json.optString("rightIconColor", "")
                val navigationBarColor = json.optString("navigationBarColor", "")
                val statusBarModel = json.optString("statusBarModel", "")
                val toolbarType = json.optInt("toolbarType", 0)
                // Values are passed by position, and their order differs from the order they are
                // read in; for example backContent comes before nextContent. Any change must match
                // the JSClientTitleEvent constructor exactly.
                EventBus.getInstance().with<Any>("JSClientTitleEvent").post(
                    JSClientTitleEvent(view.hashCode(), title, isNeedBackIcon, backContent, nextContent, isNeedRightIcon, titleTextColor, statusbarTint,
                        homeAsUpIndicator, menuTextColor, isCloseIcon, rightIconID, backColor, titleSize, toolBarBackColor, nextContentTextColor,
                        rightIconColor, statusBarModel, navigationBarColor, statusBarBackColor, toolbarType))
                JsCallback.invokeCallback(callback, true, null, null)
            }
        }

        @JvmStatic
        fun showToast(view: WebView?, json: JSONObject?, callback: JsCallback?, handler: Handler?) {
            // Shows a toast only for a non-empty "message" and never invokes the callback.
            // onFinish and onFinishAll call it before closing.
            if (json != null) {
                val message = json.optString("message")
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(view!!.context, message)
                }
            }
        }

        @JvmStatic
        fun reportSuccess(callback: JsCallback?, json: JSONObject?) {
            // Goes through encryptQidResult, so it always reports success with the given JSON as
            // the result.
            encryptQidResult(callback, json)
        }
    }
}

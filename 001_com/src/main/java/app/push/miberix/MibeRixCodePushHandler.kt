/*
 * Handles trusted-device-code pushes. handleMessage parses the push content. For a REQUEST it
 * fetches the code through the Retrofit helper, then either posts a ShowDialogTask to the main
 * thread or builds a notification whose intent carries the code bundle. For a CLOSE it sends a
 * local broadcast with isDialogDismiss set. createBundle builds the extras shared by the
 * notification intent and the close broadcast. Each stage records a trace event, and after parsing
 * these are keyed by messageTraceId so receive, parse, fetch and display can be correlated.
 */
package app.push.miberix

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import broadcast.LocalBroadcastHelper
import app.network.diagnostics.NetworkDiagnostics
import app.env.PackageUtils
import app.executor.AppExecutors
import app.util4.JsonUtils
import account.nearlog.LogUtil2
import account.net.RetrofitCallHelper
import netstate.NetState
import push.PushHandler
import app.push2.PushNotificationCreator
import app.component.ProviderRouter
import app.trace.AcTraceManager

import com.ixlalor.account.R
import com.platform.account.base.notifacation.NotificationBean
import com.platform.account.push.beans.AcAccountPushBody
import com.platform.account.trustdevice.api.AcTrustDeviceCodeApiService
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeRequest
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeResponse
import com.platform.account.trustdevice.api.bean.AcPushGetTrustDedviceCode

import java.util.Collections
import java.util.HashMap

import kotlin.jvm.internal.AcGetMibeRixCodeEvent

/**
 * Every message is reported as handled (true) except one whose content fails to parse.
 */
class MibeRixCodePushHandler : PushHandler {

    val requestLock = NetState()
    /**
     * Read once at construction; used for system services, string resources, the package name and
     * local broadcasts.
     */
    val context: Context = ProviderRouter.InstanceHolder.instance.appContext

    override fun getPushType(): String = "TRUSTED_DEVICE_CODE"

    override fun handleMessage(accountPushBody: AcAccountPushBody): Boolean {
        val acSourceInfo = PackageUtils.getSourceInfo()
        // pushId is taken before parsing so the receive and parse_failed events can still be tied
        // to this push.
        val pushId = accountPushBody.originPushEntity.globalId

        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcGetMibeRixCodeEvent.getReportInfo1("", pushId,
                "", "receive"))
        LogUtil2.logInfoTagged(TAG, "handleMessage AcMibeRixCodePushHandler, current Thread = "
                + Thread.currentThread())
        val setting = JsonUtils.stringToClass(accountPushBody.content, AcPushGetTrustDedviceCode::class.java)
        if (setting == null) {
            // 解析失败
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcGetMibeRixCodeEvent.getReportInfo1("", pushId,
                    "", "parse_failed"))
            LogUtil2.logWarningTagged(TAG, "parse AcPushGetTrustDedviceCode error")
            // Returning false signals the message was not handled; no dialog, notification or
            // broadcast is produced.
            return false
        }
        val pushProcessType = setting.pushProcessType
        val requestTraceId = setting.requestTraceId
        val batchNumber = setting.batchNumber
        // Set before the trace events and the network call below, all of which receive
        // acSourceInfo.
        acSourceInfo.appTraceId = requestTraceId
        // Joins the three ids with '#', e.g. requestTraceId "r1", batchNumber 3 and pushId "g9"
        // give "r1#3#g9".
        val messageTraceId = StringBuilder().append(requestTraceId).append("#").append(batchNumber).append(
            "#")
            .append(pushId).toString()
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcGetMibeRixCodeEvent.getReportInfo1(messageTraceId, pushId, pushProcessType,
                "receive_parse_success"))
        LogUtil2.logInfoTagged(TAG, "deal push message, pushProcessType = $pushProcessType, requestTraceId = $requestTraceId")
        if ("REQUEST" == pushProcessType) {
            //显示验证码
            val requestId = setting.requestId
            val request = AcGetTrustDeviceCodeRequest(requestId)
            val netHelper = RetrofitCallHelper.InstanceHolder.INSTANCE
            // The response is returned directly and used on the next line, so this method waits
            // for the request; callback may be null.
            val callback = netHelper.executeWithInfo(netHelper.createService(AcTrustDeviceCodeApiService::class.java).getMibeRixCode(request), acSourceInfo)
            // Success needs isSuccess, non-null data and data not flagged invalid; anything else
            // takes the fail branch.
            if (callback?.isSuccess == true && callback.data != null && !callback.data!!.isDataNotValid) {
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcGetMibeRixCodeEvent.getReportInfo2(messageTraceId, "success", callback.code.toString()
                        + "", callback.errorMessage ?: ""))
                // A dialog needs overlay permission, an interactive screen and an unlocked
                // keyguard; if any check fails, a notification is shown instead.
                val hasPermission = Settings.canDrawOverlays(context)
                var isShowDialog = hasPermission
                var isScreenOn = false
                try {
                    // If the PowerManager query throws, the screen counts as off, which routes to
                    // the notification.
                    isScreenOn = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
                } catch (e: Exception) {
                    LogUtil2.logWarningTagged("AcScreenUtils", "isScreenOn error.")
                }
                // A failing keyguard query counts as locked, again forcing the notification path.
                val isDeviceUnLocked = try {
                    val keyguardLocked = (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
                    LogUtil2.logInfoTagged("KeyguardUtils", "isKeyguardLocked = $keyguardLocked")
                    !keyguardLocked
                } catch (e: Exception) {
                    LogUtil2.logWarningTagged("KeyguardUtils", "isDeviceUnLocked error.")
                    false
                }
                // Collects reasons the dialog was not used, e.g. screen off without overlay
                // permission gives "screen_off | no_float_window_permission |
                // notification_permission_true" when notifications are enabled.
                var screenErrorTip = ""
                if (!isScreenOn) {
                    screenErrorTip += "screen_off | "
                    isShowDialog = false
                }
                if (!isDeviceUnLocked) {
                    screenErrorTip += "device_lock | "
                    isShowDialog = false
                }
                if (!hasPermission) {
                    screenErrorTip += "no_float_window_permission | "
                }
                if (!TextUtils.isEmpty(screenErrorTip)) {
                    // Notification permission is probed only when some reason exists; if the probe
                    // throws, notifications are assumed enabled.
                    val areNotificationsEnabled = try {
                        NotificationManagerCompat.from(context).areNotificationsEnabled()
                    } catch (e: Exception) {
                        LogUtil2.logWarningTagged(TAG, "isNotificationsEnabled error = $e")
                        true
                    }
                    screenErrorTip += "notification_permission_" + areNotificationsEnabled
                }
                val operateInfo = HashMap<String, String>()
                operateInfo["log_tag"] = "trust_device_code"
                operateInfo["event_id"] = "trust_device_code_operate"
                operateInfo["type"] = "view"
                operateInfo["message_trace_id"] = messageTraceId
                operateInfo["code_operate"] = if (isShowDialog) "dialog" else "notification"
                operateInfo["code_operate_reason"] = screenErrorTip
                // The view event records which path was chosen ("dialog" or "notification") and
                // the reasons gathered above.
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(operateInfo))

                LogUtil2.logInfoTagged(TAG, "isShowDialog = $isShowDialog, isScreenOn = $isScreenOn, isDeviceUnLocked = $isDeviceUnLocked, isHasPermission = $hasPermission")
                if (isShowDialog) {
                    val data = callback.data
                    // Posted to the main-thread handler because this method runs on whatever
                    // thread delivered the push, as the log at the top records.
                    AppExecutors.Holder.instance.mainThreadExecutor.handler.post(
                        ShowDialogTask(this, requestTraceId, messageTraceId, requestId, data!!))
                } else {
                    // exposureFrom "click_notification" marks that the code screen was reached
                    // from the notification.
                    val mibeRixCodeBundle = createBundle(requestTraceId, messageTraceId, requestId, callback.data, "click_notification")
                    val responseBean = callback.data
                    val notificationBean = NotificationBean()
                    notificationBean.title = context.resources.getString(
                        R.string.ac_string_trusted_device_code_account_operation_verify)
                    notificationBean.content = responseBean!!.operateTip
                    val intent = Intent("com.veldatia.action.activity.START_TRUST_DEVICE_CODE_ACTIVITY")
                    // Limiting the intent to this app's package keeps other apps from resolving
                    // it.
                    intent.setPackage(context.packageName)
                    intent.putExtras(mibeRixCodeBundle)
                    // The intent is serialized as an intent: URI for linkedUrl, while the same
                    // bundle is also attached as data.
                    notificationBean.linkedUrl = intent.toUri(Intent.URI_INTENT_SCHEME)
                    notificationBean.data = mibeRixCodeBundle
                    notificationBean.channelId = "account_importance_high"
                    PushNotificationCreator.instance.createNotification(notificationBean,
                            accountPushBody.originPushEntity)
                }
            } else {
                // code goes through toString on a nullable, so a null callback reports the code as
                // "null".
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcGetMibeRixCodeEvent.getReportInfo2(messageTraceId, "fail", callback?.code.toString()
                        + "", callback?.errorMessage ?: ""))
                // Proxy, VPN and ping collection is wrapped so a diagnostics failure cannot escape
                // handleMessage.
                try {
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcGetMibeRixCodeEvent.getReportInfo4(messageTraceId, callback?.code.toString()
                            + "",
                            callback?.errorMessage ?: "",
                            NetworkDiagnostics.getProxyInfo(),
                            NetworkDiagnostics.getVpnInfo(context),
                            NetworkDiagnostics.getPingResult()))
                } catch (e: Exception) {
                    LogUtil2.logWarningTagged(TAG, "reportNetStatus error")
                }
                LogUtil2.logWarningTagged(TAG, "AcGetMibeRixCode error")
            }
            // Returns true even when the fetch failed, since the push was consumed and the failure
            // already traced.
            return true
        } else if ("CLOSE" == pushProcessType) {
            //关闭验证码
            val intent = Intent("com.veldatia.action.receiver.FINISH_TRUST_DEVICE_CODE_ACTIVITY")
            // The close bundle has an empty requestId, no response fields and an empty
            // exposureFrom.
            val mibeRixCodeBundle = createBundle(requestTraceId, messageTraceId, "", null, "")
            mibeRixCodeBundle.putBoolean("isDialogDismiss", true)
            intent.putExtras(mibeRixCodeBundle)
            LocalBroadcastHelper.getInstance(context).sendBroadcast(intent)
        }
        // Any other pushProcessType reaches here and is reported as handled without any action.
        return true
    }

    companion object {
        private const val TAG = "AcMibeRixCodePushHandler"
        /**
         * Response fields are added only when response is non-null; pushType and
         * launch_activity_directly=true are always set.
         */
        fun createBundle(requestTraceId: String, messageTraceId: String, requestId: String, response: AcGetTrustDeviceCodeResponse?, exposureFrom: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("requestId", requestId)
            if (response != null) {
                bundle.putString("showCodeTip", response.showCodeTip)
                bundle.putString("operateTip", response.operateTip)
                bundle.putString("validateCode", response.validateCode)
            }
            bundle.putString("requestTraceId", requestTraceId)
            bundle.putString("messageTraceId", messageTraceId)
            bundle.putString("pushType", "TRUSTED_DEVICE_CODE")
            bundle.putString("exposureFrom", exposureFrom)
            bundle.putBoolean("launch_activity_directly", true)
            return bundle
        }
    }
}

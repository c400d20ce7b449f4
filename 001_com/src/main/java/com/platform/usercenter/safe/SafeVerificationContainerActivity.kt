/*
 * Takes a verification request from the launching intent and checks that it is complete. If it is
 * incomplete, or the device is offline, the activity sends a failure through the request's
 * Messenger and closes. Otherwise it records the caller's source info, shows a loading dialog and
 * subscribes to VerificationManager results. verifyResult is shared by every path: it starts as a
 * cancel result, and requestCode and operateKey are copied into it only once the request passes
 * the checks. Two EventBus channels and an entrance trace are set up on every path, and onDestroy
 * releases the password helper's presenter handler.
 */
package com.platform.usercenter.safe

import android.os.Bundle
import android.os.Messenger
import android.text.TextUtils
import androidx.biometric.e_2
import androidx.biometric.f_2
import androidx.biometric.m_2
import androidx.core.content.d_2
import androidx.lifecycle.Observer
import activitymgr.ActivityHelper
import app.account.callbacks.ResultObserver
import com.ixlalor.account.R
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.data.AppInfo
import com.platform.account.base.data.BizAppInfo
import com.platform.account.signin.entity.AcLoginResult
import com.platform.account.support.ui.BaseCommonActivity
import com.platform.usercenter.sdk.UCVerifyRequestEntity
import com.platform.usercenter.sdk.UCVerifyResultEntity
import app.common.io.NetworkUtil
import app.env.PackageUtils
import app.install.Patterns
import app.verify.util.VerifyUtils
import app.account.ui2.ListenerAdapter
import app.livedata.EventBus
import log.LogUtil
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace
import app.trace.AcTraceManager
import app.util3.CommonUtils
import password.validate.ValidatePwdDialogHelper
import verification.VerificationManager
import account.lifecycle.WindowInsetsUtils

@Deprecated("")
class SafeVerificationContainerActivity : BaseCommonActivity() {

    /**
     * Parsed in onCreate; stays null when the extra is missing or fails to unparcel.
     */
    var verifyRequest: UCVerifyRequestEntity? = null
    var messenger: Messenger? = null
    var verifyHelper: ValidatePwdDialogHelper? = null
    /**
     * Built at the start of onCreate as a cancel result with code VERIFY_RESULT_CODE_CANCEL, so a
     * failure sent before the request is validated still carries a defined message and code.
     */
    lateinit var verifyResult: UCVerifyResultEntity

    companion object {
        const val defaultCode: Int = 0
    }

    override fun getLoginLiveData(): Observer<AcLoginResult> {
        @Suppress("UNCHECKED_CAST")
        return e_2(this, 13) as Observer<AcLoginResult>
    }

    /**
     * overridePendingTransition is called right after finish so the push-up and zoom-fade
     * animations apply to this exit.
     */
    fun finishWithTransition() {
        finish()
        overridePendingTransition(R.anim.ac_anim_res_heytap_push_up_enter, R.anim.ac_anim_res_heytap_zoom_fade_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        themeRes = android.R.color.transparent
        immersive = true
        super.onCreate(savedInstanceState)
        verifyResult = UCVerifyResultEntity("", "", false,
            getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), "", "VERIFY_RESULT_CODE_CANCEL")
        // A throwing unparcel is swallowed and leaves verifyRequest null, which the next check
        // then reports as bad input.
        try {
            verifyRequest = intent.getParcelableExtra<UCVerifyRequestEntity>("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST")
        } catch (e: Exception) {
        }
        // Request, messenger, operateKey and requestCode must all be present; the failure goes to
        // whatever messenger the request has, which may be null.
        if (verifyRequest == null || verifyRequest!!.messenger == null || TextUtils.isEmpty(verifyRequest!!.operateKey) || TextUtils.isEmpty(verifyRequest!!.requestCode)) {
            VerifyUtils.sendFailedResult("传入参数异常", verifyResult, verifyRequest?.messenger)
            finishWithTransition()
        } else {
            val traceContent = AcDiffTechnologyTrace.safeVerificationContainerInitData(verifyRequest!!.operateKey, verifyRequest!!.requestCode)
            d_2.o0(traceContent)
            var appInfo: AppInfo? = null
            try {
                // Caller app info is optional; a missing or malformed JSON extra leaves appInfo
                // null, and no source info is set.
                appInfo = AppInfo.fromJson(this.intent.getStringExtra(Patterns.InnerKeys.value))
            } catch (e: Exception) {
            }
            appInfo?.let {
                val bizAppInfo = BizAppInfo(it.packageName, it.appVersion.toString(), "", "", "")
                val sourceInfo = AcSourceInfo(bizAppInfo)
                setSourceInfo(sourceInfo)
            }
            messenger = verifyRequest!!.messenger
            verifyResult.requestCode = verifyRequest!!.requestCode
            verifyResult.operateKey = verifyRequest!!.operateKey
            verifyHelper = ValidatePwdDialogHelper()
            // When offline, a failure with the connection-error text is sent and the activity
            // closes before any verification starts.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                VerifyUtils.sendFailedResult(getString(R.string.ac_string_ui_error_connect), verifyResult, messenger)
                finishWithTransition()
            } else {
                // On the online path, loading is shown and VerificationManager results are
                // observed with this activity as the lifecycle owner.
                showLoadingDialog(false, R.string.ac_string_common_loading)
                val callback = ListenerAdapter(this, 7)
                VerificationManager.getInstance().observe(this, ResultObserver(this, callback, 2))
            }
        }
        // Both event subscriptions are registered on every path, including paths that have already
        // called finish.
        val eventBus = EventBus.Holder.INSTANCE
        eventBus.with<Any>("DialogValidateOperateEvent").observe(this, f_2(this, 9))
        eventBus.with<Any>("DialogValidateResultEvent").observe(this, m_2(this, 10))
        try {
            // The entrance trace is recorded only when the calling package differs from this app's
            // package, ignoring case; a null calling package also compares unequal and is traced.
            val packageName: String? = ActivityHelper.getCallingPackageName(this)
            if (!packageName.equals(this.packageName, ignoreCase = true)) {
                val request = verifyRequest
                val sourceInfo = AcSourceInfo(packageName, PackageUtils.getAppLabel(this, packageName),
                    if (request != null) request.appId else "", "", "")
                sourceInfo.setAppTraceId("")
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                    CommonUtils.buildEntranceStatEvent("SafeVerificationContainerActivity", intent.action ?: ""))
            }
        } catch (e: Exception) {
            // Any failure while tracing only logs a warning and does not affect the verification
            // flow.
            LogUtil.logWarningTagged("SafeVerificationContainerActivity", "entrance trace failed")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // When a presenter exists, its activity's full-screen flag is cleared and its handler's
        // pending messages are dropped, so none of them run after destruction.
        verifyHelper?.presenter?.let {
            WindowInsetsUtils.clearFullScreenFlag(it.activity)
            it.handler?.removeCallbacksAndMessages(null)
        }
    }
}

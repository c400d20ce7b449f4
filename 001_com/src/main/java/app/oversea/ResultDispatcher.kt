/*
 * Acts as one LiveData observer whose type picks among three handlers, and casts the three
 * constructor values to that handler's objects when a value arrives. Type 0 takes an auth-info
 * result and either reports success or opens the auth screen and waits on the event bus. Type 1
 * takes a dialog response, may show a resale dialog, and then stores the toast interval. Every
 * other type takes a verification-complete API response, updates the progress LiveData and reports
 * trace events. It then opens a web view, shows a captcha, or sends a result back and closes the
 * host activity.
 */
package app.oversea

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ixlalor.account.R
import com.platform.account.acwebview.executor.ResultObserver
import com.platform.account.base.basic.Resource
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.db.userinfo.table.AcOpAuthInfo
import com.platform.account.oversea.oneplus.IDiffOverseaOPProviderImpl
import com.platform.account.oversea.oneplus.ui.OpAuthContainerActivity
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.account.verify.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import account.nearlog.LogUtil2
import app.livedata.EventBus
import app.trace.AcTraceManager
import androidx.core.content.AccountHelper
import com.platform.usercenter.verifysystembasic.CalibrationSystemTrace
import com.platform.usercenter.verifysystembasic.ExceptionInformationReturnTrace
import app.verify.msg.VerifyResultSender
import operate.dialog.BackKeyListener
import operate.dialog.OperateDialogAgent
import verify.flow.CaptchaVerifyHandler
import wallet.nfc.GoToWalletCallback
import java.util.Collections

class ResultDispatcher : Observer<Any?> {
    /**
     * Selects the onChanged branch: 0, 1, or any other value for the verification response.
     */
    @JvmField
    val type: Int
    /**
     * These are held as Any? and cast in onChanged, so a value whose class does not fit the branch
     * chosen by type throws ClassCastException there.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, type: Int) {
        this.first = first
        this.second = second
        this.third = third
        this.type = type
    }

    //按 type 将 first/second/third 转为各分支的实际类型
    override fun onChanged(v: Any?) {
        when (type) {
            0->{
                val oneplusOpProvider = first as IDiffOverseaOPProviderImpl
                val observer = second as MutableLiveData<Resource<Any?>>
                val activity = third as FragmentActivity
                // A null value is allowed and takes the else branch, just like an unauthorised
                // one.
                val data = v as AcOpAuthInfo?
                if (data?.isStatus() == true) {
                    // Success carries no payload, only the fact that authorisation already holds.
                    val resultData: Resource<Any?> = Resource.success(null)
                    observer.value = resultData
                    LogUtil2.logInfoTagged("IDiffOverseaOPProviderImpl::login", "authorised")
                } else {
                    // Otherwise the auth screen is opened and the outcome is awaited on the
                    // EVENT_TYPE_OP_AUTH channel, observed under the activity's lifecycle so the
                    // observation ends when the activity is destroyed.
                    activity.startActivity(Intent(activity, OpAuthContainerActivity::class.java))
                    EventBus.getInstance().with<AcOpAuthInfo>("EVENT_TYPE_OP_AUTH").observe(activity, ResultObserver(observer, 2));
                }
            }
            1->{
                    val agent =  first as OperateDialogAgent
                    val fragment =  second  as Fragment
                    val sourceInfo =  third as AcSourceInfo
                    val result = v as AcUserCenterDialogResponse
                    val activity = fragment.requireActivity()
                    val viewModel = agent.viewModel
                    // Without a view model nothing is shown, and the toast interval is not saved
                    // either.
                    if (viewModel == null) {
                        LogUtil2.logInfoTagged("AcOperaDialogAgent", " showResaleMobileDialog  mOperateDialogViewModel == null")
                        return
                    }
                    val resaleMobileDialogType = viewModel.shouldShowResaleDialog(activity)
                    // The trace event is recorded only when the resale dialog is about to be
                    // shown, and it uses a read-only map of three fixed fields.
                    if (resaleMobileDialogType) {
                        val map: MutableMap<String, String> = HashMap<String, String> (3).also {
                            it.put("log_tag", "self_page")
                            it.put("event_id", "second_dialog")
                            it.put("type", "view")
                        }
                        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap<String?, String?>(map))
                        val dialog = OperateDialogAgent.buildDialog(activity, result, GoToWalletCallback(agent, activity, sourceInfo)).show()
                        // The dialog cannot be dismissed by touching outside it, and its key
                        // events go to BackKeyListener.
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setOnKeyListener(BackKeyListener.INSTANCE)
                    }
                    // The interval is saved whether or not the dialog was shown.
                    val intervalTime = result.getToastInterval()
                    agent.viewModel!!.saveInterval(activity, intervalTime)
            }
            else->{
                val accountName =first as String?
                val verifyHandler = second  as CaptchaVerifyHandler
                val paramConfig = third as VerifyBusinessParamConfig
                val response =  v  as AcApiResponse<*>
                // An empty or null account name marks the token as local, so null gives true and
                // "a" gives false. That flag goes into every progress update below.
                val tokenFromLocal = TextUtils.isEmpty(accountName)
                when {
                    response.isSuccess -> {
                        // On success the progress shows the safe-environment string before the
                        // web-view or result step.
                        verifyHandler.paramHolder.progressLiveData.value = VerifySysProgressBean.create(R.string.verify_sys_check_env_safe_str, tokenFromLocal, true, "show_check_type")
                        val params = CalibrationSystemTrace.enterTheProcess("page", "success", paramConfig.businessId)
                        AccountHelper.reportTraceEvent(params)
                        val completeData = response.data as VerifyCompleteBean.Result?
                        val completeUrl = completeData?.verificationUrl
                        // A non-empty verification URL hands off to the web view and leaves the
                        // activity open, and nothing is sent through the messenger on this path.
                        if (!TextUtils.isEmpty(completeUrl)) {
                            verifyHandler.webViewObserver.startWebView(completeUrl, verifyHandler.hostFragment.sourceInfo)
                        } else {
                            val string = "completeUrl is null or empty"
                            LogUtil2.logInfoTagged("CompleteStrategy", string)
                            val codeStr = response.code.toString()
                            val exceptionInformationParams = ExceptionInformationReturnTrace.information(codeStr, string, paramConfig.businessId)
                            AccountHelper.reportTraceEvent(exceptionInformationParams)
                            // With no URL, the result code depends on completeExistCode: a
                            // non-empty value sends COMPLETE_RESULT_CODE_EXIST, otherwise
                            // COMPLETE_RESULT_CODE_SUCCESS, and both carry the response message.
                            val hasComplete = !TextUtils.isEmpty((response.data as VerifyCompleteBean.Result?)?.completeExistCode)
                            LogUtil2.logInfoTagged("CompleteStrategy", "hasComplete:$hasComplete")
                            var codeParam = if (hasComplete) "COMPLETE_RESULT_CODE_EXIST" else "COMPLETE_RESULT_CODE_SUCCESS"
                            val verifyResultData = InnerVerifyResultData(codeParam, response.message)
                            VerifyResultSender.sendVerifyResult(verifyHandler.messenger, verifyResultData, paramConfig.businessId, paramConfig.requestCode, paramConfig.operateType)
                            // The activity is finished only while the fragment is added, because a
                            // detached fragment has no activity to close.
                            if (verifyHandler.hostFragment.isAdded()) {
                                val activity = verifyHandler.hostFragment.activity
                                activity?.finish()
                            }
                        }
                    }
                    else -> {
                        LogUtil2.logInfoTagged("VerifySysMainFragment", "code=" + response.code + "\t message = " + response.message)
                        // The two traces use different fallbacks for a null message: an empty
                        // string for the process trace and "empty" for the exception trace.
                        val happenScene = response.message ?: ""
                        val emptyParams = CalibrationSystemTrace.enterTheProcess("empty", happenScene, paramConfig.businessId)
                        AccountHelper.reportTraceEvent(emptyParams)
                        val codeStr = response.code.toString()
                        val failInfo = response.message ?: "empty"
                        val failParams = ExceptionInformationReturnTrace.information(codeStr, failInfo, paramConfig.businessId)
                        AccountHelper.reportTraceEvent(failParams)
                        // Only code 1117001 switches the progress text to the high-risk string.
                        // For example, 1117001 shows high risk and then, not being 11205, sends
                        // "1117001" as the result and finishes, while 11205 keeps the safe string.
                        val showMessage = if (response.code == 1117001) R.string.verify_sys_check_env_high_risk_str else R.string.verify_sys_check_env_safe_str
                        verifyHandler.paramHolder.progressLiveData.value = VerifySysProgressBean.create(showMessage, tokenFromLocal, true, "show_check_type")
                        when (response.code) {
                            // Code 11205 shows a captcha and keeps the screen open. captchaHtml is
                            // empty when no error data came back.
                            11205 -> {
                                val completeData = response.data as VerifyCompleteBean.Result?
                                val captchaHtml = completeData?.errorData?.captchaHtml
                                verifyHandler.captchaObserver?.showCaptcha(captchaHtml ?: "")
                            }
                            else -> {
                                // Any other failure code is sent as its decimal string together
                                // with the response message, and then the activity closes as it
                                // does on the success path.
                                val codeStr = response.code.toString()
                                val verifyResultData = InnerVerifyResultData(codeStr, response.message)
                                VerifyResultSender.sendVerifyResult(verifyHandler.messenger, verifyResultData, paramConfig.businessId, paramConfig.requestCode, paramConfig.operateType)
                                if (verifyHandler.hostFragment.isAdded()) {
                                    val activity = verifyHandler.hostFragment.activity
                                    activity?.finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

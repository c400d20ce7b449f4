/*
 * Runs a half-screen panel that signs a recently used account in with a fingerprint. Records come
 * from the activity-scoped OneKeyViewModel. The fingerprint button first passes the privacy
 * agreement, whose callback looks up the local biometric binding, shows the system prompt,
 * decrypts the stored secret and calls startLogin, which re-encrypts it and sends the login
 * request. Login errors can lead to a second verification or a captcha, and both re-enter
 * startLogin with the data and binding cached by the first attempt. Most dead ends set mFullLogin
 * to true to switch to full input login; session tracing opens in onViewCreated and closes in
 * onDestroyView.
 */
package com.platform.usercenter.ui.biometric

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.Postcard
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess
import com.platform.usercenter.ac.biometric.data.PromptInfo
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver
import com.platform.usercenter.account.AccountBiometricsLoginTrace.biometricsLoginBtn
import com.platform.usercenter.account.AccountBiometricsLoginTrace.loginForBiometricResponse
import com.platform.usercenter.account.AccountBiometricsLoginTrace.queryBiometricBindRequest
import com.platform.usercenter.account.AccountBiometricsLoginTrace.queryBiometricBindResponse
import com.platform.usercenter.account.AccountBiometricsLoginTrace.verifyBiometricRequest
import com.platform.usercenter.account.AccountBiometricsLoginTrace.verifyBiometricResponse
import com.platform.usercenter.account.BiometricTrace
import com.platform.usercenter.account.BiometricTrace.biologyLoginBtn
import com.platform.usercenter.account.BiometricTrace.biologyVerifyPage
import com.platform.usercenter.account.BiometricTrace.cancelBtn
import com.platform.usercenter.account.BiometricTrace.changeAccountBtn
import com.platform.usercenter.account.BiometricTrace.page
import com.platform.usercenter.account.LoginHalfPrivacyTrace.useProtocolAirBtn
import com.platform.usercenter.account.LoginHalfPrivacyTrace.useProtocolBtn
import com.platform.usercenter.account.LoginHalfTrace.helpIcon
import com.platform.usercenter.account.R
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.base.CommonSessionLoginTrace.h5VerifyEnd
import com.platform.usercenter.account.base.CommonSessionLoginTrace.verifyCaptureEnd
import com.platform.usercenter.account.base.CommonSessionLoginTrace.verifyCaptureStart
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.account.support.eventbus.UserLoginVerityEvent
import com.platform.usercenter.account.util.MaskUtil
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.Resource.isError
import com.platform.usercenter.basic.core.mvvm.Resource.isSuccessed
import com.platform.usercenter.callback.Callback
import com.platform.usercenter.data.AgreementResult
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.data.BusinessTypeData
import com.platform.usercenter.data.EnvInfo
import com.platform.usercenter.data.LoginRegisterBean
import com.platform.usercenter.data.SecondRedirectUrlErrorData
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.observer.AccountAgreementObserver
import com.platform.usercenter.observer.VerifyCaptchaObserver
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver
import com.platform.usercenter.support.glide.GlideManager
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.tracker.inject.FragmentInjector.injectOnAttach
import com.platform.usercenter.tracker.inject.FragmentInjector.injectOnCreate
import com.platform.usercenter.tracker.inject.FragmentInjector.injectOnCreateView
import com.platform.usercenter.tracker.inject.FragmentInjector.injectOnDestroy
import com.platform.usercenter.tracker.inject.FragmentInjector.injectOnDestroyView
import com.platform.usercenter.tracker.inject.FragmentInjector.injectOnPause
import com.platform.usercenter.tracker.inject.FragmentInjector.injectOnResume
import com.platform.usercenter.tracker.inject.FragmentInjector.injectOnStart
import com.platform.usercenter.tracker.inject.FragmentInjector.injectOnStop
import com.platform.usercenter.tracker.inject.FragmentInjector.injectOnViewCreated
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.AccountUtil
import com.platform.usercenter.utils.EnvInfoHelper
import com.platform.usercenter.utils.ProcessManager
import com.platform.usercenter.viewmodel.BiometricViewModel
import com.platform.usercenter.viewmodel.GetUrlViewModel
import com.platform.usercenter.viewmodel.OneKeyViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import com.platform.usercenter.viewmodel.VerifyViewModel
import com.platform.usercenter.widget.AccountLoginHeadView

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Marked as needing API 26, so it must only be shown on Android 8.0 or later. Each lifecycle
 * override below reports to the matching FragmentInjector hook with the same three labels before
 * calling super.
 */
@VisitPage(pid = "BiometricLoginFragment")
@RequiresApi(Build.VERSION_CODES.O)
@IgnoreTrace
class BiometricLoginFragment : BaseInjectFragment() {

    /**
     * Created on the first startBiometric call with that call's userId, then reused by every later
     * prompt while the fragment lives.
     */
    private var biometric: BiometricFragmentObserver? = null
    internal lateinit var biometricViewModel: BiometricViewModel
    internal lateinit var oneKeyViewModel: OneKeyViewModel

    /**
     * Starts empty and is replaced on each emission of oneKeyViewModel.mRecord. gotoBiometricLogin
     * and startLogin index it with oneKeyViewModel.selectRecentLogin, so that index must lie
     * inside the current list.
     */
    private var mRecordList: List<BiometricBatchQueryBind.Response> = ArrayList()
    private lateinit var mGetUrlViewModel: GetUrlViewModel
    internal lateinit var mSessionViewModel: SessionViewModel
    /**
     * Both are cached by startLogin so the second-verification callback and the captcha listener
     * can repeat the login. Those paths unwrap them with !!, so they rely on startLogin having run
     * at least once first.
     */
    private var localBiometricDecryptData: String? = null
    private var localBindBiometric: BindBiometric? = null

    /**
     * Read in onCreate for every ViewModel lookup, so it has to be assigned before onCreate runs
     * or the lateinit access throws.
     */
    lateinit var mFactory: ViewModelProvider.Factory
    private lateinit var mVerifyViewModel: VerifyViewModel
    /**
     * Set by the help icon and consumed in the mGetUrl observer with compareAndSet(true, false).
     * One click therefore opens at most one web page, and URL results that arrive without a
     * pending click are ignored.
     */
    private val mBusinessTypePending = AtomicBoolean(false)
    private lateinit var updateTxt: TextView
    private lateinit var morePhoneTxt: TextView
    private lateinit var userHead: ImageView
    /**
     * Avatar corner radius in pixels. It is filled in onCreateView as 50dp converted through
     * DisplayUtil, then passed to the circular image loader in updateAc.
     */
    private var radius = 0
    private lateinit var mAccountAgreementObserver: AccountAgreementObserver

    /**
     * Tells mPrivacyCallBack which flow to continue once the agreement is accepted: true after the
     * full-login button, false after the fingerprint button.
     */
    private var toOtherLogin = false
    private lateinit var verifyCaptchaObserver: VerifyCaptchaObserver

    private var mErrorData: SecondRedirectUrlErrorData? = null
    private lateinit var mVerifySDKObserver: VerifySDKObserver
    /**
     * Receives the outcome of the second verification launched from mBiometricUserInfo. On success
     * it retries the login with the returned process token and ticket number.
     */
    private val mVerifySDK = object : Callback<UserLoginVerityEvent> {
        override fun callback(result: UserLoginVerityEvent?) {
            //可拿到processToken和ticketNo
            val status = result?.ticketNo != null && result.processToken != null
            h5EndTrace(result, status)
            if (status && result != null) {
                startLogin(localBiometricDecryptData!!, localBindBiometric!!, result.processToken, result.ticketNo)
            } else {
                UCLogUtil.i(TAG, "login biometric verify error")
            }
        }

        // Failed verifications are only traced here; nothing else is triggered.
        override fun failedCallBack(result: UserLoginVerityEvent?) {
            h5EndTrace(result, false)
        }
    }

    /**
     * Uploads one session-trace event that closes a second verification. A null result is reported
     * with the code result_is_null. Otherwise the outcome is cancel when the code equals the
     * cancel response code; this is checked before status, so a cancel code is never reported as
     * success.
     */
    private fun h5EndTrace(result: UserLoginVerityEvent?, status: Boolean) {
        if (result == null) {
            AccountTrace.uploadSession(
                h5VerifyEnd(
                    TRACE_TAG,
                    "",
                    "result_is_null",
                    "fail"
                ),
                mSessionViewModel.getSessionContext()
            )
        } else {
            val map = h5VerifyEnd(
                TRACE_TAG,
                "operValiMethType = " + result.operateValidationMethodType + "operType = " + result.verifyOperateType,
                result.code.toString(),
                if (result.code == ResponseEnum.VERIFY_RESULT_CODE_CANCEL.code) "cancel" else if (status) "success" else "fail"
            )
            AccountTrace.uploadSession(map, mSessionViewModel.getSessionContext())
        }
    }

    /**
     * Walks two levels up: the direct parent must be a COUIPanelFragment hosted by a
     * COUIBottomSheetDialogFragment. The first cast yields null on a mismatch, but the outer cast
     * does not accept null, so any other hierarchy throws.
     */
    private fun parent(): COUIBottomSheetDialogFragment {
        return (parentFragment as? COUIPanelFragment)?.parentFragment as COUIBottomSheetDialogFragment
    }

    /**
     * Called by mAccountAgreementObserver after the agreement check. Only a checked result
     * continues: toOtherLogin chooses full login or the fingerprint flow, then the privacy flag is
     * saved and the variant's trace is uploaded. An unchecked result is only logged.
     */
    private val mPrivacyCallBack: Callback<AgreementResult> = Callback{ result ->
        if (result.checked) {
            if (toOtherLogin) {
                oneKeyViewModel.mFullLogin.value = true
                AccountTrace.upload(BiometricTrace.otherWayBtn())
            } else {
                gotoBiometricLogin()
            }
            // 本地保存同意隐私政策
            SPreferenceCommonHelper.setString(BaseApp.mContext, "privacy", "true")
            // planType picks which trace data is sent: popShowTrace for the variant without a
            // dialog, dialogShowTrace for the one with a dialog.
            if (result.planType) {
                // 一协议多元素 无弹窗
                AccountTrace.upload(
                    useProtocolAirBtn(
                        "1",
                        result.popShowTrace
                    )
                )
            } else {
                // 一协议多元素  弹窗
                AccountTrace.upload(
                    useProtocolBtn(
                        "1",
                        result.dialogShowTrace
                    )
                )
            }
        } else {
            UCLogUtil.w(TAG, "privacy item is not checked")
        }
    }

    /**
     * Looks up the local binding for the selected account. A found binding is cached and starts
     * the prompt. A null one marks the session failed with user_not_local_bind_status and switches
     * to full login.
     */
    private fun gotoBiometricLogin() {
        val userId = mRecordList[oneKeyViewModel.selectRecentLogin].userId
        AccountTrace.uploadSession(
            queryBiometricBindRequest(TRACE_TAG),
            mSessionViewModel.getSessionContext()
        )
        // Each call registers a new observer on the LiveData returned by queryBiometricBind. The
        // observer is scoped to the view lifecycle, so it is removed when the view is destroyed.
        biometricViewModel.queryBiometricBind(userId).observe(viewLifecycleOwner) {
            AccountTrace.uploadSession(
                queryBiometricBindResponse(
                    TRACE_TAG,
                    if (it != null) "success" else "fail"
                ),
                mSessionViewModel.getSessionContext()
            )
            if (it != null) {
                localBindBiometric = it
                startBiometric(userId, it)
            } else {
                mSessionViewModel.getSessionContext()?.setResult("fail")
                mSessionViewModel.getSessionContext()
                    ?.setErrorCode("user_not_local_bind_status")
                UCLogUtil.i(TAG, "user not local bind status")
                //到输入框登录
                oneKeyViewModel.mFullLogin.value = true
            }
        }
        //选择指纹登录按钮点击
        AccountTrace.upload(biologyLoginBtn("finger"))
    }

    /**
     * Handles each login result from biometricLogin. Success stores the user in a
     * LoginRegisterBean on SessionViewModel and marks the process complete. An error is traced and
     * then routed by its code to a second verification (two codes with different scene names), to
     * a captcha, or to full login. Other error codes that carry data are only traced, and any
     * status that is neither success nor error is ignored.
     */
    private val mBiometricUserInfo =
        Observer<Resource<UserInfo>> { t ->
            // 登录成功
            if (isSuccessed(t.status) && t.data != null) {
                val userInfo = t.data!!
                mSessionViewModel.mLoginRegisterBean =
                    LoginRegisterBean(
                        "biometric_login",
                        userInfo
                    )
                // mSessionViewModel is obtained from the activity scope, so this flag is visible
                // to anything observing the same activity-scoped model.
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(true)
                mSessionViewModel.getSessionContext()?.setResult("success")
                mSessionViewModel.getSessionContext()?.setErrorCode(t.code.toString())
                AccountTrace.uploadSession(
                    loginForBiometricResponse(
                        TRACE_TAG, "",
                        "success"
                    ), mSessionViewModel.getSessionContext()
                )
                val traceMap = biologyVerifyPage("success", "success", "biology_login")
                AccountTrace.upload(traceMap)
            } else if (isError(t.status)) {
                val traceMap = biologyVerifyPage(
                    "", t.code.toString()
                            + ", " + t.message, "biology_login"
                )
                AccountTrace.upload(traceMap)
                mSessionViewModel.getSessionContext()?.setResult("fail")
                mSessionViewModel.getSessionContext()?.setErrorCode(t.code.toString())
                AccountTrace.uploadSession(
                    loginForBiometricResponse(
                        TRACE_TAG,
                        t.code.toString(), "fail"
                    ), mSessionViewModel.getSessionContext()
                )
                // A missing payload is checked before the code. An error with no data therefore
                // always falls back to full login, even when its code would otherwise start a
                // verification or a captcha.
                val it = t.data
                if (it == null) {
                    UCLogUtil.w(TAG, "biometric error it data is null ${t.code} ${t.message}")
                    oneKeyViewModel.mFullLogin.value = true
                } else if (t.code == 1116001) {
                    // The process token from the error payload starts the verify SDK. Its result
                    // returns through mVerifySDK, which calls startLogin again with the new token
                    // and ticket number.
                    val processToken = it.mSecondRedirectUrlErrorData.validateSystemProcessToken
                    mVerifySDKObserver.launch(
                        processToken, "PD-LOGIN-SECOND-VALIDATE",
                        mSessionViewModel.getSessionContext()
                    )
                } else if (t.code == 4610412) {
                    val processToken = it.mSecondRedirectUrlErrorData.validateSystemProcessToken
                    mVerifySDKObserver.launch(
                        processToken, "LV2-TOKEN",
                        mSessionViewModel.getSessionContext()
                    )
                } else if (t.code == 11205) {
                    // Records the captcha start in the session trace, then opens the captcha page
                    // with the HTML taken from the error payload.
                    val traceMap = verifyCaptureStart(TRACE_TAG)
                    AccountTrace.uploadSession(traceMap, mSessionViewModel.getSessionContext())
                    verifyCaptchaObserver.startCaptcha(it.mSecondRedirectUrlErrorData.captchaHtml)
                    // Listens for the captcha_result key on the parent fragment manager, tied to
                    // this fragment's lifecycle. Any value except captcha_fail is treated as the
                    // captcha code and sent with a new login. captcha_fail closes the whole bottom
                    // sheet.
                    parentFragmentManager.setFragmentResultListener(
                        "captcha_result",
                        this@BiometricLoginFragment
                    )
                    { requestKey, result ->
                        val captchaCode = result.getString("captcha_result", "")
                        val isSuccess = "captcha_fail" != captchaCode
                        val status = if (isSuccess) "success" else "fail"
                        AccountTrace.uploadSession(
                            verifyCaptureEnd(TRACE_TAG, status),
                            mSessionViewModel.getSessionContext()
                        )
                        if (isSuccess) {
                            startLogin(localBiometricDecryptData!!, localBindBiometric!!, captchaCode = captchaCode)
                        } else {
                            //验证失败 关闭弹窗
                            parent().dismiss()
                        }
                    }
                }
            }
        }

    /**
     * Shows the system fingerprint prompt for a binding, using the binding's initialization
     * vector, and reacts to the result. Success decrypts the stored encryptData and calls
     * startLogin. A failed decryption removes the binding stored under its ssoid and switches to
     * full login. A failed prompt is traced and then handled by its error code below.
     */
    private fun startBiometric(userId: String, bindBiometric: BindBiometric) {
        AccountTrace.upload(biologyVerifyPage("", "loading", "biology_login"))
        if (biometric == null) {
            biometric = BiometricFragmentObserver(this, userId)
        }
        AccountTrace.uploadSession(
            verifyBiometricRequest(TRACE_TAG),
            mSessionViewModel.getSessionContext()
        )
        // Kept as a non-null local so the observer lambda uses this exact instance without
        // re-reading the nullable field.
        val tmpBiometric = biometric!!
        tmpBiometric.create(
            PromptInfo(
                title = getString(R.string.ac_ui_biometric_login_tip),
                cancel = getString(R.string.ac_ui_cancel)
            ),
            bindBiometric.initializationVector,
            // 与解密时使用的模式一致
            15
        ).observe(this.viewLifecycleOwner, {
            when (it) {
                is BiometricVerificationSuccess -> {
                    val decryptData = tmpBiometric.decryptData(
                        bindBiometric.encryptData,
                        15
                    )
                    AccountTrace.uploadSession(
                        verifyBiometricResponse(
                            TRACE_TAG,
                            if (decryptData != null) "success" else "fail", ""
                        ), mSessionViewModel.getSessionContext()
                    )
                    if (decryptData != null) {
                        startLogin(decryptData, bindBiometric)
                    } else {
                        UCLogUtil.w(TAG, "biometric decrypt data is null")
                        mSessionViewModel.getSessionContext()?.setErrorCode("no_error_code")
                        mSessionViewModel.getSessionContext()?.setResult("fail")
                        biometricViewModel.deleteBiometricById(bindBiometric.ssoid)
                        oneKeyViewModel.mFullLogin.value = true
                    }
                    // Uploaded whether or not decryption succeeded.
                    AccountTrace.upload(biologyVerifyPage("loading", "success", "biology_login"))
                }
                is BiometricVerificationFailed -> {
                    val errCode = it.errCode
                    mSessionViewModel.getSessionContext()?.setErrorCode(errCode.toString())
                    mSessionViewModel.getSessionContext()?.setResult("fail")
                    AccountTrace.uploadSession(
                        verifyBiometricResponse(
                            TRACE_TAG,
                            "fail", errCode.toString()
                        ), mSessionViewModel.getSessionContext()
                    )
                    UCLogUtil.w(TAG, "errorCode $errCode, msg ${it.errString}")
                    AccountTrace.upload(
                        biologyVerifyPage(
                            "", errCode.toString() +
                                    ", ${it.errString}", "biology_login"
                        )
                    )
                    // This first when handles only two codes. -1005 returns from the observer
                    // lambda, skipping the cancel trace, the toast and the full-login switch
                    // below. -1000 removes the key for this user and the keys of all bindings
                    // returned by queryBiometricBindByType, then still goes on to full login.
                    when (errCode) {
                        -1005 -> {
                            //不操作
                            return@observe
                        }

                        -1000 -> {
                            UCLogUtil.w(TAG, "startBiometric biometric change")
                            //生物信息改变 删除本地
                            tmpBiometric.removeKey(userId)
                            // Each emission of this query removes the key and the stored record
                            // for every returned binding. An empty list leaves only the current
                            // user's key removed.
                            biometricViewModel.queryBiometricBindByType()
                                .observe(this@BiometricLoginFragment.viewLifecycleOwner, {
                                    if (it.isNotEmpty()) {
                                        for (data in it) {
                                            tmpBiometric.removeKey(data.ssoid)
                                            biometricViewModel.deleteBiometricById(data.ssoid)
                                        }
                                    }
                                })
                        }
                    }
                    // This second when only adds a cancel trace or the too-many-attempts toast.
                    // Every code other than -1005 reaches the full-login switch after it,
                    // including codes matched by neither when.
                    when (errCode) {
                        10,
                        13 -> {
                            //取消
                            AccountTrace.upload(cancelBtn("biology_login"))
                        }
                        7,
                        9 -> {
                            //错误次数过多
                            CustomToast.showToast(
                                requireContext(),
                                getString(R.string.ac_ui_finger_fail_more)
                            )
                        }
                    }
                    //其他错误
                    //切到输入框登录的流程
                    oneKeyViewModel.mFullLogin.value = true
                }

            }
        })
    }

    /**
     * Re-encrypts the decrypted secret with the binding's IV and sends the login request for the
     * selected record. It caches its inputs first so the captcha and second-verification paths can
     * call it again. The first attempt leaves processToken, ticketNo and captchaCode empty; the
     * second verification fills the first two, and the captcha path fills captchaCode.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun startLogin(
        decryptData: String,
        bindBiometric: BindBiometric,
        processToken: String = "",
        ticketNo: String = "",
        captchaCode: String = ""
    ) {
        localBiometricDecryptData = decryptData
        localBindBiometric = bindBiometric
        val localRecordData = mRecordList[oneKeyViewModel.selectRecentLogin]
        val iv = bindBiometric.initializationVector
        // createEncryptInfo returns null or an indexable value whose first two entries are sent as
        // the two encrypted fields. Null switches to full login instead.
        val srcEncrypt = biometricViewModel.createEncryptInfo(iv, decryptData)
        if (srcEncrypt != null) {
            // The business type is registered before the environment data is gathered and the
            // request is sent.
            ProcessManager.get().generateBusinessType(
                BusinessTypeData.Builder().fromType("app_biometric_login")
                    .group("one_key_login").isHalfLogin(true)
            )
            // Observed with the fragment as owner, not its view. Every emission of the environment
            // data builds a fresh EnvInfo and sends another login request, whose result goes to
            // mBiometricUserInfo.
            EnvInfoHelper.gatherInfo().liveData.observe(this) { envParam ->
                val envInfo = EnvInfo(context)
                envInfo.setEnvParam(envParam)
                biometricViewModel.biometricLogin(
                    localRecordData.account,
                    localRecordData.countryCode,
                    processToken,
                    ticketNo,
                    captchaCode,
                    iv,
                    srcEncrypt[0],
                    srcEncrypt[1],
                    bindBiometric.ssoid,
                    envInfo.toString(),
                    mSessionViewModel.getSessionContext()
                ).observe(viewLifecycleOwner, mBiometricUserInfo)
            }
        } else {
            //加密信息为空 切到输入框登录
            oneKeyViewModel.mFullLogin.value = true
        }
    }

    /**
     * OneKeyViewModel and SessionViewModel come from the activity scope and are shared with the
     * activity's other fragments; the URL, verify and biometric models belong to this fragment.
     * The captcha and verify SDK observers are added to this lifecycle here, before any click or
     * login error can launch them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectOnCreate("Account", "Login", "BiometricLoginFragment", arguments)
        super.onCreate(savedInstanceState)
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory)[GetUrlViewModel::class.java]
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory)[OneKeyViewModel::class.java]
        mSessionViewModel =
            ViewModelProviders.of(requireActivity(), mFactory)[SessionViewModel::class.java]
        mVerifyViewModel = ViewModelProviders.of(this, mFactory)[VerifyViewModel::class.java]
        biometricViewModel = ViewModelProviders.of(this, mFactory)[BiometricViewModel::class.java]
        verifyCaptchaObserver = VerifyCaptchaObserver(this, 0)
        mAccountAgreementObserver =
            AccountAgreementObserver(this, mPrivacyCallBack)
        this.lifecycle.addObserver(verifyCaptchaObserver)
        mVerifySDKObserver = VerifySDKObserver(this, mVerifySDK)
        this.lifecycle.addObserver(mVerifySDKObserver)
    }

    /**
     * Inflates the panel and wires its clicks. The full-login and fingerprint buttons both open
     * the same agreement check; only toOtherLogin, set just before, decides what follows
     * acceptance.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        injectOnCreateView("Account", "Login", "BiometricLoginFragment")
        return inflater.inflate(R.layout.fragment_biometric_login, container, false).apply {
            this.findViewById<AccountLoginHeadView>(R.id.tvLoginTitle).setHeadViewClickListener(
                object : AccountLoginHeadView.HeadViewClickListener {
                    override fun onLeftClickListener() {
                        AccountTrace.upload(cancelBtn())
                        parent().dismiss()
                    }

                    override fun onRightClickListener() {
                        // The flag is set before the business type is posted, so the URL result
                        // handled in onViewCreated finds the click pending.
                        mBusinessTypePending.set(true)
                        mGetUrlViewModel.mBusinessType.value =
                            "securityCenterNoLoginUrl"
                        AccountTrace.upload(helpIcon("biometric_login"))
                    }
                }
            )
            this.findViewById<TextView>(R.id.full_login_btn).setOnClickListener {
                toOtherLogin = true
                mAccountAgreementObserver.launch(
                    childFragmentManager.findFragmentById(R.id.account_login_privacy_and_help),
                    "HALF", null,
                    mSessionViewModel.getSessionContext()
                )
            }
            //进入指纹登录
            AccountTrace.upload(page("finger"))
            val biometricBtn = this.findViewById<TextView>(R.id.biometric_btn)
            biometricBtn.text = getString(R.string.ac_ui_finger_login)
            biometricBtn.setOnClickListener {
                toOtherLogin = false
                AccountTrace.uploadSession(
                    biometricsLoginBtn(TRACE_TAG),
                    mSessionViewModel.getSessionContext()
                )
                mAccountAgreementObserver.launch(
                    childFragmentManager.findFragmentById(R.id.account_login_privacy_and_help),
                    "HALF", null,
                    mSessionViewModel.getSessionContext()
                )
            }
            updateTxt = this.findViewById(R.id.update_txt)
            updateTxt.setOnClickListener {
                // With more than one record, the account picker panel replaces this one. With zero
                // or one record, the user goes straight to full login.
                if (mRecordList.size > 1) {
                    parent().replacePanelFragment(BiometricSelectAcPanelFragment())
                } else {
                    oneKeyViewModel.mFullLogin.value = true
                }
                AccountTrace.upload(changeAccountBtn())
            }
            morePhoneTxt = this.findViewById(R.id.account_name_txt)
            userHead = this.findViewById(R.id.user_img)
            // Every new record list resets the shown account to index 0.
            oneKeyViewModel.mRecord.observe(viewLifecycleOwner, {
                mRecordList = it
                updateAc(0)
            })
            // Turns off dragging of the hosting bottom sheet.
            parent().setDraggable(false)
            radius = DisplayUtil.dip2px(requireContext(), 50f)
        }
    }

    /**
     * Shows the masked account name and the avatar of the record at position, which must be a
     * valid index. An empty list returns early and leaves the views unchanged. The avatar is
     * loaded only while the fragment is added and its activity is not destroyed.
     */
    fun updateAc(position: Int) {
        if (mRecordList.isEmpty()) {
            return
        }
        var accountName =
            MaskUtil.maskMobile(mRecordList[position].accountName)
        morePhoneTxt.text = AccountUtil.rtlString(accountName)
        if (isAdded && !requireActivity().isDestroyed) {
            GlideManager.getInstance()
                .setCircularImage(
                    this.userHead, mRecordList[position].avatarUrl,
                    true, radius, R.drawable.ac_ui_icon_avatar_default, false
                )
        }
    }

    /**
     * Closes the session opened in onViewCreated with the same name and mode, so each view
     * instance opens and closes one session.
     */
    override fun onDestroyView() {
        injectOnDestroyView("Account", "Login", "BiometricLoginFragment")
        //结束指纹登录流程
        mSessionViewModel.sessionEnd("all_biometrics_login", "half")
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        injectOnViewCreated("Account", "Login", "BiometricLoginFragment")
        super.onViewCreated(view, savedInstanceState)
        //记录 session 会话
        mSessionViewModel.sessionStart(requireActivity(), "all_biometrics_login", "half", null)
        // Handles help-page URLs. A successful result opens the web page through the account core
        // provider resolved by ARouter, but only when a help click is pending. Any exception
        // during navigation is swallowed, leaving the panel as it is. An error result shows its
        // message as a toast.
        mGetUrlViewModel.mGetUrl.observe(viewLifecycleOwner, { result ->
            if (isSuccessed(result.status) && result.data != null) {
                if (mBusinessTypePending.compareAndSet(true, false)) {
                    try {
                        val postcard: Postcard = ARouter.getInstance().build("/account_core/account_base_main")
                        val providerObj = postcard.navigation()
                        ARouterProviderInjector.injectNavigationInvoke(
                            postcard, "Account", "Login",
                            "BiometricLoginFragment\$onViewCreated\$1", false
                        )
                        // If navigation returns something that is not an IAccountCoreProvider, no
                        // page is opened and no API-invoke trace is sent.
                        val provider = providerObj as? IAccountCoreProvider
                        if (provider != null) {
                            provider.startWebExtActivity(
                                requireContext(),
                                result.data!!.requestUrl,
                                true
                            )
                            ARouterProviderInjector.injectApiInvoke(
                                null, "Account", "Login",
                                "BiometricLoginFragment\$onViewCreated\$1", "IAccountCoreProvider",
                                "startWebExtActivity", false
                            )
                        }
                    } catch (ignore: Exception) {
                    }
                }
            } else if (isError(result.status)) {
                CustomToast.showToast(requireContext(), result.message)
            }
        })
    }

    override fun onAttach(context: Context) {
        injectOnAttach("Account", "Login", "BiometricLoginFragment")
        super.onAttach(context)
    }

    override fun onDestroy() {
        injectOnDestroy("Account", "Login", "BiometricLoginFragment")
        super.onDestroy()
    }

    override fun onPause() {
        injectOnPause("Account", "Login", "BiometricLoginFragment")
        super.onPause()
    }

    override fun onResume() {
        injectOnResume("Account", "Login", "BiometricLoginFragment")
        super.onResume()
    }

    override fun onStart() {
        injectOnStart("Account", "Login", "BiometricLoginFragment")
        super.onStart()
    }

    override fun onStop() {
        injectOnStop("Account", "Login", "BiometricLoginFragment")
        super.onStop()
    }

    /**
     * TAG labels log lines; TRACE_TAG is the source name passed to every session trace event.
     */
    companion object {
        private const val TAG = "BiometricLoginFragment"
        private const val TRACE_TAG = "Account_Login_BiometricLoginFragment"
    }
}

/*
 * Hosts the verification flow's observers. It reads the launching intent's messenger, verify
 * parameters, device id, panel flag and source info. It then attaches WebViewObserver and
 * SelectActionTypeObserver to its lifecycle, both sharing the activity-scoped progress and basic
 * view models. It also records biometric and lock-screen capability in AuthenticateUtil's static
 * flags. Finally it shows an environment-check progress state and waits for DeviceEnvTask. When
 * the task delivers, it stores the token and starts the flow through the action handler.
 */
package com.platform.account.verify.verifysystembasic.ui

import android.app.KeyguardManager
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import android.content.Context
import android.os.Bundle
import android.os.Messenger
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager.Authenticators
import androidx.lifecycle.ViewModelProvider
import app.settings.BaseFragment
import app.env.DeviceEnvTask
import app.util4.JsonUtils
import logging.LogUtil
import com.ixlalor.account.R
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.third.api.ThirdOauthManager
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.account.verify.verifysystembasic.observer.SelectActionTypeObserver
import com.platform.account.verify.verifysystembasic.observer.WebViewObserver
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysProgressViewModel
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

/**
 * 承载校验流程中关键Observer的Fragment，并托管其生命周期
 */
class VerifySysMainFragment : BaseFragment() {

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance
     * VerifySystemBasicMainActivity observes; values written to progressLiveData here reach the
     * activity's progress listeners.
     */
    var viewModel: VerifySysProgressViewModel? = null

    private var sourceInfo: AcSourceInfo? = null
    /**
     * Falls back to the base value when the intent has no source info or its JSON failed to parse.
     */
    override fun getSourceInfo(): AcSourceInfo {
        return sourceInfo ?: super.getSourceInfo()
    }

    var messenger: Messenger? = null
    var paramConfig: VerifyBusinessParamConfig? = null

    private var actionTypeObserver: SelectActionTypeObserver? = null

    var isPanel = false

    private val biometricKeyName = "account_biometric"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取并赋值
        activity?.let { activity ->
            activity.intent?.let { intent ->
                messenger =
                    intent.getParcelableExtra<Messenger>("key_messenger")
                // Null when the intent lacks the extra; the Builder below is then given that null.
                paramConfig =
                    intent.getParcelableExtra<VerifyBusinessParamConfig>("key_verify_param")
                val stringExtra = intent.getStringExtra("key_extra_params")
                if (stringExtra != null) {
                    val jsonToBean = JsonUtils.stringToClass(
                        stringExtra,
                        VerifyBusinessExtraParams::class.java
                    )
                    // Rebuilds the config through its Builder so the deviceId from the extra JSON
                    // is layered onto whatever the intent supplied.
                    paramConfig =
                        VerifyBusinessParamConfig.Builder(paramConfig).deviceId(jsonToBean.deviceId)
                            .create()
                }
                isPanel = intent.getBooleanExtra("is_panel", false)

                if (intent.hasExtra("extra_source_info")) {
                    // Malformed JSON is swallowed, leaving sourceInfo null so getSourceInfo falls
                    // back to the base class.
                    try {
                        sourceInfo = JsonUtils.stringToClass(
                            intent.getStringExtra("extra_source_info"),
                            AcSourceInfo::class.java
                        )
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
        val viewModel =
            ViewModelProvider(requireActivity()).get(VerifySysProgressViewModel::class.java)
        this.viewModel = viewModel
        val verifySysViewModel =
            ViewModelProvider(requireActivity()).get(
                VerifySysBasicViewModel::class.java
            )
        // Set before the observers exist and before the flow starts in the DeviceEnvTask callback.
        this.viewModel?.let { progressViewModel ->
            progressViewModel.businessParamConfig = paramConfig
        }

        //创建各观察者并绑定生命周期
        val webViewObserver = WebViewObserver(
            this,
            messenger,
            viewModel, isPanel
        )
        lifecycle.addObserver(webViewObserver)
        // Created after webViewObserver because it takes that instance; both are added in
        // onCreate, so they receive lifecycle events from ON_CREATE on.
        actionTypeObserver =
            SelectActionTypeObserver(
                this,
                messenger,
                webViewObserver,
                verifySysViewModel,
                viewModel
            )
        lifecycle.addObserver(actionTypeObserver!!)

        val biometricApi = ThirdOauthManager.getInstance(context).createBiometricApi()
        if (biometricApi == null) {
            LogUtil.logInfoTagged(TAG, "setBiometricData biometricApi is null")
        } else {
            //如果BIOMETRIC_STRONG类型生物为true
            if (biometricApi.supportBiometric(Authenticators.BIOMETRIC_STRONG)) {
                // These static flags are only ever set to true here, so a true from an earlier run
                // stays true even if support has since gone away.
                AuthenticateUtil.isSupportBiometric = true
            }
            val keyguardManager = context?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            //设备是否设置锁屏密码
            if (keyguardManager.isKeyguardSecure) {
                AuthenticateUtil.isSupportLockScreen = true
            }
            //不支持BIOMETRIC_STRONG时查询DEVICE_CREDENTIAL
            if (!biometricApi.supportBiometric(Authenticators.BIOMETRIC_STRONG)) {
                biometricApi.supportBiometric(Authenticators.DEVICE_CREDENTIAL)
            }
            //检查STRONG生物识别的密钥状态，不满足时移除密钥
            if (biometricApi.checkBiometricChange(biometricKeyName, Authenticators.BIOMETRIC_STRONG) == -1007) {
                AuthenticateUtil.isNotChangedBiometric = true
            } else {
                AuthenticateUtil.isNotChangedBiometric = false
                biometricApi.removeKey(biometricKeyName)
            }
        }

        //校验前预处理 设备环境信息等
        viewModel?.progressLiveData?.value =
            VerifySysProgressBean.create(
                R.string.verify_sys_check_env_str,
                true,
                true,
                "show_check_type"
            )
        // The progress state is shown before collection starts, and observe(this) ties delivery to
        // this fragment's lifecycle, so the flow advances only while the fragment is started.
        val deviceEnvTask = DeviceEnvTask()
        //收集设备环境信息
        deviceEnvTask.getLiveData().observe(this) {
            LogUtil.logInfoTagged(TAG, "gatherInfo done")
            // The emitted value is cast to String?, so a non-String value would throw
            // ClassCastException.
            this.viewModel?.let { verifySysProgressViewModel ->
                verifySysProgressViewModel.processToken = it as String?
            }

            //开始推进整个校验流程
            actionTypeObserver?.actionHandler?.let {
                LogUtil.logInfoTagged("SelectActionTypeObserver", "doVerifySysWork start ")
                // An empty string is the starting signal; if the observer has no actionHandler
                // yet, nothing is called and the flow never starts.
                it.onCompleted("")
            }
        }

    }

    companion object {
        private const val DEFAULT_FLAG = 0
        private const val TAG = "VerifySysMainFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ac_layout_fragment_verify_sys_main, container, false)

    }
}

/*
 * Starts the verification flow from the host activity's intent. It reads a messenger, a parameter
 * config and JSON extra params, hands the config to an activity-scoped SessionViewModel, and
 * registers two lifecycle observers that share the messenger and view models. onCreate then
 * records biometric and lock-screen support in static AuthenticateUtil flags and starts gathering
 * environment info. When that live data emits, the result goes into the session and
 * SelectActionTypeObserver.startWork is called. checkEnv must come after the observers are built,
 * since its callback calls the select-action observer.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.os.Messenger
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager.Authenticators
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.observer.SelectActionTypeObserver
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.support.ui.BaseFragment
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.verifysystembasic.R
import javax.inject.Inject

@IgnoreTrace
class VerifySysMainFragment : BaseFragment() {

    /**
     * Both are read from the intent in onCreate. Either stays null when its extra is absent, and
     * that null is passed on to the session view model.
     */
    private var mVerifyBusinessParamConfig: VerifyBusinessParamConfig? = null
    private var mVerifyBusinessExtraParams: VerifyBusinessExtraParams? = null

    private var mMessenger: Messenger? = null
    private var mIsPanel = false

    private var mSessionViewModel: SessionViewModel? = null
    private var mViewModel: VerifySysBasicViewModel? = null

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    private var mWebViewObserver: WebViewObserver? = null
    private var mSelectActionTypeObserver: SelectActionTypeObserver? = null

    /**
     * Compared with checkBiometricChange's result in setBiometricData; only an exact match counts
     * as unchanged.
     */
    private val biometricNotChange = -1007
    private val KEY_NAME = "account_biometric"

    companion object {
        const val TAG = "VerifySysMainFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Verify", "VerifySysMainFragment", arguments)
        super.onCreate(savedInstanceState)
        activity?.intent?.apply {
            mMessenger = getParcelableExtra("key_messenger")
            mVerifyBusinessParamConfig = getParcelableExtra("key_verify_param")
            // When key_extra_params is missing, the config stays as read from key_verify_param and
            // mVerifyBusinessExtraParams stays null.
            getStringExtra("key_extra_params")?.also {
                val params = GsonUtil.fromJson(it, VerifyBusinessExtraParams::class.java)
                mVerifyBusinessExtraParams = params
                // 添加设备信息
                mVerifyBusinessParamConfig =
                    VerifyBusinessParamConfig.Builder(mVerifyBusinessParamConfig)
                        .deviceId(params.deviceId)
                        .create()
            }
            mIsPanel = getBooleanExtra("key_is_panel", false)
        }

        // Both view models are scoped to the activity, not this fragment, so other fragments of
        // the same activity get the same instances and whatever is stored in them.
        val sessionViewModel = ViewModelProviders.of(requireActivity()).get(SessionViewModel::class.java)
        mSessionViewModel = sessionViewModel
        val viewModel = ViewModelProviders.of(requireActivity()).get(VerifySysBasicViewModel::class.java)
        mViewModel = viewModel

        sessionViewModel.apply {
            // Copied after the device-id merge above, so the session gets the rebuilt config.
            // Moving this above the intent parsing would hand it the unmerged or null values.
            mVerifyBusinessParamConfig = this@VerifySysMainFragment.mVerifyBusinessParamConfig
            mVerifyBusinessExtraParams = this@VerifySysMainFragment.mVerifyBusinessExtraParams
        }

        // WebViewObserver is built first because SelectActionTypeObserver takes it as an argument.
        // Both are added to this fragment's lifecycle and follow its events.
        val webViewObserver = WebViewObserver(this, mMessenger, sessionViewModel, mIsPanel)
        mWebViewObserver = webViewObserver
        lifecycle.addObserver(webViewObserver)

        mSelectActionTypeObserver = SelectActionTypeObserver(this, mMessenger, webViewObserver, viewModel,
                sessionViewModel)
        lifecycle.addObserver(mSelectActionTypeObserver!!)

        setBiometricData()
        checkEnv()
    }

    private fun checkEnv() {
        // Set with value, not postValue, so it is applied at once and this must run on the main
        // thread. The tip id is the one VerifySysCheckEnvFragment.change treats as the checking
        // state.
        mSessionViewModel?.mProgressLiveData?.value =
            VerifySysProgressBean.create(R.string.verify_sys_check_env_str, true, true, "show_check_type")
        // The fragment itself is the owner, since no view exists in onCreate. Each emitted value
        // overwrites mEnvStr and calls startWork again. If mViewModel, gatherInfo() or its
        // liveData is null, nothing is observed and startWork is never reached.
        mViewModel?.gatherInfo()?.liveData?.observe(this, Observer { s ->
            UCLogUtil.i(TAG, "gatherInfo done")
            mSessionViewModel?.mEnvStr = s
            mSelectActionTypeObserver?.startWork()
        })
    }

    private fun setBiometricData() {
        val biometricObserver = BiometricFragmentObserver(this, KEY_NAME)
        // This method only ever sets isSupportBiometric, isSupportLockScreen and
        // isNotInPutBiometric to true. It never clears them, so a true value already held by
        // AuthenticateUtil stays.
        if (biometricObserver.supportBiometric(Authenticators.BIOMETRIC_STRONG)) {
            AuthenticateUtil.isSupportBiometric = true
        }
        val keyguardManager = requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (keyguardManager.isKeyguardSecure) {
            AuthenticateUtil.isSupportLockScreen = true
        }
        // Needs supportBiometric to report false for both BIOMETRIC_STRONG and DEVICE_CREDENTIAL;
        // true for either leaves the flag as it was.
        if (!biometricObserver.supportBiometric(Authenticators.BIOMETRIC_STRONG) &&
            !biometricObserver.supportBiometric(Authenticators.DEVICE_CREDENTIAL)
        ) {
            AuthenticateUtil.isNotInPutBiometric = true
        }
        // Assigned on every call, unlike the flags above. Any result other than biometricNotChange
        // makes it false and leads to removeKey below.
        AuthenticateUtil.isNotChangedBiometric =
            biometricObserver.checkBiometricChange(KEY_NAME, Authenticators.BIOMETRIC_STRONG) == biometricNotChange
        if (!AuthenticateUtil.isNotChangedBiometric) {
            // 生物识别信息已变化，清除密钥
            biometricObserver.removeKey(KEY_NAME)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Verify", "VerifySysMainFragment")
        return inflater.inflate(R.layout.verify_sys_fragment_main, container, false)
    }

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Verify", "VerifySysMainFragment")
        super.onAttach(context)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Verify", "VerifySysMainFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Verify", "VerifySysMainFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Verify", "VerifySysMainFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Verify", "VerifySysMainFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Verify", "VerifySysMainFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Verify", "VerifySysMainFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Verify", "VerifySysMainFragment")
        super.onViewCreated(view, savedInstanceState)
    }
}

/*
 * Shows one secondary login option as a tappable card and, when it is tapped, either starts an
 * op_auth or third-party login once the privacy agreement is accepted, or switches or extends the
 * mobile/email login. The card's visibility, logo and name come from the activity-scoped
 * ComponentConfigViewModel: from its LiveData while the fragment lives, and from its current value
 * once the views are bound. A tap re-reads the same view model, uploads a trace, hides any visible
 * rootView_third view and hands off to secondaryConfigExt. On the third-party path,
 * secondaryConfigExt stores the chosen option in mComponentConfigVo before launching the agreement
 * flow, and mPrivacyCallBack reads that field later to decide which login to start. The observers
 * are built in onCreate, so they exist before any tap can reach them.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.platform.usercenter.account.LoginFullPrivacyTrace
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.callback.Callback
import com.platform.usercenter.data.AgreementResult
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.observer.AccountAgreementObserver
import com.platform.usercenter.observer.OpAuthLoginObserver
import com.platform.usercenter.observer.ThirdLoginObserver
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel
import com.platform.usercenter.tools.net.NetInfoHelper
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.FullThirdEventListener
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import com.platform.usercenter.widget.AcScaleCardView
import javax.inject.Inject

@IgnoreTrace
class AccountLoginSecondaryFragment : BaseInjectFragment() {

    /**
     * Both view models are scoped to the host activity and created lazily with the injected
     * mFactory on first access, which happens in onCreate after super.onCreate.
     */
    private val mSessionViewModel by activityViewModels<SessionViewModel> { mFactory }
    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels { mFactory }

    private lateinit var mThirdLoginObserver: ThirdLoginObserver

    private lateinit var mLoginNscv: AcScaleCardView
    private lateinit var mLoginLogoIv: ImageView
    private lateinit var mLoginNameTv: TextView
    /**
     * Holds the option from the most recent tap that reached the agreement step; mPrivacyCallBack
     * reads it to pick the login type.
     */
    private lateinit var mComponentConfigVo: ComponentConfigVo
    private lateinit var mOpAuthLoginObserver: OpAuthLoginObserver
    private lateinit var mThirdLoginViewModel: ThirdLoginViewModel
    /**
     * Assigned in onCreate; the tap path dereferences it with !!.
     */
    private var mAccountAgreementObserver: AccountAgreementObserver? = null

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * Acts only when the agreement result is checked, so an unchecked result starts no login and
     * uploads nothing. Type "op_auth" goes to the op-auth observer, and any other type string goes
     * to the third-party observer. The trace is chosen by planType: useProtocolAirBtn with
     * popShowTrace, otherwise useProtocolBtn with dialogShowTrace, both with "1".
     */
    private val mPrivacyCallBack = Callback<AgreementResult> {
        if (it.checked) {
            if ("op_auth" == mComponentConfigVo.type) {
                mOpAuthLoginObserver.launch()
            } else {
                mThirdLoginObserver.launch(mComponentConfigVo.type)
            }
            if (it.planType) {
                AccountTrace.upload(
                    LoginFullPrivacyTrace.useProtocolAirBtn("1", it.popShowTrace)
                )
            } else {
                AccountTrace.upload(
                    LoginFullPrivacyTrace.useProtocolBtn("1", it.dialogShowTrace)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every lifecycle override reports to FragmentInjector with "Account", "Login" and this
        // class name before calling super; only this one also passes the arguments.
        FragmentInjector.injectOnCreate("Account", "Login", "AccountLoginSecondaryFragment", arguments)
        super.onCreate(savedInstanceState)
        // Both login observers are added to the fragment lifecycle here so they are registered
        // before the view exists.
        mOpAuthLoginObserver = OpAuthLoginObserver(this, mSessionViewModel)
        lifecycle.addObserver(mOpAuthLoginObserver)
        // This view model comes from the activity's store but uses its own
        // ThirdAccountViewModel.Factory rather than the injected mFactory.
        mThirdLoginViewModel =
            ViewModelProviders.of(requireActivity(), ThirdAccountViewModel.Factory())
                .get(ThirdLoginViewModel::class.java)
        // The provider from the view model is handed to FullThirdEventListener, which the
        // third-party observer receives.
        val provider = mThirdLoginViewModel.initProcessProvider()
        mThirdLoginObserver =
            ThirdLoginObserver(this, mFactory, false, FullThirdEventListener(this, provider))
        lifecycle.addObserver(mThirdLoginObserver)
        mAccountAgreementObserver = AccountAgreementObserver(this, mPrivacyCallBack)

        val secondaryConfigLiveData = mComponentConfigViewModel.secondaryConfigLiveData

        // Observed with the fragment itself as owner, so each new secondary config re-runs
        // initBySecondaryConfig until the fragment is destroyed.
        secondaryConfigLiveData.observe(this) {
            initBySecondaryConfig(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        FragmentInjector.injectOnCreateView("Account", "Login", "AccountLoginSecondaryFragment")
        return inflater.inflate(R.layout.fragment_account_login_secondary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "AccountLoginSecondaryFragment")
        mLoginNscv = view.findViewById(R.id.login_nscv)
        mLoginNscv.setOnClickListener {
            // Reads the current config at click time; nothing happens when the config is null or
            // componentVoMap has no entry for the secondary key.
            val secondaryConfig = mComponentConfigViewModel.secondaryConfig
            secondaryConfig?.let { config ->
                val componentVoMap = mComponentConfigViewModel.componentVoMap
                val configVo = componentVoMap[mComponentConfigViewModel.secondaryMobileOrEmailKey]
                configVo?.let {
                    // Records the primary type, current orders, the tapped option's type and the
                    // primaryRegister flag, tagged "success".
                    val map = LoginFullTrace.secondLoginBtn("success",
                        mComponentConfigViewModel.primaryType, mComponentConfigViewModel.currentOrders,
                        configVo.type, mComponentConfigViewModel.primaryRegister)
                    AccountTrace.upload(map)
                    // Searches the whole view hierarchy from the root, not just this fragment, and
                    // hides rootView_third only when it is currently visible.
                    if (mLoginNscv.rootView != null && mLoginNscv.rootView.findViewById<View>(R.id.rootView_third) != null) {
                        val rootView_third = mLoginNscv.rootView.findViewById<View>(R.id.rootView_third) as ConstraintLayout?
                        if (rootView_third != null && rootView_third.visibility == View.VISIBLE) {
                            rootView_third.visibility = View.GONE
                        }
                    }
                    secondaryConfigExt(config, configVo)
                }
            }
        }
        mLoginLogoIv = view.findViewById(R.id.loginLogo_iv)
        mLoginNameTv = view.findViewById(R.id.loginName_tv)

        // Applies whatever config the view model already holds as soon as the views are bound;
        // later changes arrive through the observer registered in onCreate.
        val secondaryConfig = mComponentConfigViewModel.secondaryConfig
        secondaryConfig?.let { initBySecondaryConfig(it) }
    }

    /**
     * An empty secondary key hides the card. Otherwise the card is shown and filled from
     * componentVoMap. If there is no entry for the key, the card stays visible with its previous
     * logo and name. A logo of 0 or less hides the image, and a positive value is used as a
     * drawable resource id. The name is read as a string resource id.
     */
    private fun initBySecondaryConfig(it: ComponentConfigData.ConfigMap) {
        val secondaryMobileOrEmailKey = mComponentConfigViewModel.secondaryMobileOrEmailKey

        if (TextUtils.isEmpty(secondaryMobileOrEmailKey)) {
            mLoginNscv.visibility = View.GONE
        } else {
            mLoginNscv.visibility = View.VISIBLE
            val componentVoMap = mComponentConfigViewModel.componentVoMap
            val configVo = componentVoMap[secondaryMobileOrEmailKey]
            configVo?.let {
                if (it.logo > 0) {
                    mLoginLogoIv.visibility = View.VISIBLE
                    mLoginLogoIv.setImageResource(it.logo)
                } else {
                    mLoginLogoIv.visibility = View.GONE
                }
                mLoginNameTv.text = getString(it.name)
            }
        }
    }

    /**
     * The two flag checks are independent, so both branches run when both flags are true.
     */
    private fun secondaryConfigExt(it: ComponentConfigData.ConfigMap, configVo: ComponentConfigVo) {
        if (it.isPrimaryThirdParty) {
            // Without a connection, only a toast is shown, and mComponentConfigVo keeps its
            // previous value.
            val isConnectNet = NetInfoHelper.isConnectNet(context)
            if (!isConnectNet) {
                showNoNetworkToast(mLoginNscv)
            } else {
                // Must be set before the agreement launch because mPrivacyCallBack reads it when
                // the result arrives.
                mComponentConfigVo = configVo
                // 协议逻辑
                mAccountAgreementObserver!!.launch(
                    parentFragmentManager.findFragmentById(R.id.account_login_privacy_and_help),
                    "ALL", null)
            }
        }
        if (it.isPrimaryMobileOrEmail) {
            // The comparison ignores case, so "mobile_others" also opens the more-login dialog
            // instead of switching config.
            if ("MOBILE_OTHERS".equals(configVo.type, ignoreCase = true)) {
                NavHostFragment.findNavController(this@AccountLoginSecondaryFragment).navigate(R.id.action_global_password_login_to_more_login_dialog)
            } else {
                mComponentConfigViewModel.switchConfig(it, configVo.type)
            }
        }
    }

    /**
     * This and each later override only report the event to FragmentInjector, then delegate to
     * super.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "AccountLoginSecondaryFragment")
        super.onAttach(context)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "AccountLoginSecondaryFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "AccountLoginSecondaryFragment")
        super.onDestroyView()
    }

    /**
     * The injector call always precedes super here, matching every other lifecycle hook.
     */
    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "AccountLoginSecondaryFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "AccountLoginSecondaryFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "AccountLoginSecondaryFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "AccountLoginSecondaryFragment")
        super.onStop()
    }
}

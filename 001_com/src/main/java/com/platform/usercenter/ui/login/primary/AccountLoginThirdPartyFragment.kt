/*
 * Shows one primary third-party login card whose logo, name and last-login badge follow the
 * primary config published by the activity-scoped ComponentConfigViewModel. Tapping the card first
 * checks the network, then asks AccountAgreementObserver to confirm the privacy agreement. Only
 * when that result reports checked does mPrivacyCallBack start either the OpAuth flow or the
 * generic third-party flow through ThirdLoginObserver, and upload trace events. Both login
 * observers are registered on the fragment lifecycle in onCreate, and every lifecycle override
 * reports to FragmentInjector before calling super.
 */
package com.platform.usercenter.ui.login.primary

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.platform.usercenter.account.LoginFullPrivacyTrace
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.callback.Callback
import com.platform.usercenter.data.AgreementResult
import com.platform.usercenter.observer.AccountAgreementObserver
import com.platform.usercenter.observer.OpAuthLoginObserver
import com.platform.usercenter.observer.ThirdLoginObserver
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.net.NetInfoHelper
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.FullThirdEventListener
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.ConfigViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import com.platform.usercenter.widget.AcScaleCardView

/**
 * <p>第三方登录 </p>
 */
@IgnoreTrace
class AccountLoginThirdPartyFragment : BaseInjectFragment() {

    companion object {
        private const val TAG = "AccountLoginThirdPartyFragment"
    }

    @JvmField
    var mIsExp = false
    private lateinit var mLoginThirdPartyNscv: AcScaleCardView
    private lateinit var mThirdPartyLogoIv: ImageView
    private lateinit var mThirdPartyNameTv: TextView
    /**
     * Read lazily by the activityViewModels delegates, and passed to ViewModelProviders and
     * ThirdLoginObserver in onCreate, so it must be assigned before onCreate runs.
     */
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * Both view models are scoped to the host activity, so their state, such as the primary config
     * and the last-login name, is shared with other fragments of that activity.
     */
    private val mSessionViewModel: SessionViewModel by activityViewModels { mFactory }
    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels { mFactory }
    private lateinit var mThirdLoginObserver: ThirdLoginObserver
    private lateinit var mOpAuthLoginObserver: OpAuthLoginObserver
    private lateinit var mThirdLoginViewModel: ThirdLoginViewModel
    private var mConfigViewModel: ConfigViewModel? = null
    private var mAccountAgreementObserver: AccountAgreementObserver? = null
    /**
     * Badge view that is visible only when the primary config is also the last one used for login.
     */
    private lateinit var mLastLoginView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "AccountLoginThirdPartyFragment", (arguments))
        super.onCreate(savedInstanceState)
        // LiveData delivers values only while this fragment is at least started, which is after
        // onViewCreated has assigned the views this observer writes to. A config whose name has no
        // entry in componentVoMap leaves the card unchanged.
        mComponentConfigViewModel.primaryConfigLiveData.observe(this, Observer {
            val componentConfigVo = mComponentConfigViewModel.componentVoMap.get(it.name)
            if (componentConfigVo != null) {
                mThirdPartyLogoIv.setImageResource(componentConfigVo.logo)
                mThirdPartyNameTv.text = getString(componentConfigVo.name)
                // For example, if the primary config's name equals getLastLoginConfigName(), the
                // badge shows; for any other name it is hidden.
                if (it.name == mComponentConfigViewModel.getLastLoginConfigName()) {
                    mLastLoginView.visibility = View.VISIBLE
                } else {
                    mLastLoginView.visibility = View.GONE
                }
            }

        })
        mOpAuthLoginObserver = OpAuthLoginObserver(this, mSessionViewModel)
        lifecycle.addObserver(mOpAuthLoginObserver)
        // Unlike the other view models, ConfigViewModel is scoped to this fragment.
        mConfigViewModel = ViewModelProviders.of(this, mFactory).get(ConfigViewModel::class.java)

        // Activity-scoped like the delegated view models, but built with its own factory instead
        // of mFactory.
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel::class.java)

        // 初始化change listener
        mAccountAgreementObserver = AccountAgreementObserver(this, mPrivacyCallBack)

        // 第三方登录change listener
        mThirdLoginObserver = ThirdLoginObserver(this, mFactory, false, FullThirdEventListener(this, mThirdLoginViewModel.initProcessProvider()))
        // Registering it on the lifecycle ties it to this fragment, as was done for
        // mOpAuthLoginObserver above.
        lifecycle.addObserver(mThirdLoginObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        FragmentInjector.injectOnCreateView("Account", "Login", "AccountLoginThirdPartyFragment")
        return inflater.inflate(R.layout.fragment_account_login_third, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "AccountLoginThirdPartyFragment")
        mLoginThirdPartyNscv = view.findViewById(R.id.thirdPartyLogin_nscv)
        // An offline tap only shows a toast. An online tap goes through the agreement check, and
        // login starts later in mPrivacyCallBack rather than here.
        mLoginThirdPartyNscv.setOnClickListener {
            val isConnectNet = NetInfoHelper.isConnectNet(context)
            if (!isConnectNet) {
                showNoNetworkToast(mLoginThirdPartyNscv)
            } else {
                //隐私协议同意之后再启动第三方登录
                mAccountAgreementObserver!!.launch(
                        parentFragmentManager?.findFragmentById(R.id.account_login_privacy_and_help),
                        "ALL",
                        null
                )

            }
        }
        mThirdPartyLogoIv = view.findViewById(R.id.thirdPartyLogo_iv)
        mThirdPartyNameTv = view.findViewById(R.id.thirdPartyName_tv)
        mLastLoginView = view.findViewById(R.id.layout_last_login_record)
        // Dismisses the last-login badge. The "close" trace reads the last-login name before
        // clearLastLoginConfigName runs, so these steps must stay in this order.
        view.findViewById<ImageView>(R.id.iv_close).run {
            setOnClickListener {
                val window = LoginFullTrace.loginTip(
                        mComponentConfigViewModel.getLastLoginConfigName(),
                        "close",
                        mComponentConfigViewModel.primaryType,
                        mComponentConfigViewModel.currentOrders
                )
                AccountTrace.upload(window)
                mLastLoginView.visibility = View.GONE
                mComponentConfigViewModel.clearLastLoginConfigName()
            }
        }

    }

    /**
     * Property initializers run when the fragment is constructed, so this callback already exists
     * when onCreate passes it to AccountAgreementObserver, even though it is declared later. A
     * result with checked false does nothing.
     */
    private val mPrivacyCallBack = Callback<AgreementResult> {
        if (it.checked) {
            var window: Map<String, String>
            // 判断是否是op
            val configData = mComponentConfigViewModel.primaryConfig
            // A null primary config counts as not OP and falls to the generic branch.
            val providerType = (configData?.isThirdPartyOp ?: false)
            if (providerType) {
                // A false return from launch is only logged; no other flow is tried.
                if (!mOpAuthLoginObserver.launch()) {
                    UCLogUtil.d(TAG, "OpAuth failed")
                }
            } else {
                // Login starts only when componentVoMap has an entry for the primary config's
                // name. The success trace is uploaded before ThirdLoginObserver launches with that
                // entry's type.
                val configVo = mComponentConfigViewModel.componentVoMap.get(configData?.name)
                if (configVo != null) {
                    window = LoginFullTrace.firstLoginBtn(
                            "success",
                            mComponentConfigViewModel.primaryType,
                            mComponentConfigViewModel.currentOrders,
                            mComponentConfigViewModel.primaryName,
                            mComponentConfigViewModel.primaryRegister
                    )
                    AccountTrace.upload(window)
                    mThirdLoginObserver.launch(configVo.type)
                }
            }

            // The privacy trace is uploaded whenever the agreement was checked, whichever login
            // branch ran. A planType of true picks the pop trace with popShowTrace, while false or
            // null picks the dialog trace with dialogShowTrace.
            if (it.planType == true) {
                window = LoginFullPrivacyTrace.useProtocolAirBtn("1", it.popShowTrace)
                AccountTrace.upload(window)
            } else {
                window = LoginFullPrivacyTrace.useProtocolBtn("1", it.dialogShowTrace)
                AccountTrace.upload(window)
            }
        }
    }

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onAttach(context)
    }

    /**
     * No teardown is done here. The LiveData observer from onCreate is removed automatically when
     * this fragment's lifecycle is destroyed.
     */
    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onStop()
    }

}

/*
 * Shows the head bar of the account login or register screen and handles its help and close
 * buttons. The title comes from the primary component config in the activity-scoped
 * ComponentConfigViewModel: onViewCreated reads it directly if it is already loaded, and the
 * LiveData observer from onCreate handles later updates; both paths go through initGuild. A help
 * click uploads traces, arms a one-shot flag and sets a business type on GetUrlViewModel. The
 * mGetUrl observer then opens the returned URL through a router-resolved provider. A close click
 * uploads traces, may broadcast a login failure to the calling app, then either finishes the
 * activity or dismisses the enclosing bottom sheet before finishing it.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.account.base.TechnologyTrace
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.account.util.GlobalReqPackageManager
import com.platform.usercenter.account.util.SendBroadCastHelper
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tools.device.UCDeviceTypeFactory
import com.platform.usercenter.tools.thread.BackgroundExecutor
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.tools.ui.KeyboardUtils
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.AcScreenUtils
import com.platform.usercenter.utils.AcTitleUtil
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.GetUrlViewModel
import com.platform.usercenter.viewmodel.LoginViewModel
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel
import com.platform.usercenter.widget.AccountLoginHeadView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Every lifecycle override below reports to FragmentInjector before calling super.
 */
@IgnoreTrace
class AccountLoginGuildFragment : BaseInjectFragment() {

    /**
     * cancel reads this, so it must be assigned before the left button is clicked. Otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mAccountProvider: IAccountProvider

    /**
     * The three activityViewModels delegates and the ViewModelProviders call in onCreate all read
     * this factory on first access, so it must be set before onCreate runs.
     */
    lateinit var mFactory: ViewModelProvider.Factory
    /**
     * These activity-scoped models are the same instances that other fragments of the host
     * activity obtain.
     */
    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels { mFactory }
    private val mQRCodeSessionViewModel: QRCodeSessionViewModel by activityViewModels { mFactory }
    private val mLoginViewModel: LoginViewModel by activityViewModels { mFactory }
    /**
     * This one is scoped to this fragment alone and is created in onCreate, so it is not shared.
     */
    private var mGetUrlViewModel: GetUrlViewModel? = null
    private lateinit var mAccountLoginHeadView: AccountLoginHeadView
    /**
     * help sets this to true, and only a successful URL result consumes it. Without it, a success
     * that no help click requested would also open a page.
     */
    private val mBusinessTypePending = AtomicBoolean(false)

    @JvmField
    var mHasWesternEurope = false

    /**
     * Only onViewCreated reads this, so it must be set before the view is created to take effect.
     */
    @JvmField
    var mIsOverSeaOP = false

    @JvmField
    var mIsFeedback = false
    @JvmField
    var mIsExp = false

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "AccountLoginGuildFragment", arguments)
        super.onCreate(savedInstanceState)
        // The fragment is the owner, so delivery starts once the fragment is started, after
        // onViewCreated has assigned mAccountLoginHeadView. A null config throws at the !!
        // operator.
        mComponentConfigViewModel.primaryConfigLiveData.observe(
            this
        ) { configMap ->
            initGuild(
                configMap!!
            )
        }
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory)[GetUrlViewModel::class.java]
        mGetUrlViewModel!!.mGetUrl.observe(
            this
        ) { netDataResource ->
            val status = netDataResource.status
            // Success needs non-null data as well. Error shows a toast, and any other status, such
            // as loading, is ignored.
            if (com.platform.usercenter.basic.core.mvvm.Resource.isSuccessed(status)
                && netDataResource.data != null
            ) {
                // The atomic compare-and-set clears the flag so one help click opens at most one
                // page.
                if (mBusinessTypePending.compareAndSet(true, false)) {
                    try {
                        val postcard = ARouter.getInstance().build(
                            "/account_core/account_base_main"
                        )
                        // navigation() on a provider route returns the provider instance rather
                        // than starting a screen.
                        val any = postcard.navigation()
                        ARouterProviderInjector.injectNavigationInvoke(
                            postcard, "Account", "Login",
                            "AccountLoginGuildFragment\$onCreate\$2", false
                        )
                        // If the route does not resolve to an IAccountCoreProvider, or an
                        // exception is swallowed, nothing opens. The flag is already cleared, so
                        // the user must click help again.
                        if (any is IAccountCoreProvider) {
                            any.startWebExtActivity(
                                requireContext(),
                                netDataResource.data!!.requestUrl,
                                true
                            )
                            ARouterProviderInjector.injectApiInvoke(
                                null, "Account", "Login",
                                "AccountLoginGuildFragment\$onCreate\$2", "IAccountCoreProvider",
                                "startWebExtActivity", false
                            )
                        }
                    } catch (ignore: Exception) {
                    }
                }
            } else if (com.platform.usercenter.basic.core.mvvm.Resource.isError(status)) {
                CustomToast.showToast(
                    requireContext(),
                    netDataResource.message
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", "AccountLoginGuildFragment")
        return inflater.inflate(
            R.layout.fragment_account_login_guild,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "AccountLoginGuildFragment")
        super.onViewCreated(view, savedInstanceState)
        mAccountLoginHeadView =
            view.findViewById(R.id.account_login_head_view)
        mAccountLoginHeadView.setHeadViewClickListener(object :
            AccountLoginHeadView.HeadViewClickListener {
            override fun onRightClickListener() {
                help()
            }

            override fun onLeftClickListener() {
                // On a pad in the authorize tab, the pending QR-code login for the current qid is
                // cancelled before the screen closes.
                if (UCDeviceTypeFactory.isPad(
                        requireContext()
                    )
                    && TextUtils.equals(
                        AccountContainerFragment.TabType.TYPE_AUTHOTIZE,
                        mQRCodeSessionViewModel.mCurrentType
                    )
                ) {
                    mLoginViewModel.cancelQRCoderLogin(
                        mQRCodeSessionViewModel.mQid
                    )
                }
                cancel()
            }
        })
        // On overseas builds the right help button is hidden and the subtitle replaced, so help is
        // unreachable there.
        if (mIsOverSeaOP) {
            mAccountLoginHeadView.setRightVisible(false)
            mAccountLoginHeadView.titleDesc.setText(R.string.ac_ui_op_name_des)
        }
        // This covers a config that was loaded before the view existed. The observer may later set
        // the same title again.
        val primaryConfigMap = mComponentConfigViewModel.primaryConfig
        if (primaryConfigMap != null) {
            initGuild(
                primaryConfigMap
            )
        }
    }

    /**
     * 注册登录初始化页面
     */
    private fun initGuild(configMap: ComponentConfigData.ConfigMap) {
        // isRegister picks the register title, otherwise the login title. Both are wrapped by
        // AcTitleUtil.getBrandTitle.
        if (configMap.isRegister) {
            mAccountLoginHeadView.setTitle(
                AcTitleUtil.getBrandTitle(
                    requireContext(),
                    0,
                    getString(R.string.ac_ui_activity_register_title_mobile)
                )
            )
        } else {
            mAccountLoginHeadView.setTitle(
                AcTitleUtil.getBrandTitle(
                    requireContext(),
                    1,
                    getString(R.string.ac_account_boot_login_account)
                )
            )
        }
    }

    private fun cancel() {
        // The close trace and the cancel trace are uploaded before any UI teardown.
        var loginFullCloseInfo = LoginFullTrace.closeBtn(
            mComponentConfigViewModel.primaryType,
            mComponentConfigViewModel.currentOrders,
            mComponentConfigViewModel.primaryRegister
        )
        AccountTrace.upload(loginFullCloseInfo)

        loginFullCloseInfo = LoginFullTrace.accountLoginCancelBtn()
        AccountTrace.upload(loginFullCloseInfo)

        KeyboardUtils.hideSoftInput(
            requireActivity()
        )
        // Only logins started from another app are told of the cancel, through a failure broadcast
        // to the package held by GlobalReqPackageManager. A matching technology trace is also
        // uploaded. Both branches then close the same way.
        if (mAccountProvider.extra().fromOutApp) {
            SendBroadCastHelper.sendLoginFailBroadcast(
                requireActivity(),
                GlobalReqPackageManager.getInstance().getPackageName(),
                30001004,
                "cancel"
            )
            //三方接入
            AccountTrace.upload(TechnologyTrace.switchRequestCallback("full_login_close"))
            dismiss()
        } else {
            dismiss()
        }
    }

    private fun dismiss(){
        // On middle and large screens the activity is finished at once, ending the whole login
        // flow.
        if (AcScreenUtils.isMiddleAndLargeScreen(requireContext())) {
            //登录页面退出，闭环整个登录流程
            requireActivity().finish()
        } else {
            //全面屏底部弹出页面，退出需要执行关闭动画
            val nearBottomContainerFragment = parentFragment as AccountContainerFragment
            val accountContainerPanelFragment =
                nearBottomContainerFragment.parentFragment as AccountContainerPanelFragment
            val nearSheetFragment =
                accountContainerPanelFragment.parentFragment as AccountContainerNearBottomSheetDialogFragment
            // The activity is captured before dismiss, because afterwards this fragment may be
            // detached and requireActivity would throw.
            val hostActivity = requireActivity()
            nearSheetFragment.dismiss()
            // The finish is delayed by 300 ms so the sheet's closing animation can play before the
            // activity goes away.
            BackgroundExecutor.runOnUiThread(Runnable {
                hostActivity.finish()
            }, 300)
        }
    }

    /**
     * 跳转帮助页面
     */
    private fun help() {
        var loginFullserviceInfo = LoginFullTrace.helpIcon(
            mComponentConfigViewModel.primaryType,
            mComponentConfigViewModel.currentOrders,
            mComponentConfigViewModel.primaryRegister
        )
        AccountTrace.upload(loginFullserviceInfo)
        // The flag is armed before the business type is set, so a result triggered by that value
        // already finds it true.
        mBusinessTypePending.set(true)
        // If the fragment-scoped model has not been created yet, the safe calls skip the request
        // entirely.
        mGetUrlViewModel?.mBusinessType?.value = "securityCenterNoLoginUrl"

        loginFullserviceInfo =
            LoginFullTrace.serviceBtn("login_full", "login")
        AccountTrace.upload(loginFullserviceInfo)
    }

    /**
     * Each of the following hooks passes the module, page and class names to FragmentInjector
     * before delegating to the base class.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "AccountLoginGuildFragment")
        super.onAttach(context)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "AccountLoginGuildFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "AccountLoginGuildFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "AccountLoginGuildFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "AccountLoginGuildFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "AccountLoginGuildFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "AccountLoginGuildFragment")
        super.onStop()
    }

    companion object {
        private const val TAG = "AccountLoginGuildFragment"
    }
}

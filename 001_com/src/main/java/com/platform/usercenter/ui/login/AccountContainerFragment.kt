/*
 * Builds the full account login screen. It reads deep-link extras from the host activity's intent,
 * then fetches or reuses the component config held in the activity-scoped
 * ComponentConfigViewModel. When that view model's LiveData emits, it swaps child fragments into
 * the primary and secondary login containers. On pads, a tab layout switches between the
 * main-login and QR-code panels; the chosen type lives in the shared QRCodeSessionViewModel and is
 * saved across recreation. A window-insets listener keeps the content's minimum height in step
 * with the panel height, and cancel() decides whether to hide the keyboard, report failure to an
 * external caller, or navigate back.
 */
package com.platform.usercenter.ui.login

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garberex.appcompat.tablayout.COUITabLayout
import com.garberex.appcompat.tablayout.a_2
import com.jalrovik.panel.PanelUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.ProphetTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.account.base.TechnologyTrace
import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.account.support.webview.CommonJumpHelper
import com.platform.usercenter.account.util.GlobalReqPackageManager
import com.platform.usercenter.account.util.SendBroadCastHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.observer.HomeDispatchObserver
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tools.device.UCDeviceTypeFactory
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.tools.ui.KeyboardUtils
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.Preconditions
import com.platform.usercenter.utils.isLargeScreenheight
import com.platform.usercenter.utils.isMiddleAndLargeScreen
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.LoginViewModel
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import com.platform.usercenter.widget.AccountNestedScrollView
import com.platform.usercenter.widget.AccountTabLayout

/**
 * 账号登录页面
 *
 */
@VisitPage(pid = "AccountContainerFragment")
@IgnoreTrace
class AccountContainerFragment : BaseInjectFragment() {
    /**
     * String values stored in QRCodeSessionViewModel.mCurrentType and in saved state; changeLayout
     * compares against them with equals, so any other value changes no visibility.
     */
    object TabType {
        val TYPE_MAIN_LOGIN = "MAIN"
        val TYPE_QRCODE_LOGIN = "QRCODE"
        val TYPE_AUTHOTIZE = "AUTHOTIZE"
    }

    /**
     * Bundle key under which onSaveInstanceState stores the current tab type, only on pads, and
     * under which onCreate reads it back.
     */
    val KEY_CURRENT_FRAGMENT = "currentFragment"

    /**
     * Factory for every activityViewModels delegate below; the delegates are lazy, so it must be
     * assigned before any view model is first read, which already happens in onCreate via
     * initDeepLinkPage.
     */
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * Used only as a handler for posting the deferred height update in resetContainerHeight.
     */
    private lateinit var mAccountContainer: LinearLayout

    /**
     * Activity-scoped, so skip-app flag, keyboard count and error message are shared with other
     * fragments of the same activity.
     */
    private val mSessionViewModel by activityViewModels<SessionViewModel> { mFactory }

    /** 扫码登录共用一个viewmodel*/
    val mQRCodeSessionViewModel by activityViewModels<QRCodeSessionViewModel> { mFactory }
    /**
     * Assigned from outside this class; only mAccountProvider is read here, in cancel(), to learn
     * whether login was started from another app.
     */
    lateinit var mRouter: ARouter
    lateinit var mAccountProvider: IAccountProvider

    /**
     * Holds the primary fragment resolved in onViewCreated from the config present at that moment;
     * later config changes go through switchAccountLoginPrimary instead.
     */
    private lateinit var mPrimaryFragment: Fragment

    private lateinit var mLastLoginView: View

    private lateinit var mAccountLoginPrimary: FragmentContainerView

    private lateinit var mLoginScorllView: AccountNestedScrollView
    private lateinit var mContentLayout: LinearLayout
    /**
     * Last maximum panel height computed from window insets; 0 means none yet, and the posted
     * height update is skipped in that case.
     */
    private var panelMaxHeight = 0

    private lateinit var mBottomSpace: View

    private lateinit var mTablayout: AccountTabLayout
    private lateinit var mainLoginTab: a_2
    private lateinit var qrCodeLoginTab: a_2
    private lateinit var mMainLoginLayout: LinearLayout
    private lateinit var mQrCodeLoginLayout: FragmentContainerView
    private lateinit var mPrivacyLayout: FragmentContainerView
    private lateinit var mOtherLoginLayout: FragmentContainerView

    // 当前是否从个人中心账号安全进入。
    private var isFromUserInfo = false

    // DeepLink 页面地址。
    private var dlName: String? = null

    /**
     * Activity-scoped, which is why configMaps may already be filled when this fragment is
     * created.
     */
    private val mComponentConfigViewModel by activityViewModels<ComponentConfigViewModel> { mFactory }

    val mLoginViewModel by activityViewModels<LoginViewModel> { mFactory }

    /**
     * Stores the type in the shared view model before toggling views, so onSaveInstanceState and a
     * later initTab see the latest choice even for an unknown type that changes nothing on screen.
     */
    private fun changeLayout(mCurrentType: String) {
        mQRCodeSessionViewModel.mCurrentType = mCurrentType
        // mainLoginTab is added first in initTab, so index 0 is the main tab; selection is only
        // forced when another tab is active. This branch reads mainLoginTab, which initTab creates
        // only on pads.
        if (TabType.TYPE_MAIN_LOGIN.equals(mCurrentType)) {
            if (mTablayout.selectedTabPosition != 0) {
                mTablayout.selectTab(mainLoginTab)
            }
            showMainLogin()
        } else if (TabType.TYPE_QRCODE_LOGIN.equals(mCurrentType)) {
            showQrCodeLogin()
        } else if (TabType.TYPE_AUTHOTIZE.equals(mCurrentType)) {
            showAuthotize()
        }
    }

    /**
     * Picks how the config is split into primary and secondary parts, based on the deep-link page
     * name read in initDeepLinkPage. An empty name, or a name not matched below, falls through to
     * the default splitConfig().
     */
    private fun initComponentConfig() {
        if (!TextUtils.isEmpty(dlName)) {
            // 半登页
            when (dlName) {
                "/account/login/half_login" -> {
                    // Half login does not split the config at all: it closes this activity and
                    // starts a separate login request, then returns.
                    UCLogUtil.i(TAG, "HALF_LOGIN")
                    requireActivity().finish()
                    CommonJumpHelper.jumpToReqLogin(requireContext())
                    return
                }

                "/account/register/new_user_register" -> {
                    // 注册页面
                    UCLogUtil.i(TAG, "REGISTER_NEW_USER")
                    // Each recognised page name calls its own split variant and returns, so the
                    // default splitConfig() below runs only for other names.
                    mComponentConfigViewModel.splitConfigWithRegister()
                    return
                }

                "/account/login/password_login" -> {
                    UCLogUtil.i(TAG, "PD_LOGIN")
                    mComponentConfigViewModel.splitConfigWithPd()
                    return
                }

                else -> {
                    // do nothing
                }
            }
        }

        // 其他
        mComponentConfigViewModel.splitConfig()
    }

    /**
     * Must run before initComponentConfig, since it sets dlName. When the intent has no extras,
     * dlName stays null and mSkipApp keeps its previous value.
     */
    private fun initDeepLinkPage() {
        // 获取deeplink参数

        if (requireActivity().intent.extras != null) {
            val bundle = Preconditions.checkNotNull(requireActivity().intent.extras)
            dlName = bundle.getString(DEEP_LINK)
            // A missing key reads as false, so mSkipApp is overwritten with false whenever extras
            // exist without it.
            val skipApp = bundle.getBoolean(KEY_SKIP_APP, false)
            mSessionViewModel.mSkipApp = skipApp
            UCLogUtil.e(TAG, "KEY_SKIP_APP=$skipApp")
        }
    }

    /**
     * Builds the two tabs and picks the initial panel, only on pad devices; on other devices the
     * tabs are never created and the tab layout keeps its inflated visibility.
     */
    private fun initTab() {
        if (UCDeviceTypeFactory.isPad(requireContext())) {
            mTablayout.visibility = View.VISIBLE
            mainLoginTab = mTablayout.newTab().q(R.string.ac_ui_mul_choose_account_login)
            qrCodeLoginTab = mTablayout.newTab().q(R.string.ac_account_qrcode_login)
            mTablayout.addTab(mainLoginTab)
            mTablayout.addTab(qrCodeLoginTab)
            // Switching tabs also sets getQrcodeUrl, true for any tab other than index 0, so
            // observers of that LiveData can react to the QR panel being shown.
            mTablayout.addOnTabSelectedListener(object : COUITabLayout.c {
                override fun onTabReselected(tab: a_2?) {
                }

                override fun onTabSelected(tab: a_2?) {
                    if (tab?.d() == 0) {
                        changeLayout(TabType.TYPE_MAIN_LOGIN)
                        mQRCodeSessionViewModel.getQrcodeUrl.value = false
                    } else {
                        changeLayout(TabType.TYPE_QRCODE_LOGIN)
                        mQRCodeSessionViewModel.getQrcodeUrl.value = true
                    }
                }

                override fun onTabUnselected(tab: a_2?) {
                }
            })
            // With no stored type (first open), remote config decides the tab: "1" opens main
            // login, and anything else, including the default "2", opens QR-code login.
            if (TextUtils.isEmpty(mQRCodeSessionViewModel.mCurrentType)) {
                val padDisplayLoginType =
                    UcConfigManager.getInstance().getValue("padDisplayLoginType", "2", String::class.java)
                if (TextUtils.equals("1", padDisplayLoginType)) {
                    mTablayout.selectTab(mainLoginTab)
                    changeLayout(TabType.TYPE_MAIN_LOGIN)
                } else {
                    mTablayout.selectTab(qrCodeLoginTab)
                    changeLayout(TabType.TYPE_QRCODE_LOGIN)
                }
            } else {
                // A restored or previously set type keeps its panel only if it is MAIN; QRCODE and
                // AUTHOTIZE both reopen on the QR-code tab.
                if (TextUtils.equals(mQRCodeSessionViewModel.mCurrentType, TabType.TYPE_MAIN_LOGIN)) {
                    mTablayout.selectTab(mainLoginTab)
                    changeLayout(TabType.TYPE_MAIN_LOGIN)
                } else {
                    mTablayout.selectTab(qrCodeLoginTab)
                    changeLayout(TabType.TYPE_QRCODE_LOGIN)
                }
            }
        }
    }

    /**
     * Reuses config already loaded in the activity-scoped view model; otherwise it requests it and
     * falls back to local data on an empty or failed response. Either path ends in
     * initComponentConfig, which triggers the primary and secondary LiveData.
     */
    private fun queryComponentConfig() {
        if (!mComponentConfigViewModel.configMaps.isNullOrEmpty()) {
            UCLogUtil.i(TAG, "getComponentConfig from halfLogin")
            // 已经请求了组件配置接口，直接用数据
            initComponentConfig()
        } else {
            // 获取组件配置
            mComponentConfigViewModel
                .queryComponentConfig()
                .observe(this, Observer {
                // Only success and error statuses are handled; any other status emitted by the
                // request is ignored until a final one arrives.
                if (Resource.isSuccessed(it.status)) {
                    UCLogUtil.i(TAG, "queryComponentConfig success")
                    if (it.data == null) {
                        UCLogUtil.i(TAG, "queryComponentConfig success data null")
                        // 重新初始化数据
                        mComponentConfigViewModel.loadByLocal()
                        // 组件展示
                        initComponentConfig()
                    } else {
                        // 重新初始化数据
                        mComponentConfigViewModel.loadByServer(it.data!!)
                        // 组件展示
                        initComponentConfig()
                    }
                } else if (Resource.isError(it.status)) {
                    // An error still shows a login screen: local config is loaded and split just
                    // like on a success with no data.
                    UCLogUtil.i(TAG, "queryComponentConfig error = " + it.code + ",message=" + it.message)
                    // 重新初始化数据
                    mComponentConfigViewModel.loadByLocal()
                    // 组件展示
                    initComponentConfig()
                }
            })
        }
    }

    /**
     * 根据输入法刷新界面高度
     *
     */
    private fun resetContainerHeight() {
        // Registers a window-insets listener on the decor view. It recalculates the content's
        // minimum height whenever insets change, such as when the soft keyboard opens or closes.
        // onDestroyView removes the listener again.
        val pActivity: Activity = requireActivity()
        pActivity.window
            .decorView
            .setOnApplyWindowInsetsListener { v, windowInsets ->
                if (isAdded) {
                    // 获取面板最大高度
                    panelMaxHeight = PanelUtils.getPanelMaxHeight(requireContext(), null, windowInsets)
                    // Posting defers the height change until after the current layout pass;
                    // isAdded is checked again because the fragment may be detached before the
                    // posted block runs.
                    mAccountContainer.post {
                        if (!isAdded || panelMaxHeight == 0) {
                            return@post
                        }
                        // On tall, middle or large screens the minimum height comes from the
                        // display height, not from the panel height.
                        val isLargeScreenheight = isLargeScreenheight(requireContext())
                        if (isLargeScreenheight && isMiddleAndLargeScreen(requireContext())) {
                            val totalHeight = DisplayUtil.getScreenDisplayHeight(context).toFloat()
                            val verticalPadding = requireContext().resources.getDimension(R.dimen.uc_40_dp) * 2
                            // Subtracts six times the doubled padding, which is twelve of that
                            // dimension, plus 66dp. Example: display 2400px, dimension 120px, 66dp
                            // = 198px gives 2400 - 1440 - 198 = 762px.
                            mContentLayout.minimumHeight = (totalHeight - verticalPadding * 6  - DisplayUtil
                                .dp2px(
                                requireContext(),
                                66f
                            )).toInt()
                        } else {
                            // Example: panelMaxHeight 1000px with 66dp = 198px at density 3 gives
                            // a minimum height of 802px.
                            val panelHeight = panelMaxHeight - DisplayUtil.dp2px(requireContext(), 66f)
                            mContentLayout.minimumHeight = panelHeight
                        }
                    }
                }
                // Insets are returned unchanged, so other consumers further down still receive
                // them.
                windowInsets
            }
    }

    /**
     * 调整主登录容器的布局参数
     */
    private fun setOtherLoginPosition(isPrimaryThirdParty: Boolean?, isConfigPd: Boolean?, primaryFragment: Fragment?) {
        // Only isPrimaryThirdParty is read; whatever the arguments, the primary container ends up
        // MATCH_PARENT wide and WRAP_CONTENT high, and the bottom space is hidden.
        val linearParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (isPrimaryThirdParty == false) {
            linearParams.weight = 0f
        }
        mBottomSpace.visibility = View.GONE
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mAccountLoginPrimary.layoutParams = linearParams
    }

    /**
     * Authorize mode shows only the QR-code container and hides the tabs, privacy, main and
     * other-login areas.
     */
    private fun showAuthotize() {
        mTablayout.visibility = View.GONE
        mMainLoginLayout.visibility = View.GONE
        mQrCodeLoginLayout.visibility = View.VISIBLE
        mPrivacyLayout.visibility = View.GONE
        mOtherLoginLayout.visibility = View.GONE
    }

    /**
     * Main and QR panels are mutually exclusive; privacy, other-login and tabs stay visible in
     * both.
     */
    private fun showMainLogin() {
        mTablayout.visibility = View.VISIBLE
        mMainLoginLayout.visibility = View.VISIBLE
        mQrCodeLoginLayout.visibility = View.GONE
        mPrivacyLayout.visibility = View.VISIBLE
        mOtherLoginLayout.visibility = View.VISIBLE
    }

    private fun showQrCodeLogin() {
        mTablayout.visibility = View.VISIBLE
        mMainLoginLayout.visibility = View.GONE
        mQrCodeLoginLayout.visibility = View.VISIBLE
        mPrivacyLayout.visibility = View.VISIBLE
        mOtherLoginLayout.visibility = View.VISIBLE
    }
    /**
     * 切换第一个登陆页面
     *
     * @param configMap [ComponentConfigData.ConfigMap]
     */
    private fun switchAccountLoginPrimary(configMap: ComponentConfigData.ConfigMap?) {
        // 打点
        AccountTrace.upload(
            LoginFullTrace.page(
                mComponentConfigViewModel.primaryType,
                mComponentConfigViewModel.currentOrders,
                mComponentConfigViewModel.primaryRegister,
                mComponentConfigViewModel.getLastLoginConfigName(),
                mComponentConfigViewModel.getCurrentPageOrders()
            )
        )

        // commitAllowingStateLoss lets a config emission that arrives after onSaveInstanceState
        // replace the fragment without the IllegalStateException a plain commit would throw.
        UCLogUtil.i(TAG, "mComponentConfigViewModel.getCurrentPageOrders()=" + mComponentConfigViewModel.getCurrentPageOrders())
        // fragment 切换
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.ac_ui_login_container_in, R.anim.ac_ui_login_container_out)
            .replace(R.id.account_login_primary,
                this.mComponentConfigViewModel.getPrimaryFragment(configMap?.primaryConfigKey))
            .commitAllowingStateLoss()

        // The keyboard counter in the shared session view model goes up once per primary switch,
        // only on non-pad devices.
        if (!UCDeviceTypeFactory.isPad(requireContext())) {
            mSessionViewModel.mKeyBoardCount += 1
        }
        // Layout parameters are reapplied after each switch; the secondary container is then
        // replaced with a new fragment every time the primary changes.
        setOtherLoginPosition(configMap?.isPrimaryThirdParty, configMap?.isConfigPd, this
            .mComponentConfigViewModel.getPrimaryFragment(configMap?.primaryConfigKey))
        // fragment 切换2
        switchAccountLoginSecondary()
    }

    /**
     * A new AccountLoginSecondaryFragment replaces the old one on every call, using the same
     * animations as the primary switch.
     */
    private fun switchAccountLoginSecondary() {
        // fragment 切换
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.ac_ui_login_container_in, R.anim.ac_ui_login_container_out)
            .replace(
                R.id.account_login_secondary,
                AccountLoginSecondaryFragment()
            )
            .commitAllowingStateLoss()
    }

    /** 点击取消按钮时触发 */
    fun cancel() {
        // While the soft keyboard is open, the first cancel only hides it; the page is left on a
        // later cancel.
        if (KeyboardUtils.isSoftInputVisible(requireActivity())) {
            KeyboardUtils.hideSoftInput(requireActivity())
        } else {
            // 完整登录页点打点
            AccountTrace.upload(LoginFullTrace.accountLoginCancelBtn())
            // 登录流程是通过外部拉起的，点击叉 直接退出
            if (mAccountProvider.extra().fromOutApp) {
                // External callers get a failure broadcast with the requesting package name,
                // unless the page was opened from the user-info security entry; the activity
                // finishes in both cases.
                if (!isFromUserInfo) {
                    // 返回登录失败
                    SendBroadCastHelper.sendLoginFailBroadcast(
                        requireActivity(),
                        GlobalReqPackageManager.getInstance().getPackageName(),
                        30001004,
                        "cancel"
                    )
                    AccountTrace.upload(TechnologyTrace.switchRequestCallback("full_login_close"))
                }
                requireActivity().finish()
                return
            }
            // 导航返回失败时直接结束页面
            val neagate = findNavController().navigateUp()
            // navigateUp returns false when there is no destination to go back to, and the
            // activity is finished in that case.
            if (!neagate) {
                requireActivity().finish()
            }
        }
    }

    /**
     * The injector call runs before super, and a start event with the current time in milliseconds
     * is uploaded on attach.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "AccountContainerFragment")
        super.onAttach(context)
        AccountTrace.upload(
            ProphetTrace.uploadProphet("LoginEventStart","FullLogin","FullLogin",
                "FullLogin", System.currentTimeMillis().toString()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "AccountContainerFragment", arguments)
        super.onCreate(savedInstanceState)
        // A missing extra reads as false; the expression asserts non-null, so it expects to run
        // while attached to an activity.
        isFromUserInfo = activity?.intent?.getBooleanExtra("is_from_userinfo", false)!!
        // 生命周期关联
        lifecycle.addObserver(HomeDispatchObserver(this))
        // Deep-link extras are read before the config query at the end of onCreate, because
        // initComponentConfig depends on dlName.
        initDeepLinkPage()

        // Only pads save this key; on other devices a recreated fragment reads null here, so
        // mCurrentType becomes null.
        if (savedInstanceState != null) {
            mQRCodeSessionViewModel.mCurrentType = savedInstanceState.getString(KEY_CURRENT_FRAGMENT)
        }

        // Observers use the fragment lifecycle and are active only from STARTED onward, after
        // onViewCreated has set the views that switchAccountLoginPrimary and setOtherLoginPosition
        // use.
        mComponentConfigViewModel.primaryConfigLiveData.observe(this, Observer {
            // 主登录切换
            it?.let { it1 -> switchAccountLoginPrimary(it1) }
        })

        // The last-login banner shows only when the primary config is third-party and the emitted
        // secondary config's name equals the stored last-login name; a null primary config counts
        // as not third-party.
        mComponentConfigViewModel.secondaryConfigLiveData.observe(this, Observer {
            val isPrimaryThirdParty = mComponentConfigViewModel.primaryConfig?.isPrimaryThirdParty ?: false
            if (isPrimaryThirdParty) {
                if (it?.name == mComponentConfigViewModel.getLastLoginConfigName()) {
                    mLastLoginView.visibility = View.VISIBLE
                } else {
                    mLastLoginView.visibility = View.GONE
                }
            } else {
                mLastLoginView.visibility = View.GONE
            }
        })

        // Other components sharing QRCodeSessionViewModel can switch the visible panel by posting
        // a TabType value to changeTab.
        mQRCodeSessionViewModel.changeTab.observe(this, Observer {
            changeLayout(it)
        })

        // Runs last, after all observers are registered, so no config emission is missed.
        queryComponentConfig()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        FragmentInjector.injectOnCreateView("Account", "Login", "AccountContainerFragment")
        return inflater.inflate(R.layout.fragment_account_container, container, false)
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "AccountContainerFragment")
        super.onResume()
        // Reports the session's error message with flag "1" if it is non-empty; otherwise it
        // reports "success" with flag "0".
        AccountTrace.upload(
            LoginFullTrace.accountLogin(
                if (!TextUtils.isEmpty(mSessionViewModel.mErrorMsg)) mSessionViewModel.mErrorMsg!! else "success",
                if (!TextUtils.isEmpty(mSessionViewModel.mErrorMsg)) "1" else "0"
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only pads save the type, since only they have tabs to restore.
        if (UCDeviceTypeFactory.isPad(requireContext())) {
            outState.putString(KEY_CURRENT_FRAGMENT, mQRCodeSessionViewModel.mCurrentType)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "AccountContainerFragment")
        super.onViewCreated(view, savedInstanceState)

        // UI 初始化
        mLastLoginView = view.findViewById(R.id.layout_last_login_record)

        mBottomSpace = view.findViewById(R.id.bottom_space)
        mAccountLoginPrimary = view.findViewById(R.id.account_login_primary)

        // 二级界面初始化
        mTablayout = view.findViewById(R.id.tab_layout)
        mMainLoginLayout = view.findViewById(R.id.ll_main_login_layout)
        mQrCodeLoginLayout = view.findViewById(R.id.account_qrcode_login)
        mPrivacyLayout = view.findViewById(R.id.account_login_privacy_and_help)
        mOtherLoginLayout = view.findViewById(R.id.account_login_other)
        mAccountContainer = view.findViewById(R.id.account_container)
        mLoginScorllView = view.findViewById(R.id.login_scroll_view)
        mContentLayout = view.findViewById(R.id.content_layout)
        // Applies the layout for whatever primary config is already present, so the first frame
        // has the right container size before any LiveData emission.
        mPrimaryFragment = mComponentConfigViewModel.getPrimaryFragment(mComponentConfigViewModel.primaryConfig?.primaryConfigKey)
        setOtherLoginPosition(mComponentConfigViewModel.primaryConfig?.isPrimaryThirdParty,
            mComponentConfigViewModel.primaryConfig?.isConfigPd, mPrimaryFragment)
        // Closing the banner clears the stored last-login name before tracing, so the trace reads
        // the name after clearing.
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            mLastLoginView.visibility = View.GONE
            mComponentConfigViewModel.clearLastLoginConfigName()
            // 关闭上次登录提示打点
            AccountTrace.upload(
                LoginFullTrace.loginTip(
                    mComponentConfigViewModel.getLastLoginConfigName(),
                    "close",
                    mComponentConfigViewModel.primaryType,
                    mComponentConfigViewModel.currentOrders
                )
            )
        }

        // initTab runs after every container view is bound, because changeLayout toggles their
        // visibility.
        initTab()
        // 监听窗口变化，重置容器的高度
        resetContainerHeight()
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "AccountContainerFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "AccountContainerFragment")
        // Removes the insets listener from resetContainerHeight so it no longer runs for this
        // fragment once its view is gone.
        activity?.window?.decorView?.setOnApplyWindowInsetsListener(null)
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "AccountContainerFragment")
        super.onPause()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "AccountContainerFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "AccountContainerFragment")
        super.onStop()
    }

    companion object {
        private const val TAG = "AccountContainerFragment"
        /**
         * Intent extra keys read in initDeepLinkPage.
         */
        private const val DEEP_LINK = "dl_name"
        private const val KEY_SKIP_APP = "key_skip_app"

        private const val MANUAL = "0"
        private const val AUTOMATIC = "1"
    }
}

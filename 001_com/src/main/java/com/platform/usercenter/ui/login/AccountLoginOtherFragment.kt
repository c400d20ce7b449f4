/*
 * Shows the "other login methods" row as a horizontal list of icons and starts the chosen login.
 * The activity-scoped ComponentConfigViewModel supplies the config list, which initOtherConfig
 * turns into adapter rows, plays a layout animation, and then, after the next layout, measures the
 * first item so the last-login marker can be placed over the matching icon. A tap on a third-party
 * icon goes through the privacy agreement flow; once the user accepts, mPrivacyCallBack starts
 * either the op_auth login or the third-party login. A tap on a mobile or email icon switches the
 * shared config instead. mComponentConfigVo carries the tapped item from the click handler to that
 * callback.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.platform.usercenter.account.LoginFullPrivacyTrace
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.callback.Callback
import com.platform.usercenter.data.AgreementResult
import com.platform.usercenter.data.ComponentConfigData.ConfigMap
import com.platform.usercenter.observer.AccountAgreementObserver
import com.platform.usercenter.observer.OpAuthLoginObserver
import com.platform.usercenter.observer.ThirdLoginObserver
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel
import com.platform.usercenter.tools.device.UCDeviceTypeFactory
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.net.NetInfoHelper
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.ui.login.AccountLoginOtherAdapter.MyViewHolder
import com.platform.usercenter.utils.FullThirdEventListener
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import kotlin.math.abs

/**
 * 其他登录方式
 */
@IgnoreTrace
class AccountLoginOtherFragment : BaseInjectFragment() {
    private val TAG = "AccountLoginOtherFragment"
    /**
     * Set by the item click handler from componentVoMap and read later by mPrivacyCallBack; it
     * stays null until an item with a matching ConfigMap is tapped.
     */
    private var mComponentConfigVo: ComponentConfigVo? = null
    private lateinit var mThirdLoginViewModel: ThirdLoginViewModel
    private var mAccountAgreementObserver: AccountAgreementObserver? = null
    /**
     * Half the width of the first item's frame, filled by getItemWidthMargin; until then it is 0,
     * so the marker offset is 0.
     */
    private var mItemWidth = 0f
    /**
     * Start margin of the first item's frame, added to mItemWidth to form one step of the marker
     * offset.
     */
    private var mItemMargin = 0f
    private lateinit var mOpAuthLoginObserver: OpAuthLoginObserver
    private lateinit var mOtherRecycleView: RecyclerView
    private lateinit var mAccountLoginOtherAdapter: AccountLoginOtherAdapter
    private lateinit var mLlLastLogin: LinearLayout
    private lateinit var mIvLastLogin: ImageView
    /**
     * Adapter rows, index-aligned with the click positions the adapter reports; rebuilt in place
     * by initOtherConfig, so the adapter and click handler keep seeing the same list object.
     */
    private val mComponentConfigVoList = ArrayList<ComponentConfigVo>()
    private lateinit var mThirdLoginObserver: ThirdLoginObserver
    /**
     * Runs when the agreement flow finishes: only an accepted agreement starts a login, using the
     * type of the item tapped last. A null mComponentConfigVo skips the launch, but the acceptance
     * trace is still uploaded.
     */
    private val mPrivacyCallBack: Callback<AgreementResult> = Callback { agreementResult ->
        if (agreementResult.checked) {
            mComponentConfigVo?.apply {
                val isOpAuthLogin: Boolean = "op_auth" == type
                if (isOpAuthLogin) {
                    mOpAuthLoginObserver.launch()
                } else {
                    mThirdLoginObserver.launch(type)
                }
            }
            // planType picks which privacy trace is sent, each paired with its own show-trace
            // value from the result.
            if (agreementResult.planType) {
                val map = LoginFullPrivacyTrace.useProtocolAirBtn("1", agreementResult.popShowTrace)
                AccountTrace.upload(map)
            } else {
                val map = LoginFullPrivacyTrace.useProtocolBtn("1", agreementResult.dialogShowTrace)
                AccountTrace.upload(map)
            }
        } else {
            UCLogUtil.w(TAG, "privacy item is not checked")
        }
    }

    /**
     * The activityViewModels delegates read mFactory lazily, on first access, so mFactory must be
     * assigned before any of these properties is first used; onCreate already reads
     * mSessionViewModel and mComponentConfigViewModel.
     */
    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels {
        mFactory
    }

    lateinit var mFactory: ViewModelProvider.Factory


    private val mQRCodeSessionViewModel: QRCodeSessionViewModel by activityViewModels {
        mFactory
    }
    private val mSessionViewModel: SessionViewModel by activityViewModels { mFactory }


    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate(
            "Account",
            "Login",
            "AccountLoginOtherFragment",
            arguments
        )
        super.onCreate(savedInstanceState)

        // The third-party login view model is scoped to the activity and uses its own factory
        // rather than mFactory.
        mThirdLoginViewModel = ViewModelProviders.of(
            requireActivity(),
            ThirdAccountViewModel.Factory()
        )[ThirdLoginViewModel::class.java]
        // The observers are built in onCreate and added to the lifecycle so they can follow this
        // fragment's lifecycle events. The click handler and mPrivacyCallBack use them later.
        mAccountAgreementObserver = AccountAgreementObserver(this, mPrivacyCallBack)
        mThirdLoginObserver = ThirdLoginObserver(this, mFactory, false, FullThirdEventListener(this,
                mThirdLoginViewModel.initProcessProvider()
        ))
        lifecycle.addObserver(mThirdLoginObserver)
        mOpAuthLoginObserver = OpAuthLoginObserver(this, mSessionViewModel)
        lifecycle.addObserver(mOpAuthLoginObserver)

        // LiveData delivers only while this fragment is at least STARTED, which is after
        // onViewCreated has assigned the views and the adapter that initOtherConfig uses.
        val observer = Observer<List<ConfigMap>> {
            initOtherConfig(it)
        }
        mComponentConfigViewModel.otherConfigLiveData.observe(this, observer)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", "AccountLoginOtherFragment",)
        return inflater.inflate(R.layout.fragment_account_login_other, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "AccountLoginOtherFragment",)
        super.onViewCreated(view, savedInstanceState)
        mLlLastLogin = view.findViewById(R.id.ll_last_login)
        mIvLastLogin = view.findViewById(R.id.iv_last_login)
        mOtherRecycleView = view.findViewById(R.id.rv_other)
        val closeImageView = view.findViewById<ImageView>(R.id.iv_close)
        // Click flow: take the row at the position, find the first ConfigMap whose name equals the
        // row type, upload the tap trace, store the matching vo and branch on the config kind. If
        // otherConfig is null, the tap does nothing.
        mAccountLoginOtherAdapter =
            AccountLoginOtherAdapter(requireActivity(), null, onItemClickListener = setClickListener@{ position ->
                mComponentConfigViewModel.otherConfig?.run {
                    val componentConfigVo = mComponentConfigVoList[position]
                    var configMap : ConfigMap? = null
                    for (item in this) {
                        if (TextUtils.equals(item?.name, componentConfigVo.type)) {
                            configMap = item
                            break
                        }
                    }
                    // This trace is sent before the null check, so an unmatched tap is still
                    // reported, with an empty name. The second argument is "1" when the name
                    // equals the last-login name, ignoring case, and "0" otherwise.
                    val map = LoginFullTrace.bottomLoginIcon(
                        configMap?.name?:"", if (configMap?.name.equals(
                                mComponentConfigViewModel.getLastLoginConfigName(), true
                            )
                        ) "1" else "0", "success",
                        mComponentConfigViewModel.primaryType, mComponentConfigViewModel.currentOrders,
                        mComponentConfigViewModel.primaryRegister
                    )
                    AccountTrace.upload(map)
                    if (configMap == null) {
                        UCLogUtil.w(TAG, "configMap == null")
                        return@setClickListener
                    }
                    mComponentConfigVo = mComponentConfigViewModel.componentVoMap[configMap.name]
                    // Third-party logins need the network and the agreement first; the privacy
                    // fragment is looked up by id in the parent fragment manager and may be null.
                    if (configMap.isPrimaryThirdParty) {
                        if (!NetInfoHelper.isConnectNet(context)) {
                            showNoNetworkToast(mOtherRecycleView)
                            return@setClickListener
                        }
                        mAccountAgreementObserver!!.launch(
                            parentFragmentManager.findFragmentById(
                                R.id.account_login_privacy_and_help
                            ),
                            "ALL", null
                        )
                    } else if (configMap.isPrimaryMobileOrEmail) {
                        // Clears any phone and country code typed earlier before switching to the
                        // mobile or email config.
                        mSessionViewModel.mInputCountryCode = null
                        mSessionViewModel.mInputPhone = null
                        // On a pad, the main-login tab is selected first, and only when it is not
                        // already current, so the value is not set again needlessly.
                        if (UCDeviceTypeFactory.isPad(context)) {
                            if (!TextUtils.equals(
                                    mQRCodeSessionViewModel.mCurrentType,
                                    AccountContainerFragment.TabType.TYPE_MAIN_LOGIN
                                )
                            ) {
                                mQRCodeSessionViewModel.changeTab.setValue(AccountContainerFragment.TabType.TYPE_MAIN_LOGIN)
                            }
                        }
                        mComponentConfigViewModel.switchConfig(configMap, "")
                    }
                }
            })
        mOtherRecycleView.adapter = mAccountLoginOtherAdapter
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mOtherRecycleView.layoutManager = layoutManager
        // Closing the tip hides both marker views and clears the stored last-login name, so later
        // calls to setLoginRecordCoordinate find no match and leave the marker hidden.
        closeImageView.setOnClickListener {
            val map = LoginFullTrace.loginTip(
                mComponentConfigViewModel.getLastLoginConfigName(),
                "close", mComponentConfigViewModel.primaryType,
                mComponentConfigViewModel.currentOrders
            )
            AccountTrace.upload(map)
            mIvLastLogin.visibility = View.INVISIBLE
            mLlLastLogin.visibility = View.INVISIBLE
            mComponentConfigViewModel.clearLastLoginConfigName()
        }

        // Fills the list at once from any config already loaded; a later LiveData delivery
        // rebuilds it, and because the list is cleared first, rows are not duplicated.
        mComponentConfigViewModel.run {
            otherConfig?.let {
                initOtherConfig(it)
            }
        }
    }

    /**
     * Configs with no entry in componentVoMap are skipped, so the list can be shorter than
     * otherConfigList. Measuring is deferred to the next global layout because item sizes are not
     * known until the new rows are laid out.
     */
    private fun initOtherConfig(otherConfigList: List<ConfigMap>) {
        mComponentConfigVoList.clear()
        for (configMap in otherConfigList) {
            val vo = mComponentConfigViewModel.componentVoMap[configMap.name]
            if (vo != null) {
                mComponentConfigVoList.add(
                    ComponentConfigVo(vo.logo, 0, configMap.name, vo.showName)
                )
            }
        }
        mAccountLoginOtherAdapter.setList(mComponentConfigVoList)
        mAccountLoginOtherAdapter.notifyDataSetChanged()
        setRecyclerAnimation()
        recycleViewTreeObserver()

    }

    /**
     * 设置最后登录的文本位置
     */
    private fun setLoginRecordCoordinate() {
        // Both marker views are hidden first, so they reappear only when an item matches the
        // last-login name, compared without case. If several items match, each one is positioned
        // in turn and the last match wins.
        mIvLastLogin.visibility = View.INVISIBLE
        mLlLastLogin.visibility = View.INVISIBLE
        if (mComponentConfigVoList.size == 0) {
            return
        }
        val size = mComponentConfigVoList.size
        for (i in 0 until size) {
            val vo = mComponentConfigVoList[i]
            if (vo.type.equals(mComponentConfigViewModel.getLastLoginConfigName(), true)) {
                doSetLoginRecordCoordinate(i)
            }
        }
    }

    /**
     * Example with mItemWidth 50 and mItemMargin 10 (step 60) and three items: position 0 gives
     * (6-0-2)*60 = 240, so the icon gets marginEnd 120; position 1 gives 0 and no margins;
     * position 2 gives -240, so it gets marginStart 120.
     */
    private fun doSetLoginRecordCoordinate(position: Int) {
        // horizontal offset of the item at position from the centre of the list
        val xDistance = (mComponentConfigVoList.size * 2.0f - position * 4.0f - 2.0f) *
                (mItemWidth + mItemMargin)
        val ivParam = mIvLastLogin.layoutParams as LinearLayout.LayoutParams
        ivParam.marginEnd = if (xDistance >= 0) xDistance.toInt() / 2 else 0
        ivParam.marginStart = if (xDistance < 0) -xDistance.toInt() / 2 else 0
        mIvLastLogin.layoutParams = ivParam
        val halfWidth = DisplayUtil.getDisplayMetrics(context).widthPixels / 2
        var recyclerMarginStart = 0
        val layoutParams = mOtherRecycleView.layoutParams
        if (layoutParams is MarginLayoutParams) {
            recyclerMarginStart = MarginLayoutParamsCompat.getMarginStart(layoutParams)
        }
        // Estimates how far the label would reach from the centre. If that fits within half the
        // screen width, the label uses the same margins as the icon; otherwise it is pinned to the
        // START edge for items left of centre and to the END edge otherwise.
        val maxH = recyclerMarginStart + mLlLastLogin.measuredWidth / 2 + abs(xDistance) / 2
        val llParam = mLlLastLogin.layoutParams as FrameLayout.LayoutParams
        if (maxH.toInt() <= halfWidth) {
            llParam.marginEnd = if (xDistance >= 0) xDistance.toInt() / 2 else 0
            llParam.marginStart = if (xDistance < 0) -xDistance.toInt() / 2 else 0
            mLlLastLogin.layoutParams = llParam
        } else {
            llParam.gravity = if (xDistance >= 0) {
                Gravity.START
            } else {
                Gravity.END
            }
            mLlLastLogin.layoutParams = llParam
        }
        mIvLastLogin.visibility = View.VISIBLE
        mLlLastLogin.visibility = View.VISIBLE
    }

    /**
     * Schedules the item animation for the next layout pass of the list, so it plays each time the
     * rows are rebuilt.
     */
    private fun setRecyclerAnimation() {
        val layoutAnimation = AnimationUtils.loadLayoutAnimation(
            context,
            R.anim.ac_ui_recyclerview_animation
        )
        mOtherRecycleView.layoutAnimation = layoutAnimation
        mOtherRecycleView.scheduleLayoutAnimation()
    }

    /**
     * Works only when the first row already has a laid-out view holder of type MyViewHolder;
     * otherwise the sizes stay as they were and the marker is not repositioned.
     */
    fun getItemWidthMargin() {
        if (mAccountLoginOtherAdapter.itemCount > 0) {
            val viewHolder = mOtherRecycleView.findViewHolderForAdapterPosition(0)
            if (viewHolder != null && viewHolder is MyViewHolder) {
                val location = IntArray(2)
                viewHolder.mFrameLayout.getLocationOnScreen(location)
                mItemWidth = (viewHolder.mFrameLayout.width.toFloat() / 2)
                var marginTag = 0f
                val layoutParams: ViewGroup.LayoutParams = viewHolder.mFrameLayout.layoutParams
                if (layoutParams is MarginLayoutParams) {
                    marginTag = MarginLayoutParamsCompat.getMarginStart(layoutParams).toFloat()
                }
                mItemMargin = marginTag
                setLoginRecordCoordinate()
            }
        }
    }

    /**
     * One-shot listener: it removes itself after its first callback. Each initOtherConfig call
     * registers a new one, so every rebuild triggers one measurement.
     */
    fun recycleViewTreeObserver() {
        val recycleObserver: ViewTreeObserver = mOtherRecycleView.viewTreeObserver
        recycleObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                getItemWidthMargin()
                mOtherRecycleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Each lifecycle override reports the event to FragmentInjector under the same three labels
     * before calling super.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "AccountLoginOtherFragment",)
        super.onAttach(context)
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "AccountLoginOtherFragment",)
        super.onStart()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "AccountLoginOtherFragment",)
        super.onResume()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "AccountLoginOtherFragment",)
        super.onPause()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "AccountLoginOtherFragment",)
        super.onStop()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "AccountLoginOtherFragment",)
        super.onDestroyView()
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "AccountLoginOtherFragment",)
        super.onDestroy()
    }
}

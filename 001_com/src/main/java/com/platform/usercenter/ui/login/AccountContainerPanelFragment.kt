/*
 * Wraps AccountContainerFragment in a panel that ignores outside taps and drag gestures. The panel
 * then reacts only to the back key, which may cancel a pending QR-code login before asking the
 * container to cancel. initView places the container in the panel's content area, hides the drag
 * handle and paints the panel background. Each lifecycle override reports to FragmentInjector
 * under fixed labels before calling the superclass. onAttach injects dependencies, and that must
 * happen before onCreate reads mFactory to build the activity-scoped OneKeyViewModel.
 */
package com.platform.usercenter.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.garberex.appcompat.panel.COUIPanelFragment
import com.platform.usercenter.account.R
import com.platform.usercenter.core.di.component.AccountUiInject
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tools.device.UCDeviceTypeFactory
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.viewmodel.OneKeyViewModel

@VisitPage(pid = "AccountContainerPanelFragment", pageType = "native_dialog")
@IgnoreTrace
class AccountContainerPanelFragment : COUIPanelFragment() {
    /**
     * Filled by AccountUiInject in onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFactory: ViewModelProvider.Factory
    private var mOneKeyViewModel: OneKeyViewModel? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(panelView: View) {
        super.initView(panelView)
        // 初始化 AccountContainerFragment
        val containerFragment = AccountContainerFragment()
        // replace() rather than add() means a repeated initView swaps out any earlier container
        // instead of stacking a second one; commit() is asynchronous, so the child is not yet
        // attached when this method returns.
        childFragmentManager.beginTransaction()
            .replace(contentResId, containerFragment, "AccountContainerPanelFragment")
            .commit()
        //点击空白处不处罚dismiss
        setOutSideViewOnTouchListener { _, _ -> true }
        //禁止拖动dismiss
        setPanelDragListener {
            false
        }
        // The lambda returns false on every path, so it never reports the key event as consumed.
        setDialogOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Acting only on ACTION_UP makes one physical press (a down event plus an up
                // event) run the cancel logic once rather than twice.
                if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                    // Only on a pad whose current tab is not TYPE_AUTHOTIZE is the QR session
                    // named by mQid cancelled; e.g. a pad showing another tab cancels the QR login
                    // and then the container, while a phone only cancels the container.
                    if (UCDeviceTypeFactory.isPad(requireContext())
                        && !TextUtils.equals(
                            containerFragment.mQRCodeSessionViewModel.mCurrentType,
                            AccountContainerFragment.TabType.TYPE_AUTHOTIZE
                        )
                    ) {
                        containerFragment.mLoginViewModel.cancelQRCoderLogin(
                            containerFragment.mQRCodeSessionViewModel.mQid
                        )
                    }
                    // Runs on every back-key release, whatever the device type.
                    containerFragment.cancel()
                }
            }
            false
        }
        //隐藏拖动条
        draggableLinearLayout.dragView.visibility = View.GONE
        //设置面板背景色
        draggableLinearLayout.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
    }

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "AccountContainerPanelFragment")
        super.onAttach(context)
        // Injection follows super.onAttach but must stay ahead of onCreate, which uses mFactory.
        AccountUiInject.getInstance().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "AccountContainerPanelFragment", arguments)
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so fragments of the same activity that ask with the same class
        // share this instance.
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory)[OneKeyViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", "AccountContainerPanelFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "AccountContainerPanelFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "AccountContainerPanelFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "AccountContainerPanelFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "AccountContainerPanelFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "AccountContainerPanelFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "AccountContainerPanelFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "AccountContainerPanelFragment")
        super.onViewCreated(view, savedInstanceState)
    }
}

/*
 * Hosts the account picker as a panel page inside a COUIBottomSheetDialogFragment. It gives the
 * page a toolbar, fills the panel content with BiometricSelectAcFragment, and sends both the
 * toolbar's back arrow and the hardware back key to back(), which returns the host sheet to its
 * first panel. Dragging is turned off while this page is set up and again on each return, so the
 * sheet cannot be dragged closed from here. The child fragment calls back() when a bound account
 * is picked.
 */
package com.platform.usercenter.ui.biometric

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelFragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.platform.usercenter.account.BiometricTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector

@IgnoreTrace
class BiometricSelectAcPanelFragment : COUIPanelFragment() {
    /**
     * The cast throws unless the parent fragment is a COUIBottomSheetDialogFragment, which is the
     * only host this page works with.
     */
    private fun parent(): COUIBottomSheetDialogFragment {
        return parentFragment as COUIBottomSheetDialogFragment
    }

    /**
     * Turns dragging off before going back to the first panel, so the sheet is already not
     * draggable when that panel appears.
     */
    fun back() {
        parent().setDraggable(false)
        parent().backToFirstPanel()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(panelView: View) {
        super.initView(panelView)
        dragView.isVisible = false
        val toolbar = COUIToolbar(context)
        toolbar.setBackgroundColor(toolbar.resources.getColor(R.color.ac_panel_global_bg))
        toolbar.title = toolbar.context.getString(R.string.ac_ui_update_title)
        toolbar.navigationIcon =
            ContextCompat.getDrawable(toolbar.context, R.drawable.ac_ui_color_actionbar_back)
        toolbar.setNavigationOnClickListener {
            back()
            val map = BiometricTrace.changeAccountPageReturn()
            AccountTrace.upload(map)
        }
        titleView = toolbar
        // The replace call puts the picker list into the panel content slot; replace rather than
        // add avoids stacking a second copy when initView runs again.
        childFragmentManager.beginTransaction()
            .replace(contentResId, BiometricSelectAcFragment()).commit()

        // 处理返回事件
        setDialogOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP
            ) {
                // Only ACTION_UP is matched, so one back press calls back() and uploads one trace,
                // not one for the key-down and one for the key-up.
                back()
                val map = BiometricTrace.changeAccountPageReturn()
                AccountTrace.upload(map)
            }
            // Returning false reports the key as not consumed, whichever branch ran.
            false
        }
        // Dragging is turned off once setup is done, matching what back() does on every return.
        parent().setDraggable(false)
    }

    /**
     * The as? cast leaves the tint unchanged when the host dialog is not a COUIBottomSheetDialog.
     */
    override fun onShow(b: Boolean?) {
        super.onShow(b)
        (parent().dialog as? COUIBottomSheetDialog)?.setPanelBackgroundTintColor(resources.getColor(R.color.ac_panel_global_bg))
    }

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "BiometricSelectAcPanelFragment", arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", "BiometricSelectAcPanelFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onViewCreated(view, savedInstanceState)
    }
}

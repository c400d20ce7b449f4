/*
 * Shows the account login panel in a bottom sheet that cannot be dragged and whose height
 * AcScreenUtils sets from the context on attach and again after each configuration change. The
 * sheet's main panel is a new AccountContainerPanelFragment, set before the base onViewCreated
 * runs, and the sheet dismisses itself whenever its view is destroyed.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.platform.usercenter.utils.AcScreenUtils

/**
 * 账户中心登入页面
 *
 */
class AccountContainerNearBottomSheetDialogFragment : COUIBottomSheetDialogFragment() {
    override fun onAttach(context: Context) {
        AcScreenUtils.setPanelHeight(context, this)
        isDraggable = false
        super.onAttach(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AcScreenUtils.setPanelHeight(requireContext(), this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setMainPanelFragment(AccountContainerPanelFragment())
        super.onViewCreated(view, savedInstanceState)
    }
}

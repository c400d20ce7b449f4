/*
 * A bottom-sheet dialog that sizes its panel on attach and cannot be dragged. It hosts an
 * AccountSetBirthdayAreaPassPanelFragment as its main panel and hands it this dialog's own
 * arguments. Destroying the view also dismisses the dialog.
 */
package com.platform.usercenter.ui.register

import android.content.Context
import android.os.Bundle
import android.view.View

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.platform.usercenter.utils.AcScreenUtils

class AccountSetBirthdayAreaPassDialogFragment : COUIBottomSheetDialogFragment() {

    override fun onAttach(context: Context) {
        // The height and drag settings are applied before super.onAttach runs.
        AcScreenUtils.setPanelHeight(context, this)
        setDraggable(false)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val panelFragment = AccountSetBirthdayAreaPassPanelFragment().apply {
            arguments = this@AccountSetBirthdayAreaPassDialogFragment.arguments
        }
        setMainPanelFragment(panelFragment)
        super.onViewCreated(view, savedInstanceState)
    }
}

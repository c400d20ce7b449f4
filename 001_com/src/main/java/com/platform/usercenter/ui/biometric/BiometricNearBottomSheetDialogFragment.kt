/*
 * Bottom-sheet dialog that sets its own height through AcScreenUtils when attached and uses
 * BiometricMainPanelFragment as its main panel.
 */
package com.platform.usercenter.ui.biometric

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.platform.usercenter.utils.AcScreenUtils

@RequiresApi(Build.VERSION_CODES.O)
class BiometricNearBottomSheetDialogFragment : COUIBottomSheetDialogFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AcScreenUtils.setPanelHeight(context,this)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The panel is created fresh on every view creation and assigned before
        // super.onViewCreated runs.
        mainPanelFragment = BiometricMainPanelFragment()
        super.onViewCreated(view, savedInstanceState)
    }
}

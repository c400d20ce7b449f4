/*
 * Handles a dialog click for one of three dialog kinds, picked by the action code fixed at
 * construction, with any value other than 0 or 1 taking the last branch; target must match that
 * branch's cast. Branches confirm a JavaScript result, trace and apply logout cloud-data option
 * "1", or dismiss and finish the upgrade activity without animation.
 */
package com.heytap.webview.extension.fragment

import android.content.DialogInterface
import android.webkit.JsResult
import app.trace.AcTraceManager
import androidx.lifecycle.buildDialogClickParams
import account.logout.dialog.LogoutDialogHelper
import com.platform.account.upgrade.ui.AcUpgradeActivity

/**
 * Dialog click listener shared by several dialogs; [action] selects the handler run for [target].
 */
class UpgradeDialogListener(
    val target: Any,
    val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (action) {
            0 -> {
                val jsResult = target as JsResult
                jsResult.confirm()
                dialog.dismiss()
            }

            1 -> {
                val logoutDialogHelper = target as LogoutDialogHelper
                val viewModel = logoutDialogHelper.dialogState
                // isProcessing is cleared before tracing and handleCloudChoice("1"); the traced
                // choice is "1" with cloud data and "0" without.
                viewModel.isProcessing = false
                val choice = if (logoutDialogHelper.hasCloudData) "1" else "0"
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                    viewModel.sourceInfo,
                    null,
                    buildDialogClickParams(
                        choice,
                        viewModel.phoneNumber,
                        "1",
                    ),
                )
                logoutDialogHelper.handleCloudChoice("1")
            }

            else -> {
                val upgradeActivity = target as AcUpgradeActivity
                dialog.dismiss()
                upgradeActivity.finishWithoutAnimation()
            }
        }
    }
}

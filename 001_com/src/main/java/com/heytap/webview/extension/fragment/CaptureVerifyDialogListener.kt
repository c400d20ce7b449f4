/*
 * Routes a dialog click to one of four handlers by the action code fixed at construction, with any
 * value other than 0, 1 or 2 taking the last branch; target must match that branch's cast. The
 * handlers cancel a JavaScript result, trace and apply a cloud-data choice for logout, close the
 * capture activity, or dismiss and post a cancel failure to a password-verify controller.
 */
package com.heytap.webview.extension.fragment

import android.content.DialogInterface
import android.webkit.JsResult
import app.trace.AcTraceManager
import androidx.lifecycle.buildDialogClickParams
import account.logout.dialog.LogoutDialogHelper
import com.platform.account.userinfo.observer.CaptureObserver
import password.validate.ValidatePwdController

/**
 * Dialog click listener shared by several dialogs; [action] selects the handler run for [target].
 */
class CaptureVerifyDialogListener(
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
                jsResult.cancel()
                dialog.dismiss()
            }

            1 -> {
                val logoutDialogHelper = target as LogoutDialogHelper
                // The traced choice is "1" when the helper has cloud data and "0" otherwise,
                // logged with option "2", the same code then passed to handleCloudChoice.
                val choice = if (logoutDialogHelper.hasCloudData) "1" else "0"
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                    logoutDialogHelper.dialogState.sourceInfo,
                    null,
                    buildDialogClickParams(
                        choice,
                        logoutDialogHelper.dialogState.phoneNumber,
                        "2",
                    ),
                )
                logoutDialogHelper.handleCloudChoice("2")
            }

            2 -> {
                val observer = target as CaptureObserver
                dialog.dismiss()
                observer.activity.finish()
            }

            else -> {
                val verifyController = target as ValidatePwdController
                dialog.dismiss()
                verifyController.postFailEvent("VERIFY_RESULT_CODE_CANCEL")
            }
        }
    }
}

/*
 * On cancel, kind 0 confirms a JavaScript result rather than cancelling it. Otherwise the logout
 * dialog helper records a click trace event and handles the cloud choice.
 */
package com.heytap.webview.extension.fragment

import android.content.DialogInterface
import android.webkit.JsResult
import androidx.lifecycle.buildDialogClickParams
import account.logout.dialog.LogoutDialogHelper
import app.trace.AcTraceManager

class LoginCancelListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        if (kind == 0) {
            (target as JsResult).apply { confirm() }
        } else {
            (target as LogoutDialogHelper).apply {
                // type is "1" when the helper reports cloud data and "0" otherwise. The same "4"
                // code goes to both the trace parameters and handleCloudChoice, so the logged
                // choice matches the handled one.
                val type = if (hasCloudData) "1" else "0"
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                    dialogState.sourceInfo,
                    null,
                    buildDialogClickParams(type, dialogState.phoneNumber, "4")
                )
                handleCloudChoice("4")
            }
        }
    }
}

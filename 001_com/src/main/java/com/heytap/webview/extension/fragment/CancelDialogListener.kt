/*
 * Handles a declining dialog click for one of four dialog kinds, picked by the action code fixed
 * at construction, with any value other than 0, 1 or 2 taking the last branch; target must be of
 * the type that branch casts to, or a ClassCastException is thrown. Branches cancel a pending
 * JavaScript result, mark a fragment's outcome as declined, store a marker string, or record a
 * failed-verify trace event and finish the owning activity.
 */
package com.heytap.webview.extension.fragment

import android.content.DialogInterface
import android.webkit.JsResult
import app.dialog.AuthorityDialogFragment
import app.trace.AcTraceManager
import app.util.CommonUtils
import com.platform.account.userinfo.observer.CaptureObserver
import java.util.concurrent.atomic.AtomicReference

/**
 * Dialog click listener shared by several dialogs; [action] selects the handler run for [target].
 */
class CancelDialogListener(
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
                val fragment = target as AuthorityDialogFragment
                // dismissResult is set to false before dismiss(), so it already holds the declined
                // value when the dialog closes.
                fragment.dismissResult = false
                fragment.dialog?.dismiss()
            }

            2 -> {
                (target as AtomicReference<String>).set("dialog_negative")
            }

            else -> {
                val observer = target as CaptureObserver
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                    observer.sourceInfo,
                    null,
                    CommonUtils.pkVerifyDialogClickEvent("fail"),
                )
                dialog.dismiss()
                observer.activity.finish()
            }
        }
    }
}

/*
 * Handles a dialog cancel in one of three ways: kind 0 cancels a JavaScript result, kind 1 does
 * nothing, and other kinds forward it as a click with which 0 to an OnClickListener target.
 */
package com.heytap.webview.extension.fragment

import android.content.DialogInterface
import android.webkit.JsResult

class JsDialogCancelListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (kind) {
            0 -> (target as JsResult).apply { cancel() }
            1 -> return
            else -> (target as DialogInterface.OnClickListener).onClick(dialog, 0)
        }
    }
}

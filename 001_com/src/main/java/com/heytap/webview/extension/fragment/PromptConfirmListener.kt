/*
 * Confirms a JavaScript prompt with the text typed into the edit field, then dismisses the dialog.
 */
package com.heytap.webview.extension.fragment

import android.content.DialogInterface
import android.text.TextUtils
import android.webkit.JsPromptResult
import com.garberex.appcompat.edittext.COUIEditText

class PromptConfirmListener(
    private val input: COUIEditText,
    private val result: JsPromptResult,
    private val defaultValue: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val value = input.text.toString()
        // An empty field confirms defaultValue instead; for example, blank input with a default of
        // "abc" returns "abc".
        result.confirm(if (TextUtils.isEmpty(value)) defaultValue else value)
        dialog.dismiss()
    }
}

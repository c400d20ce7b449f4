/*
 * When kind is 0, a cancel cancels a JavaScript prompt; any other kind passes the
 * login-token-invalid activity's current loginResult to its onLoginResult.
 */
package com.heytap.webview.extension.fragment

import android.content.DialogInterface
import android.webkit.JsPromptResult
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity

class CancelDispatcher(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // Any kind other than 0 takes the activity branch, so a mismatched target fails at the
        // cast.
        if (kind == 0) (target as JsPromptResult).apply { cancel() }
        else (target as AcLoginTokenInvalidActivity).apply { onLoginResult(loginResult) }
    }
}

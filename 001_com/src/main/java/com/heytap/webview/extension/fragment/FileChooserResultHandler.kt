/*
 * Sends the result of a single-file chooser activity to the WebView's upload callback as either
 * the chosen Uri or null.
 */
package com.heytap.webview.extension.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import androidx.fragment.app.FragmentActivity
import com.heytap.upgrade.util.UriUtils
import com.heytap.webview.extension.jsapi.ActivityResultCallback

class FileChooserResultHandler(
    private val context: FragmentActivity,
    private val uploadFile: ValueCallback<Uri?>
) : ActivityResultCallback {
    override fun handleResult(resultCode: Int, data: Intent?) {
        // Each path makes exactly one onReceiveValue call, so the page's pending file request is
        // always answered. A result that is not OK, or a Uri rejected by UriUtils.isInvalidUri,
        // yields null.
        if (resultCode == Activity.RESULT_OK) {
            if (UriUtils.isInvalidUri(context, data?.data)) {
                uploadFile.onReceiveValue(null)
            } else {
                uploadFile.onReceiveValue(data?.data ?: null)
            }
        } else
            uploadFile.onReceiveValue(null)
    }
}

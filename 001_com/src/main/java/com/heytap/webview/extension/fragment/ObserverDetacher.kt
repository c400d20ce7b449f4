/*
 * Removes the given lifecycle observer from the WebChromeClient's fragment once the dialog is
 * dismissed, tying the observer's life to the dialog.
 */
package com.heytap.webview.extension.fragment

import android.content.DialogInterface
import androidx.lifecycle.LifecycleObserver

class ObserverDetacher(
    private val owner: WebChromeClient,
    private val observer: LifecycleObserver
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        owner.fragment.removeLifecycleObserver(observer)
    }
}

/*
 * Shares one Handler bound to the main Looper for posting work.
 */
package com.heytap.webview.extension.theme

import android.os.Handler
import android.os.Looper

object MainHandler {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
}

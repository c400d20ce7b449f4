/*
 * Handles the JavaScript "status_bar" request by setting or clearing the light-status-bar flag on
 * the host activity's decor view according to the "dark_model" argument, which defaults to false.
 * A null activity or window skips the change, yet the callback still reports success.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.app.Activity
import android.view.View
import android.view.Window
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHandler
import com.heytap.webview.extension.jsapi.JsApiHost

@JsApi(method = "status_bar")
class CommonStatusBarExecutor : JsApiHandler {
    override fun execute(
        fragment: JsApiHost,
        apiArguments: ApiArguments,
        callback: ApiCallback
    ) {
        val activity: Activity? = fragment.activity
        val darkModel = apiArguments.getBoolean("dark_model", false)
        if (activity != null) {
            val window = activity.window
            if (window != null) {
                setDarkStatusBar(activity, darkModel)
            }
        }
        callback.success()
    }
    // dark mode turns on the light status bar flag, which draws dark status bar icons
    private fun setDarkStatusBar(activity: Activity, darkMode: Boolean) {
        val window: Window? = activity.window
        if (window == null ) {
            return
        }
        if (darkMode) {
            // OR sets only this flag and AND with the inverted flag clears only it, so other
            // system UI visibility bits set elsewhere are kept.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and
              View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}

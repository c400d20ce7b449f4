/*
 * Answers the system_setting call by opening the settings screen named by the action argument, or
 * the main settings screen when no action is given.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHandler
import com.heytap.webview.extension.jsapi.JsApiHost

/** Opens a system settings screen: the page's "action", else the main settings. */
@JsApi(method = "system_setting")
class CommonSystemSettingExecutor : JsApiHandler {
    override fun execute(fragment: JsApiHost, apiArguments: ApiArguments, callback: ApiCallback) {
        val action = apiArguments.getString("action", Settings.ACTION_SETTINGS)
        try {
            // Only actions in the android.settings. namespace are started; any other action, or
            // null, takes the same fail path as a missing screen, so
            // android.settings.WIFI_SETTINGS opens while foo fails with code 3.
            if (action?.startsWith("android.settings.") != true) throw ActivityNotFoundException()
            fragment.activity.startActivity(Intent(action))
            callback.success()
        } catch (e: ActivityNotFoundException) {
            callback.fail(3, "no settings screen for $action")
        } catch (e: SecurityException) {
            callback.fail(3, "no settings screen for $action")
        }
    }
}

/*
 * Contract for starting a screen described by RouterData, reporting success.
 */
package app.webview.handler

import android.content.Context
import com.heytap.webview.extension.activity.RouterData

interface ActivityLauncher {
    fun launch(
        context: Context,
        router: RouterData
    ): Boolean
}

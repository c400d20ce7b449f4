/*
 * Exposes theme data to page script through two JavascriptInterface methods and tracks the night
 * mode of one wrapped view. The constructor sets the initial background when applyBackground is
 * true. Afterwards H5ThemeHelper.updateNightMode changes both nightMode and the background, and
 * isNight reports that stored flag.
 */
package com.heytap.webview.extension.theme

import android.content.Context
import android.graphics.Color
import android.provider.Settings
import android.webkit.JavascriptInterface
import org.json.JSONException
import org.json.JSONObject
import ui.ViewCallbacks

class ThemeBridge(val webViewInterface: ViewCallbacks, val applyBackground: Boolean, var nightMode: Boolean) {
    /**
     * Looked up on each access; the !! throws if the wrapper returns no context.
     */
    val context: Context
        get() = webViewInterface.getContext()!!

    init {
        if (applyBackground) {
            if (nightMode) {
                webViewInterface.showErrorMessage(Color.BLACK)
            } else {
                webViewInterface.showErrorMessage(Color.WHITE)
            }
        }
    }

    @Throws(JSONException::class)
    @JavascriptInterface
    fun getDarkConfiguration(): String {
        // Each key falls back to -1.0f when the global setting is missing, so the page sees -1 for
        // any unset value.
        val dialogBackgroundMaxL = Settings.Global.getFloat(context.contentResolver,
                                                            "DarkMode_DialogBgMaxL",
                                                            -1.0f)
        val darkModeBackgroundMaxL = Settings.Global.getFloat(context.contentResolver,
                                                              "DarkMode_BackgroundMaxL",
                                                              -1.0f)
        val darkModeForegroundMinL = Settings.Global.getFloat(context.contentResolver,
                                                              "DarkMode_ForegroundMinL",
                                                              -1.0f)
        // The JSON names differ from the settings names: DialogBgMaxL goes out as
        // dialogBackground, BackgroundMaxL as darkModeBackground and ForegroundMinL as
        // darkModeForeground.
        val configuration = JSONObject().apply {
            put("darkModeBackground", darkModeBackgroundMaxL)
            put("darkModeForeground", darkModeForegroundMinL)
            put("dialogBackground", dialogBackgroundMaxL)
        }
        return configuration.toString()
    }

    @JavascriptInterface
    fun isNight(): Boolean {
        return nightMode
    }
}

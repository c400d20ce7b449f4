/*
 * Keeps the theming of web pages in step with the system night mode. injectTheme wraps a WebView
 * and builds a ThemeBridge with the current mode. It passes the bridge to the wrapper under the
 * name HeytapTheme, records it in bridges, then registers one shared settings observer on a
 * background thread. updateNightMode runs the page's applyNightMode or removeNightMode hook when
 * an activity's configuration changes, and the observer re-checks every recorded bridge after a
 * global settings change.
 */
package com.heytap.webview.extension.theme

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Color
import android.provider.Settings
import android.webkit.WebView
import java.util.WeakHashMap
import webview.WebViewAdapter

object H5ThemeHelper {
    @JvmField
    val bridges = WeakHashMap<ThemeBridge, Boolean>()
    
    /**
     * One observer instance serves all bridges and is built on the first injection.
     */
    private val darkModeListener by lazy {
        DarkModeObserver()
    }

    @SuppressLint("AddJavascriptInterface")
    @JvmStatic
    fun injectTheme(webView: WebView, applyBackground: Boolean) {
        val webViewInterface = WebViewAdapter(webView)
        val nightModeEnabled = isDarkMode(webViewInterface.getContext().resources.configuration)
        val themeBridge = ThemeBridge(webViewInterface, applyBackground, nightModeEnabled)
        webViewInterface.reportResult(themeBridge, "HeytapTheme")
        webViewInterface.setProgressVisible(false)
        // Weak keys let a bridge drop out once nothing else references it; the Boolean value is
        // never read here.
        bridges[themeBridge] = true
        val registrationThread = Thread {
            // Watches global settings so that open pages follow dark mode changes.
            val contentResolver = webViewInterface.getContext().contentResolver
            // Unregistering first keeps the shared observer from being registered again on every
            // injection.
            contentResolver.unregisterContentObserver(darkModeListener)
            contentResolver.registerContentObserver(Settings.Global.CONTENT_URI, true, darkModeListener)
        }
        registrationThread.let {
            it.start()
        }
    }

    /**
     * Example: a uiMode of 0x21 masked gives 0x20, so this returns true; a masked value of 0x10
     * returns false.
     */
    @JvmStatic
    fun isDarkMode(configuration: Configuration) =
        (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == 0x20

    @JvmStatic
    fun updateNightMode(activity: Activity, configuration: Configuration) {
        val isDark = isDarkMode(configuration)
        bridges.forEach {
            // Storing the new flag before scripting means a repeated call with the same
            // configuration does nothing for that bridge.
            if (activity === it.key.context && isDark != it.key.nightMode) {
                it.key.nightMode = isDark
                val webViewInterface = it.key.webViewInterface
                if (isDark) {
                    if (it.key.applyBackground) {
                        webViewInterface.showErrorMessage(Color.BLACK)
                    }
                    webViewInterface.confirmAndRun(
                        "javascript:if(window.applyNightMode){window.applyNightMode();}") { }
                } else {
                    if (it.key.applyBackground) {
                        webViewInterface.showErrorMessage(Color.WHITE)
                    }
                    webViewInterface.confirmAndRun(
                        "javascript:if(window.removeNightMode){window.removeNightMode();}") { }
                }
            }
        }
    }

    /**
     * Observes all of Settings.Global including descendants, so it fires on any global setting
     * change; it only pushes applyNightMode to dark bridges and leaves their nightMode flag
     * unchanged.
     */
    private class DarkModeObserver: ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // The map is only touched on the main thread, so the walk over it runs there too.
            MainHandler.mainHandler.postDelayed(Runnable {
            bridges.forEach {
                val configuration = it.key.context.resources.configuration
                val isDark = isDarkMode(configuration)
                if (isDark) {
                    val themeBridge = it.key
                    val onDarkModeStateChange = Runnable {
                        themeBridge.webViewInterface.confirmAndRun(
                            "javascript:if(window.applyNightMode){window.applyNightMode();}") { }
                    }
                    MainHandler.mainHandler.postDelayed(onDarkModeStateChange, 0L)
                }
            }
            }, 0L)
        }
    }
}

/*
 * Callback contract that is handed one android.webkit.ConsoleMessage per call.
 */
package app.webview.handler

import android.webkit.ConsoleMessage

interface ConsoleMessageListener {
    fun onConsoleMessage(consoleMessage: ConsoleMessage)
}

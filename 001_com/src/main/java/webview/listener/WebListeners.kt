/*
 * Process-wide holder for web view settings and the four composite listeners. Handlers are
 * registered by adding them to each composite's list.
 */
package webview.listener

import java.util.concurrent.Executor

object WebListeners {
  var debugEnabled: Boolean = false
  var executor: Executor? = null
  var isInitialized: Boolean = false

  // 四个聚合点
  val consoleListener = CompositeConsoleListener()
  val  webViewListener = CompositeWebViewListener()
  val urlInterceptor = CompositeUrlInterceptor()
  val activityHandler = CompositeActivityHandler()
}

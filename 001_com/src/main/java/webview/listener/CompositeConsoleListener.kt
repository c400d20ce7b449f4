/*
 * Forwards each console message to every registered listener in the order they were added, with no
 * filtering or early stop.
 */
package webview.listener

import android.webkit.ConsoleMessage
import app.webview.handler.ConsoleMessageListener

class CompositeConsoleListener : ConsoleMessageListener {
  override fun onConsoleMessage(consoleMessage: ConsoleMessage) {
    listeners?.forEach {
      it.onConsoleMessage(consoleMessage)
    }
  }

  val listeners: MutableList<ConsoleMessageListener>
      = ArrayList<ConsoleMessageListener>()
}

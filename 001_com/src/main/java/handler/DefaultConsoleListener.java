/*
 * Sends each console message from the web page to WebLogger under the WebConsole tag, adding the
 * message's line number and source id.
 */
package handler;

import android.webkit.ConsoleMessage;

import app.webview.handler.ConsoleMessageListener;
import weblog.WebLogger;

/** Writes the page's console messages to the web container's log. */
public class DefaultConsoleListener implements ConsoleMessageListener {
    private static final String TAG = "WebConsole";

    @Override
    public void onConsoleMessage(ConsoleMessage consoleMessage) {
        WebLogger.log(TAG, consoleMessage.message() + " -- line " + consoleMessage.lineNumber()
                + " of " + consoleMessage.sourceId());
    }
}

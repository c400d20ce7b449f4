/*
 * Shows a loading view or an error panel, inflated into a container, around a fragment's WebView.
 * attach must run first, because reset and the three show methods all touch the lateinit views or
 * container. showLoading starts a 30-second timeout that switches to the error panel unless
 * showContent or showError cancels it first. Tapping the error panel reloads the WebView.
 */
package com.heytap.webview.extension.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.ixlalor.account.R
import tasks.ThreadHelper

class StatusViewController(
    private val fragment: WebExtFragment,
) : StatusView {
    private lateinit var errorView: View
    private lateinit var loadingView: View
    // 1 = loading, 2 = content shown, 3 = error, 4 = loading timed out
    private var state = 0
    private lateinit var container: ViewGroup

    /**
     * Runs on the main handler 30 seconds after showLoading. It shows the same panel as showError
     * but sets state 4, so a later showContent can still hide it.
     */
    private var timeoutRunnable = Runnable {
        state = 4
        errorView.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
    }

    override fun reset() {
        ThreadHelper.cancel(timeoutRunnable)
        // The timeout is cancelled first so it cannot change views that are about to be removed.
        container.removeAllViews()
    }

    override fun showLoading() {
        state = 1
        // Cancelling before posting keeps at most one timeout pending, so repeated calls restart
        // the 30-second window instead of stacking timeouts.
        ThreadHelper.cancel(timeoutRunnable)
        ThreadHelper.mainHandler.postDelayed(timeoutRunnable, 30000L)
        errorView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
    }

    override fun showContent() {
        // An error sticks: showError followed by showContent leaves the error panel visible until
        // showLoading sets a new state.
        if (state == 3) {
            return
        }
        state = 2
        ThreadHelper.cancel(timeoutRunnable)
        errorView.visibility = View.GONE
        loadingView.visibility = View.GONE
    }

    override fun showError(code: Int, message: CharSequence?) {
        state = 3
        ThreadHelper.cancel(timeoutRunnable)
        errorView.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
    }

    override fun updateProgress(progress: Int) {}
    override fun onPause() {}

    override fun attach(container: ViewGroup, savedInstanceState: Bundle?) {
        // Because the container is passed as the root, the layout is attached to it and root is
        // the container itself, so the lookups below search inside it.
        val root = LayoutInflater.from(container.context).inflate(R.layout.default_status_layout, container)
        this.container = container
        loadingView = root.findViewById<View>(R.id.default_status_loading)!!
        errorView = root.findViewById<View>(R.id.default_status_error)!!
        val errorTitle = root.findViewById<TextView>(R.id.default_error_title)!!
        errorTitle.setText(R.string.default_error_title)
        // The reload leaves the error panel visible until a later showLoading or showContent hides
        // it.
        errorView.setOnClickListener {
            fragment.getWebView(WebView::class.java).reload()
        }
    }

    override fun resume() {}
    override fun restoreState(state: Bundle?) {}
}

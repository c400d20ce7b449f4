/*
 * Builds a debug page layout with a web view, a status-bar container, a URL input and a confirm
 * button, and hands the view, web view and container to the WebViewConfig2 it receives. It keeps
 * the input and button in public fields and switches the status bar to light mode.
 */
package com.heytap.webview.extension.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import com.garberex.appcompat.button.COUIButton
import com.heytap.webview.extension.fragment.WebViewConfig2
import com.ixlalor.account.R

/**
 * Debug style: web page with a URL input and a confirm button.
 * */
@ActivityTarget
class DebugStyleFragment : StyleFragment() {

    companion object {

        const val DEBUG_FLAG = 0

    }

    @JvmField
    var urlInput: EditText? = null

    @JvmField
    var confirmButton: COUIButton? = null

    override fun onCreateView(
        inflater: ViewGroup?,
        savedInstanceState: Bundle?,
        config: WebViewConfig2
    ) {

        val contentView = LayoutInflater.from(activity).inflate(
            R.layout.fragment_debug_style_layout,
            null
        )
        val webview = contentView.findViewById<WebView>(R.id.webext_webview)
        val statusBar = contentView.findViewById<ViewGroup>(R.id.debug_status_Layer)
        // Both fields stay null until onCreateView runs, so callers must not read them before
        // then.
        urlInput = contentView.findViewById(R.id.debug_style_url_input)
        confirmButton = contentView.findViewById(R.id.debug_style_confirm)

        config.setContentView(contentView)
        config.setWebView(webview!!)
        config.setContainer(statusBar!!)

        setStatusBarModel(true)

        confirmButton?.setOnClickListener {

        }

    }

}

/*
 * Builds the default page: a layout with a web view, a status-bar container and a toolbar whose
 * title comes from the "DefaultStyle.title" argument and whose back button asks the host navigator
 * to pop this fragment. The toolbar is stored in the base class, so page titles and the up icon
 * can reach it later.
 */
package com.heytap.webview.extension.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.heytap.webview.extension.fragment.WebViewConfig2
import com.ixlalor.account.R

/**
 * Default style: toolbar titled by the "DefaultStyle.title" argument.
 * */
@ActivityTarget
class DefaultStyleFragment : StyleFragment() {

    companion object {

        const val DEFAULT_FLAG = 0

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-reads the theme's up indicator so the icon follows the new configuration's resources.
        updateNavigationIcon(true)
    }

    override fun onCreateView(
        inflater: ViewGroup?,
        savedInstanceState: Bundle?,
        config: WebViewConfig2
    ) {

        val contentView = LayoutInflater.from(activity).inflate(
            R.layout.fragment_default_style_layout,
            null
        )
        val webview = contentView.findViewById<WebView>(R.id.webext_webview)
        val statusBar = contentView.findViewById<ViewGroup>(R.id.default_status_Layer)

        config.setContentView(contentView)
        config.setWebView(webview!!)
        config.setContainer(statusBar!!)

        val toolbar = contentView.findViewById<COUIToolbar>(R.id.default_style_toolbar)!!
        toolbar.setNavigationOnClickListener {
            host?.pop(this)
        }
        toolbar.title = arguments?.getString("DefaultStyle.title")
        // This must come before updateNavigationIcon, which returns early while toolbar is still
        // null.
        this.toolbar = toolbar

        updateNavigationIcon(true)
        setStatusBarModel(true)

    }

}

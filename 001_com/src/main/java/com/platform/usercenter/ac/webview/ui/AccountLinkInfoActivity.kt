/*
 * A routed container activity that opens the web page named in its launch intent and closes when
 * that page returns a result. onCreate sets the theme, then the window, then attaches an
 * AccountWebViewObserver. It passes the extra_key_param url and the is_panel flag to the observer.
 * The observer finishes this activity after posting the result. A missing extra or an empty url
 * finishes it at once.
 */
package com.platform.usercenter.ac.webview.ui

import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.nearx.uikit.utils.NearThemeOverlay
import com.platform.usercenter.ac.webview.R
import com.platform.usercenter.ac.webview.data.DefaultResultData
import com.platform.usercenter.ac.webview.data.WebViewConfig
import com.platform.usercenter.ac.webview.observer.AccountWebViewObserver
import device.StorageUtil
import display.DisplayUtils
import helper.WindowHelper
import log.Logger

@Route(path = "/account_webview/account_link_info",name = "容器")
class AccountLinkInfoActivity : AppCompatActivity() {
    private var webViewObserver: AccountWebViewObserver? = null

    @Suppress("DEPRECATION")
    private fun setWindow() {
        val window = window

        // A transparent status bar applies only where supported. Where system bar colors are also
        // supported, the white status bar color below replaces it on API 21 and up.
        if (StorageUtil.isTransparentStatusBarSupported()) {
            window.statusBarColor = Color.TRANSPARENT
        }
        if (StorageUtil.isSystemBarColorSupported()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.navigationBarColor = resources.getColor(R.color.webview_navigation_bar_color)
                window.statusBarColor = resources.getColor(R.color.webview_white)
            }
        }
        WindowHelper.applyWindow(window, this)
    }

    override fun getResources(): Resources {
        // Every resource lookup in this activity, including those in setWindow, goes through
        // DisplayUtils.adaptResources.
        return DisplayUtils.adaptResources(this, super.getResources())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that the window is built with it.
        setTheme(R.style.ColorTranslucentHasActionBarStyle)
        super.onCreate(savedInstanceState)
        setWindow()
        NearThemeOverlay.getInstance().applyThemeOverlays(this)
        webViewObserver = AccountWebViewObserver()
        lifecycle.addObserver(webViewObserver!!)
        openWebViewFromIntent()
    }

    private fun openWebViewFromIntent() {
        intent?.let {
            if (it.hasExtra("extra_key_param")) {
                val url = it.extras?.getString("extra_key_param", null)
                // hasExtra succeeded, so extras is non-null here and the isPanel!! below holds.
                val isPanel = it.extras?.getBoolean("is_panel", false)
                if (!TextUtils.isEmpty(url)) {
                    // finish(true) makes the observer finish this activity after it posts the
                    // DefaultResultData result.
                    webViewObserver?.startWebViewActivity(
                        DefaultResultData::class.java, this, WebViewConfig.Build()
                            .url(url!!)
                            .isPanel(isPanel!!)
                            .finish(true)
                            .create()
                    )
                } else {
                    Logger.info("AccountLinkInfoActivity", "url is null")
                    this@AccountLinkInfoActivity.finish()
                }
            } else {
                Logger.info("AccountLinkInfoActivity", " no key_param")
                this@AccountLinkInfoActivity.finish()
            }
        }
    }
}

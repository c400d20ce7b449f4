/*
 * Base for the account web fragments: it configures the WebView, supplies a client that reads
 * flags from page URLs, and keeps a keyboard resize helper for the view's lifetime.
 * setWebViewSettings turns on JavaScript and storage and sets the user agent through the
 * subclass's customUaString. The client resets receivedError on each page start and reads
 * isHTSystemDarkMode on URL overrides and page finishes. On finish it also sets checkBackPress
 * from interruptbackkey, unless a main-frame error occurred.
 */
package com.platform.usercenter.ac.webview.ui.base

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.UrlQuerySanitizer
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.platform.usercenter.ac.webview.R
import com.platform.usercenter.uws.view.UwsWebExtFragment
import com.platform.usercenter.uws.view.web_client.UcWebViewClient
import keyboard.KeyBoardReSizeUtil
import log.Logger
import storage.StorageUtil

abstract class BaseAcWebExtFragment : UwsWebExtFragment() {
    /**
     * True when the last page that finished without a main-frame error carried
     * interruptbackkey=true; a main-frame error clears it at once.
     */
    var checkBackPress = false
    /**
     * Created and attached in onViewCreated and detached in onDestroy; onDestroy without a prior
     * onViewCreated would throw.
     */
    private lateinit var keyBoardReSizeUtil: KeyBoardReSizeUtil
    /**
     * This is cleared at every page start and set by a main-frame load error. It stops an error page from
     * turning on back interception.
     */
    private var receivedError: Boolean = false
    /**
     * One client per fragment; onCreateUcWebViewClient returns this same instance on every call.
     */
    private val ucWebViewClient = object : UcWebViewClient(this) {
        override fun onPageFinished(view: WebView, url: String) {
            Logger.info("onPageFinished,mOnReceivedError:${receivedError}")
            checkSupport(url)
            // A failed load still reaches onPageFinished; skipping here keeps checkBackPress false
            // for the error page.
            if (!receivedError) {
                checkBackPress = initInterruptBackPress(url)
            }
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            receivedError = false
            Logger.info("onPageStarted,mOnReceivedError:${receivedError}")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            Logger.info("onReceivedError")
            // A null request counts as main frame, while sub-resource errors such as a broken
            // image leave both flags unchanged.
            if (request == null || request.isForMainFrame) {
                receivedError = true
                checkBackPress = false
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            Logger.info("shouldOverrideUrlLoading url")
            checkSupport(url)
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * Receives the WebView's current user agent and returns the string to install in its place.
     */
    abstract fun customUaString(userAgent: String): String

    override fun setWebViewSettings() {
        super.setWebViewSettings()
        val settings = mWebView?.settings
        settings?.let {
            it.javaScriptEnabled = true
            it.loadsImagesAutomatically = true //支持自动加载图片
            it.useWideViewPort = true //增加视图界面的宽度
            it.loadWithOverviewMode = true //加载的页面自适应手机屏幕
            it.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM)
            // 缩放按钮
            it.setSupportZoom(false)
            // 支持新窗口
            it.setSupportMultipleWindows(true)
            // 定制 UA
            val userAgentString = it.userAgentString
            it.userAgentString = customUaString(userAgentString)
            // 关闭文件访问
            it.allowFileAccess = false
            it.allowContentAccess = false

            it.domStorageEnabled = true
            it.databaseEnabled = true
            // getDir creates the app-private "database" directory if needed; with no WebView or
            // context the path passed is null.
            it.setDatabasePath(mWebView?.context?.getDir("database", Context.MODE_PRIVATE)?.path)
        }

        if (StorageUtil.supportsLollipopApis()) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptThirdPartyCookies(mWebView, true)
        }

        H5ThemeHelper.injectTheme(mWebView, false)
        //黑暗模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Forced dark starts off here; checkSupport switches it on per URL later.
            setForkDark(false)
        }
    }

    /**
     * With two or more entries the top one is popped. With one entry, such as only the initial
     * fragment, the activity finishes instead of leaving an empty container.
     */
    open fun backStack(activity: FragmentActivity) {
        if (activity.supportFragmentManager.backStackEntryCount > 1) {
            activity.supportFragmentManager.popBackStack()
        } else {
            activity.finish()
        }
    }

    /**
     * For example, a URL with isHTSystemDarkMode=TRUE gives setForkDark(true). A URL without the
     * parameter gives null and so false. A null or empty URL leaves the mode unchanged.
     */
    private fun checkSupport(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val sanitizer = UrlQuerySanitizer(url)
            setForkDark("true".equals(sanitizer.getValue("isHTSystemDarkMode"), ignoreCase = true))
        }
    }

    /**
     * Returns true only for interruptbackkey equal to "true" in any case; absence, another value,
     * an empty URL or a parse exception all give false.
     */
    protected fun initInterruptBackPress(url: String?): Boolean {
        if (!TextUtils.isEmpty(url)) {
            try {
                val sanitizer = UrlQuerySanitizer(url)
                return "true".equals(sanitizer.getValue("interruptbackkey"), ignoreCase = true)
            } catch (ignore: Exception) {
                Logger.logException(ignore)
            }
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Night mode is updated only while the fragment is attached to an activity.
        activity?.let { activity ->
            H5ThemeHelper.updateNightMode(activity, newConfig)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        keyBoardReSizeUtil.detach()
    }

    override fun onCreateUcWebViewClient(): UcWebViewClient {
        return ucWebViewClient
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        keyBoardReSizeUtil = KeyBoardReSizeUtil(activity)
        keyBoardReSizeUtil.attach()
    }

    /**
     * Adds the fragment to the container and puts the transaction on the back stack.
     */
    open fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        containerViewId: Int,
        args: Bundle?,
        isShowAnim: Boolean
    ) {
        if (fragment == null) return
        if (args != null) {
            fragment.arguments = args
        }
        val fragmentManager = activity.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        try {
            if (isShowAnim) {
                fragmentTransaction.setCustomAnimations(
                    0, R.anim.webview_slide_in_left,
                    0, R.anim.webview_slide_out_right
                )
            }
            // Uses add rather than replace, unlike the activity's version, so the previous
            // fragment stays underneath and popping removes only this one.
            fragmentTransaction.add(containerViewId, fragment).addToBackStack(null)
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

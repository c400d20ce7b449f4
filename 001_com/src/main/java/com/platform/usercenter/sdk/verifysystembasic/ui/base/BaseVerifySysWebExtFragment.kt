/*
 * Base class for the verify flow's web-page fragments, built on BizUwsWebExtFragment. It
 * configures WebView settings and the user agent (through the abstract customUaString) and
 * installs its own web client. The loaded page steers behavior through URL query parameters:
 * isHTSystemDarkMode toggles forced dark and interruptbackkey sets checkBackPress. The client's
 * callbacks share mOnReceivedError, so a main-frame error keeps checkBackPress false for that
 * page. Subclasses call into the page with runJSMethod, throttled to 200 ms, and move between
 * fragments with backStack and showNewFragment. Lifecycle callbacks report to FragmentInjector
 * first.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.base

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.UrlQuerySanitizer
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.heytap.webview.extension.fragment.ViewReceiver
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.platform.usercenter.account.bizuws.view.BizUwsWebExtFragment
import com.platform.usercenter.account.bizuws.view.BizUwsWebViewClient
import com.platform.usercenter.account.uws.view.web_client.UwsWebViewClient
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.verifysystembasic.R
import com.platform.usercenter.webview.util.KeyBoardReSizeUtil

@IgnoreTrace
abstract class BaseVerifySysWebExtFragment : BizUwsWebExtFragment() {
    /**
     * Loaded as a URL by runJSMethod. It calls the page's back() only if the page defines one.
     */
    protected val KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}"
    private val KEY_IS_DARK_MODE_KEY = "isHTSystemDarkMode"
    protected val KEY_INTERUPT_BACK_KEY = "interruptbackkey"
    /**
     * True when the last error-free page carried interruptbackkey=true. It is reset to false on a
     * main-frame error.
     */
    var checkBackPress = false
    /**
     * Set by onReceivedError for main-frame failures and cleared at each onPageStarted. While it
     * is set, onPageFinished leaves checkBackPress unchanged.
     */
    private var mOnReceivedError = false
    /**
     * Time of the last accepted runJSMethod call, used for the 200 ms throttle. 0 means none yet.
     */
    private var mCurTimestamp: Long = 0
    /**
     * Created in onViewCreated and released in onDestroy.
     */
    private var mKeyBoardReSizeUtil: KeyBoardReSizeUtil? = null

    abstract fun customUaString(ua: String?): String?

    private fun checkSupport(url: String?) {
        // Forced dark takes the value of isHTSystemDarkMode, compared case-insensitively:
        // ...?isHTSystemDarkMode=TRUE turns it on, and any other value or a missing key turns it
        // off. A null or empty URL leaves it unchanged.
        if (!TextUtils.isEmpty(url)) {
            val darkNight = "true".equals(UrlQuerySanitizer(url).getValue(KEY_IS_DARK_MODE_KEY), ignoreCase = true)
            setForkDark(darkNight)
        }
    }

    /**
     * Only javascript: URLs pass, so runJSMethod never sends the WebView to an ordinary page.
     */
    private fun isJSMethod(jsMethod: String): Boolean {
        return !TextUtils.isEmpty(jsMethod) && jsMethod.startsWith("javascript:")
    }

    /**
     * Pops the top entry when more than one entry is on the back stack, otherwise finishes the
     * activity. With exactly one entry the activity closes instead of popping.
     */
    open fun backStack(activity: FragmentActivity) {
        if(activity.supportFragmentManager.backStackEntryCount > 1) {
            activity.supportFragmentManager.popBackStack()
        } else {
            activity.finish()
        }
    }

    /**
     * Returns true only for interruptbackkey=true in any case. An empty URL, another value or a
     * parse exception gives false.
     */
    protected fun initInterruptBackPress(url: String?): Boolean {
        if (!TextUtils.isEmpty(url)) {
            try {
                return "true".equals(UrlQuerySanitizer(url).getValue(KEY_INTERUPT_BACK_KEY), ignoreCase = true)
            } catch (e: Exception) {
                UCLogUtil.e(e)
            }
        }
        return false
    }

    /**
     * Keeps the H5 night mode in step with the new configuration. Skipped when the fragment is
     * detached.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (activity != null) {
            H5ThemeHelper.updateNightMode(activity!!, newConfig)
        }
    }

    /**
     * Gives the base class the client defined at the end of this class, so page loads go through
     * its callbacks.
     */
    protected override fun onCreateUcWebViewClient(): UwsWebViewClient {
        return mUwsWebViewClient
    }

    override fun onCreateView(
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
        ucView: ViewReceiver
    ) {
        super.onCreateView(parent, savedInstanceState, ucView)
        // Paints the app bar with the global background color. Nothing happens when there is no
        // context.
        context?.run {
            ContextCompat.getColor(this, R.color.ac_color_global_bg)
        }?.apply {
            mColorAppBarLayout?.setBackgroundColor(this)
        }
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Verify", "BaseVerifySysWebExtFragment")
        super.onDestroy()
        // Released after super.onDestroy. The helper stays null if the view was never created.
        mKeyBoardReSizeUtil?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Verify", "BaseVerifySysWebExtFragment")
        super.onViewCreated(view, savedInstanceState)
        mKeyBoardReSizeUtil = KeyBoardReSizeUtil(activity).apply { init() }
    }

    protected fun runJSMethod(jsMethod: String) {
        val currentTimestamp = System.currentTimeMillis()
        // Calls within 200 ms of the last accepted one are dropped. For example, with a call
        // accepted at t=1000, a call at t=1150 is ignored and one at t=1250 runs. The timestamp is
        // updated even when the fragment is detached or the string is not JavaScript.
        if (currentTimestamp - mCurTimestamp < 200) {
            return
        }
        mCurTimestamp = currentTimestamp
        if (isAdded && isJSMethod(jsMethod)) {
            UCLogUtil.i("run js method = $jsMethod")
            mWebView?.loadUrl(jsMethod)
        }
    }

    /**
     * Applied after the base settings so these values take effect last: JavaScript, DOM storage
     * and a private database directory are on, and file access is off.
     */
    override fun setWebViewSettings(settings: WebSettings?) {
        super.setWebViewSettings(settings)
        settings?.run {
            javaScriptEnabled = true
            loadsImagesAutomatically = true
            useWideViewPort = true
            allowContentAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            loadWithOverviewMode = true
            defaultZoom = WebSettings.ZoomDensity.MEDIUM
            setSupportZoom(false)
            setSupportMultipleWindows(true)
            userAgentString = customUaString(userAgentString)
            //不能访问任何文件
            allowFileAccess = false
            allowContentAccess = false
            domStorageEnabled = true
            databaseEnabled = true
            // If mWebView or its context is null, the path is null.
            databasePath =
                    mWebView?.context?.getDir("database", Context.MODE_PRIVATE)?.path
        }
        // On L and up, this WebView accepts third-party cookies.
        if (Version.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)
        }
        H5ThemeHelper.injectTheme(mWebView, false)
        // On Q and up, forced dark starts off. A URL carrying isHTSystemDarkMode can switch it on
        // later through checkSupport.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForkDark(false)
        }
    }

    /**
     * Adds the fragment into the container and records it on the back stack, so backStack can pop
     * it later. A null fragment is ignored, and a non-null bundle replaces the fragment's
     * arguments.
     */
    open fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        containerViewId: Int,
        bundle: Bundle?,
        anim: Boolean
    ) {
        if(fragment == null) {
            return
        }
        fragment.run {
            bundle?.let {
                arguments = it
            }
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.beginTransaction().apply {
                try {
                    // Only the exit and pop-exit slots get animations; the enter slots stay 0.
                    if (anim) {
                        setCustomAnimations(
                                0,
                                R.anim.verify_sys_slide_in_left,
                                0,
                                R.anim.verify_sys_slide_out_right
                        )
                    }
                    add(containerViewId, fragment).addToBackStack(null)
                    // commitAllowingStateLoss lets the add go through after state is saved. Any
                    // exception is only printed.
                    commitAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Verify", "BaseVerifySysWebExtFragment")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Verify", "BaseVerifySysWebExtFragment", arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentInjector.injectOnCreateView("Account", "Verify", "BaseVerifySysWebExtFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Verify", "BaseVerifySysWebExtFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Verify", "BaseVerifySysWebExtFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Verify", "BaseVerifySysWebExtFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Verify", "BaseVerifySysWebExtFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Verify", "BaseVerifySysWebExtFragment")
        super.onStop()
    }

    /**
     * Created along with the fragment; onCreateUcWebViewClient returns this same instance.
     */
    private val mUwsWebViewClient: UwsWebViewClient =
            object : BizUwsWebViewClient(this) {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // A new load clears the error flag so the previous page's failure does not
                    // affect this one.
                    mOnReceivedError = false
                    UCLogUtil.e("onPageStarted,mOnReceivedError:$mOnReceivedError")
                }

                override fun onPageFinished(webView: WebView, url: String) {
                    UCLogUtil.e("onPageFinished,mOnReceivedError:$mOnReceivedError")
                    // The WebView is made visible on every finish, including after an error.
                    mWebView.visibility = View.VISIBLE
                    checkSupport(url)
                    // Only error-free loads set checkBackPress. After a main-frame error it stays
                    // false, as onReceivedError left it.
                    if (!mOnReceivedError) {
                        checkBackPress = initInterruptBackPress(url)
                    }
                    super.onPageFinished(webView, url)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    e: WebResourceError?
                ) {
                    super.onReceivedError(view, request, e)
                    UCLogUtil.e("onReceivedError")
                    // Subresource errors are ignored, and a null request is treated as a
                    // main-frame error.
                    if (request == null || request.isForMainFrame) {
                        mOnReceivedError = true
                        checkBackPress = false
                    }
                }

                override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
                    UCLogUtil.e("shouldOverrideUrlLoading url")
                    // The dark-mode parameter is also read from URLs about to load, before the
                    // page finishes.
                    checkSupport(url)
                    return super.shouldOverrideUrlLoading(webView, url)
                }
            }
}

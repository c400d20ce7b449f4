/*
 * Base fragment for account web pages that installs its own web view client, sets up WebSettings
 * and offers fragment navigation helpers. The client keeps one error flag per page load:
 * onPageStarted clears it, a main-frame onReceivedError sets it and clears checkBackPress, and
 * onPageFinished sets checkBackPress from the url's query only when the flag is still clear. Page
 * finish and url override both read the isHTSystemDarkMode query parameter and pass it to
 * setForkDark. setWebViewSettings calls the subclass's customUaString to build the user agent.
 * Each lifecycle override reports to FragmentInjector before calling super.
 */
package com.platform.usercenter.webview.ui.base

import android.annotation.SuppressLint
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

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.heytap.webview.extension.theme.H5ThemeHelper
import com.platform.usercenter.account.base.R
import com.platform.usercenter.account.bizuws.view.BizUwsWebExtFragment
import com.platform.usercenter.account.bizuws.view.BizUwsWebViewClient
import com.platform.usercenter.account.uws.view.web_client.UwsWebViewClient
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector

@IgnoreTrace
abstract class BaseAcWebExtFragment : BizUwsWebExtFragment() {

    /**
     * Cleared on every page start and set on a main-frame load error; while set, onPageFinished keeps
     * checkBackPress cleared for the failed page.
     */
    private var mOnReceivedError = false

    /**
     * 是否拦截系统返回键
     */
    var checkBackPress = false

    /**
     * One client instance is created with the fragment and handed to the parent through
     * onCreateUcWebViewClient, so its callbacks write this fragment's mOnReceivedError and
     * checkBackPress.
     */
    private val mUwsWebViewClient: UwsWebViewClient = object : BizUwsWebViewClient(this) {
        override fun onPageFinished(webView: WebView, url: String) {
            UCLogUtil.e("onPageFinished,mOnReceivedError:$mOnReceivedError")
            // Runs before the error check, so the dark-mode setting follows the url even for a
            // page that failed.
            checkSupport(url)
            // Only an error-free page takes its flag from the url: a query with
            // interruptbackkey=TRUE gives true, but if a main-frame error came after the start it
            // stays false.
            if (!mOnReceivedError) {
                checkBackPress = initInterruptBackPress(url)
            }
            super.onPageFinished(webView, url)
        }

        override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
            super.onPageStarted(webView, url, bitmap)
            // Cleared after super, so each new load starts without the previous page's error
            // state.
            mOnReceivedError = false
            UCLogUtil.e("onPageStarted,mOnReceivedError:$mOnReceivedError")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            UCLogUtil.e("onReceivedError")
            // A null request counts as a main-frame error; sub-resource failures leave both flags
            // untouched.
            if (request == null || request.isForMainFrame) {
                mOnReceivedError = true
                checkBackPress = false
            }
        }

        override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
            UCLogUtil.e("shouldOverrideUrlLoading url")
            // Reads the target url's dark-mode parameter before the parent decides whether to
            // override the load.
            checkSupport(url)
            return super.shouldOverrideUrlLoading(webView, url)
        }
    }

    /**
     * Empty or null urls leave forced dark unchanged; otherwise it is on only when
     * isHTSystemDarkMode equals true ignoring case, so a url without the parameter turns it off.
     */
    private fun checkSupport(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val urlQuerySanitizer = UrlQuerySanitizer(url)
            setForkDark("true".equals(urlQuerySanitizer.getValue("isHTSystemDarkMode"), true))
        }
    }

    /**
     * Time in milliseconds of the last call that passed runJSMethod's 200 ms check; 0 lets the
     * first call through.
     */
    private var mCurTimestamp = 0L

    /**
     * 判断是否为javascript方法
     */
    private fun isJSMethod(url: String?): Boolean {
        // Case-sensitive prefix check, so "JavaScript:back()" returns false.
        return if (TextUtils.isEmpty(url)) {
            false
        } else url!!.startsWith("javascript:")
    }

    /**
     * 返回上个fragment
     */
    open fun backStack(activity: FragmentActivity) {
        // With two or more entries the top one is popped; with one or zero the activity finishes,
        // so the first fragment added by showNewFragment closes the screen on back.
        if (activity.supportFragmentManager.backStackEntryCount > 1) {
            activity.supportFragmentManager.popBackStack()
        } else {
            activity.finish()
        }
    }

    /**
     * 初始化拦截系统返回键的标识, 默认为false
     */
    protected fun initInterruptBackPress(url: String?): Boolean {
        if (!TextUtils.isEmpty(url)) {

            // Parse failures are logged and fall through to false, as do empty urls and a missing
            // parameter.
            try {
                val urlQuerySanitizer = UrlQuerySanitizer(url)
                // Case-insensitive match: interruptbackkey=True gives true, interruptbackkey=1
                // gives false.
                return "true".equals(urlQuerySanitizer.getValue(KEY_INTERUPT_BACK_KEY), true)
            } catch (e: Exception) {
                UCLogUtil.e(e)
            }

        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 通知当前Activity的主题发生变化
        activity?.let {
            H5ThemeHelper.updateNightMode(it, newConfig)
        }
    }

    /**
     * 自定义UserAgent
     */
    abstract fun customUaString(userAgent: String?): String

    override fun onCreateUcWebViewClient(): UwsWebViewClient {
        return mUwsWebViewClient
    }


    /**
     * process url that is javascript method.
     *
     * @param jsMethod jsScript
     */
    protected fun runJSMethod(jsMethod: String) {
        // Calls under 200 ms after the last accepted one are dropped. The timestamp is set before
        // the isAdded and prefix checks, so a call rejected there still starts a new window:
        // accepted at 1000 ms, a call at 1150 is dropped and one at 1250 runs.
        if (System.currentTimeMillis() - mCurTimestamp < 200L) {
            return
        }
        mCurTimestamp = System.currentTimeMillis()
        if (!isAdded) {
            return
        }
        if (!isJSMethod(jsMethod)) {
            return
        }

        UCLogUtil.i("run js method = $jsMethod")
        // No callback is passed, so the script's result is discarded; a null mWebView skips it.
        mWebView?.evaluateJavascript(jsMethod, null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setWebViewSettings(settings: WebSettings?) {
        // Parent settings are applied first, and the values below override them.
        super.setWebViewSettings(settings)
        settings?.run {
            javaScriptEnabled = true //支持javascript
            loadsImagesAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true // 设置网页可自适应屏幕大小
            defaultZoom = WebSettings.ZoomDensity.MEDIUM
            setSupportZoom(false) // 不支持缩放
            setSupportMultipleWindows(true)
            // The subclass receives the current agent string, including any change made by the
            // parent, and returns the final one.
            userAgentString = customUaString(userAgentString)
            //禁用文件访问，防止任意文件读取
            //禁用内容访问，防止任意文件读取
            allowFileAccess = false
            allowContentAccess = false
            domStorageEnabled = true
            databaseEnabled = true
            // When mWebView or its context is null, the database path is set to null.
            val path = mWebView?.context?.getDir("database", Context.MODE_PRIVATE)?.path
            databasePath = path
        }


        //If the preference is true the WebView will accept third-party cookies.
        if(Version.hasL()){
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)
        }

        H5ThemeHelper.injectTheme(mWebView, false)

        // On Android 10 and later forced dark starts off; checkSupport turns it on later for urls
        // that request it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //默认禁用强制Darwin深色模式
            setForkDark(false)
        }

    }

    /**
     * 跳转至另一个fragment
     */
    open fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        containerViewId: Int,
        bundle: Bundle?,
        animate: Boolean
    ) {
        // A null fragment makes the call a no-op.
        fragment ?: return

        // Existing arguments are replaced only when a bundle is given.
        bundle?.let { fragment.arguments = it }

        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()
        try {
            if (animate) {
                // Enter and exit are 0, so only the pop enter and pop exit animations are set.
                transaction.setCustomAnimations(
                    0,
                    R.anim.webview_slide_in_left,
                    0,
                    R.anim.webview_slide_out_right
                )
            }
            // add keeps the current fragment under the new one, and each call adds one back-stack
            // entry that backStack counts.
            transaction.add(containerViewId, fragment).addToBackStack(null)
            // Allowing state loss lets the commit run after the state is saved without throwing,
            // but the transaction may be missing after restore.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Common", "BaseAcWebExtFragment")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Common", "BaseAcWebExtFragment", arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentInjector.injectOnCreateView("Account", "Common", "BaseAcWebExtFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Common", "BaseAcWebExtFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Common", "BaseAcWebExtFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Common", "BaseAcWebExtFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Common", "BaseAcWebExtFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Common", "BaseAcWebExtFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Common", "BaseAcWebExtFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Common", "BaseAcWebExtFragment")
        super.onViewCreated(view, savedInstanceState)
    }

}

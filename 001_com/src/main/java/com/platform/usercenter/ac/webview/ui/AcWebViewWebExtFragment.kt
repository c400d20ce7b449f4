/*
 * Shows one web page in the account web container and reports how the user left it. dealParam
 * reads the url, SDK, brand, experiment and panel flags from the arguments. These flags shape the
 * user agent, the layout and how later pages open. A JS finish call stores a done result in the
 * host activity's intent. A back press that no page intercepts stores a cancel result. Both then
 * call backStack. In panel mode, pages stack in the parent fragment's child FragmentManager, and
 * backStack pops them before finishing the activity.
 */
package com.platform.usercenter.ac.webview.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.heytap.webview.extension.fragment.ViewReceiver
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.JsApiObject
import com.platform.usercenter.AppContextHolder
import com.platform.usercenter.ac.webview.R
import com.platform.usercenter.ac.webview.data.WebViewResultData
import com.platform.usercenter.ac.webview.ui.base.BaseAcWebExtFragment
import com.platform.usercenter.uws.core.UwsExecutorResponse
import db.AccountDbUtil
import helper.UaHelper
import json.JsonFieldUtils
import log.Logger
import org.json.JSONObject

class AcWebViewWebExtFragment : BaseAcWebExtFragment() {
    private lateinit var mUrl: String
    private var isOpenSDK = false
    private var brand: String? = null
    private var isExp = false
    private var isPanel = false
    override fun dealParam() {
        super.dealParam()
        val bundle = requireArguments()
        // A missing url becomes an empty string. Brand falls back to UaHelper.getDefaultBrand()
        // when absent.
        mUrl = bundle.getString("key_web_url", "") as String
        isOpenSDK = bundle.getBoolean("key_open_sdk", false)
        brand = bundle.getString("key_brand", UaHelper.getDefaultBrand())
        isExp = bundle.getBoolean("key_exp", false)
        isPanel = bundle.getBoolean("is_panel", false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView?.apply {
            loadUrl(mUrl)
        }
    }

    override fun startLoad() {
        // An empty url loads nothing here.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView?.loadUrl(mUrl)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun showNewFragment(
        activity: FragmentActivity,
        mFragment: Fragment?,
        resId: Int,
        bundle: Bundle?,
        addBackStack: Boolean
    ) {
        if (mFragment == null) {
            return
        }
        if (bundle != null) {
            mFragment.arguments = bundle
        }
        // Panel pages go into the parent fragment's child FragmentManager, which backStack pops
        // later. parentFragment!! throws when there is no parent. Every page is added, not
        // replaced, and always goes on the back stack. addBackStack only chooses whether the slide
        // animations are set.
        if (isPanel) {
            val fm: FragmentManager = parentFragment!!.childFragmentManager
            val t = fm.beginTransaction()
            try {
                if (addBackStack) {
                    t.setCustomAnimations(0, R.anim.webview_slide_in_left, 0, R.anim.webview_slide_out_right)
                }
                t.add(resId, mFragment).addToBackStack(null)
                // The commit still runs after the host state was saved. Any exception is logged
                // and the page stays unopened.
                t.commitAllowingStateLoss()
            } catch (e: Exception) {
                Logger.error("AcWebViewWebExtFragment", e)
            }
        } else {
            super.showNewFragment(activity, mFragment, resId, bundle, addBackStack)
        }
    }

    override fun getProductId(): String {
        val context: Context = AppContextHolder.mContext
        // The product id is UC_VIP only when AccountDbUtil's stored value equals its expected
        // value for the application context.
        return if (isVipUser(context)) "UC_VIP" else "ACCOUNT_VERIFY"
    }

    private fun isVipUser(context: Context): Boolean {
        return AccountDbUtil.getStoredValue(context) == AccountDbUtil.getExpectedValue(context)
    }

    override fun onJsFinish(argumentJsonObject: JsApiObject?, callback: IJsApiCallback?): Boolean {
        val obj = argumentJsonObject?.asObject()
        Logger.debug("onJsFinish done setResult")
        val activity = activity
        activity?.apply {
            if (this is FragmentActivity) {

                // The JS arguments are serialized as a string, or empty when absent, under code -1
                // and message done. AccountWebViewObserver's contract parses this extra and
                // ignores the code 1 passed to setResult.
                val data = WebViewResultData(-1, "done", obj?.toString() ?: "")
                intent?.putExtra("key_web_view_result", JsonFieldUtils.toJson(data))
                setResult(1, intent)
                backStack(activity)
            }
        }
        return true
    }

    override fun onOpenWebView(argumentJsonObject: JsApiObject?, callback: IJsApiCallback?): Boolean {
        openNewWebView(argumentJsonObject, callback)
        return true
    }

    /**
     * 当前webview 并没有通过传统的activity返回
     * handle page url from js 这里新起了一个webview，通过客户端处理传递过来的url
     * @param argumentJsonObject
     */
    private fun openNewWebView(argumentJsonObject: JsApiObject?, callback: IJsApiCallback?) {
        // Success is reported to JS before the page opens. A null argument fails the call and
        // opens nothing.
        val obj = argumentJsonObject?.asObject()
        if (obj != null) {
            UwsExecutorResponse.invokeSuccess(callback, JSONObject())
        } else {
            UwsExecutorResponse.invokeFail(callback, "argumentJsonObject is null ")
            return
        }
        Logger.debug("onOpenWebViewExecutor done setResult ")
       val activity =  activity
        activity?.apply {
            if (this is FragmentActivity) {
                val bundle = Bundle()
                // The new page takes only its url from the content field. It inherits this page's
                // SDK, brand, experiment and panel settings.
                val url = obj.optString("content", "")
                bundle.putString("key_web_url", url?:"")
                bundle.putBoolean("key_open_sdk", isOpenSDK)
                bundle.putString("key_brand", brand)
                bundle.putBoolean("key_exp", isExp)
                bundle.putBoolean("is_panel", isPanel)
                if (isPanel) {
                    showNewFragment(
                        this,
                        AcWebViewWebExtFragment(),
                        R.id.panel_container,
                        bundle,
                        true
                    )
                } else {
                    showNewFragment(
                        this,
                        AcWebViewWebExtFragment(),
                        R.id.fragment_container_view,
                        bundle,
                        true
                    )
                }

            }
        }
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This fragment is the owner, so the callback is active only while the fragment is
        // started. The dispatcher tries the most recently added enabled callback first, so the top
        // page handles back.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Handle the back button event
                    checkWebBack()
                }
            })
    }

    /**
     * 处理返回的逻辑
     *
     * @param activity
     */
    override fun backStack(activity: FragmentActivity) {
        // With one page left, the panel finishes the activity instead of popping, so it never
        // shows an empty container. Without a parent fragment, nothing happens.
        if (isPanel) {
            val fragmentManager = parentFragment?.childFragmentManager
            fragmentManager?.apply {
                if (backStackEntryCount > 1) {
                    popBackStack()
                } else {
                    activity.finish()
                }
            }
        } else {
            super.backStack(activity)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button takes the same path as the system back button.
            android.R.id.home ->
                checkWebBack()
            else -> return super.onOptionsItemSelected(item)
        }
        return true

    }

    override fun onCreateView(
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        receiver: ViewReceiver
    ) {
        super.onCreateView(container, savedInstanceState, receiver)
        // Panel pages use the panel background. The negative top padding of uc_20_dp pulls the
        // root view up by that amount.
        if (isPanel) {
            mErrorView.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
            mRootView.setPadding(
                0,
                -resources.getDimension(R.dimen.uc_20_dp).toInt(), 0, 0
            )
            mColorAppBarLayout.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        }
    }

    /**
     * 按键拦截
     */
    fun checkWebBack() {
        Logger.debug("checkBackPress: $checkBackPress")
        // When checkBackPress is set, the page's prevExit JS function decides what happens and no
        // result is set. Otherwise the page closes as cancelled.
        if (checkBackPress) {
            callJsFunction("prevExit", null)
        } else {
            backAction()
        }
    }

    /**
     * 构造自定义UA字符串
     */
    override fun customUaString(url: String?): String? {
        // isPanel is added as 1 or 0 before the account parameter is selected and serialized. A
        // null at any step of the chain makes the whole UA null.
        return UaHelper.getUserAgent(url, requireActivity(), isOpenSDK, brand, isExp)
            ?.addParam("isPanel", if (isPanel) "1" else "0")
            ?.getParam("account")?.toUaString()
    }

    private fun backAction() {
        Logger.info("AcWebViewWebExtFragment", "backAction")
        val activity = activity
        activity?.apply {
            val data = WebViewResultData(2, "cancel", "")
            intent?.putExtra("key_web_view_result", JsonFieldUtils.toJson(data))
            setResult(2, intent)
            backStack(activity)
        }
    }
}

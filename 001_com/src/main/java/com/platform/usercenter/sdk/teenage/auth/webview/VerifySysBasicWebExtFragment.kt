/*
 * Hosts a verification web page whose URL comes from the fragment arguments, either full-screen or
 * as a panel whose WebView gets a fixed height after layout. A JS "open" call pushes another
 * instance of this fragment carrying the page's "content" URL and the same panel flag. In panel
 * mode these pages are stacked in the parent fragment's child manager; otherwise navigation goes
 * through the base class. The JS finish call and the cancel path both store a JSON result under
 * "key_verifyResult" in the activity intent with result code 145, then pop the stack, finish the
 * activity or load a callback URL.
 */
package com.platform.usercenter.sdk.teenage.auth.webview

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
import com.jalrovik.panel.PanelUtils
import com.heytap.webpro.annotation.JsApi
import com.heytap.webview.extension.activity.Style
import com.heytap.webview.extension.fragment.ViewReceiver
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.jsapi.JsApiResponse
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.teenage.auth.utils.ApkInfoUtil
import com.platform.usercenter.sdk.teenage.auth.utils.DisplayUtils
import com.platform.usercenter.sdk.teenage.auth.utils.JsonUtils
import com.platform.usercenter.sdk.teenage.auth.utils.WebViewHelper
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
import com.platform.usercenter.sdk.verifysystembasic.widget.NearxPanelWebView
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.verifysystembasic.R
import org.json.JSONObject

/**
 * Description : 重写BaseVerifySysWebExtFragment类的部分方法，做适配
 */
@Style(activity = TeenageAuthWebExtActivity::class, name = "verify_sys")
@IgnoreTrace
class VerifySysBasicWebExtFragment : BaseVerifySysWebExtFragment() {
    /**
     * Argument keys read in dealParam and written into the bundle that openNewWebView hands to
     * each child instance.
     */
    companion object {
        private const val KEY_IS_PANEL = "key_is_panel"
        private const val KEY_WEB_URL = "key_web_url"
    }

    /**
     * panelMaxHeight is written by the window insets listener and read later in the posted sizing
     * block.
     */
    private var mPanel = false
    private var panelMaxHeight = 0
    /**
     * Assigned in dealParam; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mUrl: String

    override fun dealParam() {
        super.dealParam()
        val arguments = requireArguments()
        // When the key is missing, the default is the text "null", not an empty string, so the
        // TextUtils.isEmpty check in startLoad does not filter it out.
        mUrl = arguments.getString(KEY_WEB_URL, "null")
        mPanel = arguments.getBoolean(KEY_IS_PANEL, false)
    }

    override fun getProductId(): String {
        return ApkInfoUtil.getProductStr(requireContext())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is tied to this fragment's lifecycle, so it only intercepts back presses
        // while the fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 处理返回事件
                checkWebBack()
            }
        })
    }

    override fun onCreateView(container: ViewGroup?, savedInstanceState: Bundle?, receiver: ViewReceiver) {
        super.onCreateView(container, savedInstanceState, receiver)
        // In panel mode the content is shifted up by 20dp through a negative top padding, and the
        // app bar takes the panel background colour.
        if (mPanel) {
            mRootView?.setPadding(0,
                -resources.getDimension(R.dimen.verify_sys_20dp).toInt(), 0, 0)
            mColorAppBarLayout?.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page starts loading as soon as the view exists, with the WebView hidden; no code in
        // this class makes the WebView visible again.
        mWebView?.let {
            it.visibility = View.GONE
            it.loadUrl(mUrl)
        }
        if (mPanel) {
            // Recomputes the panel height each time insets are dispatched and returns the insets
            // unchanged. The isAdded guard keeps requireContext from throwing after detach.
            requireActivity().window.decorView.setOnApplyWindowInsetsListener { _, insets ->
                if (isAdded) {
                    panelMaxHeight = PanelUtils.getPanelMaxHeight(requireContext(), null, insets)
                }
                insets
            }
            // This block is posted so that it runs after layout, when the app bar has a measured
            // height. On large screens the height is the screen height minus 480dp (40dp × 2 × 6).
            // For example, a 2400px screen at 3x density gives 2400 − 1440 = 960, and minus a
            // 150px bar that leaves 810. Otherwise the height is whatever panelMaxHeight the
            // listener last stored (0 if it has not run yet) minus the bar height.
            mWebView?.post {
                val colorAppBarHeight = mColorAppBarLayout?.measuredHeight
                if (isAdded) {
                    if (DisplayUtils.isLargeScreenheight(requireContext()) && DisplayUtils.isMiddleAndLargeScreen(requireContext())) {
                        val screenHeight = DisplayUtil.getScreenDisplayHeight(context) - requireContext().resources.getDimension(R.dimen.verify_sys_40dp) * 2 * 6
                        (mWebView as NearxPanelWebView).setFixHeight((screenHeight - colorAppBarHeight!!).toInt())
                    } else {
                        (mWebView as NearxPanelWebView).setFixHeight(panelMaxHeight - colorAppBarHeight!!)
                    }
                }
            }
        }
    }

    override fun getContentView(): View? {
        return if (mPanel) {
            // The cast to NearxPanelWebView in onViewCreated depends on panel mode building this
            // view type here.
            NearxPanelWebView(requireActivity()).apply { id = R.id.wv_web }
        } else {
            super.getContentView()!!
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun showNewFragment(activity: FragmentActivity, fragmentTo: Fragment?,
                                 containerViewId: Int, bundle: Bundle?, animate: Boolean) {
        // A null target does nothing, and a null bundle leaves the target's existing arguments in
        // place.
        fragmentTo?.let {
            if (bundle != null) {
                it.arguments = bundle
            }
            if (mPanel) {
                // Fragments are added rather than replaced, so earlier panel pages remain
                // underneath; backStack counts these entries. setCustomAnimations takes enter,
                // exit, popEnter and popExit, so only the exit and pop-exit slides play.
                // commitAllowingStateLoss avoids a throw after state is saved, and any other
                // exception is only logged.
                parentFragment?.childFragmentManager!!.apply {
                    val transaction = beginTransaction()
                    try {
                        if (animate) {
                            transaction
                                .setCustomAnimations(
                                    0, R.anim.verify_sys_slide_in_left,
                                    0, R.anim.verify_sys_slide_out_right)
                        }
                        transaction.add(containerViewId, it).addToBackStack(null)
                        transaction.commitAllowingStateLoss()
                    } catch (e: Exception) {
                        UCLogUtil.e("VerifySysBasicWebExtFragment", e)
                    }
                }
            } else {
                super.showNewFragment(activity, fragmentTo, containerViewId, bundle, animate)
            }
        }
    }

    override fun startLoad() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView?.loadUrl(mUrl)
        }
    }

    /**
     * 在新的页面中打开JS传入的地址
     */
    override fun onOpenWebView(jsApiObject: JsApiObject?, callback: IJsApiCallback): Boolean {
        // Returning true reports the JS call as handled.
        openNewWebView(jsApiObject, callback)
        return true
    }

    /**
     * 在新的页面中打开JS传入的地址
     */
    @JsApi(method = "open", product = "verify_sys")
    fun onOpenWebViewEx(jsApiObject: JsApiObject?, callback: IJsApiCallback) {
        openNewWebView(jsApiObject, callback)
    }

    private fun openNewWebView(jsApiObject: JsApiObject?, callback: IJsApiCallback) {
        // The JS side gets success with an empty object before navigation starts. Null arguments
        // report failure and no page is opened.
        val argumentJsonObject = jsApiObject?.asObject()
        if (argumentJsonObject != null) {
            JsApiResponse.invokeSuccess(callback, JSONObject())
        } else {
            JsApiResponse.invokeFailed(callback, "argumentJsonObject is null ")
            return
        }
        UCLogUtil.i("VerifySysBasicWebExtFragment", "onOpenWebViewExecutor done setResult ")
        activity?.let { activity ->
            val response: Bundle = Bundle().apply {
                // An absent "content" field gives an empty URL, which startLoad skips in the
                // child.
                putString(KEY_WEB_URL, argumentJsonObject.optString("content", ""))
                putBoolean(KEY_IS_PANEL, mPanel)
            }
            // Panel pages go into the panel container and full-screen pages into the main fragment
            // container.
            if (mPanel) {
                showNewFragment(
                    activity,
                    VerifySysBasicWebExtFragment(),
                    R.id.panel_container,
                    response,
                    true
                )
            } else {
                showNewFragment(
                    activity,
                    VerifySysBasicWebExtFragment(),
                    R.id.fragment_container_view,
                    response,
                    true
                )
            }
        }
    }

    /**
     * 保存JS返回的结果，并根据ticket和callbackUrl结束或继续页面
     */
    override fun onJsFinish(argumentJsonObject: JsApiObject?,
                            iJsApiCallback: IJsApiCallback?): Boolean {
        // Null arguments become "", so the JSONObject constructor throws and the ticket is set to
        // "". A failure to read callbackUrl keeps the ticket and leaves cbUrl empty.
        val requestJson = argumentJsonObject?.asObject()
        UCLogUtil.i("onJsFinish done setResult")
        var ticket: String
        var cbUrl = ""
        val strJsonObject = requestJson?.toString() ?: ""
        activity?.let { activity ->
            try {
                val rootJson = JSONObject(strJsonObject)
                ticket = JsonUtil.getjsonString(rootJson.optJSONObject("data"), "ticket")
                try {
                    cbUrl = JsonUtil.getjsonString(rootJson.optJSONObject("data"), "callbackUrl")
                } catch (e1: Exception) {
                    UCLogUtil.e("VerifySysBasicWebExtFragment", e1)
                }
            } catch (e: Exception) {
                ticket = ""
                UCLogUtil.e("VerifySysBasicWebExtFragment", e)
            }
            // The raw JSON is stored even when parsing failed, so the caller always receives the
            // page's payload.
            activity.intent?.putExtra("key_verifyResult", strJsonObject)
            activity.setResult(145, activity.intent)
            // An empty ticket goes back one page. "isFinish" only reveals the activity's decor
            // view. Any other ticket finishes the activity if there is no callbackUrl, and
            // otherwise loads that URL in this same WebView.
            if (TextUtils.isEmpty(ticket)) {
                backStack(activity)
            } else {
                if (ticket == "isFinish") {
                    activity.window.decorView.visibility = View.VISIBLE
                } else if (cbUrl.isEmpty()) {
                    activity.finish()
                } else {
                    mWebView?.loadUrl(cbUrl)
                }
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            checkWebBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * When checkBackPress is set, the page's own JS back handler decides what happens; otherwise
     * back acts as a cancel.
     */
    fun checkWebBack() {
        UCLogUtil.i("checkBackPress: $checkBackPress")
        if (checkBackPress) {
            runJSMethod(KEY_JS_BACK_PRESS)
        } else {
            backAction()
        }
    }


    private fun backAction() {
        // The cancel result uses the same code in both fields and is stored under the same intent
        // key and result code as onJsFinish, so the caller reads one place for both outcomes.
        val mTeenageVerifyResult = InnerVerifyResultData(
            "TEENAGE_VERIFY_RESULT_CODE_CANCEL",
            "TEENAGE_VERIFY_RESULT_CODE_CANCEL",
            InnerVerifyResultData.Data(null, true)
        )
        val result = JsonUtils.toJson(mTeenageVerifyResult)
        activity?.let { activity ->
            activity.intent?.putExtra("key_verifyResult", result)
            activity.setResult(145, activity.intent)
            backStack(activity)
        }
    }

    override fun backStack(activity: FragmentActivity) {
        // With more than one entry, the top panel page is popped; with one entry or none, the
        // activity finishes. If there is no parent fragment, nothing happens.
        if (mPanel) {
            parentFragment?.childFragmentManager?.let { fragmentManager ->
                if (fragmentManager.backStackEntryCount > 1) {
                    fragmentManager.popBackStack()
                } else {
                    activity.finish()
                }
            }
        } else {
            super.backStack(activity)
        }
    }

    override fun customUaString(uaString: String?): String? {
        // The UA gets "1"/"0" flags for panel mode and magic-window display plus an "account"
        // business tag; a null builder makes the result null.
        val uaBuilder = WebViewHelper.getUaBuilder(uaString, requireActivity())
            ?.append("isPanel", if (mPanel) "1" else "0")
            ?.append("isMagicWindow", if (DisplayUtils.isMagicWindowsForOS13(requireContext())) "1" else "0")
            ?.appendBusiness("account")
        return uaBuilder?.buildString()
    }
}

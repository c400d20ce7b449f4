/*
 * Shows a verification web page either as a full page or, when the arguments set key_is_panel,
 * inside a panel whose parent fragment owns a child fragment manager. dealParam reads the URL and
 * the panel flag, and the content view, toolbar margins, colours, insets listener and navigation
 * all branch on that flag. Pages opened from JavaScript are pushed as new instances of this class
 * onto the same container. backStack pops them one at a time until only the first is left, then
 * hands the back press to the activity. Finish and back both store a JSON result in the activity
 * intent under key_verifyResult, with result code 145, before leaving.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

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
import com.platform.usercenter.account.util.AcFoldScreenUtils
import com.platform.usercenter.account.util.JsonUtils
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
import com.platform.usercenter.sdk.teenage.auth.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.WebViewHelper
import com.platform.usercenter.sdk.verifysystembasic.widget.NearxPanelWebView
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.utils.AcScreenUtils
import com.platform.usercenter.verifysystembasic.R

import org.json.JSONObject

/**
 * 核验系统的网页页面，面板模式下由 VerifySysPanelWebExtFragment 承载。
 */
@Style(activity = VerifySysWebExtActivity::class, name = "verify_sys")
@IgnoreTrace
class VerifySysBasicWebExtFragment : BaseVerifySysWebExtFragment() {

    /**
     * Read from key_is_panel in dealParam and false until then.
     */
    private var mPanel = false
    private var mUrl = ""
    /**
     * Panel height limit in pixels, taken from the latest window insets; stays 0 until the insets
     * listener has fired.
     */
    private var panelMaxHeight = 0
    /**
     * Kept so that backStack can switch this callback off while it forwards a back press to the
     * activity.
     */
    private var mBackCallback: OnBackPressedCallback? = null

    /**
     * Adds isPanel and isMagicWindow flags, each "1" or "0", to the UA built by WebViewHelper; the
     * result is null if the builder is null.
     */
    override fun customUaString(ua: String?): String? {
        return WebViewHelper.getUaBuilder(ua, requireActivity())
            ?.append("isPanel", if (mPanel) "1" else "0")
            ?.append(
                "isMagicWindow",
                if (AcFoldScreenUtils.isMagicWindowsForOS13(requireContext())) "1" else "0"
            )
            ?.appendBusiness("account")?.buildString()
    }

    override fun dealParam() {
        super.dealParam()
        val arguments = requireArguments()
        // A missing key yields the text "null", not an empty string, so the emptiness check in
        // startLoad does not skip it.
        mUrl = arguments.getString("key_web_url", "null")
        mPanel = arguments.getBoolean("key_is_panel", false)
    }

    override fun getContentView(): View {
        // initPanelHeight casts mWebView to NearxPanelWebView and is only reached in panel mode,
        // so this branch and that cast must stay in step.
        return if (mPanel) {
            NearxPanelWebView(requireActivity()).apply {
                id = R.id.wv_web
            }
        } else {
            super.getContentView()
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        containerId: Int,
        bundle: Bundle?,
        smoothAnim: Boolean
    ) {
        if (fragment != null) {
            bundle?.let { fragment.arguments = it }
            // In a panel, new pages go onto the parent's child fragment manager, so they stack
            // inside the panel rather than in the activity.
            if (mPanel && parentFragment != null) {
                val fragmentManager = parentFragment?.childFragmentManager!!
                val transaction = fragmentManager.beginTransaction()
                try {
                    // Enter and pop-enter are 0, so only the exit and pop-exit animations play.
                    if (smoothAnim) {
                        transaction.setCustomAnimations(
                            0,
                            R.anim.verify_sys_slide_in_left,
                            0,
                            R.anim.verify_sys_slide_out_right
                        )
                    }
                    // add, not replace, keeps the earlier page under the new one, and each entry
                    // raises the backStackEntryCount that backStack checks.
                    transaction.add(containerId, fragment).addToBackStack(null)
                    transaction.commitAllowingStateLoss()
                } catch (e: Exception) {
                    UCLogUtil.e("VerifySysBasicWebExtFragment", e)
                }
            } else {
                super.showNewFragment(activity, fragment, containerId, bundle, smoothAnim)
            }
        }
    }

    override fun backStack(activity: FragmentActivity) {
        // A panel page opened straight in VerifySysWebExtActivity has no panel around it: it closes as a full page.
        if (mPanel && parentFragment != null) {
            val fragmentManager = parentFragment?.childFragmentManager
            if (fragmentManager != null) {
                // The panel's first page is itself one entry, so only pages opened on top of it
                // are popped. For example, with a count of 2 the second page is removed and the
                // first one shows again.
                if (fragmentManager.backStackEntryCount > 1) {
                    fragmentManager.popBackStack()
                } else {
                    // Disabling the callback first stops activity.onBackPressed from calling
                    // checkWebBack again, so the press goes on to the next handler registered with
                    // the dispatcher. The callback is re-enabled for later presses.
                    mBackCallback?.isEnabled = false
                    activity.onBackPressed()
                    mBackCallback?.isEnabled = true
                }
            }
        } else {
            super.backStack(activity)
        }
    }

    override fun startLoad() {
        // Nothing is loaded for an empty URL.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView?.loadUrl(mUrl)
        }
    }

    override fun onJsFinish(`object`: JsApiObject?, callback: IJsApiCallback?): Boolean {
        val argumentJsonObject = `object`?.asObject()
        UCLogUtil.i("onJsFinish done setResult")
        // A null argument gives "", which fails JSON parsing below and leaves ticket empty, so the
        // page backs out.
        val jsonString = argumentJsonObject?.toString() ?: ""
        activity?.let { fragmentActivity ->
            var ticket = ""
            var callbackUrl = ""
            try {
                val jsonObject = JSONObject(jsonString)
                ticket = JsonUtil.getjsonString(jsonObject.optJSONObject("data"), "ticket")
                // callbackUrl has its own try, so a failure while reading it keeps the ticket that
                // was already read.
                try {
                    callbackUrl = JsonUtil.getjsonString(jsonObject.optJSONObject("data"), "callbackUrl")
                } catch (e: Exception) {
                    UCLogUtil.e("VerifySysBasicWebExtFragment", e)
                }
            } catch (e: Exception) {
                UCLogUtil.e("VerifySysBasicWebExtFragment", e)
            }
            // The raw argument JSON is passed on unchanged as the result, whatever the ticket is.
            val resultJsonStr = jsonString
            fragmentActivity.intent?.putExtra("key_verifyResult", resultJsonStr)
            fragmentActivity.setResult(145, fragmentActivity.intent)
            // No ticket means go back. A ticket of "isFinish" shows the activity window and stays.
            // Any other ticket finishes the activity when there is no callbackUrl, or otherwise
            // loads callbackUrl in this web view. For example,
            // {"data":{"ticket":"t1","callbackUrl":""}} finishes the activity.
            if (TextUtils.isEmpty(ticket)) {
                backStack(fragmentActivity)
            } else {
                // 如果没有callbackUrl 地址则直接关闭
                if (ticket == "isFinish") {
                    fragmentActivity.window.decorView.visibility = View.VISIBLE
                } else if (callbackUrl.isEmpty()) {
                    fragmentActivity.finish()
                } else {
                    mWebView?.loadUrl(callbackUrl)
                }
            }
        }
        // Always reports the call as handled, even when parsing failed or no activity is attached.
        return true
    }

    override fun onOpenWebView(`object`: JsApiObject?, callback: IJsApiCallback?): Boolean {
        openNewWebView(`object`, callback)
        return true
    }

    /**
     * Registered as the "open" JS method of verify_sys; it shares openNewWebView with
     * onOpenWebView.
     */
    @JsApi(method = "open", product = "verify_sys")
    fun onOpenWebViewEx(`object`: JsApiObject?, callback: IJsApiCallback?) {
        openNewWebView(`object`, callback)
    }

    private fun openNewWebView(`object`: JsApiObject?, callback: IJsApiCallback?) {
        val argumentJsonObject = `object`?.asObject()
        // The JS callback gets success before the new page is created, so a later failure in
        // showNewFragment is not reported back to the page.
        if (argumentJsonObject != null) {
            JsApiResponse.invokeSuccess(callback, JSONObject())
        } else {
            JsApiResponse.invokeFailed(callback, "argumentJsonObject is null ")
            return
        }
        UCLogUtil.i("VerifySysBasicWebExtFragment", "onOpenWebViewExecutor done setResult ")
        activity?.let {
            // The content field becomes the new page's URL. If it is missing, the URL is "", which
            // the new page's startLoad skips.
            val content = argumentJsonObject.optString("content", "")
            val arguments = Bundle()
            arguments.putString("key_web_url", content)
            // The new page inherits panel mode, so it follows the same stacking and insets rules
            // as this one.
            arguments.putBoolean("key_is_panel", mPanel)
            // The container id must belong to the fragment manager that showNewFragment picks:
            // panel_container for the parent's child manager, fragment_container_view otherwise.
            if (mPanel && parentFragment != null) {
                showNewFragment(
                    it,
                    VerifySysBasicWebExtFragment(),
                    R.id.panel_container,
                    arguments,
                    true
                )
            } else {
                showNewFragment(
                    it,
                    VerifySysBasicWebExtFragment(),
                    R.id.fragment_container_view,
                    arguments,
                    true
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView?.apply {
            visibility = View.GONE
            loadUrl(mUrl)
        }

        if (mPanel) {
            // Only panels listen to insets, because the computed height is only applied to
            // NearxPanelWebView.
            setPanelInsetsListener()
        }
    }

    private fun setPanelInsetsListener() {
        val decorView = requireActivity().window.decorView
        // The decor view holds one listener, so each panel page that registers replaces the
        // previous page's listener; onDestroyView hands it back.
        decorView.setOnApplyWindowInsetsListener { _: View?, insets: WindowInsets ->
            if (isAdded) {
                panelMaxHeight = PanelUtils.getPanelMaxHeight(requireContext(), null, insets)
                initPanelHeight()
            }
            // Insets are returned unconsumed, so the decor view still dispatches them to its
            // children.
            insets
        }
    }

    override fun onDestroyView() {
        if (mPanel) {
            requireActivity().window.decorView.setOnApplyWindowInsetsListener(null)
            // Re-registers the listener on the most recent other page of this class that still has
            // a view, so the page shown after a pop keeps resizing with the insets.
            parentFragmentManager.fragments
                .filterIsInstance<VerifySysBasicWebExtFragment>()
                .lastOrNull { it !== this && it.view != null }
                ?.setPanelInsetsListener()
        }
        super.onDestroyView()
    }

    fun initPanelHeight() {
        // Posted so that it runs after the pending layout, when the app bar's measuredHeight is
        // known.
        mWebView.post(Runnable {
            val height = mColorAppBarLayout.measuredHeight
            if (!isAdded) {
                return@Runnable
            }
            // On large, tall screens the limit is the display height minus twelve times
            // verify_sys_40dp rather than the insets value. For example, a 2400 px display with a
            // 105 px dimension gives 2400 − 1260 = 1140, and with a 160 px app bar the fixed
            // height is 1140 − 160 + 60 = 1040.
            if (AcScreenUtils.isLargeScreenheight(requireContext()) &&
                AcScreenUtils.isMiddleAndLargeScreen(requireContext())
            ) {
                val maxHeight =
                    DisplayUtil.getScreenDisplayHeight(context) -
                    requireContext().resources.getDimension(R.dimen.verify_sys_40dp) * 2 * 6
                (mWebView as NearxPanelWebView).setFixHeight((maxHeight - height + 60).toInt())
            } else {
                (mWebView as NearxPanelWebView).setFixHeight(
                    panelMaxHeight - height + 60)
            }
        })
    }

    override fun getProductId(): String {
        return ApkInfoUtil.getProductStr(requireContext())
    }

    override fun onCreateView(
        layoutInflater: ViewGroup?,
        viewGroup: Bundle?,
        viewReceiver: ViewReceiver
    ) {
        super.onCreateView(layoutInflater, viewGroup, viewReceiver)
        // The edited params are assigned back further down so that the toolbar lays out again.
        val params = mToolbar!!.layoutParams as ViewGroup.MarginLayoutParams
        if (mPanel) {
            params.topMargin =
                this.resources.getDimension(com.platform.usercenter.account.base.R.dimen.uc_0_9_dp).toInt()
            // The negative top padding pulls the panel content up by verify_sys_20dp.
            mRootView.setPadding(0, (-resources.getDimension(R.dimen.verify_sys_20dp).toInt()), 0, 0)
            mColorAppBarLayout.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        } else {
            params.topMargin =
                this.resources.getDimension(com.platform.usercenter.account.base.R.dimen.uc_10_dp).toInt()
        }
        mToolbar!!.layoutParams = params
        if (mPanel) {
            mContentLayout.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
            mErrorView.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        } else {
            mContentLayout.setBackgroundColor(resources.getColor(R.color.ac_color_global_bg))
            mErrorView.setBackgroundColor(resources.getColor(R.color.ac_color_global_bg))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up button takes the same path as the system back button.
                checkWebBack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /** 返回事件 */
    fun checkWebBack() {
        UCLogUtil.i("checkBackPress: $checkBackPress")
        // When checkBackPress is set, the page decides through the KEY_JS_BACK_PRESS script;
        // otherwise the flow is cancelled natively.
        if (checkBackPress) {
            runJSMethod(KEY_JS_BACK_PRESS)
        } else {
            backAction()
        }
    }

    /**
     * 页面返回事件处理，返回取消结果
     */
    private fun backAction() {
        // Puts VERIFY_RESULT_CODE_CANCEL in both of the first two fields, with the data flag true;
        // this replaces any result stored earlier in the intent.
        val resultDataJsonStr = JsonUtils.toJson(
            InnerVerifyResultData(
                "VERIFY_RESULT_CODE_CANCEL",
                "VERIFY_RESULT_CODE_CANCEL",
                InnerVerifyResultData.Data(null, true)
            )
        )
        activity?.let {
            it.intent?.putExtra("key_verifyResult", resultDataJsonStr)
            it.setResult(145, it.intent)
            backStack(it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val requireActivity: FragmentActivity = requireActivity()
        // Bound to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed. Because it is enabled from the start, it receives back presses
        // ahead of enabled callbacks added earlier.
        requireActivity.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                checkWebBack()
            }
        }.also { mBackCallback = it })
    }
}

/*
 * Hosts the web page of the teenage verification flow inside a fragment and links it to the host
 * activity. The page calls back through JS API methods. A finish call sends a result code with the
 * page's ticket to the Messenger in the activity's intent, then closes the bottom sheet or the
 * activity. An open call launches TeenageAuthWebExtActivity with a URL taken from the page. The
 * URL travels in the arguments built by newFragment, is read in dealParam and is loaded into the
 * WebView. Back presses go to the page when checkBackPress is set; otherwise a cancel result is
 * set on the activity.
 */
package com.platform.usercenter.sdk.teenage.auth.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Messenger
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.jsapi.JsApiResponse
import com.platform.usercenter.account.uws.widget.UwsNetStatusErrorView
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.teenage.auth.utils.ApkInfoUtil
import com.platform.usercenter.sdk.teenage.auth.utils.JsonUtils
import com.platform.usercenter.sdk.teenage.auth.utils.SendMsgUtil
import com.platform.usercenter.sdk.teenage.auth.utils.WebViewHelper
import com.platform.usercenter.sdk.teenage.auth.webview.TeenageAuthWebExtActivity
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.tracker.inject.IPCInjector
import com.platform.usercenter.verifysystembasic.R
import org.json.JSONObject

/**
 * Description : 认证fragment页面
 */
@IgnoreTrace
class TeenageFragment : BaseVerifySysWebExtFragment() {

    companion object {

        /**
         * Packs the URL under key_web_url together with layout and toolbar settings; dealParam
         * reads the URL back from this same bundle.
         */
        fun newFragment(urlStr: String): TeenageFragment {
            val fragment = TeenageFragment()
            val bundle = Bundle()
            bundle.putString("key_web_url", urlStr)
            bundle.putString("layout_type_key", "layout_type_web_wrap_content")
            bundle.putInt("EXTRA_TOOLBAR_TYPE", 1)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in dealParam; since it is lateinit, reading it in onViewCreated or startLoad before
     * dealParam has run throws.
     */
    private lateinit var mUrl: String

    /**
     * When checkBackPress is true the page handles back itself through KEY_JS_BACK_PRESS;
     * otherwise backAction sets a cancel result and leaves the page.
     */
    private fun checkWebBack() {
        UCLogUtil.i("checkBackPress: $checkBackPress")
        if (checkBackPress) {
            runJSMethod(KEY_JS_BACK_PRESS)
        } else {
            backAction()
        }
    }

    /**
     * Sends the ticket from the page to the caller, then closes the page
     * unless the ticket is "isFinish", in which case the window is shown again.
     */
    override fun onJsFinish(jsObject: JsApiObject?, callback: IJsApiCallback?): Boolean {
        val argumentJsonObject = jsObject?.asObject()
        UCLogUtil.i("onJsFinish done setResult")
        // Stays empty when the arguments are missing or fail to parse, and an empty ticket is
        // reported as a cancel with the empty flag set in Data.
        var ticket = ""
        val rawData = argumentJsonObject?.toString() ?: ""
        activity?.run {
            try {
                ticket = JsonUtil.getjsonString(JSONObject(rawData).optJSONObject("data"), "ticket")
            } catch (e: Exception) {
                UCLogUtil.e("TeenageFragment", e)
            }

            intent?.run {
                // The caller's Messenger travels in the activity intent under key_messenger; a
                // missing extra yields null, which is handed to SendMsgUtil as is.
                val messenger = getParcelableExtra<Parcelable>("key_messenger") as Messenger?
                SendMsgUtil.sendVerifyResultMessage(messenger, InnerVerifyResultData(
                    if (TextUtils.isEmpty(ticket)) {
                        "TEENAGE_VERIFY_RESULT_CODE_CANCEL"
                    } else {
                        "TEENAGE_VERIFY_RESULT_CODE_SUCCESS"
                    },
                    "",
                    InnerVerifyResultData.Data(
                        ticket,
                        TextUtils.isEmpty(ticket)
                    )
                ))
            }

            // "isFinish" is not empty, so it has already been sent above with the success code
            // before the window is shown again here.
            if (ticket != "isFinish") {
                activity?.run {
                    val bottomSheetFragment = this.supportFragmentManager.findFragmentByTag("bottom_sheet")
                        .let { if (it is COUIBottomSheetDialogFragment) it else null }
                    // Finishing from the dismiss listener lets the sheet close before the activity
                    // ends; with no attached sheet under the tag "bottom_sheet" the activity
                    // finishes at once.
                    if (bottomSheetFragment != null && bottomSheetFragment.isAdded) {
                        bottomSheetFragment.setOnDismissListener { finish() }
                        bottomSheetFragment.dismiss()
                    } else {
                        finish()
                    }

                }
            } else {
                window.decorView.visibility = View.VISIBLE
            }

        }
        // Always reports the call as handled, whichever branch ran.
        return true
    }

    override fun onOpenWebView(jsObject: JsApiObject?, callback: IJsApiCallback?): Boolean {
        openNewWebView(jsObject, callback)
        return true
    }

    @JsApi(method = "open", product = "verify_sys")
    fun onOpenWebViewEx(jsObject: JsApiObject?, callback: IJsApiCallback?) {
        openNewWebView(jsObject, callback)
    }

    /**
     * Answers the page before launching: failed when there are no arguments, otherwise success
     * with an empty object, so the reply does not depend on whether the activity starts.
     */
    private fun openNewWebView(jsObject: JsApiObject?, callback: IJsApiCallback?) {
        val argumentJsonObject = jsObject?.asObject()
        if (argumentJsonObject == null) {
            JsApiResponse.invokeFailed(callback, "argumentJsonObject is null ")
            return
        } else {
            JsApiResponse.invokeSuccess(callback, JSONObject())
        }
        UCLogUtil.i("TeenageFragment", "onOpenWebViewExecutor done setResult ")
        activity?.run {
            // The target URL comes from the content field and defaults to an empty string.
            val webUrl = argumentJsonObject?.optString("content", "") ?: ""
            val webIntent = Intent(requireActivity(), TeenageAuthWebExtActivity::class.java).apply {
                // CLEAR_TOP removes activities above an existing TeenageAuthWebExtActivity in the
                // task instead of stacking another copy on top.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("key_web_url", webUrl)
            }
            // Started through IPCInjector, which receives the intent along with the tracking
            // labels.
            IPCInjector.injectStartActivity(
                this,
                webIntent,
                "Account",
                "Verify",
                "TeenageFragment",
                "startActivity",
                false
            )
        }

    }

    /**
     * UPDATE_WEB_LAYOUT
     */
    @JsApi(method = "webLayoutResize", product = "verify_sys")
    fun onUpdateWebLayout(jsObject: JsApiObject?, callback: IJsApiCallback?) {
        // Posting defers the change to the view's message queue, so it applies after pending
        // layout work; the height then follows the page content.
        mContentLayout?.post {
            val params = mContentLayout.layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mContentLayout.layoutParams = params
        }
    }

    override fun getProductId(): String {
        return ApkInfoUtil.getProductStr(requireContext())
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Verify", "TeenageFragment")
        super.onViewCreated(view, bundle)
        // Runs after the base setup in super.onViewCreated; if mWebView is still null nothing is
        // loaded.
        mWebView?.loadUrl(mUrl)
        view.findViewById<UwsNetStatusErrorView>(R.id.error_loading_view).setBackgroundColor(
            resources.getColor(R.color.teenage_auth_panel_bg_white)
        )
    }

    override fun dealParam() {
        super.dealParam()
        // Falls back to the text "null" when key_web_url is absent.
        mUrl = requireArguments().getString("key_web_url", "null")
    }

    override fun startLoad() {
        // An empty URL skips loading.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView?.loadUrl(mUrl)
        }
    }

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Verify", "TeenageFragment", )
        super.onAttach(context)
        // With this fragment as lifecycle owner, the callback only receives back presses while the
        // fragment is started and is dropped when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    checkWebBack()
                }
            })
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_teenage_web
    }

    /**
     * Builds a cancel result with a null ticket, stores its JSON under key_verifyResult in the
     * activity's own intent, returns that intent with result code 145, then backStack leaves the
     * page.
     */
    private fun backAction() {
        val result = InnerVerifyResultData(
            "TEENAGE_VERIFY_RESULT_CODE_CANCEL",
            "TEENAGE_VERIFY_RESULT_CODE_CANCEL",
            InnerVerifyResultData.Data(null, true)
        )
        val jsonStr = JsonUtils.toJson(result)
        activity?.run {
            intent?.putExtra("key_verifyResult", jsonStr)
            setResult(145, intent)
            backStack(this)
        }
    }

    override fun customUaString(ua: String?): String? {
        // Appends the account business tag to the user agent; returns null when no builder is
        // available.
        return WebViewHelper.getUaBuilder(ua, requireActivity())?.appendBusiness("account")?.buildString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override reports to FragmentInjector with the same three labels before
        // calling super.
        FragmentInjector.injectOnCreate("Account", "Verify", "TeenageFragment", arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Verify", "TeenageFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Verify", "TeenageFragment")
        super.onStart()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Verify", "TeenageFragment")
        super.onResume()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Verify", "TeenageFragment")
        super.onPause()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Verify", "TeenageFragment")
        super.onStop()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Verify", "TeenageFragment")
        super.onDestroyView()
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Verify", "TeenageFragment")
        super.onDestroy()
    }
}

/*
 * Hosts an account web page in a web-extension fragment: it reads the URL and flags from its
 * arguments, loads the page hidden, and shows it once onPageFinished runs. The panel flag changes
 * many paths. With it set, the content view becomes a NearxPanelWebView whose height is refitted
 * from window insets, and toolbar margins and backgrounds change. Nested fragments are stacked on
 * the parent fragment's child manager, and new pages open with no animation. Back presses and the
 * toolbar home button either ask the page through prevExit or write a cancel result and leave
 * through backStack, and a finish call from the page writes a done result the same way. Most
 * lifecycle callbacks report to FragmentInjector before calling the base class.
 */
package com.platform.usercenter.webview.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalrovik.panel.PanelUtils
import com.heytap.webview.extension.fragment.ViewReceiver
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.jsapi.JsApiResponse
import com.platform.usercenter.account.base.R
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.tracker.inject.IPCInjector
import com.platform.usercenter.utils.AcScreenUtils
import com.platform.usercenter.webview.data.WebViewResultData
import com.platform.usercenter.webview.ui.base.BaseAcWebExtFragment
import com.platform.usercenter.webview.util.NearxPanelWebView
import com.platform.usercenter.webview.util.WebViewHelper
import org.json.JSONObject

/**
 * Log tag for backAction, openNewWebView and the showNewFragment error path.
 */
private const val TAG = "AcWebViewWebExtFragment"

@IgnoreTrace
class AcWebViewWebExtFragment: BaseAcWebExtFragment() {

    /**
     * Page URL from the "url" argument; it is lateinit, so reading it before dealParam has run
     * throws.
     */
    private lateinit var mUrl: String
    /**
     * This flag, mBrand and isExp are only passed on to the user agent builder in customUaString.
     */
    private var mOpenSdk: Boolean = false
    private var mBrand: String? = null
    private var isExp: Boolean = false
    /**
     * Selects the panel layout, panel back stack and panel launch options throughout; it defaults
     * to false.
     */
    private var mIsPanel = false
    /**
     * Latest panel height limit from the window insets listener; it stays 0 until the first insets
     * arrive.
     */
    private var panelMaxHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Common", "AcWebViewWebExtFragment", arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Common", "AcWebViewWebExtFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * requireArguments throws if the fragment was created without a bundle; missing keys fall back
     * to "", false or WebViewHelper.CUR_BRAND.
     */
    override fun dealParam() {
        super.dealParam()
        requireArguments().let {
            mUrl = it.getString("url", "")
            mOpenSdk = it.getBoolean("key_open_sdk", false)
            mBrand = it.getString("key_brand", WebViewHelper.CUR_BRAND)
            isExp = it.getBoolean("key_exp", false)
            mIsPanel = it.getBoolean("is_panel",false)

        }
    }

    override fun getProductId(): String {
        return "account"
    }

    /** The account web screen's pages run this version's executors of a name that the account version gives too. */
    override fun runsOwnExecutorsFirst(): Boolean {
        return true
    }

    /**
     * The web view starts loading mUrl while hidden and stays GONE until onPageFinished makes it
     * visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Common", "AcWebViewWebExtFragment")
        super.onViewCreated(view, savedInstanceState)
        mWebView?.apply {
            visibility = View.GONE
            loadUrl(mUrl)
        }
        mToolbar.setNavigationIcon(R.drawable.coui_back_arrow)
        if(mIsPanel){
            val decorView = requireActivity().window.decorView
            // In panel mode each insets pass recomputes panelMaxHeight and refits the web view;
            // the isAdded check skips this once the fragment is detached, when requireContext
            // would throw. The insets are returned unchanged.
            decorView.setOnApplyWindowInsetsListener{_,insets->
                if(isAdded){
                    panelMaxHeight = PanelUtils.getPanelMaxHeight(requireContext(),null,insets)
                    initPanelHeght()
                }
                insets
            }
        }

        // Outside panel mode the app bar takes the global background; the panel colours are set in
        // the ViewReceiver onCreateView.
        if(!mIsPanel){
            mColorAppBarLayout.setBackgroundColor(resources.getColor(R.color.ac_color_global_bg))
        }

    }

    /**
     * Runs after the base builds the views. Panel mode puts the panel background on the error view
     * and app bar, gives the toolbar a uc_0_6_dp top margin and gives the root a negative top
     * padding of uc_18_dp. Otherwise the margin is uc_10_dp and the content layout gets the global
     * background.
     */
    override fun onCreateView(container: ViewGroup?, savedInstanceState: Bundle?, viewReceiver: ViewReceiver) {
        super.onCreateView(container, savedInstanceState, viewReceiver)
        val layoutParams = mToolbar.layoutParams as ViewGroup.MarginLayoutParams
        if(mIsPanel){
            mErrorView.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
            mColorAppBarLayout.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
            layoutParams.topMargin =  resources.getDimension(R.dimen.uc_0_6_dp).toInt()
            mRootView.setPadding(0,-resources.getDimension(R.dimen.uc_18_dp).toInt(),0,0)
        }else{
            layoutParams.topMargin =  resources.getDimension(R.dimen.uc_10_dp).toInt()
            mContentLayout.setBackgroundColor(resources.getColor(R.color.ac_color_global_bg))
        }
        // Reassigning the params object is what applies the changed top margin.
        mToolbar.layoutParams = layoutParams

    }

    /**
     * Panel mode supplies a NearxPanelWebView with id wv_web instead of the base content view;
     * initPanelHeght casts mWebView to this type.
     */
    override fun getContentView(): View {
        if(mIsPanel){
            val nearxPanelWebViewWebExt = NearxPanelWebView(requireActivity())
            nearxPanelWebViewWebExt.id = R.id.wv_web
            return nearxPanelWebViewWebExt
        }
        return super.getContentView()
    }

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Common", "AcWebViewWebExtFragment")
        super.onAttach(context)
        // The callback is bound to this fragment's lifecycle, so it is removed when the fragment
        // is destroyed; while enabled it consumes every back press.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                checkWebBack()
            }
        })
    }

    /**
     * With checkBackPress set, the page gets the JS call prevExit and handles leaving itself;
     * otherwise backAction leaves at once.
     */
    fun checkWebBack() {
        UCLogUtil.i("checkBackPress: ${checkBackPress}")
        if (checkBackPress) {
            callJsFunction("prevExit", null)
        } else {
            backAction()
        }

    }

    /**
     * Stores a cancel result (code 2, message "cancel", empty data) as JSON under
     * key_web_view_result in the activity's intent, sets result code 2 with that intent, then
     * leaves through backStack. Without an activity nothing happens.
     */
    private fun backAction() {
        UCLogUtil.e(TAG, "backAction")
        activity?.let {
            val webResultData =
                    WebViewResultData(2, "cancel", "")
            it.intent?.putExtra(
                    "key_web_view_result",
                    JsonUtil.toJson(webResultData)
            )
            it.setResult(2, it.intent)
            backStack(it)
        }

    }



    /**
     * Appends isPanel as "1" or "0" and business "account" to the base agent; if the builder is
     * null, the agent becomes an empty string.
     */
    override fun customUaString(uaString: String?): String {
        val userAgent = WebViewHelper.getUaBuilder(uaString, requireActivity(),
                mOpenSdk,
                mBrand, isExp)?.append("isPanel", if (mIsPanel) "1" else "0")
            ?.appendBusiness("account")?.buildString()
        return userAgent.orEmpty()
    }

    /**
     * Loads only when a URL is present, so an empty URL leaves the web view untouched.
     */
    override fun startLoad() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView?.loadUrl(mUrl)
        }
    }

    override fun onPageFinished() {
        mWebView?.visibility = View.VISIBLE
        super.onPageFinished()
    }

    /**
     * The page's argument object, or "" when absent, becomes the payload of a done result stored
     * under key_web_view_result. The activity result is set to 1 and the page leaves through
     * backStack. The method returns true even with no activity.
     */
    override fun onJsFinish(jsApiObject: JsApiObject?, jsApiCallback: IJsApiCallback?): Boolean {
        val jsonObject = jsApiObject?.asObject()
        UCLogUtil.i("onJsFinish done setResult")
        val finishPayload = jsonObject?.toString() ?: ""
        activity?.let {
            val webResultData = WebViewResultData(
                    Activity.RESULT_OK, "done",
                    finishPayload
            )
            it.intent?.putExtra("key_web_view_result", JsonUtil.toJson(webResultData))
            it.setResult(1, it.intent)
            backStack(it)
        }
        return true
    }

    /**
     * Always reports the call as handled; success or failure reaches the page through the callback
     * in openNewWebView.
     */
    override fun onOpenWebView(jsApiObject: JsApiObject?, jsApiCallback: IJsApiCallback?): Boolean {
            openNewWebView(jsApiObject, jsApiCallback)
        return true
    }

    private fun openNewWebView(jsApiObject: JsApiObject?, jsApiCallback: IJsApiCallback?) {
        val jsonObject = jsApiObject?.asObject()
        // The JS callback is answered before the launch below. A null argument object is reported
        // as failed, and nothing is launched.
        if (jsonObject != null) {
            JsApiResponse.invokeSuccess(jsApiCallback, JSONObject())
        } else {
            JsApiResponse.invokeFailed(jsApiCallback, "argumentJsonObject is null ")
            return
        }
        UCLogUtil.i(TAG, "onOpenWebViewExecutor done setResult ")
        activity?.let {
            // A missing "content" falls back to "".
            val content = jsonObject.optString("content", "")
            // The new AccountWebExtActivity gets the content URL and the same panel flag, so a
            // page opened from a panel also opens as a panel.
            val intent = Intent(it, AccountWebExtActivity::class.java)
            intent.putExtra("url", content)
            intent.putExtra("is_panel", mIsPanel)
            // Panel launches use zero enter and exit animations; otherwise null options leave the
            // default transition.
            val bundle = if(mIsPanel){
                ActivityOptionsCompat.makeCustomAnimation(it,0,0).toBundle()
            }else{null}
            IPCInjector.injectStartActivityWithOption(it, intent, bundle,
                    "Account", "Common", "AcWebViewWebExtFragment", "startActivity", false)

        }

    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun showNewFragment(
        activity: FragmentActivity,
        newFragment: Fragment?,
        containerId: Int,
        bundle: Bundle?,
        popBackStack: Boolean
    ) {
        // A null fragment is ignored. In panel mode the fragment is added on top in the parent
        // fragment's child manager and pushed onto its back stack. The custom exit and pop-exit
        // slides are set only when popBackStack is true. commitAllowingStateLoss commits even
        // after state is saved, and exceptions from building or committing are logged rather than
        // thrown.
        newFragment ?: return
        bundle?.let { newFragment.arguments = it }
        if (mIsPanel) {
            val fm = parentFragment?.childFragmentManager!!
            val transaction = fm.beginTransaction()
            try {
                if (popBackStack) {
                    transaction.setCustomAnimations(0, R.anim.webview_slide_in_left, 0, R.anim.webview_slide_out_right)
                }
                transaction.add(containerId, newFragment).addToBackStack(null)

                transaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                UCLogUtil.e(TAG, e)
            }

        } else {
            super.showNewFragment(activity, newFragment, containerId, bundle, popBackStack)
        }


    }

    /**
     * In panel mode this pops one entry while more than one remains, so the first page is never
     * popped: with 3 entries it pops to 2, and with 1 the activity finishes. With no parent
     * fragment nothing happens.
     */
    override fun backStack(activity: FragmentActivity) {
        if (mIsPanel) {
            parentFragment?.let {
                val fm = it.childFragmentManager
                if (fm.backStackEntryCount > 1) {
                    fm.popBackStack()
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
            // The toolbar home button follows the same path as the system back press.
            android.R.id.home -> {
                checkWebBack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Posting defers the work until the web view has been laid out, so measuredHeight is
     * available. On a screen that is both large-height and middle/large, the height is screen
     * height minus uc_40_dp × 2 × frameSize (6) minus the app bar height. Otherwise it is
     * panelMaxHeight minus the app bar height, e.g. 2000 − 150 = 1850.
     */
    private fun initPanelHeght() {
        mWebView.post {
            if(isAdded){
                // A hidden app bar counts as 0, so the web view takes the full height.
                val appbarHeight = if (mColorAppBarLayout.visibility == View.VISIBLE) mColorAppBarLayout.measuredHeight else 0
                //setFixHeight 不包括toolbar的高度，大屏设置为固定高度
                val isNeedFixHeight  = AcScreenUtils.isLargeScreenheight(requireContext())
                if (isNeedFixHeight) {
                    if (AcScreenUtils.isMiddleAndLargeScreen(requireContext())) {
                        val frameSize = 6
                        val fixHeight = DisplayUtil.getScreenDisplayHeight(context) - requireContext().resources.getDimension(R.dimen.uc_40_dp) * 2 * frameSize - appbarHeight
                        (mWebView as NearxPanelWebView).setFixHeight(fixHeight.toInt())
                        return@post
                    }
                }
                (mWebView as NearxPanelWebView).setFixHeight(panelMaxHeight - appbarHeight)
            }
        }
    }

    /**
     * bottomNav is not used; the height is refitted from the last panelMaxHeight.
     */
    override fun reSetWebviewHeight(bottomNav:Int){
        initPanelHeght()
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Common", "AcWebViewWebExtFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Common", "AcWebViewWebExtFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Common", "AcWebViewWebExtFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Common", "AcWebViewWebExtFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Common", "AcWebViewWebExtFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Common", "AcWebViewWebExtFragment")
        super.onStop()
    }
}

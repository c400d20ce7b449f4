/*
 * A translucent routed activity that turns its intent into a web page launch. It requires an
 * "extra_key_param" string and builds a WebViewConfig from that URL, the panel flag, finish set to
 * true and any session context. It hands the config to an AccountWebViewObserver registered on its
 * own lifecycle. The window is styled before anything loads, either as a panel drawn under a
 * transparent status bar or as a full page with set bar colours. Each overridden lifecycle
 * callback reports to ActivityInjector first.
 */
package com.platform.usercenter.webview.ui

import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalrovik.registry.ActivityRegistry
import com.platform.usercenter.account.base.R
import com.platform.usercenter.util.NavigationCommonUtils
import com.platform.usercenter.data.DefaultResultData
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ActivityInjector
import com.platform.usercenter.webview.data.WebViewConfig
import com.platform.usercenter.webview.observer.AccountWebViewObserver
import com.platform.usercenter.webview.util.TranslucentBarUtil

private const val TAG = "AccountLinkInfoActivity"

@Route(path = "/account_webview/account_link_info", name = "容器")
@IgnoreTrace
class AccountLinkInfoActivity : AppCompatActivity() {
    /**
     * Created in onCreate and added as a lifecycle observer before initIntent uses it to start the
     * page.
     */
    private var mAccountWebViewObserver: AccountWebViewObserver? = null


    /**
     * Every resource lookup, including the colours read in setWindow, goes through
     * DisplayUtil.getFontNoScaleResource.
     */
    override fun getResources(): Resources {
        return DisplayUtil.getFontNoScaleResource(this, super.getResources())
    }

    /**
     * The theme must be set before super.onCreate to apply to the window. The activity is then
     * registered with ActivityRegistry, given a transparent background and has its observer
     * attached before initIntent, which may finish it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.injectOnCreate("Account", "Common", "AccountLinkInfoActivity", intent.extras)
        setTheme(R.style.ColorTranslucentHasActionBarStyle)
        super.onCreate(savedInstanceState)
        setWindow()
        ActivityRegistry.getInstance().register(this)
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent))
        //监控网页信息
        mAccountWebViewObserver = AccountWebViewObserver()
        mAccountWebViewObserver?.let {
            lifecycle.addObserver(it)
        }
        initIntent()

    }

    private fun initIntent() {
        // With a null intent this returns without finishing; a missing or empty param finishes the
        // activity.
        val intent = intent ?: return
        // Only the key's presence is checked here; a key holding null or "" passes and is caught
        // by the isEmpty test below.
        val param = if (intent.hasExtra("extra_key_param")) {
            intent.extras?.getString("extra_key_param", null)
        } else {
            UCLogUtil.e(TAG, " no key_param")
            finish()
            return
        }
        val isPanel:Boolean = intent.extras?.getBoolean("is_panel", false) ?: false
        val sessionContext:String? = intent.extras?.getString("INTENT_SESSION_CONTEXT")
        if (!TextUtils.isEmpty(param)) {

            mAccountWebViewObserver?.apply {
                val webViewConfig = WebViewConfig.Build()
                    .url(param!!).isPanel(isPanel)
                    .finish(true)
                    .sessionContext(sessionContext)
                    .create()
                // The observer starts the web screen with DefaultResultData as the result type and
                // the config built above.
                startWebViewActivity(DefaultResultData::class.java,
                        this@AccountLinkInfoActivity, webViewConfig)
            }

        } else {
            UCLogUtil.e(TAG, "url is null")
            finish()
        }

    }

    /**
     * status bar to translucent which has no status title bar, but has actionbar
     */
    private fun setWindow() {
        // The status bar turns transparent on L and above. A panel either lets
        // NavigationCommonUtils adapt the layout or lays out full-screen behind a transparent
        // status bar, then sets the status text colour with false. A full page on L_MR1 and above
        // draws system bar backgrounds with resource colours, then gets a light status bar.
        val window = window
        if (Version.hasL()) {
            window.statusBarColor = Color.TRANSPARENT
        }
        val intent = intent
        val isPanel = intent?.extras?.getBoolean("is_panel", false) ?: false
        if (isPanel) {
            when {
                NavigationCommonUtils.isNeedAdapterNavigation() -> {
                    NavigationCommonUtils.scrollPageNoNeedPadding(this)
                }
                else -> {
                    getWindow().decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    getWindow().statusBarColor = Color.TRANSPARENT
                }
            }
            TranslucentBarUtil.setStatusBarTextColor(window, false)
        } else {
            if (Version.hasL_MR1()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.navigationBarColor = resources.getColor(R.color.webview_navigation_bar_color)
                    window.statusBarColor = resources.getColor(R.color.webview_white)
                }
            }
            TranslucentBarUtil.toStatusbarLight(window, this)
        }
    }

    override fun onDestroy() {
        ActivityInjector.injectOnDestroy("Account", "Common", "AccountLinkInfoActivity")
        super.onDestroy()
    }

    override fun onPause() {
        ActivityInjector.injectOnPause("Account", "Common", "AccountLinkInfoActivity")
        super.onPause()
    }

    override fun onResume() {
        ActivityInjector.injectOnResume("Account", "Common", "AccountLinkInfoActivity")
        super.onResume()
    }

    override fun onStart() {
        ActivityInjector.injectOnStart("Account", "Common", "AccountLinkInfoActivity")
        super.onStart()
    }

    override fun onStop() {
        ActivityInjector.injectOnStop("Account", "Common", "AccountLinkInfoActivity")
        super.onStop()
    }

}

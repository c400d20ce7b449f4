/*
 * Shows the teenage-mode verification page in a bottom sheet that cannot be dragged, and reports
 * the outcome through a Messenger taken from the launch intent. onCreate reads the scene, package
 * and process token, then checks for an account token; if there is none, it reports failure and
 * finishes. Otherwise the view model's LiveData for the page URL drives the flow: loading states
 * are ignored, a URL opens the sheet, and anything else reports an error code and finishes.
 * Closing the sheet while the activity is still running reports a cancel.
 */
package com.platform.usercenter.sdk.teenage.auth.ui

import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Messenger
import android.text.TextUtils
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.jalrovik.u3.b
import com.heytap.usercenter.accountsdk.AccountAgent
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.teenage.auth.utils.ApkInfoUtil
import com.platform.usercenter.sdk.teenage.auth.utils.DisplayUtils
import com.platform.usercenter.sdk.teenage.auth.utils.SendMsgUtil
import com.platform.usercenter.sdk.teenage.auth.utils.TranslucentBarUtil
import com.platform.usercenter.sdk.teenage.auth.viewmodel.TeenageAuthViewModel
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ActivityInjector
import com.platform.usercenter.verifysystembasic.R
import javax.inject.Inject
import javax.inject.Provider

/**
 * 未成年人模式验证界面
 */
@IgnoreTrace
class TeenageAuthActivity : AppCompatActivity() {
    /** 拉起Activity的scene **/
    private var scene: String? = ""

    /** 拉起Activity的包名 **/
    private var appPkg: String? = ""

    private var mViewModel: TeenageAuthViewModel? = null

    private var mColorBottomSheetDialogFragment: COUIBottomSheetDialogFragment? = null
    private var mMessenger: Messenger? = null
    private var processToken: String? = ""

    @Inject
    lateinit var mFactoryProvider: Provider<ViewModelProvider.Factory>

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * 代码实现沉浸式状态栏
     */
    private fun setWindow() {
        // The status bar is first set transparent. On newer versions it is then overwritten with
        // the white colour resource, after system-bar background drawing is enabled.
        // toStatusbarLight runs last, on the final window state.
        val window = window
        // Translucent status bar
        if (Version.hasL()) {
            window.statusBarColor = Color.TRANSPARENT
        }

        // Draw system bar backgrounds
        if (Version.hasL_MR1()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.navigationBarColor = resources.getColor(R.color.teenage_auth_navigation_bar_color)
                window.statusBarColor = resources.getColor(R.color.teenage_auth_white)
            }
        }
        TranslucentBarUtil.toStatusbarLight(window, this)
    }

    /**
     * 显示COUIBottomSheetDialogFragment
     *
     * @param url
     */
    private fun showFragment(url: String) {
        // The separator depends on whether url already has a query. For example, "page" with
        // appPkg "com.a" and scene "s1" becomes "page?appPkg=com.a&appScene=s1", while "page?x=1"
        // becomes "page?x=1&appPkg=com.a&appScene=s1". processToken is appended only when it is
        // non-empty.
        val finalUrl = StringBuilder(url)
        finalUrl.append(if (url.contains("?")) "&appPkg=" else "?appPkg=").append(appPkg).append("&appScene=").append(scene)
        if (!TextUtils.isEmpty(processToken)) {
            finalUrl.append("&processToken=").append(processToken)
        }
        val colorBottomSheetDialogFragment = COUIBottomSheetDialogFragment()
        val mainPanelFragment = TeenagePanelFragment.newFragment(finalUrl.toString())
        colorBottomSheetDialogFragment.setMainPanelFragment(mainPanelFragment)
        colorBottomSheetDialogFragment.setDraggable(false)
        // finish() sets isFinishing. So a dismissal that happens while the activity is already
        // finishing, such as one triggered by finish(), sends no extra cancel message.
        colorBottomSheetDialogFragment.setOnDismissListener {
            mColorBottomSheetDialogFragment = null
            // 非正常结束activity
            if (!isFinishing) {
                val it = intent
                if (it != null) {
                    val messenger = it.getParcelableExtra<Messenger>("key_messenger")
                    val resultData = InnerVerifyResultData("TEENAGE_VERIFY_RESULT_CODE_CANCEL", "", InnerVerifyResultData.Data(null, true))
                    SendMsgUtil.sendVerifyResultMessage(messenger, resultData)
                }
                finish()
            }
        }
        colorBottomSheetDialogFragment.show(supportFragmentManager, DIALOG_FRAGMENT_TAG)
        // The field is assigned only after show, and the dismiss listener resets it to null.
        mColorBottomSheetDialogFragment = colorBottomSheetDialogFragment
    }

    /**
     * The zoom-fade transition applies to every exit path, including the dismiss and error
     * branches.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.coui_zoom_fade_enter, 0)
    }

    /**
     * Every resource lookup in this activity goes through DisplayUtils.getFontNoScaleResource,
     * including the colours read in setWindow.
     */
    override fun getResources(): Resources {
        return DisplayUtils.getFontNoScaleResource(this, super.getResources())!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.injectOnCreate("Account", "Verify", "TeenageAuthActivity", getIntent().getExtras())
        // The theme and window setup run before super.onCreate, so they are in place before any
        // view is inflated.
        setTheme(R.style.verify_sys_ColorTranslucentHasActionBarStyle)
        setWindow()
        b.i().b(this)
        super.onCreate(savedInstanceState)
        // Portrait orientation is forced only on screens that DisplayUtils reports as small.
        val isSmallScreen = DisplayUtils.isSmallScreenWidth(this)
        if (isSmallScreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.activity_teenage_main)
        UCLogUtil.i("TeenageAuthActivity", "create::init")
        mViewModel = ViewModelProviders.of(this).get(TeenageAuthViewModel::class.java)
        val intent = intent
        if (intent != null) {
            mMessenger = intent.getParcelableExtra("key_messenger")
            // Missing extras become empty strings, so showFragment still appends appPkg and
            // appScene with empty values.
            scene = intent.getStringExtra("KEY_SCENE_PARAM") ?: ""
            appPkg = intent.getStringExtra("KEY_PACKAGE_PARAM") ?: ""
            processToken = intent.getStringExtra("KEY_PROCESS_TOKEN_PARAM") ?: ""
        }

        val token = AccountAgent.getToken(this, "")
        // Without an account token, the view model is never queried: the caller receives FAILED
        // with message "noToken", and the activity closes.
        if (TextUtils.isEmpty(token)) {
            SendMsgUtil.sendVerifyResultMessage(mMessenger, InnerVerifyResultData("TEENAGE_VERIFY_RESULT_CODE_FAILED", "noToken", InnerVerifyResultData.Data(null, false)))
            finish()
            return
        }
        mViewModel?.let {
          // The query key is the same string as KEY_CHILD_ACCOUNT_URL in the companion constants
          // file.
          val urlData = it.queryChildAccountUrl(
                    token, "child.account.url"
            )
            urlData?.observe(this) { resource ->
                if (Resource.isLoading(resource.status)) {
                    // Loading emissions are skipped, so the sheet or error is handled only once a
                    // final resource arrives.
                    return@observe
                }
                val urlResult = resource.data
                if (urlResult != null) {
                    val url = urlResult.getRequestUrl()
                    showFragment(url)
                } else {
                    // A successful status that carries no data maps to the generic FAILED code.
                    // Any other status sends the resource's own code converted to text.
                    val errorCode = if (Resource.isSuccessed(resource.status)) "TEENAGE_VERIFY_RESULT_CODE_FAILED" else resource.code.toString()
                    SendMsgUtil.sendVerifyResultMessage(mMessenger, InnerVerifyResultData(errorCode, "", InnerVerifyResultData.Data(null, false)))
                    finish()
                }
            }
        }

    }

    override fun onDestroy() {
        ActivityInjector.injectOnDestroy("Account", "Verify", "TeenageAuthActivity")
        super.onDestroy()
        // The shared ApkInfoUtil.reqPkgName is cleared when the activity is destroyed.
        ApkInfoUtil.reqPkgName = ""
    }

    override fun onPause() {
        ActivityInjector.injectOnPause("Account", "Verify", "TeenageAuthActivity")
        super.onPause()
    }

    override fun onResume() {
        ActivityInjector.injectOnResume("Account", "Verify", "TeenageAuthActivity")
        super.onResume()
    }

    override fun onStart() {
        ActivityInjector.injectOnStart("Account", "Verify", "TeenageAuthActivity")
        super.onStart()
    }

    override fun onStop() {
        ActivityInjector.injectOnStop("Account", "Verify", "TeenageAuthActivity")
        super.onStop()
    }
}

/*
 * Hosts the basic verify-system screens and turns progress events into dialogs. onCreate sets the
 * theme and window styling before super.onCreate, gets SessionViewModel and
 * VerifySysBasicViewModel from ViewModelProviders, and then starts observing the session's
 * progress LiveData. Each VerifySysProgressBean goes through FragmentFactory, which maps its
 * loadingType to a spinner dialog or an environment-check dialog. If a dialog of that type already
 * sits in the fragment manager under its tag, the factory reuses it. The observer then shows,
 * refreshes or dismisses that dialog according to isShow, and each lifecycle callback reports to
 * ActivityInjector before calling super.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jalrovik.u3.b
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.account.support.TranslucentBarUtil
import com.platform.usercenter.util.NavigationCommonUtils
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.teenage.auth.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ActivityInjector
import com.platform.usercenter.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent
import javax.inject.Inject
import javax.inject.Provider
import java.lang.ref.SoftReference

@IgnoreTrace
class VerifySystemBasicMainActivity : AppCompatActivity() {

    private var mViewModel: VerifySysBasicViewModel? = null

    private var mSessionViewModel: SessionViewModel? = null

    @Inject
    lateinit var mVerifySystemBasicComponent: VerifySystemBasicComponent

    @Inject
    lateinit var mFactoryProvider: Provider<ViewModelProvider.Factory>

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * Maps a progress event's loadingType to the dialog that displays it. Looking up by tag first
     * means repeated events of one type reach the dialog already on screen instead of stacking a
     * new one.
     */
    object FragmentFactory {
        const val SHOW_LOADING_TYPE = "show_loading_type"
        const val SHOW_CHECK_TYPE = "show_check_type"
        /**
         * Returns the dialog already registered under the type's tag, or a new one built from tip
         * (plus isCancel for the spinner). Any loadingType other than the two constants gives
         * null, so callers must handle null. A newly built dialog is not added to the manager
         * here.
         */
        fun createInstance(
            supportFragmentManager: FragmentManager,
            progress: VerifySysProgressBean
        ): DialogFragment? {
            val reference = SoftReference(supportFragmentManager)
            val loadingType = progress.loadingType
            if (SHOW_LOADING_TYPE == loadingType) {
                return reference.get()?.findFragmentByTag(VerifyRotatingFragment.TAG)
                        as VerifyRotatingFragment?
                        ?: VerifyRotatingFragment.newInstance(progress.tip, progress.isCancel)
            } else if (SHOW_CHECK_TYPE == loadingType) {
                return reference.get()?.findFragmentByTag(VerifySysCheckEnvFragment.TAG)
                        as VerifySysCheckEnvFragment?
                        ?: VerifySysCheckEnvFragment.newInstance(progress.tip)
            }
            return null
        }

        /**
         * Gives the tag that createInstance searches for, so a dialog shown under this tag is
         * found again on the next event. Any other fragment type gets null.
         */
        fun getFragmentTag(fragment: Fragment): String? {
            return when (fragment) {
                is VerifyRotatingFragment -> {
                    VerifyRotatingFragment.TAG
                }
                is VerifySysCheckEnvFragment -> {
                    VerifySysCheckEnvFragment.TAG
                }
                else -> null
            }
        }
    }

    /**
     * Clears the status bar and colors the navigation bar. Later steps overwrite earlier ones, so
     * on L_MR1 and up the status bar takes the transparent resource color, and without navigation
     * adaptation it is set to Color.TRANSPARENT once more.
     */
    private fun setWindow() {
        val window = window
        if (Version.hasL()) {
            window.statusBarColor = 0x00000000
        }
        if (Version.hasL_MR1()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //处理底部虚拟导航栏的背景颜色
                window.navigationBarColor = resources.getColor(R.color.verify_sys_navigation_bar_color)
                window.statusBarColor = resources.getColor(R.color.transparent)
            }
        }
        //沉浸式状态栏
        TranslucentBarUtil.toStatusbarLight(window, this)
        // With navigation adaptation, NavigationCommonUtils handles the layout; otherwise
        // LAYOUT_FULLSCREEN lets the content extend under the status bar.
        if (NavigationCommonUtils.isNeedAdapterNavigation()) {
            NavigationCommonUtils.scrollPageNoNeedPadding(this)
        } else {
            window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
        // Panel launches (key_is_panel true) get a different status-bar text color. A missing
        // intent or extra counts as false.
        if (intent?.getBooleanExtra("key_is_panel", false) == true) {
            TranslucentBarUtil.setStatusBarTextColor(window, false)
        }
    }

    /**
     * Registered once from onCreate with the activity as lifecycle owner, so events arrive only
     * while the activity is started, and the observer is removed on destroy.
     */
    private fun showProgress() {
        mSessionViewModel?.mProgressLiveData?.observe(this,
            Observer<VerifySysProgressBean>
            { verifySysProgressBean ->
                val newFragmentInstance = FragmentFactory.createInstance(supportFragmentManager,
                        verifySysProgressBean)
                // When showing, a null dialog (unknown loadingType) is ignored. A dialog that is
                // already added is refreshed in place through IRefreshStatus rather than shown
                // twice, and only a dialog not yet added is shown under its factory tag.
                if (verifySysProgressBean.isShow) {
                    if (newFragmentInstance == null || newFragmentInstance.isAdded) {
                        if (newFragmentInstance is IRefreshStatus) {
                            (newFragmentInstance as IRefreshStatus).change(verifySysProgressBean)
                        }
                        return@Observer
                    }
                    newFragmentInstance.show(supportFragmentManager, FragmentFactory.getFragmentTag(newFragmentInstance))
                } else {
                    // When hiding, the lookup returns the tagged dialog if one exists, while a
                    // newly built one is not added, so it is skipped. dismissAllowingStateLoss
                    // does not throw if state has already been saved.
                    newFragmentInstance?.let {
                        if (it.isAdded) {
                            it.dismissAllowingStateLoss()
                        }
                    }
                }
            })
    }

    /**
     * Every resource lookup in this activity, including the colors read in setWindow, goes through
     * DisplayUtil.getFontNoScaleResource wrapping the base resources.
     */
    override fun getResources(): Resources {
        return DisplayUtil.getFontNoScaleResource(this, super.getResources())
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.injectOnCreate("Account", "Verify", "VerifySystemBasicMainActivity", intent?.extras)
        // The theme is set before super.onCreate so the translucent style applies when the window
        // is set up.
        setTheme(R.style.verify_sys_ColorTranslucentHasActionBarStyle)
        setWindow()
        b.i().b(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.verify_sys_activity_basic_main)
        // Both view models are scoped to this activity and survive configuration changes.
        mSessionViewModel = ViewModelProviders.of(this).get(SessionViewModel::class.java)
        mViewModel = ViewModelProviders.of(this).get(VerifySysBasicViewModel::class.java)
        showProgress()
    }

    override fun onPause() {
        ActivityInjector.injectOnPause("Account", "Verify", "VerifySystemBasicMainActivity")
        super.onPause()
    }

    override fun onStart() {
        ActivityInjector.injectOnStart("Account", "Verify", "VerifySystemBasicMainActivity")
        super.onStart()
    }

    override fun onResume() {
        ActivityInjector.injectOnResume("Account", "Verify", "VerifySystemBasicMainActivity")
        super.onResume()
    }

    override fun onStop() {
        ActivityInjector.injectOnStop("Account", "Verify", "VerifySystemBasicMainActivity")
        super.onStop()
    }

    override fun onDestroy() {
        ActivityInjector.injectOnDestroy("Account", "Verify", "VerifySystemBasicMainActivity")
        super.onDestroy()
        ApkInfoUtil.reqPkgName = ""
    }
}

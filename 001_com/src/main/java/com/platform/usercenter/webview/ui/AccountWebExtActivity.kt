/*
 * Shows a web page either as a bottom-sheet panel or as a full-screen page, chosen by the
 * "is_panel" boolean extra. In panel mode the window is made transparent and a non-cancelable,
 * non-draggable bottom sheet dialog fragment, tagged "AcWebViewWebExtFragment", hosts a
 * WebExtPanelFragment that gets the intent extras. In full-screen mode a layout is inflated and an
 * AcWebViewWebExtFragment is placed in its container, whose bottom margin follows the keyboard.
 * isPanel is set in onCreate and read again on configuration changes. finish, back handling,
 * uiMode changes and an "onFinishAll" bus event all close the activity, with a delay in panel
 * mode.
 */
package com.platform.usercenter.webview.ui

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.nearx.uikit.utils.NearThemeOverlay
import com.jalrovik.panel.PanelWidthUtils
import com.heytap.webview.extension.activity.WebExtActivity
import com.platform.usercenter.account.base.R
import com.platform.usercenter.observer.TaskbarObserver
import com.platform.usercenter.provider.LiveEventBus
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.tools.thread.BackgroundExecutor
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ActivityInjector
import com.platform.usercenter.utils.AcScreenUtils
import com.platform.usercenter.webview.util.TranslucentBarUtil

private const val TAG = "AcWebViewWebExtFragment"

/**
 * 落地页
 */
@VisitPage(desc = "前端落地页", pid = "account_web_ext")
@IgnoreTrace
class AccountWebExtActivity : WebExtActivity() {
    /**
     * Set only in the panel branch of onCreate; onBackPressed reads it only when isPanel is true,
     * since reading it unset would throw.
     */
    private lateinit var nearBottomSheetDialogFragment: COUIBottomSheetDialogFragment
    private var isPanel = false
    private var mTaskbarObserver: TaskbarObserver? = null
    /**
     * The uiMode seen at creation or at the last configuration change; any later change closes the
     * activity.
     */
    private var mUiMode = 0

    /**
     * key 盘弹出 重置大小
     */
    private fun setKeyboardSize() {
        val cav = findViewById<FragmentContainerView>(R.id.fragment_container_view)
        // Sets the container's bottom margin to the keyboard inset. For example, an 800 px
        // keyboard gives an 800 px margin, so the page ends above it, and a hidden keyboard gives
        // 0. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(cav) { _, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val bottomMargin = imeInsets.bottom
            val layoutParams = cav.layoutParams
            // Only margin layout params can carry a bottom margin; other kinds are left unchanged.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin = bottomMargin
                cav.layoutParams = layoutParams
            }
            insets
        }
    }

    private fun showNewFragment(
        activity: FragmentActivity,
        newFragment: Fragment?,
        replaceViewId: Int,
        args: Bundle?,
        addToStack: Boolean,
    ) {
        // A null fragment makes this a no-op; a null args keeps the fragment's existing arguments.
        if (newFragment != null) {
            if (args != null) {
                newFragment.arguments = args
            }
            val fm = activity.supportFragmentManager
            val ft = fm.beginTransaction()
            try {
                // addToStack only chooses the animations: the exit slides in from the left and the
                // pop exit slides out to the right. The replace is pushed onto the back stack
                // either way.
                if (addToStack) {
                    ft.setCustomAnimations(
                        0, R.anim.webview_slide_in_left,
                        0, R.anim.webview_slide_out_right
                    )
                }
                ft.replace(replaceViewId, newFragment).addToBackStack(null)
                // Allows the commit after state is saved instead of throwing; exceptions are
                // printed and the fragment is not shown.
                ft.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun finish() {
        // Full-screen mode finishes with no delay. Panel mode picks a transition by screen size
        // and waits 300 ms before the real finish.
        var delayTime: Long = 0
        if (isPanel) {
            delayTime = 300
            if (AcScreenUtils.isMiddleAndLargeScreen(this)) {
                overridePendingTransition(R.anim.coui_zoom_fade_enter, 0)
            } else {
                overridePendingTransition(
                    R.anim.coui_push_up_enter_activitydialog,
                    R.anim.coui_bottom_dialog_exit
                )
            }
        }
        // The qualified super call makes the posted lambda run Activity.finish rather than this
        // override, which would otherwise post itself again.
        BackgroundExecutor.runOnUiThread({super@AccountWebExtActivity.finish()},delayTime)
    }

    override fun getResources(): Resources {
        return DisplayUtil.getFontNoScaleResource(this, super.getResources())
    }

    override fun onBackPressed() {
        if (isPanel) {
            // The panel is dismissed first. finish runs 300 ms later and adds its own 300 ms, so
            // the activity closes about 600 ms after the back press.
            nearBottomSheetDialogFragment.dismiss()
            BackgroundExecutor.runOnUiThread({
                finish()
            }, 300)
        } else {
            finish()
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val currUiMode = newConfig.uiMode
        val extras = intent.extras
        // Read again from the intent so the panel resize below also works after recreation.
        isPanel = extras != null && extras.getBoolean("is_panel", false)
        if (isPanel) {
            // Uses the tag given to the sheet in onCreate to refit the panel height to the new
            // configuration.
            val webViewWebExtFragment = supportFragmentManager
                .findFragmentByTag("AcWebViewWebExtFragment")
            if (webViewWebExtFragment is COUIBottomSheetDialogFragment) {
                AcScreenUtils.setPanelHeight(this, webViewWebExtFragment)
            }
        }
        // Any uiMode change, such as switching to dark mode, closes the page instead of rebuilding
        // it.
        if (currUiMode != mUiMode) {
            mUiMode = currUiMode
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.injectOnCreate("Account", "Common", "AccountWebExtActivity",
            intent.extras)
        super.onCreate(savedInstanceState)
        if (Version.hasL()) {
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Version.hasL_MR1()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.navigationBarColor = resources.getColor(R.color.navigation_bar_color)
            }
        }
        TranslucentBarUtil.toStatusbarLight(window, this)
        NearThemeOverlay.getInstance().applyThemeOverlays(this)
        val extras = intent.extras
        isPanel = extras != null && extras.getBoolean("is_panel", false)
        if (isPanel) {
            // Transparent window background, so only the bottom sheet is visible over the previous
            // screen.
            window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent))
            setTheme(R.style.activity_noneAnimation)
            val saveStateFragment = WebExtPanelFragment()
            nearBottomSheetDialogFragment = COUIBottomSheetDialogFragment()
            // Not cancelable and not draggable, so the sheet is only closed through onBackPressed,
            // finish or the panel's own back-key handling.
            nearBottomSheetDialogFragment.isCancelable = false
            nearBottomSheetDialogFragment.setDraggable(false)
            nearBottomSheetDialogFragment.setMainPanelFragment(saveStateFragment)
            saveStateFragment.arguments = intent.extras
            // Removes any fragment already holding the tag, such as one restored after recreation,
            // so at most one sheet is shown.
            supportFragmentManager.findFragmentByTag("AcWebViewWebExtFragment")?.let {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            nearBottomSheetDialogFragment.show(
                supportFragmentManager,
                "AcWebViewWebExtFragment"
            )
            // The sheet's dialog may not exist yet right after show; the safe calls then skip the
            // width and listener setup.
            nearBottomSheetDialogFragment.bottomSheetDialog?.setPreferWidth(
                PanelWidthUtils.getPreferWidth(this, PanelWidthUtils.getScreenWidth(this))
            )
            val listener: COUIBottomSheetDialog.BottomSheetDialogAnimatorListener = object : COUIBottomSheetDialog.BottomSheetDialogAnimatorListener {
                override fun onBottomSheetDialogExpanded() {
                    // do nothing
                }

                override fun onBottomSheetDialogCollapsed() {
                    // Once collapsed, the sheet drops the preferred width set above.
                    nearBottomSheetDialogFragment.bottomSheetDialog?.delPreferWidth()
                }
            }
            nearBottomSheetDialogFragment.bottomSheetDialog?.setBottomSheetDialogAnimatorListener(listener)
            AcScreenUtils.setPanelHeight(this, nearBottomSheetDialogFragment)
        } else {
            setContentView(R.layout.activity_layout_ac_webview)
            mTaskbarObserver = TaskbarObserver(this, findViewById(R.id.rootView))
            // Only on a fresh start; after recreation the fragment manager restores the fragment
            // itself.
            if (savedInstanceState == null && intent != null && extras != null) {
                val webExtFragment = AcWebViewWebExtFragment()
                showNewFragment(this, webExtFragment, R.id.fragment_container_view, extras, true)
            }
            setKeyboardSize()
        }

        mUiMode = resources?.configuration?.uiMode!!
        // Closes this page when "onFinishAll" is posted. The observer is tied to this activity's
        // lifecycle.
        LiveEventBus.get().with("onFinishAll")?.observe(this) { o: Any? ->
            if ("onFinishAll" == o) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Each lifecycle callback reports the page to ActivityInjector before calling super.
        ActivityInjector.injectOnDestroy("Account", "Common", "AccountWebExtActivity")
        super.onDestroy()
    }

    override fun onPause() {
        ActivityInjector.injectOnPause("Account", "Common", "AccountWebExtActivity")
        super.onPause()
    }

    override fun onResume() {
        ActivityInjector.injectOnResume("Account", "Common", "AccountWebExtActivity")
        super.onResume()
    }

    override fun onStart() {
        ActivityInjector.injectOnStart("Account", "Common", "AccountWebExtActivity")
        super.onStart()
    }

    override fun onStop() {
        ActivityInjector.injectOnStop("Account", "Common", "AccountWebExtActivity")
        super.onStop()
    }
}

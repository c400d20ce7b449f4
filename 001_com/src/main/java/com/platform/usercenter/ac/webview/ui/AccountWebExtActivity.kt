/*
 * Hosts the account web page in one of two modes, picked by the boolean extra "is_panel". In panel
 * mode, onCreate shows a NearBottomSheetDialogFragment whose main panel is a WebExtPanelFragment
 * built from the intent extras. Otherwise it inflates a layout and puts an AcWebViewWebExtFragment
 * into fragment_container_view through showNewFragment. Every resource lookup, including the
 * colors read in onCreate, goes through the DpConverter wrapper returned by getResources.
 */
package com.platform.usercenter.ac.webview.ui

import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.heytap.nearx.uikit.utils.NearThemeOverlay
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment
import com.heytap.webview.extension.activity.WebExtActivity
import com.platform.usercenter.ac.webview.R
import com.platform.usercenter.utils.setPanelHeight
import app.common.ui.DpConverter
import com.platform.usercenter.account.support.TranslucentBarUtil
import com.platform.usercenter.tools.os.Version

class AccountWebExtActivity : WebExtActivity() {
    /**
     * Assigned only in the panel branch of onCreate; reading it after the other branch throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nearBottomSheetDialogFragment: NearBottomSheetDialogFragment

    /**
     * Swaps whatever sits in containerViewId for fragment and records the swap on the back stack,
     * so a back press restores the previous content. A null fragment does nothing, and null args
     * keep the fragment's existing arguments.
     */
    private fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        containerViewId: Int,
        args: Bundle?,
        isShowAnim: Boolean
    ) {
        if (fragment == null) return
        if (args != null) {
            fragment.arguments = args
        }
        val fragmentManager = activity.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        try {
            if (isShowAnim) {
                // The four slots are enter, exit, pop-enter and pop-exit; only exit and pop-exit
                // get animations, so the incoming fragment appears without one.
                fragmentTransaction.setCustomAnimations(
                    0,
                    R.anim.webview_slide_in_left,
                    0,
                    R.anim.webview_slide_out_right
                )
            }
            fragmentTransaction.replace(containerViewId, fragment).addToBackStack(null)
            // commitAllowingStateLoss does not throw if the state is already saved, but the change
            // can then be lost on restore; other failures are caught and printed.
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getResources(): Resources {
        return DpConverter.wrapResources(this, super.getResources())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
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
        val bundle = intent.extras
        // A missing extras bundle or an "is_panel" value of false falls through to the full-screen
        // branch.
        if (bundle != null && bundle.getBoolean("is_panel", false)) {
            window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent))
            setTheme(R.style.activity_noneAnimation)
            val webExtPanelFragment = WebExtPanelFragment()
            nearBottomSheetDialogFragment = NearBottomSheetDialogFragment()
            // The sheet cannot be closed by cancel, an outside tap or dragging;
            // WebExtPanelFragment handles back keys with its own key listener.
            nearBottomSheetDialogFragment.setCancelable(false)
            nearBottomSheetDialogFragment.setIsCanceledOnTouchOutSide(false)
            nearBottomSheetDialogFragment.setDraggable(false)
            nearBottomSheetDialogFragment.setMainPanelFragment(webExtPanelFragment)
            // This is the same Bundle that WebExtPanelFragment later writes its panel flags into.
            webExtPanelFragment.arguments = intent.extras
            // Removes any fragment already under this tag, such as one restored after recreation,
            // so that only one sheet is shown under it.
            supportFragmentManager.findFragmentByTag("AcWebViewWebExtFragment")?.let {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            nearBottomSheetDialogFragment.show(
                supportFragmentManager,
                "AcWebViewWebExtFragment"
            )
            setPanelHeight(this, nearBottomSheetDialogFragment)
        } else {
            setContentView(R.layout.activity_layout_ac_webview)
            // On recreation the fragment manager restores the earlier fragment, so adding again
            // only when savedInstanceState is null avoids a duplicate.
            if (savedInstanceState == null && intent != null && bundle != null) {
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

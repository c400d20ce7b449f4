/*
 * Hosts the web verification flow either full-screen or in a bottom-sheet panel, chosen by the
 * KEY_PANEL boolean extra. onCreate sets up the window and layout. In panel mode it shows a
 * COUIBottomSheetDialogFragment holding TeenageAuthPanelWebExtFragment; otherwise it places a
 * VerifySysBasicWebExtFragment in fragment_container_view. In both cases the intent extras become
 * the fragment arguments. Activity results are pushed down to the hosted fragments, and every
 * lifecycle override reports to ActivityInjector before super.
 */
package com.platform.usercenter.sdk.teenage.auth.webview

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.jalrovik.u3.b
import com.heytap.webview.extension.activity.WebExtActivity
import com.platform.usercenter.sdk.teenage.auth.utils.DisplayUtils
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ActivityInjector
import com.platform.usercenter.verifysystembasic.R

@IgnoreTrace
class TeenageAuthWebExtActivity : WebExtActivity() {

    companion object {
        /**
         * web打开
         */
        const val KEY_WEB_URL = "key_web_url"
        /**
         * Read from the intent in onCreate, and set to true by the panel fragment on the arguments
         * it hands to its child.
         */
        const val KEY_PANEL = "key_is_panel"
    }

    /**
     * 显示fg
     */
    private fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        containerId: Int,
        bundle: Bundle?,
        animate: Boolean
    ) {
        // A null fragment makes this a no-op. A null bundle keeps the fragment's existing
        // arguments instead of clearing them.
        fragment?.run {
            if (null != bundle) {
                this.arguments = bundle
            }
            val fragmentManager = activity.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            try {
                // With animate true, only exit and pop-exit get animations; enter and pop-enter
                // pass 0, meaning none.
                if (animate) {
                    fragmentTransaction.setCustomAnimations(
                        0,
                        R.anim.verify_sys_slide_in_left,
                        0,
                        R.anim.verify_sys_slide_out_right
                    )
                }
                fragmentTransaction.replace(containerId, this)
                    .addToBackStack(null)

                // The replace is added to the back stack. If the commit throws, the stack trace is
                // printed and the fragment is not shown.
                fragmentTransaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Every resource lookup in this activity, including the colors read in onCreate, goes through
     * DisplayUtils.getFontNoScaleResource. The !! throws NullPointerException if it returns null.
     */
    override fun getResources(): Resources {
        return DisplayUtils.getFontNoScaleResource(this,super.getResources())!!
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ActivityInjector.injectOnActivityResult(
            "Account", "Verify", "TeenageAuthWebExtActivity",
            requestCode, resultCode, data
        )
        super.onActivityResult(requestCode, resultCode, data)

        // Fragments that are not added are skipped with a log. A NavHostFragment is unwrapped one
        // level, so its child fragments get the result while the host itself is not called here.
        supportFragmentManager.fragments.forEach {
            if (!it.isAdded) {
                UCLogUtil.e(TAG, "not is Add")
                return@forEach
            }
            if (it is NavHostFragment) {
                it.childFragmentManager.fragments.forEach { childFragment ->
                    childFragment.onActivityResult(requestCode, resultCode, data)
                }
            } else {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

     override fun onCreate(savedInstanceState: Bundle?) {
        // Tracking runs before super.onCreate and receives the raw intent extras.
        ActivityInjector.injectOnCreate("Account", "Verify", "TeenageAuthWebExtActivity", intent.extras)
        super.onCreate(savedInstanceState)
        if (Version.hasL_MR1()) {
            // 由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Android 21(Android 5.0)以上设置虚拟按钮区域的颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.navigationBarColor =
                    resources.getColor(com.platform.usercenter.account.base.R.color.navigation_bar_color)
            }
        }
        b.i().b(this)
        setContentView(R.layout.teenage_auth_activity_layout_webview)


        // Panel mode makes the window background transparent so that only the sheet shows. The
        // sheet can be neither cancelled nor dragged.
        if (intent.getBooleanExtra(KEY_PANEL, false)) {
            window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent))
            val completeJobFragment = TeenageAuthPanelWebExtFragment()
            val bottomSheetDialogFragment = COUIBottomSheetDialogFragment()
            bottomSheetDialogFragment.isCancelable = false
            bottomSheetDialogFragment.setDraggable(false)
            bottomSheetDialogFragment.setMainPanelFragment(completeJobFragment)
            // The arguments are set before show, so the panel fragment already has them when its
            // initView calls requireArguments.
            completeJobFragment.arguments = intent.extras
            bottomSheetDialogFragment.show(supportFragmentManager, TAG)

            // The panel height is adjusted only after show has been called on the sheet.
            DisplayUtils.setPanelHeight(this, bottomSheetDialogFragment)

        } else {
            setContentView(R.layout.teenage_auth_activity_layout_webview)
            // 展示web
            if (savedInstanceState == null) {
                intent?.apply {
                    this.extras?.apply {
                        val fragment = VerifySysBasicWebExtFragment()
                        showNewFragment(
                            this@TeenageAuthWebExtActivity, fragment, R.id.fragment_container_view,
                            this, true
                        )
                    }

                }

            }
        }
    }

    override fun onDestroy() {
        // Like onCreate, these overrides report to ActivityInjector before delegating to super.
        ActivityInjector.injectOnDestroy("Account", "Verify", "TeenageAuthWebExtActivity")
        super.onDestroy()
    }

    override fun onPause() {
        ActivityInjector.injectOnPause("Account", "Verify", "TeenageAuthWebExtActivity")
        super.onPause()
    }

    override fun onResume() {
        ActivityInjector.injectOnResume("Account", "Verify", "TeenageAuthWebExtActivity")
        super.onResume()
    }

    override fun onStart() {
        ActivityInjector.injectOnStart("Account", "Verify", "TeenageAuthWebExtActivity")
        super.onStart()
    }

    override fun onStop() {
        ActivityInjector.injectOnStop("Account", "Verify", "TeenageAuthWebExtActivity")
        super.onStop()
    }

}

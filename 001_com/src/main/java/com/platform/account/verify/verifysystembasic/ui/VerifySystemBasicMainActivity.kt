/*
 * Hosts the verification flow. Before super.onCreate it applies a translucent theme, bar colors
 * and orientation. It then inflates the main layout and relays every delivered progress value from
 * the activity-scoped VerifySysProgressViewModel to attached fragments implementing
 * VerifySysProgressListener. VerifySysMainFragment obtains the same view model instance through
 * requireActivity, so its writes surface here.
 */
package com.platform.account.verify.verifysystembasic.ui

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import init.AcInitHelper
import com.ixlalor.account.R
import com.platform.account.base.ui.AcBaseActivity
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysProgressViewModel
import account.lifecycle.StatusBarUtils
import account.lifecycle.WindowInsetsUtils
import app.common.ui.DpConverter

class VerifySystemBasicMainActivity : AcBaseActivity() {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    var viewModel: VerifySysProgressViewModel? = null

    /**
     * Every resource lookup in this activity goes through DpConverter's wrapper, including the
     * color lookups in onCreate.
     */
    override fun getResources(): Resources {
        return DpConverter.wrapResources(this, super.getResources())
    }

    override fun isSupportToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so that views inflated
        // afterwards use it.
        setTheme(R.style.AcThemeCommonTranslucent)
        window.let { window ->
            //去除透明遮罩
            window.statusBarColor = Color.TRANSPARENT
            // The bar colors take effect only with this flag; the transparent status bar set above
            // is then overwritten with verify_sys_white.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = resources.getColor(R.color.verify_sys_navigation_bar_color)
            window.statusBarColor = resources.getColor(R.color.verify_sys_white)
            WindowInsetsUtils.applyStatusBarTheme(window, this)
        }
        StatusBarUtils.updateScreenOrientation(this)
        AcInitHelper.Holder.INSTANCE.applyTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_layout_activity_verify_sys_basic_main)


        viewModel =
            ViewModelProvider(this).get(VerifySysProgressViewModel::class.java)

        val verifySysBasicViewModel =
            ViewModelProvider(this).get(VerifySysBasicViewModel::class.java)
        // 将进度分发给实现了VerifySysProgressListener的Fragment
        viewModel?.progressLiveData?.observe(this) { progressBean ->
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment is VerifySysProgressListener) {
                    // Only fragments held directly by supportFragmentManager are reached; child
                    // fragments nested inside them do not receive progress.
                    fragment.onProgressChanged(progressBean)
                }
            }
        }

    }


}

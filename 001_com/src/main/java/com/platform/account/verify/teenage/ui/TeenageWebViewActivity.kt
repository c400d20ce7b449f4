/*
 * Web view activity for the teenage flow. It gives the base activity a TeenageWebViewFragment and
 * applies the shared theme overlay. When the base asks for a panel, it shows
 * TeenagePanelWebViewFragment inside a non-draggable bottom sheet. It also sets the card
 * background color on the window and uses a zoom-fade transition when finishing.
 */
package com.platform.account.verify.teenage.ui

import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.ixlalor.account.R
import com.platform.account.webview.activity.BaseWebViewActivity
import com.platform.account.webview.fragment.BaseWebViewFragment
import account.lifecycle.StateObserver
import app.common.ui.DpConverter
import color.ColorResolver
import webview.TeenageWebViewFragment
import init.AcInitHelper

class TeenageWebViewActivity : BaseWebViewActivity<BaseWebViewFragment>() {

    override fun applyThemeOverlays() {
        AcInitHelper.Holder.INSTANCE.applyTheme(this)
    }

    override fun getWebViewFragment(): BaseWebViewFragment {
        return TeenageWebViewFragment()
    }

    override fun showPanelFragment(fragmentManager: FragmentManager?, bundle: Bundle?) {
        // Screens narrower than 480dp are held in portrait while the panel is shown.
        if (DpConverter.getScreenWidthDp(this) < 480) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        // The bundle becomes the panel's arguments; a null bundle makes the panel throw when it
        // calls requireArguments in initView.
        val verifyPopupPanelFragment = TeenagePanelWebViewFragment()
        verifyPopupPanelFragment.arguments = bundle
        val fragment = COUIBottomSheetDialogFragment()
        fragment.setDraggable(false)
        fragment.setIsShowInMaxHeight(false)
        fragment.setMainPanelFragment(verifyPopupPanelFragment)
        // Throws a NullPointerException when no fragment manager is passed.
        fragment.show(fragmentManager!!, "bottom_sheet")
        fragment.lifecycle.addObserver(StateObserver(fragment, 2))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate so the card background color is resolved with the theme that
        // applyThemeOverlays applied.
        window.setBackgroundDrawable(ColorDrawable(ColorResolver.getAttrColor(this, R.attr.couiColorBackgroundWithCard)))
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that it replaces the closing transition:
        // coui_zoom_fade_enter runs for the activity shown next, and 0 means no exit animation.
        overridePendingTransition(R.anim.coui_zoom_fade_enter, 0)
    }
}

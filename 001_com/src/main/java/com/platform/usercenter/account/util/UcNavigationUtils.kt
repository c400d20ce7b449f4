/*
 * Applies edge-to-edge styling to three kinds of page: scrolling pages with top padding, scrolling
 * pages without it, and pages that don't scroll. The scrolling-page entry points do nothing unless
 * Version.hasS() is true, and they work in a fixed order. They immerse the navigation bar,
 * optionally pad the anchor, clear fitsSystemWindows on the given views in gesture navigation
 * mode, then set the status-bar text colour. The toolbar helper instead pads a toolbar and has no
 * version gate.
 */
package com.platform.usercenter.account.util

import android.app.Activity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.tools.ui.BarUtils
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.tools.ui.NavigationUtils
import com.platform.usercenter.tools.ui.SizeUtils

object UcNavigationUtils {
    /**
     * Tint bit toggled only when Version.hasM() is false and hasKitKat() is true.
     */
    private const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 16

    /**
     * 纵向包含多个嵌套fragment的Activity
     */
    @JvmStatic
    fun activityContainMultiFragmentPage(toolBar: View?, vararg fitSystemView: View) {
        // 兼容全面屏全局适配
        if (NavigationUtils.isGestureNavMode(BaseApp.mContext)) {
            // In gesture navigation this replaces all four paddings, zeroing left, right and
            // bottom and putting the status bar height on top, before the extra 11dp below is
            // added on top of it.
            toolBar?.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }

        // 添加标题下防止紧贴
        toolBar?.setPadding(
            toolBar.paddingLeft,
            toolBar.paddingTop + SizeUtils.dp2px(11f),
            toolBar.paddingRight,
            toolBar.paddingBottom
        )
        setFitsSystemWindowsFalse(fitSystemView)
    }

    /**
     * 沉浸导航兼容个人中心样式
     */
    private fun immerseNavigation(activity: Activity) {
        // 全屏顶格显示，底部导航栏透明色
        NavigationUtils.immerseNavigation(activity)
    }

    /**
     * 页面首部已下移文字的样式
     */
    @JvmStatic
    fun scrollPageNeedStatusBarPadding(activity: Activity, anchorView: View, vararg fitSystemView: View) {
        if (!Version.hasS()) {
            return
        }

        immerseNavigation(activity)
        // 添加顶部间距，解决Toolbar标题挡在顶部状态栏问题。
        NavigationUtils.addStatusBarHeightToPage(activity, anchorView)
        setFitsSystemWindowsFalse(fitSystemView)
        setStatusTextColor(activity)
    }

    /**
     * 页面没有先关的设置padding操作
     */
    @JvmStatic
    fun scrollPageNoNeedPadding(activity: Activity, vararg fitSystemView: View) {
        if (!Version.hasS()) {
            return
        }

        immerseNavigation(activity)
        setFitsSystemWindowsFalse(fitSystemView)
        setStatusTextColor(activity)
    }

    /**
     * 设置fitSystemWindows为false
     */
    private fun setFitsSystemWindowsFalse(fitsSystemView: Array<out View>) {
        // Outside gesture navigation mode the views keep their current fitsSystemWindows value.
        if (!NavigationUtils.isGestureNavMode(BaseApp.mContext)) {
            return
        }
        fitsSystemView.forEach {
            it.fitsSystemWindows = false
        }
    }

    /**
     * 设置statusTextColor
     */
    private fun setStatusTextColor(slave: Activity) {
        // DisplayUtil.getDarkLightStatus supplies isDark for the window-level overload below.
        setStatusTextColor(slave.window, DisplayUtil.getDarkLightStatus(slave))
    }

    /**
     * 不滑动的页面
     */
    @JvmStatic
    fun unScrollPage(activity: Activity, color: Int = -1) {
        if (!Version.hasS()) {
            return
        }

        // Only tints the navigation bar with the given colour; unlike scrolling pages it neither
        // immerses nor changes the status-bar text.
        NavigationUtils.tintNavigationColor(activity, color)
    }

    /**
     * 统一处理设置文字颜色
     */
    private fun setStatusTextColor(window: Window, isDark: Boolean) {
        if (!Version.hasL_MR1()) {
            return
        }

        // Starts from the current flags so that only the status-bar bit changes and all other
        // visibility flags are kept.
        var oldVis: Int = window.decorView.systemUiVisibility
        var newVis = oldVis
        if (Version.hasL()) {
            // Lets the window draw the system bar backgrounds itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        if (Version.hasM()) {
            // isDark true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which makes status-bar icons dark;
            // false clears only that bit.
            newVis = if (isDark) {
                oldVis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                oldVis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        } else if (Version.hasKitKat()) {
            newVis = if (isDark) {
                oldVis or SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
            } else {
                oldVis and SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT.inv()
            }
        }
        if (oldVis != newVis) {
            oldVis = newVis
        }
        // Past the version gate oldVis now equals newVis, so the computed flags are written even
        // when nothing changed.
        window.decorView.systemUiVisibility = oldVis
    }
}

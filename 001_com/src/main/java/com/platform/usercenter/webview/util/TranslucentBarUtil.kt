/*
 * Status bar helpers. generateTintBar takes the text tint from a theme integer and then colors the
 * bar, while toStatusbarLight takes it from the night-mode setting. Both end in
 * setStatusBarTextColor, which edits the decor view's system UI flags.
 */
package com.platform.usercenter.webview.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.annotation.ColorRes

import com.platform.usercenter.account.base.R
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version

/**
 * 状态栏辅助类
 *
 */
object TranslucentBarUtil {
    private const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010

    /**
     * 根据主题设置状态栏文字颜色
     */
    private fun generateTintStatusBar(
        activity: Activity,
        window: Window
    ) {
        // True only when the integer is 1; null resources give false.
        val isHighLight = activity.resources?.getInteger(R.integer.webview_theme_statusbar_icon_tint_boolean) == 1
        // android6.0以后可以对状态栏文字颜色和图标进行修改
        setStatusBarTextColor(window, isHighLight)
    }

    private fun getDarkLightStatus(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val mode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        // True only in day mode; night mode, an undefined mode and a null context all give false.
        return mode == Configuration.UI_MODE_NIGHT_NO
    }

    /**
     * 为状态栏着色,可见状态栏背景色
     */
    @SuppressLint("ResourceType")
    fun generateTintBar(activity: Activity, @ColorRes colorRes: Int) {
        // Any exception, such as a missing color resource, is logged, and any changes already made
        // stay in place.
        try {
            if (!Version.hasL_MR1()) {
                return
            }
            val window = activity.window
            //状态栏字体深浅色改变
            generateTintStatusBar(activity, window)
            if (Version.hasL()) {
                // A resource id of zero or less sets color 0, a fully transparent bar.
                if (colorRes > 0) {
                    window.statusBarColor = activity.resources.getColor(colorRes)
                } else {
                    window.statusBarColor = 0
                }
            }
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }
    }

    /**
     * @param isLight 状态栏白底时true
     */
    fun setStatusBarTextColor(window: Window, isLight: Boolean) {
        if (!Version.hasL_MR1()) {
            return
        }
        // Starts from the current flags so only the tint bit changes and other visibility flags
        // stay.
        var lFlags = window.decorView.systemUiVisibility
        if (Version.hasL()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        if (Version.hasM()) {
            // From M onward the platform light-status-bar flag is used; the older branch toggles
            // SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT instead.
            lFlags = if (isLight) (lFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) else (lFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
        } else if (Version.hasKitKat()) {
            lFlags = if (isLight) lFlags or SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT else lFlags and SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT.inv()
        }

        window.decorView.systemUiVisibility = lFlags
    }


    /**
     * 根据当前模式字体
     */
    fun toStatusbarLight(window: Window, context: Context?) {
        if (!Version.hasL_MR1()) {
            return
        }
        setStatusBarTextColor(window, getDarkLightStatus(context))
    }
}

/*
 * Sets a window's status bar color and whether its icons are drawn dark. generateTintBar takes the
 * dark-icon choice from a theme integer resource and also sets the bar color, while
 * toStatusbarLight takes the choice from DayNightThemeUtils and leaves the color alone. Both pass
 * through setStatusBarTextColor, which edits the decor view's system UI flags, and nothing changes
 * unless Version.hasL_MR1() holds.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import com.platform.usercenter.sdk.verifysystembasic.R
import log.Logger
import com.platform.usercenter.sdk.teenage.auth.utils.DayNightThemeUtils
import com.platform.usercenter.tools.os.Version

object TranslucentBarUtil {
    /**
     * Custom tint bit, set or cleared only on the branch where Version.hasM() is false but
     * Version.hasKitKat() is true.
     */
    private const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00001000

    private fun generateTintStatusBar(activity: Activity, window: Window) {
        // Only a resource value of exactly 1 asks for dark icons; any other value clears the flag.
        val wantDarkMode =
            activity.resources.getInteger(R.integer.verify_sys_theme_statusbar_icon_tint_boolean) == 1
        setStatusBarTextColor(window, wantDarkMode)
    }

    private fun setStatusBarTextColor(window: Window, wantDarkMode: Boolean) {
        if (!Version.hasL_MR1()) {
            return
        }
        // Starts from the current flags so that every bit except the one toggled below is kept.
        var systemUiFlags: Int = window.decorView.systemUiVisibility

        if (Version.hasL()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        // 优先使用系统的浅色状态栏标志，其次为定制的状态栏着色标志
        systemUiFlags = when {
            Version.hasM() -> {
                if (wantDarkMode) {
                    // For example, flags 0 with wantDarkMode true become 0x2000, and clearing the
                    // flag removes only that bit.
                    systemUiFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    (systemUiFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
                }
            }
            Version.hasKitKat() -> {
                if (wantDarkMode) {
                    systemUiFlags or SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
                } else {
                    (systemUiFlags and SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT.inv())
                }
            }
            else -> {
                systemUiFlags
            }
        }
        // The flags take effect only once written back here.
        window.decorView.systemUiVisibility = systemUiFlags
    }

    /**
     * 状态栏着色
     * @param activity
     * @param startColor 状态栏颜色资源，非正数时为透明
     */
    @SuppressLint("ResourceType")
    fun generateTintBar(activity: Activity, @ColorRes startColor: Int) {
        // Errors such as a missing resource are logged, not rethrown. If the color lookup fails,
        // the icon flags set just before it stay applied.
        try {
            if (!Version.hasL_MR1()) {
                return
            }
            val window = activity.window
            generateTintStatusBar(activity, window)
            if (Version.hasL()) {
                if (startColor > 0) {
                    window.statusBarColor = activity.resources.getColor(startColor)
                } else {
                    //透明状态栏
                    window.statusBarColor = Color.TRANSPARENT
                }
            }
        } catch (ex: Exception) {
            Logger.error(ex)
        }
    }

    /**
     * Does not touch the bar color. A null context is passed as is to DayNightThemeUtils.
     */
    fun toStatusbarLight(window: Window, context: Context?) {
        if (!Version.hasL_MR1()) {
            return
        }

        val wantDarkMode = DayNightThemeUtils.getDarkLightStatus(context)
        setStatusBarTextColor(window, wantDarkMode)
    }
}

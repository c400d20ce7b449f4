/*
 * Switches status-bar text between dark and light to follow the day/night setting.
 * toStatusbarLight reads the mode from DayNightThemeUtils and passes it as the dark flag, so day
 * mode gets dark text. setStatusBarTextColor then edits the systemUiVisibility bits of the decor
 * view.
 */
package com.platform.usercenter.sdk.teenage.auth.utils

import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.platform.usercenter.tools.os.Version

object TranslucentBarUtil {

    private const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 4096

    //设置状态栏字体颜色
    private fun setStatusBarTextColor(window: Window, dark: Boolean) {
        // Because of this early return, the KitKat branch below runs only on API levels from L_MR1
        // up to, but not including, M.
        if (!Version.hasL_MR1()) {
            return
        }
        var flags = window.decorView.systemUiVisibility
        if (Version.hasL()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        if (Version.hasM()) {
            flags = if (dark) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Clearing with the inverted mask leaves every other visibility flag untouched.
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        } else if (Version.hasKitKat()) {
            flags = if (dark) {
                flags or SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
            } else {
                flags and SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT.inv()
            }
        }
        window.decorView.systemUiVisibility = flags
    }

    //设置状态栏字体颜色
    fun toStatusbarLight(window: Window, context: Context?) {
        if (!Version.hasL_MR1()) {
            return
        }
        setStatusBarTextColor(window, DayNightThemeUtils.getDarkLightStatus(context))
    }
}

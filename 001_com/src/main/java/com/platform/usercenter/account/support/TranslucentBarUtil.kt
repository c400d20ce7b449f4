package com.platform.usercenter.account.support

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import com.platform.usercenter.account.base.R
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * Status bar colour and text tint of the account screens.
 */
object TranslucentBarUtil {

    /**
     * Tints the status bar with colorRes (0 or less: transparent); its text follows the theme.
     */
    @JvmStatic
    fun generateTintBar(activity: Activity, @ColorRes colorRes: Int) {
        try {
            val window = activity.window
            val isHighLight = activity.resources?.getInteger(R.integer.uc_theme_statusbar_icon_tint_boolean) == 1
            setStatusBarTextColor(window, isHighLight)
            window.statusBarColor = if (colorRes > 0) activity.resources.getColor(colorRes) else 0
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    @JvmStatic
    fun generateTranslucentBar(activity: Activity) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * @param isLight true when the status bar is light, so its text is dark
     */
    @JvmStatic
    fun setStatusBarTextColor(window: Window, isLight: Boolean) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (isLight) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Dark status bar text in day mode, light text in night mode.
     */
    @JvmStatic
    fun toStatusbarLight(window: Window, context: Context?) {
        val dayMode = context != null &&
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO
        setStatusBarTextColor(window, dayMode)
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        if (context == null) {
            return 0
        }
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

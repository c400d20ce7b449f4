/*
 * Answers screen-size questions in dp and adjusts Resources and bottom-sheet panels to them. The
 * width tests share a 480dp threshold, so isSmallScreenWidth is the exact complement of
 * isMiddleAndLargeScreen. setPanelHeight combines that width test with the 800dp height test to
 * choose between a fixed and a maximum panel height.
 */
package com.platform.usercenter.sdk.teenage.auth.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.platform.usercenter.utils.FoldScreenUtils
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.verifysystembasic.R

object DisplayUtils {

    @JvmStatic
    fun isMagicWindowsForOS13(context: Context): Boolean {
        // Precondition: context must be an Activity, because the cast throws otherwise.
        val activity = context as Activity
        return FoldScreenUtils.isMagicWindowsOS13(activity) || activity.resources.configuration.toString()
            .contains("oplus-magic-windows")
    }

    @JvmStatic
    fun isSmallScreenWidth(context: Context): Boolean {
        return DisplayUtil.getScreenWidthDp(context) < 480
    }

    /**
     * 返回fontScale固定为1的Resources
     */
    fun getFontNoScaleResource(context: Context, resources: Resources?): Resources? {
        // A null resources throws inside the try, is logged, and null comes back; otherwise the
        // input is returned unless a new Resources is built.
        var newResource = resources
        try {
            val configuration = resources!!.configuration
            val metrics = resources.displayMetrics
            if (metrics != null) {
                val fontScale = configuration.fontScale
                // Example: density 3.0 with fontScale 1.3 gives scaledDensity 3.9, so this branch
                // runs and scaledDensity is reset to 3.0.
                if (fontScale != 1.0f
                    || metrics.scaledDensity != metrics.density * 1.0f
                ) {
                    configuration.fontScale = 1.0f
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        newResource = context.createConfigurationContext(configuration).resources
                        metrics.scaledDensity = metrics.density * configuration.fontScale
                    } else {
                        metrics.scaledDensity = metrics.density * 1.0f
                        resources.updateConfiguration(configuration, metrics)
                    }
                }
            }

        } catch (e: Exception) {
            UCLogUtil.w("FontNoScale", e.message)
        }
        return newResource
    }

    /**
     * 判断屏幕高度是否>=800dp
     */
    fun isLargeScreenheight(context: Context): Boolean {
        return DisplayUtil.getScreenHeightDp(context) >= 800
    }

    /**
     * 判断屏幕宽度是否>=480dp
     */
    fun isMiddleAndLargeScreen(context: Context): Boolean {
        return DisplayUtil.getScreenWidthDp(context) >= 480
    }

    fun setPanelHeight(context: Context, panel: COUIBottomSheetDialogFragment) {
        val resources = context.resources
        // Example: a 2400px display with the dimension resolving to 120px leaves 2400 - 1440 =
        // 960px.
        val height =
            DisplayUtil.getScreenDisplayHeight(context) - resources.getDimension(R.dimen.verify_sys_40dp) * 2 * 6
        // Only screens at least 800dp tall and 480dp wide get the fixed height; all others show at
        // maximum height.
        if (isLargeScreenheight(context) && DisplayUtil.getScreenWidthDp(context) >= 480) {
            panel.setHeight(height.toInt())
        } else {
            panel.setIsShowInMaxHeight(true)
        }
    }

}

/*
 * Answers screen-layout questions: whether the window is embedded or in the magic-windows mode,
 * whether the device is a pad, whether landscape layout width should change, and whether a
 * foldable is unfolded. Each answer is read fresh on every call from the configuration, the device
 * utilities or SplitController.
 */
package com.platform.usercenter.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.window.embedding.SplitController
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.device.UCDeviceTypeFactory

object FoldScreenUtils {

    private const val SCREEN_UNFOLD = "1"

    /**
     * OS13 判断是否是展开的大屏
     */
    @JvmStatic
    fun isActivityEmbedded(activity: Activity): Boolean {
        // This is true if either the reflected SplitController check or the configuration-string
        // marker reports a large-screen window.
        return isMagicWindowsOS13(activity) || isMagicWindows(activity)
    }

    @JvmStatic
    fun isPad(context: Context) = UCDeviceTypeFactory.isPad(context)

    /**
     * 平板下，横屏且非大屏窗口模式时需要调整布局宽度
     */
    @JvmStatic
    fun isChangeLayoutWidth(context: Context): Boolean {
        // All three conditions must hold, so a pad in portrait, or one in the magic-windows mode,
        // keeps its layout width.
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                && !isMagicWindows(context) && isPad(context)
    }

    /**
     * 是否处于大屏窗口模式
     */
    @JvmStatic
    fun isMagicWindows(context: Context): Boolean {
        // It searches the whole printed Configuration, so the marker appearing anywhere in that
        // text makes this true.
        val configuration = context.resources.configuration.toString()
        return configuration.contains("oplus-magic-windows")
    }

    /**
     * OS13 是否支持大屏
     */
    @JvmStatic
    fun isMagicWindowsOS13(activity: Activity): Boolean {
        // The served window library (1.0.0) has no isActivityEmbedded: it is looked up at run time,
        // and without it the activity counts as not embedded.
        return try {
            SplitController::class.java.getMethod("isActivityEmbedded", Activity::class.java)
                .invoke(SplitController.getInstance(), activity) as Boolean
        } catch (e: ReflectiveOperationException) {
            false
        }
    }

    /**
     * 展开或者折叠状态
     */
    @JvmStatic
    fun isScreenUnfold(context: Context): Boolean {
        // Only the exact fold mode "1" counts as unfolded; null or any other value gives false.
        return SCREEN_UNFOLD == UCDeviceInfoUtil.getFoldMode(context)
    }
}

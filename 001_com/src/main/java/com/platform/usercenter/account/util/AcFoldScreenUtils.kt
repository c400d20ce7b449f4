/*
 * Static helpers for layout questions about the current screen: whether the page is in a
 * multi-window mode, whether the device is a pad, and whether a foldable is unfolded. Each one
 * either delegates to a shared device utility or inspects the text form of the resources
 * configuration.
 */
package com.platform.usercenter.account.util

import android.app.Activity
import android.content.Context
import com.platform.usercenter.utils.FoldScreenUtils
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.device.UCDeviceTypeFactory

/**
 * 仅用来获取折叠屏展开收纳的模式
 */
object AcFoldScreenUtils {

    private const val SCREEN_UNFOLD = "1"

    /**
     * 当前页面是否在Android12L的多窗口模式下。
     * @param context 需要被判断的页面
     */
    @JvmStatic
    fun isMagicWindows(context: Context): Boolean {
        // Detection is a substring match on Configuration.toString(), so it works only if that
        // marker appears in the text form.
        return context.resources.configuration.toString()
            .contains("oplus-magic-windows")
    }

    /**
     * 支持OS13 shadow （也兼容OS12L）
     * @param context 当前 context
     */
    @JvmStatic
    fun isMagicWindowsForOS13(context: Context): Boolean {
        // Requires an Activity context: the cast runs first, and any other context throws
        // ClassCastException before the string check is reached.
        return FoldScreenUtils.isMagicWindowsOS13(context as Activity)
                || context.resources.configuration.toString()
            .contains("oplus-magic-windows")
    }

    /**
     * 当前设备是否为pad
     * @param context 当前 context
     */
    @JvmStatic
    fun isPad(context: Context): Boolean {
        return UCDeviceTypeFactory.isPad(context)
    }

    /**
     * 判断当前折叠屏是否为展开状态。
     * @param context 当前页面的context
     * @return true 折叠屏展开的状态，否则折叠状态。
     */
    @JvmStatic
    fun isScreenUnfold(context: Context): Boolean {
        // True only when getFoldMode yields exactly "1"; any other value, null included, counts as
        // folded.
        return SCREEN_UNFOLD == UCDeviceInfoUtil.getFoldMode(context)
    }
}

/*
 * Works out whether a screen should be treated as a wide tablet layout, and pads a view's sides
 * when it is. isChangeLayoutWidth needs three things to be true: landscape orientation, no
 * mini-window marker in the configuration, and a pad device type. setViewWidthPadding and
 * customViewWidthPadding apply horizontal padding only when that check passes.
 */
package com.platform.usercenter.utils

import android.content.Context
import android.content.res.Configuration
import android.view.View

import com.platform.usercenter.account.R

import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.device.UCDeviceTypeFactory

/**
 * @description 页面宽度的处理，解决宽屏适配问题
 */
object AcFoldScreenUtils {

    /*是否展开屏*/
    private const val SCREEN_UNFOLD = "1"


    /**
     * 判断当前屏幕是否是展开屏
     */
    @kotlin.jvm.JvmStatic
    fun isScreenUnfold(context: Context): Boolean {
        // Only a fold mode equal to "1" counts as unfolded. Any other value, including null, gives
        // false.
        return SCREEN_UNFOLD == UCDeviceInfoUtil.getFoldMode(context)
    }

    /**
     * 判断当前横屏的页面是否为平板（用于处理横屏时，页面的宽度问题），其中非迷你窗的平板横屏视为pad横屏模式，否则为手机横屏
     */
    @kotlin.jvm.JvmStatic
    fun isChangeLayoutWidth(context: Context): Boolean {
        // A landscape tablet running in a mini window fails the second check, so it is laid out
        // like a phone.
        return (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                && !isMagicWindows(context)
                && isPad(context))

    }

    /**
     * 主要是用于处理分屏的平板，且处于迷你窗， 需要将其作为手机处理
     */
    @kotlin.jvm.JvmStatic
    fun isMagicWindows(context: Context): Boolean {
        val configString = context.resources.configuration.toString()
        // The check searches the text of Configuration.toString() rather than a typed field, so it
        // depends on the marker appearing in that string.
        return configString.contains("oplus-magic-windows")
    }

    @kotlin.jvm.JvmStatic
    fun setViewWidthPadding(context: Context, parentLayout: View) {
        customViewWidthPadding(context, parentLayout, R.dimen.ac_width_padding)
    }

    @kotlin.jvm.JvmStatic
    fun customViewWidthPadding(context: Context, parentLayout: View, widthPaddingRes: Int) {
        // When the check fails the view's existing padding is left as it is. When it passes, the
        // top and bottom padding are set to zero.
        if (isChangeLayoutWidth(context)) {
            // getDimension returns pixels as a float and toInt truncates it, so 24.6px becomes 24.
            val padding = context.resources.getDimension(widthPaddingRes).toInt()
            parentLayout.setPadding(padding, 0, padding, 0)
        }
    }

    @kotlin.jvm.JvmStatic
    fun isPad(context: Context) = UCDeviceTypeFactory.isPad(context)

}

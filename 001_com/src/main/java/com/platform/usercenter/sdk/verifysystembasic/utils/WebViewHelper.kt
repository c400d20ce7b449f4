/*
 * Builds the user-agent configuration for web pages through UwsUaBuilder, adding the common
 * fields, the business brand, the JS bridge version, the client type, the formatted app version
 * and three fixed "1" flags. When Version.hasR() is true, it also appends a color pair. Both
 * colors are taken from the theme's couiColorPrimary attribute and turned into CSS rgba() strings
 * by valueOf.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import com.jalrovik.theme.AttrColorUtil
import com.platform.usercenter.account.uws.util.UwsUaBuilder
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.verifysystembasic.R
import java.math.BigDecimal

object WebViewHelper {

    private const val JS_BRIDGE_METHOD_VERSIONCODE = "1"

    const val BUSINESS_ACCOUNT = "account"

    private fun getDeepColor(context: Context): String {
        return valueOf(AttrColorUtil.getAttrColor(context, R.attr.couiColorPrimary))
    }

    private fun getLightColor(context: Context): String {
        return valueOf(AttrColorUtil.getAttrColor(context, R.attr.couiColorPrimary))
    }

    /**
     * Converts the alpha channel from 0–255 to a fraction rounded half-up to two places. For
     * example, 0x80FF0000 has alpha 128, and 128/255 = 0.50196 rounds to 0.50, which gives
     * "rgba(255,0,0,0.5)". A fully opaque color gives an alpha of "1.0".
     */
    private fun valueOf(@ColorInt color: Int): String {
        val alpha = Color.alpha(color)
        val alphaDecimal = BigDecimal(alpha.toDouble() / 255.0)
            .setScale(2, BigDecimal.ROUND_HALF_UP)
            .toFloat()
        return "rgba(${Color.red(color)},${Color.green(color)},${Color.blue(color)},$alphaDecimal)"
    }

    fun getUaBuilder(
        source: String?,
        context: Context?
    ): UwsUaBuilder {
        // The context must be non-null: the !! throws a NullPointerException for null before any
        // field is appended, while a null source is passed on as is.
        return UwsUaBuilder.with(context!!, source)
            .appendCommon()
            .apply {
                appendBrand(UCRuntimeEnvironment.getXBusinessSystem())
                appendJsBridge(JS_BRIDGE_METHOD_VERSIONCODE.toString())
                appendClientType("UserCenter")
                appendVersionName(ApkInfoHelper.getAppFormatVersion(context))
                appendWebFitVersion("1")
                appendSwitchHost("1")
                appendEncrypt("1")
                if (Version.hasR()) {
                    appendColor(getDeepColor(context), getLightColor(context))
                }
            }
    }
}

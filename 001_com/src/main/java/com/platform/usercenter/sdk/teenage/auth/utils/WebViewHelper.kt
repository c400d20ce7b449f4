/*
 * Builds the WebView user agent with client, version and feature fields. On Android R and later it
 * also adds the theme's primary color as CSS rgba strings.
 */
package com.platform.usercenter.sdk.teenage.auth.utils

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import com.jalrovik.theme.AttrColorUtil
import com.platform.usercenter.account.uws.util.UwsUaBuilder
import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.verifysystembasic.R
import java.math.BigDecimal

object WebViewHelper {

    private val CUR_BRAND = UCCommonXor8Provider.getNormalStrByDecryptXOR8("@mq|ix")

    private const val JS_BRIDGE_METHOD_VERSIONCODE = "1"

    const val BUSINESS_ACCOUNT = "account"

    private fun getDeepColor(context: Context): String {
        return valueOf(AttrColorUtil.getAttrColor(context, R.attr.couiColorPrimary))
    }

    private fun getLightColor(context: Context): String {
        // Reads the same attribute as getDeepColor, so both color arguments passed to appendColor
        // are equal.
        return valueOf(AttrColorUtil.getAttrColor(context, R.attr.couiColorPrimary))
    }

    private fun valueOf(@ColorInt color: Int): String {
        val alpha: Int = Color.alpha(color)
        // Alpha is scaled to 0..1 and rounded half-up to two places: alpha 128 gives 0.50196,
        // which rounds to 0.50 and prints as 0.5, producing rgba(r,g,b,0.5).
        val alphaValue: BigDecimal = BigDecimal(alpha / 255.0).setScale(2, BigDecimal.ROUND_HALF_UP)
        return "rgba(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + alphaValue
            .toFloat() + ")"
    }

    fun getUaBuilder(defaultUa: String?, context: Context?): UwsUaBuilder {
        // context must be non-null, because the !! throws otherwise.
        val builder = UwsUaBuilder.with(context!!, defaultUa).appendCommon()

        builder.apply {
            appendBrand(UCRuntimeEnvironment.getXBusinessSystem())
            appendJsBridge(JS_BRIDGE_METHOD_VERSIONCODE)
            appendClientType("UserCenter")
            appendVersionName(ApkInfoHelper.getAppFormatVersion(context))
            appendWebFitVersion("1")
            appendSwitchHost("1")
            appendEncrypt("1")
        }
        // The color is appended only from Android R on; older versions get no color field.
        if (Version.hasR()) {
            builder.appendColor(getDeepColor(context), getLightColor(context))
        }
        return builder
    }

}

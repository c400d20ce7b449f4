package com.platform.usercenter.webview.util

import android.content.Context
import com.platform.usercenter.account.uws.util.UwsUaBuilder
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.os.UCRuntimeEnvironment

/**
 * The user agent of the account's web pages: the common fields, the brand the page is shown for,
 * and whether it is opened from the open SDK or in the exp environment.
 */
object WebViewHelper {

    private const val JS_BRIDGE_METHOD_VERSIONCODE = "1"

    /** The brand of this device's business system, used when the caller names none. */
    @JvmField
    val CUR_BRAND: String = UCRuntimeEnvironment.getXBusinessSystem()

    @JvmStatic
    fun getUaBuilder(
        defaultUa: String?,
        context: Context,
        isOpenSdk: Boolean,
        brand: String?,
        isExp: Boolean
    ): UwsUaBuilder {
        val builder = UwsUaBuilder.with(context, defaultUa).appendCommon()
        builder.appendBrand(brand ?: CUR_BRAND)
        builder.appendJsBridge(JS_BRIDGE_METHOD_VERSIONCODE)
        builder.appendClientType("UserCenter")
        builder.appendVersionName(ApkInfoHelper.getAppFormatVersion(context))
        builder.appendWebFitVersion("1")
        builder.appendSwitchHost("1")
        builder.appendEncrypt("1")
        builder.append("isOpenSdk", if (isOpenSdk) "1" else "0")
        builder.append("isExp", if (isExp) "1" else "0")
        return builder
    }
}

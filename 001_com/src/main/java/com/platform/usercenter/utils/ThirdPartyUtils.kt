/*
 * Decides which third-party entries may be shown. FB, GG and LN visibility comes from the remote
 * "showThird" config value. The Pk entry asks a passkey provider found through ARouter. The Wx and
 * Penguin entries check whether packages, whose names UCCommonXor8Provider produces on each call,
 * are installed and enabled. Every check is recomputed on each call.
 */
package com.platform.usercenter.utils

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.api.IPasskeyProvider
import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.mbaforceenabled.OutsideApk
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector

@IgnoreTrace
object ThirdPartyUtils {

    private const val ALL_SHOW = 0x00
    private const val FB_HIDDEN = 0x01
    private const val NONE_DEFAULT = "0"

    /**
     * This evaluates to 8 + 2 = 10, and LN_HIDDEN evaluates to 64 + 32 + 4 = 100.
     */
    private const val GG_HIDDEN = (0x1 shl 3) + 0x02
    private const val LN_HIDDEN = (0x1 shl 6) + (0x1 shl 5) + (0x1 shl 2)
    private const val SHOW_THIRD = "showThird"

    private fun getWxPkgName(): String = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&|mfkmf|&ee")

    private fun getPenguinPkgName(): String = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&|mfkmf|&egjadmyy")

    /**
     * A missing or non-numeric value leaves ALL_SHOW (0), so FB, GG and LN all stay visible.
     */
    private fun getExpThirdPartyConfig(): Int {
        var config = ALL_SHOW
        UcConfigManager.getInstance().getValue(SHOW_THIRD, NONE_DEFAULT, String::class.java).run {
            try {
                config = this.toInt()
            } catch (e: Exception) {
                //DO NOTHING
            }
        }
        return config
    }

    /**
     * 获取FB 展示 配置
     *
     * @return FB展示
     */
    fun isFbCanShow(): Boolean {
        // The test is exact equality, not a bit test: a config of 1 hides only FB, and a value
        // such as 11 hides none of FB, GG or LN.
        return FB_HIDDEN != getExpThirdPartyConfig()
    }

    /**
     * 获取GG 展示 配置
     *
     * @return GG展示
     */
    fun isGgCanShow(): Boolean {
        return GG_HIDDEN != getExpThirdPartyConfig()
    }

    /**
     * 获取LN 展示 配置
     *
     * @return LN展示
     */
    fun isLnCanShow(): Boolean {
        return LN_HIDDEN != getExpThirdPartyConfig()
    }

    fun isPkCanShow(): Boolean {
        var result = false
        var iPasskeyProvider: IPasskeyProvider? = null
        try {
            // Any failure during the lookup leaves the provider null and the result false.
            // Examples are an unregistered route or a navigation result that fails the cast.
            val postcard: Postcard = ARouter.getInstance().build("/passkey/passkey")
            val navigation = postcard.navigation()
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "ThirdPartyUtils", false)
            iPasskeyProvider = navigation as IPasskeyProvider
        } catch (throwable: Exception) {
            //do nothing
        }
        // The tracking call runs only when a provider was found and returned a value.
        iPasskeyProvider?.isPkCanShow()?.also {
            result = it
            ARouterProviderInjector.injectApiInvoke(result, "Account", "Common", "ThirdPartyUtils", "IPasskeyProvider", "isPkCanShow", false)
        }
        return result
    }

    /**
     * 对应应用是否已安装且可用
     */
    fun isWxCanShow(context: Context): Boolean {
        val wxName = getWxPkgName()
        // Both conditions are required, so an installed but disabled package still gives false.
        return ApkInfoHelper.isExistPackage(context, wxName) && OutsideApk.isEnabled(context, wxName)
    }

    /**
     * 对应应用是否已安装且可用
     */
    fun isPenguinCanShow(context: Context): Boolean {
        val penguinName = getPenguinPkgName()
        return ApkInfoHelper.isExistPackage(context, penguinName) && OutsideApk.isEnabled(context, penguinName)
    }
}

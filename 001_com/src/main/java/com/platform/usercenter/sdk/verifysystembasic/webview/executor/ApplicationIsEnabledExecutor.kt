/*
 * Handles the applicationIsEnabled JS API call for the verify_sys product and tells the web page
 * which third-party authorization apps are installed. It builds a JSONObject that maps four
 * AuthorizeConstants auth-type keys to the ApkInfoHelper.isExistPackage result for their packages.
 * It then answers through invokeSuccess. An exception instead answers through invokeFailed and is
 * logged.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.BaseJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.score.SecurityExecutor
import com.platform.usercenter.third.stragety.AuthorizeConstants
import com.platform.usercenter.sdk.verifysystembasic.webview.VerifySysWebExtConstant
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.log.UCLogUtil
import org.json.JSONObject

/**
 * 返回各第三方授权应用是否已安装
 */
@JsApi(
    method = VerifySysWebExtConstant.APPLICATION_IS_ENABLED,
    product = VerifySysWebExtConstant.PRODUCT
)
@SecurityExecutor(permissionType = 3, score = 60)
class ApplicationIsEnabledExecutor : BaseJsApiExecutor() {

    override fun handleJsApi(
        fragment: IJsApiFragment,
        jsApi: JsApiObject?,
        callback: IJsApiCallback?
    ) {
        // All four package checks share one try block, so if any of them throws, the page gets
        // only the failure callback and never a partly filled result.
        try {
            val result = JSONObject()
            result.put(
                AuthorizeConstants.AUTH_TYPE_KK,
                ApkInfoHelper.isExistPackage(fragment.activity, AuthorizeConstants.PKG_KK)
            )
            result.put(
                AuthorizeConstants.AUTH_TYPE_WX,
                ApkInfoHelper.isExistPackage(fragment.activity, AuthorizeConstants.PKG_WX)
            )
            result.put(
                AuthorizeConstants.AUTH_TYPE_FB,
                ApkInfoHelper.isExistPackage(fragment.activity, AuthorizeConstants.PKG_FB)
            )
            result.put(
                AuthorizeConstants.AUTH_TYPE_GG,
                ApkInfoHelper.isExistPackage(fragment.activity, AuthorizeConstants.PKG_GG)
            )

            invokeSuccess(callback, result)
        } catch (e: Exception) {
            invokeFailed(callback)
            UCLogUtil.e(TAG, e)
        }
    }

    companion object {
        /**
         * Errors from this executor are logged under this tag.
         */
        const val TAG = "ThirdPartyAuthExecutor"
    }

}

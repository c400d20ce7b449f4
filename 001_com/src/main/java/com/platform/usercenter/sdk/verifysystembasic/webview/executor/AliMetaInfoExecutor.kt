/*
 * Answers the verify_sys call_meta_task JS API call by sending a JSON object with a single
 * meta_data string through invokeSuccess. The value comes from
 * AliFaceVerifyWrapper.initAliMetaData for the caller's activity. It is empty when
 * RefInvokeUtil.createObject returns null for the wrapper class name. An Exception on this path
 * also ends in invokeSuccess rather than an error callback.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject
import com.platform.usercenter.sdk.verifysystembasic.utils.RefInvokeUtil
import com.platform.usercenter.uws.core.ExecuteContext
import com.platform.usercenter.uws.core.UwsBaseExecutor
import com.veldatia.alifaceverify.AliFaceVerifyWrapper

import log.Logger2

import org.json.JSONObject

import policy.ExecutorPolicy

@JsApi(product = "verify_sys", method = "call_meta_task")
@ExecutorPolicy(permissionType = 3,score = 60)
class AliMetaInfoExecutor : UwsBaseExecutor() {
    override fun executeDate(
        fragment: ExecuteContext,
        data: JsApiObject?,
        callback: IJsApiCallback?
    ) {
        try {
            Logger2.info("AliMetaInfoExecutor", "AliMetaInfoExecutor done setResult")
            val aliWrapper = "com.veldatia.alifaceverify.AliFaceVerifyWrapper"
            val result: String
            // Only a non-null result from createObject leads to the initAliMetaData call; the
            // returned object itself is not used further.
            val `object` = RefInvokeUtil.createObject(aliWrapper)
            if (`object` == null) {
                result = ""
            } else {
                result = AliFaceVerifyWrapper.initAliMetaData(fragment.activity)
            }
            val param = JSONObject()
            param.put("meta_data", result)
            // Both branches report success, so the JS side tells them apart only by whether
            // meta_data is empty.
            invokeSuccess(callback, param)
        } catch (e: Exception) {
            // A failure is logged, and meta_data is sent as an empty string.
            Logger2.error("AliMetaInfoExecutor", "AliMetaInfoExecutor:$e")
            val param = JSONObject()
            param.put("meta_data", "")
            invokeSuccess(callback, param)
        }
    }
}

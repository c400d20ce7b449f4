/*
 * Serves the call_face_task web call by starting a face verification through TeFaceVerifyWrapper
 * when faceVerifyType is TENCENT_YUN. Overseas devices are refused with invokeFailed before any
 * argument is read. Seven string parameters are copied from the call into a TencentFaceVerifyParam
 * along with the current orientation, and verification starts only if all seven are non-empty. Its
 * result is observed with the activity as lifecycle owner, and each emitted result is sent back as
 * a code/msg object.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.Keep
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHost
import com.platform.account.verify.verifysystembasic.tefaceverify.TeFaceVerifyWrapper
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import app.common.io.DeviceInfo2
import account.nearlog.LogUtil2
import org.json.JSONObject

@JsApi(method = "call_face_task", product = "verify_sys")
@Keep
class FaceSDKExecutor() : BaseJsApiExecutor() {

    /**
     * Reply shape shared by the verification result and the 9999 input error.
     */
    private fun faceResultData(code: String, msg: String): JSONObject {
        val json = JSONObject()
        json.put("code", code)
        json.put("msg", msg)
        return json
    }


    override fun handleJsApi(
            fragment: JsApiHost,
            args: ApiArguments?,
            callback: ApiCallback?
    ) {
        LogUtil2.logInfoTagged( "FaceSDKExecutor", "FaceSDKExecutor done setResult")
        if (DeviceInfo2.isOverseas()) {
            invokeFailed(callback, "DeviceUtil.isExp not support tencentFaceVerify")
            return
        }

        try {
            val argumentJsonObject = args?.params
            // only the argument names are logged, the values hold signatures and licence keys
            LogUtil2.logVerboseTagged("FaceSDKExecutor", "argumentJsonObject:${argumentJsonObject?.names()}")
            // Any other faceVerifyType, including a missing one, skips the whole block.
            var argValue = argumentJsonObject?.optString("faceVerifyType")
            if (argValue == "TENCENT_YUN") {
                val tencentFaceVerifyParam =
                    TeFaceVerifyWrapper.TencentFaceVerifyParam().apply {
                        faceId = argumentJsonObject?.optString("faceId")
                        agreementNo = argumentJsonObject?.optString("orderNo")
                        openApiAppId = argumentJsonObject?.optString("wbAppId")
                        openApiNonce = argumentJsonObject?.optString("nonce")
                        openApiUserId = argumentJsonObject?.optString("userId")
                        openApiSign = argumentJsonObject?.optString("sdkSign")
                        keyLicence = argumentJsonObject?.optString("keyLicence")
                        isLandscape = isCurOriLand(fragment.activity)
                    }

                // optString returns an empty string for a missing key, so any absent parameter
                // fails its isNotEmpty check and yields the 9999 INPUT_DATA_ERROR reply instead of
                // starting verification.
                if (tencentFaceVerifyParam.faceId?.isNotEmpty() == true
                    && tencentFaceVerifyParam.agreementNo?.isNotEmpty() == true
                    && tencentFaceVerifyParam.openApiAppId?.isNotEmpty() == true
                    && tencentFaceVerifyParam.openApiNonce?.isNotEmpty() == true
                    && tencentFaceVerifyParam.openApiUserId?.isNotEmpty() == true
                    && tencentFaceVerifyParam.openApiSign?.isNotEmpty() == true
                    && tencentFaceVerifyParam.keyLicence?.isNotEmpty() == true
                ) {
                    TeFaceVerifyWrapper
                            .startFaceVerify(fragment.activity, tencentFaceVerifyParam)
                            .observe(
                                    fragment.activity
                            ) { result ->
                                invokeSuccess(
                                        callback,
                                        faceResultData(
                                                result.code!!, result.msg!!
                                        )
                                )
                            }
                } else {
                    invokeSuccess(
                        callback,
                        faceResultData(
                                "9999",
                                "INPUT_DATA_ERROR"
                        )
                    )
                }
            }
        }catch (e: Exception) {
            LogUtil2.logInfoTagged("FaceSDKExecutor","FaceSDKExecutor:$e")
        }
    }

    /**
     * Returns false only for ORIENTATION_PORTRAIT; landscape, any other orientation value, and any
     * exception while reading the configuration all give true.
     */
    fun isCurOriLand(context: Context): Boolean {
        var isLand = true
        try {
            val resources = context.resources
            val config = resources.configuration
            val value = config.orientation
            if (value == Configuration.ORIENTATION_PORTRAIT) {
                isLand = false
            }
        }  catch (e: java.lang.Exception) {
            LogUtil2.logExceptionTagged("FaceSDKExecutor", e)
        }
        return isLand
    }
}

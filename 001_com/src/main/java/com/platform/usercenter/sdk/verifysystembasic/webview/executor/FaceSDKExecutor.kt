/*
 * Handles the page's call_face_task requests, running face verification through
 * TeFaceVerifyWrapper only when AuthenticateUtil reports the supplier string checked below. Seven
 * arguments are copied into the wrapper's parameter object, together with the current orientation.
 * If any of them is null or empty, the page gets code 9999 at once; otherwise verification starts
 * and each observed result is forwarded as code and msg. A different supplier or a thrown
 * exception sends no reply, and the exception is only logged.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import android.content.Context
import android.content.res.Configuration
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.BaseJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.score.SecurityExecutor
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.veldatia.tefaceverify.TeFaceVerifyWrapper
import org.json.JSONObject

@SecurityExecutor(permissionType = 3, score = 60)
@JsApi(method = "call_face_task", product = "verify_sys")
class FaceSDKExecutor() : BaseJsApiExecutor() {

    /**
     * Builds the {code, msg} reply used both for verification results and for the input-error
     * case.
     */
    private fun faceResultData(code: String?,msg: String?):JSONObject{
        return JSONObject().apply {
            put("code", code)
            put("msg", msg)
        }
    }
    override fun handleJsApi(
        fragment: IJsApiFragment, jsApiObject: JsApiObject?,
        callback: IJsApiCallback?,
    ) {
        UCLogUtil.i("FaceSDKExecutor","FaceSDKExecutor done setResult")
        try {

            val argumentJsonObject = jsApiObject?.asObject()
            UCLogUtil.d("FaceSDKExecutor","argumentJsonObject:$argumentJsonObject")
            if (AuthenticateUtil.getFaceSupplier() == "TENCENT_YUN") {
                val verificationPrams = TeFaceVerifyWrapper.TencentFaceVerifyParam()
                // optString turns a missing key into an empty string, and null arguments leave
                // null, so both are caught by the isNullOrEmpty checks below.
                verificationPrams.faceId = argumentJsonObject?.optString("faceId")
                verificationPrams.agreementNo = argumentJsonObject?.optString("orderNo")
                verificationPrams.openApiAppId = argumentJsonObject?.optString("wbAppId")
                verificationPrams.openApiNonce = argumentJsonObject?.optString("nonce")
                verificationPrams.openApiUserId = argumentJsonObject?.optString("userId")
                verificationPrams.openApiSign = argumentJsonObject?.optString("sdkSign")
                verificationPrams.keyLicence = argumentJsonObject?.optString("keyLicence")
                // Orientation is read from the activity's current configuration at request time.
                verificationPrams.isLandscape=isCurOriLand(fragment.activity)
                if (!verificationPrams.faceId.isNullOrEmpty() && !verificationPrams.agreementNo.isNullOrEmpty()
                    && !verificationPrams.openApiAppId.isNullOrEmpty()
                    && !verificationPrams.openApiNonce.isNullOrEmpty()
                    && !verificationPrams.openApiUserId.isNullOrEmpty()
                    && !verificationPrams.openApiSign.isNullOrEmpty()
                    && !verificationPrams.keyLicence.isNullOrEmpty()){
                    val faceResultData = TeFaceVerifyWrapper.startFaceVerify(fragment.activity, verificationPrams)
                    // Each value the observable emits sends one reply, with the result's code and
                    // msg passed through unchanged.
                    faceResultData.observe(fragment.activity) { result ->
                        invokeSuccess(callback,faceResultData(result.code!!, result.msg!!))
                    }
                }else{
                    invokeSuccess(callback,faceResultData("9999", "INPUT_DATA_ERROR"))
                }

            }
        } catch (e: Exception) {
            UCLogUtil.e("FaceSDKExecutor","FaceSDKExecutor:$e")
        }
    }

    /**
     * Returns true for any orientation except PORTRAIT, so an undefined orientation counts as
     * landscape. It also returns true when reading the configuration throws.
     */
    fun isCurOriLand(context: Context): Boolean {
        var r=true
        try {
            val configuration: Configuration = context.resources.configuration
            r=configuration.orientation != Configuration.ORIENTATION_PORTRAIT
        } catch (e:Exception) {
            UCLogUtil.e("FaceSDKExecutor",e)
        }
        return r
    }
}

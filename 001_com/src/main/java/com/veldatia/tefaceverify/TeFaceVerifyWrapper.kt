/*
 * Starts face verification through the Tencent cloud face SDK and reports its outcome through
 * LiveData. startFaceVerify packs the caller's parameters into a Bundle and initialises the SDK
 * with a VerifyLoginListener. That listener runs the verification and posts a TencentVerifyResult
 * into the LiveData it shares with the caller. The call returns at once, so the caller gets the
 * result only by observing the returned LiveData.
 */
package com.veldatia.tefaceverify

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.platform.usercenter.tools.log.UCLogUtil
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus

@Keep
object TeFaceVerifyWrapper {

    private const val TAG = "TencentFaceVerifyWrapper"
    /**
     * This is passed to the SDK as the version in InputData, in place of any value from the
     * parameters.
     */
    private const val TENCENT_CLOUD_VERSION = "1.0.0"
    /**
     * VerifyLoginListener posts this code and the success message only when the SDK reports
     * success, and posts the SDK's own error code otherwise.
     */
    const val FACE_VERIFY_SUCCESS_CODE = "1000"
    const val FACE_VERIFY_SUCCESS_MSG = "success"

    data class TencentVerifyResult(
        val code: String? = null,
        val msg: String? = null
    )

    data class TencentFaceVerifyParam(
        var faceId: String? = null,
        var agreementNo: String? = null,
        var openApiAppId: String? = null,
        val openApiAppVersion: String? = null,
        var openApiNonce: String? = null,
        var openApiUserId: String? = null,
        var openApiSign: String? = null,
        val verifyMode: FaceVerifyStatus.Mode? = null,
        var keyLicence: String? = null,
        val useMsgBox: String? = null,
        var isLandscape: Boolean = false
    )


    fun startFaceVerify(
        context: Context,
        tencentFaceVerifyParam: TencentFaceVerifyParam
    ): MutableLiveData<TencentVerifyResult> {
        val bundle = Bundle()
        /**
         * The verify mode is fixed to GRADE here, so the verifyMode field of the parameters does
         * not change it.
         */
        val params = WbCloudFaceVerifySdk.InputData(
            tencentFaceVerifyParam.faceId,
            tencentFaceVerifyParam.agreementNo,
            tencentFaceVerifyParam.openApiAppId,
            TENCENT_CLOUD_VERSION,
            tencentFaceVerifyParam.openApiNonce,
            tencentFaceVerifyParam.openApiUserId,
            tencentFaceVerifyParam.openApiSign,
            FaceVerifyStatus.Mode.GRADE,
            tencentFaceVerifyParam.keyLicence
        )
        bundle.putSerializable("inputData", params)
        bundle.putBoolean("isLandscape", tencentFaceVerifyParam.isLandscape)
        bundle.putString("colorMode", "custom")
        /**
         * An Activity is swapped for its application context for initialisation. The caller's
         * context still goes to the listener, which uses it to start verification.
         */
        val sdkContext = if (context is Activity) {
            context.applicationContext
        } else context

        UCLogUtil.i(TAG, "WbCloudFaceVerifySdk initSdk")
        /**
         * The result is posted later from the listener with postValue, so it may arrive from any
         * thread and is delivered on the main thread.
         */
        val data = MutableLiveData<TencentVerifyResult>()
        WbCloudFaceVerifySdk.getInstance().initSdk(
            sdkContext, bundle, VerifyLoginListener(context, data)
        )
        return data
    }

}

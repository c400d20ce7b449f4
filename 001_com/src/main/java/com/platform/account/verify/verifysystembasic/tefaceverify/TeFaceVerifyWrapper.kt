/*
 * Wraps a face-verification SDK behind one call: startFaceVerify packs a TencentFaceVerifyParam
 * into a Bundle, initializes the SDK singleton and returns a new MutableLiveData. Control then
 * passes to FaceVerifyLoginListener. A failed login posts the error. A successful login starts
 * verification, whose callback posts either the fixed success code and message or the SDK's error
 * code and description. Callers learn the outcome only by observing the returned LiveData and
 * comparing code with FACE_VERIFY_SUCCESS_CODE.
 */
package com.platform.account.verify.verifysystembasic.tefaceverify

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import logging.LogUtil

/**
 * 腾讯人脸核身SDK封装类
 */
@Keep
object TeFaceVerifyWrapper {
    private const val TAG = "TencentFaceVerifyWrapper"

    /**
     * 腾讯人脸核身SDK版本号
     */
    private const val TENCENT_CLOUD_VERSION = "1.0.0"

    /**
     * 人脸核身SDK回调成功错误码
     */
    private const val FACE_VERIFY_SUCCESS_CODE = "1000"

    /**
     * 人脸核身SDK回调成功消息
     */
    private const val FACE_VERIFY_SUCCESS_MSG = "success"


    /**
     * 腾讯人脸识别参数
     *
     * @property faceId 腾讯sdk人脸识别faceId
     * @property agreementNo 腾讯sdk人脸识别订单号
     * @property openApiAppId 腾讯云开放appId
     * @property openApiAppVersion 腾讯云开放appVersion
     * @property openApiNonce 腾讯云开放随机数
     * @property openApiUserId 腾讯云开放userId
     * @property openApiSign 腾讯云开放sign签名
     * @property verifyMode 识别类型
     * @property keyLicence licence
     * @property useMsgBox 是否启用消息框
     * @property isLandscape 屏幕方向
     */
    data class TencentFaceVerifyParam(
        var faceId: String? = null,
        var agreementNo: String? = null,
        var openApiAppId: String? = null,
        var openApiAppVersion: String? = null,
        var openApiNonce: String? = null,
        var openApiUserId: String? = null,
        var openApiSign: String? = null,
        var verifyMode: FaceVerifyStatus.Mode? = null,
        var keyLicence: String? = null,
        var useMsgBox: String? = null,
        var isLandscape: Boolean = false
    )

    /**
     * 腾讯校验返回码
     */
    data class TencentVerifyResult(
        var code: String? = null,
        var msg: String? = null
    )

    /**
     * 启动人脸识别
     *
     * @param context 上下文
     * @param tencentFaceVerifyParam 人脸识别参数
     * @return 人脸识别结果
     */
    fun startFaceVerify(
        context: Context,
        tencentFaceVerifyParam: TencentFaceVerifyParam
    ): MutableLiveData<TencentVerifyResult> {
        val result = Bundle().apply {
            // Mode is fixed to GRADE and the version to TENCENT_CLOUD_VERSION, whatever the
            // param's verifyMode and openApiAppVersion hold; the remaining arguments come straight
            // from the param, so null fields reach the SDK as null.
            val inputData = WbCloudFaceVerifySdk.InputData(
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
            putSerializable("inputData", inputData)
            putBoolean("isLandscape", tencentFaceVerifyParam.isLandscape)
            val colorMode = "custom"
            putString("colorMode", colorMode)
        }

        /**
         * initSdk gets the application context when handed an Activity, while the listener keeps
         * the original context, which is what startWbFaceVerifySdk is later called with.
         */
        val context2 = if (context is Activity) context.applicationContext else context

        LogUtil.logInfoTagged(TAG, "WbCloudFaceVerifySdk initSdk")
        /**
         * A fresh LiveData per call holds no value until an SDK callback posts one, so each call's
         * outcome reaches only its own observers.
         */
        val liveData = MutableLiveData<TencentVerifyResult>()
        WbCloudFaceVerifySdk.getInstance().initSdk(
            context2,
            result,
            FaceVerifyLoginListener(context, liveData)
        )
        return liveData
    }

    /**
     * 人脸识别回调
     *
     * @constructor Create empty Face verify login listener
     */
    class FaceVerifyLoginListener(
        private val context: Context,
        private val result: MutableLiveData<TencentVerifyResult>
    ) : WbCloudFaceVerifyLoginListener {

        override fun onLoginSuccess() {
            // Verification starts only after login succeeds; postValue lets the result be posted
            // from any thread the SDK calls back on and delivers it to observers on the main
            // thread.
            WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context) { verifyResult ->
                if (verifyResult != null && verifyResult.isSuccess) {
                    result.postValue(TencentVerifyResult(FACE_VERIFY_SUCCESS_CODE, FACE_VERIFY_SUCCESS_MSG))
                } else {
                    // A null verifyResult or a null error yields null code and msg, which never
                    // equals the success code.
                    result.postValue(TencentVerifyResult(verifyResult?.error?.code, verifyResult?.error?.desc))
                }
            }
        }

        override fun onLoginFailed(error: WbFaceError?) {
            // A null error likewise posts a result with null code and msg.
            result.postValue(TencentVerifyResult(error?.code, error?.desc))
        }
    }
}

/*
 * Reacts to the outcome of the face SDK login. On success it starts verification, and it turns the
 * verification result or the login error into a TencentVerifyResult posted to the caller's
 * LiveData.
 */
package com.veldatia.tefaceverify

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError

class VerifyLoginListener(
    private val context: Context,
    private val data: MutableLiveData<TeFaceVerifyWrapper.TencentVerifyResult>
) :
    WbCloudFaceVerifyLoginListener {

    override fun onLoginSuccess() {
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context) { verifyResult ->
            if (verifyResult != null && verifyResult.isSuccess) {
                data.postValue(TeFaceVerifyWrapper.TencentVerifyResult(TeFaceVerifyWrapper.FACE_VERIFY_SUCCESS_CODE, TeFaceVerifyWrapper.FACE_VERIFY_SUCCESS_MSG))
            } else {
                // If verifyResult is null, both the code and the message are posted as null.
                data.postValue(TeFaceVerifyWrapper.TencentVerifyResult(verifyResult?.error?.code, verifyResult?.error?.desc))
            }
        }
    }

    override fun onLoginFailed(error: WbFaceError?) {
        // A null error likewise yields a result whose code and message are both null.
        data.postValue(TeFaceVerifyWrapper.TencentVerifyResult(error?.code, error?.desc))
    }
}

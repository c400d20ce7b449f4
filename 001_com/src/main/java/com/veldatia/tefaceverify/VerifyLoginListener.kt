package com.veldatia.tefaceverify

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener

/**
 * Holds the caller's context and the LiveData that startFaceVerify returns.
 */
class VerifyLoginListener(
    private val context: Context,
    private val data: MutableLiveData<TeFaceVerifyWrapper.TencentVerifyResult>
) :
    WbCloudFaceVerifyLoginListener {
}

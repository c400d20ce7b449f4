/*
 * Exposes the verification requests as LiveData, and each request is delegated to one lazily
 * created VerifySysBasicRepository. getCaptchaHtml, queryVerifyClientConfig and completeVerifyInfo
 * go through ProtocolHelper.runIfNotRunning, each under its own fixed name key. getVerifyInfo
 * returns the repository's LiveData directly. gatherInfo wraps device environment collection in a
 * ComputableLiveData, so compute runs on a background executor once the LiveData becomes active
 * rather than on the caller's thread.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalrovik.envinfo.EnvInfoCollector
import com.platform.usercenter.common.lib.BaseApp
import androidx.lifecycle.ComputableLiveData
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.request.VerifySDKBean
import com.platform.usercenter.sdk.teenage.auth.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository

class VerifySysBasicViewModel : ViewModel() {

    /**
     * Both helpers are created on first access by Kotlin's synchronized lazy, so a single instance
     * serves every call on this ViewModel.
     */
    private val mProtocolHelper by lazy {
        ProtocolHelper()
    }

    private val mRepository by lazy {
        VerifySysBasicRepository()
    }

    /**
     * The repository call is an argument, so Kotlin evaluates it before runIfNotRunning receives
     * the "getCaptchaHtml" key.
     */
    fun getCaptchaHtml(
        processToken: String
    ): LiveData<Resource<GetCaptchaHtml.Result>> = mProtocolHelper.runIfNotRunning(
        "getCaptchaHtml", mRepository.getCaptchaHtml(processToken)
    )

    fun getVerifyInfo(): LiveData<Resource<VerifySDKBean.Response>> = mRepository.getVerifyInfo()

    fun queryVerifyClientConfig(
        clientId: String?,
        appId: String?,
        packageName: String?,
        sceneId: String?,
        sign: String?,
        timestamp: String?,
        nonce: String?,
        deviceId: String?,
        extra: String?,
        bizType: String?,
        validateSdkVersion: String
    ): LiveData<Resource<VerifyConfigBean.Result>> = mProtocolHelper.runIfNotRunning(
        "queryVerifyClientConfig",
        mRepository.queryVerifyClientConfig(
            clientId,
            appId,
            packageName,
            sceneId,
            sign,
            timestamp,
            nonce,
            deviceId,
            extra,
            bizType,
        )
    )

    fun completeVerifyInfo(
        processToken: String?,
        authToken: String?,
        sceneId: String?,
        packageName: String?,
        appId: String?,
        clientId: String?,
        sign: String?,
        timestamp: String?,
        extra: String?,
    ): LiveData<Resource<VerifyCompleteBean.Result>> = mProtocolHelper.runIfNotRunning(
        "completeVerifyInfo",
        mRepository.completeVerifyInfo(
            processToken,
            authToken,
            sceneId,
            packageName,
            appId,
            clientId,
            sign,
            timestamp,
            extra
        )
    )

    /**
     * 收集信息，为空或字节数超过1MB时返回空字符串
     */
    fun gatherInfo(): ComputableLiveData<String> = object : ComputableLiveData<String>() {
        override fun compute(): String {
            val info = EnvInfoCollector.collect(BaseApp.mContext)
            val size = info?.toByteArray()?.size ?: 0
            // The limit is counted in encoded bytes, not characters, through the default UTF-8
            // toByteArray. For example, 600,000 two-byte characters make 1,200,000 bytes, which is
            // above 1,048,576, so an empty string is returned. A null result gives size 0 and also
            // returns the empty string.
            if (size > 1024 * 1024L || info == null) {
                return ""
            }
            return info
        }
    }
}

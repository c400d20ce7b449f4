/*
 * Fetches the verification configuration for a calling app. compute copies each non-empty field of
 * acSourceInfo into an X-Biz, X-App or X-SDK header. It builds the request from the constructor
 * values plus the current biometric and lock-screen flags, then runs it synchronously. Afterwards
 * it marks biometrics as unchanged and passes the response through VerifyConfigErrorConverter.
 */
package com.platform.account.verify.verifysystembasic.viewmodel

import com.platform.account.base.data.AcSourceInfo
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.verify.verifysystembasic.data.request.VerifyConfigBean
import com.platform.account.verify.verifysystembasic.repository.remote.VerifyConfigErrorConverter

import app.livedata.ComputeLiveData
import network.client.NetworkManager
import app.util4.StringUtils

class VerifyConfigTask(
    private val acSourceInfo: AcSourceInfo,
    private val viewModel: VerifySysBasicViewModel,
    private val bizToken: String?,
    private val userName: String?,
    private val lang: String?,
    private val scene: String?,
    private val deviceId: String?,
    private val appKey: String?,
    private val verifyType: String?,
    private val extra: String?,
    private val traceId: String?,
    private val reqPkg: String?

) : ComputeLiveData<AcApiResponse<VerifyConfigBean.Result>>() {
    override fun compute(): AcApiResponse<VerifyConfigBean.Result> {
        // A missing or empty source field adds no header at all rather than an empty value, so the
        // map holds between zero and eight entries.
        val header = HashMap<String, String>()
        if (!StringUtils.isNullOrEmpty(acSourceInfo.packageName)) {
            header["X-Biz-Package"] = acSourceInfo.packageName ?: ""
        }
        if (!StringUtils.isNullOrEmpty(acSourceInfo.appVersion)) {
            header["X-Biz-Version"] = acSourceInfo.appVersion ?: ""
        }
        if (!StringUtils.isNullOrEmpty(acSourceInfo.bizAppKey)) {
            header["X-Biz-AppKey"] = acSourceInfo.bizAppKey ?: ""
        }
        if (!StringUtils.isNullOrEmpty(acSourceInfo.bizAppId)) {
            header["X-Biz-AppId"] = acSourceInfo.bizAppId ?: ""
        }
        if (!StringUtils.isNullOrEmpty(acSourceInfo.bizTraceId)) {
            header["X-Biz-TraceId"] = acSourceInfo.bizTraceId ?: ""
        }
        if (!StringUtils.isNullOrEmpty(acSourceInfo.appTraceId)) {
            header["X-App-TraceId"] = acSourceInfo.appTraceId ?: ""
        }
        if (!StringUtils.isNullOrEmpty(acSourceInfo.sdkVersionName)) {
            header["X-SDK-Version"] = acSourceInfo.sdkVersionName ?: ""
        }
        if (!StringUtils.isNullOrEmpty(acSourceInfo.sdkType)) {
            header["X-SDK-Type"] = acSourceInfo.sdkType ?: ""
        }
        // Both AuthenticateUtil flags are evaluated when compute runs, before the biometric flag
        // is reset below.
        val call = viewModel.mRepository
            .remote
            .api
            .config(
                header,
                VerifyConfigBean.Request(
                    bizToken,
                    userName,
                    lang,
                    appKey,
                    scene,
                    deviceId,
                    verifyType,
                    extra,
                    traceId,
                    reqPkg,
                    AuthenticateUtil.isBiometricClear(),
                    AuthenticateUtil.isLockScreenClear(),
                    "9.13.0"
                )
            )
        // The executor gets acSourceInfo.packageName, while reqPkg is sent only inside the request
        // body.
        val response = NetworkManager.SingletonHolder.instance.executeAndErrorSync(call, acSourceInfo.packageName)
        // Runs once the call returns, whatever the response, so the next config request starts
        // with this flag set; an exception thrown by the call skips it.
        AuthenticateUtil.setNotChangedBiometric(true)
        return VerifyConfigErrorConverter().parseErrorResponse(response)
    }

}

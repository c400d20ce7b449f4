/*
 * Sends the final verification result: compute adds a device-id header, builds the completion
 * request from the constructor fields, runs it synchronously and hands the response to
 * VerifyCompleteErrorConverter before it becomes the LiveData value.
 */
package com.platform.account.verify.verifysystembasic.viewmodel

import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.verify.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.account.verify.verifysystembasic.repository.remote.VerifyCompleteErrorConverter

import com.platform.account.base.BizAgent
import app.common.io.AccountStdIdUtil
import app.livedata.ComputeLiveData
import network.client.NetworkManager

class VerifyCompleteTask(
    private val viewModel: VerifySysBasicViewModel,
    private val verifyToken: String?,
    private val userId: String?,
    private val phone: String?,
    private val code: String?,
    private val captcha: String?,
    private val sessionId: String?,
    private val deviceNo: String?,
    private val verifyType: String?,
    private val extra: String?,
    private val reqPkg: String
) : ComputeLiveData<AcApiResponse<VerifyCompleteBean.Result>>() {

    override fun compute(): AcApiResponse<VerifyCompleteBean.Result> {
        // Only this one header is sent; the DUID is read from the application context held by
        // BizAgent each time compute runs.
        val header = mutableMapOf<String, String>()
        header["X-Sys-DUID"] = AccountStdIdUtil.getDuid(BizAgent.getInstance().appContext)
        val call = viewModel.mRepository.remote.api.complete(
            header,
            VerifyCompleteBean.Request(
                verifyToken,
                userId,
                phone,
                code,
                captcha,
                sessionId,
                deviceNo,
                verifyType,
                extra
            )
        )
        // The raw response, failures included, goes through VerifyCompleteErrorConverter, and the
        // converter's result is what observers receive.
        val response = NetworkManager.SingletonHolder.instance.executeAndErrorSync(call, reqPkg)
        return VerifyCompleteErrorConverter().parseErrorResponse(response)
    }
}

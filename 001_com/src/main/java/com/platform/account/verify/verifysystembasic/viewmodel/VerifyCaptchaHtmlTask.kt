/*
 * Loads the captcha HTML for a process token: compute builds the getCaptchaHtml call on the
 * repository's API and runs it synchronously under reqPkg, returning the raw response as the
 * LiveData value.
 */
package com.platform.account.verify.verifysystembasic.viewmodel

import com.platform.account.support.net.bean.AcApiResponse
import com.platform.usercenter.sdk.teenage.auth.data.request.GetCaptchaHtml

import app.livedata.ComputeLiveData
import network.client.NetworkManager

class VerifyCaptchaHtmlTask(
    private val viewModel: VerifySysBasicViewModel,
    private val processToken: String,
    private val reqPkg: String
) : ComputeLiveData<AcApiResponse<GetCaptchaHtml.Result>>() {

    override fun compute(): AcApiResponse<GetCaptchaHtml.Result> {
        val call = viewModel.mRepository.remote.api
            .getCaptchaHtml(
                GetCaptchaHtml.Request(processToken)
            )
        // Uses executeSync, so no error converter is applied to this response.
        return NetworkManager.SingletonHolder.instance.executeSync(call, reqPkg)
    }

}

/*
 * Puts the two remote lookups behind LiveData: captcha HTML for a process token, and a
 * child-account URL by user token and type, each wrapped in Resource.
 */
package com.platform.usercenter.sdk.teenage.auth.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.teenage.auth.data.request.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.teenage.auth.data.request.GetCaptchaHtml

interface ITeenageAuthRepository {

    fun getCaptchaHtml(processToken: String): LiveData<Resource<GetCaptchaHtml.Result>>

    fun queryChildAccountUrl(userToken: String, type: String): LiveData<Resource<GetBusinessUrlProtocol.GetUrlResult>>
}

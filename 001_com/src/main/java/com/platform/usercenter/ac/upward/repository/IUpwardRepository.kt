/*
 * Declares the network operations of the one-key login and registration flow. Each returns
 * LiveData of a Resource that wraps the typed result, and callers observe it rather than receiving
 * a value directly. The same processToken parameter appears on the login, mobile check and
 * register calls.
 */
package com.platform.usercenter.ac.upward.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.OneKeyCheckMobileBean
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean
import com.platform.usercenter.data.request.OnkeyQueryOperatorInfoBean

interface IUpwardRepository {
    /**
     * Yields the UserInfo of the logged-in account; userName sits beside the request values.
     */
    fun halfOneKeyLogin(
        userName: String,
        processToken: String,
        ticketNo: String,
        captchaCode: String,
        envInfo: String
    ): LiveData<Resource<UserInfo>>

    fun oneKeyQueryOperatorInfo(
        imsis: String,
        countryCode: String,
        business: String,
        opType: String
    ): LiveData<Resource<OnkeyQueryOperatorInfoBean.Result>>

    fun oneKeyCheckRandCode(
        randCode: String,
        countryCallingCode: String,
        business: String
    ): LiveData<Resource<OneKeyCheckRandCodeBean.Result>>

    /**
     * captchaCode is the only nullable parameter in this interface, so callers may pass null here.
     */
    fun oneKeyCheckMobile(
        processToken: String,
        captchaCode: String?
    ): LiveData<Resource<OneKeyCheckMobileBean.Result>>

    fun oneKeyRegisterAndLogin(
        userName: String,
        processToken: String,
        birthday: String,
        country: String,
        password: String
    ): LiveData<Resource<UserInfo>>
}

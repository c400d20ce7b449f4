/*
 * Defines the two verification requests, a pre-verify call and a third-party name-verification
 * info lookup, each returning LiveData that emits a Resource-wrapped response.
 */
package com.platform.usercenter.verify.repository

import androidx.lifecycle.LiveData

import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.verify.data.NameVerifyInfoBean
import com.platform.usercenter.verify.data.PreVerifyBean

interface IVerifyRepository {

    fun preVerify(scope: String, state: String,
                  thirdRealNameType: String): LiveData<Resource<PreVerifyBean.PreVerifyResponse>>

    /**
     * 获取三方验证信息
     */
    fun nameVerifyInfo(authCode: String, thirdRealNameType: String): LiveData<Resource<NameVerifyInfoBean.VerifyNameStatusResponse>>

}

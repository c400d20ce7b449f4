/*
 * Turns verification requests into VerifyApi calls and adapts the replies into CoreResponse
 * LiveData. Each method packs the secondary token and its other arguments into a Request object.
 * preVerify wraps its call in BaseApiResponse with no extra handling. nameVerifyInfo uses
 * BaseApiResponseAndErrorData and overrides parseCoreResponse, so that a reply carrying both data
 * and typed error data collapses into one CoreResponse.
 */
package com.platform.usercenter.verify.repository.remote

import androidx.lifecycle.LiveData

import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.verify.api.VerifyApi
import com.platform.usercenter.verify.data.NameVerifyInfoBean
import com.platform.usercenter.verify.data.NameVerifyInfoBean.VerifyNameStatusErrorData
import com.platform.usercenter.verify.data.PreVerifyBean

class RemoteVerifyDataSource(private val mApi: VerifyApi) {

    fun preVerify(secondaryToken: String,
                  scope: String,
                  state: String,
                  thirdRealNameType: String): LiveData<CoreResponse<PreVerifyBean.PreVerifyResponse>> {
        return object : BaseApiResponse<PreVerifyBean.PreVerifyResponse>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<PreVerifyBean.PreVerifyResponse>>> {
                return mApi.preVerify(PreVerifyBean.Request(secondaryToken,
                    scope, state, thirdRealNameType))
            }
        }.asLiveData()
    }

    fun nameVerifyInfo(secondaryToken: String,
                       authCode: String,
                       thirdRealNameType: String): LiveData<CoreResponse<NameVerifyInfoBean.VerifyNameStatusResponse>> {
        return object : BaseApiResponseAndErrorData<NameVerifyInfoBean.VerifyNameStatusResponse, VerifyNameStatusErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse, VerifyNameStatusErrorData>>> {
                return mApi.nameVerifyInfo(NameVerifyInfoBean.Request(
                    secondaryToken, authCode, thirdRealNameType))
            }

            /**
             * The order of the checks matters. A success flag or any non-null data takes the first
             * branch. For example, data with isSuccess false yields a success-built response whose
             * isSuccess is then set back to false. Otherwise the error code and message are kept.
             * Error data is attached only when its nextProcessToken is non-empty, and missing
             * error data falls back to an empty token, so it is dropped. Null is returned only
             * when there is neither data nor error.
             */
            override fun parseCoreResponse(response: CoreResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse, VerifyNameStatusErrorData>): CoreResponse<NameVerifyInfoBean.VerifyNameStatusResponse>? {
                // 1.正常返回走success方法
                return if (response.isSuccess || response.data != null) {
                    val coreResponse = CoreResponse.success(response.data)
                    coreResponse.isSuccess = response.isSuccess
                    coreResponse
                } else if (response.error != null) {
                    response.error.run {
                        // This shadows the outer response. The fresh object exists only to carry
                        // errorData along with the error code.
                        val response = NameVerifyInfoBean.VerifyNameStatusResponse()
                        val errorData = this.errorData ?: VerifyNameStatusErrorData("")
                        if (errorData.nextProcessToken.isNotEmpty()) {
                            response.errorData = errorData
                        }
                        CoreResponse.error(code, this.message, response)
                    }
                } else {
                    // 既无数据也无错误信息
                    null
                }
            }

        }.asLiveData()
    }
}

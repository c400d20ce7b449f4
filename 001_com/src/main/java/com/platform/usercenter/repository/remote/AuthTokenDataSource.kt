/*
 * Requests business authorization for an id token, either as LiveData or synchronously on the
 * calling thread. Both paths call the same authorize endpoint, passing the package name, version
 * and app key as separate arguments plus a BizAuthRequest body. The asynchronous path adapts the
 * Retrofit call to LiveData through LiveDataCallAdapter. The synchronous path executes the call
 * directly and turns every outcome into a CoreResponse instead of throwing.
 */
package com.platform.usercenter.repository.remote

import androidx.lifecycle.LiveData
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.api.AuthApi
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.calladapter.LiveDataCallAdapter
import com.platform.usercenter.data.BizAuthRequest
import com.platform.usercenter.data.BizAuthResponse
import com.platform.usercenter.tools.log.UCLogUtil

class AuthTokenDataSource(val api: AuthApi) {
    companion object {
        private const val TAG = "AuthTokenDataSource"
    }

    fun requestAuthLogin(
            idToken: String,
            bizAppKey: String,
            envInfo: String,
            ticketNo: String?,
            bizPkgName: String,
            bizVersion: String
    ): LiveData<CoreResponse<BizAuthResponse>> {
        return object : BaseApiResponse<BizAuthResponse>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<BizAuthResponse>>> {
                // authorize returns a raw Retrofit call, so it is adapted to LiveData explicitly
                // before the base response can consume it; the adapter is constructed with null.
                return LiveDataCallAdapter<CoreResponse<BizAuthResponse>>(null).adapt(api.authorize(bizPkgName, bizVersion, bizAppKey, BizAuthRequest(idToken, bizAppKey, envInfo, ticketNo)))
            }
        }.asLiveData()
    }

    /**
     * Retrofit's execute() blocks until the HTTP exchange ends, so this method holds the calling
     * thread for the whole request.
     */
    fun requestAuthLoginSync(
            idToken: String,
            bizAppKey: String,
            envInfo: String,
            ticketNo: String?,
            bizPkgName: String,
            bizVersion: String
    ):CoreResponse<BizAuthResponse> {
        val mRetrofitCall = api.authorize(bizPkgName, bizVersion, bizAppKey, BizAuthRequest(idToken, bizAppKey, envInfo, ticketNo))
        // Any exception thrown by execute or while reading the response is caught below and
        // converted to an error result, so callers always receive a CoreResponse.
        return  try {
            val response = mRetrofitCall.execute()
            val body = response.body()
            UCLogUtil.d(TAG, "RetrofitCall onResponse httpCode: ${response.code()}, bizCode: ${body?.code}")
            // Success needs all three conditions: a body, isSuccess() on that body, and non-null
            // data; the body itself is then returned.
            if (body != null && body.isSuccess() && body.data != null) {
                // 获取返回结果
                UCLogUtil.i(TAG, "RetrofitCall invokeSuccess")
                return  body
            } else {
                // 业务返回失败的情况
                // 如果业务返回错误状态码， 错误状态码优先使用业务返回
                // 否则使用http状态码
                val code: Int
                val msg: String
                // The branch order decides the reported code: HTTP failure, then the server error
                // object, then empty data, then unknown. For example, a non-2xx reply reports its
                // HTTP status and message. A 200 reply whose body fails isSuccess(), with no error
                // object and null data, reports NETWORK_DATA_NULL. A 200 reply with no body at all
                // falls through to NETWORK_UNKNOWN_ERROR.
                when {
                    !response.isSuccessful -> {
                        code = response.code()
                        msg = response.message()
                    }
                    body?.error != null -> {
                        code = body.error.code
                        msg = body.error.message
                    }
                    body != null && body.data == null -> {
                        val responseEnum: ResponseEnum = ResponseEnum.NETWORK_DATA_NULL
                        code = responseEnum.code
                        msg = responseEnum.remark
                    }
                    else -> {
                        val responseEnum: ResponseEnum = ResponseEnum.NETWORK_UNKNOWN_ERROR
                        code = responseEnum.code
                        msg = responseEnum.remark
                    }
                }
                CoreResponse.error(code, msg)
            }
        } catch (t: Throwable) {
            // ApiResponse is built from the call and the throwable only to obtain the code and
            // message reported for the failure.
            val core = ApiResponse<BizAuthResponse>(mRetrofitCall, t)
            UCLogUtil.e(TAG, "RetrofitCall onFailure " + core.code + " , " + core.errorMessage)
            CoreResponse.error(core.code, core.errorMessage)
        }
    }
}

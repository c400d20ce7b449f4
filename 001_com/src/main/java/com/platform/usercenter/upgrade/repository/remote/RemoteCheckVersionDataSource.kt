/*
 * Runs the check-version Retrofit call synchronously on the calling thread and reduces the outcome
 * to either the response payload or null.
 */
package com.platform.usercenter.upgrade.repository.remote

import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.data.CheckVersionRemoteBean
import com.platform.usercenter.newcommon.okhttp.Repositories
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.upgrade.api.CheckVersionApi

class RemoteCheckVersionDataSource {
    val api: CheckVersionApi = Repositories.getService(
        CheckVersionApi::class.java
    )

    fun requestVersionMsg(isInstallOppoStore: Boolean): CheckVersionRemoteBean.Response? {
        return try {
            val retrofitCall = api.checkVersion(
                request = CheckVersionRemoteBean.Request(hasOppoStore = isInstallOppoStore)
            )
            // execute() blocks until the HTTP exchange finishes; body() is null when the response
            // carries no parsed body.
            val response = retrofitCall.execute().body()
            // Null results from an empty body, a CoreResponse that reports failure, or missing
            // data. Exceptions such as network errors are caught and logged, so callers see every
            // failure as null.
            if (response != null && response.isSuccess() && response.data != null) {
                UCLogUtil.i(TAG, "RetrofitCall invokeSuccess")
                response.data
            } else null
        } catch (e: Exception) {
            UCLogUtil.i(TAG, "RetrofitCall invokeFail $e")
            null
        }
    }

    private companion object {
        private const val TAG = "RemoteCheckVersionDataSource"
    }
}

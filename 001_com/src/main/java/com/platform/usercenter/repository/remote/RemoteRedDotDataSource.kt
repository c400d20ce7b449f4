/*
 * Fetches the red-dot tree through the injected RedDotApi, wrapping the call in an anonymous
 * BaseApiResponse and returning that wrapper's LiveData.
 */
package com.platform.usercenter.repository.remote

import androidx.lifecycle.LiveData
import com.platform.usercenter.api.RedDotApi
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.data.RedDotTreeBean

/**
 * @Description 获取红点数据.
 */
class RemoteRedDotDataSource(api: RedDotApi) {
    private val mApi: RedDotApi = api

    fun getRedDotTree(secondaryToken: String?): LiveData<CoreResponse<RedDotTreeBean.Response>> {
        return object : BaseApiResponse<RedDotTreeBean.Response>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<RedDotTreeBean.Response>>> {
                // A null secondaryToken sends no request object at all, rather than a Request that
                // holds null.
                return mApi.getRedDotTree(if (secondaryToken != null) RedDotTreeBean.Request(secondaryToken) else null)
            }
        }.asLiveData()
    }
}

/*
 * Fetches component configuration: queryComponentConfig hands a ComponentConfigData.Request to the
 * injected ConfigApi inside an anonymous BaseApiResponse and returns that wrapper's LiveData.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.api.ConfigApi
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.data.ComponentConfigData

/**
 * @Description 获取配置数据.
 */
class RemoteComponentConfigDataSource(private val api: ConfigApi) {

    fun queryComponentConfig(): LiveData<CoreResponse<ComponentConfigData.Response>> {
        return object :
            BaseApiResponse<ComponentConfigData.Response>() {
            /**
             * The request is built with no arguments, so every call sends an identical query.
             */
            override fun createCall(): LiveData<ApiResponse<CoreResponse<ComponentConfigData.Response>>> {
                return api.queryComponentConfig(
                    ComponentConfigData.Request()
                )
            }
        }.asLiveData()
    }
}

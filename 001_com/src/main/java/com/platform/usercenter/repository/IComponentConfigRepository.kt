/*
 * Queries the component configuration, answering as LiveData of a Resource wrapping its response.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.ComponentConfigData

interface IComponentConfigRepository {
    fun queryComponentConfig(): LiveData<Resource<ComponentConfigData.Response>>
}

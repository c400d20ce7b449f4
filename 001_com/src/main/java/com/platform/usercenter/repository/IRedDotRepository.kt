/*
 * Contract exposing the red dot tree response as observable LiveData of Resource.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.RedDotTreeBean

interface IRedDotRepository {
    fun getRedDotTree(): LiveData<Resource<RedDotTreeBean.Response>>
}

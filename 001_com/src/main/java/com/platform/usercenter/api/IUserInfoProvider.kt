/*
 * Declares an ARouter provider for user profile work. Profile, basic profile, red dot and
 * real-name queries return LiveData, while one call fetches user info synchronously as a
 * CoreResponse. The provider also saves JSON and clears logout-time local storage.
 */
package com.platform.usercenter.api

import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource

interface IUserInfoProvider : IProvider {

    fun initBizUwsExecute()

    fun save(json: String?)

    fun getUserProfile(): LiveData<Resource<String>>

    /**
     * 清除登出时本地保存的一些储存
     */
    fun clearLogoutSPCache()

    /**
     * Overload of the no-argument getUserProfile that also takes package and location fields.
     */
    fun getUserProfile(
        pacakgeName: String,
        locationId: String,
        locationName: String
    ): LiveData<Resource<String>>

    /**
     * 同步查询用户信息
     */
    fun syncGetUserInfo(token: String, pkg: String, locationId: String, locationName: String): CoreResponse<String>

    /**
     * 查询用户红点数
     */
    fun getRedDotTree(): LiveData<Resource<String>>

    fun queryRealName(): LiveData<String?>

    fun getBasicUserProfile(): LiveData<Resource<String>>
}

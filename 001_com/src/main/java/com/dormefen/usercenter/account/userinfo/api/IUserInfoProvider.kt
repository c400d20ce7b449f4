/*
 * Declares a router service for user info shown in the UI, with a refresh call and LiveData
 * getters for the name, the info and a result.
 */
package com.dormefen.usercenter.account.userinfo.api

import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

/**
 * @description 获取内部UserInfo显示数据的接口
 */
interface IUserInfoProvider : IProvider {

    fun refreshUserInfo()

    fun getUserName(): LiveData<String>

    fun getUserInfo(): LiveData<Resource<String>>

    fun getUserInfoResult(): LiveData<Resource<String>>
}

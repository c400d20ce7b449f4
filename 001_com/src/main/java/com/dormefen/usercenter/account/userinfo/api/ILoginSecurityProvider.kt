/*
 * Declares a router service that exposes login security data as LiveData streams of
 * Resource-wrapped strings, which callers observe rather than receive directly.
 */
package com.dormefen.usercenter.account.userinfo.api

import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

/**
 * @description LoginSecurity provider
 */
interface ILoginSecurityProvider : IProvider {
    fun getSecurityInfo(key: String): LiveData<Resource<String>>
    fun getSecurityState(): LiveData<Resource<String>>
    fun getSecurityResult(): LiveData<Resource<String>>
}

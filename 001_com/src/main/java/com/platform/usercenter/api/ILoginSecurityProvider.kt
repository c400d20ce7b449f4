/*
 * Declares an ARouter provider for security-center queries. Each query returns LiveData of a
 * Resource with a String payload: cloud data, on-device user info, VIP operation data and a
 * service list keyed by a source string. The device refresh call yields a Boolean.
 */
package com.platform.usercenter.api

import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

interface ILoginSecurityProvider : IProvider {

    /**
     * 请求安全中心云端数据；
     */
    fun queryOnlineData(): LiveData<Resource<String>>

    /**
     * 请求客户端端侧用户数据；
     */
    fun queryUserExtraInfo(): LiveData<Resource<String>>

    /**
     * 安全中心vip运营数据
     */
    fun queryVipOperationInfo(): LiveData<Resource<String>>

    /**
     * 查询服务列表
     */
    fun queryServiceList(from: String): LiveData<Resource<String>>

    /**
     * 归一刷新登录到设备
     */
    fun notifyRefreshDevice(): LiveData<Boolean>
}

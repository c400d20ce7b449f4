/*
 * Declares a routable provider contract for cellular-data login; implementations say whether they
 * can log in through the carrier and start that login, sending the result as LiveData, with the
 * carrier codes SimUtils returns.
 */
package com.platform.usercenter.account.third.api

import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

/**
 * 蜂窝流量登录
 */
interface ITrafficProvider : IProvider {

    companion object {
        const val CM = "CM" // 中国移动
        const val CU = "CU" // 中国联通
        const val CT = "CT" // 中国电信
        /**
         * Returned both when the operator ID can't be read and when it matches no known list.
         */
        const val UN = "UN" // 未知运营商或无sim卡
    }

    /**
     * 是否有运营商登录能力
     */
    fun hasTrafficLogin(): Boolean = true

    /**
     * 拉起蜂窝流量登录
     */
    fun trafficLogin(): LiveData<Resource<String>>

}

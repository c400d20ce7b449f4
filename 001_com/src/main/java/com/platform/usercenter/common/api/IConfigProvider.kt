/*
 * Provider contract for app configuration: boolean feature switches, string payloads and string
 * lists, plus a refresh call, a remote-data check and registration of a change callback.
 */
package com.platform.usercenter.common.api

import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.config.IConfigChangeCallback

/*
 * Description:    配置信息
 */
interface IConfigProvider : IProvider {

    fun isHomeShowCity(): Boolean
    /**
     * The answer may differ with the isExp argument.
     */
    fun isUpgradeByMarket(isExp: Boolean): Boolean
    fun checkAppConfig(): Boolean
    fun isHomeShowHalfPageLogin(): Boolean
    fun shouldAddResponseInterceptor(): Boolean

    fun messageBoxConfig(): String
    fun getAppConfig(): String
    fun updateAppConfig()

    /**
     * 是否远程配置数据
     */
    fun isRemoteData(): Boolean
    /**
     * The decision is made for the requesting package passed as reqPkg.
     */
    fun needSkipCloudGuide(reqPkg: String): Boolean
    fun getOrangeUIPackageList(): List<String>
    fun checkSeerStatisticsOpen(): Boolean
    fun getIconConfig(): List<String>
    /**
     * 数据配置更改监听
     */
    fun onConfigChange(callback: IConfigChangeCallback)
}

/*
 * Provider contract for oversea op account work: account-manager data for the current and last
 * ssoid, op token exchange, auth info queries, and the legal-agreement result as LiveData.
 */
package com.platform.usercenter.api

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

interface IDiffOverseaOpProvider : IProvider {

    fun clearAccountManagerData()

    fun setAccountManagerData(currentSsoId: String?, lastSsoId: String?, usName: String?)

    fun exchangeOpToken()

     /**
      * Synchronous: returns the auth info for a package directly, unlike pullOpAuthInfo, which
      * returns nothing.
      */
     fun syncQueryOpAuthInfo(packageName: String?):String?

    /**
     * 获取法务协议点击结果
     */
    fun obtainBusinessAuthorisedResult(activity: FragmentActivity): LiveData<Resource<String>>

    fun pullOpAuthInfo()
}

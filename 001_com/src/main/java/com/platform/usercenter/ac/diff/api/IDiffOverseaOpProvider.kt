/*
 * Declares a router service for oversea op data. It clears and saves account-manager data,
 * exchanges the op token, pulls and queries stored auth info, and observes an authorisation result
 * for an activity.
 */
package com.platform.usercenter.ac.diff.api

import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.ac.storage.table.OpAuthInfo
import com.platform.usercenter.basic.core.mvvm.Resource

interface IDiffOverseaOpProvider : IProvider {

    /**
     * 清理Pull过来的oversea op数据
     *
     */
    fun clearAccountManagerData()

    /**
     * 交换用户op token
     *
     */
    fun exchangeOpToken()

    /**
     *  获取用户授权回调，成功可直接获取到startActivityForResult回传数据
     *
     * @param activity
     */
    fun obtainBusinessAuthorisedResult(activity: FragmentActivity): LiveData<Resource<String>>

    /**
     * 拉取JSSDK授权信息
     *
     */
    @WorkerThread
    fun pullOpAuthInfo()

    /**
     * 同步获取数据库中授权信息
     *
     * @param operator
     */

    @WorkerThread
    fun syncQueryOpAuthInfo(operator: String): OpAuthInfo?

    /**
     * 保存账号信息
     *
     * @param accountName
     * @param password
     * @param uid
     */
    fun setAccountManagerData(accountName: String, password: String, uid: String)
}

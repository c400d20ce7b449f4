/*
 * Wraps the account token DAO and mirrors login state into a system setting: saving a token writes
 * 1 and deleting writes 2, always after the DAO call. Reads return only the first row of the DAO's
 * list, or null when it is empty.
 */
package com.platform.usercenter.account.storage.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.platform.usercenter.account.storage.dao.AccountTokenDao
import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.account.storage.utils.AccountAppExecutors
import com.platform.usercenter.account.util.Util
import com.platform.usercenter.utils.SettingUtils

class LocalAccountTokenDataSource(private val executors: AccountAppExecutors, private val dao: AccountTokenDao) {

    /**
     * Runs on the calling thread, unlike insertOrUpdate, and marks the setting as logged out.
     */
    fun deleteAccountToken(){
       dao.delete()
       updateSettingLoginStatus(false)
    }

    /**
     * 登录态的变化要设置到system对应的字段（1 登录，2 未登录）
     */
    private fun updateSettingLoginStatus(login: Boolean){
        val status = if (login) {
            1
        }else {
            2
        }
        SettingUtils.putSystemValue("USERCENTER_ACCOUNT_LOGIN", status)
    }

    /**
     * 静默插入或更新数据
     */
    fun insertOrUpdate(data: AccountToken){
      // On the main thread the write and the status update are posted to the disk executor, so
      // they happen after this returns.
      if(Util.isOnMainThread()) {
          executors.diskIO().execute {
              dao.insertOrUpdate(data)
              updateSettingLoginStatus(true)
          }
      }else{
          dao.insertOrUpdate(data)
          updateSettingLoginStatus(true)
      }
    }

    fun queryAccountToken(): LiveData<AccountToken?> {
        return Transformations.map(dao.queryAccountToken()) {
            if(it.isNotEmpty()) it[0]
            else null
        }
    }

    fun syncQueryAccountToken(): AccountToken?{
        val list = dao.syncQueryAccountToken()
        return if(list.isNotEmpty()) list[0]
        else null
    }

}

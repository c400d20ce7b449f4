/*
 * Keeps login records as one JSON list under a single config key in AccountStorage. Deletes by
 * account and inserts read the list through syncQuery, change it and write it back on the disk-IO
 * executor. syncQuery keeps only the newest record for each account by loginTime and applies no
 * size cap. Queries run syncQuery inside ComputableLiveData and filter the result further.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.platform.usercenter.account.di.Local
import com.platform.usercenter.account.storage.AccountStorage
import com.platform.usercenter.account.storage.table.AccountConfig
import com.platform.usercenter.account.util.JsonUtils
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import androidx.lifecycle.ComputableLiveData
import com.platform.usercenter.data.SelectAcBean
import com.platform.usercenter.tools.datastructure.StringUtil

class LocalLoginRecordDataSource(
    @Local private val configStorage: AccountStorage,
    private val executor: AppExecutors
) {
    
    /**
     * Key under which the whole login record list is stored and replaced on each write.
     */
    private val loginRecord = "login_record_full_half"
    
    /**
     * 删除所有登录记录
     */
    fun deleteAllLoginRecord() {
        configStorage.deleteConfigByKey(loginRecord)
    }
    
    /**
     * 按账号删除登录记录
     */
    fun deleteLoginRecordById(account: String) {
        executor.diskIO().execute {
            val originalList = syncQuery()
            // A missing list becomes empty, so deleting from an absent store also clears the key.
            val filteredList = originalList?.filter { it.account != account } ?: emptyList()
            
            if (filteredList.isEmpty()) {
                deleteAllLoginRecord()
            } else {
                val json = JsonUtils.toJson(filteredList)
                configStorage.insertOrUpdate(loginRecord, AccountConfig(loginRecord, json))
            }
        }
    }
    
    /**
     * 插入或更新登录记录信息
     */
    fun insertOrUpdateLoginRecord(bean: SelectAcBean) {
        executor.diskIO().execute {
            val existingList = syncQuery()
            // Appends the bean as a new element. An older record for the same account is dropped
            // on the next syncQuery.
            val updatedList = existingList?.toMutableList()?.apply {
                add(bean)
            } ?: mutableListOf(bean)
            
            val json = JsonUtils.toJson(updatedList)
            configStorage.insertOrUpdate(loginRecord, AccountConfig(loginRecord, json))
        }
    }

    /**
     * 同步查询方法，提取公共逻辑
     * 按account去重，保留登录时间最新的记录
     */
    private fun syncQuery(): List<SelectAcBean>? {
        return configStorage.syncQuery(loginRecord)?.takeIf {
            !StringUtil.isEmpty(it.configValue)
        }?.let {
            // Parsing runs only on a non-empty value. The cast matches the TypeToken that Gson is
            // given.
            Gson().fromJson(it.configValue, object : TypeToken<List<SelectAcBean>>() {}.type) as List<SelectAcBean>
        }?.sortedByDescending { it.loginTime }    // 按loginTime降序排序（最新的在前面）
            ?.distinctBy { it.account }           // 使用distinctBy根据account字段去重，保留第一个出现的元素
    }
    
    /**
     * 查询生物识别登录记录信息
     * 按ssoid去重，保留登录时间最新的记录
     */
    fun queryBiometricLoginRecord(): LiveData<List<SelectAcBean?>> {
        return object : ComputableLiveData<List<SelectAcBean?>>() {
            override fun compute(): List<SelectAcBean?> {
                val sortedList = syncQuery() ?: return emptyList()
                // HashSet.add returns false for an ssoid it has already seen. Because the list is
                // sorted newest first, only the newest record for each ssoid passes. A null ssoid
                // counts as one value, so only the first null-ssoid record is kept.
                val seen = HashSet<String?>()
                return sortedList.filter { seen.add(it.ssoid) }
            }
        }.liveData
    }
    
    /**
     * 查询所有登录记录信息
     */
    fun queryLoginRecord(): LiveData<List<SelectAcBean?>> {
        return object : ComputableLiveData<List<SelectAcBean?>>() {
            override fun compute(): List<SelectAcBean?> {
                // Drops records whose account is an empty string. A missing or empty store yields
                // an empty list.
                return syncQuery()?.filter { it.account != "" } ?: emptyList()
            }
        }.liveData
    }
}

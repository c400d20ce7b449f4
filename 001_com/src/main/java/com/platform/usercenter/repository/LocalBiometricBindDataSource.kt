/*
 * Stores a device's biometric bindings as one JSON list under a single config key, and reads and
 * writes them through AccountStorage. Every read and every read-modify-write goes through
 * syncQuery. It parses the stored JSON, keeps only the newest entry for each ssoid and caps the
 * result at ten entries. Writes run on the disk-IO executor, except deleteAllBiometric, which
 * deletes on the calling thread. Queries return ComputableLiveData values that rebuild their
 * result from syncQuery in compute.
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
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.tools.datastructure.StringUtil

class LocalBiometricBindDataSource(
    @Local private val configStorage: AccountStorage,
    private val executor: AppExecutors
) {
    
    /**
     * Storage key for the whole JSON list; each write replaces the full value under it.
     */
    private val biometricBind = "biometric_bind_login_register"
    
    fun deleteAllBiometric() {
        configStorage.deleteConfigByKey(biometricBind)
    }
    
    // 按ssoid和bindType删除特定设备类型的绑定
    fun deleteBiometricById(ssoid: String, bindType: String) {
        // The read and rewrite happen in one task on the disk-IO executor, so the caller never
        // blocks on storage.
        executor.diskIO().execute {
            val originalList = syncQuery()
            // Drops only entries that match both ssoid and bindType. If nothing is stored,
            // filteredList is null and nothing is written.
            val filteredList = originalList?.filter {
                !(it.ssoid == ssoid && it.bindType == bindType)
            }
            
            filteredList?.let {
                // When the last binding is removed, the key is deleted instead of storing an empty
                // JSON array.
                if (it.isEmpty()) {
                    deleteAllBiometric()
                } else {
                    val json = JsonUtils.toJson(it)
                    configStorage.insertOrUpdate(biometricBind, AccountConfig(biometricBind, json))
                }
            }
        }
    }
    
    // 插入或更新生物识别绑定信息
    fun insertOrUpdateBiometricBind(bean: BindBiometric) {
        executor.diskIO().execute {
            val existingList = syncQuery()
            // Appends without replacing. A second entry for the same ssoid is removed on the next
            // syncQuery if it has the older bindTime. Because the existing list is already
            // trimmed, this write also saves the trimmed list.
            val updatedList = existingList?.toMutableList()?.apply {
                add(bean)
            } ?: mutableListOf(bean)
            
            val json = JsonUtils.toJson(updatedList)
            configStorage.insertOrUpdate(biometricBind, AccountConfig(biometricBind, json))
        }
    }

    // 同步查询方法，提取公共逻辑
    private fun syncQuery(): List<BindBiometric>? {
        //按bindTime降序排序，按ssoid去重，最后限制为10个元素
        return configStorage.syncQuery(biometricBind)?.takeIf {
            // An empty stored value counts as having no data, so null is returned instead of
            // parsing.
            !StringUtil.isEmpty(it.configValue)
        }?.let { accountList ->
            val list: List<BindBiometric> =
                Gson().fromJson(accountList.configValue, object : TypeToken<List<BindBiometric>>() {}.type)
            // Example: stored A@5, B@3, A@9 sorts to A@9, A@5, B@3, and distinctBy keeps the first
            // entry for each ssoid, giving A@9, B@3.
            val distinctList = list
                .sortedByDescending { it.bindTime } // 按bindTime降序排序
                .distinctBy { it.ssoid }            // 相同ssoid只保留bindTime最大的
            if (distinctList.size > 10) distinctList.slice(0 until 10) else distinctList // 最多取10个
        }
    }

    
    // 更新指定ssoid的bindTime为当前时间
    fun updateBindTime(userId: String) {
        executor.diskIO().execute {
            val currentList = syncQuery()
            // Changes the objects that Gson just parsed, then writes the whole list back. All
            // entries for other ssoids are saved unchanged.
            currentList?.forEach { biometric ->
                if (biometric.ssoid == userId) {
                    biometric.bindTime = System.currentTimeMillis()
                }
            }
            
            // When nothing is stored, nothing is written, so an unknown userId never creates the
            // key.
            if (currentList != null) {
                val json = JsonUtils.toJson(currentList)
                configStorage.insertOrUpdate(biometricBind, AccountConfig(biometricBind, json))
            }
        }
    }
    
    // 查询所有生物识别绑定信息
    fun queryAllBiometricBind(): LiveData<List<BindBiometric>> {
        return object : ComputableLiveData<List<BindBiometric>>() {
            override fun compute(): List<BindBiometric> {
                return syncQuery() ?: emptyList()
            }
        }.liveData
    }
    
    // 根据ssoid和bindType查询生物识别绑定信息，对于相同的ssoid只返回bindTime最大的
    fun queryBiometricBind(userId: String, bindType: String): LiveData<BindBiometric?> {
        return object : ComputableLiveData<BindBiometric?>() {
            override fun compute(): BindBiometric? {
                // syncQuery already keeps one entry per ssoid, so an older binding of the same
                // ssoid under another bindType is not found here.
                val bindList = syncQuery() ?: return null
                
                return bindList
                    .sortedByDescending { it.bindTime } // 按bindTime降序排序
                    .firstOrNull { it.ssoid == userId && it.bindType == bindType } // 取第一个匹配的元素
            }
        }.liveData
    }
    
    // 根据bindType查询生物识别绑定信息
    fun queryBiometricBindByType(bindType: String): LiveData<List<BindBiometric>> {
        return object : ComputableLiveData<List<BindBiometric>>() {
            override fun compute(): List<BindBiometric> {
                // Filters the list after the per-ssoid trim and the ten-entry cap, so the result
                // holds at most ten entries.
                return syncQuery()?.filter {
                    it.bindType == bindType
                } ?: emptyList()
            }
        }.liveData

    }

}

/*
 * Keeps one process-wide instance that stores a UserTraceId and a BusinessTypeData per clazzKey,
 * where clazzKey is the key set by the latest generateUserTraceId call. Calling
 * generateUserTraceId first lets generateBusinessType attach that trace id to the business data.
 * getBusinessData and provideUserTraceId then read the entries for the same current key. Clearing
 * removes one key's entries from both maps but leaves the current key and the last trace id as
 * they are.
 */
package com.platform.usercenter.utils

import androidx.annotation.MainThread
import androidx.annotation.NonNull
import com.platform.usercenter.data.BusinessTypeData
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.statistics.ISessionFactory
import com.platform.usercenter.tools.statistics.ProcessId
import com.platform.usercenter.tools.statistics.SessionFactory
import java.util.concurrent.ConcurrentHashMap

class ProcessManager private constructor() {
    companion object {
        @Volatile
        private var instance: ProcessManager? = null

        /**
         * This uses double-checked locking: the volatile read skips the lock once the instance
         * exists, and the second check inside the lock stops two threads from both constructing
         * one.
         */
        fun get(): ProcessManager {
            var temp = instance
            if (temp == null) {
                synchronized(ProcessManager::class.java) {
                    temp = instance
                    if (temp == null) {
                        temp = ProcessManager()
                        instance = temp
                    }
                }
            }
            return temp!!
        }
    }

    /**
     * 调用 [.generateBusinessType] 生成业务类型,
     * 用于不同业务的 UserTraceId 的生成，调用完成后，可以使用 [.getBusinessData]
     * 获取业务类型的数据。
     */
    @Volatile
    private var mBusinessTypeData: BusinessTypeData? = null
    private var mUserTraceId: String? = null

    private val mSessionFactory: ISessionFactory = SessionFactory()
    private val businessTypeDataMap = ConcurrentHashMap<String, BusinessTypeData>(2)
    private val mUserTraceIdMap = ConcurrentHashMap<String, String>(2)
    /**
     * Every method reads this key, but only generateUserTraceId changes it. All other calls
     * therefore use the key from the latest such call, or "" before any call.
     */
    private var clazzKey: String = ""
    /**
     * 生成当前 clazzKey 对应的业务类型数据，并带上已生成的 UserTraceId。
     */
    @MainThread
    fun generateBusinessType(@NonNull businessTypeData: BusinessTypeData.Builder) {
        // Without an earlier generateUserTraceId for this key, the builder keeps whatever trace id
        // it already had.
        if (mUserTraceIdMap.containsKey(clazzKey)) {
            businessTypeData.userTraceId(mUserTraceIdMap[clazzKey])
        }
        mBusinessTypeData = businessTypeData.create()
        if (businessTypeDataMap.containsKey(clazzKey)) {
            businessTypeDataMap.remove(clazzKey)
        }
        this.businessTypeDataMap[clazzKey] = mBusinessTypeData!!
    }

    /**
     * 生成当前 clazzKey 对应的 UserTraceId。
     */
    fun generateUserTraceId(clazzKey: String="") {
        // A null session or null unique id yields "" rather than null.
        mUserTraceId = mSessionFactory.build(ProcessId())?.unique() ?: ""
        this.clazzKey = clazzKey
        if (mUserTraceIdMap.contains(clazzKey)) {
            mUserTraceIdMap.remove(clazzKey)
        }
        this.mUserTraceIdMap[this.clazzKey] = mUserTraceId?:""
    }

    /**
     * 获取业务类型 [BusinessTypeData] 对象的 json 字符串。
     * @return json
     */
    fun getBusinessData(): String {
        var businessTypeStr = ""
        // This takes the same class lock as singleton creation, and the empty catch makes any
        // serialization failure return "".
        synchronized(ProcessManager::class.java) {
            try {
                businessTypeStr = JsonUtil.toJson(businessTypeDataMap[clazzKey])
            } catch (e: Exception) {
            }
            Unit
        }
        return businessTypeStr
    }

    /**
     * 清除上下文标识符与业务数据
     */
    fun provideClearUserTraceIdAndBusinessData(clazzKey:String="") {
        // It works on the key passed in, not the current clazzKey, and does not reset clazzKey or
        // the last generated trace id.
        if (businessTypeDataMap.containsKey(clazzKey)) {
            businessTypeDataMap.remove(clazzKey)
        }
        if (mUserTraceIdMap.containsKey(clazzKey)) {
            mUserTraceIdMap.remove(clazzKey)
        }
    }

    /**
     * 获取上下文标识符
     */
    fun provideUserTraceId(): String? {
        // It falls back to the last generated id when the current key has no entry, for example
        // after its entries were cleared.
        if(mUserTraceIdMap.containsKey(clazzKey)) return mUserTraceIdMap[clazzKey]
        return mUserTraceId
    }
}

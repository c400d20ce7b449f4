/*
 * Serves the component configuration for the current package through BaseNetworkBound. It reads a
 * cached row from the local source, decides from that row's age whether to query the remote
 * source, and writes fresh results back. The row stores the config list as JSON plus the time it
 * was saved. loadFromDb turns the row back into a Response, and shouldFetch compares its time with
 * a validity read from UcConfigManager.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.account.storage.table.ComponentConfig
import com.platform.usercenter.account.util.GlobalReqPackageManager
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandleBound
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil

class ComponentConfigRepository constructor(
    private val local: LocalComponentConfigDataSource,
    private val remote: RemoteComponentConfigDataSource
) : IComponentConfigRepository {

    override fun queryComponentConfig(): LiveData<Resource<ComponentConfigData.Response>> {
        return BaseNetworkBound(
            object : BaseProtocolTokenHandleBound<ComponentConfigData.Response, ComponentConfigData.Response>() {
                // The row is stamped with the local current time, not a server time, and that is
                // the value shouldFetch later measures age against.
                override fun saveCallResult(data: ComponentConfigData.Response) {
                    local.insertOrUpdateComponentConfig(
                        ComponentConfig(
                            data.biz,
                            JsonUtil.toJson(data.configMap),
                            System.currentTimeMillis()
                        )
                    )
                }

                override fun shouldFetch(data: ComponentConfigData.Response?): Boolean {
                    // Validity is read from the config key componentConfigCache as a string of
                    // milliseconds and defaults to 172800000, which is two days.
                    val validTime =
                        UcConfigManager.getInstance().getValue("componentConfigCache", (172800000).toString(), String::class.java)
                            .toLong()
                    // Cached config younger than the configured validity is still used
                    if (System.currentTimeMillis() - (data?.updateTime ?: 0) < validTime) {
                        UCLogUtil.i(TAG, "shouldFetch false")
                        return false
                    }
                    // Reaching here means the cache is missing or expired. For example, a row
                    // saved 3,600,000 ms ago is under 172,800,000 and is reused. With no cached
                    // data, updateTime counts as 0, so the age equals the current epoch time and a
                    // fetch follows.
                    return true
                }

                override fun loadFromDb(): LiveData<ComponentConfigData.Response> {
                    // Reads the row keyed by the current request package name, and each emission
                    // of that LiveData is mapped afresh.
                    return Transformations.map(local.getComponentConfigByBiz(GlobalReqPackageManager.getInstance().getPackageName())) {
                        UCLogUtil.i(TAG, "loadFromDb transformations")
                        if (it != null) {
                            UCLogUtil.i(TAG, "loadFromDb transformations not null")
                            var configMaps: List<ComponentConfigData.ConfigMap>? = null
                            // A JSON parse failure is swallowed and leaves configMaps null, so a
                            // corrupt row is reported as no data rather than as an error.
                            try {
                                configMaps = Gson().fromJson(
                                    it.configMap,
                                    object : TypeToken<List<ComponentConfigData.ConfigMap>>() {}.type
                                )
                            } catch (e: Exception) {
                            }
                            if (configMaps != null) {
                                // The region mark comes from the device at read time, not from the
                                // stored row. updateTime is copied so shouldFetch can judge the
                                // row's age.
                                ComponentConfigData.Response(
                                    it.biz,
                                    UCDeviceInfoUtil.getRegionMark(),
                                    configMaps
                                ).apply {
                                    updateTime = it.updateTime
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                }

                override fun getSecondaryToken(): LiveData<String> {
                    // createCall ignores its token argument, so this fixed value never reaches the
                    // remote query.
                    return MutableLiveData("null token")
                }

                override fun createCall(token: String): LiveData<CoreResponse<ComponentConfigData.Response>> {
                    return remote.queryComponentConfig()
                }
            }).asLiveData()
    }

    companion object {
        private const val TAG = "ComponentConfigRepository"
    }
}

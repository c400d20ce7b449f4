/*
 * Returns the device environment string from EnvInfoCollector, either directly or through a
 * ComputableLiveData whose compute step calls getDeviceEnvInfo. An empty result or one that is too
 * large comes back as "".
 */
package com.platform.usercenter.utils

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.jalrovik.envinfo.EnvInfoCollector
import com.platform.usercenter.common.lib.BaseApp
import androidx.lifecycle.ComputableLiveData
import java.nio.charset.StandardCharsets

object EnvInfoHelper {

    @JvmStatic
    fun gatherInfo(): ComputableLiveData<String> {
        return object : ComputableLiveData<String>() {
            override fun compute(): String {
                return getDeviceEnvInfo()
            }
        }
    }

    @WorkerThread
    @JvmStatic
    fun getDeviceEnvInfo(): String {
        val collect = EnvInfoCollector.collect(BaseApp.mContext)
        if (!TextUtils.isEmpty(collect)) {
            // 数据超过 1MB 时丢弃
            if (collect.toByteArray(StandardCharsets.UTF_8).size > 1024 * 1024) {
                return ""
            }
            return collect
        }
        return ""
    }
}

/*
 * Config record holding a sample ratio, update period and upload URL, tagged with config field
 * indexes 1 to 3.
 */
package com.heytap.okhttp.trace

import androidx.annotation.Keep
import cloudconfig.annotation.ConfigField

@Keep
data class SampleRatioEntity(
    //采样率
    @ConfigField(index = 1) val sampleRatio: Int = 0,
    //更新间隔
    @ConfigField(index = 2) val updatePeriod: Int = 0,
    //上传地址
    @ConfigField(index = 3) val uploadUrl: String = "",
)

package com.heytap.baselib.cloudctrl.database

import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem

/**
 * @param isDBValid 数据库是否有效，默认false
 */
data class NetSourceDownRet(
    val isDBValid: Boolean = false,
    val tempDBFile: String? = "",
    val updateConfig: UpdateConfigItem
)

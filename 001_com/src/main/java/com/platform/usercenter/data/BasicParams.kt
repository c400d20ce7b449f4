/*
 * Holds the caller's experiment flag and area, plus region and brand values read from environment
 * providers when the object is built; all of those values can be reassigned afterward.
 */
package com.platform.usercenter.data

import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.platform.usercenter.utils.EUConfigurations

data class BasicParams(
    val isExp: Boolean,
    /**
     * 当前地区
     */
    val currentArea: String
) {

    /**
     * 是否欧洲地区
     */
    var westEurope: Boolean = EUConfigurations.isEU()

    /**
     * Body properties sit outside the primary constructor, so equals, hashCode, toString and copy
     * ignore them, and a copy reads each provider again.
     */
    var isOrange: Boolean = UCRuntimeEnvironment.isOrange

    var isRed: Boolean = UCRuntimeEnvironment.isRed

    var showOpLogin = false

    var brandOrange: String = UCCommonXor8Provider.getBrandOrange()

    var brandRedUppercase: String = UCCommonXor8Provider.getBrandRedUppercase()

    /**
     * 默认品牌 (HeyTap)
     */
    var brand: String = "HeyTap"

}

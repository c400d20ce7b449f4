/*
 * Builds a fresh map of shared fields for each trace event, leaving the incoming map untouched.
 * Visit statistics go in first, then the raw fields, which override them. Fixed fields come last
 * and override both: push id, app version, OpenID headers on Android Q and later, region values
 * and the experiment flag. The requesting package is the one exception and is added only when the
 * caller did not supply it.
 */
package com.platform.usercenter

import com.platform.usercenter.common.lib.BaseApp

import com.heytap.msp.push.HeytapPushManager
import com.platform.usercenter.account.util.GlobalReqPackageManager
import com.platform.usercenter.tech_support.visit.UcVisitAgent
import com.platform.usercenter.tools.device.OpenIDHelper
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.trace.rumtime.ITraceInterceptor

open class CommonInterceptor(private val appVersion: String) : ITraceInterceptor {
    override fun intercept(rawMap: MutableMap<String, String>): MutableMap<String, String> {
        val map = HashMap<String, String>()
        // If the visit agent fails, the error is logged and the event goes on without statistics.
        try {
            UcVisitAgent.getInstance().statisticsMap?.apply {
                if (isNotEmpty()) {
                    map.putAll(this)
                }
            }
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "visit is error ${e.message}")
        }
        map.putAll(rawMap)
        // Events still carry a registration id before push has registered, using the "not init"
        // placeholder.
        map[REG_ID] = HeytapPushManager.getRegisterID() ?: "not init"
        if (!map.containsKey(REQ_PKG)) {
            map[REQ_PKG] = GlobalReqPackageManager.getInstance().getPackageName()
        }
        map[APP_VERSION] = appVersion
        if (Version.hasQ()) {
            map.putAll(OpenIDHelper.getOpenIdHeader(BaseApp.mContext, true))
        }
        map[REGION_MASK] = UCRuntimeEnvironment.regionMark
        val curRegion = UCDeviceInfoUtil.getCurRegion()
        map[CUR_REGION] = curRegion
        map[REGION] = curRegion
        //StatisticsHelper.k_isExp
        if (UCRuntimeEnvironment.sIsExp) map[K_IS_EXP] = "true"
        else map[K_IS_EXP] = "false"
        return map
    }
}

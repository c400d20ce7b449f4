/*
 * Reads the connected Wi-Fi SSID behind a 3-second cache, keeping the last value and fetch time in
 * public mutable fields. A call inside the window, or one made while a CTA implementation reports
 * a status other than 1, returns the cached value. Otherwise it queries WifiManager, strips
 * surrounding quotes and caps the result at 100 characters.
 */
package com.platform.usercenter.account.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.account.init.AccountInitApi
import com.platform.usercenter.tools.datastructure.StringUtil
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * 设备信息工具，获取当前连接 Wi-Fi 的 SSID
 */
object AccountDeviceInfoUtil {

    var raw_ssid: String = "<unknown ssid>"
    /**
     * Set before the CTA check, so even a blocked call starts a new 3-second window.
     */
    var mLastReceiveTime: Long = 0

    fun getWifiSSID(): String {
        // 3 秒内重复调用直接返回上次获取的值
        if (System.currentTimeMillis() - mLastReceiveTime <= 3000) {
            return raw_ssid
        }

        mLastReceiveTime = System.currentTimeMillis()
        val cta = AccountInitApi.getCtaImpl()
        // With no CTA implementation the query goes ahead; only a present one whose status isn't 1
        // stops it.
        if (cta != null && cta.getCtaStatus() != 1) {
            return raw_ssid
        }
        try {
            @SuppressLint("WifiManagerPotentialLeak")
            val wifiMgr = BaseApp.mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiMgr.connectionInfo

            raw_ssid = wifiInfo.ssid
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }

        // The length check keeps a lone quote character from reaching substring(1, 0); a quoted
        // name such as "Home" with its quotes becomes Home.
        if (raw_ssid.isNotEmpty() && raw_ssid.length > 1) {
            // ssid 可能带有双引号，需要去掉
            if (raw_ssid.startsWith("\"") && raw_ssid.endsWith("\"")) {
                raw_ssid = raw_ssid.substring(1, raw_ssid.length - 1)
            }
        }
        //限制字段长度不超过100
        return StringUtil.subString(raw_ssid, 100)
    }

}

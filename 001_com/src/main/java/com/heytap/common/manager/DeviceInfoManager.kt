package com.heytap.common.manager

import android.content.Context
import android.telephony.TelephonyManager

/**
 * Network facts of the device for per-call statistics: the kind of network and the mobile
 * operator's name.
 */
class DeviceInfoManager(private val context: Context) {

    /** The network the device is on: "wifi", "mobile" or "none". */
    fun getNetworkType(): String = DeviceInfoImpl.networkType(context)

    /** The name of the SIM's mobile operator; "" when unknown. */
    fun getOperatorName(): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperatorName ?: ""
    } catch (t: Throwable) {
        ""
    }
}

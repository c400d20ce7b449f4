/*
 * Per-call holder for Hubble measurements: logger and device info from HttpStatHelper, plus
 * mutable host and network fields, phase start times and a failure flag.
 */
package com.heytap.okhttp.extension.hubble

import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.common.Logger

class HubbleContext(helper:HttpStatHelper){
    val logger: Logger          = helper.logger
    val manager: com.heytap.common.manager.DeviceInfoManager = helper.deviceInfoManager

    var host = ""
    var destIp = ""
    var networkType = ""
    var isp = ""
    var method = ""
    var dnsStartTime: Long = 0
    var connectStartTime: Long = 0

    var headerStartTime: Long = 0
    var callStartTime: Long = 0

    var isFailed = false
}

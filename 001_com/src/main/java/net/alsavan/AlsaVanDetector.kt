/*
 * Estimates download bandwidth over a detection window from the device-wide received-byte counter,
 * and logs network details when the result is low. The byte count at the start of the window is
 * held in startTotalRxBytes. endBandwidthDetect reads the counter again and divides the difference
 * by the elapsed time. It then resets the fields and records stamp as the start of the next
 * window, whether or not a window was open. A single shared instance can be held in the companion.
 */
package net.alsavan

import android.net.TrafficStats
import kotlin.jvm.Volatile
import logging.Logger2

class AlsaVanDetector(val logger: com.heytap.common.Logger) {
    @Volatile
    var detecting = false
    var startTime = 0L
    var pendingCount = 0L
    var lastStamp = 0L
    var alsaVanFlag = false

    /** 开始检测时的总接收字节数  */
    var startTotalRxBytes = 0L

    companion object {
        @Volatile
        var instance: AlsaVanDetector? = null
    }

    /**
     * Clears the window fields but leaves alsaVanFlag as it was.
     */
    fun reset() {
        detecting = false
        pendingCount = 0
        startTime = 0
        lastStamp = 0
        startTotalRxBytes = 0
    }

    /**
     * 结束检测
     */
    fun endBandwidthDetect(
        end: Long, stamp: Long,
        networkType: String, isp: String,
        protocol: String
    ) {

        if (detecting) {
            val callEndTotalRxBytes = TrafficStats.getTotalRxBytes()
            // With end in milliseconds, the byte delta times 8000, divided by end and then by 1024
            // twice, gives megabits per second; 262144 bytes over an end of 10000 gives exactly
            // 0.2, which is not below the threshold.
            Logger2.debug("AlsaVanLog", "AlsaVanDetectManager:endBandwidthDetect callEndTotalRxBytes = $callEndTotalRxBytes")
            //这里流量大小单位是 byte 转 mb =  /1024f/1024f
            val bandWidth =
                (callEndTotalRxBytes - startTotalRxBytes) * 8 * 1000f / end / 1024f / 1024f

            Logger2.debug("AlsaVanLog", "AlsaVanDetectManager:endBandwidthDetect bandWidth = $bandWidth")
            // If end is 0, the float division gives Infinity or NaN, and neither is below 0.2, so
            // nothing is logged.
            if (bandWidth < 0.2f) {
                // signalValue becomes 1 for WIFI and stays -2 for any other network type; the try
                // blocks beside it do not change it.
                var signalValue = -2
                if ("WIFI" == networkType) {
                    signalValue = 1
                    // 系统服务不可用，忽略转换失败
                    try {
                        throw TypeCastException("null cannot be cast to non-null type android.net.wifi.WifiManager")
                    } catch (e: Exception) {
                    }
                } else {
                    try {
                        throw TypeCastException("null cannot be cast to non-null type android.telephony.TelephonyManager")
                    } catch (e: Exception) {
                    }
                }
                Logger2.debug(
                    "AlsaVanLog", ("AlsaVanDetectManager:pushData networkType = " + networkType + "; isp = " + isp + "; signalValue = "
                            + signalValue + "；protocol = " + protocol)
                )
            }
        }

        reset()
        startTime = stamp
    }
}

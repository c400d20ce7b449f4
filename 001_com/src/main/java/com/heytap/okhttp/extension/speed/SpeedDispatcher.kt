/*
 * Configures upload and download throttling. It writes percentages and absolute bounds into a
 * shared SpeedManager and baseline speeds into its SpeedDetector, and ThrottledSink and
 * ThrottledSource read these on every write or read. Percentage mode and upper-bound mode exclude
 * each other, because setting one resets the other to its neutral value (upper bound 0, limit
 * 1.0). The lower bound matters only in percentage mode, where it is a floor on the baseline
 * speed. Listener registration is passed to the detector after the sampling period is converted to
 * milliseconds.
 */
package com.heytap.okhttp.extension.speed

import com.heytap.common.iinterface.SpeedListener
import java.util.concurrent.TimeUnit

class SpeedDispatcher(internal val speedManager: SpeedManager) {

    val speedDetector = SpeedDetector()
    private var enableSpeedLimit = false

    /**
     * Percentage mode uses the detector's current upload speed as the baseline; for example, 0.5
     * with a current 200000 bytes/s targets 100000 bytes/s. Clearing the upper bound is needed
     * because the sink prefers any positive upper bound over the percentage.
     */
    fun setUpSpeedLimit(percentage: Double) {
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.upSpeedLimit = percentage
        speedManager.upSpeedUpperBound = 0
        speedDetector.realUploadSpeed = speedDetector.currentUploadSpeed
    }

    fun setUpSpeedLimit(percentage: Double, realUploadSpeed: Long) {
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.upSpeedLimit = percentage
        speedManager.upSpeedUpperBound = 0
        speedDetector.realUploadSpeed = realUploadSpeed
    }

    /**
     * Zero is accepted and turns the absolute cap off, and because the limit is also reset to 1.0,
     * zero leaves uploads unthrottled.
     */
    fun setUpSpeedUpperBound(upSpeedUpperBound: Long) {
        if (upSpeedUpperBound < 0) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.upSpeedUpperBound = upSpeedUpperBound
        speedManager.upSpeedLimit = 1.0
    }

    fun setUpSpeedLowerBound(upSpeedLowerBound: Long) {
        if (upSpeedLowerBound <= 0) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.upSpeedLowerBound = upSpeedLowerBound
    }

    fun setDownSpeedLimit(percentage: Double) {
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.downSpeedLimit = percentage
        speedManager.downSpeedUpperBound = 0
        speedDetector.realDownloadSpeed = speedDetector.currentDownloadSpeed
    }

    fun setDownSpeedLimit(percentage: Double, realDownloadSpeed: Long) {
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.downSpeedLimit = percentage
        speedManager.downSpeedUpperBound = 0
        speedDetector.realDownloadSpeed = realDownloadSpeed
    }

    fun setDownSpeedUpperBound(downSpeedUpperBound: Long) {
        if (downSpeedUpperBound < 0) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.downSpeedUpperBound = downSpeedUpperBound
        speedManager.downSpeedLimit = 1.0
    }

    fun setDownSpeedLowerBound(downSpeedLowerBound: Long) {
        if (downSpeedLowerBound <= 0) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.downSpeedLowerBound = downSpeedLowerBound
    }

    /**
     * This flag is only stored and returned here, while the sink and source decide from
     * SpeedManager fields.
     */
    fun enableSpeedLimit(enable: Boolean) {
        enableSpeedLimit = enable
    }

    fun enableSpeedLimit(): Boolean {
        return enableSpeedLimit
    }

    fun registerSpeedListener(listener: SpeedListener, n: Int, timeUnit: TimeUnit): Boolean {
        if (n <= 0) {
            throw IllegalArgumentException("sample ratio must larger than 0")
        }
        // For example, n = 2 with TimeUnit.SECONDS becomes 2000 ms.
        val unit = TimeUnit.MILLISECONDS
        val time = unit.convert(n.toLong(), timeUnit)
        return speedDetector.register(listener, time)
    }


    fun unregisterSpeedListener() {
        speedDetector.unregister()
    }


}

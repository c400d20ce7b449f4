package com.heytap.common.iinterface

/**
 * Told the measured transfer speeds, in bytes per second, once per sampling period.
 */
interface SpeedListener {
    fun onSpeedChanged(uploadSpeed: Long, downloadSpeed: Long)
}

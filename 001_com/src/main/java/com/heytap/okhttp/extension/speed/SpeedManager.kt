/*
 * Shared mutable throttling state whose schedule times use System.nanoTime, with speeds in bytes
 * per second as the sink and source delay math implies.
 */
package com.heytap.okhttp.extension.speed

class SpeedManager {

    @Volatile
    var nextReadTime = 0L
    @Volatile
    var nextWriteTime = 0L

    @Volatile
    var upSpeedLimit = 1.0
    @Volatile
    var downSpeedLimit = 1.0

    @Volatile
    var upSpeedUpperBound = 0L
    @Volatile
    var downSpeedUpperBound = 0L

    @Volatile
    var upSpeedLowerBound = 1024L
    @Volatile
    var downSpeedLowerBound = 1024L
}

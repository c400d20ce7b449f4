/*
 * Paces upload writes by keeping a shared next-allowed-write time in SpeedManager. Each write
 * first waits while that time is at least a second ahead, then forwards the bytes. It then pushes
 * the schedule forward by the time those bytes should take at the allowed speed and waits again.
 * Waits happen only once the schedule is a second or more ahead, so pacing comes in bursts.
 */
package com.heytap.okhttp.extension.speed

import android.os.SystemClock
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

internal class ThrottledSink(
    private val requestBody: SpeedRequestBody,
    private val sink: Sink,
    delegate: Sink
) : ForwardingSink(delegate) {

    override fun write(source: Buffer, byteCount: Long) {
        val speedManager = requestBody.speedManager
        // Throttling applies only when a percentage below 1 or a positive upper bound is set;
        // otherwise the write goes straight through.
        if (1 - speedManager.upSpeedLimit > Double.MIN_VALUE || speedManager.upSpeedUpperBound > 0) {
            // sleep while the next allowed write time is at least one second away
            var quiredNexReadTime = speedManager.nextWriteTime
            var now = System.nanoTime()
            var remainingNanos: Long
            while ((quiredNexReadTime - now).also {
                    remainingNanos = it
                } >= 1000000000L) {
                try {
                    SystemClock.sleep(remainingNanos / 1000000L)
                } catch (e: IllegalArgumentException) {
                    break
                }
                quiredNexReadTime = speedManager.nextWriteTime
                now = System.nanoTime()
            }
            super.write(source, byteCount)

            val speedManager = requestBody.speedManager
            val desireWriteSpeed = requestBody.speedDetector.realUploadSpeed
            if (desireWriteSpeed > 0 && speedManager.upSpeedLimit < 1 || speedManager.upSpeedUpperBound > 0) {
                val upSpeedUpperBound = speedManager.upSpeedUpperBound
                val upSpeedLowerBound = speedManager.upSpeedLowerBound
                // Example: with no upper bound, a baseline of 100000, a lower bound of 1024 and a
                // limit of 0.5, the speed is 100000 and the factor 0.5, so 8192 bytes delay 8192e9
                // / 50000 = 163840000 ns.
                val realUpSpeedLimit =
                    if (upSpeedUpperBound > 0) upSpeedUpperBound else Math.max(
                        desireWriteSpeed,
                        upSpeedLowerBound
                    )
                val factor =
                    if (upSpeedUpperBound > 0) 1.0 else speedManager.upSpeedLimit
                // time in nanoseconds that the written bytes take at the allowed speed
                val delay =
                    (byteCount * 1000000000L / (realUpSpeedLimit * factor)).toLong()
                // If the schedule has fallen behind now by more than the delay, it jumps to now,
                // so idle time can't be saved up as a later burst.
                synchronized(speedManager) {
                    speedManager.nextWriteTime = speedManager.nextWriteTime +
                            Math.max(delay, System.nanoTime() - speedManager.nextWriteTime)
                }

                var quiredNexReadTime = speedManager.nextWriteTime
                var now = System.nanoTime()
                while ((quiredNexReadTime - now).also {
                        remainingNanos = it
                    } >= 1000000000L) {
                    try {
                        SystemClock.sleep(remainingNanos / 1000000L)
                    } catch (e: IllegalArgumentException) {
                        break
                    }
                    quiredNexReadTime = speedManager.nextWriteTime
                    now = System.nanoTime()
                }
            }
        } else {
            super.write(source, byteCount)
        }

        // Bytes are counted only while a listener is registered.
        if (requestBody.speedDetector.speedListener != null) {
            requestBody.speedDetector.uploadBytes.getAndAdd(byteCount)
        }
    }
}

/*
 * Paces download reads by keeping a shared next-allowed-read time in SpeedManager. Each read first
 * waits while that time is at least a second ahead, then reads from the delegate. It then pushes
 * the schedule forward by the time the bytes read should take at the allowed speed and waits
 * again. Waiting starts only once the schedule is a second or more ahead, and if the schedule is
 * behind, it catches up to the current time instead of letting idle time build up.
 */
package com.heytap.okhttp.extension.speed

import android.os.SystemClock
import okio.Buffer
import okio.ForwardingSource
import okio.Source

internal class ThrottledSource(
        private val responseBody: SpeedResponseBody,
        private val source: Source,
        delegate: Source
) : ForwardingSource(delegate) {

    override fun read(sink: Buffer, byteCount: Long): Long {
        val speedManager = responseBody.speedManager
        val read: Long
        // Throttling applies only when a percentage below 1 or a positive upper bound is set;
        // otherwise the read passes byteCount through unchanged.
        if (1 - speedManager.downSpeedLimit > Double.MIN_VALUE || speedManager.downSpeedUpperBound > 0) {
            // sleep while the next allowed read time is at least one second away
            var quiredNexReadTime = speedManager.nextReadTime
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
                quiredNexReadTime = speedManager.nextReadTime
                now = System.nanoTime()
            }
            // This branch reads up to DEFAULT_BUFFER_SIZE bytes, which is 8192 in Kotlin, rather
            // than the requested byteCount, and the delay below is based on the bytes actually
            // read.
            read = super.read(sink, DEFAULT_BUFFER_SIZE.toLong())
            // End of stream returns at once, without moving the schedule or counting bytes.
            if (read == -1L) {
                return read
            }

            val speedManager = responseBody.speedManager
            val desireReadSpeed = responseBody.speedDetector.realDownloadSpeed
            if (desireReadSpeed > 0 && speedManager.downSpeedLimit < 1 || speedManager.downSpeedUpperBound > 0) {
                val downSpeedUpperBound = speedManager.downSpeedUpperBound
                val downSpeedLowerBound = speedManager.downSpeedLowerBound
                // Example: a downSpeedUpperBound of 51200 gives a factor of 1.0, so reading 8192
                // bytes delays 8192e9 / 51200 = 160000000 ns.
                val realDownSpeedLimit =
                    if (downSpeedUpperBound > 0) downSpeedUpperBound else Math.max(
                        desireReadSpeed,
                        downSpeedLowerBound
                    )
                val factor =
                    if (downSpeedUpperBound > 0) 1.0 else speedManager.downSpeedLimit
                // time in nanoseconds that the read bytes take at the allowed speed
                val delay =
                    (read * 1000000000L / (realDownSpeedLimit * factor)).toLong()
                // The lock makes concurrent reads that share this SpeedManager each add their
                // delay to the same schedule.
                synchronized(speedManager) {
                    speedManager.nextReadTime = speedManager.nextReadTime +
                            Math.max(delay, System.nanoTime() - speedManager.nextReadTime)
                }

                var quiredNexReadTime = speedManager.nextReadTime
                var now = System.nanoTime()
                while ((quiredNexReadTime - now).also {
                            remainingNanos = it
                        } >= 1000000000L) {
                    try {
                        SystemClock.sleep(remainingNanos / 1000000L)
                    } catch (e: IllegalArgumentException) {
                        break
                    }
                    quiredNexReadTime = speedManager.nextReadTime
                    now = System.nanoTime()
                }
            }
        } else {
            read = super.read(sink, byteCount)
        }
        // Bytes are counted only for real reads and only while a listener is registered.
        if (read != -1L && responseBody.speedDetector.speedListener != null) {
            responseBody.speedDetector.downloadBytes.getAndAdd(read)
        }
        return read
    }
}

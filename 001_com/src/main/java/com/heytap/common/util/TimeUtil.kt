/*
 * Gives the current time in milliseconds and a lazily built day-and-time formatter; the time comes
 * from the held clock once one is set.
 */
package com.heytap.common.util

import java.text.SimpleDateFormat
import java.time.Clock
import java.util.Locale

/**
 * 返回当前时间毫秒值；未设置时钟时初始化为系统默认时区时钟
 */
fun currentMillis(): Long {
    return when (val clock = ClockHolder.clock) {
        is Clock -> {
            clock.millis()
        }
        else -> {
            // With no clock set, the first call installs the system default zone clock but still
            // returns System time for itself.
            if (clock == null) {
                synchronized(ClockHolder::class.java) {
                    ClockHolder.clock = Clock.systemDefaultZone()
                }
            }
            System.currentTimeMillis()
        }
    }

}

val timeFormat: SimpleDateFormat by lazy {
    SimpleDateFormat("dd HH:mm:ss", Locale.US)
}

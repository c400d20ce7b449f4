package com.heytap.nearx.track.internal.common

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Waits for one result: [call] runs once, with the data handed to [sendData], or with
 * [defaultData] when none comes within [timeoutMillis].
 */
abstract class TimeoutObserver<T>(val defaultData: T, timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS) {

    private val done = AtomicBoolean(false)

    init {
        timer.schedule({
            if (done.compareAndSet(false, true)) {
                call(defaultData)
            }
        }, timeoutMillis, TimeUnit.MILLISECONDS)
    }

    /** Hands over the result; a result after the first one, or after the timeout, is dropped. */
    fun sendData(data: T?) {
        if (done.compareAndSet(false, true)) {
            call(data)
        }
    }

    abstract fun call(data: T?)

    companion object {
        const val DEFAULT_TIMEOUT_MILLIS = 3000L

        private val timer: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }
    }
}

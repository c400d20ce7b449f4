package com.heytap.okhttp.extension.speed

import com.heytap.common.iinterface.SpeedListener
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Measures upload and download speed while a [SpeedListener] is registered: the bodies add their
 * byte counts to [uploadBytes] and [downloadBytes], and every period the counts become the current
 * speeds (bytes per second) and are reset. [realUploadSpeed] and [realDownloadSpeed] are the base
 * speeds that percentage limits apply to.
 */
class SpeedDetector {

    @Volatile
    var realUploadSpeed = 0L
    @Volatile
    var realDownloadSpeed = 0L
    @Volatile
    var currentUploadSpeed = 0L
    @Volatile
    var currentDownloadSpeed = 0L
    @Volatile
    var speedListener: SpeedListener? = null

    val uploadBytes = AtomicLong(0)
    val downloadBytes = AtomicLong(0)

    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private var sampling: ScheduledFuture<*>? = null

    /** Starts sampling every [periodMillis]; false when the period is not positive. */
    @Synchronized
    fun register(listener: SpeedListener, periodMillis: Long): Boolean {
        if (periodMillis <= 0) {
            return false
        }
        sampling?.cancel(false)
        uploadBytes.set(0)
        downloadBytes.set(0)
        speedListener = listener
        sampling = scheduler.scheduleAtFixedRate({
            currentUploadSpeed = uploadBytes.getAndSet(0) * 1000 / periodMillis
            currentDownloadSpeed = downloadBytes.getAndSet(0) * 1000 / periodMillis
            speedListener?.onSpeedChanged(currentUploadSpeed, currentDownloadSpeed)
        }, periodMillis, periodMillis, TimeUnit.MILLISECONDS)
        return true
    }

    @Synchronized
    fun unregister() {
        sampling?.cancel(false)
        sampling = null
        speedListener = null
    }
}

/*
 * Retry policy that, on a failure reported under a new tag, runs RetryTask every intervalSeconds
 * on its own one-thread scheduler until the network is up, then spends one of maxRetries and
 * stops. A failure that arrives with no retries left refills the count and records a failure event
 * through CloudConfigCtrl instead. RetryTask shares state with it through the public fields. init
 * must run before any failure is reported, because deviceInfo, context and params are dereferenced
 * with !!.
 */
package app.retry

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.device.DeviceInfo
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 *时间版本的重试策略
 * maxRetries  最大重试的次数
 * remainingRetries 剩余的重试的次数
 * intervalSeconds 重试间隔时间单位是秒
 */
class ScheduledRetryPolicy(maxRetries: Int, intervalSeconds: Long) : app.retry.RetryPolicy {
    var networkConnected // 网络状态判断条件之一
            = false
    var params: MutableMap<String, String>? = null
    var deviceInfo: DeviceInfo? = null
    var context: Context? = null
    /**
     * 最大重试次数
     */
    var maxRetries = 0
    /**
     * 间隔时间，这里单位秒
     */
    var intervalSeconds: Long = 0

    /**
     * 上一次状态标记防止频繁调用标记
     */
    var lastTag =""
    /**
     * 剩余的重试次数
     */
    var remainingRetries = 0
    var retryFuture: ScheduledFuture<*>? = null
    var scheduler: ScheduledExecutorService? = null
    var cloudCtrl: CloudConfigCtrl? = null

    init {
        // Non-positive arguments fall back to defaults: ScheduledRetryPolicy(0, -5) gives
        // maxRetries 1 and intervalSeconds 30, so getIntervalMillis returns 30000.
        this.maxRetries = if (maxRetries <= 0) 1 else maxRetries
        this.intervalSeconds = if (intervalSeconds <= 0) 30 else intervalSeconds
        remainingRetries = this.maxRetries
        scheduler = Executors.newScheduledThreadPool(1)
    }

    @Synchronized
    override fun onRequestFailed(tag: String) {
        // 因为防止多次调用重复启动相同的重试任务
        if (lastTag != tag){
            // Only a tag different from the previous call goes further; a repeat of the same tag
            // is ignored, even after retries are used up.
            lastTag = tag
            if (remainingRetries > 0) {
                // 判断是否已经在定时重试 同一个任务了
                if (retryFuture != null) cancelScheduledRetry()
                // Fixed-rate schedule: with intervalSeconds 30, the first run comes 30 s after
                // this call and later runs every 30 s, until RetryTask cancels it after retrying
                // online.
                retryFuture = scheduler!!.scheduleAtFixedRate(
                    // 定时的任务对象
                    RetryTask(this),
                    // 多久后开始执行
                    intervalSeconds,
                    // 每隔多久后执行一次
                    intervalSeconds,
                    TimeUnit.SECONDS
                )
            } else {
                // With maxRetries 1: tag A schedules a task, and the task retries online and drops
                // the count to 0. Then tag B lands here, refills the count to 1 and records code
                // -10 if the last check saw the network up, or -9 if not.
                remainingRetries = maxRetries
                cloudCtrl?.let {
                    val code = if (networkConnected) {
                        -10
                    } else {
                        -9
                    }
                    val errorMsg = if (networkConnected) {
                        "网络处于连接状态....重试失败"
                    } else {
                        "网络处于关闭状态....重试失败"
                    }

                    params!!["time_stamp"] = System.currentTimeMillis().toString()
                    params!!["step"] = code.toString()
                    params!!["is_success"] = "false"
                    params!!["error_message"] = errorMsg
                    it.recordCustomEvent(
                        context!!,
                        "10010",
                        "10013",
                        params!!.toMap()
                    )
                }
            }
        }


    }

    @Synchronized
    override fun reset() {
        remainingRetries = maxRetries
    }

    override fun init(
        cloudCtrl: CloudConfigCtrl,
        context: Context,
        params: Map<String, String>
    ) {
        this.context=context
        this.cloudCtrl = cloudCtrl
        this.deviceInfo =DeviceInfo(context)
        this.params = params.toMutableMap()
        this.params!!["net_type"] = DeviceInfo.getNetworkType(context)
        this.params!!["client_version"] = "2.4.2.9"
    }

    override fun getIntervalMillis(): Long {
        return intervalSeconds * 1000
    }

    /**
     * 网络恢复取消任务多次触发取消
     */
    @Synchronized
    fun cancelScheduledRetry() {
        if (retryFuture != null) {
            cloudCtrl?.logger?.debug("CustomPolicyTAG", "custom retry policy cancel Task", null)
            // cancel(true) may interrupt a task mid-run. The reference is cleared only when cancel
            // returns true, so a future that had already finished stays in retryFuture.
            val cancel = retryFuture?.cancel(true)
            if (cancel == true) {
                retryFuture = null
            }
        }
    }

}

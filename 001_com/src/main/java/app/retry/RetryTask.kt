/*
 * Periodic job run by ScheduledRetryPolicy's scheduler that stores the current network state on
 * its owner. When online with retries left, it calls checkUpdate(true) on the owner's
 * CloudConfigCtrl, spends one retry and cancels its own schedule through cancelScheduledRetry.
 * When offline, it refills the retry count and leaves the schedule running, so it tries again on
 * the next tick. It needs the owner's init() to have run first, because deviceInfo is dereferenced
 * with !!.
 */
package app.retry

import android.content.Context
import android.net.ConnectivityManager
import router.core.Router

/**
 * 定时任务，定时进行重试条件判断
 */
class RetryTask(val owner: ScheduledRetryPolicy) : Runnable {
    override fun run() {
        val scheduler = owner.scheduler
        if (scheduler!!.isShutdown) return
        val deviceInfo = owner.deviceInfo!!
        try {
            val connMgr =
                deviceInfo.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connMgr.activeNetworkInfo
            owner.networkConnected =
                networkInfo != null && (networkInfo.isAvailable || networkInfo.isConnected)
        } catch (ex: Exception) {
            owner.networkConnected = false
            var errorMessage: String? =
                "isConnectNetError"
            if (ex.message != null) {
                errorMessage = ex.message
            }
            val msg = arrayOf<Any>()
            Router.extraLogger?.error("DeviceInfo", errorMessage, ex, msg)
        }
        // 验证当前执行任务的线程没有中断请求
        val currentThread = Thread.currentThread()
        if (!currentThread.isInterrupted) {
            if (owner.networkConnected && owner.remainingRetries > 0) {
                owner.cloudCtrl?.logger?.debug("CustomPolicyTAG", "custom retry policy netState:" + owner.networkConnected + " start", null)
                owner.cloudCtrl?.checkUpdate(true)
                // 重试次数计数器递减
                owner.remainingRetries--
                owner.cancelScheduledRetry()
            } else {
                // Example: with maxRetries 3 and no network, the count is set back to 3 on every
                // tick until a check finds the network up.
                owner.remainingRetries = owner.maxRetries
            }
        } else {
            owner.cloudCtrl?.logger?.debug("CustomPolicyTAG", "custom retry policy exception", null)
        }
    }
}

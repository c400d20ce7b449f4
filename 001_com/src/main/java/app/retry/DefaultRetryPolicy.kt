/*
 * Minimal RetryPolicy that keeps the CloudConfigCtrl from init only to log a debug line on each
 * failure. It never schedules a retry and reports a fixed 30-second interval.
 */
package app.retry

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigCtrl

/**
 * 默认的重试策略
 */
class DefaultRetryPolicy : RetryPolicy {

    var cloudCtrl: CloudConfigCtrl? = null
    override fun onRequestFailed(tag: String) {
        cloudCtrl?.logger?.debug("DefaultRetryPolicyTAG", "request failed.....default policy catch", null)
    }

    override fun reset() {
    }

    override fun init(
        cloudCtrl: CloudConfigCtrl,
        context: Context,
        params: Map<String, String>
    ) {
        this.cloudCtrl=cloudCtrl
    }

    override fun getIntervalMillis(): Long {
        return 30 * 1000L
    }


}

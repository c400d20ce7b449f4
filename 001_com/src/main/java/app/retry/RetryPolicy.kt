/*
 * Contract a retry policy implements: init receives the controller, context and parameters, and
 * failures are then reported by tag.
 */
package app.retry

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigCtrl

interface RetryPolicy {
    fun onRequestFailed(tag: String)
    fun reset()
    fun init(
        cloudCtrl: CloudConfigCtrl,
        context: Context,
        params: Map<String, String>
    )

    fun getIntervalMillis(): Long
}

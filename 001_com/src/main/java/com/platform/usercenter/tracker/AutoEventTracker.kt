/*
 * Single shared tracker that holds a network trace configuration. It also holds an optional log
 * sink and an uploader, set through chained setters. The insert methods shown write to Android's
 * debug log under the tracker's own tag, not to the sink or the uploader.
 */
package com.platform.usercenter.tracker

import android.util.Log
import com.platform.usercenter.tracker.network.NetworkTraceConfig

class AutoEventTracker private constructor() {

    companion object {
        private const val TAG = "AutoEventTracker"
        private val INSTANCE = AutoEventTracker()

        @JvmStatic
        fun getInstance(): AutoEventTracker = INSTANCE
    }

    private val networkConfig = NetworkTraceConfig()

    /**
     * The setters replace any earlier value; both stay null until they are set.
     */
    private var logImpl: ((String, Boolean) -> Unit)? = null
    private var uploader: ((MutableMap<String, String>) -> Unit)? = null

    /** Where the tracker's log lines go; the flag tells whether a line came from another log. */
    fun setLogImpl(logImpl: (String, Boolean) -> Unit): AutoEventTracker {
        this.logImpl = logImpl
        return this
    }

    /** Where the tracker uploads its technical-support events. */
    fun setUploader(uploader: (MutableMap<String, String>) -> Unit): AutoEventTracker {
        this.uploader = uploader
        return this
    }

    internal fun getNetworkConfig(): NetworkTraceConfig = networkConfig

    fun insertEvent(biz: String, feature: String, clazz: String, event: Map<String, String>) {
        // The event map is logged through its toString, for example login/sms/Main: {step=1}.
        Log.d(TAG, "$biz/$feature/$clazz: $event")
    }

    fun insertLog(biz: String, feature: String, clazz: String, value: String, isSensitive: Boolean) {
        // Sensitive values are never written; non-sensitive ones go to the debug log with their
        // biz, feature and class path.
        if (!isSensitive) {
            Log.d(TAG, "$biz/$feature/$clazz: $value")
        }
    }
}

/*
 * Calls ProcessManager when a lifecycle owner is created and destroyed. On create it generates a
 * user trace id, and on destroy it clears the trace id and business data. Both calls pass the
 * owner's runtime class name.
 */
package com.platform.usercenter.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.utils.ProcessManager

private const val TAG = "ProcessStatisticMonitorObserver"

class ProcessStatisticMonitorObserver: DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        UCLogUtil.i(TAG, "onCreate")
        ProcessManager.get().generateUserTraceId(owner.javaClass.name)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        UCLogUtil.i(TAG, "onDestroy")
        // This passes the same runtime class name as onCreate, so the create and destroy calls for
        // one owner name the same thing.
        ProcessManager.get().provideClearUserTraceIdAndBusinessData(owner.javaClass.name)
    }

}

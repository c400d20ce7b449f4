/*
 * Records each broadcast receipt as "clazz.onReceive bundle=action" through LogTemp and
 * AutoEventTracker; a null intent or action drops the bundle part, and any throwable is only
 * logged.
 */
package com.platform.usercenter.tracker.inject

import android.content.Intent
import android.util.Log
import com.platform.usercenter.tracker.AutoEventTracker
import com.platform.usercenter.tracker.common.LogTemp

object BroadcastInjector {

    @JvmStatic
    fun injectOnReceive(biz: String, feature: String, clazz: String, intent: Intent?) {
        try {
            LogTemp.lifecycleLog(clazz, "onReceive", intent?.action) { value, isSensitive ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnReceive error! $t")
        }
    }
}

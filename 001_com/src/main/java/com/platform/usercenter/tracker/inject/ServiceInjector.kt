/*
 * Records Service lifecycle calls in the tracker. Each public method passes the calling class name
 * and one fixed lifecycle method name to LogTemp.lifecycleLog. The callback it supplies forwards
 * the produced content and print flag to AutoEventTracker.insertLog, together with the caller's
 * biz and feature. The five methods differ only in the method-name constant they pass. Any
 * Throwable raised by the lifecycleLog call is caught and logged under the tag Injector instead of
 * being rethrown.
 */
package com.platform.usercenter.tracker.inject

import android.util.Log
import com.platform.usercenter.tracker.AutoEventTracker
import com.platform.usercenter.tracker.common.LogTemp

object ServiceInjector {

    /**
     * These strings are the lifecycle method names passed as the second argument of lifecycleLog,
     * one per inject method.
     */
    private const val METHOD_ON_CREATE = "onCreate"
    private const val METHOD_ON_START_COMMAND = "onStartCommand"
    private const val METHOD_ON_DESTROY = "onDestroy"
    private const val METHOD_ON_BIND = "onBind"
    private const val METHOD_ON_UNBIND = "onUnbind"

    fun injectOnBind(biz: String, feature: String, clazz: String) {
        try {
            // The clazz value is used twice: as the subject of the lifecycle log and as the class
            // argument of insertLog.
            LogTemp.lifecycleLog(clazz, METHOD_ON_BIND) { content, printLog ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, printLog)
            }
        } catch (t: Throwable) {
            // Only the Throwable's toString is logged, so the stack trace is lost.
            Log.e("Injector", "injectOnBind error! $t")
        }
    }

    fun injectOnCreate(biz: String, feature: String, clazz: String) {
        try {
            LogTemp.lifecycleLog(clazz, METHOD_ON_CREATE) { content, printLog ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, printLog)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnCreate error! $t")
        }
    }

    fun injectOnDestroy(biz: String, feature: String, clazz: String) {
        try {
            LogTemp.lifecycleLog(clazz, METHOD_ON_DESTROY) { content, printLog ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, printLog)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnDestroy error! $t")
        }
    }

    fun injectOnStartCommand(biz: String, feature: String, clazz: String) {
        try {
            LogTemp.lifecycleLog(clazz, METHOD_ON_START_COMMAND) { content, printLog ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, printLog)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnStartCommand error! $t")
        }
    }

    fun injectOnUnbind(biz: String, feature: String, clazz: String) {
        try {
            LogTemp.lifecycleLog(clazz, METHOD_ON_UNBIND) { content, printLog ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, printLog)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnUnbind error! $t")
        }
    }
}

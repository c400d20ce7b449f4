/*
 * Keeps one trace id per owner class in the shared KitStrategyHelper singleton. On create it
 * builds "account_" plus a random UUID's 32 lowercase hex digits, sets that as the current traceId
 * and ownerName, and maps the class name to it in traceIds. On destroy it removes that class name
 * from startTimes and traceIds. Two live owners of one class share an entry, and destroying either
 * one removes it.
 */
package com.platform.account.support.help

import account.nearlog.LogUtil2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import support.KitStrategyHelper
import java.util.Locale
import java.util.UUID

class ProcessStatisticMonitorObserver : DefaultLifecycleObserver {
    private val tag = "ProcessStatisticMonitorObserver"

    override fun onCreate(owner: LifecycleOwner) {
        LogUtil2.logInfoTagged(tag, "onCreate")
        val kitStrategyHelper = KitStrategyHelper.instance
        val className = owner.javaClass.name
        // 生成唯一 traceId
        kitStrategyHelper.traceId = "account_" +
                UUID.randomUUID().toString().replace("-", "").lowercase(Locale.getDefault())
        kitStrategyHelper.ownerName = className
        if (kitStrategyHelper.traceIds.contains(className)) {
            kitStrategyHelper.traceIds.remove(className)
        }
        kitStrategyHelper.traceIds[className] = kitStrategyHelper.traceId.orEmpty()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        LogUtil2.logInfoTagged(tag, "onDestroy")
        val kitStrategyHelper = KitStrategyHelper.instance
        val className = owner.javaClass.name
        if (kitStrategyHelper.startTimes.containsKey(className)) {
            kitStrategyHelper.startTimes.remove(className)
        }
        if (kitStrategyHelper.traceIds.containsKey(className)) {
            kitStrategyHelper.traceIds.remove(className)
        }
    }
}

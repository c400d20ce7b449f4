/*
 * Records activity lifecycle callbacks: each inject method names its callback and an optional
 * extra, and log formats the line with LogTemp.lifecycleLog and forwards it to AutoEventTracker,
 * catching any throwable.
 */
package com.platform.usercenter.tracker.inject

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.platform.usercenter.tracker.AutoEventTracker
import com.platform.usercenter.tracker.common.LogTemp

object ActivityInjector {

    private fun log(biz: String, feature: String, clazz: String, method: String, extra: String? = null) {
        try {
            // The extra fills LogTemp's bundle part; no duration is passed, so none appears.
            LogTemp.lifecycleLog(clazz, method, extra) { value, isSensitive ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "$method error! $t")
        }
    }

    /**
     * A null bundle omits the bundle part; otherwise its toString is logged.
     */
    fun injectOnCreate(biz: String, feature: String, clazz: String, bundle: Bundle? = null) =
        log(biz, feature, clazz, "onCreate", bundle?.toString())

    fun injectOnStart(biz: String, feature: String, clazz: String) = log(biz, feature, clazz, "onStart")

    fun injectOnResume(biz: String, feature: String, clazz: String) = log(biz, feature, clazz, "onResume")

    fun injectOnPause(biz: String, feature: String, clazz: String) = log(biz, feature, clazz, "onPause")

    fun injectOnStop(biz: String, feature: String, clazz: String) = log(biz, feature, clazz, "onStop")

    fun injectOnDestroy(biz: String, feature: String, clazz: String) = log(biz, feature, clazz, "onDestroy")

    /**
     * Only the codes are kept: request 7 and result -1 give "X.onActivityResult bundle=7/-1"; data
     * is not logged.
     */
    fun injectOnActivityResult(biz: String, feature: String, clazz: String, requestCode: Int, resultCode: Int, data: Intent?) =
        log(biz, feature, clazz, "onActivityResult", "$requestCode/$resultCode")
}

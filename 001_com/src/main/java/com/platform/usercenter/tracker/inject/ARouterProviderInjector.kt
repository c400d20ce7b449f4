/*
 * Records ARouter navigations and provider calls: each entry point builds one text value and hands
 * it to log, which forwards it to AutoEventTracker and only logs any throwable it raises.
 */
package com.platform.usercenter.tracker.inject

import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.platform.usercenter.tracker.AutoEventTracker

object ARouterProviderInjector {

    private fun log(biz: String, feature: String, clazz: String, value: String, isSensitive: Boolean) {
        try {
            AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
        } catch (t: Throwable) {
            Log.e("Injector", "ARouterProviderInjector error! $t")
        }
    }

    @JvmStatic
    fun injectNavigationInvoke(postcard: Postcard?, biz: String, feature: String, clazz: String, isSensitive: Boolean) {
        // A null postcard still logs, as "navigation null".
        log(biz, feature, clazz, "navigation ${postcard?.path}", isSensitive)
    }

    @JvmStatic
    fun injectApiInvoke(result: Any?, biz: String, feature: String, clazz: String, provider: String, method: String, isSensitive: Boolean) {
        log(biz, feature, clazz, "$provider.$method", isSensitive)
    }

    /**
     * Always not sensitive; only the method name is recorded, not result or params.
     */
    @JvmStatic
    fun injectProviderApis(result: Any?, biz: String, feature: String, clazz: String, method: String, params: Any?) {
        log(biz, feature, clazz, method, false)
    }
}

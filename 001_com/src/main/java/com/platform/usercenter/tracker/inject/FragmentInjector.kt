/*
 * Records fragment lifecycle events for tracking. Each inject method is meant to be called from
 * the matching fragment callback with a business tag, a feature tag and the fragment class name.
 * It passes the class and callback name to LogTemp.lifecycleLog, whose callback forwards the value
 * and sensitivity flag it receives to AutoEventTracker.insertLog under the same tags. The
 * onCreateView, onViewCreated and onDestroyView hooks also share startMap to time view creation,
 * so they depend on being called in that order.
 */
package com.platform.usercenter.tracker.inject

import android.os.Bundle
import android.util.Log
import com.platform.usercenter.tracker.AutoEventTracker
import com.platform.usercenter.tracker.common.LogTemp

object FragmentInjector {

    private const val METHOD_ON_CREATE = "onCreate"

    private const val METHOD_ON_RESUME = "onResume"

    private const val METHOD_ON_PAUSE = "onPause"

    private const val METHOD_ON_DESTROY = "onDestroy"

    private const val METHOD_ON_ATTACH = "onAttach"

    private const val METHOD_ON_STOP = "onStop"

    private const val METHOD_ON_START = "onStart"

    private const val METHOD_ON_CREATE_VIEW = "onCreateView"

    private const val METHOD_ON_DESTROY_VIEW = "onDestroyView"

    private const val METHOD_ON_VIEW_CREATED = "onViewCreated"

    // creation start time of each fragment's view, keyed by class name
    private val startMap = HashMap<String, Long>()

    /**
     * Only this hook passes extra data: the bundle's toString text, or null when no bundle is
     * given, so a caller with no saved state can leave it out.
     */
    fun injectOnCreate(biz: String, feature: String, clazz: String, bundle: Bundle? = null) {
        try {
            LogTemp.lifecycleLog(clazz, METHOD_ON_CREATE, bundle?.toString()) {
                    value, isSensitive ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
            }
        } catch (t: Throwable) {
            // Every hook catches Throwable and only logs it under the tag "Injector", so a failure
            // in logging or tracking never propagates into the fragment's own lifecycle call.
            Log.e("Injector", "injectOnCreate error! $t")
        }
    }

    fun injectOnResume(biz: String, feature: String, clazz: String) {
        try {
            LogTemp.lifecycleLog(clazz, METHOD_ON_RESUME) { value, isSensitive ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnResume error! $t")
        }
    }

    fun injectOnPause(biz: String, feature: String, clazz: String) {
        try {
            LogTemp.lifecycleLog(clazz, METHOD_ON_PAUSE) { value, isSensitive ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnPause error! $t")
        }
    }

    fun injectOnDestroy(biz: String, feature: String, clazz: String) {
        try {
            LogTemp.lifecycleLog(clazz, METHOD_ON_DESTROY) { value, isSensitive ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnDestroy error! $t")
        }
    }

    fun injectOnAttach(biz: String, feature: String, clazz: String) {
        try {
            LogTemp.lifecycleLog(clazz, METHOD_ON_ATTACH) { value, isSensitive ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnAttach error! $t")
        }
    }

    fun injectOnStop(biz: String, feature: String, clazz: String) {
        try {
            LogTemp.lifecycleLog(clazz, METHOD_ON_STOP) { value, isSensitive ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnStop error! $t")
        }
    }

    fun injectOnStart(biz: String, feature: String, clazz: String) {
        try {
            LogTemp.lifecycleLog(clazz, METHOD_ON_START) { value, isSensitive ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnStart error! $t")
        }
    }

    fun injectOnCreateView(biz: String, feature: String, clazz: String) {
        try {
            // The key is the class name alone, so two live instances of one fragment class share
            // an entry, and the later onCreateView overwrites the earlier start time.
            startMap[clazz] = System.currentTimeMillis()
            LogTemp.lifecycleLog(clazz, METHOD_ON_CREATE_VIEW) { value, isSensitive ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnCreateView error! $t")
        }
    }

    fun injectOnDestroyView(biz: String, feature: String, clazz: String) {
        try {
            // The entry is dropped before logging, so a later onViewCreated without a fresh
            // onCreateView reports no duration rather than one measured from a stale start.
            startMap.remove(clazz)
            LogTemp.lifecycleLog(clazz, METHOD_ON_DESTROY_VIEW) { value, isSensitive ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnDestroyView error! $t")
        }
    }

    fun injectOnViewCreated(biz: String, feature: String, clazz: String) {
        try {
            // Stays null when no start time is recorded, for example when onViewCreated runs
            // without a preceding injectOnCreateView or after injectOnDestroyView removed the
            // entry.
            var duration: String? = null
            if (startMap.containsKey(clazz)) {
                // Elapsed milliseconds as text: a start of 1000 and a current time of 1250 give
                // "250". The entry is kept, so a second onViewCreated before the next onCreateView
                // measures from the same start.
                duration = (System.currentTimeMillis() - startMap[clazz]!!).toString()
            }
            // Passed as a named argument so it reaches lifecycleLog's duration parameter, not the
            // positional slot that injectOnCreate fills with bundle text.
            LogTemp.lifecycleLog(clazz, METHOD_ON_VIEW_CREATED, duration = duration) { value, isSensitive ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnViewCreated error! $t")
        }
    }
}

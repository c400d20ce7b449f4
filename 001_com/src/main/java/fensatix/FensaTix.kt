/*
 * Tracks objects that threw while enabled is set, keeping them in a weak set that isTracked
 * queries, and, when the feature gate also allows it, reports the throwable and saves it as
 * crash-shield instrument data.
 */
package fensatix

import com.facebook.internal.instrument.InstrumentData
import com.platform.account.net.utils.AppUtils
import sdk.FeatureGate
import java.util.Collections
import java.util.WeakHashMap

object FensaTix {
    @JvmField
    val trackedObjects: MutableSet<Any?> =
        Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun reportCrash(throwable: Throwable, instance: Any?) {
        if (!enabled) {
            return
        }

        // The object is tracked even when the feature gate is off.
        trackedObjects.add(instance)

        if (FeatureGate.isEnabled()) {
            AppUtils.reportFeatureFromStack(throwable)
            val instrumentData = InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashShield)
            instrumentData.save()
        }
    }

    @JvmStatic
    fun isTracked(instance: Any?): Boolean {
        return trackedObjects.contains(instance)
    }

    @JvmField
    var enabled = false
}

/*
 * Decides whether on-device event processing can be used, and holds a fixed set of three event
 * names. isOnDeviceEnabled returns false when i_2.g(i_2.b()) or f0_2.B() is true. Otherwise it
 * checks the remote service once and keeps the answer in RemoteServiceWrapper.a for later calls.
 * Every throw and every FensaTix tracking hit yields false.
 */
package appevents2

import android.content.Context
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.f0_2
import fensatix.FensaTix
import j5.i_2

object OnDeviceSupport {
    @JvmField
    val PURCHASE_EVENT_NAMES: Set<String> = setOf("fb_mobile_purchase", "StartTrial", "Subscribe")

    @JvmStatic
    fun isOnDeviceEnabled(): Boolean {
        if (FensaTix.isTracked(
                OnDeviceSupport::class.java
            )
        ) {
            return false
        }
        try {
            if (i_2.g(i_2.b()) || f0_2.B()) {
                return false
            }
            val serviceAvailable = RemoteServiceWrapper.a
            if (FensaTix.isTracked(RemoteServiceWrapper::class.java)) {
                return false
            }
            try {
                // The service lookup result is cached after the first check.
                if (RemoteServiceWrapper.a == null) {
                    val applicationContext: Context = i_2.b()
                    // The answer is true only when RemoteServiceWrapper.b.a(applicationContext) is
                    // non-null. A false answer is cached too, so the lookup is not repeated.
                    RemoteServiceWrapper.a =
                        RemoteServiceWrapper.b.a(applicationContext) != null
                }
                return RemoteServiceWrapper.a == true
            } catch (th: Throwable) {
                FensaTix.reportCrash(th, RemoteServiceWrapper::class.java)
                return false
            }
        } catch (th2: Throwable) {
            FensaTix.reportCrash(th2, OnDeviceSupport::class.java)
            return false
        }
    }

}

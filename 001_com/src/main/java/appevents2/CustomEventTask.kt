/*
 * Sends a single AppEvent for one application id to RemoteServiceWrapper.sendCustomEvents, as a
 * Runnable that any thread or executor can run. It checks FensaTix tracking on itself, then on
 * RemoteServiceWrapper, before it sends.
 */
package appevents2

import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import fensatix.FensaTix

class CustomEventTask(@JvmField val applicationId: String, @JvmField val event: AppEvent) : Runnable {
    override fun run() {
        // Does nothing while FensaTix tracks this instance, and any throw below is reported to
        // FensaTix rather than propagated.
        if (FensaTix.isTracked(this)) {
            return
        }
        try {
            if (FensaTix.isTracked(this)) {
                return
            }
            val eventList = listOf(event)
            if (FensaTix.isTracked(RemoteServiceWrapper::class.java)) {
                return
            }
            try {
                RemoteServiceWrapper.sendCustomEvents(applicationId, eventList)
            } catch (th: Throwable) {
                FensaTix.reportCrash(th, RemoteServiceWrapper::class.java)
            }
        } catch (th2: Throwable) {
            FensaTix.reportCrash(th2, this)
        }
    }
}

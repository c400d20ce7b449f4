/*
 * Wraps an OkHttp EventListener.Factory so each call gets a TrackingEventListener around the inner
 * factory's listener, along with the HeyCenter's statistics helper and event dispatcher, both of
 * which are null without a HeyCenter.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.Call
import okhttp3.EventListener

class EventFactoryStub private constructor(val factory: EventListener.Factory, val heyCenter: HeyCenter?) : EventListener.Factory {

    override fun create(call: Call): EventListener {
        val helper = heyCenter?.getComponent(HttpStatHelper::class.java)
        return TrackingEventListener(
            factory.create(call),
            helper,
            heyCenter?.eventDispatcher
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(factory: EventListener.Factory, heyCenter: HeyCenter?): EventListener.Factory {
            // Unwrapping an existing stub stops wrappers from nesting when newInstance is applied
            // twice; only the HeyCenter is replaced.
            return if (factory is EventFactoryStub) {
                EventFactoryStub(factory.factory, heyCenter)
            } else {
                EventFactoryStub(factory, heyCenter)
            }
        }
    }
}

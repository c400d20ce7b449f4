package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.c
import okhttp3.i

class EventFactoryStub private constructor(val factory: i.c, val heyCenter: HeyCenter?) : i.c {

    override fun create(call: c): i {
        // With a null heyCenter, both the helper and the dispatcher passed on are null.
        val helper = heyCenter?.getComponent(HttpStatHelper::class.java)
        return EventListenerStub(
            factory.create(call),
            heyCenter?.dispatcher(),
            helper
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(factory: i.c, heyCenter: HeyCenter?): i.c {
            // Unwraps an existing stub so repeated wrapping never nests. The new heyCenter
            // replaces the old one.
            return if (factory is EventFactoryStub) {
                EventFactoryStub(factory.factory, heyCenter)
            } else {
                EventFactoryStub(factory, heyCenter)
            }
        }
    }
}

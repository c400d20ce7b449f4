/*
 * Wraps a delegate EventListener factory so each call gets a TrackingEventListener around the
 * delegate's listener, plus HeyCenter's stat helper and dispatcher, both null without HeyCenter.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.Call
import okhttp3.EventListener

class HttpStatEventListenerFactory(
    private val delegate: EventListener.Factory,
    private val heyCenter: HeyCenter?
) : EventListener.Factory {

    override fun create(call: Call): EventListener = TrackingEventListener(delegate.create(call),
        heyCenter?.getComponent(HttpStatHelper::class.java), heyCenter?.eventDispatcher)
}

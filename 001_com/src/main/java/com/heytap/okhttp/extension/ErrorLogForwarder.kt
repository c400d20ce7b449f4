/*
 * Forwards cloud config errors to whatever ErrorListener is registered on the HeyCenter at call
 * time, and drops them when none is registered.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import iinterface.ErrorListener
import cloudapi.ErrorHandler

internal class ErrorLogForwarder(private val center: HeyCenter) : ErrorHandler {

    override fun logError(error: String, throwable: Throwable) {
        center.getComponent(ErrorListener::class.java)?.onError(error, throwable)
    }
}

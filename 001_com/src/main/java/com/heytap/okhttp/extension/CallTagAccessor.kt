/*
 * Exposes an OkHttp call's request tags through the EventData tag lookup.
 */
package com.heytap.okhttp.extension

import api.EventData
import okhttp3.Call

class CallTagAccessor(private val call: Call) : EventData {

    override fun <T : Any?> getTag(type: Class<out T>): T? {
        return call.request().tag(type)
    }
}

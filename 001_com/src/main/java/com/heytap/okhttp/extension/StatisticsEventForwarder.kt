/*
 * Passes cloud config statistics events to the logger held by the StatisticsCollector if one is
 * set, and drops them otherwise.
 */
package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.nearx.taphttp.statitics.StatisticsCollector
import cloudapi.EventLogger

internal class StatisticsEventForwarder(private val statConfig: StatisticsCollector) :
    EventLogger {

    override fun logEvent(
        context: Context,
        tag: Int,
        eventID: String,
        state: String,
        values: Map<String, String>?
    ) {
        statConfig.logger?.log(context, tag, eventID, state, values)
    }
}

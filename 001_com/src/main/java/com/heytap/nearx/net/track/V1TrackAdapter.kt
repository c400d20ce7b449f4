/*
 * Reports events through the NearMeStatistics SDK. The category, the event id and the collected
 * attributes are wrapped in a CustomEvent, which is passed as a BaseEvent together with the
 * caller's type.
 */
package com.heytap.nearx.net.track

import android.content.Context
import com.heytap.common.Logger
import com.heytap.statistics.NearMeStatistics
import com.heytap.statistics.event.BaseEvent
import com.heytap.statistics.event.CustomEvent

internal class V1TrackAdapter(private val context: Context, private val logger: Logger) : TrackAdapter() {
    override fun track(type: Int, categoryId: String, eventId: String) {
        logger.d("TrackAdapter", "V1TrackAdapter.track $data")
        NearMeStatistics.onBaseEvent(
            context,
            type,
            CustomEvent(
                categoryId,
                eventId,
                data
            ) as BaseEvent
        )
    }
}

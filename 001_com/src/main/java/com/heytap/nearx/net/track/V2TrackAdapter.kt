/*
 * Reports events through the V2 track SDK: the collected attributes are copied onto a TrackEvent,
 * which commits to the TrackContext looked up by type.
 */
package com.heytap.nearx.net.track

import com.heytap.common.Logger
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent

internal class V2TrackAdapter(private val logger: Logger) : TrackAdapter() {
    override fun track(type: Int, categoryId: String, eventId: String) {
        logger.d("TrackAdapter", "V2TrackAdapter.track $data")
        TrackEvent("", eventId).apply {
            for ((k, v) in data) {
                add(k, v)
            }
        }.commit(TrackContext.get(type))
    }
}

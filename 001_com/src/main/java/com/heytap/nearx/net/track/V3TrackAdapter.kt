/*
 * Sends events to the V3 TrackApi instance. The attributes go through a JSONObject and back into a
 * map keyed by the same strings.
 */
package com.heytap.nearx.net.track

import com.heytap.common.Logger
import com.oplus.nearx.track.TrackApi

internal class V3TrackAdapter(private val logger: Logger) : TrackAdapter() {
    override fun track(type: Int, categoryId: String, eventId: String) {
        logger.d("TrackAdapter", "V3TrackAdapter.track $data")
        val builder = data.toJSONObject()
        TrackApi.getInstance(20214L)
            .l(categoryId, eventId, builder.keys().asSequence().associateWith { builder.get(it) })
    }
}

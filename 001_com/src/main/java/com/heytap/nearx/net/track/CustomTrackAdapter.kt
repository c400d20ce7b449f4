/*
 * Forwards tracked events to the caller's StatisticCallback, logging the collected pairs first.
 */
package com.heytap.nearx.net.track

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.taphttp.statitics.StatisticCallback

/**
 * Hands the collected pairs to the caller's own statistics callback.
 */
internal class CustomTrackAdapter(
    private val context: Context,
    private val caller: StatisticCallback,
    private val logger: Logger
) : TrackAdapter() {
    override fun track(type: Int, categoryId: String, eventId: String) {
        logger.d("TrackAdapter", "CustomTrackAdapter.track $data")
        // Passes the type, ids and inherited data to the callback without changing them.
        caller.recordCustomEvent(context, type, categoryId, eventId, data)
    }
}

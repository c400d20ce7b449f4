/*
 * Base for event reporters: callers chain add() to collect string attributes into the shared data
 * map, then call track() on the concrete reporter that the companion's create() picked.
 */
package com.heytap.nearx.net.track

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.taphttp.statitics.StatisticCallback

abstract class TrackAdapter {
    protected val data = mutableMapOf<String, String>()

    fun add(key: String, value: String?): TrackAdapter {
        // Null values are skipped rather than stored, so a key keeps any value it already had.
        value?.let { data[key] = it }
        return this
    }

    abstract fun track(type: Int, categoryId: String, eventId: String)

    companion object {
        fun create(context: Context, caller: StatisticCallback?, logger: Logger): TrackAdapter {
            // Branch order sets priority: a supplied callback wins, then V3, then V2, then V1, and
            // a no-op adapter is used when no SDK check passes.
            return when {
                caller != null -> {
                    CustomTrackAdapter(context, caller, logger)
                }
                TrackUtil.hasV3() -> {
                    V3TrackAdapter(logger)
                }
                TrackUtil.hasV2() -> {
                    V2TrackAdapter(logger)
                }
                TrackUtil.hasV1(context) -> {
                    V1TrackAdapter(context, logger)
                }
                else -> {
                    NoneTrackAdapter()
                }
            }
        }
    }
}

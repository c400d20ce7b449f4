/*
 * Storage contract for track events: insert, cache-status update, count, removal and paged
 * queries. Each call is keyed by an ITrackEvent subclass, and each Int result is a count or a
 * status code.
 */
package app.track.storage

import trackevent.ITrackEvent

interface TrackEventDao {
    fun insert(data: List<ITrackEvent>): Int

    fun updateEventCacheStatus(ids: List<Long>, cacheStatus: Int, dataType: Int, clazz: Class<out ITrackEvent>): Int

    fun queryEventCount(dataType: Int, clazz: Class<out ITrackEvent>): Int

    fun removeEvents(eventList: List<ITrackEvent>): Int

    fun queryEvents(startIndex: Long, limit: Int, eventCacheStatus: Int, clazz: Class<out ITrackEvent>): List<ITrackEvent>?

    fun queryEventPage(
        startIndex: Long,
        limit: Int,
        dataType: Int,
        eventCacheStatus: Int,
        clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>?
}

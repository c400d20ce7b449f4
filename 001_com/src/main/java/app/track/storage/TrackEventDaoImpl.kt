/*
 * Stores track events in a local database, one table per ITrackEvent subclass, with every
 * operation run under one lock. An insert splits its batch by event class and writes each group.
 * Before that, if the database file has reached its size threshold, the oldest rows are pruned,
 * TECH first and then BIZ, taking from the batch's own table before the other four tables. The
 * insert goes ahead only if something was removed. Updates, deletes and page queries build SQL
 * where clauses from id lists, cache status and data type, and most failures become -1 or 0 rather
 * than exceptions.
 */
package app.track.storage

import android.content.ContentValues
import android.os.SystemClock
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.LogConfig
import trackevent.ITrackEvent
import java.io.File

class TrackEventDaoImpl(
    private val appId: Long,
    private val database: TapDatabase,
    private val databaseFile: File
) : TrackEventDao {

    /**
     * Guards every read and write of this instance. Java monitors are reentrant, so removeEvents
     * can take this lock again while insert already holds it during pruning.
     */
    private val lock = Any()

    override fun insert(data: List<ITrackEvent>): Int {
        LogConfig.TRACK_MODULE.h("Track.TrackEventDaoImpl", "insert ITrackEventList:${data.size}")
        // An empty batch returns -1 without taking the lock or touching the database.
        if (data.isEmpty()) return -1
        synchronized(lock) {
            return if (isDatabaseFull()) {
                LogConfig.TRACK_MODULE.h(
                    "Track.TrackEventDaoImpl",
                    "There is not enough space left on the device to store events, so will delete 100 oldest events"
                )
                // The batch is inserted only if pruning removed at least one row; when nothing
                // could be deleted, the batch is dropped and -1 is returned.
                if (deleteOldestEvents(data) > 0) {
                    insertGroupedEvents(data)
                } else -1
            } else {
                insertGroupedEvents(data)
            }
        }
    }

    /**
     * Inserts each class group in first-seen order, ignoring rows that conflict. Success is judged
     * by the first id returned for the last group written: any value other than -1 yields
     * data.size, otherwise -1, and any exception also gives -1.
     */
    private fun insertGroupedEvents(data: List<ITrackEvent>): Int {
        return try {
            var l: Array<Long>? = null
            for (it in groupByClass(data).values) {
                l = database.insert(it, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                LogConfig.TRACK_MODULE.b("Track.TrackEventDaoImpl", "appId[$appId] insertTrackMetaBean array=${l?.get(0)}")
            }
            if (l != null && l[0] != -1L) data.size else -1
        } catch (t: Throwable) {
            -1
        }
    }

    override fun updateEventCacheStatus(
        ids: List<Long>,
        cacheStatus: Int,
        dataType: Int,
        clazz: Class<out ITrackEvent>
    ): Int {
        synchronized(lock) {
            return try {
                val idBuilder = StringBuilder()
                ids.forEach {
                    idBuilder.append(it).append(",")
                }
                // Ids are joined with commas and the trailing comma is cut, e.g. [3, 7] gives
                // "3,7". Empty ids make substring throw, and the catch turns that into -1.
                val str = idBuilder.substring(0, idBuilder.length - 1)
                database.update(
                    ContentValues().apply {
                        put("event_cache_status", cacheStatus)
                    }, "_id in ($str)", clazz
                )
                0
            } catch (e: Throwable) {
                -1
            }
        }
    }

    /**
     * Counts rows in the table of clazz whose data_type equals dataType; for example, dataType 2
     * gives the filter "data_type=2".
     */
    override fun queryEventCount(dataType: Int, clazz: Class<out ITrackEvent>): Int {
        synchronized(lock) {
            return database.count(
                clazz, "data_type=" + dataType
            )
        }
    }

    /**
     * Deletes by _id from the table of the first event's class, so the list is expected to hold a
     * single class. Returns the list size rather than a row count from the database; empty input
     * or any exception gives 0.
     */
    override fun removeEvents(eventList: List<ITrackEvent>): Int {
        return if (eventList.isEmpty()) {
            LogConfig.TRACK_MODULE.b(
                "TrackRecord",
                "appId=[$appId], delete event data is null or empty."
            )
            0
        } else {
            synchronized(lock) {
                try {
                    val idBuilder = StringBuilder()
                    eventList.forEach {
                        idBuilder.append(it._id).append(",")
                    }
                    val str = idBuilder.substring(0, idBuilder.length - 1)
                    database.delete("_id in ($str)", eventList[0].javaClass)
                    eventList.size
                } catch (e: Throwable) {
                    0
                }
            }
        }
    }

    /**
     * Returns up to limit rows ordered by _id. For example, startIndex 5, status 0 and dataType 2
     * give "_id >= 5 AND event_cache_status=0 AND data_type=2", while dataType -1 leaves out the
     * type clause. The bound is inclusive, so a following page starts at the highest returned _id
     * plus one.
     */
    override fun queryEventPage(
        startIndex: Long,
        limit: Int,
        dataType: Int,
        eventCacheStatus: Int,
        clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>? {
        LogConfig.TRACK_MODULE.b(
            "Track.TrackEventDaoImpl",
            "appId[" + appId + "]  queryTrackMetaBeanList start, clazz=" + clazz.simpleName + ", eventCacheStatus:" +
                    eventCacheStatus + " , dataType:" + dataType
        )
        synchronized(lock) {
            val selectionBuilder = StringBuilder()
            selectionBuilder.append("_id >= $startIndex")
            selectionBuilder.append(" AND ")
            selectionBuilder.append("event_cache_status=$eventCacheStatus")
            if (dataType != -1) {
                selectionBuilder.append(" AND ")
                selectionBuilder.append("data_type=$dataType")
            }

            return database.query(
                QueryParam(
                    false,
                    null,
                    selectionBuilder.toString(),
                    null,
                    null,
                    null,
                    "_id ASC",
                    limit.toString()
                ), clazz
            )
        }
    }

    override fun queryEvents(
        startIndex: Long,
        limit: Int,
        eventCacheStatus: Int,
        clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>? {
        // Passing -1 drops the data_type clause in queryEventPage, so rows of every type match.
        return queryEventPage(
            startIndex,
            limit,
            -1,
            eventCacheStatus,
            clazz
        )
    }

    /**
     * 判断数据库文件大小。
     */
    private fun isDatabaseFull(): Boolean {
        // True only when the file exists and its length in bytes is at least the value of
        // TrackApi.w.a(appId).p; a missing file counts as not full.
        return if (databaseFile.exists()) {
            LogConfig.TRACK_MODULE.b(
                "Track.TrackEventDaoImpl",
                "database size is:${databaseFile.length() / (1024 * 1024f)}M"
            )
            databaseFile.length() >= TrackApi.w.a(appId).p
        } else {
            false
        }
    }

    /**
     * Splits events by runtime class and keeps classes in first-appearance order through the
     * LinkedHashMap. For example, [A1, B1, A2] gives {A: [A1, A2], B: [B1]}.
     */
    private fun groupByClass(events: List<ITrackEvent>): Map<Class<out ITrackEvent>, List<ITrackEvent>> {
        val groupMap = LinkedHashMap<Class<out ITrackEvent>, MutableList<ITrackEvent>>()
        for (e in events) {
            val clazz = e.javaClass
            if (groupMap.containsKey(clazz)) {
                val list = groupMap[clazz] as MutableList<ITrackEvent>
                list.add(e)
            } else {
                val list = ArrayList<ITrackEvent>()
                list.add(e)
                groupMap[clazz] = list
            }
        }
        return groupMap
    }

    /**
     * Selects up to size rows of clazz that match where, oldest event_time first, and deletes them
     * through removeEvents. Returns the number removed; a null query result or any exception gives
     * 0.
     */
    private fun deleteEventsWhere(size: Int, clazz: Class<out ITrackEvent>, where: String): Int {
        return try {
            database.query(
                QueryParam(
                    false,
                    null,
                    where,
                    null,
                    null,
                    null,
                    "event_time ASC",
                    size.toString()
                ), clazz
            )?.let {
                removeEvents(it)
            } ?: 0
        } catch (t: Throwable) {
            0
        }
    }

    /**
     * 删除最老的100条消息，优先删除 TECH 类型的数据，不足100条时再删除 BIZ 类型的数据。
     */
    private fun deleteOldestEvents(eventList: List<ITrackEvent>): Int {
        // Tables searched after the batch's own class; the loops skip that class when they reach
        // it in this list, since it was already drained first.
        val tables: List<Class<out ITrackEvent>> = listOf(
            TrackEventHashWifi::class.java,
            TrackEventHashAllNet::class.java,
            TrackEventWifi::class.java,
            TrackEventAllNet::class.java,
            TrackEventRealTime::class.java
        )
        SystemClock.elapsedRealtime().also {
            val whereTech = "data_type = ${DataType.TECH.value()}"
            // Requires a non-empty list, which insert guarantees. Each later call asks only for
            // the shortfall: if the own table yields 30 and the first other table 50, the next
            // table is asked for 20, and the loop stops once 100 is reached.
            var count = deleteEventsWhere(100, eventList[0].javaClass, whereTech)
            if (count < 100) {
                for (onetable in tables.withIndex()) {
                    if (onetable.value != eventList[0].javaClass) {
                        val realCount = deleteEventsWhere(
                            100 - count,
                            onetable.value,
                            whereTech
                        )
                        count += realCount
                    }
                    if (count >= 100) {
                        break
                    }
                }
            }
            LogConfig.TRACK_MODULE.b(
                "TrackRecord",
                "appId=[$appId], deleted [$count] TECH oldest events. 耗时:${SystemClock.elapsedRealtime() - it} ms"
            )

            // The BIZ pass runs only when TECH rows fell short, using the same table order and
            // shortfall rule. Its total counts both passes; for example, 60 TECH plus 40 BIZ gives
            // 100.
            if (count < 100) {
                val whereBiz = "data_type = ${DataType.BIZ.value()}"
                val elapsedRealtime2 = SystemClock.elapsedRealtime()
                val countHashWifi = deleteEventsWhere(
                    (100 - count),
                    eventList[0].javaClass,
                    whereBiz
                )
                var totalCount = count + countHashWifi
                if (totalCount < 100) {
                    for (onetable in tables.withIndex()) {
                        if (onetable.value != eventList[0].javaClass) {
                            val realCount = deleteEventsWhere(
                                100 - totalCount,
                                onetable.value,
                                whereBiz
                            )
                            totalCount += realCount
                        }
                        if (totalCount >= 100) {
                            break
                        }
                    }
                }
                LogConfig.TRACK_MODULE.b(
                    "TrackRecord",
                    "appId=[$appId], deleted [$totalCount] BIZ oldest events. 耗时:${SystemClock.elapsedRealtime() - elapsedRealtime2} ms"
                )
                return totalCount
            }
            return count
        }
    }

}

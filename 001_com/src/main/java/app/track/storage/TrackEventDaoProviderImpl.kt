/*
 * Forwards every storage operation to a content provider through ContentResolver.call, so the data
 * lives outside this object. Each method packs its arguments into a Bundle under fixed keys and
 * calls a named method on EventProviderContract.AUTHORITY_EVENT. It then reads back the "count"
 * entry or the "queryData" string list. Events travel as JSON strings in both directions, and an
 * event class is sent as its net type and upload type integers instead of a class. Exceptions are
 * logged and turned into 0 or null, the same result as a null reply.
 */
package app.track.storage

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.getIntSafely
import androidx.lifecycle.getStringArrayListSafely
import appevents.getClassNetType
import appevents.getUploadType
import appevents.toTrackEvent
import com.oplus.nearx.track.internal.utils.LogConfig
import org.json.JSONObject
import trackevent.ITrackEvent
import trackprovider.EventProviderContract

class TrackEventDaoProviderImpl(
    private val appId: Long, private val context: Context
) : TrackEventDao {
    /**
     * Each event becomes a JSON object of nine fields, _id through eventCacheStatus, sent as
     * strings under "eventList" along with appId. Returns the reply's "count" with a default of 0.
     * A null reply or a thrown error also gives 0, so a failure looks the same as an empty insert.
     */
    override fun insert(data: List<ITrackEvent>): Int {
        try {
            val eventList = ArrayList<String>()
            data.forEach {
                val eventJson = JSONObject().apply {
                    put("_id", it._id)
                    put("data", it.getData())
                    put("eventTime", it.getEventTime())
                    put("netType", it.getNetType())
                    put("isRealTime", it.isRealTime())
                    put("uploadType", it.getUploadType())
                    put("encryptType", it.getEncryptType())
                    put("dataType", it.getDataType())
                    put("eventCacheStatus", it.getEventCacheStatus())
                }
                eventList.add(eventJson.toString())
            }
            val bundle = Bundle().apply {
                putLong("appId", appId)
                putStringArrayList("eventList", eventList)
            }
            val result = context.contentResolver.call(
                EventProviderContract.AUTHORITY_EVENT,
                "insertEvent",
                null, bundle
            )
            return if (result != null) {
                result.getIntSafely("count", 0)
            } else 0
        } catch (t: Throwable) {
            val error = Result.failure<Int>(t).exceptionOrNull()
            if (error != null) {
                LogConfig.TRACK_MODULE.b("TrackEventDaoProviderImpl", "insertEvent: error=$error")
            }
            return 0
        }
    }

    /**
     * Sends the ids as a long array with the target status, the data type, and the class's net and
     * upload types. Returns the reply's "count", or 0 on a null reply or error.
     */
    override fun updateEventCacheStatus(
        ids: List<Long>,
        cacheStatus: Int,
        dataType: Int,
        clazz: Class<out ITrackEvent>
    ): Int {
        try {
            val bundle = Bundle().apply {
                putLongArray("_id", ids.toLongArray())
                putInt("dataType", dataType)
                putInt("eventCacheStatus", cacheStatus)
                putInt("eventNetType", clazz.getClassNetType())
                putInt("uploadType", clazz.getUploadType())
            }
            val result = context.contentResolver.call(
                EventProviderContract.AUTHORITY_EVENT,
                "updateEventCacheStatus",
                null, bundle
            )
            return if (result != null) {
                result.getIntSafely("count", 0)
            } else 0
        } catch (t: Throwable) {
            val error = Result.failure<Int>(t).exceptionOrNull()
            if (error != null) {
                LogConfig.TRACK_MODULE.b("TrackEventDaoProviderImpl", "updateEventCacheStatus: error=$error")
            }
            return 0
        }
    }

    /**
     * Counts events of one data type for the net and upload type derived from clazz. Returns the
     * reply's "count", or 0 on a null reply or error.
     */
    override fun queryEventCount(dataType: Int, clazz: Class<out ITrackEvent>): Int {
        try {
            val bundle = Bundle().apply {
                putLong("appId", appId)
                putInt("dataType", dataType)
                putInt("eventNetType", clazz.getClassNetType())
                putInt("uploadType", clazz.getUploadType())
            }
            val result = context.contentResolver.call(
                EventProviderContract.AUTHORITY_EVENT,
                "queryEventCount",
                null, bundle
            )
            return if (result != null) {
                result.getIntSafely("count", 0)
            } else 0
        } catch (t: Throwable) {
            val error = Result.failure<Int>(t).exceptionOrNull()
            if (error != null) {
                LogConfig.TRACK_MODULE.b("TrackEventDaoProviderImpl", "queryEventCount: error=$error")
            }
            return 0
        }
    }

    /**
     * Sends whole events, not only their ids, in the same JSON shape as insert, under method
     * "removeEvent". Returns the reply's "count" or 0.
     */
    override fun removeEvents(eventList: List<ITrackEvent>): Int {
        try {
            val deletedEventList = ArrayList<String>()
            eventList.forEach {
                val eventJson = JSONObject().apply {
                    put("_id", it._id)
                    put("data", it.getData())
                    put("eventTime", it.getEventTime())
                    put("netType", it.getNetType())
                    put("isRealTime", it.isRealTime())
                    put("uploadType", it.getUploadType())
                    put("encryptType", it.getEncryptType())
                    put("dataType", it.getDataType())
                    put("eventCacheStatus", it.getEventCacheStatus())
                }
                deletedEventList.add(eventJson.toString())
            }
            val bundle = Bundle().apply {
                putLong("appId", appId)
                putStringArrayList("eventList", deletedEventList)
            }
            val result = context.contentResolver.call(
                EventProviderContract.AUTHORITY_EVENT,
                "removeEvent",
                null, bundle
            )
            return if (result != null) {
                result.getIntSafely("count", 0)
            } else 0
        } catch (t: Throwable) {
            val error = Result.failure<Int>(t).exceptionOrNull()
            if (error != null) {
                LogConfig.TRACK_MODULE.b("TrackEventDaoProviderImpl", "removeEvent: error=$error")
            }
            return 0
        }
    }

    override fun queryEvents(
        startIndex: Long, limit: Int,
        eventCacheStatus: Int, clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>? {
        // Uses -1, the value that means any type in the local implementation.
        val dataType = -1
        return queryEventPage(startIndex, limit, dataType, eventCacheStatus, clazz)
    }

    /**
     * Asks the provider for up to limit events from startIndex with the given status, type and
     * class mapping. A null reply, or a missing or empty "queryData" list, returns null rather
     * than an empty list. Strings that toTrackEvent cannot turn into an event are skipped, so the
     * result may be shorter than the list received.
     */
    override fun queryEventPage(
        startIndex: Long, limit: Int,
        dataType: Int, eventCacheStatus: Int, clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>? {
        try {
            val bundle = Bundle().apply {
                putLong("appId", appId)
                putLong("startIndex", startIndex)
                putInt("limit", limit)
                putInt("dataType", dataType)
                putInt("eventNetType", clazz.getClassNetType())
                putInt("uploadType", clazz.getUploadType())
                putInt("eventCacheStatus", eventCacheStatus)
            }
            val result = context.contentResolver.call(
                EventProviderContract.AUTHORITY_EVENT,
                "queryEvent",
                null, bundle
            )
            if (result != null) {
                val arrayList = result.getStringArrayListSafely("queryData")
                if (arrayList.isNullOrEmpty()) return null
                val eventList = ArrayList<ITrackEvent>()
                arrayList.forEach {
                    it.toTrackEvent()?.let { item ->
                        eventList.add(item)
                    }
                }
                return eventList
            }
            return null
        } catch (t: Throwable) {
            val error = Result.failure<Int>(t).exceptionOrNull()
            if (error != null) {
                LogConfig.TRACK_MODULE.b("TrackEventDaoProviderImpl", "queryEvent: error=$error")
            }
            return null
        }
    }
}

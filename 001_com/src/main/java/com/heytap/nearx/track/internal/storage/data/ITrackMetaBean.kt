/*
 * Defines the columns every stored event row shares; the four event-level subclasses add nothing
 * but their table name, so a column added here reaches every event table. Every field except the
 * row id and the upload try count also carries the track field mark.
 */
package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbFiled
import com.heytap.nearx.visulization_assist.TrackField
import com.heytap.nearx.visulization_assist.TrackSerializable

/**
 * One recorded event as stored for upload. Each event level keeps its rows in the table of its own
 * subclass; rows are found again by sequence_id.
 */
abstract class ITrackMetaBean : TrackSerializable {
    /**
     * The row id is the only field here without a column annotation.
     */
    var _id: Long = 0

    @DbFiled(dbColumnName = "event_type")
    @TrackField
    var eventType: String = ""

    @DbFiled(dbColumnName = "event_id")
    @TrackField
    var eventId: String = ""

    @DbFiled(dbColumnName = "event_time")
    @TrackField
    var eventTime: Long = 0

    /**
     * Starts at 1, so a bean made without setting a count stands for one occurrence.
     */
    @DbFiled(dbColumnName = "event_count")
    @TrackField
    var eventCount: Long = 1

    @DbFiled(dbColumnName = "app_version")
    @TrackField
    var appVersion: String = ""

    @DbFiled(dbColumnName = "access")
    @TrackField
    var access: String = ""

    @DbFiled(dbColumnName = "sequence_id")
    @TrackField
    var sequenceId: String = ""

    /**
     * The upload try count is the only stored column without the track field mark.
     */
    @DbFiled(dbColumnName = "upload_try_count")
    var uploadTryCount: Long = 0

    @DbFiled(dbColumnName = "session_id")
    @TrackField
    var sessionId: String = ""

    @DbFiled(dbColumnName = "event_info")
    @TrackField
    var eventInfo: String = ""

    @DbFiled(dbColumnName = "event_ext_field")
    @TrackField
    var eventExtField: String = ""

    /**
     * Prints only the fields that identify a row and its upload progress, not the event info or
     * extension text.
     */
    override fun toString(): String =
        "${javaClass.simpleName}(eventType=$eventType, eventId=$eventId, eventTime=$eventTime, " +
            "sequenceId=$sequenceId, uploadTryCount=$uploadTryCount)"
}

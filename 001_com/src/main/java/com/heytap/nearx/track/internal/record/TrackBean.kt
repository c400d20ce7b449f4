/*
 * Holds one tracked event. Count defaults to 1, level defaults to CORE_DATA and can be changed
 * later, and each instance gets its own random UUID sequence ID.
 */
package com.heytap.nearx.track.internal.record

import com.heytap.nearx.track.internal.cloudctrl.EventLevel
import com.heytap.nearx.track.internal.common.content.SessionIdHelper
import java.util.UUID

data class TrackBean(
    val eventType: String,
    val eventId: String,
    val eventTime: Long,
    val eventInfo: String,
    val eventCount: Long = 1,
    val sessionId: String = SessionIdHelper.getSessionId(),
    var eventLevel: EventLevel = EventLevel.CORE_DATA,
    // 幂等ID
    val sequenceId: String = UUID.randomUUID().toString()
)

/*
 * Describes one event's config record whose four fields are mapped by FieldIndex positions 1 to 4;
 * an unset level defaults to EventLevel.CORE_DATA's value.
 */
package com.heytap.nearx.track.internal.cloudctrl.dao

import com.heytap.nearx.cloudconfig.anotation.FieldIndex
import com.heytap.nearx.track.internal.cloudctrl.EventLevel

internal data class EventConfig(
        @FieldIndex(index = 1)
        val eventType: String = "",
        @FieldIndex(index = 2)
        val eventId: String = "",
        @FieldIndex(index = 3)
        val eventLevel: Int = EventLevel.CORE_DATA.value(),
        @FieldIndex(index = 4)
        val blackListMsg: String = ""
)

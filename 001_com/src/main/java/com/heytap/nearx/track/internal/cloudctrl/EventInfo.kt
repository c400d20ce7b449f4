/*
 * Holds one event's id, type and extend string as an immutable value.
 */
package com.heytap.nearx.track.internal.cloudctrl

internal data class EventInfo(val eventId: String, val eventType: String, val extend: String)

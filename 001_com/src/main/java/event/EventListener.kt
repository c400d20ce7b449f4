package event

import api.EventData
import com.heytap.common.Event

/**
 * Told of each step of the HTTP calls, with the call's data and the step's own values (e.g. the
 * address of a failed connection).
 */
interface EventListener {
    fun onEvent(event: Event, data: EventData?, vararg obj: Any?)
}

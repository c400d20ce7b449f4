package common

import api.EventData
import com.heytap.common.Event
import com.heytap.common.Logger
import event.EventListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each step of the HTTP calls to the registered listeners, in the order they registered.
 */
class EventDispatcher(val logger: Logger?) {

    val listeners: MutableList<EventListener> = CopyOnWriteArrayList()

    fun dispatch(event: Event, data: EventData?, vararg obj: Any?) {
        listeners.forEach {
            it.onEvent(event, data, *obj)
        }
    }
}

package cloudapi

import android.content.Context

/**
 * Receives the cloud config's statistics events: the app id (tag), event id, state and values.
 */
interface EventLogger {
    fun logEvent(context: Context, tag: Int, eventID: String, state: String, values: Map<String, String>?)
}

/*
 * Holds deprecated app-event rules parsed from the Facebook app settings and uses them to drop
 * events from lists. loadDeprecatedEvents reads the restrictive data setting JSON, putting keys
 * flagged is_deprecated_event into deprecatedEventNames and the rest, with their deprecated_param
 * arrays, into deprecatedEvents. filterDeprecatedEvents then removes every event whose name is in
 * that set, but only while enabled is true, which nothing here sets.
 */
package app.events.filter

import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import fensatix.FensaTix
import com.facebook.FacebookSdk
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    val deprecatedEvents: MutableList<DeprecatedEvent> = ArrayList()
    @JvmField
    var enabled = false
    @JvmField
    val deprecatedEventNames: MutableSet<String> = HashSet()

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AppEvent>) {
        // While FensaTix tracks this class, filtering is skipped and the list is returned
        // unchanged.
        if (FensaTix.isTracked(this::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Removal goes through the iterator so the caller's list is edited in place without a
            // ConcurrentModificationException; for [A, B, A] with set {A} the list becomes [B].
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val name = iterator.next().name
                if (deprecatedEventNames.contains(name)) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            FensaTix.reportCrash(t, this::class.java)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (FensaTix.isTracked(this)) {
            return
        }
        try {
            val appId = FacebookSdk.getApplicationId()
            val settings = FetchedAppSettingsManager.queryAppSettings(appId, false)
            if (settings == null) {
                return
            }
            val rulesJSONString = settings.restrictiveDataSetting
            // A null or empty setting, or JSON that fails to parse, returns before the clears, so
            // the previous rules stay.
            if (rulesJSONString != null && rulesJSONString.isNotEmpty()) {
                val eventsJSON = JSONObject(rulesJSONString)
                deprecatedEvents.clear()
                deprecatedEventNames.clear()
                val keys = eventsJSON.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val json = eventsJSON.getJSONObject(key) ?: continue
                    // A missing flag reads as false, so the key becomes a parameter rule; a
                    // missing deprecated_param array leaves its list empty.
                    val mapping = json.optBoolean("is_deprecated_event")
                    if (mapping) {
                        deprecatedEventNames.add(key)
                    } else {
                        val deprecatedParamsJSON = json.optJSONArray("deprecated_param")
                        val deprecatedParams: MutableList<String> = ArrayList()
                        val deprecatedEvent = DeprecatedEvent(key, deprecatedParams)
                        if (deprecatedParamsJSON != null) {
                            deprecatedEvent.deprecatedParams = Utility.convertJSONArrayToList(deprecatedParamsJSON)
                        }
                        deprecatedEvents.add(deprecatedEvent)
                    }
                }
            }
        } catch (t: Exception) {
            // swallow
        } catch (t: Throwable) {
            // Only Throwables that are not Exceptions reach the crash report; Exceptions are
            // swallowed by the clause above.
            FensaTix.reportCrash(t, this)
        }
    }

    class DeprecatedEvent(@JvmField var eventName: String, @JvmField var deprecatedParams: List<String>)
}

/*
 * Reports a crash held in a `ConfigResult` as the preset app-crash event on the `TrackApi`
 * instance for the entity's module, then logs the exception and returns true.
 */
package track.crash

import androidx.preference.e_2
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.utils.LogHolder
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import trackmodel.ConfigResult

import org.json.JSONObject

class TrackCrashHandler : e_2() {
    override fun s1(entity: ConfigResult): Boolean {
        val trackApi = TrackApi.getInstance(entity.moduleId)
        // The entity is written into a fresh JSON object, which becomes the event's properties.
        val singleEventMapObject = JSONObject()
        TrackParseUtil.putEntityToJson(entity, singleEventMapObject)
        trackApi.track("\$preset_event", "\$app_crash", singleEventMapObject)
        LogHolder.logger.log(
            "TrackCrash",
            "recordException----->${entity.exception}"
        )
        return true
    }

}

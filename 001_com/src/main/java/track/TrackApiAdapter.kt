/*
 * Logs the collected params as JSON and then hands them to the TrackApi instance chosen by type.
 * The shared apiInitialized flag lets the configuration step on the fixed instance run only on the
 * first track call in the process.
 */
package track

import app.verify.util.VerifyUtils
import com.oplus.nearx.track.TrackApi
import logging.Logger2
import org.json.JSONObject

class TrackApiAdapter(@JvmField val logger: Logger2) : TrackAdapter() {
    override fun track(type: Int, uniqueId: String, authKey: String) {
        val json = VerifyUtils.normalizeJsonQuotes(JSONObject(params as Map<*, *>).toString())
        Logger2.log("TrackAdapter", "V3TrackAdapter.track $json")
        if (!apiInitialized) {
            apiInitialized = true
            val config: TrackApi.b_2 = TrackApi.b_2.a_2("APP_KEY_PLACEHOLDER", "APP_SECRET_PLACEHOLDER").a()
            TrackApi.getInstance(20214L).j(config)
        }
        // A copy of params is passed, so later addParam calls on this adapter do not change the
        // map already handed over.
        TrackApi.getInstance(type.toLong()).l(uniqueId, authKey, HashMap<String, Any>(params))
    }
}

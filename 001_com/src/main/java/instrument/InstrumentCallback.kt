/*
 * Clears the stored instrument data only when the Graph API reply has no error and its JSON has
 * success set to true. A missing or non-boolean success field throws JSONException, which is
 * caught, so the data is kept.
 */
package instrument

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONException

class InstrumentCallback(@JvmField val instrumentData: InstrumentData) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error == null) {
                response.jsonObject?.let { result ->
                    if (result.getBoolean("success")) {
                        instrumentData.clear()
                    }
                }
            }
        } catch (e: JSONException) {
            // A malformed response is ignored
        }
    }
}

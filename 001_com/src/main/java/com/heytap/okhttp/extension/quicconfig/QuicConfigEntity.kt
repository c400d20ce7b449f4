/*
 * Holds five integer QUIC settings that the cloud config fills by field index 1 to 5, and carries
 * them to and from JSON for local storage. toString writes each value as a JSON string. fromJson
 * reads each one back with getInt, which accepts numeric strings, so saved text parses again.
 * json2Entry is a static alias of fromJson.
 */
package com.heytap.okhttp.extension.quicconfig

import androidx.annotation.Keep
import cloudconfig.annotation.ConfigField
import org.json.JSONObject

@Keep
data class QuicConfigEntity(
    @ConfigField(index = 1)
    var enable: Int = 0,
    @ConfigField(index = 2)
    var is_closed_quic: Int = 0,
    @ConfigField(index = 3)
    var is_closed_reuse: Int = 0,
    @ConfigField(index = 4)
    var max_concurrent_streams: Int = 0,
    @ConfigField(index = 5)
    var is_close_0rtt: Int = 0,
) {

    override fun toString(): String {
        return JSONObject().apply {
            accumulate("enable", enable.toString())
            accumulate("is_closed_quic", is_closed_quic.toString())
            accumulate("is_closed_reuse", is_closed_reuse.toString())
            accumulate("max_concurrent_streams", max_concurrent_streams.toString())
            accumulate("is_close_0rtt", is_close_0rtt.toString())
        }.toString()
    }

    companion object {
        @Throws(Exception::class)
        fun fromJson(json: JSONObject): QuicConfigEntity {
            return QuicConfigEntity().apply {
                // getInt throws when a key is missing or not numeric, so a partial object yields
                // no entity at all.
                enable = json.getInt("enable")
                is_closed_quic = json.getInt("is_closed_quic")
                is_closed_reuse = json.getInt("is_closed_reuse")
                max_concurrent_streams = json.getInt("max_concurrent_streams")
                is_close_0rtt = json.getInt("is_close_0rtt")
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun json2Entry(json: JSONObject): QuicConfigEntity = fromJson(json)
    }
}

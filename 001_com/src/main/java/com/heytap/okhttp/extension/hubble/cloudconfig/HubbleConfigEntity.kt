package com.heytap.okhttp.extension.hubble.cloudconfig

import androidx.annotation.Keep
import cloudconfig.annotation.ConfigField
import org.json.JSONObject

/**
 * Cloud config "HubbleConfig": whether network quality collection is on, and the connect time
 * (ms) above which a connect counts as delayed. [toString] gives the JSON that [parse] reads.
 */
@Keep
data class HubbleConfigEntity(
    @ConfigField(index = 1)
    var isOpen: Int = 0,
    @ConfigField(index = 2)
    var connectDelay: Long = 0L
) {

    override fun toString(): String {
        return JSONObject().apply {
            accumulate("isOpen", isOpen.toString())
            accumulate("connectDelay", connectDelay.toString())
        }.toString()
    }

    companion object {
        @Throws(Exception::class)
        fun parse(json: JSONObject): HubbleConfigEntity {
            return HubbleConfigEntity().apply {
                isOpen = json.getInt("isOpen")
                connectDelay = json.getLong("connectDelay")
            }
        }
    }
}

/*
 * Maps integer event levels to enum constants and back. Any unknown number resolves to CORE_DATA.
 */
package com.heytap.nearx.track.internal.cloudctrl

enum class EventLevel (private val level : Int){
    REALTIME_DATA(0),
    CORE_DATA(1),
    SUB_CORE_DATA(2),
    NO_CORE_DATA(3);

    fun value(): Int {
        return level
    }

    companion object {
        fun getEnum(level: Int): EventLevel {
            for (value in values()) {
                if (value.level == level) return value
            }
            // Fallback for unmatched levels: getEnum(7) returns CORE_DATA.
            return CORE_DATA
        }
    }
}

/*
 * Copies the raw map and normalizes two fields. An event_result of "page" or "jump_out" is kept,
 * and the event id is handed to the visit agent as the next from-event id. Any other or missing
 * result becomes "empty". A missing from_event_id also becomes "empty".
 */
package com.platform.usercenter

import android.text.TextUtils
import com.platform.usercenter.tech_support.visit.UcVisitAgent
import com.platform.usercenter.trace.rumtime.ITraceInterceptor

open class EventResultInterceptor : ITraceInterceptor {

    override fun intercept(rawMap: MutableMap<String, String>): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map.putAll(rawMap)
        val eventId = map[EVENT_ID]
        if (map.containsKey(K_EVENT_RESULT)) {
            val eventResult = map[K_EVENT_RESULT]
            if (PAGE == eventResult || JUMP_OUT == eventResult) {
                if (!TextUtils.isEmpty(eventResult)) {
                    try {
                        // A failure here is swallowed so the event is still returned.
                        UcVisitAgent.getInstance().setNextFromEventId(eventId)
                    } catch (ignore: Exception) {
                    }
                }
            } else {
                // For example, event_result "success" is replaced by "empty".
                map[K_EVENT_RESULT] = EMPTY
            }
        } else {
            //设置默认值
            map[K_EVENT_RESULT] = EMPTY
        }
        if (!map.containsKey(FROM_EVENT_ID)) {
            map[FROM_EVENT_ID] = EMPTY
        }
        return map
    }
}

package com.platform.usercenter

import com.platform.usercenter.trace.rumtime.ITraceInterceptor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Cta拦截器，隐私设置未同意前，上传链路暂存
 */
class CtaInterceptor : ITraceInterceptor {

    /**
     * Holds events seen before consent, until the first event after consent drains them.
     */
    private val traceList = CopyOnWriteArrayList<Map<String, String>>()

    override fun intercept(rawMap: MutableMap<String, String>): MutableMap<String, String> {
        //cta同意后，合并暂存的数据
        if (UcCommonInit.isCta) {
            if (traceList.isNullOrEmpty()) {
                return rawMap
            } else {
                val map = mutableMapOf<String, String>()
                map.putAll(rawMap)
                // Everything merges into one map. Later traces replace earlier ones and rawMap on
                // equal keys, so three buffered events sharing event_id leave one event_id.
                for (trace in traceList) {
                    map.putAll(trace)
                    traceList.remove(trace)
                }
                return map
            }
        } else {
            //存进集合
            traceList.add(rawMap)
        }
        // Before consent the event is still returned after buffering.
        return rawMap
    }
}

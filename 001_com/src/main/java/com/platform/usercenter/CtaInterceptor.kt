package com.platform.usercenter

import com.platform.usercenter.trace.rumtime.AutoTrace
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
                // Each buffered event goes on as an upload of its own, taken off the list first, and this
                // event goes on unchanged.
                val buffered = ArrayList(traceList)
                traceList.removeAll(buffered)
                for (trace in buffered) {
                    AutoTrace.get().upload(trace)
                }
                return rawMap
            }
        } else {
            //存进集合
            traceList.add(rawMap)
        }
        // Before consent the event is still returned after buffering.
        return rawMap
    }
}

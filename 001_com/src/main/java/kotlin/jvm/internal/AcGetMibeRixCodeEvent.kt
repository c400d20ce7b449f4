package kotlin.jvm.internal

import java.util.Collections

/** Trace events of the trusted-device code push: its receipt, the code request and its failure's network state. */
object AcGetMibeRixCodeEvent {

    private fun event(eventId: String, type: String, messageTraceId: String): HashMap<String, String> {
        val map = HashMap<String, String>(10)
        map["log_tag"] = "trust_device_code"
        map["event_id"] = eventId
        map["type"] = type
        map["message_trace_id"] = messageTraceId
        return map
    }

    /** A step of the push's handling: step is "receive", "parse_failed" or "receive_parse_success". */
    @JvmStatic
    fun getReportInfo1(messageTraceId: String, pushId: String?, pushProcessType: String?, step: String): Map<String, String> {
        val map = event("push_receive", "background", messageTraceId)
        map["push_id"] = pushId ?: ""
        map["push_process_type"] = pushProcessType ?: ""
        map["step"] = step
        return Collections.unmodifiableMap(map)
    }

    /** The get-code request ended: resultId "success" or "fail", with the response's code and message. */
    @JvmStatic
    fun getReportInfo2(messageTraceId: String, resultId: String, code: String, msg: String): Map<String, String> {
        val map = event("get_code_request", "network", messageTraceId)
        map["result_id"] = resultId
        map["error_code"] = code
        map["error_msg"] = msg
        return Collections.unmodifiableMap(map)
    }

    /** The network state when the get-code request failed: proxy, VPN and ping results. */
    @JvmStatic
    fun getReportInfo4(messageTraceId: String, code: String, msg: String, proxy: String?, vpn: String?, ping: String?): Map<String, String> {
        val map = event("get_code_net_status", "network", messageTraceId)
        map["error_code"] = code
        map["error_msg"] = msg
        map["proxy"] = proxy ?: ""
        map["vpn"] = vpn ?: ""
        map["ping"] = ping ?: ""
        return Collections.unmodifiableMap(map)
    }
}

/*
 * Builds the read-only analytics map that reports an error message in the verification flow. The
 * caller's text goes under the key meaasage exactly as spelled, and unlike the calibration builder
 * no event_result entry is added. Any consumer that reads this field must use that same key
 * string.
 */
package com.platform.usercenter.verifysystembasic;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:错误信息字段返回
 */


public class ExceptionInformationReturnTrace {
    private ExceptionInformationReturnTrace(){

    }
    @NonNull
    public static Map<String, String> information(@NonNull String meaasage,@NonNull String resultId,@NonNull String scene) {
        Map traceMap = new HashMap(8);
        traceMap.put("method_id", "information");
        traceMap.put("type", "view");
        traceMap.put("meaasage", meaasage);
        traceMap.put("page_mode", "native_page");
        traceMap.put("result_id", resultId);
        traceMap.put("event_id", "information");
        traceMap.put("scene", scene);
        traceMap.put("log_tag", "exception_information_return");
        return Collections.unmodifiableMap(traceMap);
    }
}

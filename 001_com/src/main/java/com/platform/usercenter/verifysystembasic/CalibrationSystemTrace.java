/*
 * Builds the read-only analytics event map recorded when the calibration flow is entered. The
 * caller's result, result id and scene go beside constant keys such as method_id, page_mode and
 * log_tag. Callers that need extra fields must copy the map first, because the returned view
 * rejects writes.
 */
package com.platform.usercenter.verifysystembasic;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CalibrationSystemTrace {
    private CalibrationSystemTrace(){
    }

    @NonNull
    public static Map<String, String> enterTheProcess(@NonNull String eventResult,@NonNull String resultId,@NonNull String scene) {
        Map traceMap = new HashMap(8);
        traceMap.put("method_id", "enter_the_process");
        traceMap.put("type", "view");
        traceMap.put("event_result", eventResult);
        traceMap.put("page_mode", "native_page");
        traceMap.put("result_id", resultId);
        traceMap.put("event_id", "enter_the_process");
        traceMap.put("scene", scene);
        traceMap.put("log_tag", "calibration_system");
        return Collections.unmodifiableMap(traceMap);
    }
}

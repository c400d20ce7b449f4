/*
 * Builds the same three analytics events as GuarderBindTrace, for dialog shown, button clicked and
 * result shown, but for the guarder-verification flow. Each call returns a fresh read-only map
 * that joins constant type, page_mode and event_id values with the caller's scene, apppkg and, for
 * results, result_id. No state is shared between calls.
 */
package com.platform.usercenter.verifysystembasic;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GuarderVerificationTrace {
    private GuarderVerificationTrace() {}

    /**
     * 安全验证弹窗曝光
     */
    @NonNull
    public static Map<String, String> safetyVerifyDialog(@NonNull String scene, @NonNull String apppkg) {
        Map traceMap = new HashMap(7);
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_dialog");
        traceMap.put("event_id", "safety_verify_dialog");
        traceMap.put("scene", scene);
        traceMap.put("apppkg", apppkg);
        // log_tag is the only value that differs from the guarder-bind maps, so it is the field
        // that separates the two flows in the recorded events.
        traceMap.put("log_tag", "guarder_verification");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 安全验证弹窗按钮点击
     */
    @NonNull
    public static Map<String, String> safetyVerifyDialogBtn(@NonNull String scene,@NonNull String apppkg) {
        Map traceMap = new HashMap(7);
        traceMap.put("type", "click");
        // A click is marked with event_result page, and the view events use empty.
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_dialog");
        traceMap.put("event_id", "safety_verify_dialog_btn");
        traceMap.put("scene", scene);
        traceMap.put("apppkg", apppkg);
        traceMap.put("log_tag", "guarder_verification");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 安全验证结果曝光
     * */
    @NonNull
    public static Map<String, String> safetyVerifyResult(@NonNull String scene, @NonNull String resultId,@NonNull String apppkg) {
        // Capacity 8 here against 7 in the other two methods, matching the extra result_id entry.
        Map traceMap = new HashMap(8);
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_dialog");
        traceMap.put("event_id", "safety_verify_result");
        traceMap.put("scene", scene);
        traceMap.put("result_id", resultId);
        traceMap.put("apppkg", apppkg);
        traceMap.put("log_tag", "guarder_verification");
        return Collections.unmodifiableMap(traceMap);
    }

}

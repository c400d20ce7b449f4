/*
 * Builds the tracking maps for the request and the response of the inner login auth call, which
 * can be matched through the biz_trace_id both carry. The two share log_tag 100, event_id 100000
 * and one fixed TAG value, with method_id naming the side; the response map swaps params for
 * response and adds code and message. Each call returns a new read-only map.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AuthTrace {

    /**
     * AuthActivity 登陆鉴权请求
     *
     * @param bizAppId
     * @param bizAppKey
     * @param params
     * @param pkgName
     * @param timeStamp
     * @param bizTraceId
     */
    @NonNull()
    public static Map<String, String> innerAuthRequest(@NonNull() String bizAppId,
                                                       @NonNull() String bizAppKey,
                                                       @NonNull() String params,
                                                       @NonNull() String pkgName,
                                                       @NonNull() String timeStamp,
                                                       @NonNull() String bizTraceId) {
        // Ten entries: four fixed values and six caller strings. The bizTraceId argument is stored
        // under the snake_case key biz_trace_id, while the other arguments keep their parameter
        // names as keys.
        Map<String, String> maps = new HashMap<>(10);
        maps.put("method_id", "inner_auth_request");
        maps.put("log_tag", "100");
        maps.put("event_id", "100000");
        maps.put("bizAppId", bizAppId);
        maps.put("bizAppKey", bizAppKey);
        maps.put("params", params);
        maps.put("pkgName", pkgName);
        maps.put("timeStamp", timeStamp);
        maps.put("biz_trace_id", bizTraceId);
        // TAG is the same constant in both methods, so it does not show which side built the map;
        // method_id does.
        maps.put("TAG", "Account_Diff_Ui_AuthEmptyActivity");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * AuthActivity 登陆鉴权响应
     * @param bizAppId
     * @param bizAppKey
     * @param response
     * @param pkgName
     * @param timeStamp
     * @param code
     * @param message
     * @param bizTraceId
     */
    @NonNull()
    public static Map<String, String> innerAuthResponse(@NonNull() String bizAppId,
                                                        @NonNull() String bizAppKey,
                                                        @NonNull() String response,
                                                        @NonNull() String pkgName,
                                                        @NonNull() String timeStamp,
                                                        @NonNull() String code,
                                                        @NonNull() String message,
                                                        @NonNull() String bizTraceId) {
        // Twelve entries fit the hint without a resize: HashMap(12) sizes the table to 16 with
        // threshold 12 at load factor 0.75, and it grows only when the size goes above 12.
        Map<String, String> maps = new HashMap<>(12);
        maps.put("method_id", "inner_auth_response");
        maps.put("log_tag", "100");
        maps.put("event_id", "100000");
        maps.put("bizAppId", bizAppId);
        maps.put("bizAppKey", bizAppKey);
        maps.put("response", response);
        maps.put("pkgName", pkgName);
        maps.put("timeStamp", timeStamp);
        maps.put("code", code);
        maps.put("message", message);
        maps.put("biz_trace_id", bizTraceId);
        maps.put("TAG", "Account_Diff_Ui_AuthEmptyActivity");
        return Collections.unmodifiableMap(maps);
    }

    private AuthTrace() {
    }
}

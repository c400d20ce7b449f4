/*
 * Turns each page, click, result and error call into one flat string map for TraceUploader.upload.
 * Every public method ends in the private upload, either directly with a fixed type or through
 * log, which first adds the scene, result, code, message and page_type fields. No state is kept
 * between calls, so they may come in any order.
 */
package com.platform.usercenter.support.statistics;

import com.jalrovik.trace.TraceUploader;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the screens' page, click and result events to the statistics uploader.
 */
public final class StatisticsLogger {

    private StatisticsLogger() {
    }

    public static void logPage(String logTag, String eventId, Map<String, String> extra) {
        // Page views and logPageEvent both upload with type "view", while the click methods and
        // trackEvent use "click".
        upload(logTag, eventId, "view", extra);
    }

    public static void logPageEvent(String logTag, String eventId, Map<String, String> extra) {
        upload(logTag, eventId, "view", extra);
    }

    public static void logClick(String logTag, String eventId) {
        upload(logTag, eventId, "click", null);
    }

    public static void logClick(String logTag, String eventId, Map<String, String> extra) {
        upload(logTag, eventId, "click", extra);
    }

    public static void logClickEvent(String logTag, String eventId, Map<String, String> extra) {
        upload(logTag, eventId, "click", extra);
    }

    public static void trackEvent(String logTag, String eventId, Map<String, String> extra) {
        upload(logTag, eventId, "click", extra);
    }

    public static void logEvent(String logTag, String eventId, String type) {
        upload(logTag, eventId, type, null);
    }

    public static void logEvent(String logTag, String eventId, String type, String scene, String result,
                                String code, String message, String pageType, Map<String, String> extra) {
        log(logTag, eventId, type, scene, result, code, message, pageType, extra);
    }

    public static void log(String logTag, String eventId, String type, String scene, String result,
                           String code, String message, String pageType, Map<String, String> extra) {
        Map<String, String> map = new HashMap<>();
        // Extras go in first so that the five named fields below replace any extra with the same
        // key; a null argument is stored as a null value.
        if (extra != null) {
            map.putAll(extra);
        }
        map.put("scene", scene);
        map.put("result", result);
        map.put("code", code);
        map.put("message", message);
        map.put("page_type", pageType);
        upload(logTag, eventId, type, map);
    }

    public static void logError(String logTag, String eventId, String scene, String code, String message) {
        // Example: logError("login", "e1", "sms", "1001", "timeout") uploads type "error", result
        // "fail", an empty page_type, and the code and message as given.
        log(logTag, eventId, "error", scene, "fail", code, message, "", null);
    }

    private static void upload(String logTag, String eventId, String type, Map<String, String> extra) {
        // Works on a copy and leaves the caller's map unchanged; log_tag, event_id and type are
        // put last, so they override any extras with those keys.
        Map<String, String> map = new HashMap<>();
        if (extra != null) {
            map.putAll(extra);
        }
        map.put("log_tag", logTag);
        map.put("event_id", eventId);
        map.put("type", type);
        TraceUploader.upload(map);
    }
}

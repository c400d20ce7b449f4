/*
 * Builds the key–value maps for web page tracking events: page start, page load and page life.
 * Each method fills a fresh HashMap with fixed method_id, log_tag, event_id and channel values
 * plus the caller's strings under fixed keys. It returns the map wrapped as unmodifiable. The
 * private constructor prevents instances.
 */
package com.platform.usercenter.usercenter.memberwebview;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WebviewPageTrace {
    private WebviewPageTrace() {
    }

    /**
     * page start
     *
     * @param business
     * @param pageId
     * @param currentUrl
     * @param carrierTag
     */
    @NonNull
    public static Map<String, String> pageStart(@NonNull String business, @NonNull String pageId, @NonNull String currentUrl, @NonNull String carrierTag) {
        // Nine entries are stored; HashMap rounds the capacity up to 16, which holds nine without
        // resizing.
        Map<String, String> eventMap = new HashMap<>(9);
        eventMap.put("method_id", "page_start");
        eventMap.put("log_tag", "106");
        eventMap.put("event_id", "10607100001");
        eventMap.put("channel", "dcs_channel,obus");
        eventMap.put("business", business);
        eventMap.put("pid", pageId);

        eventMap.put("url_path", currentUrl);
        eventMap.put("cta_status", carrierTag);
        eventMap.put("event_result", "page");
        // The wrapper rejects put or remove with UnsupportedOperationException, so callers must
        // copy the map to add fields.
        return Collections.unmodifiableMap(eventMap);
    }

    /**
     * page Load Data
     *
     * @param loadStartUrl
     * @param loadSuccessUrl
     * @param carrierTag
     * @param loadResult
     * @param whiteStatus
     * @param speed
     * @param speedData
     * @param speedType
     * @param domLoadTime
     */
    @NonNull
    public static Map<String, String> pageLoad(@NonNull String loadStartUrl, @NonNull String loadSuccessUrl, @NonNull String carrierTag,
                                               @NonNull String loadResult, @NonNull String whiteStatus, @NonNull String speed, @NonNull String speedData, @NonNull String speedType, @NonNull String domLoadTime) {
        Map<String, String> eventMap = new HashMap<>(16);
        eventMap.put("method_id", "page_load");
        eventMap.put("log_tag", "106");
        eventMap.put("event_id", "10607100001");
        eventMap.put("channel", "dcs_channel,obus");
        // For page load, business and pid are fixed; pageLife takes business from its caller.
        eventMap.put("business", "h5_page_load");
        eventMap.put("pid", "vip_web_fragment");

        eventMap.put("url_path", loadStartUrl);
        eventMap.put("url_current_path", loadSuccessUrl);
        eventMap.put("cta_status", carrierTag);
        // The loadResult string is sent under time_ms, not under a result key.
        eventMap.put("time_ms", loadResult);
        eventMap.put("white_status", whiteStatus);

        eventMap.put("net_speed", speed);
        eventMap.put("net_speed_receive", speedData);
        eventMap.put("net_type", speedType);
        // domLoadTime is sent under operate_id.
        eventMap.put("operate_id", domLoadTime);

        // Load and life events report event_result "empty", while page start reports "page".
        eventMap.put("event_result", "empty");
        return Collections.unmodifiableMap(eventMap);
    }

    /**
     * page Life Data
     *
     * @param businessTag
     * @param loadStartUrl
     * @param loadSuccessUrl
     * @param carrierTag
     * @param lifeTime
     * @param whiteStatus
     * @param speed
     * @param speedData
     * @param speedType
     * @param domLoadTime
     */
    @NonNull
    public static Map<String, String> pageLife(@NonNull String businessTag, @NonNull String loadStartUrl, @NonNull String loadSuccessUrl, @NonNull String carrierTag,
                                               @NonNull String lifeTime, @NonNull String whiteStatus, @NonNull String speed, @NonNull String speedData, @NonNull String speedType, @NonNull String domLoadTime) {
        Map<String, String> eventMap = new HashMap<>(16);
        eventMap.put("method_id", "page_life");
        eventMap.put("log_tag", "106");
        eventMap.put("event_id", "10607100001");
        eventMap.put("channel", "dcs_channel,obus");
        // Unlike pageLoad, business comes from the caller's tag.
        eventMap.put("business", businessTag);
        eventMap.put("pid", "vip_web_fragment");

        eventMap.put("url_path", loadStartUrl);
        eventMap.put("url_current_path", loadSuccessUrl);
        eventMap.put("cta_status", carrierTag);
        // The lifeTime string fills the same time_ms key that pageLoad uses for loadResult.
        eventMap.put("time_ms", lifeTime);
        eventMap.put("white_status", whiteStatus);

        eventMap.put("net_speed", speed);
        eventMap.put("net_speed_receive", speedData);
        eventMap.put("net_type", speedType);
        eventMap.put("operate_id", domLoadTime);

        eventMap.put("event_result", "empty");
        return Collections.unmodifiableMap(eventMap);
    }
}

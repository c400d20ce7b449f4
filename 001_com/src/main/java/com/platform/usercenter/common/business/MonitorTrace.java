/*
 * Builds fixed-key monitoring event maps. pageLoad merges five constant fields marking a
 * "page_load" tech monitor event with the six caller-supplied values. It returns an unmodifiable
 * view, so callers cannot add or change fields.
 */
package com.platform.usercenter.common.business;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MonitorTrace {


    private MonitorTrace() {

    }

    @NonNull
    public static Map<String, String> pageLoad(@NonNull String pageId, @NonNull String dpt, @NonNull String fcp, @NonNull String totalTime, @NonNull String netType, @NonNull String operationId) {
        // An initial capacity of 11 matches the eleven entries put below.
        Map<String, String> map = new HashMap<>(11);
        map.put("method_id", "page_load");
        map.put("obus_id", "127900");
        map.put("log_tag", "tech");
        map.put("event_id", "monitor");
        map.put("type", "page_load");
        map.put("page_id", pageId);
        map.put("dpt", dpt);
        map.put("fcp", fcp);
        map.put("total_time", totalTime);
        map.put("net_type", netType);
        map.put("operate_id", operationId);
        return Collections.unmodifiableMap(map);
    }
}

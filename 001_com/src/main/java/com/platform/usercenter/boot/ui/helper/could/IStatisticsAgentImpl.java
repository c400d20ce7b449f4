package com.platform.usercenter.boot.ui.helper.could;

import com.heytap.cloudsdk.apis.IStatisticsAgent;
import com.platform.usercenter.provider.AccountTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards the cloud SDK's statistics events to the account trace: the kind is the event's
 * log_tag, the event its event_id, and the extra fields go along unchanged.
 */
public class IStatisticsAgentImpl implements IStatisticsAgent {

    @Override
    public void onStatistics(String kind, String event, Map<String, String> extMap) {
        Map<String, String> map = new HashMap<>();
        if (extMap != null) {
            map.putAll(extMap);
        }
        map.put("log_tag", kind);
        map.put("event_id", event);
        AccountTrace.INSTANCE.upload(map);
    }
}

// Stand-in for the vendor tracking SDK's accumulated (counted) event (library not served): it keeps its properties; commit sends nothing.
package com.heytap.nearx.track.event;

import com.heytap.nearx.track.TrackContext;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccumulateTrackEvent {
    private final String eventType;
    private final String eventId;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public AccumulateTrackEvent(String eventType, String eventId) {
        this.eventType = eventType;
        this.eventId = eventId;
    }

    public AccumulateTrackEvent add(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    public void commit(TrackContext context) {
    }
}

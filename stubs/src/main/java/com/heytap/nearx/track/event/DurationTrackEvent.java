// Stand-in for the vendor tracking SDK's duration event (library not served): it keeps its start time and properties; endCommit sends nothing.
package com.heytap.nearx.track.event;

import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.track.event.dao.IDurationTrack;
import com.heytap.nearx.visulization_assist.TrackSerializable;

import java.util.LinkedHashMap;
import java.util.Map;

public class DurationTrackEvent implements IDurationTrack {
    private final String eventType;
    private final String eventId;
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private long startTime;

    public DurationTrackEvent(String eventType, String eventId) {
        this.eventType = eventType;
        this.eventId = eventId;
    }

    @Override
    public IDurationTrack add(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    @Override
    public IDurationTrack add(TrackSerializable serializable) {
        return this;
    }

    @Override
    public IDurationTrack start() {
        startTime = System.currentTimeMillis();
        return this;
    }

    @Override
    public void endCommit(TrackContext context) {
    }
}

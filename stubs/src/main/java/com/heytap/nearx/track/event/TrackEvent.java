// Stand-in for the vendor tracking SDK's event (library not served): commit sends nothing.
package com.heytap.nearx.track.event;

import com.heytap.nearx.track.TrackContext;

public class TrackEvent {
    public TrackEvent(String logTag, String eventId) {
    }

    public TrackEvent add(String key, String value) {
        return this;
    }

    public TrackEvent add(String key, Object value) {
        return this;
    }

    public void commit(TrackContext context) {
    }
}

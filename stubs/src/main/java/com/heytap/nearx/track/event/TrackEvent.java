// Stand-in for the vendor tracking SDK's event (library not served): commit sends nothing.
package com.heytap.nearx.track.event;

import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.track.event.dao.ITrack;
import com.heytap.nearx.visulization_assist.TrackSerializable;

public class TrackEvent implements ITrack {
    public TrackEvent(String logTag, String eventId) {
    }

    public TrackEvent add(String key, String value) {
        return this;
    }

    public TrackEvent add(String key, Object value) {
        return this;
    }

    public TrackEvent add(TrackSerializable serializable) {
        return this;
    }

    public void commit(TrackContext context) {
    }
}
